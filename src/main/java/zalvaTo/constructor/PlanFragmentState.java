package zalvaTo.constructor;

import java.util.Stack;

public class PlanFragmentState {
	
	private int m_type;		// keeps the index of the function
	private Stack m_stack;	// invoke stack
	private int m_turn;		// which part of the execution to execute
	
	// Constructor
	public PlanFragmentState(PlanFragment pf) {
		m_type = pf.getType();
		// Stack.clone copies the stack itself, not its elements, so later pushes and pops on the
		// fragment leave this saved copy unchanged.
		m_stack = (Stack)pf.getStack().clone();
		m_turn = pf.getTurn();
	}

	public int getType() {
		return m_type;
	}

	public Stack getStack() {
		return m_stack;
	}

	public int getTurn() {
		return m_turn;
	}
	
}
