/*
 * Runs the decompositor on a problem's graph and collects the results through two registered
 * listeners, one building a construction plan and the other a tree decomposition. eval resets both
 * first, so the getters reflect only the latest run, and isComplete is true only when a plan was
 * produced.
 */
package zalvaTo.analyzer;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.problem.Problem;

public class Analyzer{

	private TreeDecompositor decompositor;
	private TreeDecompositionFactory tdFactory;
	private ConstructionPlanFactory cpFactory;

	public Analyzer(TreeDecompositor dec) {
		decompositor = dec;
		cpFactory = new ConstructionPlanFactory();
		tdFactory = new TreeDecompositionFactory();
		decompositor.addListener(cpFactory);
		decompositor.addListener(tdFactory);
	}

	public void eval(Problem p){
		tdFactory.reset();
		cpFactory.reset();
		decompositor.execute(p.getGraph());
	}

	public boolean isComplete(){
		if (cpFactory.getConstructionPlan()!=null)
			return true;
		else
			return false;
	}

	public ConstructionPlan getConstructionPlan(){
		return cpFactory.getConstructionPlan();
	}

	public TreeDecomposition getTreeDecomposition(){
		return tdFactory.getTreeDecomposition();
	}

} //End Analyzer
