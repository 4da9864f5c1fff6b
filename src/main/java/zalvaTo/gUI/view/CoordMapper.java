package zalvaTo.gUI.view;

import java.util.Observable;

import zalvaTo.mathlib.PointXY;

/**
 * Maps world coordinates to pixels and back: pixel = (world - origin) * ppu. World y grows
 * downward like the screen's, there is no flip. Observers are told of every change.
 */
public class CoordMapper extends Observable
{
	/** World point shown at pixel (0,0) */
	private double ox, oy;
	/** Pixels per world unit, always > 0 */
	private double ppu;

	public CoordMapper()
	{
		this(0.0, 0.0, 50.0);
	}

	public CoordMapper(double ox, double oy, double ppu)
	{
		this.ox = ox;
		this.oy = oy;
		this.ppu = ppu;
	}

	public Pixel getPixel(PointXY p)
	{
		return getPixel(p.getX(), p.getY());
	}

	public Pixel getPixel(double x, double y)
	{
		return new Pixel((int)Math.round((x-ox)*ppu), (int)Math.round((y-oy)*ppu));
	}

	public PointXY getPoint(Pixel p)
	{
		return getPoint(p.getX(), p.getY());
	}

	public PointXY getPoint(int x, int y)
	{
		return new PointXY(ox + x/ppu, oy + y/ppu);
	}

	public double getViewDist(double worldDist)
	{
		return worldDist*ppu;
	}

	public double getWorldDist(double pixels)
	{
		return pixels/ppu;
	}

	public double getPPU()
	{
		return ppu;
	}

	/** Scales by factor about the pixel p, which keeps showing the same world point */
	public void zoom(double factor, Pixel p)
	{
		PointXY fixed = getPoint(p);
		ppu *= factor;
		set(fixed.getX() - p.getX()/ppu, fixed.getY() - p.getY()/ppu, ppu);
	}

	/** Shifts the view so that the world follows a move of dx, dy pixels */
	public void move(int dx, int dy)
	{
		set(ox - dx/ppu, oy - dy/ppu, ppu);
	}

	public void set(double ox, double oy, double ppu)
	{
		this.ox = ox;
		this.oy = oy;
		this.ppu = ppu;
		setChanged();
		notifyObservers();
	}
}
