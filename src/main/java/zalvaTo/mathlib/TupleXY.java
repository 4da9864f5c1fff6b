package zalvaTo.mathlib;

/**
 * Base of PointXY and VectorXY. The fields are protected so that subclass constructors can set
 * them directly.
 */
public class TupleXY implements Transformable {
	
	protected double x,y;

	public TupleXY() {
		y = x = 0;
	}
	
	public TupleXY(TupleXY t) {
		this(t.getX(), t.getY());
	}
	
	public TupleXY(double d1, double d2) {
		x = d1;
		y = d2;
	}
	
	/**
	 * Devuelve la primera componente del tuple.
	 * @return La primera componente del tuplo
	 */
	public double getX() {return x;}
	
	/**
	 * Devuelve la segunda componente del tuple.
	 * @return La segunda componente del tuplo
	 */
	public double getY() {return y;}
	
	/**
	 * Comprueba que ambas componentes son cero.
	 * @return CIERTO si ambas componentes son cero
	 */
	public boolean isZero() {
		return MathUtils.equals(x,y,0);
	}
	
	/**
	 * Hace la suma.
	 * @param t: Un tuple.
	 * @return El nuevo tuple del resultado de la suma
	 */
	public TupleXY add(TupleXY t) {
		// add, sub, mul, neg, abs and swap always return a plain TupleXY, even when called on a
		// PointXY or VectorXY.
		return new TupleXY(x+t.getX(), y+t.getY());
	}
	
	/**
	 * Hace la resta.
	 * @param t: Un tuple.
	 * @return El nuevo tuple del resultado de la resta
	 */
	public TupleXY sub(TupleXY t) {
		return new TupleXY(x-t.getX(), y-t.getY());
	}
	
	/**
	 * Multiplica un tuple por un real.
	 * @param d: Una real.
	 * @return Un nuevo tuple resultante del producto
	 */
	public TupleXY mul(double d) {
		return new TupleXY(x*d,y*d);
	}
	
	/**
	 * Li canvia el signe a les components.
	 * @return Un nou tuple amb les components canviades de signe
	 */
	public TupleXY neg() {
		return new TupleXY(-x,-y);
	}

	/**
	 * Torna les components del tuple en valor absolut. 
	 * @return Un tuple nou amb les components en valor absolut.
	 */
	public TupleXY abs() {
		return new TupleXY(MathUtils.absVal(x), MathUtils.absVal(y));
	}

	/**
	 * Inverteix les components del tuple. 
	 * @return Un tuple nou amb les components invertides.
	 */
	public TupleXY swap() {
		// Example: [3,5] becomes [5,3].
		return new TupleXY(y,x);
	}
	
	/**
	 * Transforma un tuple mediante una matriz de transformación.
	 * @param m: Una matriz de transformación.
	 * @return El nuevo tuple una transformación.
	 */
	public Transformable transform(Matrix m) throws TransformMatrixException {
		// PointXY and VectorXY repeat this body so that "this" has their own static type when the
		// Matrix overload is chosen.
		return m.transform(this);
	}
	
	/**
	 * Comprueba si un tupla es igual a otro.
	 * @param t: Un tuple.
	 * @return Cierto si son iguales.
	 */
	public boolean equals(TupleXY t) {
		// Compares each component with MathUtils tolerance. This is an overload, so equals(Object)
		// still compares by identity.
		if(MathUtils.equals(x,t.getX()) && MathUtils.equals(y,t.getY())) return true;
		return false;
	}
	
	public String toString() {
		return new StringBuilder("[").append(x).append(",").append(y).append("]").toString();
	}
	
}
