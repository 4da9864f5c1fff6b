/*
 * Draws a circle model element by stretching an appearance's texture image over the circle's pixel
 * bounding square, optionally through an image filter. One shared instance is handed out by
 * create(). The ViewElement overload looks up the element's circle in the model and passes it to
 * the canvas overload, which maps the world centre and radius to pixels, draws, and returns the
 * world-space square.
 */
package zalvaTo.xUI.view.paint.tex;

import java.awt.Image;
import java.awt.image.ImageFilter;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.CoordMapper;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.Painter;
import zalvaTo.gUI.view.Pixel;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.img.Images;
import zalvaTo.xUI.view.paint.CirclePainter;

public class TextureCirclePainter extends CirclePainter {

	// **********************************************************************
	// * Static singleton instance of this painter.
	// **********************************************************************

	private static final TextureCirclePainter painter = new TextureCirclePainter();

	// **********************************************************************
	// * Constructors
	// **********************************************************************

	/**
	 * Constructor for the circle painter. Its purpose is to draw an xUI
	 * CircleXY object with a Texture-based drawing mechanism.
	 */
	private TextureCirclePainter() {
		// Replaces the inherited default appearance with one whose texture is Images.PIC2.
		apDefault = new Appearance();
		apDefault.setTexture(Images.PIC2);
	}

	// **********************************************************************
	// * Static creator to ensure unique instantiation.
	// **********************************************************************

	public static Painter create() {
		return painter;
	}

	// **********************************************************************
	// * Type implemented methods
	// **********************************************************************

	public BoundingBox paint(ViewElement ve) {
		ModelView mv = ve.getModelView();
		ProblemModel model = (ProblemModel) mv.getModel();

		MECircle mec = (MECircle) ve.getModelElement();
		// The circle's geometry is resolved against the problem model, so the model cast above
		// must succeed first.
		CircleXY cxy = mec.getCircleXY(model);

		return paint(mv.getCanvas2D(), ve.getAppearance(), cxy);
	}

	/**
	 * Draws the texture scaled to the circle's bounding square. The returned
	 * BoundingBox is a reference in world coordinates.
	 */
	public BoundingBox paint(Canvas2D c, Appearance a, CircleXY cxy) {
		CoordMapper cm = c.getCoordMapper();
		Pixel ct = cm.getPixel(cxy.getCenter());
		// The cast truncates toward zero, so a view radius of 10.7 gives rd 10 and a drawn square
		// 20 pixels wide.
		int rd = (int) cm.getViewDist(cxy.getRadius());
		Image tex = a.getTexture();
		if (tex != null) {
			ImageFilter filter = a.getFilter();
			// A filter is optional; without one the texture is drawn unfiltered into the same
			// square.
			if (filter != null)
				Canvas2DUtils.paint(c, tex, filter, ct.getX() - rd, ct.getY() - rd, 2 * rd, 2 * rd);
			else
				Canvas2DUtils.paint(c, tex, ct.getX() - rd, ct.getY() - rd, 2 * rd, 2 * rd);
		} else
			System.out.println("TextureCirclePainter: null texture");
		// Built from the exact world radius rather than the truncated pixel radius, so it can be
		// slightly larger than what was drawn; centre (2,3) and radius 1 give (1,2) to (3,4).
		return new BoundingBox(cxy.getCenterX() - cxy.getRadius(), cxy.getCenterY() - cxy.getRadius(), cxy.getCenterX()
				+ cxy.getRadius(), cxy.getCenterY() + cxy.getRadius());
	}
}
