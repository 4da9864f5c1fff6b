package zalvaTo.constructor;

import zalvaTo.dataEntities.Element;

/**
 * Evaluation runs in this order: clear both contexts, set COMPLETE, preCalc, then evalMain, then
 * postCalc. Each later step runs only while the state is still COMPLETE.
 */
public abstract class TreeElementEval {
	private Context m_contextResultat;	// Context with the results of eval()
	private Context m_contextActual;	// For re-eval, the actual state of the evaluation
	private Context m_contextInput;		// Context given as input to eval()
	
	private TreeElement m_treeElement;	// It is pointer to the element represented on this object (like subtype)
	/**
	 * Several evaluators can share one plan fragment, so the pushes and pops they make go to the
	 * same stack.
	 */
	private PlanFragment m_planFragment; // planFragment, in case of referencing all will point to the same
	
	private EvalState m_evalState;		// this is used if we have to take into account some circumstances that may happen on pre- or post-calc
	
	// Constructor
	public TreeElementEval(TreeElement treeElement, PlanFragment planFragment) {
		m_contextResultat = new Context();
		m_contextActual = new Context();
		// Stays null until eval is called.
		m_contextInput = null;
		m_treeElement = treeElement;
		m_planFragment = planFragment;
		m_evalState = EvalState.NO_EVALUATED;
	}
	
	// Return the context solution
	public Context getContextResultat() {
		return m_contextResultat;
	}
	// Return the actual context, it is used for re-evaluation
	public Context getContextActual() {
		return m_contextActual;
	}
	// Return the input context. Useful for the pre- and post-calc to get the input
	public Context getContextInput() {
		return m_contextInput;
	}
	
	// Give access to the planFragment (it is customizable)
	public PlanFragment getPlanFragment() {
		return m_planFragment;
	}
	
	// Give access to the represented tree element
	public TreeElement getTreeElement() {
		return m_treeElement;
	}
	
	// returns the current state evaluation of the node
	public EvalState getEvalState() {
		return m_evalState;
	}
	// overwrites the evaluation state of the node, this is useful to make calculations with unknown arguments
	public void setEvalState(EvalState evalState) {
		this.m_evalState = evalState;
	}
	
	// calculation method for its derived class
	// note: this method have to update state_evaluation
	protected abstract void preCalc(Context input);
	
	protected abstract void postCalc();
	
	// make the calculation of this part (it just calc what is in m_contextResultat)
	private void evalMain(Context input) {
		// feed the planFragment taking into account the actual state and the input
		for(int i = 0; i < m_treeElement.inputSize(); i++) {
			Element simbol = m_treeElement.inputGet(i);
			
			Object arg = m_contextActual.get(simbol);
			// Values already in the actual context take priority over the input. A symbol found in
			// neither pushes null. If the input is null and the symbol is not in the actual
			// context, this throws outside the try below.
			if(arg==null) arg = m_contextInput.get(simbol);

			m_planFragment.push(arg);
		}
		// calculates the result
		try {
			m_planFragment.invoke();
		
			// store the output to the treeElement at m_contextResultat
			for(int i = m_treeElement.outputSize()-1; i >= 0; i--) {
				Element simbol = m_treeElement.outputGet(i);
			
				Object res = m_planFragment.pop();
				m_contextResultat.add(simbol, res);
			}
			
			this.setEvalState(EvalState.COMPLETE);
		} catch (Exception e) {
			this.setEvalState(EvalState.NO_EVALUABLE);
		}
	}
	
	// makes all posible calculations of this part and his sons
	public void eval(Context input) {
		// Clear the context solution (this is here as a safetly measure, it is not affordable mixing calculations after re-evaluation)
		m_contextResultat.clear();
		
		// Clear the context actual (this is here as a safetly measure, it is not affordable mixing calculations after re-evaluation)
		m_contextActual.clear();
		
		// input not actualize for re-eval
		m_contextInput = input;
		
		// Set before preCalc so that a preCalc which never changes the state still lets evalMain
		// run.
		this.setEvalState(EvalState.COMPLETE);
		
		// Make the previous calculations
		preCalc(input);
		
		if(getEvalState().equals(EvalState.COMPLETE)) {
			// calculate this new planFragment
			this.evalMain(input);
			
			// Continue with the post calculations only if the evaluation is complete
			if(getEvalState().equals(EvalState.COMPLETE)) {
				postCalc();
			}
		}
	}
}
