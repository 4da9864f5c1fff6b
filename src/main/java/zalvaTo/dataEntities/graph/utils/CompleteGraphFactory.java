/*
 * Builds complete graphs. The shared instance is created on the first getInstance call. A static
 * counter numbers the vertices 1 to n, and each new vertex is joined to every vertex added before
 * it.
 */
package zalvaTo.dataEntities.graph.utils;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.graph.SimpleGraph;

public class CompleteGraphFactory {
  private static int index;
  private static CompleteGraphFactory SINGLETON = null;
  private CompleteGraphFactory() {}
  public static CompleteGraphFactory getInstance() {
    if(SINGLETON == null) {
      SINGLETON = new CompleteGraphFactory();
    }
    return SINGLETON;
  }
  public Graph createGraph(int n) {
    SimpleGraph graph = new SimpleGraph();
    // n of zero or less yields an empty graph.
    if(n < 1) return graph;
    // Resetting the counter on every call gives each graph vertices 1..n; for n = 3 the edges are
    // 2–1, 3–1 and 3–2, n(n−1)/2 = 3 in all.
    index = 1;
    List vertices = new ArrayList();
    for(int i = 0; i < n; i++) {
      Object actual = createVertex();
      graph.addVertex(actual);
      vertices.add(actual);
      for(int j = 0; j < i; j++) {
	graph.addEdge(actual, vertices.get(j));
      }
    }
    return graph;
  }
  private Object createVertex() {
    return new Integer(index++);
  }
}
