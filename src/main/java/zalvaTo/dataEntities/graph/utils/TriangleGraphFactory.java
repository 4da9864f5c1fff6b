/*
 * Builds a strip of triangles: vertices 0 to n-1 come from a static counter reset per call, and
 * each new vertex joins the two before it, giving 2n-3 edges.
 */
package zalvaTo.dataEntities.graph.utils;

import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.graph.SimpleGraph;

public class TriangleGraphFactory {
	private static int index;
	 //singleton
	private static TriangleGraphFactory SINGLETON = null;
    
    private TriangleGraphFactory() {
    }

    public static TriangleGraphFactory getInstance() {
        if (SINGLETON == null) SINGLETON = new TriangleGraphFactory();
        return SINGLETON;
    }
    
	public Graph createGraph(int n) {
		SimpleGraph graph = new SimpleGraph();
		
		// Only n below 1 becomes 3; n of 1 or 2 still yields two vertices and one edge.
		if (n<1) n = 3;
		
		index = 0;
		
		Object first = createVertex();
		Object lastlast = first;
		Object last = createVertex();
		
		graph.addEdge(lastlast, last);
		
		for (int i=0; i<n-2; i++) {
			Object actual = createVertex();
			graph.addEdge(actual, last);
			graph.addEdge(actual, lastlast);
			
			lastlast = last;
			last = actual;
		}

		
		return graph;
	}
    
    private Object createVertex() {
    	return new Integer(index++);
    }
}
