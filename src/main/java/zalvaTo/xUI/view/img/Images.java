/*
 * Holds the program's shared icons and cursor images as public static fields, which stay null
 * until loadImages runs. loadImages asks the given AbstractImageLoader for each image by a .gif
 * resource name and stores the result. Icon fields wrap that result in a javax.swing.ImageIcon,
 * while the picture and cursor fields keep the plain java.awt.Image. Code must call loadImages
 * before reading any field, and a later call replaces every field with what the loader returns
 * then. The private constructor means the class is used only through its static members and is
 * never instantiated.
 */
package zalvaTo.xUI.view.img;

import zalvaTo.gUI.view.img.AbstractImageLoader;

//===========================================================================================
public class Images {

	// ---------------------------------------------------------------------------------------
	// Private constructors
	// ---------------------------------------------------------------------------------------
	private Images() { }

	// ---------------------------------------------------------------------------------------
	// Imágenes
	// ---------------------------------------------------------------------------------------
	public static javax.swing.ImageIcon SAVE;
	public static javax.swing.ImageIcon OPEN;
	public static javax.swing.ImageIcon NEWFILE;
	public static javax.swing.ImageIcon UNDO;
	public static javax.swing.ImageIcon REDO;
	public static javax.swing.ImageIcon ZOOM;
	public static javax.swing.ImageIcon ZOOMFIT;
	public static javax.swing.ImageIcon REMOVE;
	public static javax.swing.ImageIcon INFO;
	public static javax.swing.ImageIcon POINT;
	public static javax.swing.ImageIcon LINE;
	public static javax.swing.ImageIcon PARALLEL;
	public static javax.swing.ImageIcon PERPENDICULAR;
	public static javax.swing.ImageIcon SEGMENT;
	public static javax.swing.ImageIcon ARC;
	public static javax.swing.ImageIcon CIRCLE;
	public static javax.swing.ImageIcon ALL;
	public static javax.swing.ImageIcon DPL;
	public static javax.swing.ImageIcon DPP;
	public static javax.swing.ImageIcon CENTER;
	public static javax.swing.ImageIcon RADIUS;
	public static javax.swing.ImageIcon OPL;
	public static javax.swing.ImageIcon OPC;
	public static javax.swing.ImageIcon TCC;
	public static javax.swing.ImageIcon TLC;
	public static javax.swing.ImageIcon CHANGEVALUE;
	public static javax.swing.ImageIcon UPDATEVALUE;
	public static javax.swing.ImageIcon ROTATELINE;
	public static javax.swing.ImageIcon SELECTION;
	public static javax.swing.ImageIcon ISELECTION;
	public static javax.swing.ImageIcon REMOVESELECTION;
	public static javax.swing.ImageIcon GRID;
	public static javax.swing.ImageIcon INCGRID;
	public static javax.swing.ImageIcon DECGRID;
	public static javax.swing.ImageIcon ADJUSTTOGRID;
	public static javax.swing.ImageIcon SHOWALL;
	public static javax.swing.ImageIcon SHOWGEOMETRY;
	public static javax.swing.ImageIcon SHOWPOINTS;
	public static javax.swing.ImageIcon PRINT;
	public static javax.swing.ImageIcon FILE;
	public static javax.swing.ImageIcon GREEN;
	public static javax.swing.ImageIcon RED;
	public static javax.swing.ImageIcon ORANGE;
	public static javax.swing.ImageIcon GREY;
	public static javax.swing.ImageIcon QUESTION;
	public static javax.swing.ImageIcon NEGATIVE;
	public static javax.swing.ImageIcon POSITIVE;
	public static javax.swing.ImageIcon COMPLETEOK;
	public static javax.swing.ImageIcon COMPLETEKO;
	public static javax.swing.ImageIcon INCOMPLETE;
	public static javax.swing.ImageIcon NOEVALUABLE;

	/**
	 * Unlike the icon fields above, these three hold the java.awt.Image as the loader returns it,
	 * with no ImageIcon around it, so they suit code that needs a raw Image.
	 */
	public static java.awt.Image PIC1;
	public static java.awt.Image PIC2;
	public static java.awt.Image GEARS;
	
	// Cursors para herramientas de delineado
	public static java.awt.Image CROSS16;
	/**
	 * Each cursor shape comes in three fields whose suffix 16, 32 or 64 matches the file it is
	 * read from. Adding a shape takes three fields here and three getImage calls in loadImages.
	 */
	public static java.awt.Image DEFAULT16;
	public static java.awt.Image MOVE16;
	public static java.awt.Image ZOOM16;
	public static java.awt.Image SELECTION16;
	public static java.awt.Image ADD_SELECTION16;
	public static java.awt.Image REMOVE_SELECTION16;
	public static java.awt.Image CROSS32;
	public static java.awt.Image DEFAULT32;
	public static java.awt.Image MOVE32;
	public static java.awt.Image ZOOM32;
	public static java.awt.Image SELECTION32;
	public static java.awt.Image ADD_SELECTION32;
	public static java.awt.Image REMOVE_SELECTION32;
	public static java.awt.Image CROSS64;
	public static java.awt.Image DEFAULT64;
	public static java.awt.Image MOVE64;
	public static java.awt.Image ZOOM64;
	public static java.awt.Image SELECTION64;
	public static java.awt.Image ADD_SELECTION64;
	public static java.awt.Image REMOVE_SELECTION64;
	
	// ---------------------------------------------------------------------------------------
	// Cargado de todas las imágenes en las variables.
	// ---------------------------------------------------------------------------------------
	public static void loadImages(AbstractImageLoader imageLoader) {
                
        // Each line passes a resource name to imageLoader.getImage and keeps the result in one
        // field. The file name, not the field name, decides which image is found. A field with no
        // line here keeps its null default unless other code assigns it.
        SAVE 		=	new javax.swing.ImageIcon( imageLoader.getImage("SAVE.gif") );
        OPEN 		=	new javax.swing.ImageIcon( imageLoader.getImage("OPEN.gif") );
        NEWFILE 	=	new javax.swing.ImageIcon( imageLoader.getImage("NEWFILE.gif") );
        PRINT 		=	new javax.swing.ImageIcon( imageLoader.getImage("PRINT.gif") );
        UNDO 		=	new javax.swing.ImageIcon( imageLoader.getImage("UNDO.gif") );
        REDO 		=	new javax.swing.ImageIcon( imageLoader.getImage("REDO.gif") );
        ZOOM 		=	new javax.swing.ImageIcon( imageLoader.getImage("ZOOM.gif") );
        ZOOMFIT 	=	new javax.swing.ImageIcon( imageLoader.getImage("ZOOMFIT.gif") );
        REMOVE 		=	new javax.swing.ImageIcon( imageLoader.getImage("REMOVE.gif") );
        INFO 		=	new javax.swing.ImageIcon( imageLoader.getImage("INFO.gif") );
        GRID 		=	new javax.swing.ImageIcon( imageLoader.getImage("GRID.gif") );
        INCGRID 	=	new javax.swing.ImageIcon( imageLoader.getImage("INCGRID.gif") );
        DECGRID 	=	new javax.swing.ImageIcon( imageLoader.getImage("DECGRID.gif") );
        ADJUSTTOGRID = 	new javax.swing.ImageIcon( imageLoader.getImage("ADJUSTTOGRID.gif") );
        SHOWALL 	=	new javax.swing.ImageIcon( imageLoader.getImage("SHOWALL.gif") );
        SHOWGEOMETRY=	new javax.swing.ImageIcon( imageLoader.getImage("SHOWGEOMETRY.gif") );
        SHOWPOINTS 	=	new javax.swing.ImageIcon( imageLoader.getImage("SHOWPOINTS.gif") );
        
        // The groups here do not follow the declaration order. That is harmless, since each line
        // sets only its own field, so where a line sits decides nothing about which field gets
        // which image.
        POINT 		=	new javax.swing.ImageIcon( imageLoader.getImage("POINT.gif") );
        LINE 		=	new javax.swing.ImageIcon( imageLoader.getImage("LINE.gif") );
        ARC 		=	new javax.swing.ImageIcon( imageLoader.getImage("ARC.gif") );
        SEGMENT 	=	new javax.swing.ImageIcon( imageLoader.getImage("SEGMENT.gif") );
        ALL 		=	new javax.swing.ImageIcon( imageLoader.getImage("ALL.gif") );
        DPL 		=	new javax.swing.ImageIcon( imageLoader.getImage("DPL.gif") );
        DPP 		=	new javax.swing.ImageIcon( imageLoader.getImage("DPP.gif") );
        CENTER 		=	new javax.swing.ImageIcon( imageLoader.getImage("CENTER.gif") );
        RADIUS 		=	new javax.swing.ImageIcon( imageLoader.getImage("RADIUS.gif") );
        
        OPC 		=   new javax.swing.ImageIcon( imageLoader.getImage("OPC.gif") );
        OPL 		=   new javax.swing.ImageIcon( imageLoader.getImage("OPL.gif") );
        TCC 		=   new javax.swing.ImageIcon( imageLoader.getImage("TCC.gif") );
        TLC 		=   new javax.swing.ImageIcon( imageLoader.getImage("TLC.gif") );
        CHANGEVALUE =   new javax.swing.ImageIcon( imageLoader.getImage("CHANGEVALUE.gif") );
        UPDATEVALUE =   new javax.swing.ImageIcon( imageLoader.getImage("UPDATEVALUE.gif") );
        ROTATELINE 	=   new javax.swing.ImageIcon( imageLoader.getImage("ROTATELINE.gif") );
        FILE 		=	new javax.swing.ImageIcon( imageLoader.getImage("FILE.gif") );
        GREEN 		=	new javax.swing.ImageIcon( imageLoader.getImage("GREEN.gif") );
        ORANGE 		=	new javax.swing.ImageIcon( imageLoader.getImage("ORANGE.gif") );
        RED 		=	new javax.swing.ImageIcon( imageLoader.getImage("RED.gif") );
        GREY 		=	new javax.swing.ImageIcon( imageLoader.getImage("GREY.gif") );
        QUESTION 	=	new javax.swing.ImageIcon( imageLoader.getImage("QUESTION.gif") );
        POSITIVE 	=	new javax.swing.ImageIcon( imageLoader.getImage("POSITIVE.gif") );
        NEGATIVE 	=	new javax.swing.ImageIcon( imageLoader.getImage("NEGATIVE.gif") );
        COMPLETEOK 	=	new javax.swing.ImageIcon( imageLoader.getImage("COMPLETEOK.gif") );
        COMPLETEKO 	=	new javax.swing.ImageIcon( imageLoader.getImage("COMPLETEKO.gif") );
        INCOMPLETE 	=	new javax.swing.ImageIcon( imageLoader.getImage("INCOMPLETE.gif") );
        NOEVALUABLE =	new javax.swing.ImageIcon( imageLoader.getImage("NOEVALUABLE.gif") );
        // PARALLEL, PERPENDICULAR and CIRCLE are declared beside the drawing-tool icons but are
        // loaded at the end of this block. As above, a line's place here does not change the field
        // it sets.
        PARALLEL 	=   new javax.swing.ImageIcon( imageLoader.getImage("PARALLEL.gif") );
        PERPENDICULAR =	new javax.swing.ImageIcon( imageLoader.getImage("PERPENDICULAR.gif") );
        CIRCLE 		=	new javax.swing.ImageIcon( imageLoader.getImage("CIRCLE.gif") );
        
        // These selection icons are separate from the cursor images with similar names further
        // down. For example, SELECTION reads SELECTION.gif, while SELECTION16 reads
        // SELECTION16.gif.
        SELECTION =				new javax.swing.ImageIcon( imageLoader.getImage("SELECTION.gif") );
        ISELECTION =			new javax.swing.ImageIcon( imageLoader.getImage("ISELECTION.gif") );
        REMOVESELECTION =		new javax.swing.ImageIcon( imageLoader.getImage("REMOVESELECTION.gif") );
        
        // Stored without an ImageIcon wrapper, to match their java.awt.Image field type.
        PIC1 		=	imageLoader.getImage("PIC1.gif");
        PIC2 		=	imageLoader.getImage("PIC2.gif");
        GEARS 		=	imageLoader.getImage("GEARS.gif"); 
     
        // For each shape the cursors are loaded largest first, 64, 32 then 16. The file name is
        // the shape name plus the size, so MOVE with 64 reads MOVE64.gif.
        MOVE64 = imageLoader.getImage("MOVE64.gif");
        MOVE32 = imageLoader.getImage("MOVE32.gif");
        MOVE16 = imageLoader.getImage("MOVE16.gif");
        CROSS64 = imageLoader.getImage("CROSS64.gif");
        CROSS32 = imageLoader.getImage("CROSS32.gif");
        CROSS16 = imageLoader.getImage("CROSS16.gif");
        DEFAULT64 = imageLoader.getImage("DEFAULT64.gif");
        DEFAULT32 = imageLoader.getImage("DEFAULT32.gif");
        DEFAULT16 = imageLoader.getImage("DEFAULT16.gif");
        ZOOM64 = imageLoader.getImage("ZOOM64.gif");
        ZOOM32 = imageLoader.getImage("ZOOM32.gif");
        ZOOM16 = imageLoader.getImage("ZOOM16.gif");
        SELECTION64=imageLoader.getImage("SELECTION64.gif");
        SELECTION32=imageLoader.getImage("SELECTION32.gif");
        SELECTION16=imageLoader.getImage("SELECTION16.gif");
        // Here the file names drop the underscore in the field name: ADD_SELECTION64 reads
        // ADDSELECTION64.gif. Renaming these fields leaves the files alone, but the resource names
        // must stay exactly as written.
        ADD_SELECTION64=imageLoader.getImage("ADDSELECTION64.gif");
        ADD_SELECTION32=imageLoader.getImage("ADDSELECTION32.gif");
        ADD_SELECTION16=imageLoader.getImage("ADDSELECTION16.gif");
        // The REMOVE_SELECTION cursors likewise read REMOVESELECTION plus the size.
        // REMOVESELECTION.gif, with no size, feeds the REMOVESELECTION icon above instead.
        REMOVE_SELECTION64=imageLoader.getImage("REMOVESELECTION64.gif");
        REMOVE_SELECTION32=imageLoader.getImage("REMOVESELECTION32.gif");
        REMOVE_SELECTION16=imageLoader.getImage("REMOVESELECTION16.gif");
        
    }
	
	// ---------------------------------------------------------------------------------------
	
}

// Fin
//===========================================================================================
