package simulator;

import zalvaTo.dataEntities.Automat;

/**
*	An automat that represents the states and transitions of the
*	simulation process.
*	@see zalvaTo.dataEntities.Automat
*/

public class SimAutomat extends Automat {
	public static final int IDLE_STATE = 0;
	public static final int LOADING_STATE = 1;
	public static final int READYTOFILTER_STATE = 2;
	public static final int FILTERING_STATE = 3;
	public static final int READYTORUN_STATE = 4;
	public static final int RUNNING_STATE = 5;

	public static final int OPENPROJECT_EVENT = 0;
	public static final int LOADFINISHED_EVENT = 1;
	public static final int OPENSCRIPT_EVENT = 2;
	public static final int FILTERFINISHED_EVENT = 3;
	public static final int RUN_EVENT = 4;
	public static final int STOP_EVENT = 5;

	/**
	 *	Constructor of the class.
	 */
	public SimAutomat() {
		// Six states by six events, matching the constants above.
		super(6, 6);

		// Against the constants, the arguments line up as (from, to, event): IDLE on OPENPROJECT
		// goes to LOADING. Opening a project is accepted from IDLE, READYTOFILTER and READYTORUN,
		// but not while loading, filtering or running.
		this.setTransition(0,1,0);
		this.setTransition(2,1,0);
		this.setTransition(4,1,0);
		this.setTransition(1,2,1);
		this.setTransition(2,3,2);
		this.setTransition(4,3,2);
		this.setTransition(3,4,3);
		this.setTransition(4,5,4);
		// RUNNING and READYTORUN alternate on STOP and RUN.
		this.setTransition(5,4,5);

		this.setState(IDLE_STATE);
	}

	/**
	 *	Returns a description of the actual state of the automat.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Actual state: ");
		// The cases are the raw state numbers 0 to 5; any other state yields just "Actual state:
		// ".
		switch (this.getState()) {
			case 0:
				sb.append("IDLE"); break;
			case 1:
				sb.append("LOADING"); break;
			case 2:
				sb.append("READYTOFILTER"); break;
			case 3:
				sb.append("FILTERING"); break;
			case 4:
				sb.append("READYTORUN"); break;
			case 5:
				sb.append("RUNNING"); break;
		}
		return sb.toString();
	}
}
