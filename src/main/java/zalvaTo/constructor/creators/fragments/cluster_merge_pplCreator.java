/*
 * Builds a node for the cluster_merge_ppl fragment when the tokenized input holds exactly two
 * Points and exactly one Line, and returns null otherwise. No constraint object is checked. The
 * node gets a Sign index named after all three elements, then the points and the line as geometry,
 * each in tokenize order.
 */
package zalvaTo.constructor.creators.fragments;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.creators.PlanFragmentCreator;
import zalvaTo.constructor.creators.Tokenizer;
import zalvaTo.constructor.fragments.cluster_merge_ppl;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.factories.SimbolFactory;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.Point;

//************************//
// cluster_merge_pplCreator //
//**************************//

public class cluster_merge_pplCreator extends PlanFragmentCreator
{
  public PlanFragment newInstance()
  {
    return new cluster_merge_ppl();
  }

  public ConstructionPlanNode newConstructionPlanNodeInstance(Tokenizer tokenizer)
  {
    // Exact counts: a third Point or a second Line fails the test, while objects of other classes
    // are ignored.
    if ((tokenizer.count(Point.class) == 2 )   &&
        (tokenizer.count(Line.class)== 1)        )
    {
      Point p1 = (Point) tokenizer.get(Point.class,0);
      Point p2 = (Point) tokenizer.get(Point.class,1);
      Line l   = (Line)  tokenizer.get(Line.class,0);

      ConstructionPlanNode cpn = new ConstructionPlanNode(newInstance());
      SimbolFactory sf = SimbolFactory.getInstance();

      // create the PPL sign, and add it as an index
      Sign sign = (Sign) sf.newSimbol("sign");
      // Points P and Q with line m give "s-PPL-P-Q-m"; swapping the points' order in the input
      // list changes the name.
      String signName = "s-PPL-" + p1.getName() + "-" + p2.getName()+ "-" + l.getName();
      sign.setName(signName);
      cpn.addIndex(sign);

      cpn.addGeometry(p1);
      cpn.addGeometry(p2);
      cpn.addGeometry(l);

      return cpn;
    }
    else
      return null;
  }


}
