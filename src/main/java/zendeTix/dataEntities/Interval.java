/*
 * Models a range of driving-parameter values, closed at both ends, with an id and an optional
 * ordered run of key frames taken from a KeyFrameSequence. keyFramesFill must run first to create
 * the frame list; addKeyFrame and union then grow both the bounds and the list together. The
 * stored frames feed the velocity methods, which build vectors from one geometric element's
 * positions in the first or last two frames, and getMeanEpsilon, which averages the element's
 * movement between neighbouring frames.
 */
package zendeTix.dataEntities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;

public class Interval {

    private double m_begin;
    private double m_end;

    /**
     * Stays null until keyFramesFill runs, so addKeyFrame, union and the frame getters need that
     * call first; getKeyFrameSubsequenceSize alone treats null as size 0.
     */
    private List<KeyFrame> m_keyFrameSubsequence;
    
    protected int m_id;

    public Interval(double begin, double end){
        m_begin = begin;
        m_end = end;
        m_keyFrameSubsequence = null;
        // Ids come from the shared IdGen counter here; the other constructor takes an explicit id.
        m_id = IdGen.getInstance().nextId();
    }
    public Interval(double begin, double end, int id){
        m_begin = begin;
        m_end = end;
        m_keyFrameSubsequence = null;
        m_id = id;
    }

    public double getBegin(){ return m_begin; }
    public double getEnd(){ return m_end; }
    public int getId(){ return m_id;}
    /**
     * Both ends count as inside, so [1, 2] contains 1 and 2.
     */
    public boolean inside(double d){
        if (getBegin() <= d && d <= getEnd()) return true;
        else return false;
    }

    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("[" + getBegin() + ", " + getEnd() + "]");
        return sb.toString();
    }

    public String toXML(){
        StringBuffer sb = new StringBuffer();
        sb.append("    <interval id=\""+m_id+"\"");
        sb.append("><begin>");
        sb.append(getBegin());
        sb.append("</begin><end>");
        sb.append(getEnd());
        sb.append("</end></interval>\n");
        return sb.toString();
    }
    
    /**
     * Replaces any earlier list with the frames of kfs from first through last, inclusive and in
     * sequence order.
     */
    public void keyFramesFill(KeyFrameSequence kfs, KeyFrame first, KeyFrame last){
    	m_keyFrameSubsequence = new ArrayList<KeyFrame>();
    	Iterator<KeyFrame> it = kfs.getKeyFrames();
    	KeyFrame k = null;
    	// Frames are matched by reference; if first is never met, k ends as the sequence's final
    	// frame and the list holds only that frame.
    	while(it.hasNext() && first != k){
    		k = it.next();
    	}
    	m_keyFrameSubsequence.add(k);
    	while(it.hasNext() && last != k){
    		k = it.next();
    		m_keyFrameSubsequence.add(k);
    	}
    }
    
    /**
     * Keeps the list ordered by driving value and stretches the bounds when the frame lies outside
     * them.
     */
    public void addKeyFrame(KeyFrame k){
    	if(k.getDrvParamValue()<getBegin()){
    		m_begin=k.getDrvParamValue();
    		m_keyFrameSubsequence.add(0,k);
    	}else if(k.getDrvParamValue()>getEnd()){
    		m_end=k.getDrvParamValue();
    		m_keyFrameSubsequence.add(k);
    	}else{
	    	Iterator<KeyFrame> it = m_keyFrameSubsequence.iterator();
	    	boolean b=false;
	    	int idx=0;
	    	// Finds the first frame with a strictly greater value; idx has already moved past it,
	    	// so idx-1 is its slot, e.g. values 1,2,3 plus 2.5 gives 1,2,2.5,3, and an equal value
	    	// goes after the existing one.
	    	while(it.hasNext() && !b){
	    		KeyFrame tmp = it.next();
	    		b=k.getDrvParamValue() < tmp.getDrvParamValue();
	    		idx++;
	    	}
	    	if(b)
	    		m_keyFrameSubsequence.add(idx-1,k);
	    	else
	    		m_keyFrameSubsequence.add(k);
    	}
    }
    
    /**
     * Joins only intervals that touch exactly (double equality); otherwise nothing changes.
     */
    public void union(Interval other){
    	if(getEnd()==other.getBegin()){
    		m_end = other.getEnd();
    		m_keyFrameSubsequence.addAll(other.getKeyFrameSubsequence());
    	}else if(getBegin()==other.getEnd()){
    		m_begin = other.getBegin();
    		// Here this interval takes other's list object itself and appends its own frames to
    		// it, so other then sees the merged list as well.
    		List<KeyFrame> tmpList = m_keyFrameSubsequence;
    		m_keyFrameSubsequence = other.getKeyFrameSubsequence();
    		m_keyFrameSubsequence.addAll(tmpList);
    	
    	}
    }

    public int getKeyFrameSubsequenceSize(){
    	if(m_keyFrameSubsequence==null)
    		return 0;
    	else
    		return m_keyFrameSubsequence.size();
    }
    public List<KeyFrame> getKeyFrameSubsequence(){
    	return m_keyFrameSubsequence;
    }
    /**
     * Counts offset from the front; offsets outside the list give null.
     */
    public KeyFrame getFirstKeyFrame(int offset){
    	if(offset >=0 && offset < m_keyFrameSubsequence.size())
    		return m_keyFrameSubsequence.get(offset);
    	else
    		return null;
    }
    /**
     * Counts offset from the back, so offset 0 is the last frame.
     */
    public KeyFrame getLastKeyFrame(int offset){
    	if(offset >=0 && offset < m_keyFrameSubsequence.size())
    		return m_keyFrameSubsequence.get(m_keyFrameSubsequence.size()-1-offset);
    	else
    		return null;
    }
    
    /**
     * Returns null unless the element's value is a PointXY in both frames.
     */
    private VectorXY getVector(KeyFrame k1, KeyFrame k2, GeometricElement ge){
    	GeometricElementAssig geaK1 = k1.getGeometryAssig().getAssig(ge);
    	GeometricElementAssig geaK2 = k2.getGeometryAssig().getAssig(ge);
    	
    	if(geaK1.elementValue() instanceof PointXY && geaK2.elementValue() instanceof PointXY){
        	PointXY pK1 = (PointXY)geaK1.elementValue();
        	PointXY pK2 = (PointXY)geaK2.elementValue();
    	
        	return new VectorXY(pK1, pK2);
    	}else{
    		return null;
    	}
    	
    }
    
    /**
     * Input velocities run from the boundary frame to its neighbour; output velocities run from
     * the neighbour to the boundary frame.
     */
    public VectorXY getBeginInputVelocity(GeometricElement ge){
    	KeyFrame k1 = getFirstKeyFrame(0);
    	KeyFrame k2 = getFirstKeyFrame(1);
    	return getVector(k1,k2,ge);
    }
    public VectorXY getBeginOutputVelocity(GeometricElement ge){
    	KeyFrame k1 = getFirstKeyFrame(1);
    	KeyFrame k2 = getFirstKeyFrame(0);
    	return getVector(k1,k2,ge);
    }
    public VectorXY getEndInputVelocity(GeometricElement ge){
    	KeyFrame k1 = getLastKeyFrame(0);
    	KeyFrame k2 = getLastKeyFrame(1);
    	return getVector(k1,k2,ge);
    }
    public VectorXY getEndOutputVelocity(GeometricElement ge){
    	KeyFrame k1 = getLastKeyFrame(1);
    	KeyFrame k2 = getLastKeyFrame(0);
    	return getVector(k1,k2,ge);
    }
    
    /**
     * Mean distance the element moves between consecutive frames, skipping pairs without points;
     * e.g. (0,0),(3,4),(3,4) gives (5+0)/2 = 2.5, and 0 is returned when no pair counts.
     */
    public double getMeanEpsilon(GeometricElement ge){
    	Iterator<KeyFrame> it = m_keyFrameSubsequence.iterator();
    	double epsilonSum=0;
    	double n=0;
    	KeyFrame last = null;
    	while(it.hasNext()){
    		KeyFrame k = it.next();
    		if(last==null){
    			last=k;
    		}else{
    			GeometricElementAssig geaK1 = last.getGeometryAssig().getAssig(ge);
    	    	GeometricElementAssig geaK2 = k.getGeometryAssig().getAssig(ge);
    	    	
    	    	if(geaK1.elementValue() instanceof PointXY && geaK2.elementValue() instanceof PointXY){
    	    		PointXY pK1 = (PointXY)geaK1.elementValue();
    	    		PointXY pK2 = (PointXY)geaK2.elementValue();
    	    		epsilonSum = epsilonSum + pK1.dist(pK2);
    	    		n++;
    	    	}
    	    	last=k;
    		}
    	}
    	if(n==0){
    		return 0;
    	}
    	
    	return epsilonSum /n;
    }
    
    /**
     * Equal only when begin, end and id all match; the key frames are not compared.
     */
    public boolean equals(Object o){
    	if(o instanceof Interval){
    		if(m_begin==((Interval)o).getBegin() && m_end==((Interval)o).getEnd() && m_id==((Interval)o).getId()) return true;
    		return false;
    	}
    	return false;
    }
    

}
