package zendeTix.filters.properties;

import zendeTix.dataEntities.auxiliarElements.AECircle;
import zendeTix.dataEntities.auxiliarElements.AELine;
import zendeTix.dataEntities.auxiliarElements.AESegment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.Problem;

/**
 * This class implements builder pattern for dynamic geometry problems.
 * It creates a Dynamic Geometry Problem from a xml configuration file.
 */
public class DGProblemBuilder {
	/**
	 * Problem
	 */
	private Problem m_problem;

	/**
	 * DGProblem
	 */
	private DGProblem m_DGProblem;

	/**
	 * Validate XML data for SAX builder.
	 */
	private boolean m_validate;

	/**
	 * DGProblemBuilder.
	 *
	 * @param p Problem.
	 */
	public DGProblemBuilder(Problem p) {
		m_problem = p;
		m_DGProblem = null;
		m_validate = false;
	}

	/**
	 * Build dynamic geometry problem extension.
	 *
	 * @param in An input stream with the content of the file.
	 * @return DG Problem.
	 * @throws Exception The method throws an exception when the problem description is not well.
	 */
	public DGProblem build(InputStream in) throws Exception {
		// m_validate is always false here, since the constructor sets it and nothing else writes
		// it, so the document is checked only for being well-formed XML, never against a DTD.
		SAXBuilder saxbuilder = new SAXBuilder(m_validate);
		// external entities and DTDs are never loaded
		saxbuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxbuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		saxbuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// A fresh DGProblem is made on every call, so building twice with one builder never mixes
		// properties from two files. It must exist before build(root), which adds into this field.
		m_DGProblem = new DGProblem(m_problem);
		// A malformed document makes saxbuilder.build throw, and the exception goes to the caller.
		Document document = saxbuilder.build(in);
		Element root = document.getRootElement();
		build(root);
		return m_DGProblem; 
	}

	/**
	 * Build dynamic geometry problem extension.
	 *
	 * @param file File.
	 * @return DG Problem.
	 * @throws Exception The method throws an exception when the problem description is not well.
	 */
	public DGProblem build(File file) throws Exception {
		// try-with-resources closes the file even when parsing or building throws.
		try (FileInputStream in = new FileInputStream(file)) {
			return build(in);
		}
	}

	/**
	 * Build dynamic geometry problem extension. A file is loaded.
	 *
	 * @param fileName Filename.
	 * @return DG Problem.
	 * @throws Exception The method throws an exception when the problem description is not well.
	 */
	public DGProblem build(String fileName) throws Exception {
		File file = new File(fileName);
		return build(file);
	}

	/**
	 * Build.
	 *
	 * @param root Root.
	 * @throws Exception The method throws an exception when the problem description is not well.
	 */
	private void build(Element root) throws Exception {
		// properties
		Element eProperties = root.getChild("properties");
		// Both sections are required. getChild returns null for an absent child, and the loops
		// then throw NullPointerException. An empty section is accepted and adds nothing.
		buildProperties(eProperties);
		// auxiliars
		Element eAuxiliars = root.getChild("auxiliars");
		buildAuxiliars(eAuxiliars);
	}
	
	/**
	 * Build properties.
	 *
	 * @param eProperties Properties.
	 * @throws Exception The method throws an exception when the problem description is not well.
	 */
	private void buildProperties(Element eProperties) throws Exception {
		// getChildren yields only element children, in document order, so properties are added in
		// file order.
		List propertiesList = eProperties.getChildren();
		for (Iterator it = propertiesList.iterator(); it.hasNext(); ) {
			Element eProperty = (Element)it.next();
			buildProperty(eProperty);
		}
	}

	/**
	 * Build property. Unknown property names are ignored.
	 *
	 * @param eProperty The element of property to be created.
	 * @throws Exception Throws an exception when the property description is not well.
	 */
	private void buildProperty(Element eProperty) throws Exception {
        // A property without a name attribute throws NullPointerException here. Names match
        // exactly and case-sensitively.
        if (eProperty.getAttributeValue("name").equals("JumpGlobal")) {
        	buildJumpGlobal(eProperty);
        }
        else if (eProperty.getAttributeValue("name").equals("Alternative")) {
        	buildAlternative(eProperty);
        }
        else if (eProperty.getAttributeValue("name").equals("UniformCircularMovement")) {
        	buildUniformCircularMovement(eProperty);
        }
        else if (eProperty.getAttributeValue("name").equals("ContinuousMovement")) {
        	buildContinuousMovement(eProperty);
        }
        else if (eProperty.getAttributeValue("name").equals("ContinuousOrientation")) {
        	buildContinuousOrientation(eProperty);
        }
        else if (eProperty.getAttributeValue("name").equals("ContinuousSign")) {
        	buildContinuousSign(eProperty);
        }
        else if (eProperty.getAttributeValue("name").equals("XorSign")) {
        	buildXorSign(eProperty);
        }
        else if (eProperty.getAttributeValue("name").equals("ForcedEdge")) {
        	buildForcedEdge(eProperty);
        }        
	}

	/**
	 * Build a property jump global.
	 *
	 * @param eProperty Element with parameters to build it.
	 * @throws Exception Throws an exception when the property description is not well.
	 */
	private void buildJumpGlobal(Element eProperty) throws Exception {
       	// new Boolean gives true only for "true" in any case; a missing or other value gives
       	// false. A missing weight throws NullPointerException and a non-numeric one
       	// NumberFormatException.
       	String sValue = eProperty.getAttributeValue("value");
       	String sWeight = eProperty.getAttributeValue("weight");
       	
      	// builds the property 
		Boolean bValue = new Boolean(sValue);
		Double dWeight = new Double(sWeight);	
		
		// adds to the problem
		m_DGProblem.addProperty(new JumpGlobal(bValue.booleanValue(), dWeight.doubleValue(), m_problem.getGeometry()));       	
	}
	
	/**
	 * Build a property alternative. It is skipped when the point is not found.
	 *
	 * @param eProperty Element with parameters to build it.
	 * @throws Exception Throws an exception when the property description is not well.
	 */
	private void buildAlternative(Element eProperty) throws Exception {
       	String sValue = eProperty.getAttributeValue("value");
       	String sWeight = eProperty.getAttributeValue("weight");
       	String sElem0 = eProperty.getAttributeValue("elem0");
       	
      	// builds the property 
		Boolean bValue = new Boolean(sValue);
		Double dWeight = new Double(sWeight);	
		GeometricElement ge = getGeometricElement(sElem0);
		// Skipped when elem0 names no element, or names one that is not a Point. A missing elem0
		// attribute throws NullPointerException inside getGeometricElement once the geometry has
		// any element.
		if (ge != null && ge instanceof Point) {
			Point pElem0 = (Point)ge;
			// adds to the problem
			m_DGProblem.addProperty(new Alternative(bValue.booleanValue(), dWeight.doubleValue(), pElem0));
		}
	}
	
	/**
	 * Build a property uniform circular movement. It is skipped when a point is not found.
	 *
	 * @param eProperty Element with parameters to build it.
	 * @throws Exception Throws an exception when the property description is not well.
	 */
	private void buildUniformCircularMovement(Element eProperty) throws Exception {
       	String sValue = eProperty.getAttributeValue("value");
       	String sWeight = eProperty.getAttributeValue("weight");
       	String sElem0 = eProperty.getAttributeValue("elem0");
       	String sElem1 = eProperty.getAttributeValue("elem1");

      	// builds the property 
		Boolean bValue = new Boolean(sValue);
		Double dWeight = new Double(sWeight);	
		GeometricElement ge = getGeometricElement(sElem0);
		if (ge != null && ge instanceof Point) {
			Point pElem0 = (Point)ge;
			// ge is reused for the second lookup. Both elem0 and elem1 must name Points, or
			// nothing is added.
			ge = getGeometricElement(sElem1);
			if (ge != null && ge instanceof Point) {
				Point pElem1 = (Point)ge;
				// adds to the problem
				m_DGProblem.addProperty(new UniformCircularMovement(bValue.booleanValue(), dWeight.doubleValue(), pElem0, pElem1));
			}
		}
	}

	/**
	 * Build a property continuous movement. It is skipped when the point is not found.
	 *
	 * @param eProperty Element with parameters to build it.
	 * @throws Exception Throws an exception when the property description is not well.
	 */
	private void buildContinuousMovement(Element eProperty) throws Exception {
       	String sValue = eProperty.getAttributeValue("value");
       	String sWeight = eProperty.getAttributeValue("weight");
       	String sElem0 = eProperty.getAttributeValue("elem0");

      	// builds the property 
		Boolean bValue = new Boolean(sValue);
		Double dWeight = new Double(sWeight);	
		GeometricElement ge = getGeometricElement(sElem0);
		if (ge != null && ge instanceof Point) {
			Point pElem0 = (Point)ge;
			// adds to the problem
			m_DGProblem.addProperty(new ContinuousMovement(bValue.booleanValue(), dWeight.doubleValue(), pElem0));
		}
	}

	/**
	 * Build a property continuous orientation. It is skipped when the line is not found.
	 *
	 * @param eProperty Element with parameters to build it.
	 * @throws Exception Throws an exception when the property description is not well.
	 */
	private void buildContinuousOrientation(Element eProperty) throws Exception {
       	String sValue = eProperty.getAttributeValue("value");
       	String sWeight = eProperty.getAttributeValue("weight");
       	String sElem0 = eProperty.getAttributeValue("elem0");

      	// builds the property 
		Boolean bValue = new Boolean(sValue);
		Double dWeight = new Double(sWeight);	
		GeometricElement ge = getGeometricElement(sElem0);
		// This one needs a Line, not a Point.
		if (ge != null && ge instanceof Line) {
			Line lElem0 = (Line)ge;
			// adds to the problem
			m_DGProblem.addProperty(new ContinuousOrientation(bValue.booleanValue(), dWeight.doubleValue(), lElem0));
		}
	}

	/**
	 * Build a property continuous sign.
	 *
	 * @param eProperty Element with parameters to build it.
	 * @throws Exception Throws an exception when the property description is not well.
	 */
	private void buildContinuousSign(Element eProperty) throws Exception {
       	String sValue = eProperty.getAttributeValue("value");
       	String sWeight = eProperty.getAttributeValue("weight");
       	String sElem0 = eProperty.getAttributeValue("elem0");

      	// builds the property 
		Boolean bValue = new Boolean(sValue);
		// The sign name is stored as text with no lookup, so unlike the point-based properties
		// this is never skipped. A missing elem0 is passed on as null.
		Double dWeight = new Double(sWeight);	
		// adds to the problem
		m_DGProblem.addProperty(new ContinuousSign(bValue.booleanValue(), dWeight.doubleValue(), sElem0));		
	}

	/**
	 * Build a property xor sign.
	 *
	 * @param eProperty Element with parameters to build it.
	 * @throws Exception Throws an exception when the property description is not well.
	 */
	private void buildXorSign(Element eProperty) throws Exception {
       	String sValue = eProperty.getAttributeValue("value");
       	String sWeight = eProperty.getAttributeValue("weight");
       	String sElem0 = eProperty.getAttributeValue("elem0");
       	String sElem1 = eProperty.getAttributeValue("elem1");

      	// builds the property 
		Boolean bValue = new Boolean(sValue);
		// As with ContinuousSign, both names go in unchecked.
		Double dWeight = new Double(sWeight);	
		// adds to the problem
		m_DGProblem.addProperty(new XorSign(bValue.booleanValue(), dWeight.doubleValue(), sElem0, sElem1));
	}
	
	/**
	 * Build a property forced edge.
	 *
	 * @param eProperty Element with parameters to build it.
	 * @throws Exception Throws an exception when the property description is not well.
	 */
	private void buildForcedEdge(Element eProperty) throws Exception {
       	String sValue = eProperty.getAttributeValue("value");
       	String sWeight = eProperty.getAttributeValue("weight");
       	String sElem0 = eProperty.getAttributeValue("elem0");
       	String sElem1 = eProperty.getAttributeValue("elem1");

      	// builds the property 
		Boolean bValue = new Boolean(sValue);
		// The vertex labels go in unchecked and are matched later against the labels of each
		// edge's vertices.
		Double dWeight = new Double(sWeight);	
		// adds to the problem
		m_DGProblem.addProperty(new ForcedEdge(bValue.booleanValue(), dWeight.doubleValue(), sElem0, sElem1));
	}
	
	/**
	 * Build auxiliars from "auxiliars" element.
	 *
	 * @param eAuxiliars Auxiliars.
	 * @throws Exception The method throws an exception when the problem description is not well.
	 */
	private void buildAuxiliars(Element eAuxiliars) throws Exception {
		List auxiliarsList = eAuxiliars.getChildren();
		for (Iterator it = auxiliarsList.iterator(); it.hasNext(); ) {
			Element eAuxiliar = (Element)it.next();
			buildAuxiliar(eAuxiliar);
		}
	}

	/**
	 * Build an auxiliar element.
	 *
	 * @param eAuxiliar An auxiliar element.
	 * @throws Exception Throws an exception when the auxiliar element could not be build.
	 */
	private void buildAuxiliar(Element eAuxiliar) throws Exception {
        // A missing name attribute throws NullPointerException; unknown names are ignored.
        if (eAuxiliar.getAttributeValue("name").equals("Circle")) {
        	buildCircle(eAuxiliar);
        }
        else if (eAuxiliar.getAttributeValue("name").equals("Segment")) {
        	buildSegment(eAuxiliar);
        }
        else if (eAuxiliar.getAttributeValue("name").equals("Line")) {
        	buildLine(eAuxiliar);
        }
	} 
	
	/**
	 * Build circle.
	 *
	 * @param eCircle Element.
	 * @throws Exception Exception.
	 */
	private void buildCircle(Element eCircle) throws Exception {
		String sCenter = eCircle.getAttributeValue("center");
		String sRadius = eCircle.getAttributeValue("radius");
		// Unlike the properties, an unknown name is not skipped: null reaches AECircle. A name of
		// an element that is not a Point throws ClassCastException.
		Point center = (Point)getGeometricElement(sCenter);
		// radius names a Parameter from the problem's parameters, not a geometric element.
		Parameter radius = getParameter(sRadius);
		m_DGProblem.addAuxiliar(new AECircle(center, radius));
	}

	/**
	 * Build segment.
	 *
	 * @param eSegment Element.
	 * @throws Exception Exception.
	 */
	private void buildSegment(Element eSegment) throws Exception {
		String sPoint0 = eSegment.getAttributeValue("point0");
		String sPoint1 = eSegment.getAttributeValue("point1");
		// Same rules as buildCircle: unknown names pass null, and elements that are not Points
		// throw ClassCastException.
		Point point0 = (Point)getGeometricElement(sPoint0);
		Point point1 = (Point)getGeometricElement(sPoint1);
		m_DGProblem.addAuxiliar(new AESegment(point0, point1));
	}

	/**
	 * Build line.
	 *
	 * @param eLine Element.
	 * @throws Exception Exception.
	 */
	private void buildLine(Element eLine) throws Exception {
		String sPoint0 = eLine.getAttributeValue("point0");
		String sPoint1 = eLine.getAttributeValue("point1");
		Point point0 = (Point)getGeometricElement(sPoint0);
		Point point1 = (Point)getGeometricElement(sPoint1);
		m_DGProblem.addAuxiliar(new AELine(point0, point1));
	}

	/**
	 * Return geometric element with 'name' attribute, if it exist.
	 *
	 * @param name Attribute name.
	 * @return The geometric element with 'name'.
	 */
	private GeometricElement getGeometricElement(String name) {
		Iterator i = m_problem.getGeometry().getElements();
		boolean b = false;
		GeometricElement geo = null;
		// Linear search. The first element with an equal name wins, so duplicate names resolve to
		// the earlier one.
		while (i.hasNext() && !b) {
			geo = (GeometricElement)i.next();
			if ((geo.getName()).compareTo(name) == 0) {
				b = true;
			}
		}
		// The flag decides the result, not geo: when nothing matches, geo still holds the last
		// element visited.
		if (b) {
			return geo;
		} else {
			return null;
		}
	}

	/**
	 * Return parameter with 'name' attribute, if it exist.
	 *
	 * @param name Attribute name.
	 * @return Parameter with 'name' attribute, if it exist.
	 */
	private Parameter getParameter(String name) {
		Iterator it = m_problem.getParameters().getElements();
		boolean b = false;
		Parameter param = null;
		// Same search over the parameters. The first match wins, and the flag is needed for the
		// same reason.
		while (it.hasNext() && !b) {
			param = (Parameter)it.next();
			if ((param.getName()).compareTo(name) == 0) {
				b = true;
			}
		}
		if (b) {
			return param;
		} else {
			return null;
		}
	}

}
