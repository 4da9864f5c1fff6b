/*
 * Builds a node for the dpp fragment when the tokenized input holds exactly two Points and one
 * DistPP constraint that contains both of them, and returns null otherwise. The node receives the
 * constraint's parameter and its two points as geometry. Unlike dpl, it adds no Sign index.
 */
package zalvaTo.constructor.creators.fragments;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.creators.PlanFragmentCreator;
import zalvaTo.constructor.creators.Tokenizer;
import zalvaTo.constructor.fragments.dpp;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.problem.DistPP;
import zalvaTo.dataEntities.problem.Point;

//**************//
// dppCreator //
//****************//

public class dppCreator extends PlanFragmentCreator
{
  public PlanFragment newInstance()
  {
    return new dpp();
  }

  public ConstructionPlanNode newConstructionPlanNodeInstance(Tokenizer tokenizer)
  {
    if ((tokenizer.count(Point.class) == 2 )   &&
        (tokenizer.count(DistPP.class) == 1)      )
    {
      Point p1 = (Point) tokenizer.get(Point.class,0);
      Point p2 = (Point) tokenizer.get(Point.class,1);
      DistPP dppConstraint = (DistPP) tokenizer.get(DistPP.class,0);
      // Both points must pass contains; if either fails, control falls through to return null.
      if (( dppConstraint.contains(p1))&&
          ( dppConstraint.contains(p2))  )
      {
        ConstructionPlanNode cpn = new ConstructionPlanNode(newInstance());
        // Geometry order is the constraint's point1 then point2, not the order in which tokenize
        // received the points.
        cpn.addParameter(dppConstraint.getParameter());
        cpn.addGeometry(dppConstraint.getPoint1());
        cpn.addGeometry(dppConstraint.getPoint2());
        return cpn;
      }
    }
    return null;
  }

}
