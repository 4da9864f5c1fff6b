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
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.img.Images;
import zalvaTo.xUI.view.paint.PointPainter;

/**
 * Stateless singleton that draws a point as a square texture of the appearance's point size.
 */
public class TexturePointPainter extends PointPainter {

	// **********************************************************************
	// * Static singleton instance of this painter.
	// **********************************************************************

	private static final TexturePointPainter painter = new TexturePointPainter();

	// **********************************************************************
	// * Constructors
	// **********************************************************************

	/**
	 * Constructor for the point painter. Its purpose is to draw an xUI PointXY
	 * object with a Texture-based drawing mechanism.
	 */
	private TexturePointPainter() {
		apDefault = new Appearance();
		apDefault.setTexture(Images.PIC1);
		// The point size is in pixels, so the drawn square keeps the same screen size at any zoom.
		apDefault.setPointSize(15);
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

		// The model must be a ProblemModel and the element an MEPoint, or these casts throw
		// ClassCastException.
		MEPoint mep = (MEPoint) ve.getModelElement();
		PointXY pxy = mep.getPointXY(model);

		// Null name, because this painter never draws names.
		return paint(mv.getCanvas2D(), ve.getAppearance(), pxy, null);
	}

	/**
	 * Draws the texture as a square of the point size centered on the point.
	 * The returned BoundingBox is a reference in world coordinates. The name
	 * is not drawn.
	 */
	public BoundingBox paint(Canvas2D c, Appearance a, PointXY pxy, String name) {
		CoordMapper cm = c.getCoordMapper();
		Pixel pix = cm.getPixel(pxy);
		int size = a.getPointSize();
		Image tex = a.getTexture();
		// A null texture only prints a message. The bounding box is still returned.
		if (tex != null) {
			ImageFilter filter = a.getFilter();
			if (filter != null)
				Canvas2DUtils.paint(c, tex, filter, pix.getX() - size / 2, pix.getY() - size / 2, size, size);
			else
				Canvas2DUtils.paint(c, tex, pix.getX() - size / 2, pix.getY() - size / 2, size, size);
		} else
			System.out.println("TexturePointPainter: null texture");

		// The integer division truncates. With size 15 the image spans pix-7 to pix+8, while the
		// box is only 7 pixels each way, one pixel narrower on odd sizes.
		double d = cm.getWorldDist(size / 2);
		return new BoundingBox(pxy.getX() - d, pxy.getY() - d, pxy.getX() + d, pxy.getY() + d);
	}
}
