package simulator;

import zendeTix.dataEntities.graph.BehaviorGraph;
import zendeTix.dataEntities.graph.RoutingGraph;
import zendeTix.dataEntities.graph.RoutingGraphVertex;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Iterator;
import java.util.List;

import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.TupleXY;
import zalvaTo.mathlib.VectorXY;

/**
*	This panel shows the RoutingGraph and the BehaviorGraph in a
*	compacted view. The vertices are drawn as small points, and the
*	actual one is marked. The type and interval id of each vertex are
*	shown near its point.
*/

public class GraphPanel extends SPanel {
	private static final int GRAPH_MARGIN = 50;
	private static final int OVAL_SIZE = 8;
	private static final double ARROW_SIZE = 15.0;
	private static final double ARROW_ANGLE = 0.3;
	private static final double LABEL_OFFSET = 30.0;
	private double m_Cx;				//center of the circle x coord
	private double m_Cy;				//center of the circle y coord
	private double m_r;					//radius of the circle
	private int m_N;					//number of points in the circle
	/**
	 * Angle in radians between neighbouring points, 2*PI / m_N.
	 */
	private double m_alpha;
	private RoutingGraph m_routingGraph;
	private BehaviorGraph m_behaviorGraph;
	private RoutingGraphVertex m_actualVertex;

	private static final long serialVersionUID = 1L;

	/**
	 *	Constructor of the class.
	 */
	public GraphPanel() {
		super();
		// The margin must be set before clear(), because clear() reads it to compute the radius.
		this.setMargin(GRAPH_MARGIN);
		this.clear();
	}

	/**
	 *	Clears the object. Afterwards, the panel will be white.
	 */
	public void clear() {
		// Centre and radius come from the current size, here and again before each paint. When called
		// from the constructor the size is still 0x0, which gives centre (0,0) and radius (0 -
		// 2*50) / 2 = -50.
		m_Cx = this.getWidth() / 2;
		m_Cy = this.getHeight() / 2;
		m_r = (this.getWidth() - this.getMargin()*2) / 2;

		m_routingGraph = null;
		m_behaviorGraph = null;
		m_actualVertex = null;

		m_N = 0;
		m_alpha = 0.0;
	}

	/**
	 *	Sets the graphs to be showed.
	 *	@param rg The routing graph.
	 *	@param bg The behaviour graph.
	 */
	public void setGraphs(RoutingGraph rg, BehaviorGraph bg) {
		m_routingGraph = rg;
		m_behaviorGraph = bg;

		// Point spacing comes from the behaviour graph's vertex count, while paintGraphs places
		// points by their index in the routing graph's list. If m_N is 0, the double division
		// gives an infinite m_alpha and throws no exception.
		m_N = m_behaviorGraph.numVertices();
		m_alpha = (2*Math.PI) / m_N;
	}

	/**
	 *	Sets the actual vertex.
	 *	@param vtx The actual vertex.
	 */
	public void setActualVertex(RoutingGraphVertex vtx) {
		m_actualVertex = vtx;
	}

	/**
	 *	Method to paint the panel.
	 *	@param g The <code>Graphics</code> class that will be used.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		g.setColor(Color.white);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());

		Graphics2D g2d = (Graphics2D) g;
		m_Cx = this.getWidth() / 2;
		m_Cy = this.getHeight() / 2;
		m_r = (this.getWidth() - this.getMargin()*2) / 2;
		// Only the behaviour graph is checked, but paintGraphs also dereferences the routing
		// graph, so both must be set.
		if (m_behaviorGraph != null)
			paintGraphs(g2d);
	}

	/**
	 *	Method to paint the graphs.
	 *	@param g2d The <code>Graphics2D</code> class that will be used.
	 */
	private void paintGraphs(Graphics2D g2d) {
		
		/* Use a custom color to paint the edges of the routing graph */
		g2d.setColor(new Color(230,230,230));
		
		// The grey routing edges are drawn first so that the black behaviour edges are painted
		// over them. The vertices come last so they sit on top of both.
		paintGraphEdges(g2d, m_routingGraph);
		
		/* Use another custom color to paint the edges of the behaviour graph */
		g2d.setColor(new Color(0,0,0));
		paintGraphEdges(g2d, m_behaviorGraph);

		List<Object> vertices = m_routingGraph.getVertices();
		Iterator<Object> it = vertices.iterator();

		int i = 0;
		while (it.hasNext()) {
			RoutingGraphVertex v = (RoutingGraphVertex) it.next();
			this.paintPoint(g2d, i, v);
			i++;
		}
	}
	
	private void paintGraphEdges(Graphics2D g2d, RoutingGraph rg) {
		
		List<Object> vertices = rg.getVertices();
		Iterator<Object> it = vertices.iterator(); 
		
		while (it.hasNext()) {
			RoutingGraphVertex sourceVtx = (RoutingGraphVertex) it.next();
			List<Object> adjacents = rg.getAdjacentsOf(sourceVtx);
			Iterator<Object> it2 = adjacents.iterator();
			while (it2.hasNext()) {
				RoutingGraphVertex destVtx = (RoutingGraphVertex) it2.next();
				
				// Edge ends are placed by the vertex's position in rg's own list. lastIndexOf
				// compares with equals and takes the last match; a vertex that is absent gives -1,
				// which lands at angle -m_alpha.
				int sourceIdx = vertices.lastIndexOf(sourceVtx);
				int destIdx = vertices.lastIndexOf(destVtx);
				
				paintEdge(g2d,
						  getPointInCircle(sourceIdx, m_r),
						  getPointInCircle(destIdx, m_r));
			}
		}
	}

	/**
	 *	Paints a line with an arrow head that connects two points.
	 *	@param g2d The <code>Graphics2D</code> class that will be used.
	 *	@param source PointXY object where the line begins.
	 *	@param dest PointXY object where the line ends.
	 */
	private void paintEdge(Graphics2D g2d, PointXY source, PointXY dest) {

		int sourceX = (int) source.getX();
		int sourceY = (int) source.getY();
		int destX = (int) dest.getX();
		int destY = (int) dest.getY();

		g2d.drawLine(sourceX, sourceY, destX, destY);

		this.paintArrow(g2d, source, dest);
	}

	/**
	 *	Paints the arrow head at the end point of a line.
	 *	@param g2d The <code>Graphics2D</code> class that will be used.
	 *	@param source PointXY object where the line begins.
	 *	@param dest PointXY object where the line ends.
	 */
	private void paintArrow(Graphics2D g2d, PointXY source, PointXY dest) {
		VectorXY w = new VectorXY(source,dest);
		VectorXY v = new VectorXY(1.0,0.0);
		double alpha = Math.PI - w.angle(v);

		int x0,y0,x1,y1,x2,y2;

		x0 = (int) dest.getX();
		y0 = (int) dest.getY();

		// Each barb is ARROW_SIZE = 15 px long and lies ARROW_ANGLE = 0.3 rad (about 17 degrees)
		// to one side of alpha.
		x1 = (int) (Math.cos(alpha - ARROW_ANGLE)*ARROW_SIZE + dest.getX());
		y1 = (int) (Math.sin(alpha - ARROW_ANGLE)*ARROW_SIZE + dest.getY());

		x2 = (int) (Math.cos(alpha + ARROW_ANGLE)*ARROW_SIZE + dest.getX());
		y2 = (int) (Math.sin(alpha + ARROW_ANGLE)*ARROW_SIZE + dest.getY());

		g2d.drawLine(x0,y0,x1,y1);
		g2d.drawLine(x0,y0,x2,y2);
	}

	/**
	 *	Paints a point in the actual position.
	 *	@param g2d The <code>Graphics2D</code> class that will be used.
	 *	@param i The number of the point.
	 *	@param v The vertex that will be represented.
	 */
	private void paintPoint(Graphics2D g2d, int i, RoutingGraphVertex v) {
		Color col = null;

		// The test is by identity, so the actual vertex must be the same object as the list
		// element; an equal but distinct vertex is not marked.
		if (m_actualVertex == v)
			col = new Color(79,198,115);
		else
			col = new Color(63,121,186);

		TupleXY txy = this.getPointInCircle(i, m_r);
		int x = (int) txy.getX();
		int y = (int) txy.getY();

		g2d.setColor(col);
		g2d.fillOval(x - OVAL_SIZE/2, y - OVAL_SIZE/2, OVAL_SIZE, OVAL_SIZE);

		g2d.setColor(new Color(0,0,0));
		g2d.drawOval(x - OVAL_SIZE/2, y - OVAL_SIZE/2, OVAL_SIZE, OVAL_SIZE);

		// The actual vertex also gets an outer ring of diameter 16, twice the 8 px dot.
		if (m_actualVertex == v)
			g2d.drawOval(x - OVAL_SIZE, y - OVAL_SIZE, OVAL_SIZE*2, OVAL_SIZE*2);

		String s = v.getType().toString() + v.getIntervalId();
		// The label sits on the same ray, LABEL_OFFSET = 30 px beyond the point, and is shifted 20
		// px left.
		txy = this.getPointInCircle(i, m_r + LABEL_OFFSET);
		x = (int) txy.getX();
		y = (int) txy.getY();
		g2d.drawString(s, x - 20, y);
	}

	/**
	 *	Returns a point that is in the circle. The position depends on the
	 *	number of point that is needed, and the radius of the circle.
	 *	@param i The number of the point that is asked for.
	 *	@param radius The radius of the circle.
	 */
	private PointXY getPointInCircle(int i, double radius) {

		// Index 0 is at angle 0, right of the centre. Screen y grows downward, so higher indices
		// go clockwise: with 4 points, m_alpha is PI/2 and point 1 is directly below the centre.
		double x = Math.cos(m_alpha*i) * radius + m_Cx;
		double y = Math.sin(m_alpha*i) * radius + m_Cy;

		return new PointXY(x,y);
	}
}
