/*
 * Builds a node for the cluster_merge_pll fragment when the tokenized input holds exactly one
 * Point and exactly two Lines, and returns null otherwise. The geometry is added as the point,
 * then the two lines in the order tokenize received them. No constraint is checked, and neither a
 * parameter nor an index is added.
 */
package zalvaTo.constructor.creators.fragments;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.creators.PlanFragmentCreator;
import zalvaTo.constructor.creators.Tokenizer;
import zalvaTo.constructor.fragments.cluster_merge_pll;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.factories.SimbolFactory;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.Point;

//************************//
// cluster_merge_pllCreator //
//**************************//

public class cluster_merge_pllCreator extends PlanFragmentCreator
{
  public PlanFragment newInstance()
  {
    return new cluster_merge_pll();
  }

  public ConstructionPlanNode newConstructionPlanNodeInstance(Tokenizer tokenizer)
  {
    // Only the Point and Line counts are tested; objects of any other class may accompany them
    // without changing the result.
    if ((tokenizer.count(Point.class) == 1 )   &&
        (tokenizer.count(Line.class)== 2)        )
    {
      ConstructionPlanNode cpn = new ConstructionPlanNode(newInstance());
      SimbolFactory.getInstance();

      cpn.addGeometry((Point) tokenizer.get(Point.class,0));

      cpn.addGeometry((Line) tokenizer.get(Line.class,0));

      cpn.addGeometry((Line) tokenizer.get(Line.class,1));

      return cpn;
    }
    else
      return null;
  }
}
