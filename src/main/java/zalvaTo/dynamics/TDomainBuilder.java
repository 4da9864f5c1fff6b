package zalvaTo.dynamics;

import zendeTix.ParamType;
import zendeTix.dataEntities.AssociatedTDomain;
import zendeTix.dataEntities.InducedIndex;
import zendeTix.dataEntities.InducedIndexAssig;
import zendeTix.dataEntities.TDomain;
import zendeTix.dataEntities.TopologicInterval;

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

/**
 * Class for building a maneuver domain from a XML file.
 *
 */
public class TDomainBuilder {

    /**
       Created maneuver domain. 
       By default this attribute is null  
       If this attribute is null it means that no file has been submitted
    */
    private TDomain m_domain;

    /**
       The index involved in the index assignment. 
       This index is used in this class to build the assignment itself
    */
    private Index m_index;

    /**
       The induced index. 
       This induced index is used in this class to build the induced index assignment. 
       It is necessary for creating a topologic domain
    */
    private InducedIndex m_inducedIndex;

    /**
       The index assignment
       It is used for creating a topologic domain or an induced index assignment
    */
    private IndexAssig m_indexAssig;

    /**
     * Creates a domain builder.
     */
    public TDomainBuilder() {
    	// m_index and m_indexAssig stay null here. buildRoot dereferences m_domain and m_index, so
    	// a builder made this way cannot run a build.
    	m_domain = null;
    }

    
    /**
     * Creates a domain builder.
     * 
     * @param ia - the index assignment
     * @param pa - parameters assignment
     * @param drvParam - the driver parameter
     */
    public TDomainBuilder(IndexAssig ia, ParametersAssig pa, Parameter drvParam) {
    	// m_index must be set before any build, because sign lookups search it.
    	m_indexAssig = ia;
    	m_index = ia.getIndex();
    	initializeDomain(ia,pa, drvParam);
    }


	/**
	 * Initializes the domain builder with its index Assignment, parameters Assignments and driver parameter.
     *
	 * Notes: pre: ia != null, pa != null, drvParam != null
	 * @param ia - the index assignment
	 * @param pa - parameters assignment
	 * @param drvParam - the driver parameter
	 */
	public void initializeDomain(IndexAssig ia, ParametersAssig pa, Parameter drvParam) {
		
		// Each call replaces the domain with a new one, which has ParamType.UNKNOWN and a null
		// last argument.
		m_domain = new TDomain(ia,pa, drvParam, ParamType.UNKNOWN, null);	
	}
    
    
    /**
     * Access to created maneuver domain
     * @return created maneuver domain. If it is null means that no file has been submitted
     */
    public TDomain getTDomain() {
    	return m_domain;
    }


    /**
     * Access to created induced index
     * @return created induced index. If it is null means that no file has been submitted
     */
    public InducedIndex getInducedIndex() {
		return m_inducedIndex;
    }


    /**
     * Builds a Domain depending on a XML domain file
     * @param domainFileName The file name
     * @return true iff neither errors nor problems have been produced during the domain generation.
     */
    public boolean build(String domainFileName) {
    	// This variant turns any exception, including a missing file or bad XML, into false plus a
    	// printed stack trace.
    	boolean res = true;
    	try {
    		File file = new File(domainFileName);
    		// build domain
    		build(file);
    	} 
    	catch (Exception e){
    		e.printStackTrace();
    		res = false;
    	}
    	return res;
    }
    

    /**
     * Builds a Domain depending on the input file
     * @param file the input file
     * @throws Exception
     */
    public void build(File file) throws Exception {
		FileInputStream in = new FileInputStream(file);
		try {
			build(in);
		} finally {
			in.close();
		}
    }
    
    
    /**
     * Builds a Domain depending on a input stream 
     * @param in input stream
     * @throws Exception
     */
    public void build(InputStream in) throws Exception {
    	// false means the document is parsed without validation.
    	SAXBuilder saxbuilder = new SAXBuilder(false);
    	// do not resolve external entities or DTDs
    	saxbuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    	saxbuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	saxbuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document document = saxbuilder.build(in);
		Element root = document.getRootElement();    	
		buildRoot(root);
    }
    
    
    /**
     * Builds a Domain from the root element of a domain document
     * @param root the root element
     */
    public void buildRoot(Element root) {
    	// get the induced index of this domain
    	Element eInducedIndex = root.getChild("inducedIndex");
    	// This must run before the associated domains are read, because buildInducedIndexAssig
    	// uses m_inducedIndex. A missing inducedIndex child gives null here, and buildInducedIndex
    	// then throws NullPointerException.
    	buildInducedIndex(eInducedIndex);
    	// set induced index
    	this.m_domain.setInducedIndex(this.m_inducedIndex);
    	// get all the associated domains and add them to this domain
    	List<Element> list = root.getChildren("associated");
    	// The associated domains are added in document order.
    	Iterator<Element> it = list.iterator();
    	while (it.hasNext()) {
    		Element eAssociated = it.next();
    		// buil the associated domain
    		AssociatedTDomain associatedDomain = buildAssociated(eAssociated);
    		// add the associated domain to this domain
    		this.m_domain.addAssociatedTDomain(associatedDomain);
    	}
    }
    
    
    /**
     * Builds the (supposed existing) induced index
     * @param eInducedIndex An element containing an induced index
     */
    public void buildInducedIndex(Element eInducedIndex) {
    	// Each call starts a new induced index, so signs from an earlier build are not kept.
    	this.m_inducedIndex = new InducedIndex(this.m_index);
    	// get all signs in index
    	List<Element> signList = eInducedIndex.getChildren();
    	Iterator<Element> it = signList.iterator();
    	while (it.hasNext()) {
    		Element eSign= it.next();
    		buildSign(eSign);
    	}
    }


    /**
     * Builds the (supposed existing) sign
     * @param eSign An element containing a sign
     */
    public void buildSign(Element eSign) {
    	Element eSignName = eSign.getChild("name");
    	// An unknown name gives null, which is added to the induced index as is.
    	Sign s = getSignByName(eSignName.getText());
    	this.m_inducedIndex.add(s);
    }


    /**
     * Gets the sign from the index given its name
     * @param signName Sign's name
     * @return the sign with the corresponding name. If there is not any with this name it returns null.
     */
    private Sign getSignByName(String signName) {
	// search in the index for the sign with the corresponding name
    	Iterator<Sign> it = this.m_index.getElements();
    	// This is a linear search: with duplicate names the first match wins.
    	boolean b = false;
    	Sign s = null;
    	while (it.hasNext() && !b) {
    		s = it.next();
    		b = (s.getName().equals(signName));
    	}
    	// The flag is needed because s still holds the last element examined even when nothing
    	// matched.
    	if (b) {
    		return s;
    	} else {
    		// the index does not have this sign
    		return null;
    	}
    }
    
    
    /**
     * Builds an associated domain
     * @param eAssociated Element which contains associated domain information
     * @return the associated domain built
     */
    public AssociatedTDomain buildAssociated(Element eAssociated) {    	
    	Element eInduced = eAssociated.getChild("induced");
    	// build the induced index assignment from eInduced
    	InducedIndexAssig idxAss = buildInducedIndexAssig(eInduced);
    	// build the actual domain
    	AssociatedTDomain associatedDomain = new AssociatedTDomain(idxAss);
    	List<Element> list = eAssociated.getChildren("interval");
    	Iterator<Element> it = list.iterator();
    	while (it.hasNext()) {
    		    		
    		Element eInterval = it.next();
    		// begin and end must be numeric text. Otherwise NumberFormatException stops the whole
    		// build. The id attribute is required.
    		Double begin = new Double(eInterval.getChild("begin").getText());
    		Double end = new Double(eInterval.getChild("end").getText());
    		Integer id = new Integer(eInterval.getAttribute("id").getValue());
    		String lowS = eInterval.getChild("low").getText();
    		String upS = eInterval.getChild("up").getText();
    		int low, up;
    		// Only the exact text "CLOSED" gives 1. Any other value, including "closed", counts as
    		// open (0).
    		if (lowS.equals("CLOSED")) {
    			low = 1;
    		} else {
    			low = 0;
    		}
    		if (upS.equals("CLOSED")) {
    			up = 1;
    		} else {
    			up = 0;
    		}
    		// The argument order is begin, low flag, end, up flag, id. For example, [0.5, 2) with
    		// id 3 becomes (0.5, 1, 2.0, 0, 3).
    		TopologicInterval interval = new TopologicInterval(begin.doubleValue() , low, end.doubleValue(), up, id.intValue() );
    		associatedDomain.addInterval(interval);    	    		
    	}
    	return associatedDomain;
    }


    /**
     * Builds an induced index assignment
     * @param eInduced Element which contains an induced index assignment
     * @return the induced index assignment built
     */
    public InducedIndexAssig buildInducedIndexAssig(Element eInduced) {
    	// The induced index current at this point is used, so buildInducedIndex must already have
    	// run.
    	InducedIndexAssig idxAss = new InducedIndexAssig(this.m_inducedIndex, this.m_indexAssig);
    	List<Element> list = eInduced.getChildren("ass");
    	Iterator<Element> it = list.iterator();
    	while (it.hasNext()) {
    		Element eAss = it.next();
    		// An unknown sign name yields a null sign in the SignAssig.
    		Sign s = getSignByName(eAss.getChild("name").getText());
    		// val must be integer text; "1.0" throws NumberFormatException.
    		Integer value = new Integer(eAss.getChild("val").getText());
    		// create a sign assignment of this sign
    		SignAssig sa = new SignAssig(s, value.intValue());
    		// A rejected sign assignment is only logged. The loop continues, so the returned
    		// assignment may lack that sign.
    		try {
    			idxAss.add(sa);
    		} catch (Exception e) {
        		e.printStackTrace();
    		}
    	}
    	return idxAss;
    }
}
