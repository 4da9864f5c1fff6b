/*
 * Builds a node for the dpl fragment when the tokenized input holds exactly one Point, one Line
 * and one DistPL constraint whose contains accepts both the point and the line; otherwise it
 * returns null. A matching node receives the constraint's parameter, a Sign index named after the
 * point and the line, and the constraint's point and line as geometry.
 */
package zalvaTo.constructor.creators.fragments;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.creators.PlanFragmentCreator;
import zalvaTo.constructor.creators.Tokenizer;
import zalvaTo.constructor.fragments.dpl;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.factories.SimbolFactory;
import zalvaTo.dataEntities.problem.DistPL;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.Point;

//**************//
// dplCreator //
//****************//

public class dplCreator extends PlanFragmentCreator
{
  public PlanFragment newInstance()
  {
    return new dpl();
  }

  public ConstructionPlanNode newConstructionPlanNodeInstance(Tokenizer tokenizer)
  {
    // Each of the three counts must equal one; any extra Point, Line or DistPL rejects the input.
    if ((tokenizer.count(Point.class) == 1 )   &&
        (tokenizer.count(Line.class)== 1)      &&
        (tokenizer.count(DistPL.class) == 1)   )
    {
      Point p = (Point) tokenizer.get(Point.class,0);
      Line l  = (Line) tokenizer.get(Line.class,0);
      DistPL dplConstraint = (DistPL) tokenizer.get(DistPL.class,0);
      // If either contains check fails, control falls through to the final return of null.
      if (( dplConstraint.contains(p))&&
          ( dplConstraint.contains(l))  )
      {
        ConstructionPlanNode cpn = new ConstructionPlanNode(newInstance());
        SimbolFactory sf = SimbolFactory.getInstance();

        cpn.addParameter(dplConstraint.getParameter());

        // create the DPL sign, and add it as an index
        Sign sign = (Sign) sf.newSimbol("sign");
        // Point P and line m give "s-DPL-P-m".
        String signName = "s-DPL-" + p.getName() + "-" + l.getName();
        sign.setName(signName);
        cpn.addIndex(sign);

        // Geometry is read back from the constraint rather than from p and l, which the contains
        // checks above tie to it.
        cpn.addGeometry(dplConstraint.getPoint());
        cpn.addGeometry(dplConstraint.getLine());
        return cpn;
      }
    }
    return null;
  }

}
