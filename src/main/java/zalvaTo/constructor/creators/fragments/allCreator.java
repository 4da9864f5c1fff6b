/*
 * Builds a construction plan node for the all fragment only when the tokenized input holds exactly
 * two Line objects and exactly one AngleLL constraint, and that constraint contains both lines;
 * otherwise it returns null. A matching node receives the constraint's parameter, a Sign index
 * named after the two lines, and the constraint's two lines as geometry.
 */
package zalvaTo.constructor.creators.fragments;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.creators.PlanFragmentCreator;
import zalvaTo.constructor.creators.Tokenizer;
import zalvaTo.constructor.fragments.all;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.factories.SimbolFactory;
import zalvaTo.dataEntities.problem.AngleLL;
import zalvaTo.dataEntities.problem.Line;

//**************//
// allCreator //
//****************//

public class allCreator extends PlanFragmentCreator
{
  public PlanFragment newInstance()
  {
    return new all();
  }

  public ConstructionPlanNode newConstructionPlanNodeInstance(Tokenizer tokenizer)
  {
    // Counts must match exactly, so a third Line or a second AngleLL rejects the input; objects of
    // other classes are not counted.
    if ((tokenizer.count(Line.class) == 2 )   &&
        (tokenizer.count(AngleLL.class) == 1)      )
    {
      Line l1 = (Line) tokenizer.get(Line.class,0);
      Line l2 = (Line) tokenizer.get(Line.class,1);
      AngleLL allConstraint = (AngleLL) tokenizer.get(AngleLL.class,0);
      if (( allConstraint.contains(l1))&&
          ( allConstraint.contains(l2))  )
      {
        ConstructionPlanNode cpn = new ConstructionPlanNode(newInstance());
        SimbolFactory sf = SimbolFactory.getInstance();

        cpn.addParameter(allConstraint.getParameter());

        // create the ALL sign, and add it as an index
        Sign sign = (Sign) sf.newSimbol("sign");
        // Lines named a and b, in tokenize order, give the sign name "s-ALL-a-b".
        String signName = "s-ALL-" + l1.getName() + "-" + l2.getName();
        sign.setName(signName);
        cpn.addIndex(sign);

        // Geometry comes from the constraint's getters, not from l1 and l2, so its order is the
        // constraint's line1 then line2, which may differ from the order in the sign name.
        cpn.addGeometry(allConstraint.getLine1());
        cpn.addGeometry(allConstraint.getLine2());
        return cpn;
      }
    }
    return null;
  }

}
