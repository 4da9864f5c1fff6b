/*
 * Reads an XML problem description into a Problem, plus starting coordinates and parameter values
 * for it. build(File) parses the file with JDOM and hands each child of the root, by tag name, to
 * a builder method. Each builder adds named points, lines, circles, parameters or constraints to
 * the shared Problem and queues their starting values in two lists. Constraints, segments and
 * references find earlier elements by name, so those elements must come before them in the
 * document. Once all children are handled, the queued values are copied into a GeometryAssig and a
 * ParametersAssig, which the getters return.
 */
package zalvaTo.xUI.io;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import zalvaTo.dataEntities.problem.AngleLL;
import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.dataEntities.problem.DistPL;
import zalvaTo.dataEntities.problem.DistPP;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

/**
 * Every build replaces the problem, the two lists and both assignment objects, so results of an
 * earlier build are lost when the builder is reused.
 */
public class ProblemBuilder
{
	
	protected Problem m_problem;
	
	private GeometryAssig m_geometryAssig;
	private ParametersAssig m_parametersAssig;
	
	/**
	 * Passed to SAXBuilder as its validation flag; it stays false unless setValidation is called
	 * before build.
	 */
	private boolean m_validate = false;
	
	/**
	 * Raw lists of GeometricElementAssig and ParameterAssig, filled while parsing and copied into
	 * the assignment objects after every child is handled; null until a build runs.
	 */
	private List m_geoAssigList;
	private List m_paramAssigList;
	
	/** Creates new ProblemBuilder */
	public ProblemBuilder() {
		m_problem = null;
		m_geometryAssig = null;
		m_parametersAssig = null;
		m_geoAssigList = null;
		m_paramAssigList = null;
	}
	
	public void setValidation(boolean validation) {
		m_validate = validation;
	}

	/**
	 * Parse and number-format failures propagate as exceptions; getProblem then returns an empty
	 * or partly filled Problem, because m_problem is replaced before parsing starts.
	 */
	public Problem build(File file) throws Exception {
		SAXBuilder saxbuilder = new SAXBuilder(m_validate);
		// Do not resolve external general entities from the document
		saxbuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// Created before parsing because every builder method adds straight into it.
		m_problem = new Problem();
		Document document = saxbuilder.build(file);
		Element root = document.getRootElement();
		build(root);
		return m_problem;
	}
	
	public Problem getProblem() {
		return m_problem;
	}
	
	/**
	 * Null until a build has completed; afterwards it reflects the latest build.
	 */
	public GeometryAssig getGeometryAssig() {
		return m_geometryAssig;
	}
	
	public ParametersAssig getParametersAssig() {
		return m_parametersAssig;
	}
	
	/**
	 * Builds a Problem from a DOM Element.
	 *
	 * @param root The root of the problem document.
	 *
	 * @throws Exception If an error building the Problem occured.
	 */
	protected void build(Element root) throws Exception {
		// Fresh lists on each call keep values from a previous build from being carried over.
		m_geoAssigList = new ArrayList();
		m_paramAssigList = new ArrayList();
		
		List problemElements = root.getChildren();
		for(int i = 0; i < problemElements.size(); i++) {
			// Children are handled strictly in document order, which is what lets later elements
			// refer to earlier ones by name.
			buildElement((Element)problemElements.get(i));
		}
		// Runs only after all children are handled, so the GeometryAssig is built over the
		// Problem's complete geometry.
		buildGeometryAssig();
		buildParametersAssig();
	}	
	
	/**
	 * Builds an element and inserts it in the Problem.
	 * @param e The Element containing the element data.
	 * @exception Exception If an error occurs while parsing the element data.
	 */
	protected void buildElement(Element e) throws Exception {
		// A tag name that matches no branch is skipped without error.
		if (e.getName().equals("point"))          buildPoint(e); 
		else if (e.getName().equals("line"))      buildLine(e);
		else if (e.getName().equals("circle"))    buildCircle(e); 
		else if (e.getName().equals("onPL"))      buildOnPL(e);
		else if (e.getName().equals("distPL"))    buildDistPL(e);
		else if (e.getName().equals("distPP"))    buildDistPP(e);
		else if (e.getName().equals("angleLL"))   buildAngleLL(e);
		else if (e.getName().equals("segment"))   buildSegment(e);
		else if (e.getName().equals("reference")) buildReference(e);
	}
	
	/**
	 * Expects a point element with a name attribute and a pxy child holding x and y; for example,
	 * x 3 and y 4 give the new Point the assignment PointXY(3, 4).
	 */
	protected void buildPoint(Element e) throws Exception {
		Element epxy = e.getChild("pxy");
		
		double x = Double.parseDouble(epxy.getChild("x").getText()); 
		double y = Double.parseDouble(epxy.getChild("y").getText());
		PointXY pxy = new PointXY(x, y);
		String name = e.getAttributeValue("name");
		Point p = new Point(name);
		
		PointAssig pa = new PointAssig(p, pxy);
		
		m_problem.add(p);
		
		m_geoAssigList.add(pa);
	}
	
	protected void buildLine(Element e) throws Exception {
		Element elxy = e.getChild("lxy");
		
		// The a, b and c children of lxy are passed to LineXY in that order.
		double a = Double.parseDouble(elxy.getChild("a").getText());
		double b = Double.parseDouble(elxy.getChild("b").getText());
		double c = Double.parseDouble(elxy.getChild("c").getText());
		LineXY lxy = new LineXY(a, b, c);
		String name = e.getAttributeValue("name");
		Line l = new Line(name);
		
		LineAssig la = new LineAssig(l, lxy);
		
		m_problem.add(l);
		
		m_geoAssigList.add(la);
	}
	
	protected void buildCircle(Element e) throws Exception {
		Element ecxy = e.getChild("cxy");
		
		double x = Double.parseDouble(ecxy.getChild("x").getText()); 
		double y = Double.parseDouble(ecxy.getChild("y").getText());
		// The radius r is read beside the center's x and y from the same cxy child.
		double r = Double.parseDouble(ecxy.getChild("r").getText());
		CircleXY cxy = new CircleXY(x, y, r);
		String name = e.getAttributeValue("name");
		Circle c = new Circle(name);
		
		CircleAssig ca = new CircleAssig(c, cxy);
		
		m_problem.add(c);
		
		m_geoAssigList.add(ca);
	}
	
	protected void buildOnPL(Element e) throws Exception {
		String pName = e.getAttributeValue("p");
		String lName = e.getAttributeValue("l");
		
		// Both names are resolved only against elements already added to the Problem; a name
		// defined later in the document yields null here.
		Point p = (Point) getGeometricElement(pName);
    	Line l = (Line) getGeometricElement(lName);
    	
    	OnPL onPL = new OnPL(p,l);
    	
    	m_problem.add(onPL);
	}
	
	protected void buildDistPL(Element e) throws Exception {
		String pName = e.getAttributeValue("p");
		String lName = e.getAttributeValue("l");
		String paramName = e.getAttributeValue("name");
		
		Point p = (Point) getGeometricElement(pName);;
		Line l = (Line) getGeometricElement(lName);
		Parameter param = new Parameter(paramName);
		
		DistPL distPL = new DistPL(p, l, param);
		
		// The val child holds the parameter's starting value; for a distPP with p1 A, p2 B, name d
		// and val 5, Parameter d gets assignment 5 and a DistPP links A and B through it.
		double paramValue = Double.parseDouble(e.getChild("val").getText());
		ParameterAssig paramAssig = new ParameterAssig(param, paramValue);
		
		// The Parameter is added before the constraint that uses it.
		m_problem.add(param);
		m_problem.add(distPL);
		
		m_paramAssigList.add(paramAssig);
	}
	
	protected void buildDistPP(Element e) throws Exception {
		String p1Name = e.getAttributeValue("p1");
		String p2Name = e.getAttributeValue("p2");
		String paramName = e.getAttributeValue("name");
		
		Point p1 = (Point) getGeometricElement(p1Name);
		Point p2 = (Point) getGeometricElement(p2Name);
		Parameter param = new Parameter(paramName);
		
		DistPP distPP = new DistPP(p1, p2, param);
		
		double paramValue = Double.parseDouble(e.getChild("val").getText());
		ParameterAssig paramAssig = new ParameterAssig(param, paramValue);
		
		m_problem.add(param);
		m_problem.add(distPP);
		
		m_paramAssigList.add(paramAssig);
	}
	
	protected void buildAngleLL(Element e) throws Exception {
		String l1Name = e.getAttributeValue("l1");
		String l2Name = e.getAttributeValue("l2");
		String paramName = e.getAttributeValue("name");
		
		Line l1 = (Line) getGeometricElement(l1Name);
		Line l2 = (Line) getGeometricElement(l2Name);
		Parameter param = new Parameter(paramName);
		
		AngleLL angleLL = new AngleLL(l1, l2, param);
		
		// The value is stored exactly as read, with no unit conversion.
		double paramValue = Double.parseDouble(e.getChild("val").getText());
		ParameterAssig paramAssig = new ParameterAssig(param, paramValue);
		
		
		m_problem.add(param);
		m_problem.add(angleLL);
		
		m_paramAssigList.add(paramAssig);
	}
	
	/**
	 * A segment becomes a new named Line plus two OnPL constraints tying both end points to it,
	 * rather than a separate segment entity.
	 */
	protected void buildSegment(Element e) throws Exception {
		String p1Name = e.getAttributeValue("p1");
		String p2Name = e.getAttributeValue("p2");
		String lName = e.getAttributeValue("name");
		
		Point p1 = (Point) getGeometricElement(p1Name);
		Point p2 = (Point) getGeometricElement(p2Name);
    	Line l = new Line(lName);
		
		// The line through both points is taken from their assigned coordinates
		PointXY p1xy = (PointXY) getGeometricElementAssig(p1).elementValue();
		// This lookup searches only m_geoAssigList, so both end points must already have been read
		// from earlier point elements.
		PointXY p2xy = (PointXY) getGeometricElementAssig(p2).elementValue();
		LineXY lxy = new LineXY(p1xy, p2xy);
		LineAssig la = new LineAssig(l, lxy);
		
		OnPL onP1L = new OnPL(p1, l);
		OnPL onP2L = new OnPL(p2, l);
		
		m_problem.add(l);
		m_problem.add(onP1L);
		m_problem.add(onP2L);
		
		m_geoAssigList.add(la);
	}
	
	/**
	 * The first reference sets reference A and every later one sets reference B, so with three
	 * references the third overwrites the second.
	 */
	protected void buildReference(Element e) {
		String refName = e.getAttributeValue("name");
		
		if (m_problem.getReferenceA() == null) 
			m_problem.setReferenceA( getGeometricElement(refName) );
		else 
			m_problem.setReferenceB( getGeometricElement(refName) );
	}
	
	/**
	 * Linear search over the Problem's geometry by exact name; it returns the first match, or null
	 * when none matches.
	 */
	private GeometricElement getGeometricElement(String name) {
		Iterator i = m_problem.getGeometry().getElements();
    	boolean b = false;
    	GeometricElement geo = null;
    	
    	while (i.hasNext() && !b) {
    		geo = (GeometricElement) i.next();
    		b = (geo.getName().compareTo(name) == 0);
    	}
    	
    	if (b) return geo;
    	return null;
	}
	
	/**
	 * Matches by object identity rather than by name, and returns the first queued assignment for
	 * that element, or null.
	 */
	private GeometricElementAssig getGeometricElementAssig(GeometricElement geo) {
		Iterator i = m_geoAssigList.iterator();
		boolean b = false;
		GeometricElementAssig gea = null;
		
		while (i.hasNext() && !b) {
			gea = (GeometricElementAssig) i.next();
			b = (gea.getElement() == geo);
		}
		
		if (b) return gea;
		return null;
	}
	
	private void buildGeometryAssig() throws Exception {
		// Tied to the Problem's geometry, then given every queued assignment in the order the
		// elements were read.
		m_geometryAssig = new GeometryAssig(m_problem.getGeometry());
		Iterator i = m_geoAssigList.iterator();
		while (i.hasNext()) {
			GeometricElementAssig gea = (GeometricElementAssig) i.next();
			m_geometryAssig.add(gea);
		}
	}
	
	private void buildParametersAssig() throws Exception {
		m_parametersAssig = new ParametersAssig(m_problem.getParameters());
		Iterator i = m_paramAssigList.iterator();
		while (i.hasNext()) {
			ParameterAssig pa = (ParameterAssig) i.next();
			m_parametersAssig.add(pa);
		}
	}
}
