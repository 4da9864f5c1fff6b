/*
 * Sets the weights of a routing graph's edges in one of two ways: by how an interest point's
 * motion turns across each edge, or by the average distance between the key frames at the edge's
 * two ends. The interest-point way first stores an input vector and an output vector on each
 * vertex, then reads them back for each edge. The two steps share vertex state, so they must run
 * in that order.
 */
package zendeTix.filters;

import zendeTix.dataEntities.Interval;
import zendeTix.dataEntities.KeyFrame;
import zendeTix.dataEntities.graph.RoutingGraph;
import zendeTix.dataEntities.graph.RoutingGraphVertex;
import zendeTix.dataEntities.graph.WeightedEdge;

import java.util.Iterator;

import zalvaTo.dataEntities.graph.Edge;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;

/**
 * Routing graph weighing scale.
 * Esta clase implementa diferentes criterios para ajustar los valores de los pesos del grafo de rutas.
 */
public class WeighingScale
{
	/**
	 * Graph whose vertices and edges are read and reweighed in place.
	 */
	private RoutingGraph m_graph;
	public WeighingScale(RoutingGraph g)
	{
		m_graph = g;
		
	}// constructor	
	public void weighingByInterestPoint(GeometricElement interestPoint)
	{
		// The vectors must be stored on the vertices before the edges read them.
		prepareWeighingByInterestPoint(interestPoint);
		weighEdgesByInterestPoint();
	}// method weighingByInterestPoint
	private void prepareWeighingByInterestPoint(GeometricElement interestPoint)
	{
		Iterator i = m_graph.getVertices().iterator();
		while(i.hasNext())
		{
			RoutingGraphVertex v = (RoutingGraphVertex)i.next();
			prepareWeighingVertexByInterestPoint(v, interestPoint);
		}
	}// prepareWeighingByInterestPoint(GeometricElement interestPoint)
	
	private void prepareWeighingVertexByInterestPoint(RoutingGraphVertex v, GeometricElement interestPoint)
	{
		Interval interval = v.getInterval();
		// Needs at least two key frames. Vertices with fewer are left untouched and keep any
		// vectors set by an earlier call.
		if(interval.getKeyFrameSubsequenceSize() >= 2)
		{
			KeyFrame begin0 = v.getFirstKeyFrame(0);
			KeyFrame begin1 = v.getFirstKeyFrame(1);
			// The end frames are taken in reverse index order, so the output vector is the point
			// at last frame 0 minus the point at last frame 1.
			KeyFrame end0 = v.getLastKeyFrame(1);
			KeyFrame end1 = v.getLastKeyFrame(0);
			VectorXY inputVector = this.computeVector(begin0, begin1, interestPoint);
			VectorXY outputVector = this.computeVector(end0, end1, interestPoint);
			v.setInputVector(inputVector);
			v.setOutputVector(outputVector);
		}
	}// method prepareWeighingVertexByInterestPoint(RoutingGraphVertex v, GeometricElement interestPoint)
	
	private void weighEdgesByInterestPoint()
	{
		Iterator<Edge> it = m_graph.getEdges().iterator();
		while(it.hasNext())
		{
			WeightedEdge edge = (WeightedEdge)it.next();
			weighEdgeByInterestPoint(edge);
		}
	}// method weighEdgesByInterestPoint()
	
	private void weighEdgeByInterestPoint(WeightedEdge edge)
	{
		RoutingGraphVertex source = (RoutingGraphVertex)edge.getSource();
		RoutingGraphVertex destination = (RoutingGraphVertex)edge.getDest();
		VectorXY outputVector = source.getOutputVector();
		VectorXY inputVector = destination.getInputVector();
		if(outputVector == null || inputVector == null)
			return;
		// The weight is the angle in radians between the motion leaving the source and the motion
		// entering the destination. An edge with a null vector keeps its previous weight.
		double w = outputVector.angleRad(inputVector);
		edge.setWeight(w);
	}// method weighEdgeByInterestPoint(WeightedEdge edge)
	
	public double weighingByDistance()
	{
		Iterator<Edge> it = m_graph.getEdges().iterator();
		double average = 0;
		double count = 0;
		while(it.hasNext())
		{
			WeightedEdge edge = (WeightedEdge)it.next();
			average += weighEdgeByDistance(edge);
			count++;
		}
		// Returns the mean weight; for example, weights 2 and 4 give 3. With no edges it returns
		// positive infinity.
		if(count > 0)
			return average/count;
		else
			return Double.POSITIVE_INFINITY;
	}// method weighingByDistance()
	private double weighEdgeByDistance(WeightedEdge edge)
	{
		RoutingGraphVertex source = (RoutingGraphVertex)edge.getSource();
		RoutingGraphVertex destination = (RoutingGraphVertex)edge.getDest();
		KeyFrame kSource = source.getLastKeyFrame(0);
		KeyFrame kDestination = destination.getFirstKeyFrame(0);
		// Compares the source's last key frame with the destination's first key frame.
		double w = kSource.averageDistance(kDestination);
		edge.setWeight(w);
		return w;
	}// method weighEdgeByDistance(WeightedEdge edge)
	private VectorXY computeVector(KeyFrame kf1, KeyFrame kf2, GeometricElement interestPoint)
	{
		GeometricElementAssig gea1 = kf1.getGeometryAssig().getAssig(interestPoint);
		GeometricElementAssig gea2 = kf2.getGeometryAssig().getAssig(interestPoint);
		// Only point assignments give a vector: p1 (1,2) and p2 (4,6) give (3,4). Anything else
		// returns null, which leaves the affected edges unweighed.
		if(gea1.elementValue() instanceof PointXY
		&& gea2.elementValue() instanceof PointXY)
		{
			PointXY p1 = (PointXY)gea1.elementValue();
			PointXY p2 = (PointXY)gea2.elementValue();
			return new VectorXY(p2.getX() - p1.getX(), p2.getY() - p1.getY());
		}
		
		// velocidades segun direcciones o a partir de trozos de puntos?
		return null;
	}// computeVector(KeyFrame kf1, KeyFrame kf2, GeometricElement interestPoint)
}// class WeighingScale
