package drateRa;

import zalvaTo.dataEntities.graph.Edge;

/**
 * Edge between two ColoredVertex with a color at each end. Colors are the literals "EO" (no
 * color), "ER", "ERY", "ERN", "EGY" and "EGN", compared with ==. Equality is identity, so parallel
 * edges stay distinct.
 */
public class ColoredEdge implements Edge {

	private ColoredVertex source;
	private ColoredVertex dest;
	private String sourceColor;
	private String destColor;

	// Wraps any edge; each end is wrapped as a new, uncolored ColoredVertex.
	public ColoredEdge(Edge e)
	{
		this(vertex(e.getSource()), vertex(e.getDest()));
	}

	public ColoredEdge(ColoredVertex v1, ColoredVertex v2)
	{
		this(v1, v2, "EO", "EO");
	}

	public ColoredEdge(ColoredVertex v1, ColoredVertex v2, String c1, String c2)
	{
		source = v1;
		dest = v2;
		sourceColor = c1;
		destColor = c2;
	}

	private static ColoredVertex vertex(Object o)
	{
		if (o instanceof ColoredVertex)
			return new ColoredVertex((ColoredVertex) o);
		return new ColoredVertex(o);
	}

	public ColoredVertex getSource()
	{
		return source;
	}

	public ColoredVertex getDest()
	{
		return dest;
	}

	public boolean contains(Object v)
	{
		return source.equals(v) || dest.equals(v);
	}

	public ColoredVertex opposite(Object v)
	{
		if (source.equals(v))
			return dest;
		else if (dest.equals(v))
			return source;
		return null;
	}

	// The color of the end at v.
	public String getColor(ColoredVertex v)
	{
		if (source.equals(v))
			return sourceColor;
		else if (dest.equals(v))
			return destColor;
		return null;
	}

	public void setColor(ColoredVertex v, String c)
	{
		if (source.equals(v))
			sourceColor = c;
		else if (dest.equals(v))
			destColor = c;
	}

	public String getSourceColor()
	{
		return sourceColor;
	}

	public String getDestColor()
	{
		return destColor;
	}

	public void setSourceColor(String c)
	{
		sourceColor = c;
	}

	public void setDestColor(String c)
	{
		destColor = c;
	}

	@Override
	public String toString()
	{
		return "(" + source + " " + sourceColor + ", " + destColor + " " + dest + ")";
	}
}
