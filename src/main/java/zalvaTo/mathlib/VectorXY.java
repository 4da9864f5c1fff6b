package zalvaTo.mathlib;

public class VectorXY extends TupleXY {
	
	public VectorXY() {
		super();
	}
	
	public VectorXY(VectorXY v) {
		super(v.getX(), v.getY());
	}
	
	public VectorXY(double d1, double d2) {
		super(d1,d2);
	}
	
	/**
	 * Vector from p1 to p2. Example: p1=(1,2) and p2=(4,6) give <3,4>.
	 */
	public VectorXY(PointXY p1, PointXY p2) {
		super(p2.getX()-p1.getX(), p2.getY()-p1.getY());
	}
	
	/**
	Calcula la longitud del vector
	@return La longitud del vector
	*/
	public double length() {
		// Example: <3,4> has length 5.
		return Math.sqrt(x*x+y*y);
	}
	
	/**
	Producto escalar
	@return Real del producto escalar con el vector "v"
	*/
	public double dot(VectorXY v) {
		return x*v.getX()+y*v.getY();	
	}
	
	/**
	Normaliza un vector
	@return Un vector unitario con la misma dirección y sentido
	*/
	public VectorXY getNormalized() {
		// For a zero vector l is 0, and both components become NaN.
		double l = length();
		return new VectorXY(x/l,y/l);
	}
	
	/**
	Vector perpendicular (90 grados en sentido anti-horario)
	@return El vector perpendicular correspondiente
	*/
	public VectorXY getPerpendicular() {
		// Example: <1,0> becomes <0,1>.
		return new VectorXY(-y,x);
	}

	/**
	Indica si un vector es perpendicular a otro
	@return Cierto si el vector "v" forma 90 grados con el vector
	*/
	public boolean isPerpendicularTo(VectorXY v) {
		// A zero vector counts as perpendicular to every vector.
		return MathUtils.equals(v.dot(this),0);
	}
	
	/**
	Indica si un vector es paralelo a otro
	@return Cierto si el vector "v" es paralelo al vector
	*/
	public boolean isParallelTo(VectorXY v) {
		// Tests whether the cross product is zero. A zero vector counts as parallel to every
		// vector.
		return MathUtils.equals(x*v.getY(), y*v.getX());
	}
	
	/*
	Angulo desde este vector hasta el vector "v", medido en sentido anti-horario, en radianes dentro del intervalo [0, 2*PI).
	@return Un angulo
	*/
	public double angle(VectorXY v) {
		double vx = v.getX();
		double vy = v.getY();
		// Fast path when this is the x axis: v's angle is taken by quadrant. The general case
		// below recurses into this branch, because vaux is exactly <1,0>.
		if(MathUtils.equals(x,1) && MathUtils.equals(y,0)) {
			if(MathUtils.equals(vx,0)) {
				// A zero v gives angle 0.
				if(MathUtils.equals(vy,0)) return 0.0;
				if(MathUtils.greater(vy, 0)) return Math.PI*0.5;
				return Math.PI*1.5;
			}
			if(MathUtils.greater(vx,0)) {
				if(MathUtils.equals(vy,0)) return 0.0;
				if(MathUtils.greater(vy, 0)) return Math.atan(vy/vx);
				// atan lies in (-PI/2, PI/2), so the fourth quadrant needs 2*PI added. Example:
				// <1,-1> gives -PI/4+2*PI = 7*PI/4.
				return Math.atan(vy/vx) + Math.PI*2.0;
			}
			if(MathUtils.less(vx, 0)) {
				if(MathUtils.equals(vy, 0)) return Math.PI;
				// Second and third quadrants add PI. Example: <-1,-1> gives PI/4+PI = 5*PI/4.
				return Math.atan(vy/vx) + Math.PI;
			}
		}
		//Vector de referencia <1,0> 
		VectorXY vaux = new VectorXY(1,0);
		
		//Angulo de cada vector con el de referencia
		double a1 = vaux.angle(this);
		double a2 = vaux.angle(v);
		
		//Calculo el angulo entre los dos vectores
		double alpha = a2 - a1;
		// Wraps a negative difference into [0, 2*PI). Example: a1=3*PI/2 and a2=PI/2 give -PI,
		// which becomes PI.
		if(MathUtils.less(alpha,0.0)) alpha += Math.PI*2.0;
		return alpha;
	}

	/*
	Angulo entre dos vectores, en radianes dentro del intervalo [0, PI].
	@return Un angulo
	*/
	public double angleRad(VectorXY v) {
		return angleRad(v,false);
	}
	
	/*
	Angulo entre dos vectores, en radianes dentro del intervalo [0, PI]. Si "sign" es cierto, el ángulo es negativo cuando "v" queda en sentido horario respecto a este vector.
	@return Un angulo
	*/
	public double angleRad(VectorXY v, boolean sign) {
		//Calculo el ángulo mediante el producto escalar
		double num = dot(v);
		double den = length() * v.length();
		// If either vector has zero length, the angle is taken as 0.
		if(MathUtils.equals(den, 0)) return 0;
		double q = num / den;
		//Forzo el ángulo si se salen del domini
		if(MathUtils.equals(q, 1)) q = 1;
		else if(MathUtils.equals(q, -1)) q = -1;
		//Calculo el ángulo mediante acos
		double alpha = Math.acos(q);
		// det is the 2D cross product. A negative det means v lies clockwise from this, so the
		// angle is reported as negative.
		if(sign) {
			//Calculo el ángulo mediante el producto vectorial
			double det = x*v.getY() - v.getX()*y;
			//El angulo se ajusta para que calcule correctamente
			//el ángulo respecto al this
			if(MathUtils.less(det, 0)) alpha = -alpha;
		}
		return alpha;
	}
	
	/*
	Angulo entre dos vectores, en grados dentro del intervalo [0, 180].
	@return Un ángulo
	*/
	public double angleDeg(VectorXY v) {
		return MathUtils.radToDeg(angleRad(v));
	}

	/*
	Angulo entre dos vectores, en grados dentro del intervalo [0, 180]. Si "sign" es cierto, el ángulo es negativo cuando "v" queda en sentido horario respecto a este vector.
	@return Un ángulo
	*/
	public double angleDeg(VectorXY v, boolean sign) {
		return MathUtils.radToDeg(angleRad(v,sign));
	}

	/**
	 * Repeated so that the Matrix overload for VectorXY is selected.
	 */
	public Transformable transform(Matrix m) throws TransformMatrixException {
		return m.transform(this);
	}
	
	public String toString() {
		return new StringBuilder().append("<").append(x).append(",").append(y).append(">").toString();
	}
}
