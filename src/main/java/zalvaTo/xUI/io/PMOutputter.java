/*
 * Writes a ProblemModel to an XML file in the layout PMBuilder reads back. output walks the
 * model's elements in model order and turns each into a tagged element through the getElement
 * overload for model elements. It then appends two reference elements and writes the document
 * pretty-printed. An element that refers to others stores their names, found by mapping each
 * referenced problem object back to its model element. Coordinates, line coefficients, circles and
 * trace points nest as pxy, lxy, cxy and tp children, built by the smaller getElement overloads.
 */
package zalvaTo.xUI.io;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;

import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MEAngleLL;
import zalvaTo.xUI.model.MEArc;
import zalvaTo.xUI.model.MECenter;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.MEDistPL;
import zalvaTo.xUI.model.MEDistPP;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MEOnPC;
import zalvaTo.xUI.model.MEOnPL;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.MERadius;
import zalvaTo.xUI.model.MESegment;
import zalvaTo.xUI.model.METanCC;
import zalvaTo.xUI.model.METanLC;
import zalvaTo.xUI.model.ProblemModel;

public class PMOutputter {
    
    /**
     * System identifier for the DOCTYPE; when it is null, as after the default constructor, the
     * document is written without a doctype.
     */
    private String dtdPath;
    
    public PMOutputter() {
        dtdPath = null;
    }
    
    public PMOutputter( String dp ){
        dtdPath = dp;
    }
    
    /**
     * Children are written in the order model.getElements yields them. PMBuilder adds children in
     * file order and looks references up as it goes, so elements that are referred to must come
     * before the elements that refer to them.
     */
    public void output( ProblemModel model, File file ) throws Exception {
        Element element = new Element("model");        
        for( Iterator i = model.getElements(); i.hasNext(); ){
            Element children = getElement( model, (ModelElement)i.next() );
            // getElement returns null for model element types it has no branch for, and those are
            // left out of the file.
            if (children != null) element.addContent( children );
        }       
        
        // Both references are always written, even when unset, so the file ends with two reference
        // children. A comes first, matching PMBuilder filling reference A before B.
        Element refA = getRefElement( model.getProblem().getReferenceA() );
        Element refB = getRefElement( model.getProblem().getReferenceB() );  
        
        element.addContent(refA);
        element.addContent(refB);        
        
        
        Document doc = null;
        if( dtdPath != null ){
            DocType docType = new DocType( "model", dtdPath );
            doc = new Document( element, docType );
        }
        else { 
            doc = new Document( element );
        }
        // Opening the stream overwrites an existing file; the finally block closes it even when
        // output or flush throws.
        FileOutputStream fos = new FileOutputStream(file);   
        try {
            XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
            outputter.output( doc, fos );
            fos.flush();
        } finally {
            fos.close(); 
        }
        
                          
    }
    
    /**
     * The first instanceof test that matches chooses the tag, so the order of the tests decides
     * the tag for an object that matches several. The method returns null when none matches, and
     * each branch sets the name attribute from the model element's own name.
     */
    private Element getElement( ProblemModel m, ModelElement me ) throws Exception {
        Element e = null;               
        String name = me.getName();
        if( me instanceof MEPoint ){    
            MEPoint mep = (MEPoint)me;
            e = new Element( "point" );
            e.setAttribute("name",name);
            PointXY pxy = mep.getPointXY(m);
            Element p = getElement(pxy);
            e.addContent(p);            
        }                
        else if( me instanceof MEArc ){
            MEArc mea = (MEArc)me;
            e = new Element( "arc" );
            e.setAttribute("name",name);
            // The arc's ends are stored as the names of the points behind its two point-on-circle
            // constraints. Only the circle's center is written, as the pxy that PMBuilder passes
            // to addArc.
            e.setAttribute("p1",m.getElement(mea.getOnPC1().getPoint()).getName());
            e.setAttribute("p2",m.getElement(mea.getOnPC2().getPoint()).getName());
            CircleXY cxy = mea.getCircleXY(m);
            Element c = getElement(cxy.getCenter());
            e.addContent(c);
        }
        else if( me instanceof MESegment ){
            MESegment mes = (MESegment)me;
            e = new Element( "segment" );
            e.setAttribute("name",name);
            // A segment writes just the names of its two end points; no line coordinates go into
            // the file.
            e.setAttribute("p1",m.getElement(mes.getOnPL1().getPoint()).getName());
            e.setAttribute("p2",m.getElement(mes.getOnPL2().getPoint()).getName());
        }
        else if( me instanceof MELine ){
            MELine mel = (MELine)me;
            e = new Element( "line" );
            e.setAttribute("name",name);          
            LineXY lxy = mel.getLineXY(m);
            Element l = getElement(lxy);
            e.addContent(l);
        }
        else if( me instanceof MECircle ){
            MECircle mec = (MECircle)me;
            e = new Element( "circle" );
            e.setAttribute("name",name);
            m.getGeometryAssig();
            CircleXY cxy = mec.getCircleXY(m);
            Element c = getElement(cxy);
            e.addContent(c);
        }
        else if( me instanceof MECenter ){ 
            MECenter mec = (MECenter)me;
            e = new Element( "center" );
            e.setAttribute("name",name);
            // The referenced objects are problem-level items, mapped back to their model elements
            // through m.getElement before their names are taken.
            e.setAttribute("p", m.getElement(mec.getCenter().getPoint()).getName() );  
            e.setAttribute("c", m.getElement(mec.getCenter().getCircle()).getName() );  
            Element tp = getElement( mec.getTP() );
            e.addContent( tp );            
        }
        else if( me instanceof MEOnPC ){ 
            MEOnPC meo = (MEOnPC)me;
            e = new Element( "onPC" );
            e.setAttribute("name",name);
            e.setAttribute("p", m.getElement(meo.getOnPC().getPoint()).getName() );  
            e.setAttribute("c", m.getElement(meo.getOnPC().getCircle()).getName() );            
            Element tp = getElement( meo.getTP() );
            e.addContent( tp );            
        }
        else if( me instanceof MEOnPL ){ 
            MEOnPL meo = (MEOnPL)me;
            e = new Element( "onPL" );
            e.setAttribute("name",name);
            e.setAttribute("p", m.getElement(meo.getOnPL().getPoint()).getName() );  
            e.setAttribute("l", m.getElement(meo.getOnPL().getLine()).getName() );            
            Element tp = getElement( meo.getTP() );
            e.addContent( tp );            
        }
        else if( me instanceof METanCC ){
            METanCC met = (METanCC)me;
            e = new Element( "tanCC" );
            e.setAttribute("name",name);
            e.setAttribute("c1", m.getElement(met.getTanCC().getCircle1()).getName() );  
            e.setAttribute("c2", m.getElement(met.getTanCC().getCircle2()).getName() );  
            Element tp = getElement( met.getTP() );
            e.addContent( tp );    
        }      
        else if( me instanceof METanLC ){ 
            METanLC met = (METanLC)me;
            e = new Element( "tanLC" );
            e.setAttribute("name",name);
            e.setAttribute("l", m.getElement(met.getTanLC().getLine()).getName() );  
            e.setAttribute("c", m.getElement(met.getTanLC().getCircle()).getName() );  
            Element tp = getElement( met.getTP() );
            e.addContent( tp );    
        }
        else if( me instanceof MEDistPL ){ 
            MEDistPL med = (MEDistPL)me;
            e = new Element( "distPL" );
            e.setAttribute("name",name);
            e.setAttribute("p", m.getElement(med.getDistPL().getPoint()).getName() );  
            e.setAttribute("l", m.getElement(med.getDistPL().getLine()).getName() );
            ParametersAssig pa = m.getParametersAssig();
            // The value comes from the model's parameter assignment, so the file holds the
            // currently assigned value. StringBuilder.append of a Double writes its toString form,
            // for example 2.5 as "2.5", which parseDouble reads back.
            Double d = pa.getAssig(med.getDistPL().getParameter()).parameterValue();
            Element val = new Element( "val" );            
            val.setText(new StringBuilder().append(d).toString());           
            Element tp = getElement( med.getTP() );
            e.addContent( val );           
            e.addContent( tp );            
        }
        else if( me instanceof MEDistPP ){ 
            MEDistPP med = (MEDistPP)me;
            e = new Element( "distPP" );
            e.setAttribute("name",name);
            e.setAttribute("p1", m.getElement(med.getDistPP().getPoint1()).getName() );  
            e.setAttribute("p2", m.getElement(med.getDistPP().getPoint2()).getName() );
            ParametersAssig pa = m.getParametersAssig();
            // Same value path as distPL, taking the parameter of the point-to-point distance.
            Double d = pa.getAssig(med.getDistPP().getParameter()).parameterValue();
            Element val = new Element( "val" );            
            val.setText(new StringBuilder().append(d).toString());           
            Element tp = getElement( med.getTP() );
            e.addContent( val );           
            e.addContent( tp );            
        }
        else if( me instanceof MEAngleLL ){ 
            MEAngleLL mea = (MEAngleLL)me;
            e = new Element( "angleLL" );
            e.setAttribute("name",name);
            e.setAttribute("l1", m.getElement(mea.getAngleLL().getLine1()).getName() );  
            e.setAttribute("l2", m.getElement(mea.getAngleLL().getLine2()).getName() );
            ParametersAssig pa = m.getParametersAssig();
            // The angle's value is written exactly as the assignment holds it, with no unit
            // conversion.
            Double d = pa.getAssig(mea.getAngleLL().getParameter()).parameterValue();
            Element val = new Element( "val" );            
            val.setText(new StringBuilder().append(d).toString());           
            Element tp = getElement( mea.getTP() );
            e.addContent( val );           
            e.addContent( tp );            
        }
        else if( me instanceof MERadius ){ 
            MERadius mer = (MERadius)me;
            e = new Element( "radius" );
            e.setAttribute("name",name);
            e.setAttribute("c", m.getElement(mer.getRadius().getCircle()).getName() );              
            ParametersAssig pa = m.getParametersAssig();
            // The radius constraint's value comes from the assignment, so it can differ from the
            // radius the circle element's cxy records.
            Double d = pa.getAssig(mer.getRadius().getParameter()).parameterValue();
            Element val = new Element( "val" );            
            val.setText(new StringBuilder().append(d).toString());           
            Element tp = getElement( mer.getTP() );
            e.addContent( val );           
            e.addContent( tp );            
        }

        return e;
    }
    
    /**
     * rel holds the Boolean text "true" or "false", which PMBuilder compares against "true"; the
     * point itself nests as a pxy child.
     */
    private Element getElement( TracePoint t ){
        Element tp = new Element( "tp" );
        tp.setAttribute( "rel", new StringBuilder().append(t.isRelative()).toString() );
        Element p = getElement(t.getValue());
        tp.addContent( p );  
        return tp;
    }
    
    /**
     * x and y are written as Double text; special values come out as "NaN" or "Infinity", which
     * parseDouble also accepts.
     */
    private Element getElement( PointXY pxy ){
        Element p = new Element( "pxy" );
        Element x = new Element( "x" );            
        x.setText(new StringBuilder().append(pxy.getX()).toString());           
        Element y = new Element( "y" );                       
        y.setText(new StringBuilder().append(pxy.getY()).toString());           
               
        p.addContent( x );           
        p.addContent( y );    
        
        return p;
    }
    
    /**
     * The coefficients a, b and c are written as separate children, which getLineXY reads back by
     * tag.
     */
    private Element getElement( LineXY lxy ){
        Element l = new Element( "lxy" );
        Element a = new Element( "a" );            
        a.setText(new StringBuilder().append(lxy.getA()).toString());           
        Element b = new Element( "b" );
        b.setText(new StringBuilder().append(lxy.getB()).toString());           
        Element c = new Element( "c" );            
        c.setText(new StringBuilder().append(lxy.getC()).toString());           
               
        l.addContent( a );           
        l.addContent( b );  
        l.addContent( c );  
        
        return l;
    }
    
    /**
     * The radius child follows the center coordinates; getCircleXY reads all three back by tag
     * name.
     */
    private Element getElement( CircleXY cxy ){
        Element c = new Element( "cxy" );
        Element x = new Element( "x" );            
        x.setText(new StringBuilder().append(cxy.getCenterX()).toString());           
        Element y = new Element( "y" );                       
        y.setText(new StringBuilder().append(cxy.getCenterY()).toString());           
        Element r = new Element( "r" );                       
        r.setText(new StringBuilder().append(cxy.getRadius()).toString());
        
        c.addContent( x );           
        c.addContent( y );    
        c.addContent( r );   
        
        return c;
    }
    
    /**
     * A missing reference still gets a name attribute, set to an empty string, so every reference
     * element carries one.
     */
    private Element getRefElement(GeometricElement ref) {
        Element elem = new Element("reference");
        if (ref != null)
            elem.setAttribute("name", ref.getName());
        else
            elem.setAttribute("name", "");
        return elem;
    }
       
}
