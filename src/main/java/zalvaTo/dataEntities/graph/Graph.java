package zalvaTo.dataEntities.graph;

import java.util.List;

/**
 * Graph interface represent a graph.
 *
 */
public interface Graph {

    /**
     * Checks if <b>vertex</b> is contained in this graph.
     *
     * @param vertex The given <b>vertex</b> to check
      * @return <b>ture</b> if and only if <b>vertex</b> is contained in this graph
     */
    boolean containsVertex(Object vertex);

    /**
     * Checks if an edge between <b>vertex1</b> and <b>vertex2</b> is contained in this graph.
     *
     * @param vertex1 The first given vertex
     * @param vertex2 The second given vertex
     * @return <b>ture</b> if and only if the edge between <b>vertex1</b> and <b>vertex2</b> is contained in this graph
     */
    boolean containsEdge(Object vertex1, Object vertex2);

    /**
     * Returns the number of vertices.
     *
     * @return Number of vertices in this graph
     */
    int numVertices();

    /**
     * Returns the number of edges.
     *
     * @return Number of edges in this graph
     */
    int numEdges();

    /**
     * Returns the vertices as a list.
     *
     * @return The vertices in this graph as a list
     */
    List getVertices();

    /**
     * Returns the edges as a list.
     *
     * @return The edges in this graph as a list
     */
    List getEdges();

    /**
     * Returns the degree of <b>vertex</b>.
     *
     * @param vertex The given vertex
     * @return Number of vertices adjacent to <b>vertex</b> or <tt>0</tt> if <b>vertex</b> is not a part of
     *   this graph
     */
    int degreeOf(Object vertex);

    /**
     * Returns the edges of <b>vertex</b>.
     *
     * @param vertex The given vertex
     * @return Returns all the edges attached to <b>vertex</b> if <b>vertex</b> is a part of this graph, empty collection
     *   otherwise.
     */
    List getEdgesOf(Object vertex);

    /**
     * Returns the vertices adjacent to <b>vertex</b>.
     *
     * @param vertex The given verte
     * @return Depending upon whether <b>vertex</b> is or is not contained by this graph, the neighboring vertices of
     *   <b>vertex</b> or an empty collection.
     */
    List getAdjacentsOf(Object vertex);

    /**
     * Returns the edges contained in the set of given vertices <b>vertices</b>.
     *
     * @param vertices The vertices set given
     * @return All edges among the vertex set <b>vertices</b>
     */
    List getEdges(List vertices);

    /**
     * Returns the degree of <b>vertex</b> among the set of vertices <b>vertices</b>.
     *
     * @param vertex The given vertex
     * @param vertices Vertices set given
     * @return Number of vertices adjacent to <b>vertex</b> among the set of <b>vertices</b> or <tt>0</tt> if
     *   <b>vertex</b> is not contained by this graph.
     */
    int degreeOf(Object vertex, List vertices);

    /**
     * Returns the edges of <b>vertex</b> among the set of vertices <b>vertices</b>.
     *
     * @param vertex The given vertex
     * @param vertices Vertices set given
     * @return Returns all edges attached to vertex among set <b>vertices</b> if <b>vertex</b> is contained by this
     *   graph, empty collection otherwise.
     */
    List getEdgesOf(Object vertex, List vertices);

    /**
     * Returns the vertices adjacent to <b>vertex</b> among the set of vertices <b>vertices</b>.
     *
     * @param vertex Given vertex
     * @param vertices Vertices set given
     * @return Depending upon whether <b>vertex</b> is or is not contained by this graph, the neighboring vertices of
     *   vertex among <b>vertices</b> or an empty collection.
     */
    List getAdjacentsOf(Object vertex, List vertices);

}
