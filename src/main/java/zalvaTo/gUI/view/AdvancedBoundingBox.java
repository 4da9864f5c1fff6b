package zalvaTo.gUI.view;

import zalvaTo.mathlib.PointXY;

/**
 * A box with the point that is put on the grid when the element moves with grid adjustment. The
 * point is often a trace point, which may be null: the center is used then.
 */
public class AdvancedBoundingBox extends BoundingBox
{
	private PointXY adjust;

	public AdvancedBoundingBox(PointXY a, PointXY b, PointXY adjust)
	{
		super(a, b);
		this.adjust = adjust;
	}

	public AdvancedBoundingBox(double x1, double y1, double x2, double y2, PointXY adjust)
	{
		super(x1, y1, x2, y2);
		this.adjust = adjust;
	}

	public PointXY getAdjustPoint()
	{
		return (adjust != null) ? adjust : getCenter();
	}
}
