package zalvaTo.constructor;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;

// This cluster has implemented the support of the calculation for the transformations
public abstract class cluster_merge_xxx extends PlanFragmentRoot {
	/**
	 * Each call runs one step chosen by m_turn and then advances it. The order is the three edge
	 * transformations, the node, then the three matrices for the parent. Turns above 6 run
	 * nothing.
	 */
	public void invoke()
	{
		switch(m_turn) {
			case 0:		this.execEdge1();			break;	// Calculates the transformation 1
			case 1:		this.execEdge2();			break;	// Calculates the transformation 2
			case 2:		this.execEdge3();			break;	// Calculates the transformation 3
			case 3:		this.execNode();			break;	// Calculates the node
			case 4:		this.execEdgeMatrix1();		break;	// Pass to the father the first matrix
			case 5:		this.execEdgeMatrix2();		break;	// Pass to the father the second matrix
			case 6:		this.execEdgeMatrix3();		break;	// Pass to the father the third matrix
		}
		// If a step throws, this line is skipped, so the same step runs again on the next invoke.
		m_turn++;
	}
	
	public abstract void execEdge1();
	public abstract void execEdge2();
	public abstract void execEdge3();
	public abstract void execNode();
	public abstract void execEdgeMatrix1();
	public abstract void execEdgeMatrix2();
	public abstract void execEdgeMatrix3();

	// Orders the three children by the pair of geometries each one contains
	public void sortChildren(ConstructionPlanNode cpn) {
		// Only three children with three geometries are reordered. Anything else is left as it is.
		if(cpn.getNumberOfChildren() == 3 && cpn.getNumberOfGeometries() == 3) {
			ConstructionPlanNode[] childs = new ConstructionPlanNode[3];
			boolean[] flags = new boolean[3];
			for(int i = 0; i < cpn.getNumberOfChildren(); i++) {
				ConstructionPlanNode child = cpn.getChild(i);
				// The flags store the contains for all geometries
				for(int j = 0; j < cpn.getNumberOfGeometries(); j++) {
					flags[j] = child.contains(cpn.getGeometry(j));
				}
				// The child holding geometries 0 and 1 goes first, 0 and 2 second, and 1 and 2
				// third.
				if(flags[0] && flags[1] && (!flags[2])) {
					childs[0] = child;
				} else if(flags[0] && (!flags[1]) && flags[2]) {
					childs[1] = child;
				} else if((!flags[0]) && flags[1] && flags[2]) {
					childs[2] = child;
				}
			}
			// Copy the plans on the right place
			cpn.clearChildren();
			for(int i = 0; i < 3; i++) {
				cpn.addChild(childs[i]);
			}
		}
		return;
	}
}
