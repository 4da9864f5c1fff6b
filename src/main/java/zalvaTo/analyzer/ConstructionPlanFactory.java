/*
 * Builds a construction plan from the tree decomposition's begin and end node events, using a
 * stack that mirrors the nesting. beginNode pushes a plan node, and endNode pops it and attaches
 * it to the node below; the last node popped becomes the plan's root. An unsupported node type or
 * a null node sets ok false, after which all events are ignored.
 */
package zalvaTo.analyzer;

import java.util.List;
import java.util.Stack;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.graph.Graph;

public class ConstructionPlanFactory implements TreeDecompositionListener{

	private Stack nodes=new Stack();
	private ConstructionPlan cp=null;
  private boolean ok=true;

	public void reset(){
		nodes.clear();
		cp=null;
    ok=true;
	}

	public ConstructionPlan getConstructionPlan(){
    return cp;
	}

	public void beginNode(TreeDecompositionEvent e){
		if(ok){
			ConstructionPlanNode node=null;
			if(e.isLeaf()){
				Graph g=e.getGraph();
				List vertices=g.getVertices();
				vertices.addAll(g.getEdges());
				node=ConstructionPlan.newConstructionPlanNodeInstance(vertices);
        if (node==null) ok=false;
			}
      else if(e.getType()==TDInternalNode.DECOMPOSABLE){
				List vertices=e.getVertices();
				node=ConstructionPlan.newConstructionPlanNodeInstance(vertices);
        if (node==null) ok=false;
			}
      else ok=false;
			if (node!=null) nodes.add(node);
		}
  }

	public void endNode(TreeDecompositionEvent e){
		if (ok){
			ConstructionPlanNode actual = (ConstructionPlanNode)nodes.pop();
			if(nodes.empty())
				cp=new ConstructionPlan(actual);
			else{
				ConstructionPlanNode parent = (ConstructionPlanNode)nodes.peek();
				parent.addChild(actual);
			}
			if(!e.isLeaf())
				actual.sortChildren();
		}
	}

}
