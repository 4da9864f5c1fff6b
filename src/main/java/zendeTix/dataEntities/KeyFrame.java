/*
 * Pairs a geometry assignment with the driving-parameter value it was taken at, and compares two
 * frames element by element. Each comparison walks this frame's assignments, looks up the same
 * element in the other frame, and only measures pairs where both sides are point assignments.
 */
package zendeTix.dataEntities;

import java.util.Iterator;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;

public class KeyFrame {
    private GeometryAssig m_geo;
    private double m_drvParamValue;

    public KeyFrame(GeometryAssig geo, double drvParamValue){
        m_geo = geo;
        m_drvParamValue = drvParamValue;
    }

    public boolean isEmpty(){
        if (m_geo == null) return true;
        else return false;
    }

    public GeometryAssig getGeometryAssig(){ return m_geo; }
    public double getDrvParamValue(){ return m_drvParamValue; }

    /**
     * Double.MAX_VALUE marks a pair that cannot be measured; a missing assignment also lands here,
     * since null fails instanceof.
     */
    private double distance(GeometricElementAssig gea1, GeometricElementAssig gea2){
        if (gea1 instanceof PointAssig && gea2 instanceof PointAssig){
            PointAssig pa1 = (PointAssig)gea1;
            PointAssig pa2 = (PointAssig)gea2;
            PointXY p1 = pa1.pointValue();
            PointXY p2 = pa2.pointValue();
            return p1.dist(p2);
        }
        else return Double.MAX_VALUE;
    }

    /**
     * Largest point distance over measurable elements, or 0 when none can be measured.
     */
    public double maxDistance(KeyFrame k){
        GeometryAssig geo = k.getGeometryAssig();
        Iterator<GeometricElementAssig> it = m_geo.getAssigs();
        double max = 0;
        while (it.hasNext()){
            GeometricElementAssig gea1 = it.next();
            GeometricElementAssig gea2 = geo.getAssig((GeometricElement)gea1.getElement());
            double d = distance(gea1, gea2);
            if( d != Double.MAX_VALUE && d > max) max = d;
        }
        return max;
    }

    /**
     * Mean point distance; with no measurable element it returns positive infinity rather than
     * dividing by zero.
     */
    public double averageDistance(KeyFrame k){
        GeometryAssig geo = k.getGeometryAssig();
        Iterator<GeometricElementAssig> it = m_geo.getAssigs();
        double count = 0;
        double average = 0;
        while (it.hasNext()){
            GeometricElementAssig gea1 = it.next();
            GeometricElementAssig gea2 = geo.getAssig((GeometricElement)gea1.getElement());
            double d = distance(gea1, gea2);
            if( d != Double.MAX_VALUE){
                average += d;
                count++;
            }
        }
        if (count > 0) return average / count;
        else return Double.POSITIVE_INFINITY;
    }

    /**
     * True when every measurable element sits at distance equal to 0 by MathUtils.equals, stopping
     * at the first that does not; with nothing measurable it stays true.
     */
    public boolean isomorph(KeyFrame k){
        GeometryAssig geo = k.getGeometryAssig();
        Iterator<GeometricElementAssig> it = m_geo.getAssigs();
        boolean areIsomorph = true;
        while (it.hasNext() && areIsomorph){
            GeometricElementAssig gea1 = it.next();
            GeometricElementAssig gea2 = geo.getAssig((GeometricElement)gea1.getElement());
            double d = distance(gea1, gea2);  
            if(d != Double.MAX_VALUE) areIsomorph = MathUtils.equals(d,0.0);
        }
        return areIsomorph;
    }
    
    

}
