/*
 * Keeps a lazily created single registry that maps short fragment labels to PlanFragmentCreator
 * objects. newInstance looks up a creator by label and asks it for a fresh PlanFragment, returning
 * null when the label is not registered. newConstructionPlanNodeInstance tokenizes the given list
 * once and offers the same tokenizer to each creator in turn, keeping the first non-null node it
 * gets back.
 */
package zalvaTo.constructor.factories;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.creators.PlanFragmentCreator;
import zalvaTo.constructor.creators.Tokenizer;
import zalvaTo.constructor.creators.fragments.allCreator;
import zalvaTo.constructor.creators.fragments.cluster_merge_pllCreator;
import zalvaTo.constructor.creators.fragments.cluster_merge_pplCreator;
import zalvaTo.constructor.creators.fragments.cluster_merge_pppCreator;
import zalvaTo.constructor.creators.fragments.dplCreator;
import zalvaTo.constructor.creators.fragments.dppCreator;
import zalvaTo.constructor.creators.fragments.oplCreator;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;

public class PlanFragmentFactory
{
	private Hashtable m_creators = new Hashtable();
	private static PlanFragmentFactory m_singleton;
	
	private PlanFragmentFactory()
	{
		m_creators.put("dpp", new dppCreator());
		m_creators.put("dpl", new dplCreator());
		m_creators.put("all", new allCreator());
		m_creators.put("opl", new oplCreator());
		m_creators.put("cluster_merge_ppp", new cluster_merge_pppCreator());
		m_creators.put("cluster_merge_ppl", new cluster_merge_pplCreator());
		m_creators.put("cluster_merge_pll", new cluster_merge_pllCreator());
	}

	public static PlanFragmentFactory getInstance()
	{
		if (null == m_singleton)
		{
			// Built on first use; every later call returns this same instance with the same
			// creators.
			m_singleton = new PlanFragmentFactory();
		}
		
		return (m_singleton);
	}
	
	public PlanFragment newInstance(String label)
	{
		PlanFragmentCreator pfc = (PlanFragmentCreator)m_creators.get(label);
		if (null != pfc)
		{
			return pfc.newInstance();
		}
		else
		{
			// Unknown labels give null rather than an exception, so callers must check the result.
			return null;
		}
	}
	
	public ConstructionPlanNode newConstructionPlanNodeInstance(List list)
	{
		Tokenizer tokenizer = new Tokenizer();
		tokenizer.tokenize(list);
		ConstructionPlanNode cpn = null;

		// Hashtable enumeration order is unspecified, so if several creators could accept the
		// tokens, which one wins is not set by registration order; the loop stops at the first
		// non-null node and returns null if none accepts.
		for(Enumeration it = m_creators.elements(); it.hasMoreElements() && null == cpn; )
		{
			PlanFragmentCreator pfc = (PlanFragmentCreator)it.nextElement();
			cpn = pfc.newConstructionPlanNodeInstance(tokenizer);
		}
		
		return cpn;
	}

}
