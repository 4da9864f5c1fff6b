package zendeTix.filters.properties;

import zendeTix.dataEntities.graph.RoutingGraphVertex;
import zendeTix.dataEntities.graph.WeightedEdge;

import java.util.Iterator;

import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.constructionPlan.SignAssig;
import zalvaTo.mathlib.SignNP;

/**
 * Filter: Xor Sign.
 */
public class XorSign extends Property {
	
	/**
	 * Sign A Name.
	 */
	private String m_signAName;
	
	/**
	 * Sign B Name.
	 */
	private String m_signBName;
	
	/**
	 * Build the filter XorSign.
	 *
	 * @param b Boolean.
	 * @param w Weight.
	 * @param sA Sign A.
	 * @param sB Sign B.
	 */
	public XorSign(boolean b, double w, String sA, String sB) {
		super (b, w);
		m_signAName = sA;
		m_signBName = sB;
		setPropertyName("XorSign");
	}
	
	/**
	 * Return signAssig with name 'signName' in 'ia' IndexAssig.
	 *
	 * @param ia IndexAssig.
	 * @param signName Sign name.
	 * @return Sign assignation, or null if not found.
	 */
	private SignAssig getSignAssig(IndexAssig ia, String signName) {
		Iterator<SignAssig> it = ia.getAssigs();
		SignAssig current = null;
		boolean b = false;
		// Linear search. The first assignment whose sign name matches wins.
		while (it.hasNext() && !b) {
			current = it.next();
			Sign s = current.getSign();
			b = (s.getName()).equals(signName);
		}
		// The flag decides the result, since current holds the last assignment visited when
		// nothing matches.
		if (b) {
			return current;
		} else {
			return null;
		}

	}

	/**
	 * Return true if both signs of the destination vertex differ.
	 *
	 * @param edge Weighted edge.
	 * @return Boolean.
	 */
	@Override
	public boolean eval(WeightedEdge edge) {
		try {
			RoutingGraphVertex dest = (RoutingGraphVertex) edge.getDest();
			IndexAssig destIA = dest.getInducedIndexAssig().getCompossedIndexAssig();
			SignAssig destSA_A = getSignAssig(destIA, m_signAName);
			SignAssig destSA_B = getSignAssig(destIA, m_signBName);
			// A sign name missing from the destination gives null, and signValue then throws. The
			// catch turns that, and any other failure, into false.
			return (xor(destSA_A.signValue(), destSA_B.signValue()));
		}
		catch (Exception e) {
			System.err.println("Error: evaluation of 'XorSign' fail.");
			return false;
		}
	}	
	
	/**
	 * Logic operator XOR.
	 *
	 * @param a Element A.
	 * @param b Element B.
	 * @return A XOR B.
	 */
	private boolean xor(SignNP a, SignNP b) {
		// Compares sign values with equals, so the result is true exactly when they differ.
		return (!a.equals(b));
	}

	/**
	 * To string method.
	 *
	 * @return String for this property.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Overridden because the sign names are plain strings, not parameters, so the base version
		// would print empty parentheses.
		sb.append(getPropertyName() + "( " + m_signAName + ", " + m_signBName + " )");
		sb.append(" = " + (new Boolean(getValue())).toString());
		Double dWeight = new Double(getWeight());
		sb.append(" [W:" + dWeight.toString() + "]");
		return sb.toString();
	}

}
