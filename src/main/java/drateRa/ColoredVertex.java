/*
 * Pairs any object with a mutable colour string, which ColoredGraph sets to VO, VG or VR. Equality
 * compares only the wrapped objects, and hashCode parses the object's toString as an int. A colour
 * change therefore never moves a vertex inside a Hashtable, and a non-numeric object makes hashing
 * throw NumberFormatException.
 */
package drateRa;

public class ColoredVertex {

	public final static String VERTEX_NO_COLOR = "VO";
	public final static String VERTEX_COLOR_GREEN = "VG";
	public final static String VERTEX_COLOR_RED = "VR";
	
	private Object object;
	private String color;
	
	public ColoredVertex(Object o)
	{
		object = o;
		color = ColoredVertex.VERTEX_NO_COLOR;
	}
	
	public ColoredVertex(Object o, String c)
	{
		object = o;
		color = c;
	}

	public ColoredVertex(ColoredVertex cv)
	{
		// The copy keeps the object but starts uncoloured.
		object = cv.getObject();
		color = ColoredVertex.VERTEX_NO_COLOR;
	}
	
	public static void main(String[] args)
	{
		System.out.println("Hello!");
	}
	
	public Object getObject()
	{
		return object;
	}

	public String getColor()
	{
		return this.color;
	}
	
	public void setColor(String s)
	{
		this.color = s;
	}
	
	@Override
	public String toString()
	{
		return "[" + object + ", " + color + "]";
	}
	
	@Override
	public int hashCode() {
		return Integer.parseInt(object.toString());
	}

	@Override
	public boolean equals(Object v) {
		if (v instanceof ColoredVertex)
		{
			if (((ColoredVertex)v).getObject().equals(object))
				return true;
			else
				return false;
		}
		
		return false;
	}
	
}
