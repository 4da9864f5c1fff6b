package pelnoTra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A run of consecutive key frames sharing one discrete value, from begin to end of the driving
 * parameter.
 */
public class Range {
	/**
	 * The begining of the Range.
	 */
	private double m_begin;
	/**
	 * The end of the Range.
	 */
	private double m_end;
	/**
	 * The value of the Range.
	 */
	private boolean m_value;
	/**
	 * The frames that generate the range.
	 */
	private List<RangeKeyFrame> m_keyFrames;
	
	/**
	 * Constructs a new instance of the Range.
	 * 
	 * @param begin
	 * @param end
	 * @param value
	 */
	public Range(double begin, double end, boolean value) {
		m_begin = begin;
		m_end = end;
		m_value = value;
		m_keyFrames = new ArrayList<RangeKeyFrame>();
	}
	
	/**
	 * Blank constructor
	 */
	public Range() {
		// A blank range is valid and spans 0 to 0 until set.
		m_begin = 0;
		m_end = 0;
		m_value = true;
		m_keyFrames = new ArrayList<RangeKeyFrame>();
	}
	
	public double getBegin() {return m_begin;}
	public void setBegin(double arg) {m_begin = arg;} 
	public double getEnd() {return m_end;}
	public void setEnd(double arg) {m_end = arg;}
	public boolean getValue() {return m_value;}
	public void setValue(boolean arg) {m_value = arg;} 
	
	/**
	 * An overload, not an override of Object.equals, so collections ignore it. Bounds are compared
	 * exactly and key frames are not compared.
	 */
	public boolean equals(Range other) {
		if (	m_begin == other.getBegin() && 
				m_end == other.getEnd() && 
				m_value == other.getValue() )
			return true;
		else 
			return false;
	}
	
	/**
	 * Compute the geometric distance between two ranges.
	 * 
	 * @param other
	 * @return double the geometric distance between two ranges
	 */
	public double distance(Range other) {
		// The mean of the first-to-first and last-to-last frame distances, e.g. 2 and 4 give 3;
		// Double.MAX_VALUE when either range has no frames.
		if (m_keyFrames.size() > 0) {
			RangeKeyFrame firstA = getFirstKeyFrame();
			RangeKeyFrame lastA = getLastKeyFrame();
			if (other.getKeyFramesList().size() > 0) { 
				RangeKeyFrame firstB = other.getFirstKeyFrame();
				RangeKeyFrame lastB = other.getLastKeyFrame();
				double d1 = firstA.distance(firstB);
				double d2 = lastA.distance(lastB);
				// Prints both distances to standard output on every call.
				System.out.println(	"Distances [" + 
									d1 +
									", " +
									d2 + 
									"]"
									);
				return (d1+d2)/2; 
			} else
				return Double.MAX_VALUE;
		} else
			return Double.MAX_VALUE;
	}
	
	/**
	 * Test two Ranges for isomorphism, iterating in parallel the frames and
	 * determining if the geometries coincide.
	 * 
	 * @param other  
	 */
	public boolean isomorph(Range other) {
		// Stops at the shorter list, so only the common prefix is compared; a range with no frames
		// is isomorphic to any other.
		Iterator<RangeKeyFrame> iterA = getKeyFrames();
		Iterator<RangeKeyFrame> iterB = other.getKeyFrames();
		boolean areIsomorph = true;
		while (iterA.hasNext() && iterB.hasNext() && areIsomorph) {
			RangeKeyFrame kf1 = iterA.next();
			RangeKeyFrame kf2 = iterB.next();
			areIsomorph = kf1.isomorph(kf2);
		}
		return areIsomorph;
	}
	
	/**
	 * Add a new RangeKeyFrame to the list of frames of the Range.
	 * @param rkf
	 */
	public void addKeyFrame(RangeKeyFrame rkf) {
		m_keyFrames.add(rkf);
	}
	
	/**
	 * Gets the key frames of the Range.
	 * 
	 * @return Iterator
	 */
	public Iterator<RangeKeyFrame> getKeyFrames() {return m_keyFrames.iterator();}
	/**
	 * Gets the list of key frames of the Range.
	 * 
	 * @return the list of Range Key Frames.
	 */
	public List<RangeKeyFrame> getKeyFramesList() {return m_keyFrames;}
	/**
	 * Gets the first KeyFrame of the range.
	 * @return the first key frame of the range.
	 */
	public RangeKeyFrame getFirstKeyFrame() {return m_keyFrames.get(0);}
	/**
	 * Gets the last KeyFrame of the range.
	 * @return the last key frame of the range.
	 */
	public RangeKeyFrame getLastKeyFrame() {return m_keyFrames.get(m_keyFrames.size() - 1);}
	
	/**
	 * Gives a string representation of the Object Range.
	 */
	public String toString() {
		// Prints as [begin, value, end], e.g. [0.0, true, 0.5].
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		sb.append(getBegin());
		sb.append(", ");
		sb.append(getValue());
		sb.append(", ");
		sb.append(getEnd());
		sb.append("]");
		return sb.toString();
	}
}
