/*
 * Carries one solve result: tree decomposition, construction plan, index assignment and geometry
 * assignment, read back through getters.
 */
package zalvaTo.solver;

import zalvaTo.analyzer.TreeDecomposition;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;

public class SolverOutput {
private TreeDecomposition treeDecomposition;
private ConstructionPlan constructionPlan;
private IndexAssig indexAssig;
private GeometryAssig geometryAssig;

/**
 * Callers of resolve pass null for stages that did not finish: only td when analysis is
 * incomplete, no geometry when construction is incomplete.
 */
public SolverOutput(TreeDecomposition td, ConstructionPlan cp, IndexAssig ia, GeometryAssig ga){
		treeDecomposition = td;
		constructionPlan = cp;
		indexAssig = ia;
		geometryAssig = ga;
	}

public TreeDecomposition getTreeDecomposition(){
		return treeDecomposition;
	}

public ConstructionPlan getConstructionPlan(){
		return constructionPlan;
	}

public IndexAssig getIndexAssig(){
		return indexAssig;
	}

public GeometryAssig getGeometryAssig(){
		return geometryAssig;
	}
}
