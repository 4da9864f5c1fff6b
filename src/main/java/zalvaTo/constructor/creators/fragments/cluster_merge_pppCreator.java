/*
 * Builds a node for the cluster_merge_ppp fragment when the tokenized input holds exactly three
 * Points, and returns null otherwise. The node gets a Sign index named after the three points,
 * followed by the points as geometry, both in the order tokenize received them.
 */
package zalvaTo.constructor.creators.fragments;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.creators.PlanFragmentCreator;
import zalvaTo.constructor.creators.Tokenizer;
import zalvaTo.constructor.fragments.cluster_merge_ppp;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.factories.SimbolFactory;
import zalvaTo.dataEntities.problem.Point;

//************************//
// cluster_merge_pppCreator //
//**************************//

public class cluster_merge_pppCreator extends PlanFragmentCreator
{
  public PlanFragment newInstance()
  {
    return new cluster_merge_ppp();
  }

  public ConstructionPlanNode newConstructionPlanNodeInstance(Tokenizer tokenizer)
  {
    // Only the Point count is tested, so objects of any other class may be present as well.
    if (tokenizer.count(Point.class) == 3)
    {
      Point p1 = (Point) tokenizer.get(Point.class,0);
      Point p2 = (Point) tokenizer.get(Point.class,1);
      Point p3 = (Point) tokenizer.get(Point.class,2);
      ConstructionPlanNode cpn = new ConstructionPlanNode(newInstance());
      SimbolFactory sf = SimbolFactory.getInstance();

      // create the PPP sign, and add it as an index
      Sign sign = (Sign) sf.newSimbol("sign");
      // Points A, B and C give "s-PPP-A-B-C"; the same three points in a different input order
      // give a different sign name.
      String signName = "s-PPP-" + p1.getName() + "-" + p2.getName() + "-" + p3.getName();
      sign.setName(signName);
      cpn.addIndex(sign);

      cpn.addGeometry(p1);
      cpn.addGeometry(p2);
      cpn.addGeometry(p3);

      return cpn;
    }
    else
      return null;
  }


}
