package pelnoTra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;

public class Domain {
	/**
	 * The step of the partition.
	 */
	private double m_step;
	/**
	 * The begining of the domain.
	 */
	private double m_min;
	/**
	 * The ending of the domain.
	 */
	private double m_max;
	/**
	 * The index assig of the core solutions of the Domain.
	 */
	private IndexAssig m_indexAssig;
	/**
	 * The key frames of the Domain.
	 */
	private List<RangeKeyFrame> m_keyFrames;
	/**
	 * The list of ranges that represent the domain.
	 */
	private List<Range> m_ranges;
	
	/**
	 * Constructs a new instance of the class Domain.
	 * 
	 * @param step					the dynamic parameter step partition
	 * @param min					the min of the dynamic domain
	 * @param max					the max of the dynamic domain
	 * @param indexAssig		   	the index assig of the core solution of the
	 * 							    problem.
	 */
	public Domain(double step, double min, double max, IndexAssig indexAssig) {
		m_step = step;
		m_min = min;
		m_max = max;
		m_keyFrames = new ArrayList<RangeKeyFrame>();
		m_indexAssig = new IndexAssig(indexAssig);
		m_ranges = new ArrayList<Range>();
	}
	
	/**
	 * Gets the index assignation that represents the domain.
	 * 
	 * @return IndexAssig
	 */
	public IndexAssig getIndexAssig() {
		return m_indexAssig;
	}
	
	/**
	 * Add a new key frame to the domain. 
	 * 
	 * @param geo
	 * @param gea
	 */
	public void add(GeometryAssig geo, GeometricElementAssig gea) {
		// A frame is valid exactly when the controlled element has an assignation.
		boolean hasValue = gea != null;
		RangeKeyFrame rkf = new RangeKeyFrame(hasValue, geo, gea);
		m_keyFrames.add(rkf);
	}
	
	/**
	 * Compute the discrete ranges of the domain.
	 */
	public void computeRanges() {
		// Assumes one key frame per step starting at m_min, and splits them into maximal runs of
		// equal value. With min 0, step 0.5 and values T,T,F it yields [0,T,0.5] and [1.0,F,1.0].
		// Range ends come from the frame count, not from m_max.
		Iterator<RangeKeyFrame> it = m_keyFrames.iterator();
		double actual = m_min;
		/*
		 * Buffer the first frame as initial range
		 */
		Range range = new Range();
		range.setBegin(actual);
		if (it.hasNext()) {
			RangeKeyFrame rkf = it.next();
			// La solucion tiene asignado un valor en la frame
			range.setValue(rkf.getValue());
			range.addKeyFrame(rkf);
			actual += m_step;
		}
		while (it.hasNext()) {
			RangeKeyFrame rkf = it.next();
			// Check the discrete coherence among frames
			if (range.getValue() != rkf.getValue()) {
				// The previous range ends at the last frame it holds, one step before the current
				// one.
				range.setEnd(actual - m_step);
				m_ranges.add(range);
				range = new Range();
				range.setBegin(actual);
				range.setValue(rkf.getValue());
			}
			range.addKeyFrame(rkf);
			actual += m_step;
		}
		range.setEnd(actual - m_step);
		// Ranges are appended, so a second call adds another partition after the first.
		m_ranges.add(range);
	}
	
	/**
	 * Gets the ranges of the partition.
	 * 
	 * @return Iterator the sorted ranges.
	 */
	public Iterator<Range> getRanges() {
		return m_ranges.iterator();
	}
	
	/**
	 * Return a string representation of the domain.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(m_indexAssig.toStringShort() + "\n");
		Iterator<Range> it = m_ranges.iterator();
		while (it.hasNext()) {
			Range range = it.next();
			sb.append(range.toString() + "\n");
		}
		return sb.toString();
	}
	
}
