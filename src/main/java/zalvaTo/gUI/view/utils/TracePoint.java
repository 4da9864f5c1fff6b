package zalvaTo.gUI.view.utils;

import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.IntersectionException;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;

/**
 * Position of a constraint label. It is stored either absolutely or relative to the two geometric
 * references of the constraint (PointXY, LineXY or CircleXY), so that it follows them.
 * A relative value holds the coordinates in a frame built from the references. With a line, the
 * origin is the foot of the other reference on it (a circle stands for its center), or the
 * intersection of two lines, and the x axis is the unit vector along the line. Otherwise the
 * origin is the first point and the x axis goes to the second one, so the position follows and
 * scales with them (a unit axis when they coincide).
 */
public class TracePoint
{
	private PointXY value;
	private boolean relative;

	/** Restores a stored value, absolute or relative */
	public TracePoint(PointXY value, boolean relative)
	{
		this.value = value;
		this.relative = relative;
	}

	/** Absolute position, stored relative to the references */
	public TracePoint(PointXY absolute, PointXY ref1, PointXY ref2)
	{
		setRelative(absolute, ref1, ref2);
	}

	public boolean isRelative()
	{
		return relative;
	}

	/** @return the stored value, which is what a file holds */
	public PointXY getValue()
	{
		return value;
	}

	/** Turns the stored absolute value into a relative one */
	public void setRelative(Object ref1, Object ref2)
	{
		setRelative(value, ref1, ref2);
	}

	public void setRelative(PointXY absolute, Object ref1, Object ref2)
	{
		double[] f = getFrame(ref1, ref2);
		double dx = absolute.getX() - f[0];
		double dy = absolute.getY() - f[1];
		double l2 = f[2] * f[2] + f[3] * f[3];
		value = new PointXY((dx * f[2] + dy * f[3]) / l2, (dy * f[2] - dx * f[3]) / l2);
		relative = true;
	}

	public PointXY getAbsolute(Object ref1, Object ref2)
	{
		if (!relative)
			return value;
		double[] f = getFrame(ref1, ref2);
		double x = value.getX();
		double y = value.getY();
		return new PointXY(f[0] + x * f[2] - y * f[3], f[1] + x * f[3] + y * f[2]);
	}

	/** @return origin x, origin y and the x axis of the frame of the references */
	private static double[] getFrame(Object ref1, Object ref2)
	{
		LineXY l = null;
		Object other = null;
		if (ref1 instanceof LineXY)
		{
			l = (LineXY)ref1;
			other = ref2;
		}
		else if (ref2 instanceof LineXY)
		{
			l = (LineXY)ref2;
			other = ref1;
		}
		if (l != null)
		{
			PointXY o;
			if (other instanceof LineXY)
			{
				try
				{
					o = l.intersect((LineXY)other);
				}
				catch (IntersectionException e)
				{
					o = getFoot(new PointXY(0, 0), l);
				}
			}
			else
				o = getFoot(getPoint(other), l);
			return new double[] {o.getX(), o.getY(), -l.getB(), l.getA()};
		}
		PointXY p1 = getPoint(ref1);
		PointXY p2 = getPoint(ref2);
		double ux = p2.getX() - p1.getX();
		double uy = p2.getY() - p1.getY();
		if (MathUtils.equals(Math.sqrt(ux * ux + uy * uy), 0.0))
		{
			ux = 1.0;
			uy = 0.0;
		}
		return new double[] {p1.getX(), p1.getY(), ux, uy};
	}

	private static PointXY getPoint(Object ref)
	{
		if (ref instanceof CircleXY)
			return ((CircleXY)ref).getCenter();
		return (PointXY)ref;
	}

	/** The point of the line nearest to p */
	private static PointXY getFoot(PointXY p, LineXY l)
	{
		double d = p.dist(l);
		return new PointXY(p.getX() - d * l.getA(), p.getY() - d * l.getB());
	}
}
