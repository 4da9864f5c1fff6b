package zalvaTo.mathlib;

/**
 * Objecte geometric que es pot transformar amb una matriu.
 */
public interface Transformable {

  /** Retorna l'objecte transformat per la matriu m. */
  Transformable transform(Matrix m) throws TransformMatrixException;
}
