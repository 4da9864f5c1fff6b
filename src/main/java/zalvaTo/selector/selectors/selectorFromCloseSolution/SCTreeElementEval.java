package zalvaTo.selector.selectors.selectorFromCloseSolution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.constructor.Context;
import zalvaTo.constructor.EvalState;
import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.PlanFragmentState;
import zalvaTo.constructor.TreeElement;
import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.SignNP;

/** Hereda el TreeElement dentro del arbol de evaluación.
 * Factoría de la evaluación de los SCTreeEdgeEval y SCTreeNodeEval
 * que son derivados de esta clase.
 */
public abstract class SCTreeElementEval {

  private Context m_contextResultat; // resultados calculados
  private Context m_contextActual; // resultado a transformar
  private Context m_contextInput; // entradas del TreeNode o TreeEdge
  
  /** TreeElement asociado a esta evaluación */
  private TreeElement m_treeElement;

  /** Planfragment asociado al TreeElement */
  private PlanFragment m_planFragment;

  private EvalState m_evalState;
  private SCMode m_mode; //modo de evaluación

  /**
   * Constructor
   * @param treeElement TreeElement de la evaluación
   * (TreeNode o TreeEdge) asociado a esta evaluación.
   * @param planFragment PlanFragment del TreeElement
   * Debe coincidir con el del TreeElement.
   */
  public SCTreeElementEval(TreeElement treeElement, PlanFragment planFragment) {
	m_contextResultat = new Context();
	m_contextActual = new Context();
	// The input context stays null until eval runs. The evaluation paths and printNode read it, so
	// they need a prior call to eval.
	m_contextInput = null;
    m_treeElement = treeElement;
    m_planFragment = planFragment;
    m_evalState = EvalState.NO_EVALUATED;
    // New evaluators start in AUTOMATIC mode and reset switches them to IMPLICIT. Only EXPLICIT
    // forces regular evaluation in evalMain.
    m_mode= SCMode.AUTOMATIC;
  }
  
  public abstract void reset();

  public Context getContextResultat() {
		return m_contextResultat;
  }
	
  public Context getContextActual() {
		return m_contextActual;
  }
  
  public Context getContextInput() {
	  return m_contextInput;
	}

  /** Planfragment asociado al TreeElement */
  public PlanFragment getPlanFragment() {
    return m_planFragment;
  }

  /** TreeElement evaluado */
  public TreeElement getTreeElement() {
    return m_treeElement;
  }

  /** Estado de la evaluación */
  public EvalState getEvalState() {
    return m_evalState;
  }

  public void setEvalState(EvalState evalState) {
    m_evalState = evalState;
  }

  /** Devuelve el modo de evaluación de este elemento */
  public SCMode getMode() {
    return m_mode;
  }

  /** Fija el modo de evaluación de este elemento */
  public void setMode(SCMode mode) {
    m_mode = mode;
  }

  /**
   * Pre cálculo previo a la evaluación principal del PlanFragment.
   */
  protected abstract void preCalc(Context input, GeometryAssig oldGeoAssig);

  /**
   * Almacena el resultado de la evaluación en el contexto resultado.
   */
  protected abstract void postCalc();

  /**
   * Evaluacion regular sin especializacion
   */
  private void regularEval() {

    // Mete sus argumentos en el PuertoPF
    Element simbol;
    Object arg;
    for (int i = 0; i < m_treeElement.inputSize(); i++) {
      simbol = m_treeElement.inputGet(i);
      // A value from a child's result takes precedence over a parent input with the same symbol.
      // The parent input is used only when the child gives null.
      arg = m_contextActual.get(simbol);
      if (arg == null) {
        arg = m_contextInput.get(simbol);
      }
      m_planFragment.push(arg);
    }

    // Invoca al PlanFragment
    try {
      Object res;
      m_planFragment.invoke();

      // Recoge el resultado
      for (int i = m_treeElement.outputSize() - 1; i >= 0; i--) {
        simbol = m_treeElement.outputGet(i);
        res = m_planFragment.pop();
        m_contextResultat.add(simbol, res);
      }
      setEvalState(EvalState.COMPLETE);
    } catch (Exception e) {
      setEvalState(EvalState.NO_EVALUABLE);
    }
  }

  /**
   * Evaluacion especializada
   */
  private EvalState subSelectiveEval(Context input, Context output) {

    // Mete sus argumentos en el PuertoPF
    Element simbol;
    Object arg;
    for (int i = 0; i < m_treeElement.inputSize(); i++) {
      simbol = m_treeElement.inputGet(i);
      // Arguments come only from the given context, which selectiveEval has already filled with
      // sign values and all other inputs.
      arg = input.get(simbol);
      m_planFragment.push(arg);
    }

    // Invoca al PlanFragment
    try {
      Object res;
      m_planFragment.invoke();

      // Recoge el resultado
      for (int i = m_treeElement.outputSize() - 1; i >= 0; i--) {
        simbol = m_treeElement.outputGet(i);
        res = m_planFragment.pop();
        output.add(simbol, res);
      }
      return EvalState.COMPLETE;
    } catch (Exception e) {
      return EvalState.NO_EVALUABLE;
    }
  }

  /**
  * Almacena el resultado calculado en el contexto resultado.
  * @param output Resultado calculado
  */
  private void storeOutputElements(Context output) {
    Element simbol;

    for (int i = m_treeElement.outputSize() - 1; i >= 0; i--) {
      simbol = m_treeElement.outputGet(i);
      m_contextResultat.add(simbol, output.get(simbol));
    }
  }

  /**
    * Test de una solución.
    * @param oldGeoAssig solución de referencia.
    * @param newGeoAssig solución a analizar.
    * @return distancia de la solución
    */
  private double testSolution(GeometryAssig oldGeoAssig, GeometryAssig newGeoAssig) {
    GeometryAssig transformedGeoAssig;
    Matrix M;
    Iterator it;
    double dist;
    // maxDist starts at 0, so the result is the largest absolute distance over all elements, and 0
    // for an empty assignment. Every element of the transformed assignment must also exist in
    // oldGeoAssig.
    double maxDist = 0;
    GeometricElementAssig geaNew;
    GeometricElementAssig geaOld;

    // Calcula la matriz de transformación M (newGeoAssig -> oldGeoAssig)
    M = SCUtils.getTransformMatrix(oldGeoAssig, newGeoAssig);

    // Transforma la solución
    transformedGeoAssig = SCUtils.transform(newGeoAssig, M);

    // Calcula la distancia
    it = transformedGeoAssig.getAssigs();
    while (it.hasNext()) {
        geaNew = (GeometricElementAssig) it.next();
        geaOld = oldGeoAssig.getAssig((GeometricElement)geaNew.getElement());
        dist = MathUtils.absVal(
          SCUtils.distance(geaNew.elementValue(), geaOld.elementValue()));
        if (MathUtils.greater(dist, maxDist)) {
          maxDist = dist;
        }
    }

    return maxDist;
  }

  /**
    * Test de soluciones. Analiza que solución está más cerca de
    * oldGeoAssig.
    * @param oldGeoAssig solución a comparar.
    * @param completeContextList contextos de las soluciones válidas.
    * @return índice con la mejor solución
    */
  private int testClosestSolution(GeometryAssig oldGeoAssig, List completeContextList) {
    GeometryAssig actualGeometryAssig;
    double dist;
    // Only a strictly smaller distance replaces the current best, so on a tie the earlier
    // candidate is kept.
    double minDist = Double.MAX_VALUE;
    Context actualContext;
    int index = -1;
    int actualIndex = 0;

    Iterator it = completeContextList.iterator();
    while (it.hasNext()) {
      actualContext = (Context) it.next();
      actualGeometryAssig =
        actualContext.getGeometryAssig(oldGeoAssig.getGeometry());
      dist = testSolution(oldGeoAssig, actualGeometryAssig);

      if (MathUtils.equals(dist, minDist)) {
        System.out.println("Error: equidistance '"+dist+"' '"+minDist+"'");
      } else if (MathUtils.comp(dist, minDist) == -1) {
        minDist = dist;
        index = actualIndex;
      }
      actualIndex++;
    }
    return index;
  }


  /**
  * Evaluacion de un TreeElement mediante la búsqueda de la solución más
  * cercana al valor old.
  * @param oldGeoAssig geometría de la solución más cercana al nuevo.
  * @param numberOfSigns número de signos existentes como entrada del
  * TreeElement.
  */
  private void selectiveEval(GeometryAssig oldGeoAssig, int numberOfSigns) {
    List evalStateList;
    List inputContextList;
    List outputContextList;
    Context inputContext;
    Context outputContext;
    Element simbol;
    Object arg;
    int signIndex = 0;
    PlanFragmentState planFragmentState = m_planFragment.getPlanFragmentState();

    // Crea las estructuras de datos de entrada
    inputContextList = new ArrayList();
    // One context is created per sign combination. With 2 signs there are 4 contexts, indices
    // 0 to 3.
    for (int i=0; i<(1 << numberOfSigns); i++) {
      inputContextList.add(new Context());
    }


    for (int i = 0; i < m_treeElement.inputSize(); i++) {
      //entradas.
        inputContext = null;
        simbol = m_treeElement.inputGet(i);

        if (simbol instanceof Sign) {

          // SIGNOS:
          // Guarda los valores 1 y -1 en las variables de entrada
          for (int j = 0; j < inputContextList.size(); j++) {
            // For the k-th sign input, context j gets +1 if bit k of j is 0 and -1 otherwise.
            inputContext = (Context) inputContextList.get(j);
            inputContext.add(simbol, new SignNP(((j >> signIndex) & 1) == 0 ? 1.0 : -1.0));
          }
          signIndex++;

        } else {

          // No son Signos:
          // Propaga el valor del elemento de entrada a todos los nodos a
          // evaluar
          arg = m_contextActual.get(simbol);
          // Non-sign inputs use the same child-before-input fallback as regularEval, and the value
          // is copied into every candidate context.
          if (arg == null) {
            arg = m_contextInput.get(simbol);
          }

          Iterator it2 = inputContextList.iterator();
          while (it2.hasNext()) {
            // Guarda el objeto en cada contexto de entrada

            inputContext = (Context) it2.next();
            inputContext.add(simbol, arg);
          }

        }
    }

    // Evalua el nodo para todas las configuraciones de signos y almacena
    // el resultado

    // Crea las estructuras de datos de salida
    outputContextList = new ArrayList();
    for (int i=0; i<(1 << numberOfSigns); i++) {
      outputContextList.add(new Context());
    }

    // Estados y contextos resultantes
    evalStateList = new ArrayList();
    List completeContextList = new ArrayList();

    
    // Evalua todas las configuraciones de signo y se queda con la más cercana 
    // al old
    Iterator itInput = inputContextList.iterator();
    Iterator itOutput = outputContextList.iterator();
    while (itInput.hasNext() && itOutput.hasNext()) {

			// Obtiene los valores de entrada y salida
			inputContext = (Context) itInput.next();
			outputContext = (Context) itOutput.next();

			// Evalua con un estado inicial conocido
			m_planFragment.setPlanFragmentState(planFragmentState);
			EvalState evalState = subSelectiveEval(inputContext, outputContext);
			// The identity comparison holds because subSelectiveEval returns the EvalState
			// constants directly.
			if (evalState == EvalState.COMPLETE) {
			    completeContextList.add(outputContext);
			}
			evalStateList.add(evalState);
		}

    // De las soluciones válidas seleciona la que esté más cercana al valor
    // de oldGeoAssig y la asigna al resultado
    if (completeContextList.size() > 1) {
      int index = testClosestSolution(oldGeoAssig, completeContextList);
      storeOutputElements((Context) completeContextList.get(index));
    } else if (completeContextList.size() == 1) {
      storeOutputElements((Context) completeContextList.get(0));
    } else {
      setEvalState(EvalState.NO_EVALUABLE);
      System.out.println("NO EVALUABLE");
    }
  }


  /**
   * Selecciona entre evaluación regular o especializada.
   */
  private void evalMain(GeometryAssig oldGeoAssig) {
    // Si se puede -> Evalua la mejor solución

    // Numero de signos
    int numberOfSigns  = countSigns();

    // Selective evaluation needs sign inputs, a reference geometry, and a mode other than
    // EXPLICIT. Otherwise the fragment runs once on the current inputs.
    if (numberOfSigns != 0 && oldGeoAssig != null && getMode() != SCMode.EXPLICIT) {

    	// Evaluación selectiva
			selectiveEval(oldGeoAssig, numberOfSigns);
	
    } else {

			// Evaluación normal
			regularEval();
		}
  }


  /**
   * Evaluación de todos los hijos. Delega el eval en ellos
   * De esta clase solo se hereda, no se instancia.
   */
  public void eval(Context input, GeometryAssig oldGeoAssig) {

    // Limpia los contextos
    m_contextResultat.clear();
    // Both contexts are cleared so results from a previous evaluation do not mix with this one.
    // The state is set to COMPLETE first, so preCalc only has to downgrade it.
    m_contextActual.clear();

    // Contexto de entrada a los hijos/padres
    m_contextInput = input;
    setEvalState(EvalState.COMPLETE);

    // Pre cálculo: llama a los hijos o a los subnodos
    preCalc(input, oldGeoAssig);

    // evalMain runs only if preCalc left the state COMPLETE, and postCalc runs only if evalMain
    // did too.
    if (getEvalState().equals(EvalState.COMPLETE)) {

      // Evalua el PlanFragment localmente (evaluación principal)
      evalMain(oldGeoAssig);

      // Post cálculo: procesa los resultados
      if (getEvalState().equals(EvalState.COMPLETE)) {
        postCalc();
      }
    }

  }

  /** Cuenta el número de signos existentes en el nodo */
  public int countSigns() {
    // Every Sign input is counted, so a repeated sign symbol counts once per occurrence.
    int numberOfSigns = 0;

    for (int i = 0; i < m_treeElement.inputSize(); i++) {
      //entradas.
        Element simbol = m_treeElement.inputGet(i);
      if (simbol instanceof Sign) {
        numberOfSigns++;
      }
    }
    return numberOfSigns;
  }

  /** Devuelve la lista de signos del nodo para
   * la evaluación selectiva
   */
  public List getSignList() {
    // Signs are returned in the same order as the element's inputs.
    List signList = new ArrayList();

    for (int i = 0; i < m_treeElement.inputSize(); i++) {
      //entradas.
        Element simbol = m_treeElement.inputGet(i);
      if (simbol instanceof Sign) {
        signList.add(simbol);
      }
    }
    return signList;
  }

}
