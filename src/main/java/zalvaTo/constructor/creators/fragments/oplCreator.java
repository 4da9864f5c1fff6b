/*
 * Builds a node for the opl fragment when the tokenized input holds exactly one Point, one Line
 * and one OnPL constraint that contains both of them, and returns null otherwise. The node
 * receives only the constraint's point and line as geometry, with no parameter and no index.
 */
package zalvaTo.constructor.creators.fragments;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.creators.PlanFragmentCreator;
import zalvaTo.constructor.creators.Tokenizer;
import zalvaTo.constructor.fragments.opl;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.Point;

//**************//
// oplCreator //
//****************//

public class oplCreator extends PlanFragmentCreator
{
  public PlanFragment newInstance()
  {
    return new opl();
  }

  public ConstructionPlanNode newConstructionPlanNodeInstance(Tokenizer tokenizer)
  {
    if ((tokenizer.count(Point.class) == 1 )   &&
        (tokenizer.count(Line.class)== 1)      &&
        (tokenizer.count(OnPL.class) == 1)   )
    {
      Point p = (Point) tokenizer.get(Point.class,0);
      Line l  = (Line) tokenizer.get(Line.class,0);
      OnPL oplConstraint = (OnPL) tokenizer.get(OnPL.class,0);
      // Both contains checks must pass; if either fails, control falls through to return null.
      if (( oplConstraint.contains(p))&&
          ( oplConstraint.contains(l))  )
      {
        // The point is added before the line, both taken from the constraint's getters.
        ConstructionPlanNode cpn = new ConstructionPlanNode(newInstance());
        cpn.addGeometry(oplConstraint.getPoint());
        cpn.addGeometry(oplConstraint.getLine());
        return cpn;
      }
    }
    return null;
  }

}
