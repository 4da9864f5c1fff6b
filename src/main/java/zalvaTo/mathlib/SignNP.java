package zalvaTo.mathlib;

/**
Representa el valor de un signo, tomando valores en el conjunto {-1,1}.
*/
public class SignNP {
	/**
	Valor +1
	*/
	public static final byte POSITIVE = 1;
	/**
	Valor -1
	*/
	public static final byte NEGATIVE = -1;
	/**
	Valor +1 si el signo es positivo, y -1 si es negativo.
	*/
	private byte value;
	
	/**
	Constructor por defecto 
	Crea el signo positivo	
	*/
	public SignNP() {
		// The default sign is POSITIVE.
		value = POSITIVE;
	}
	
	/**
	Constructor de copia
	*/
	public SignNP(SignNP s) {
		// Passes the byte through the double constructor, and setValue maps +1 and -1 back to
		// themselves.
		this(s.value);
	}
	
	/**
	Se crea un signo a partir de un reale ENT.
	Si el reale es >= 0 el signo sera POSITIVE y si no será NEGATIVE
	@param ENT d: un reale
	*/
	public SignNP(double d) {
		setValue(d);
	}
	
	/**
	Se crea un signo a partir de tres puntos. El signo será POSITIVE si p3 queda en el lado no negativo de la recta que pasa por p2 y p1, y si no será NEGATIVE
	@param ENT p1: Primer punto
	@param ENT p2: Segundo punto
	@param ENT p3: Punto exterior al segmento dado por p1,p2
	*/
	public SignNP(PointXY p1, PointXY p2, PointXY p3) {
		// Builds the line from p2 to p1. Swapping p1 and p2 therefore flips the resulting sign.
		this(p3,new LineXY(p2,p1));
	}
	
	/**
	Se crea un signo a partir de un punto y una recta. El signo será POSITIVE si la distancia de p respecto a l es >= 0; y sera NEGATIVE si es < 0
	@param ENT p: Un punto
	@param ENT l: Una recta
	*/
	public SignNP(PointXY p, LineXY l) {
		this(p.dist(l));
	}
	
	/**
	Se crea un signo a partir de dos rectas. El signo será NEGATIVE si el producto escalar de sus vectores directores es < 0; y será POSITIVE en caso contrario
	@param ENT l1: Primer recta
	@param ENT l2: Segunda rectas	
	*/
	public SignNP(LineXY l1, LineXY l2) {
		VectorXY v1 = l1.getVector();
		VectorXY v2 = l2.getVector();
		double d = v1.dot(v2);
		// A dot product within tolerance of zero (perpendicular lines) is forced to POSITIVE
		// rather than left to setValue.
		if(MathUtils.different(d,0)) setValue(d);
		else setValue(1);
	}
	
	/**
	Crea un signo a partir de dos circulos. El signo es POSITIVE si la distancia entre los centros es >= que el radio mayor, i NEGATIVE en cas contrari
	@param ENT c1: Primer circulo
	@param ENT c2: Segon circulo	
	*/
	public SignNP(CircleXY c1, CircleXY c2) {
		// Example: centres 5 apart with radii 3 and 2 give 5-3=2, which is POSITIVE. Centres 1
		// apart give -2, which is NEGATIVE.
		this(c1.getCenter().dist(c2.getCenter()) - MathUtils.max(c1.getRadius(), c2.getRadius()));
	}
	
	/**
	Se crea un signo a partir de un valor. El signo será positive si "d" es  mayor o igual a 0. si es menor, sera negative.
	@param ENT d: real.
	*/
	private void setValue(double d) {
		// Because greaterEq uses MathUtils tolerance, a value equal to zero maps to POSITIVE.
		if (MathUtils.greaterEq(d,0)) this.value = POSITIVE; else this.value = NEGATIVE; 
	}
	
	/**
	Obtiene el valor del signo.
	@return : El valor del signo.
	*/
	public int getValue() {return value;}
	
	//
	//Comprueba si el signo es positive
	//@return : Cierto si y solonlosi el signo es POSITIVE.
	
	public boolean isPositive() {
		if (value == POSITIVE) return true;
		else return false;	
	}
	
	//
	//Comprueba si el signo es nergative
	//@return : Cierto si y solonlosi el signo es nergative.
	//
	public boolean isNegative() {
		if (value == NEGATIVE) return true;
		else return false;
	}
	
	//
	//Niega el valor del signo, o lo que es lo mismo, sera positive si es negative, y serlo nergative si era POSITIVE
	//@return : Un nuevo signo con el valor negado
	//
	public SignNP neg() {
		//POSITIVE=1, NEGATIVE=-1
		return new SignNP(-value);
	}
	
	/**
	Multiplica el signo por un numero. El numero devuelto tendrá el mismo valor absolut que c y signo POSITIVE o nergative segun sea el signo respectivamente.
	@param ENT c: Un valor
	@return : realea cuyo valor es c, pero el signo puede ser diferente
	*/
	public double mul(double c) {
		// The result's sign is the product of both signs, so NEGATIVE.mul(-3) is 3, not -3.
		return c*value;
	}
	
	/**
	Compara con otro signo
	@param ENT s: Un signo
	@return : Cierto si y solonlosi ambos signos tienen el mismo valor
	*/
	public boolean equals(SignNP s) {
		// This overloads equals and does not override equals(Object), so collections compare
		// SignNP by identity.
		if (value == s.getValue()) return true;
		return false;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("(").append(value).append(")").toString();
	}
}
