package zalvaTo.gUI.i18n;

import java.text.NumberFormat;

import zalvaTo.mathlib.TupleXY;

/**
 * Locale-aware text of numbers and coordinates.
 */
public final class ObjectFormat
{
	private ObjectFormat()
	{
	}

	/** At most three fraction digits, in the default locale */
	public static String format(double d)
	{
		return NumberFormat.getInstance().format(d);
	}

	public static String format(double d, int minFractionDigits, int maxFractionDigits)
	{
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(minFractionDigits);
		nf.setMaximumFractionDigits(maxFractionDigits);
		return nf.format(d);
	}

	/** A tuple gives "(x , y)" and a number the text of format(double) */
	public static String format(Object o)
	{
		if (o instanceof TupleXY)
			return "(" + format(((TupleXY)o).getX()) + " , " + format(((TupleXY)o).getY()) + ")";
		if (o instanceof Number)
			return format(((Number)o).doubleValue());
		return String.valueOf(o);
	}
}
