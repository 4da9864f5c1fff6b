package zalvaTo.solver;

import zalvaTo.analyzer.Analyzer;
import zalvaTo.analyzer.TreeDecomposition;
import zalvaTo.constructor.Constructor;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.selector.Selector;
import zalvaTo.selector.SelectorInput;

/**
 * Runs the analyzer, selector and constructor in that order; each stage works from the
 * construction plan the analyzer produced.
 */
public class Solver {

private Analyzer analyzer;
private Selector selector;
private Constructor constructor;
private Problem currentProblem;

public Solver(Analyzer analyzer, Selector selector,Constructor constructor){
	this.analyzer = analyzer;
	this.selector = selector;
	this.constructor = constructor;

}

public void set(Analyzer analyzer){
	this.analyzer = analyzer;
}

public void set(Selector selector){
	this.selector = selector;
}

public void set(Constructor constructor){
	this.constructor = constructor;
}

public Analyzer getAnalyzer(){
	return this.analyzer;
}

public Selector getSelector(){
	return this.selector;
}

public Constructor getConstructor(){
	return this.constructor;
}

public SolverOutput resolve(Problem currentProblem, 
		SelectorInput basicSelAssig, 
		ParametersAssig paramAssign) throws SolverException{

	// A null problem reuses the last analysis, so the analyzer must already be complete and
	// this.currentProblem must hold the problem from an earlier call.
	if(currentProblem == null){//nómino l'analyzer
		if(this.analyzer.isComplete()){
			// With no new selector input, the selector's last index assignment is reused.
			if(basicSelAssig == null){
				//suficient amb el paramAssig de l'input
				return resolve(paramAssign); 
			}
			else{
				// New selector input without parameters is rejected.
				if(paramAssign == null){
					throw new SolverException("Solver: resolve(null,null,null)");
				}else{
					return resolve(basicSelAssig,paramAssign);
					}
			}
		}
		else{
			throw new SolverException("Solver: previous analysis-phase is required!!!");
		}
	}
	else{
		//currentProblem != null
		this.currentProblem = currentProblem;
		//ens posem al problema i l'analitzem
		this.analyzer.eval(currentProblem);
		//recupera la solucio parcial de l'analyzer:
		//	-el tractament de la Gcn pot ser independent d'assignacions
		//	a la geometria		
		
		ConstructionPlan constructionPlan = analyzer.getConstructionPlan();
		TreeDecomposition td = analyzer.getTreeDecomposition();
		// An unfinished analysis yields only the partial tree decomposition; the plan, index
		// assignment and geometry stay null.
		if(!analyzer.isComplete()){//retornem la td generada fins al moment
			return new SolverOutput(td,null,null,null);
		}
		else{
			// Both selector and constructor must receive the plan before their eval, or they work
			// on a stale plan.
			this.selector.setConstructionPlan(constructionPlan);
			//aqui ha d'especificar-se 'basicSelAssig'
			this.selector.eval(basicSelAssig);
			//retornem la td+cplan+selAssig a partir de la info
			//de l'analyzer i el selector
			IndexAssig ia = selector.getIndexAssig();
			this.constructor.setConstructionPlan(constructionPlan);
			//eval del constructor
			this.constructor.eval(paramAssign,ia);
			
			// The geometry is left null until the constructor finishes.
			if(this.constructor.isComplete()){
				GeometryAssig geomAssig = this.constructor.getGeometryAssig(this.currentProblem.getGeometry());
				return new SolverOutput(td,constructionPlan,ia,geomAssig);
			}
			else{
				return new SolverOutput(td,constructionPlan,ia,null);
			}
		}
	}
}

/**
 * Re-runs only the selector on the plan it already holds, then builds from its result.
 */
private SolverOutput resolve(SelectorInput basicSelAssig, 
		ParametersAssig paramAssig){
	//el tractament de la Gcn pot ser independent d'assignacions
	//	a la geometria
	
	//aqui ha d'especificar-se 'basicSelAssig'
	this.selector.eval(basicSelAssig);
	//retornem la td+cplan+selAssig a partir de la info
	//de l'analyzer i el selector
	return this.resolve(paramAssig);
}

/**
 * Takes the selector's current index assignment, so the selector must have been evaluated before.
 */
private SolverOutput resolve(ParametersAssig paramAssig){
	IndexAssig ia = this.selector.getIndexAssig();
	this.constructor.eval(paramAssig,ia);
	
	if(this.constructor.isComplete()){
		GeometryAssig geomAssig = this.constructor.getGeometryAssig(this.currentProblem.getGeometry());
		return new SolverOutput(this.analyzer.getTreeDecomposition(),
				this.analyzer.getConstructionPlan(),ia,geomAssig);
	}
	else{
		return new SolverOutput(this.analyzer.getTreeDecomposition(),
				this.analyzer.getConstructionPlan(),ia,null);
	}
	
}

}
