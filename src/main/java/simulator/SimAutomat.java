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

		// The arguments are (from, to, event): IDLE on OPENPROJECT
		// goes to LOADING. Opening a project is accepted from IDLE, READYTOFILTER and READYTORUN,
		// but not while loading, filtering or running.
		this.setTransition(IDLE_STATE,LOADING_STATE,OPENPROJECT_EVENT);
		this.setTransition(READYTOFILTER_STATE,LOADING_STATE,OPENPROJECT_EVENT);
		this.setTransition(READYTORUN_STATE,LOADING_STATE,OPENPROJECT_EVENT);
		this.setTransition(LOADING_STATE,READYTOFILTER_STATE,LOADFINISHED_EVENT);
		this.setTransition(READYTOFILTER_STATE,FILTERING_STATE,OPENSCRIPT_EVENT);
		this.setTransition(READYTORUN_STATE,FILTERING_STATE,OPENSCRIPT_EVENT);
		this.setTransition(FILTERING_STATE,READYTORUN_STATE,FILTERFINISHED_EVENT);
		this.setTransition(READYTORUN_STATE,RUNNING_STATE,RUN_EVENT);
		// RUNNING and READYTORUN alternate on STOP and RUN.
		this.setTransition(RUNNING_STATE,READYTORUN_STATE,STOP_EVENT);

		this.setState(IDLE_STATE);
	}

	/**
	 *	Returns a description of the actual state of the automat.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Actual state: ");
		// The cases are the six states above; any other state yields just "Actual state:
		// ".
		switch (this.getState()) {
			case IDLE_STATE:
				sb.append("IDLE"); break;
			case LOADING_STATE:
				sb.append("LOADING"); break;
			case READYTOFILTER_STATE:
				sb.append("READYTOFILTER"); break;
			case FILTERING_STATE:
				sb.append("FILTERING"); break;
			case READYTORUN_STATE:
				sb.append("READYTORUN"); break;
			case RUNNING_STATE:
				sb.append("RUNNING"); break;
		}
		return sb.toString();
	}
}
