/*
 * Holds a problem together with the properties and auxiliary elements attached to it, and looks up
 * the problem's geometric elements and parameters by name. Properties keep insertion order and may
 * repeat, while auxiliaries are kept unique by equals. toString lists each property on its own
 * line under a header.
 */
package zendeTix.filters.properties;

import zendeTix.dataEntities.auxiliarElements.AuxiliarElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.Problem;

public class DGProblem
{
	private List<Property> m_properties;
	private Problem m_problem;
	private List<AuxiliarElement> m_auxiliars;
	
	public DGProblem(Problem p)
	{
		m_problem = p;
		m_properties = new ArrayList<Property>();
		m_auxiliars = new ArrayList<AuxiliarElement>();
	}// constructor
	public Problem getProblem()
	{
		return m_problem;
	}
	public void addProperty(Property p)
	{
		m_properties.add(p);
	}// method addProperty(Property p)
	public void remProperty(Property p)
	{
		// Removes the first element equal to p, if there is one.
		m_properties.remove(p);
	}// method remProperty(Property p)
	public Iterator<Property> properties()
	{
		return m_properties.iterator();
		
	}// method properties()
	public int size()
	{
		return m_properties.size();
		
	}// method size()
	public void addAuxiliar(AuxiliarElement ae)
	{
		// Linear scan: an element already equal to ae blocks the add, so auxiliaries stay unique.
		Iterator<AuxiliarElement> it = m_auxiliars.iterator();
		boolean is = false;
		while(it.hasNext() && !is)
		{
			AuxiliarElement a = it.next();
			if(a.equals(ae)) is = true;
		}
		if(!is)
		{
			m_auxiliars.add(ae);
		}
	}// method addAuxiliar(AuxiliarElement ae)
	public void remAuxiliar(AuxiliarElement ae)
	{
		Iterator<AuxiliarElement> it = m_auxiliars.iterator();
		while(it.hasNext())
		{
			AuxiliarElement a = it.next();
			if(a.equals(ae))
			{
				// Returning right after the removal means the iterator is never used again, which
				// would otherwise throw ConcurrentModificationException.
				m_auxiliars.remove(a);
				return;
			}
		}
	}// method remAuxiliar(AuxiliarElement)
	public Iterator<AuxiliarElement> auxiliars()
	{
		return m_auxiliars.iterator();
	}
	public GeometricElement findGeometricElementByName(String elemName)
	{
		Iterator<GeometricElement> it = m_problem.getGeometry().getElements();
		GeometricElement elem = null;
		while(it.hasNext()
		&& elem == null)
		{
			GeometricElement e = it.next();
			// Exact, case-sensitive match. The first match wins, and null means no element has
			// that name.
			if(e.getName().compareTo(elemName)==0) elem = e;
		}// while
		return elem;
	}// method findGeometricElementByName(String elemName)
	public Parameter findParameterByName(String paramName)
	{
		Iterator<Parameter> it = m_problem.getParameters().getElements();
		Parameter param = null;
		while(it.hasNext()
		&& param == null)
		{
			Parameter p = it.next();
			// Same search over the parameters; returns null when none matches.
			if(p.getName().compareTo(paramName)==0) param = p;
		}// while
		return param;
	}// method findParameterByName(String paramName)
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Dynamic Geometry Problem\n");
		sb.append("------------------------\n");
		Iterator<Property> it = this.properties();
		while(it.hasNext())
		{
			Property p = it.next();
			sb.append(p.toString() + "\n");
		}// while
		sb.append("\n");
		return sb.toString();
	}// method toString()
}// class DGProblem
