/*
 * Mutable integer pixel position with value equality: two pixels with the same x and y are equal
 * and hash alike, so they can serve as map keys while left unchanged.
 */
package zalvaTo.gUI.view;

/**
 * A point of the view, in pixels.
 */
public class Pixel
{
	private int x, y;

	public Pixel()
	{
		this(0, 0);
	}

	public Pixel(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public int getX() {return x;}

	public int getY() {return y;}

	public void setX(int x) {this.x = x;}

	public void setY(int y) {this.y = y;}

	public void set(Pixel p)
	{
		x = p.x;
		y = p.y;
	}

	public double dist(Pixel p)
	{
		// Casting before multiplying keeps each square in double, so large offsets do not overflow
		// int; e.g. (0,0) to (3,4) gives 5.
		return Math.sqrt((double)(x-p.x)*(x-p.x) + (double)(y-p.y)*(y-p.y));
	}

	public boolean equals(Object o)
	{
		return (o instanceof Pixel) && ((Pixel)o).x == x && ((Pixel)o).y == y;
	}

	public int hashCode()
	{
		return 31*x + y;
	}

	public String toString()
	{
		return "(" + x + "," + y + ")";
	}
}
