package zalvaTo.dataEntities.graph;

/**
 * Edge interface represent an edge
 *
 */
public interface Edge {

    /**
     * Check if <b>vertex</b> is contains in this edge.
     *
     * @param vertex Given vertex
     * @return <b>ture</b> if and only if <b>vertex</b> is either end of the edge
     */
    boolean contains (Object vertex);

    /**
     * Returns opposite vertex
     *
     * @param vertex Given vertex
     * @return The other end of the edge if <b>vertex</b> is either end of the edge, <tt>null</tt>
     *   otherwise.
     */
    Object opposite(Object vertex);

    /**
     * Returns the source of the edge.
     *
     * @return The edge's source
     */
    Object getSource();

    /**
     * Returns the destination of the edge.
     *
     * @return The edge's destination
     */
    Object getDest();

}
