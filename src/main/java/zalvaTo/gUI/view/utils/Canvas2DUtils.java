/*
 * Static drawing helpers that map world geometry through the canvas's CoordMapper to pixels and
 * draw on its Graphics2D, using whatever paint, stroke and font are set there. Segments and arcs
 * can carry arrowheads at either end, chosen by the decoration codes and drawn by paintArrow. Text
 * along a segment is drawn by transforming the graphics for a moment. The image methods block
 * until the image has loaded.
 */
package zalvaTo.gUI.view.utils;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;

import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.CoordMapper;
import zalvaTo.gUI.view.Pixel;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SegmentXY;
import zalvaTo.mathlib.TupleXY;
import zalvaTo.mathlib.VectorXY;

public class Canvas2DUtils {
	/**
	 * Decoration codes for segment and arc ends; any value other than ARROW or INVERSE_ARROW adds
	 * nothing.
	 */
	public static final int DEFAULT = 0;
	public static final int ARROW = 1;
	public static final int INVERSE_ARROW = 2;
	
	private Canvas2DUtils() {
		;
	}
	
	/**
	 * Draws a disc w pixels across. w/2 is integer division, so for odd w the disc sits half a
	 * pixel right and down: w=5 spans pix-2 to pix+3.
	 */
	public static void paint(Canvas2D canvas2D, PointXY pxy, int w) {
		CoordMapper cm = canvas2D.getCoordMapper();
		Pixel pix = cm.getPixel(pxy);
		Graphics2D g2D = canvas2D.getGraphics2D();
		g2D.fill(new Ellipse2D.Double(pix.getX()-w/2, pix.getY()-w/2, w, w));
	}
	
	/**
	 * x and y are pixel offsets from the mapped point to the start of the text baseline.
	 */
	public static void paint(Canvas2D canvas2D, String s, PointXY pxy, int x, int y) {
		CoordMapper cm = canvas2D.getCoordMapper();
		Pixel pix = cm.getPixel(pxy);
		Graphics2D g2D = canvas2D.getGraphics2D();
		g2D.drawString(s, pix.getX()+x, pix.getY()+y);
	}
	
	/**
	 * Writes s centred along the pixel segment p1 to p2 in a frame rotated to the segment's angle.
	 * A segment that points leftwards also gets a half-turn about p1 so the text is not upside
	 * down. A positive or negative align picks a side of the line, and 0 puts the baseline on it.
	 */
	public static void paint(Canvas2D canvas2D, String s, PointXY pxy1, PointXY pxy2, int align) {
		CoordMapper cm = canvas2D.getCoordMapper();
		Pixel p1 = cm.getPixel(pxy1);
		Pixel p2 = cm.getPixel(pxy2);
		
		// El sistema de coordenadas 'default' tiene el eje de ordenadas invertido!
		VectorXY xAxis = new VectorXY(1, 0);
		VectorXY p1p2 = new VectorXY(p2.getX() - p1.getX(), p2.getY() - p1.getY());
		p1p2 = p1p2.getNormalized();
		double alpha = xAxis.angleRad(p1p2, true);
		boolean invert = false;
		if ((alpha < -Math.PI/2) || (alpha > Math.PI/2))
			invert = true;
		Matrix m = new Matrix(p1.getX(), p1.getY(), alpha);
		// The half-turn is made of a shift of p1 to the origin, a negation of both axes and a
		// shift back.
		if (invert) {
			Matrix m2 = new Matrix(-p1.getX(), -p1.getY());
			Matrix m3 = new Matrix(-1, 0, 0, 0, -1, 0, 0, 0, 1);
			Matrix m4 = new Matrix(p1.getX(), p1.getY());
			m = m2.mul(m);
			m = m3.mul(m);
			m = m4.mul(m);
		}
		Graphics2D g2D = canvas2D.getGraphics2D();
		AffineTransform oldT = g2D.getTransform();
		AffineTransform newT = new AffineTransform(m.getElement(0, 0), m.getElement(0, 1), m.getElement(1, 0),
														m.getElement(1, 1), m.getElement(2, 0), m.getElement(2, 1));
		g2D.transform(newT);
		
		// Dibuja el texto
		FontMetrics metrics = g2D.getFontMetrics();
		int stringWidth = metrics.stringWidth(s);
		double totalWidth = p1.dist(p2);
		// Centres the text: a 100-pixel segment and a 40-pixel string give offset 30. In the
		// turned frame the text runs backwards, so the start moves to 70 and the string still
		// covers 30 to 70.
		double offsetX = (totalWidth-stringWidth)/2;
		if (invert)
			offsetX += stringWidth;
		double offsetY = 0;
		if (!invert) {
			if (align > 0)
				offsetY = -5;
			else if (align < 0)
				offsetY = 5 + metrics.getHeight();
		}
		else {
			// The sign cases swap with the half-turn, so a given align keeps the text on the same
			// side of the directed segment.
			if (align < 0)
				offsetY = -5;
			else if (align > 0)
				offsetY = 5 + metrics.getHeight();
		}
		// The anchor is found along the segment in pixel space and mapped through the inverse
		// matrix into the frame that drawString uses.
		TupleXY txy = m.getInverse().transform(new TupleXY(p1.getX() + p1p2.getX()*offsetX,
				  												p1.getY() + p1p2.getY()*offsetX));
		g2D.drawString(s, (float) txy.getX(), (float) (txy.getY() + offsetY));
		
		g2D.setTransform(oldT);
	}
	
	public static void paint(Canvas2D canvas2D, CircleXY cxy, boolean fill) {
		CoordMapper cm = canvas2D.getCoordMapper();
		Pixel pix = cm.getPixel(cxy.getCenter());
		double rad = cxy.getRadius();
		double vrad = cm.getViewDist(rad);
		Graphics2D g2D = canvas2D.getGraphics2D();
		if (fill)
			g2D.fill(new Ellipse2D.Double(pix.getX()-vrad, pix.getY()-vrad, 2*vrad, 2*vrad));
		else
			g2D.draw(new Ellipse2D.Double(pix.getX()-vrad, pix.getY()-vrad, 2*vrad, 2*vrad));
	}
	
	public static void paint(Canvas2D canvas2D, LineXY lxy) {
		CoordMapper cm = canvas2D.getCoordMapper();
		Dimension d = canvas2D.getDimension();
		// The world box covers the canvas plus 50 pixels on every side, so the drawn ends lie off
		// screen; a line that misses the box draws nothing.
		BoundingBox bb = new BoundingBox(cm.getPoint(-50, -50), cm.getPoint(d.width+50, d.height+50));
		SegmentXY sxy = bb.intersect(lxy);
		if (sxy != null)
			paint(canvas2D, sxy);
	}
	
	public static void paint(Canvas2D canvas2D, BoundingBox bb, boolean fill) {
		CoordMapper cm = canvas2D.getCoordMapper();
		// The rectangle is anchored at the pixel of bb.getMin(), and its width and height are
		// converted from world lengths.
		Pixel pix = cm.getPixel(bb.getMin());
		double w = cm.getViewDist(bb.getWidth());
		double h = cm.getViewDist(bb.getHeight());
		Graphics2D g2D = canvas2D.getGraphics2D();
		if (fill)
			g2D.fill(new Rectangle2D.Double(pix.getX(), pix.getY(), w, h));
		else
			g2D.draw(new Rectangle2D.Double(pix.getX(), pix.getY(), w, h));
		
	}
	
	public static void paint(Canvas2D canvas2D, SegmentXY sxy) {
		paint(canvas2D, sxy.getP1(), sxy.getP2(), DEFAULT, DEFAULT);
	}
	
	public static void paint(Canvas2D canvas2D, SegmentXY sxy, int startDecoration, int endDecoration) {
		paint(canvas2D, sxy.getP1(), sxy.getP2(), startDecoration, endDecoration);
	}
	
	public static void paint(Canvas2D canvas2D, PointXY pxy1, PointXY pxy2) {
		paint(canvas2D, pxy1, pxy2, DEFAULT, DEFAULT);
	}
	
	public static void paint(Canvas2D canvas2D, PointXY pxy1, PointXY pxy2, int startDecoration, int endDecoration) {
		// Equal points give a zero-length line and no direction for arrowheads, so nothing is
		// drawn.
		if (pxy1.equals(pxy2))
			return;
		CoordMapper cm = canvas2D.getCoordMapper();
		Pixel pix1 = cm.getPixel(pxy1);
		Pixel pix2 = cm.getPixel(pxy2);
		Graphics2D g2D = canvas2D.getGraphics2D();
		g2D.draw(new Line2D.Double(pix1.getX(), pix1.getY(), pix2.getX(), pix2.getY()));
		if ((startDecoration != DEFAULT) || (endDecoration != DEFAULT)) {
			VectorXY v = new VectorXY(pxy1, pxy2);
			VectorXY vNeg = new VectorXY(-v.getX(), -v.getY());
			// paintArrow spreads the wings along the vector it is given, so v at the start and
			// vNeg at the end make ARROW point outward and INVERSE_ARROW point inward.
			if (startDecoration == ARROW)
				paintArrow(g2D, cm, pxy1, v);
			else if (startDecoration == INVERSE_ARROW)
				paintArrow(g2D, cm, pxy1, vNeg);
			if (endDecoration == ARROW)
				paintArrow(g2D, cm, pxy2, vNeg);
			else if (endDecoration == INVERSE_ARROW)
				paintArrow(g2D, cm, pxy2, v);
		}
	}
	
	public static void paint(Canvas2D canvas2D, PointXY pxy1, PointXY pxy2, PointXY pxy3) {
		paint(canvas2D, pxy1, pxy2, pxy3, DEFAULT, DEFAULT);
	}
	
	/**
	 * Draws an arc centred on pxy3 from the direction of pxy1 to the direction of pxy2. The radius
	 * comes from pxy1 alone, so pxy2 and its arrowhead lie on the arc only when pxy2 is as far
	 * from pxy3 as pxy1 is.
	 */
	public static void paint(Canvas2D canvas2D, PointXY pxy1, PointXY pxy2, PointXY pxy3, int startDecoration, int endDecoration) {
		CoordMapper cm = canvas2D.getCoordMapper();
		Pixel pix = cm.getPixel(pxy3);
		double dist = cm.getViewDist(pxy1.dist(pxy3));
		VectorXY xAxis = new VectorXY(1, 0);
		VectorXY vxy1 = new VectorXY(pxy3, pxy1);
		VectorXY vxy2 = new VectorXY(pxy3, pxy2);
		
		// El sistema de coordenadas 'default' tiene el eje de ordenadas invertido!
		double alpha1 = -xAxis.angleDeg(vxy1, true);
		double alpha2 = -xAxis.angleDeg(vxy2, true);
		double alpha = MathUtils.absDeg(alpha2 - alpha1);
		
		Graphics2D g2D = canvas2D.getGraphics2D();
		g2D.draw(new Arc2D.Double(pix.getX()-dist, pix.getY()-dist, 2*dist, 2*dist, alpha1, alpha, Arc2D.OPEN));
		// Considerar las decoraciones, si se da el caso
		if ((startDecoration != DEFAULT) || (endDecoration != DEFAULT)) {
			// Each arrow direction is the chord between an end point and its image under a matrix
			// built from pxy3 and 5 degrees, standing in for the arc's direction at that end.
			Matrix m1 = new Matrix(pxy3, MathUtils.degToRad(-5));
			VectorXY v1 = new VectorXY(pxy1, m1.transform(pxy1));
			VectorXY v1Neg = new VectorXY(-v1.getX(), -v1.getY());
			Matrix m2 = new Matrix(pxy3, MathUtils.degToRad(5));	
			VectorXY v2 = new VectorXY(m2.transform(pxy2), pxy2);
			VectorXY v2Neg = new VectorXY(-v2.getX(), -v2.getY());
			if (startDecoration == ARROW)
				paintArrow(g2D, cm, pxy1, v1);
			else if (startDecoration == INVERSE_ARROW)
				paintArrow(g2D, cm, pxy1, v1Neg);
			if (endDecoration == ARROW)
				paintArrow(g2D, cm, pxy2, v2Neg);
			else if (endDecoration == INVERSE_ARROW)
				paintArrow(g2D, cm, pxy2, v2);
		}
	}
	
	/**
	 * Draws an open arrowhead with its tip at pxy and two wings reaching back along vxy, ending at
	 * pxy + K·(v ± 0.25·vPer). If a line width maps to 0.5 world units, K is 2. The current stroke
	 * must be a BasicStroke, or the cast throws. It is swapped for a stroke 1.5 times as wide and
	 * then restored.
	 */
	private static void paintArrow(Graphics2D g2D, CoordMapper cm, PointXY pxy, VectorXY vxy) {
		// arrow head length is four line widths, converted to world units
		VectorXY v = vxy.getNormalized();
		BasicStroke oldStroke = (BasicStroke) g2D.getStroke();
		float width = oldStroke.getLineWidth();
		BasicStroke newStroke = new BasicStroke(1.5f * width); 		
		double K = 4 * cm.getWorldDist(width);
		
		double F = 0.25;
		VectorXY vPer = v.getPerpendicular();
		PointXY pxyA = new PointXY(pxy.getX() + (v.getX() + vPer.getX()*F)*K, pxy.getY() + (v.getY() + vPer.getY()*F)*K);
		PointXY pxyB = new PointXY(pxy.getX() + (v.getX() - vPer.getX()*F)*K, pxy.getY() + (v.getY() - vPer.getY()*F)*K);
		
		Pixel pix1 = cm.getPixel(pxy);
		Pixel pix2 = cm.getPixel(pxyA);
		Pixel pix3 = cm.getPixel(pxyB);
		g2D.setStroke(newStroke);
		g2D.draw(new Line2D.Double(pix1.getX(), pix1.getY(), pix2.getX(), pix2.getY()));
		g2D.draw(new Line2D.Double(pix1.getX(), pix1.getY(), pix3.getX(), pix3.getY()));
		g2D.setStroke(oldStroke);
	}
	
	/**
	 * Blocks until img has loaded, then draws it scaled to w by h pixels at (x, y), with the
	 * canvas as image observer.
	 */
	public static void paint(Canvas2D canvas2D, Image img, int x, int y, int w, int h) {
		Graphics g = canvas2D.getGraphics2D();
		waitForImage(canvas2D, img);
		g.drawImage(img, x, y, w, h, canvas2D);
	}
	
	public static void paint(Canvas2D canvas2D, Image img, ImageFilter filter, int x, int y, int w, int h) {
		Graphics g = canvas2D.getGraphics2D();
		// The filter makes a new image from the source's producer, and that image must itself load
		// before it is drawn.
		Image filteredImg = canvas2D.createImage(new FilteredImageSource(img.getSource(), filter));
		waitForImage(canvas2D, filteredImg);
		g.drawImage(filteredImg, x, y, w, h, canvas2D);
	}
	
	/**
	 * Waits on tracker ID 0 for this one image. An interruption is printed and the method returns,
	 * so the caller draws whatever has loaded.
	 */
	private static void waitForImage(Component component, Image image) {
		MediaTracker tracker = new MediaTracker(component);
		try {
			tracker.addImage(image, 0);
			tracker.waitForID(0);
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
