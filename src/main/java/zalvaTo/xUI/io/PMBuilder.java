/*
 * Reads an XML problem file back into a ProblemModel. The public build(File) parses the file with
 * JDOM and passes each child of the root, in document order, to the private build. The private
 * build dispatches on the tag name to the matching ProblemModel add method and names the result;
 * the public build then renames the parameters of dimensional constraints to the file's names.
 * Children that refer to other elements look them up by name in the model as it is being filled,
 * so those elements have to appear earlier in the file. The small get helpers turn nested pxy,
 * lxy, cxy and tp elements into math and trace-point values.
 */
package zalvaTo.xUI.io;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import zalvaTo.dataEntities.problem.DimensionalConstraint;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.model.ProblemModelElement;

public class PMBuilder {
   
    /**
     * Whether the SAX parser validates against the document's DTD; it is read each time
     * build(File) creates its parser, so setValidation affects only later builds.
     */
    private boolean validate;
    
    public PMBuilder() {
        validate = false;
    }
    
    public PMBuilder( boolean validation ){
        validate = validation;                
    }
    
    public void setValidation( boolean validation ) {
        validate = validation;
    }
    
    /**
     * Any parse error, failed number parse or missing child propagates as an exception, so the
     * caller gets either a complete model or none.
     */
    public ProblemModel build( File file ) throws Exception {
        SAXBuilder saxbuilder = new SAXBuilder(validate);
        // do not resolve external entities from the parsed file
        saxbuilder.setFeature( "http://xml.org/sax/features/external-general-entities", false );
        saxbuilder.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
        Document document = saxbuilder.build( file );
        Element element = document.getRootElement();
        // getChildren gives only the direct children, in file order; that is the order elements
        // are added to the model and the order later name lookups rely on.
        List modelElements = element.getChildren();
        ProblemModel model = new ProblemModel();
        for( int i = 0; i < modelElements.size(); i++ ){
            build( model, (Element)modelElements.get(i) );
        }    
        // The parameters take the file's names only now: the assignment keys them by name, and a
        // file name (d1 after a removed d0) may be the name a later distance gets while reading.
        List pas = new ArrayList();
        // Only the first problem element of each model element is checked; when it is a
        // dimensional constraint, its parameter's assignment is taken out before the parameter
        // gets the file's name.
        for( Iterator it = model.getElements(); it.hasNext(); ){
            ProblemModelElement me = (ProblemModelElement)it.next();
            Object pe = me.getProblemElements().get(0);
            if( pe instanceof DimensionalConstraint ){
                Parameter par = ((DimensionalConstraint)pe).getParameter();
                pas.add( model.getParametersAssig().getAssig( par ) );
                // Removal has to come before setName below, while the parameter still carries the
                // name its assignment entry was stored under.
                model.getParametersAssig().remove( par );
                par.setName( me.getName() );
            }
        }
        // The assignments are re-added only after every parameter is renamed, so no entry under a
        // new name goes in while another entry still holds that name. For example, file names d1
        // and d2 over load names d0 and d1 would otherwise put the new d1 beside the old d1.
        for( int i = 0; i < pas.size(); i++ ) model.getParametersAssig().add( (ParameterAssig)pas.get(i) );
        return model;
    }
    
    /**
     * Adds one child element to m according to its tag; an unknown tag leaves me null, so nothing
     * is added or named. Attributes such as p1, l or c hold names of elements read earlier, and
     * each cast of m.getElement's result assumes that name belongs to an element of the expected
     * kind.
     */
    private void build( ProblemModel m, Element e ) throws Exception {           
        String name = e.getAttributeValue("name");
        ProblemModelElement me = null;
        if( e.getName().equals( "point" ) ){
            PointXY pxy = getPointXY( e.getChild( "pxy" ) );
            me = m.addPoint( pxy );
        }
        else if( e.getName().equals( "line" ) ){
            LineXY lxy = getLineXY( e.getChild( "lxy" ) );
            me = m.addLine( lxy );
        }
        else if( e.getName().equals( "circle" ) ){
            CircleXY cxy = getCircleXY( e.getChild( "cxy" ) );
            me = m.addCircle( cxy );
        }
        else if( e.getName().equals( "segment" ) ){ 
            String p1 = e.getAttributeValue("p1");
            String p2 = e.getAttributeValue("p2");
            me = m.addSegment( (MEPoint)m.getElement(p1), (MEPoint)m.getElement(p2));
        }
        else if( e.getName().equals( "arc" ) ){ 
            String p1 = e.getAttributeValue("p1");
            String p2 = e.getAttributeValue("p2");
            PointXY ct = getPointXY( e.getChild( "pxy" ) );
            me = m.addArc( (MEPoint)m.getElement(p1), (MEPoint)m.getElement(p2), ct );
        }
        else if( e.getName().equals( "center" ) ){
            String p = e.getAttributeValue("p");
            String c = e.getAttributeValue("c");
            TracePoint tp = getTracePoint( e.getChild( "tp" ) );
            me = m.addCenter( (MEPoint)m.getElement(p), (MECircle)m.getElement(c), tp );
        }
        else if( e.getName().equals( "onPC" ) ){
            String p = e.getAttributeValue("p");
            String c = e.getAttributeValue("c");
            TracePoint tp = getTracePoint( e.getChild( "tp" ) );
            me = m.addOnPC( (MEPoint)m.getElement(p), (MECircle)m.getElement(c), tp );
        }
        else if( e.getName().equals( "onPL" ) ){
            String p = e.getAttributeValue("p");
            String l = e.getAttributeValue("l");
            TracePoint tp = getTracePoint( e.getChild( "tp" ) );
            me = m.addOnPL( (MEPoint)m.getElement(p), (MELine)m.getElement(l), tp );
        }
        else if( e.getName().equals( "tanLC" ) ){
            String l = e.getAttributeValue("l");
            String c = e.getAttributeValue("c");
            TracePoint tp = getTracePoint( e.getChild( "tp" ) );
            me = m.addTanLC( (MELine)m.getElement(l), (MECircle)m.getElement(c), tp );
        }
        else if( e.getName().equals( "tanCC" ) ){ 
            String c1 = e.getAttributeValue("c1");
            String c2 = e.getAttributeValue("c2");       
            TracePoint tp = getTracePoint( e.getChild( "tp" ) );
            me = m.addTanCC( (MECircle)m.getElement(c1), (MECircle)m.getElement(c2), tp );
        }
        else if( e.getName().equals( "distPL" ) ){ 
            String p = e.getAttributeValue("p");
            String l = e.getAttributeValue("l");
            // Constraint children carry their value as text in a val child; parseDouble accepts
            // forms like 2.5 or 1.0E-3 and throws NumberFormatException for anything else.
            double val = Double.parseDouble(e.getChild( "val" ).getText());           
            TracePoint tp = getTracePoint( e.getChild( "tp" ) );
            me = m.addDistPL( (MEPoint)m.getElement(p), (MELine)m.getElement(l), new Double(val), tp );            
        }
        else if( e.getName().equals( "distPP" ) ){ 
            String p1 = e.getAttributeValue("p1");
            String p2 = e.getAttributeValue("p2");
            double val = Double.parseDouble(e.getChild( "val" ).getText());           
            TracePoint tp = getTracePoint( e.getChild( "tp" ) );
            me = m.addDistPP( (MEPoint)m.getElement(p1), (MEPoint)m.getElement(p2), new Double(val), tp );            
        }
        else if( e.getName().equals( "angleLL" ) ){ 
            String l1 = e.getAttributeValue("l1");
            String l2 = e.getAttributeValue("l2");
            double val = Double.parseDouble(e.getChild( "val" ).getText());           
            TracePoint tp = getTracePoint( e.getChild( "tp" ) );
            me = m.addAngleLL( (MELine)m.getElement(l1), (MELine)m.getElement(l2), new Double(val), tp );            
        }
        else if( e.getName().equals( "radius" ) ){ 
            String c = e.getAttributeValue("c");
            double val = Double.parseDouble(e.getChild( "val" ).getText());           
            TracePoint tp = getTracePoint( e.getChild( "tp" ) );
            me = m.addRadius( (MECircle)m.getElement(c), new Double(val), tp );            
        }
        else if( e.getName().equals( "reference" ) ){
            String refName = e.getAttributeValue("name");
            if( m.getProblem().getReferenceA() == null ){          
                m.getProblem().setReferenceA( getGeometricElement( m, refName ) );
            }
            else {
                m.getProblem().setReferenceB( getGeometricElement( m, refName ) );
            }
        }
        
        // This runs only for tags that created an element, and it runs before the next child is
        // read, because later lookups find this element by the name set here.
        if (me != null) {
            me.setName( name );
            // The geometric elements take the file's name too, because the references, Mechanism
            // and ParamTest look names up in the problem, and a file saved after removals has
            // names out of the load order (the parameters are renamed in build(File)).
            List pes = me.getProblemElements();
            for( int i = 0; i < pes.size(); i++ )
                if( pes.get(i) instanceof GeometricElement ) ((GeometricElement)pes.get(i)).setName( name );
        }
    }
    
    /**
     * Scans the problem's geometry linearly for the first element whose name equals name
     * (compareTo returns 0 only for equal strings); returns null when none matches.
     */
    private GeometricElement getGeometricElement( ProblemModel m, String name ) {
        Iterator i = m.getProblem().getGeometry().getElements();
        boolean b = false;
        GeometricElement geo = null;
        while (i.hasNext() && !b){
            geo = (GeometricElement)i.next();            
            if ( geo.getName().compareTo(name) == 0 )
                b = true;           
        }
        if (b) return geo;
        return null;
    }
    
    /**
     * The rel attribute is required. The point is relative only when rel is exactly "true", which
     * is what PMOutputter writes for a true flag; any other value gives a non-relative point.
     */
    private TracePoint getTracePoint( Element e ){
        PointXY pxy = getPointXY( e.getChild( "pxy" ) );
        if( e.getAttributeValue("rel").equals("true") ) return new TracePoint( pxy, true );
        return new TracePoint( pxy, false );
    }
    
    /**
     * Both the x and y children are required; their text goes straight to parseDouble, which
     * ignores surrounding whitespace.
     */
    private PointXY getPointXY( Element e ){
        double x = Double.parseDouble(e.getChild( "x" ).getText());
        double y = Double.parseDouble(e.getChild( "y" ).getText());
        return new PointXY( x, y );
    }
    
    /**
     * Reads the coefficients a, b and c, the same three PMOutputter writes, and passes them to
     * LineXY unchanged.
     */
    private LineXY getLineXY( Element e ){
        double a = Double.parseDouble(e.getChild( "a" ).getText());
        double b = Double.parseDouble(e.getChild( "b" ).getText());
        double c = Double.parseDouble(e.getChild( "c" ).getText());
        return new LineXY( a, b, c );
    }
    
    /**
     * Center x, y and radius r, matching the cxy element the outputter writes from getCenterX,
     * getCenterY and getRadius.
     */
    private CircleXY getCircleXY( Element e ){
        double x = Double.parseDouble(e.getChild( "x" ).getText());
        double y = Double.parseDouble(e.getChild( "y" ).getText());
        double r = Double.parseDouble(e.getChild( "r" ).getText());
        return new CircleXY( x, y, r );
    }
    
}
