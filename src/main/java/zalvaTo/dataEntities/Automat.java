package zalvaTo.dataEntities;

/**
*  Automat
 */
public abstract class Automat {

  /** Matriu de transició (nodes x arcs). */
  private int[][] m_transitionMatrix;
  /** Numero de nodes */
  private int m_nStates;
  /** Numero d'arcs. */
  private int m_nEvents;
  /** Node actual de l'autòmat */
  private int m_actualState;
  /** Valor de marca d'arc nul. */
  private static final int NULL_STATE = -1;

  /**
   *  Constructor. Crea un autòmat amb un numero de nodes i d'arcs, incialment no esta connexo,
   *  els arcs son etiquetats, aixi que s'indica quins arcs s'assigna a quines transicions.
   */
  public Automat(int nStates, int nEvents) {
    m_nStates = nStates;
    m_nEvents   = nEvents;
    m_transitionMatrix = new int[m_nStates][m_nEvents];
    for (int i = 0; i < m_nStates; i++) {
      for (int j = 0; j < m_nEvents; j++) {
	// Every cell starts as NULL_STATE, so an event with no transition set leaves the current state
	// unchanged.
	m_transitionMatrix[i][j] = NULL_STATE;
      }
    }

    // The automaton always starts in state 0.
    m_actualState = 0;
  }

  /**
   * Indica un nova transicio del autòmat.
   */
  public boolean setTransition(int inState, int outState, int event) {
    boolean ret = false;
    // Out-of-range states or events are ignored and return false. A later call for the same state
    // and event overwrites the earlier target.
    if ((inState >= 0) && (inState < m_nStates) &&
	(outState >= 0) && (outState < m_nStates) &&
	(event >= 0) && (event < m_nEvents)) {
      m_transitionMatrix[inState][event] = outState;
      ret = true;
    }
    return ret;
  }

  /**
   * Evalua el autòmat amb el event proporcionat.
   */
  public int event(int event) {
    // An out-of-range event, or one with no transition from the current state, keeps the current
    // state. The result is always the state after evaluation.
    if (event >= 0 && event < m_nEvents) {
      int state = m_transitionMatrix[m_actualState][event];
      if (state != NULL_STATE) {
	m_actualState = state;
      }
    }
    return m_actualState;
  }

  /**
   * Estableix l'estat actual de l'autòmat.
   */
  public void setState(int state) {
    // Out-of-range states are ignored without an error.
    if (state >= 0 && state < m_nStates) {
	m_actualState = state;
    }
  }

  /**
   * Retorna l'estat actual de l'autòmat.
   */
  public int getState() {
    return m_actualState;
  }


}
