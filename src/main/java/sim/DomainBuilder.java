/*
 * Reads an XML domain description with JDOM and turns it into a Domain built on an existing index,
 * index assignment, parameter assignment and driving parameter. Parsing runs from a file name,
 * file or stream down to buildRoot. buildRoot first builds the induced index from the sign names
 * under inducedIndex, then one associated domain per associated element, each with its own sign
 * assignment and intervals. The index and induced index live in fields and must be set before
 * associated elements are read, because their sign lookups and assignments use them.
 */
package sim;

import zendeTix.ParamType;
import zendeTix.dataEntities.AssociatedDomain;
import zendeTix.dataEntities.Domain;
import zendeTix.dataEntities.InducedIndex;
import zendeTix.dataEntities.InducedIndexAssig;
import zendeTix.dataEntities.Interval;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.constructionPlan.SignAssig;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParametersAssig;

public class DomainBuilder {
	private Domain m_domain;
	private Index m_index;
	private InducedIndex m_inducedIndex;
	private IndexAssig m_indexAssig;

	/**
	 * Leaves the domain null; buildRoot needs the index, index assignment and domain that the
	 * three-argument constructor sets.
	 */
	public DomainBuilder() {
		m_domain = null;
	}

	public DomainBuilder(IndexAssig ia, ParametersAssig pa, Parameter drvParam) {
		m_indexAssig = ia;
		m_index = ia.getIndex();
		initializeDomain(ia, pa, drvParam);
	}

	public void initializeDomain(IndexAssig ia, ParametersAssig pa,
			Parameter drvParam) {
		m_domain = new Domain(ia, pa, drvParam, ParamType.UNKNOWN, null);
	}

	public Domain getDomain() {
		return m_domain;
	}

	public InducedIndex getInducedIndex() {
		return m_inducedIndex;
	}

	/**
	 * Wraps the File variant and turns any exception into a printed stack trace and a false result
	 * instead of throwing.
	 */
	public boolean build(String domainFileName) {
		boolean res = true;

		try {
			File file = new File(domainFileName);
			build(file);
		} catch (Exception e) {
			e.printStackTrace();
			res = false;
		}

		return res;
	}

	public void build(File file) throws Exception {
		// The stream is closed in the finally block even when parsing or building fails.
		FileInputStream in = new FileInputStream(file);
		try {
			build(in);
		} finally {
			in.close();
		}
	}

	public void build(InputStream in) throws Exception {
		SAXBuilder saxbuilder = new SAXBuilder(false);
		// do not resolve external entities from the input
		saxbuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxbuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Document document = saxbuilder.build(in);
		Element root = document.getRootElement();
		buildRoot(root);
	}

	public void buildRoot(Element root) {
		// The induced index must be built and attached before the associated elements, because
		// buildInducedIndexAssig passes m_inducedIndex into each assignment.
		Element eInducedIndex = root.getChild("inducedIndex");
		buildInducedIndex(eInducedIndex);
		m_domain.setInducedIndex(m_inducedIndex);

		List<Element> list = root.getChildren("associated");
		Iterator<Element> it = list.iterator();
		while (it.hasNext()) {
			Element eAssociated = it.next();
			AssociatedDomain associatedDomain = buildAssociated(eAssociated);
			m_domain.addAssociatedDomain(associatedDomain);
		}
	}

	public void buildInducedIndex(Element eInducedIndex) {
		m_inducedIndex = new InducedIndex(m_index);

		// Every child is taken as a sign, whatever its tag name.
		List<Element> signList = eInducedIndex.getChildren();
		Iterator<Element> it = signList.iterator();
		while (it.hasNext()) {
			Element eSign = it.next();
			buildSign(eSign);
		}
	}

	public void buildSign(Element eSign) {
		Element eSignName = eSign.getChild("name");
		Sign s = getSignByName(eSignName.getText());
		m_inducedIndex.add(s);
	}

	/**
	 * Linear scan of the index's signs that stops at the first whose name equals signName; returns
	 * null when none matches, including when the index is empty.
	 */
	private Sign getSignByName(String signName) {
		Iterator<Sign> it = m_index.getElements();
		boolean found = false;
		Sign s = null;
		while (it.hasNext() && !found) {
			s = it.next();
			found = s.getName().equals(signName);
		}
		if (found) {
			return s;
		}
		return null;
	}

	public AssociatedDomain buildAssociated(Element eAssociated) {
		Element eInduced = eAssociated.getChild("induced");
		InducedIndexAssig idxAss = buildInducedIndexAssig(eInduced);

		AssociatedDomain associatedDomain = new AssociatedDomain(idxAss);
		List<Element> list = eAssociated.getChildren("interval");
		Iterator<Element> it = list.iterator();
		while (it.hasNext()) {
			Element eInterval = it.next();
			// Each interval comes from the begin and end text plus an id attribute, so begin 0.5,
			// end 1.2 and id 3 give Interval(0.5, 1.2, 3); non-numeric text throws
			// NumberFormatException and a missing child or attribute gives a NullPointerException,
			// both passed to the caller.
			Double begin = new Double(eInterval.getChild("begin").getText());
			Double end = new Double(eInterval.getChild("end").getText());
			Integer id = new Integer(eInterval.getAttribute("id").getValue());
			Interval interval = new Interval(begin.doubleValue(), end
					.doubleValue(), id.intValue());
			associatedDomain.addInterval(interval);
		}
		return associatedDomain;
	}

	public InducedIndexAssig buildInducedIndexAssig(Element eInduced) {
		InducedIndexAssig idxAss = new InducedIndexAssig(m_inducedIndex,
				m_indexAssig);
		List<Element> list = eInduced.getChildren("ass");
		Iterator<Element> it = list.iterator();
		while (it.hasNext()) {
			Element eAss = it.next();
			Sign s = getSignByName(eAss.getChild("name").getText());
			Integer value = new Integer(eAss.getChild("val").getText());
			SignAssig sa = new SignAssig(s, value.intValue());
			// A failed add is printed and skipped, so the remaining ass entries are still added.
			try {
				idxAss.add(sa);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return idxAss;

	}
}
