package zalvaTo.gUI.view;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SegmentXY;

/**
 * Axis-aligned box in world units. The corners are kept as min and max, whatever order they are
 * given in.
 */
public class BoundingBox
{
	protected double minX, minY, maxX, maxY;

	public BoundingBox(double x1, double y1, double x2, double y2)
	{
		minX = Math.min(x1, x2);
		minY = Math.min(y1, y2);
		maxX = Math.max(x1, x2);
		maxY = Math.max(y1, y2);
	}

	public BoundingBox(PointXY p1, PointXY p2)
	{
		this(p1.getX(), p1.getY(), p2.getX(), p2.getY());
	}

	/** Grows the box to take in p; a null point is ignored */
	public void expand(PointXY p)
	{
		if (p == null) return;
		minX = Math.min(minX, p.getX());
		minY = Math.min(minY, p.getY());
		maxX = Math.max(maxX, p.getX());
		maxY = Math.max(maxY, p.getY());
	}

	public PointXY getMin()
	{
		return new PointXY(minX, minY);
	}

	public PointXY getCenter()
	{
		return new PointXY((minX + maxX) / 2, (minY + maxY) / 2);
	}

	public double getWidth()
	{
		return maxX - minX;
	}

	public double getHeight()
	{
		return maxY - minY;
	}

	/** @return true when the box b lies wholly inside this one */
	public boolean contains(BoundingBox b)
	{
		return b.minX >= minX && b.maxX <= maxX && b.minY >= minY && b.maxY <= maxY;
	}

	/**
	 * The part of the line inside the box, from the points where it crosses the box sides; null
	 * when the line misses the box.
	 */
	public SegmentXY intersect(LineXY l)
	{
		double a = l.getA(), b = l.getB(), c = l.getC();
		List pts = new ArrayList(4);
		// a*x+b*y+c=0 is cut with the vertical sides, then with the horizontal ones
		if (MathUtils.different(b, 0.0))
		{
			addIfInside(pts, minX, -(a*minX + c)/b);
			addIfInside(pts, maxX, -(a*maxX + c)/b);
		}
		if (MathUtils.different(a, 0.0))
		{
			addIfInside(pts, -(b*minY + c)/a, minY);
			addIfInside(pts, -(b*maxY + c)/a, maxY);
		}
		if (pts.size() == 0) return null;
		// The two points farthest apart are the ends (a corner can be found twice)
		PointXY p1 = (PointXY)pts.get(0), p2 = p1;
		for (int i = 0 ; i < pts.size() ; i++)
			for (int j = i+1 ; j < pts.size() ; j++)
				if (((PointXY)pts.get(i)).dist((PointXY)pts.get(j)) > p1.dist(p2))
				{
					p1 = (PointXY)pts.get(i);
					p2 = (PointXY)pts.get(j);
				}
		return new SegmentXY(p1, p2);
	}

	private void addIfInside(List pts, double x, double y)
	{
		if (MathUtils.greaterEq(x, minX) && MathUtils.lessEq(x, maxX)
		 && MathUtils.greaterEq(y, minY) && MathUtils.lessEq(y, maxY))
			pts.add(new PointXY(x, y));
	}
}
