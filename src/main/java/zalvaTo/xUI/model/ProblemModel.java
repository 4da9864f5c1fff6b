/*
 * Keeps a geometric constraint problem and its drawing model in step. Each add method builds a
 * problem element (a point, line, circle, parameter or constraint), inserts it into the Problem,
 * and records its value in the geometry or parameters assignment. It then links the new element as
 * a dependent of the elements it refers to and registers it in the shared element collection.
 * Changes flow back through set and transform, which change elements and then call update on their
 * recorded dependents. Batch paths pass false to the collection and send one event themselves, and
 * every event from the collection is re-sent to this model's observers.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.problem.AngleLL;
import zalvaTo.dataEntities.problem.Center;
import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.dataEntities.problem.DimensionalConstraint;
import zalvaTo.dataEntities.problem.DistPL;
import zalvaTo.dataEntities.problem.DistPP;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.dataEntities.problem.OnPC;
import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.dataEntities.problem.Radius;
import zalvaTo.dataEntities.problem.TanCC;
import zalvaTo.dataEntities.problem.TanLC;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelElementAttribute;
import zalvaTo.gUI.model.ModelElementAttributes;
import zalvaTo.gUI.model.ModelEvent;
import zalvaTo.gUI.model.ModelException;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;

/**
 * Geometric problem model.
 */
public class ProblemModel extends Model implements Observer
{
	/**
	 * Element collection that also owns the Problem; this model observes it and forwards its
	 * events through update.
	 */
	private ProblemModelElements modelElements;
	/**
	 * Coordinates of each geometric element; it must be built on the problem's own Geometry
	 * object, which the setters check by identity.
	 */
	private GeometryAssig geoAss;
	/**
	 * Value of each dimensional parameter; like geoAss it is tied by identity to the problem's
	 * parameters.
	 */
	private ParametersAssig parAss;

	// element and parameter names
	private String POINT_NAME_PREFIX	= "p";
	/**
	 * Prefixes for generated names; lines and segments share this prefix and LINE_NAME_COUNT, just
	 * as arcs share the circle prefix and counter.
	 */
	private String LINE_NAME_PREFIX		= "l";
	private String CIRCLE_NAME_PREFIX	= "c";
	private String ANGLE_NAME_PREFIX	= "a";
	private String DIST_NAME_PREFIX		= "d";
	private String RADIUS_NAME_PREFIX	= "r";
	private String TAN_NAME_PREFIX		= "t";
	private String ON_NAME_PREFIX		= "o";
	private String CT_NAME_PREFIX		= "ct";
	
	/**
	 * Per-model counters appended to the prefixes, so the first point is named p0 and the next p1.
	 * Each add method bumps its counter before trying to insert, so a failed insert still uses up
	 * a number and names are not reused; set(Model) leaves the counters unchanged.
	 */
	private int POINT_NAME_COUNT	= 0;
	private int LINE_NAME_COUNT		= 0;
	private int CIRCLE_NAME_COUNT	= 0;
	private int ANGLE_NAME_COUNT	= 0;
	private int DIST_NAME_COUNT		= 0;
	private int RADIUS_NAME_COUNT	= 0;
	private int TAN_NAME_COUNT		= 0;
	private int ON_NAME_COUNT		= 0;
	private int CT_NAME_COUNT		= 0;

	/** Constructor */
	public ProblemModel()
	{
		// Delegates to the main constructor with a newly made element collection.
		this(new ProblemModelElements());
	}

	/** Constructor */
	public ProblemModel(ProblemModelElements me)
	{
		super();
		// Subscribes to the collection so that its events reach this model's observers through
		// update.
		me.addObserver(this);
		modelElements = me;
		modelElements.addObserver(this);
		// Fresh assignments bound to the problem's own geometry and parameters; setGeometryAssig,
		// setParametersAssig and setAssigs compare against these same objects.
		geoAss = new GeometryAssig(me.getProblem().getGeometry());
		parAss = new ParametersAssig(me.getProblem().getParameters());
	}

	/** @return the number of elements */
	public int size()
	{
		return modelElements.size();
	}

	/**
	 * @return the iterator with the elements
	 */
	public Iterator getElements()
	{
		return modelElements.getElements();
	}

	/**
	 * Get the element with the given name
	 * @param name the element name
	 * @return the model element
	 */
	public ModelElement getElement(String name)
	{
		return modelElements.getElement(name);
	}

	/** Add a model element */
	public boolean add(ModelElement me)
	{
		return add(me, null, true);
	}

	/** Add a model element */
	public boolean add(ModelElement me, Object value)
	{
		return add(me, value, true);
	}

	/** Add a list of model elements */
	public boolean add(List lme)
	{
		boolean ok = true;
		// Walks the list from the end, so in lists built by the arc and segment methods, such as
		// [arc, p2, p1], the points are added before the arc. The arc's add step looks up their
		// model elements to record dependencies. Each element is added with false, then one event
		// with code 2 covers the whole list. The result is true only if every element was added.
		for (int i = lme.size()-1 ; i >= 0 ; i--)
		{
			ModelElement me = (ModelElement)lme.get(i);
			boolean okRes = add(me, null, false);
			ok = ok && okRes;
		}
		modelElements.notifyChange(
			new ProblemModelEvent(2, 0, lme)
		);
		return ok;
	}

	/** Add a list of model elements with their values */
	public boolean add(List lme, List lval)
	{
		boolean ok = true;
		// lval holds one value per value-bearing element, matched from the end of both lists, and
		// center, tangency and on-point constraints consume none. Example: lme = [center, circle],
		// lval = [cxy]; i = 1 gives the circle lval[0] and leaves indexVal at -1, then i = 0 gives
		// the center null.
		int indexVal = lval.size() - 1;
		for (int i = lme.size()-1 ; i >= 0 ; i--)
		{
			ModelElement me = (ModelElement)lme.get(i);
			Object value = null;
			if ( !(me instanceof MECenter)
			  && !(me instanceof METanLC)
			  && !(me instanceof METanCC)
			  && !(me instanceof MEOnPC)
			  && !(me instanceof MEOnPL) )
			{
				value = lval.get(indexVal);
				indexVal--;
			}
			boolean okRes = add(me, value, false);
			ok = ok && okRes;
		}
		modelElements.notifyChange(
			new ProblemModelEvent(2, 0, lme)
		);
		return ok;
	}

	/** Set the model element attribute value */
	public void set(ModelElement me, ModelElementAttribute attr)
	{
		// Only elements already in the collection are changed; an unknown element is ignored and
		// no event is sent.
		if (modelElements.indexOf((ProblemModelElement)me) >= 0)
		{
			boolean notify = false;
			boolean notifyAll = false;
			int flags = 0;
			// Attribute type 0 carries a name and type 1 a value; any other type changes nothing
			// and sends no event.
			switch (attr.getType())
			{
			case 0:
				me.setName((String)attr.getValue());
				notifyAll = true;
				break;
			case 1:
				flags = setValue(me, attr.getValue());
				notify = true;
				break;
			default:
				break;
			}
			// A rename goes through the collection, whose event also returns here through update
			// and so reaches this model's observers. A value change notifies only this model's
			// observers. flags holds what setValue reported and stays 0 for a rename.
			if (notifyAll)
				modelElements.notifyChange(
					new ProblemModelEvent(0, flags, me)
				);
			else if (notify)
				this.notifyChange(
					new ProblemModelEvent(0, flags, me)
				);
		}
	}

	/** Set the model element attributes value */
	public void set(ModelElement me, ModelElementAttributes attrs)
	{
		if (modelElements.indexOf((ProblemModelElement)me) >= 0)
		{
			boolean notify = false;
			boolean notifyAll = false;
			int flags = 0;
			// The value (key 1) is applied before the name (key 0), and at most one event is sent
			// for both; when a name is present the collection-wide path is used.
			ModelElementAttribute mea = attrs.get(1);
			if (mea != null)
			{
				flags = setValue(me, mea.getValue());
				notify = true;
			}
			mea = attrs.get(0);
			if (mea != null)
			{
				me.setName((String)mea.getValue());
				notifyAll = true;
			}
			if (notifyAll)
				modelElements.notifyChange(
					new ProblemModelEvent(0, flags, me)
				);
			else if (notify)
				this.notifyChange(
					new ProblemModelEvent(0, flags, me)
				);
		}
	}

	/** Set the element value */
	private int setValue(ModelElement me, Object value)
	{
		// Stores the new value through the element itself, then calls update on each element
		// recorded as depending on it, last recorded first, so a segment follows a moved end
		// point. The flags from all these calls are OR-ed into the returned value. Only direct
		// dependents are updated here.
		ProblemModelElement pme = (ProblemModelElement)me;
		int flags = pme.setValue(this, value);
		List depList = pme.getDependencyList();
		for (int i = depList.size()-1 ; i >= 0 ; i--)
		{
			pme = (ProblemModelElement)depList.get(i);
			flags |= pme.update(this);
		}
		return flags;
	}

	/** Remove the model element */
	public void remove(ModelElement me)
	{
		// Clears the assignments held for this element: geometric parts lose their coordinates and
		// dimensional constraints lose their parameter's value.
		ProblemModelElement pme = (ProblemModelElement)me;
		// remove from the geometry and parameters assignments
		List problemElements = pme.getProblemElements();
		for (int i = 0 ; i < problemElements.size() ; i++)
		{
			ProblemElement pe = (ProblemElement)problemElements.get(i);
			if (pe instanceof GeometricElement)
				geoAss.remove((GeometricElement)pe);
			else if (pe instanceof DimensionalConstraint)
				parAss.remove(((DimensionalConstraint)pe).getParameter());
				
		}
		// remove from dependencies and notify
		for (int i = 0 ; i < modelElements.size() ; i++)
		{
			// Every element in the collection drops any dependency link to the removed one, so
			// later setValue and transform calls no longer update it.
			ModelElement meDep = modelElements.getElement(i);
			meDep.removeDependency(pme);
		}
		// Removal with true, the single-element counterpart of the batch path, which passes false
		// and notifies once afterwards.
		modelElements.remove((ProblemModelElement)me, true);
	}

	/** Remove a list of model elements */
	public void remove(List lme)
	{
		// remove the elements silently
		for (int i = 0 ; i < lme.size() ; i++)
		{
			// Same steps as remove(ModelElement) for each element, but with false passed to the
			// collection; one event with code 4 listing all removed elements follows the loop.
			ProblemModelElement pme = (ProblemModelElement)lme.get(i);
			// remove from the geometry and parameters assignments
			List problemElements = pme.getProblemElements();
			for (int j = 0 ; j < problemElements.size() ; j++)
			{
				ProblemElement pe = (ProblemElement)problemElements.get(j);
				if (pe instanceof GeometricElement)
					geoAss.remove((GeometricElement)pe);
				else if (pe instanceof DimensionalConstraint)
					parAss.remove(((DimensionalConstraint)pe).getParameter());
			}
			// remove from dependencies
			for (int j = 0 ; j < modelElements.size() ; j++)
			{
				ModelElement meDep = modelElements.getElement(j);
				meDep.removeDependency(pme);
			}
			modelElements.remove(pme, false);
		}
		// notify
		modelElements.notifyChange(
			new ProblemModelEvent(4, 0, lme)
		);
	}

	/** Set the given model to this */
	public void set(Model m) throws ModelException
	{
		// Only another ProblemModel can be copied; null or any other Model type raises
		// ModelException before anything changes.
		if (m == null || !(m instanceof ProblemModel))
			throw new ModelException("Set model error: model incompatible");
		ProblemModel pm = (ProblemModel)m;
		// The other model's assignment objects are taken over by reference, so both models then
		// share them; the name counters are not copied.
		this.geoAss = pm.getGeometryAssig();
		this.parAss = pm.getParametersAssig();
		this.modelElements.set(pm.getProblemModelElements());
	}

	/** Transform the elements */
	public void transform(List lme, Matrix m)
	{
		// set the transformation order and the updated elements
		List lTr = new ArrayList();
		// lTr becomes the transform order and lUpd collects dependents outside the selection, each
		// once. Each selected element's direct dependents that are also selected are moved to the
		// end of lTr, after what they depend on. Example: lme = [segment l, point p], with l
		// depending on p. l is added, then p gives [l, p], and p's dependent l is removed and
		// appended, giving [p, l].
		List lUpd = new ArrayList();
		for (int i = 0 ; i < lme.size() ; i++)
		{
			ModelElement me = (ModelElement)lme.get(i);
			if (lTr.indexOf(me) < 0)
			{
				lTr.add(me);
				List dep = me.getDependencyList();
				for (int j = dep.size()-1 ; j >= 0 ; j--)
				{
					Object o = dep.get(j);
					if (lme.indexOf(o) >= 0)
					{
						if (lTr.indexOf(o) >= 0)
							lTr.remove(o);
						lTr.add(o);
					}
					else if (lUpd.indexOf(o) < 0)
						lUpd.add(o);
				}
			}
		}
		// apply and notify the transformation
		ModelTransform mt = new ModelTransform(this, lTr, m); 
		// The transform is applied to lTr in that order, then each unselected dependent recomputes
		// itself, and all flags are OR-ed into one event with code 5 carrying the ModelTransform.
		int flags = mt.apply();
		for (int i = 0 ; i < lUpd.size() ; i++)
			flags |= ((ModelElement)lUpd.get(i)).update(this);
		notifyChange(
			new ProblemModelEvent(5, flags, mt)
		);
	}

	/** Get the object associated to the problem element */
	public ProblemModelElement getElement(ProblemElement pe)
	{
		return modelElements.getElement(pe);
	}

	/** Get the index of the model element */
	public int indexOf(ModelElement me)
	{
		// Casts to ProblemModelElement, so any other ModelElement type raises ClassCastException,
		// as in set and remove.
		return modelElements.indexOf((ProblemModelElement)me);
	}

	/** Get the problem */
	public Problem getProblem()
	{
		return modelElements.getProblem();
	}

	/** Get the problem model elements */
	public ProblemModelElements getProblemModelElements()
	{
		return modelElements;
	}

	/** Set the geometry assignment */
	public void setGeometryAssig(GeometryAssig ga) throws AssigException
	{
		// The check is by identity, so an assignment built on another Geometry object is refused
		// with AssigException and the current one is kept.
		if (ga.getGeometry() != modelElements.getProblem().getGeometry())
			throw new AssigException("setGeometryAssig: invalid GeometryAssig");
		geoAss = ga;
		// Event code 100 marks an assignment change; the second argument is 1 here, 2 for
		// parameters, and 3 (1 | 2) when setAssigs replaces both.
		notifyChange(
			new ProblemModelEvent(100, 1, null)
		);
	}

	/** Get the geometry assignment */
	public GeometryAssig getGeometryAssig()
	{
		return geoAss;
	}

	/** Set the parameters assignment */
	public void setParametersAssig(ParametersAssig pa) throws AssigException
	{
		if (pa.getParameters() != modelElements.getProblem().getParameters())
			throw new AssigException("setParametersAssig: invalid ParametersAssig");
		parAss = pa;
		notifyChange(
			new ProblemModelEvent(100, 2, null)
		);
	}

	/** Get the parameters assignment */
	public ParametersAssig getParametersAssig()
	{
		return parAss;
	}

	/** Set the model assignments */
	public void setAssigs(GeometryAssig ga, ParametersAssig pa) throws AssigException
	{
		// Both checks run before either field changes, so on failure neither assignment is
		// replaced and no event is sent.
		if (ga.getGeometry() != modelElements.getProblem().getGeometry())
			throw new AssigException("setAssigs: invalid GeometryAssig");
		if (pa.getParameters() != modelElements.getProblem().getParameters())
			throw new AssigException("setAssigs: invalid ParametersAssig");
		geoAss = ga;
		parAss = pa;
		notifyChange(
			new ProblemModelEvent(100, 3, null)
		);
	}

	// --- ADD DETAILS ---------------------------------------------------------

	/** Add a model element */
	private boolean add(ModelElement me, Object value, boolean b)
	{
		// Routes to the overload for the element's runtime type and casts value to the matching
		// coordinate or Double type. Any exception, including a ClassCastException from a value of
		// the wrong type, is swallowed and reported as false. An element of none of the listed
		// types also gives false. Example: an MEPoint given a Double fails the cast and returns
		// false.
		try
		{
			if (me instanceof MEPoint)
				return add((MEPoint)me, (PointXY)value, b);
			// The order of these instanceof tests decides which overload handles a type that
			// passes more than one of them.
			if (me instanceof MEArc)
				return add((MEArc)me, (CircleXY)value, b);
			else if (me instanceof MESegment)
				return add((MESegment)me, (LineXY)value, b);
			else if (me instanceof MELine)
				return add((MELine)me, (LineXY)value, b);
			else if (me instanceof MECircle)
				return add((MECircle)me, (CircleXY)value, b);
			else if (me instanceof MEAngleLL)
				return add((MEAngleLL)me, (Double)value, b);
			else if (me instanceof MEDistPL)
				return add((MEDistPL)me, (Double)value, b);
			else if (me instanceof MEDistPP)
				return add((MEDistPP)me, (Double)value, b);
			else if (me instanceof MERadius)
				return add((MERadius)me, (Double)value, b);
			else if (me instanceof MECenter)
				return add((MECenter)me, b);
			else if (me instanceof MEOnPC)
				return add((MEOnPC)me, b);
			else if (me instanceof MEOnPL)
				return add((MEOnPL)me, b);
			else if (me instanceof METanCC)
				return add((METanCC)me, b);
			else if (me instanceof METanLC)
				return add((METanLC)me, b);
		}
		catch (Exception e)
		{
		}
		return false;
	}

	/** Add a model point */
	public MEPoint addPoint(PointXY pxy)
	{
		String name = POINT_NAME_PREFIX + POINT_NAME_COUNT;
		POINT_NAME_COUNT++;
		Point point = new Point(name);
		MEPoint me = new MEPoint(name, point);
		// Null is returned when the problem or the assignment rejects the point; the name number
		// is used up either way.
		if (add(me, pxy, true))
			return me;
		return null;
	}

	/** Add a model point */
	private boolean add(MEPoint me, PointXY pxy, boolean b)
	{
		// add to the problem and to the geometry assignment
		try
		{
			// The point enters the problem first, and a null position leaves it without a geometry
			// assignment. If either step throws, false is returned before the element reaches the
			// collection.
			modelElements.getProblem().add(me.getPoint());
			if (pxy != null)
			{
				PointAssig pa = new PointAssig(me.getPoint(), pxy);
				geoAss.add(pa);
			}
		}
		catch (Exception e)
		{
			return false;
		}
		// add model element
		modelElements.add(me, b);
		return true;
	}

	/** Add a model line */
	public MELine addLine(LineXY lxy)
	{
		String name = LINE_NAME_PREFIX + LINE_NAME_COUNT;
		LINE_NAME_COUNT++;
		Line line = new Line(name);
		MELine me = new MELine(name, line);
		if (add(me, lxy, true))
			return me;
		return null;
	}

	/** Add a model line */
	private boolean add(MELine me, LineXY lxy, boolean b)
	{
		// add to the problem and to the geometry assignment
		try
		{
			// Same two steps as for a point, with a LineAssig for the position.
			modelElements.getProblem().add(me.getLine());
			if (lxy != null)
			{
				LineAssig la = new LineAssig(me.getLine(), lxy);
				geoAss.add(la);
			}
		}
		catch (Exception e)
		{
			return false;
		}
		// add model element
		modelElements.add(me, b);
		return true;
	}

	/** Add a model circle */
	public MECircle addCircle(CircleXY cxy)
	{
		String name = CIRCLE_NAME_PREFIX + CIRCLE_NAME_COUNT;
		CIRCLE_NAME_COUNT++;
		Circle circle = new Circle(name);
		MECircle me = new MECircle(name, circle);
		if (add(me, cxy, true))
			return me;
		return null;
	}

	/** Add a model circle */
	private boolean add(MECircle me, CircleXY cxy, boolean b)
	{
		// add to the problem and to the geometry assignment
		try
		{
			// Same two steps as for a point, with a CircleAssig for the position.
			modelElements.getProblem().add(me.getCircle());
			if (cxy != null)
			{
				CircleAssig ca = new CircleAssig(me.getCircle(), cxy);
				geoAss.add(ca);
			}
		}
		catch (Exception e)
		{
			return false;
		}
		// add model element
		modelElements.add(me, b);
		return true;
	}

	/** Add a model arc */
	public MEArc addArc(MEPoint mep1, MEPoint mep2, PointXY ct)
	{
		// Both end points must already have geometry assignments, since their positions are read
		// back here. The circle is centred at ct with radius equal to the distance from the first
		// end point, so ct (0, 0) and a first end (3, 4) give radius 5. The second end point is
		// bound only by its own OnPC constraint.
		String name = CIRCLE_NAME_PREFIX + CIRCLE_NAME_COUNT;
		CIRCLE_NAME_COUNT++;
		Point point1 = mep1.getPoint();
		Point point2 = mep2.getPoint();
		PointXY pxy1 = (PointXY)geoAss.getAssig(point1).elementValue();
		PointXY pxy2 = (PointXY)geoAss.getAssig(point2).elementValue();
		CircleXY cxy = new CircleXY(ct, pxy1.dist(ct));
		Circle circle = new Circle(name);
		OnPC opc1 = new OnPC(point1, circle);
		OnPC opc2 = new OnPC(point2, circle);
		// The trace point is built from the centre and both end positions.
		TracePoint tp = new TracePoint(ct, pxy1, pxy2);
		MEArc me = new MEArc(name, circle, opc1, opc2, tp);
		if (add(me, cxy, true))
			return me;
		return null;
	}

	/** Add a model arc */
	public List addArc(PointXY pxy1, MEPoint mep2, PointXY ct)
	{
		// The first end point is new and is named and added with false before the arc; the second
		// must already exist with an assignment. The add results are not checked, and the list is
		// returned in every case after one event with code 2.
		String name = CIRCLE_NAME_PREFIX + CIRCLE_NAME_COUNT;
		CIRCLE_NAME_COUNT++;
		String nameP1 = POINT_NAME_PREFIX + POINT_NAME_COUNT;
		POINT_NAME_COUNT++;
		Point point1 = new Point(nameP1);
		MEPoint mep1 = new MEPoint(nameP1, point1);
		add(mep1, pxy1, false);
		Point point2 = mep2.getPoint();

		CircleXY cxy = new CircleXY(ct, pxy1.dist(ct));
		Circle circle = new Circle(name);
		OnPC opc1 = new OnPC(point1, circle);
		OnPC opc2 = new OnPC(point2, circle);
		PointXY pxy2 = (PointXY)geoAss.getAssig(point2).elementValue();
		TracePoint tp = new TracePoint(ct, pxy1, pxy2);
		MEArc me = new MEArc(name, circle, opc1, opc2, tp);
		add(me, cxy, false);

		// The arc comes first and the new point last, so add(List) walking backwards re-adds the
		// point before the arc.
		List lme = new ArrayList(2); lme.add(me); lme.add(mep1);
		modelElements.notifyChange(
			new ProblemModelEvent(2, 0, lme)
		);
		return lme;
	}

	/** Add a model arc */
	public List addArc(MEPoint mep1, PointXY pxy2, PointXY ct)
	{
		// Mirror of the previous overload: here the second end point is new, and the radius is
		// measured from it to ct.
		String name = CIRCLE_NAME_PREFIX + CIRCLE_NAME_COUNT;
		CIRCLE_NAME_COUNT++;
		String nameP2 = POINT_NAME_PREFIX + POINT_NAME_COUNT;
		POINT_NAME_COUNT++;
		Point point2 = new Point(nameP2);
		MEPoint mep2 = new MEPoint(nameP2, point2);
		add(mep2, pxy2, false);
		Point point1 = mep1.getPoint();

		CircleXY cxy = new CircleXY(ct, pxy2.dist(ct));
		Circle circle = new Circle(name);
		OnPC opc1 = new OnPC(point1, circle);
		OnPC opc2 = new OnPC(point2, circle);
		PointXY pxy1 = (PointXY)geoAss.getAssig(point1).elementValue();
		TracePoint tp = new TracePoint(ct, pxy1, pxy2);
		MEArc me = new MEArc(name, circle, opc1, opc2, tp);
		add(me, cxy, false);

		List lme = new ArrayList(2); lme.add(me); lme.add(mep2);
		modelElements.notifyChange(
			new ProblemModelEvent(2, 0, lme)
		);
		return lme;
	}

	/** Add a model arc */
	public List addArc(PointXY pxy1, PointXY pxy2, PointXY ct)
	{
		// Both end points are new, named in order so the first takes the lower number, and the
		// radius comes from the first one.
		String name = CIRCLE_NAME_PREFIX + CIRCLE_NAME_COUNT;
		CIRCLE_NAME_COUNT++;
		String nameP1 = POINT_NAME_PREFIX + POINT_NAME_COUNT;
		POINT_NAME_COUNT++;
		Point point1 = new Point(nameP1);
		MEPoint mep1 = new MEPoint(nameP1, point1);
		add(mep1, pxy1, false);
		String nameP2 = POINT_NAME_PREFIX + POINT_NAME_COUNT;
		POINT_NAME_COUNT++;
		Point point2 = new Point(nameP2);
		MEPoint mep2 = new MEPoint(nameP2, point2);
		add(mep2, pxy2, false);

		CircleXY cxy = new CircleXY(ct, pxy1.dist(ct));
		Circle circle = new Circle(name);
		OnPC opc1 = new OnPC(point1, circle);
		OnPC opc2 = new OnPC(point2, circle);
		TracePoint tp = new TracePoint(ct, pxy1, pxy2);
		MEArc me = new MEArc(name, circle, opc1, opc2, tp);
		add(me, cxy, false);

		// The order [arc, p2, p1] lets add(List) and add(List, List) rebuild p1, then p2, then the
		// arc.
		List lme = new ArrayList(3);
		lme.add(me); lme.add(mep2); lme.add(mep1);
		modelElements.notifyChange(
			new ProblemModelEvent(2, 0, lme)
		);
		return lme;
	}

	/** Add a model arc */
	private boolean add(MEArc me, CircleXY cxy, boolean b)
	{
		// Three problem entries are added in turn: the circle, then each OnPC. When one step
		// throws, the entries added before it are removed again. False is then returned before any
		// dependency or collection change.
		Problem problem = modelElements.getProblem();
		// add to the problem and to the geometry assignment
		try
		{
			problem.add(me.getCircle());
		}
		catch (Exception e)
		{
			return false;
		}
		try
		{
			problem.add(me.getOnPC1());
		}
		catch (Exception e)
		{
			problem.remove(me.getCircle());
			return false;
		}
		try
		{
			problem.add(me.getOnPC2());
			if (cxy != null)
			{
				CircleAssig ca = new CircleAssig(me.getCircle(), cxy);
				geoAss.add(ca);
			}
		}
		catch (Exception e)
		{
			problem.remove(me.getCircle());
			problem.remove(me.getOnPC1());
			return false;
		}
		// add dependencies
		getElement(me.getOnPC1().getPoint()).addDependency(me);
		// Like the first end point, the second records the arc as a dependent, so setValue or
		// transform on either point updates the arc; getElement must find both, so they have to be
		// in the collection already.
		getElement(me.getOnPC2().getPoint()).addDependency(me);
		// add model element
		modelElements.add(me, b);
		return true;
	}

	/** Add a model segment */
	public MESegment addSegment(MEPoint mep1, MEPoint mep2)
	{
		// checkOnPL is run on the existing constraints with both points; when it fails, null is
		// returned after the line number was used up.
		String name = LINE_NAME_PREFIX + LINE_NAME_COUNT;
		LINE_NAME_COUNT++;
		Point point1 = mep1.getPoint();
		Point point2 = mep2.getPoint();
		
		// check OnPL
		if (!ModelConstraintSupport.checkOnPL(
			modelElements.getProblem().getConstraints(), point1, point2))
			return null;

		// Both points need geometry assignments, and the line passes through their positions.
		PointXY pxy1 = (PointXY)geoAss.getAssig(point1).elementValue();
		PointXY pxy2 = (PointXY)geoAss.getAssig(point2).elementValue();
		LineXY lxy = new LineXY(pxy1, pxy2);
		Line line = new Line(name);
		OnPL opl1 = new OnPL(point1, line);
		OnPL opl2 = new OnPL(point2, line);
		MESegment me = new MESegment(name, line, opl1, opl2);
		if (add(me, lxy, true))
			return me;
		return null;
	}

	/** Add a model segment */
	public List addSegment(PointXY pxy1, MEPoint mep2)
	{
		// As with arcs, the new end point is added with false before the segment, results are not
		// checked, and one event with code 2 covers both.
		String name = LINE_NAME_PREFIX + LINE_NAME_COUNT;
		LINE_NAME_COUNT++;
		String nameP1 = POINT_NAME_PREFIX + POINT_NAME_COUNT;
		POINT_NAME_COUNT++;
		Point point1 = new Point(nameP1);
		MEPoint mep1 = new MEPoint(nameP1, point1);
		add(mep1, pxy1, false);
		Point point2 = mep2.getPoint();

		PointXY pxy2 = (PointXY)geoAss.getAssig(point2).elementValue();
		LineXY lxy = new LineXY(pxy1, pxy2);
		Line line = new Line(name);
		OnPL opl1 = new OnPL(point1, line);
		OnPL opl2 = new OnPL(point2, line);
		MESegment me = new MESegment(name, line, opl1, opl2);
		add(me, lxy, false);

		List lme = new ArrayList(2); lme.add(me); lme.add(mep1);
		modelElements.notifyChange(
			new ProblemModelEvent(2, 0, lme)
		);
		return lme;
	}

	/** Add a model segment */
	public List addSegment(MEPoint mep1, PointXY pxy2)
	{
		String name = LINE_NAME_PREFIX + LINE_NAME_COUNT;
		LINE_NAME_COUNT++;
		String nameP2 = POINT_NAME_PREFIX + POINT_NAME_COUNT;
		POINT_NAME_COUNT++;
		Point point2 = new Point(nameP2);
		MEPoint mep2 = new MEPoint(nameP2, point2);
		add(mep2, pxy2, false);
		Point point1 = mep1.getPoint();

		PointXY pxy1 = (PointXY)geoAss.getAssig(point1).elementValue();
		LineXY lxy = new LineXY(pxy1, pxy2);
		Line line = new Line(name);
		OnPL opl1 = new OnPL(point1, line);
		OnPL opl2 = new OnPL(point2, line);
		MESegment me = new MESegment(name, line, opl1, opl2);
		add(me, lxy, false);

		List lme = new ArrayList(2); lme.add(me); lme.add(mep2);
		modelElements.notifyChange(
			new ProblemModelEvent(2, 0, lme)
		);
		return lme;
	}

	/** Add a model segment */
	public List addSegment(PointXY pxy1, PointXY pxy2)
	{
		String name = LINE_NAME_PREFIX + LINE_NAME_COUNT;
		LINE_NAME_COUNT++;
		String nameP1 = POINT_NAME_PREFIX + POINT_NAME_COUNT;
		POINT_NAME_COUNT++;
		Point point1 = new Point(nameP1);
		MEPoint mep1 = new MEPoint(nameP1, point1);
		add(mep1, pxy1, false);
		String nameP2 = POINT_NAME_PREFIX + POINT_NAME_COUNT;
		POINT_NAME_COUNT++;
		Point point2 = new Point(nameP2);
		MEPoint mep2 = new MEPoint(nameP2, point2);
		add(mep2, pxy2, false);

		LineXY lxy = new LineXY(pxy1, pxy2);
		Line line = new Line(name);
		OnPL opl1 = new OnPL(point1, line);
		OnPL opl2 = new OnPL(point2, line);
		MESegment me = new MESegment(name, line, opl1, opl2);
		add(me, lxy, false);

		List lme = new ArrayList(3);
		lme.add(me); lme.add(mep2); lme.add(mep1);
		modelElements.notifyChange(
			new ProblemModelEvent(2, 0, lme)
		);
		return lme;
	}

	/** Add a model segment */
	private boolean add(MESegment me, LineXY lxy, boolean b)
	{
		// Same add-and-undo sequence as for arcs, with the line and its two OnPL constraints; on
		// success both end points record the segment as a dependent.
		Problem problem = modelElements.getProblem();
		// add to the problem and to the geometry assignment
		try
		{
			problem.add(me.getLine());
		}
		catch (Exception e)
		{
			return false;
		}
		try
		{
			problem.add(me.getOnPL1());
		}
		catch (Exception e)
		{
			problem.remove(me.getLine());
			return false;
		}
		try
		{
			problem.add(me.getOnPL2());
			if (lxy != null)
			{
				LineAssig la = new LineAssig(me.getLine(), lxy);
				geoAss.add(la);
			}
		}
		catch (Exception e)
		{
			problem.remove(me.getLine());
			problem.remove(me.getOnPL1());
			return false;
		}
		// add dependencies
		getElement(me.getOnPL1().getPoint()).addDependency(me);
		getElement(me.getOnPL2().getPoint()).addDependency(me);
		// add model element
		modelElements.add(me, b);
		return true;
	}

	/** Add a model angleLL dimensional constraint */
	public MEAngleLL addAngleLL(MELine mel1, MELine mel2, Double value, TracePoint tp)
	{
		// When no value is given, the current angle between the two assigned lines, in radians,
		// becomes the parameter value. A trace point that is not yet relative is tied to the two
		// line positions.
		String name = ANGLE_NAME_PREFIX + ANGLE_NAME_COUNT;
		ANGLE_NAME_COUNT++;
		Line line1 = mel1.getLine();
		Line line2 = mel2.getLine();
		LineXY lxy1 = (LineXY)geoAss.getAssig(line1).elementValue();
		LineXY lxy2 = (LineXY)geoAss.getAssig(line2).elementValue();
		if (value == null)
			value = new Double(lxy1.angleRad(lxy2));
		Parameter parameter = new Parameter(name);
		AngleLL angleLL = new AngleLL(line1, line2, parameter);
		if (!tp.isRelative())
			tp.setRelative(lxy1, lxy2);
		MEAngleLL me = new MEAngleLL(name, angleLL, tp);
		if (add(me, value, true))
			return me;
		return null;
	}

	/** Add a model angleLL dimensional constraint */
	private boolean add(MEAngleLL me, Double value, boolean b)
	{
		// The parameter is added before the constraint that uses it, and is removed again if the
		// constraint or its value assignment fails. A null value adds no parameter assignment. On
		// success both lines record the angle as a dependent.
		Problem problem = modelElements.getProblem();
		AngleLL angleLL = me.getAngleLL();
		// add to the problem and to the parameter assignment
		try
		{
			problem.add(angleLL.getParameter());
		}
		catch (Exception e)
		{
			return false;
		}
		try
		{
			problem.add(angleLL);
			if (value != null)
			{
				ParameterAssig pa = new ParameterAssig(angleLL.getParameter(), value);
				parAss.add(pa);
			}
		}
		catch (Exception e)
		{
			problem.remove(angleLL.getParameter());
			return false;
		}
		// add dependencies
		getElement(angleLL.getLine1()).addDependency(me);
		getElement(angleLL.getLine2()).addDependency(me);
		// add model element
		modelElements.add(me, b);
		return true;
	}

	/** Add a model distPP dimensional constraint */
	public MEDistPP addDistPP(MEPoint mep1, MEPoint mep2, Double value, TracePoint tp)
	{
		// The default value is the current distance between the two assigned points, so (0, 0) and
		// (3, 4) give 5.0.
		String name = DIST_NAME_PREFIX + DIST_NAME_COUNT;
		DIST_NAME_COUNT++;
		Point point1 = mep1.getPoint();
		Point point2 = mep2.getPoint();
		PointXY pxy1 = (PointXY)geoAss.getAssig(point1).elementValue();
		PointXY pxy2 = (PointXY)geoAss.getAssig(point2).elementValue();
		if (value == null)
			value = new Double(pxy1.dist(pxy2));
		Parameter parameter = new Parameter(name);
		DistPP distPP = new DistPP(point1, point2, parameter);
		if (!tp.isRelative())
			tp.setRelative(pxy1, pxy2);
		MEDistPP me = new MEDistPP(name, distPP, tp);
		if (add(me, value, true))
			return me;
		return null;
	}

	/** Add a model distPP dimensional constraint */
	private boolean add(MEDistPP me, Double value, boolean b)
	{
		// Same parameter-then-constraint order and undo as for the angle, with both points
		// recording the distance as a dependent.
		Problem problem = modelElements.getProblem();
		DistPP distPP = me.getDistPP();
		// add to the problem and to the parameter assignment
		try
		{
			problem.add(distPP.getParameter());
		}
		catch (Exception e)
		{
			return false;
		}
		try
		{
			problem.add(distPP);
			if (value != null)
			{
				ParameterAssig pa = new ParameterAssig(distPP.getParameter(), value);
				parAss.add(pa);
			}
		}
		catch (Exception e)
		{
			problem.remove(distPP.getParameter());
			return false;
		}
		// add dependencies
		getElement(distPP.getPoint1()).addDependency(me);
		getElement(distPP.getPoint2()).addDependency(me);
		// add model element
		modelElements.add(me, b);
		return true;
	}

	/** Add a model distPL dimensional constraint */
	public MEDistPL addDistPL(MEPoint mep, MELine mel, Double value, TracePoint tp)
	{
		String name = DIST_NAME_PREFIX + DIST_NAME_COUNT;
		DIST_NAME_COUNT++;
		Point point = mep.getPoint();
		Line line = mel.getLine();
		PointXY pxy = (PointXY)geoAss.getAssig(point).elementValue();
		LineXY lxy = (LineXY)geoAss.getAssig(line).elementValue();
		// absVal makes the default distance non-negative whatever sign dist returns for the
		// point's side of the line.
		if (value == null)
			value = new Double(MathUtils.absVal(pxy.dist(lxy)));
		Parameter parameter = new Parameter(name);
		DistPL distPL = new DistPL(point, line, parameter);
		if (!tp.isRelative())
			tp.setRelative(pxy, lxy);
		MEDistPL me = new MEDistPL(name, distPL, tp);
		if (add(me, value, true))
			return me;
		return null;
	}

	/** Add a model distPL dimensional constraint */
	private boolean add(MEDistPL me, Double value, boolean b)
	{
		// Same sequence as distPP; the point and the line each record the distance as a dependent.
		Problem problem = modelElements.getProblem();
		DistPL distPL = me.getDistPL();
		// add to the problem and to the parameter assignment
		try
		{
			problem.add(distPL.getParameter());
		}
		catch (Exception e)
		{
			return false;
		}
		try
		{
			problem.add(distPL);
			if (value != null)
			{
				ParameterAssig pa = new ParameterAssig(distPL.getParameter(), value);
				parAss.add(pa);
			}
		}
		catch (Exception e)
		{
			problem.remove(distPL.getParameter());
			return false;
		}
		// add dependencies
		getElement(distPL.getPoint()).addDependency(me);
		getElement(distPL.getLine()).addDependency(me);
		// add model element
		modelElements.add(me, b);
		return true;
	}

	/** Add a model radius dimensional constraint */
	public MERadius addRadius(MECircle mec, Double value, TracePoint tp)
	{
		String name = RADIUS_NAME_PREFIX + RADIUS_NAME_COUNT;
		RADIUS_NAME_COUNT++;
		Circle circle = mec.getCircle();
		Parameter parameter = new Parameter(name);
		CircleXY cxy = (CircleXY)geoAss.getAssig(circle).elementValue();
		// The default value is the circle's current radius.
		if (value == null)
			value = new Double(cxy.getRadius());
		Radius radius = new Radius(circle, parameter);
		if (!tp.isRelative())
		{
			// The trace reference is the circle's leftmost point, centre x minus radius with the
			// same y; centre (2, 3) and radius 1 give (1, 3).
			PointXY pxy = new PointXY(
				cxy.getCenterX() - cxy.getRadius(),
				cxy.getCenterY()
			);
			tp.setRelative(pxy, cxy);
		}
		MERadius me = new MERadius(name, radius, tp);
		if (add(me, value, true))
			return me;
		return null;
	}

	/** Add a model radius dimensional constraint */
	private boolean add(MERadius me, Double value, boolean b)
	{
		Problem problem = modelElements.getProblem();
		Radius radius = me.getRadius();
		// add to the problem and to the parameter assignment
		try
		{
			problem.add(radius.getParameter());
		}
		catch (Exception e)
		{
			return false;
		}
		try
		{
			problem.add(radius);
			if (value != null)
			{
				ParameterAssig pa = new ParameterAssig(radius.getParameter(), value);
				parAss.add(pa);
			}
		}
		catch (Exception e)
		{
			problem.remove(radius.getParameter());
			return false;
		}
		// add dependencies
		getElement(radius.getCircle()).addDependency(me);
		// add model element
		modelElements.add(me, b);
		return true;
	}

	/** Add a model center constraint */
	public MECenter addCenter(MEPoint mep, MECircle mec, TracePoint tp)
	{
		// Center constraints use their own ct prefix and counter.
		String name = CT_NAME_PREFIX + CT_NAME_COUNT;
		CT_NAME_COUNT++;
		Point point = mep.getPoint();
		Circle circle = mec.getCircle();

		// check center
		if (!ModelConstraintSupport.checkCenter(
			modelElements.getProblem().getConstraints(), circle))
			return null;
	
		// Reached only when checkCenter accepted the circle given the existing constraints,
		// otherwise null was returned. The constraint carries no value, so the assignments are
		// read only for the trace point.
		Center center = new Center(point, circle);
		if (!tp.isRelative())
		{
			PointXY pxy = (PointXY)geoAss.getAssig(point).elementValue();
			CircleXY cxy = (CircleXY)geoAss.getAssig(circle).elementValue();
			tp.setRelative(pxy, cxy);
		}
		MECenter me = new MECenter(name, center, tp);
		if (add(me, true))
			return me;
		return null;
	}

	/** Add a model center constraint */
	private boolean add(MECenter me, boolean b)
	{
		// A constraint without a parameter needs a single problem entry, and on failure nothing
		// else has changed. On success both the point and the circle record the constraint as a
		// dependent.
		Problem problem = modelElements.getProblem();
		Center center = me.getCenter();
		// add to the problem
		try
		{
			problem.add(center);
		}
		catch (Exception e)
		{
			return false;
		}
		// add dependencies
		getElement(center.getPoint()).addDependency(me);
		getElement(center.getCircle()).addDependency(me);
		// add model element
		modelElements.add(me, b);
		return true;
	}

	/** Add a model onPC constraint */
	public MEOnPC addOnPC(MEPoint mep, MECircle mec, TracePoint tp)
	{
		// On-point constraints for circles and lines share the o prefix and counter; unlike
		// addOnPL and addCenter, no prior check runs here.
		String name = ON_NAME_PREFIX + ON_NAME_COUNT;
		ON_NAME_COUNT++;
		Point point = mep.getPoint();
		Circle circle = mec.getCircle();
		OnPC onPC = new OnPC(point, circle);
		if (!tp.isRelative())
		{
			PointXY pxy = (PointXY)geoAss.getAssig(point).elementValue();
			CircleXY cxy = (CircleXY)geoAss.getAssig(circle).elementValue();
			tp.setRelative(pxy, cxy);
		}
		MEOnPC me = new MEOnPC(name, onPC, tp);
		if (add(me, true))
			return me;
		return null;
	}

	/** Add a model onPC constraint */
	private boolean add(MEOnPC me, boolean b)
	{
		Problem problem = modelElements.getProblem();
		OnPC onPC = me.getOnPC();
		// add to the problem
		try
		{
			problem.add(onPC);
		}
		catch (Exception e)
		{
			return false;
		}
		// add dependencies
		getElement(onPC.getPoint()).addDependency(me);
		getElement(onPC.getCircle()).addDependency(me);
		// add model element
		modelElements.add(me, b);
		return true;
	}

	/** Add a model onPL constraint */
	public MEOnPL addOnPL(MEPoint mep, MELine mel, TracePoint tp)
	{
		// Null is returned when checkOnPL rejects this point and line given the existing
		// constraints; the name number is used up anyway.
		String name = ON_NAME_PREFIX + ON_NAME_COUNT;
		ON_NAME_COUNT++;
		Point point = mep.getPoint();
		Line line = mel.getLine();
		
		// check OnPL
		if (!ModelConstraintSupport.checkOnPL(
			modelElements.getProblem().getConstraints(), point, line))
			return null;
	
		OnPL onPL = new OnPL(point, line);
		if (!tp.isRelative())
		{
			PointXY pxy = (PointXY)geoAss.getAssig(point).elementValue();
			LineXY lxy = (LineXY)geoAss.getAssig(line).elementValue();
			tp.setRelative(pxy, lxy);
		}
		MEOnPL me = new MEOnPL(name, onPL, tp);
		if (add(me, true))
			return me;
		return null;
	}

	/** Add a model onPL constraint */
	private boolean add(MEOnPL me, boolean b)
	{
		Problem problem = modelElements.getProblem();
		OnPL onPL = me.getOnPL();
		// add to the problem
		try
		{
			problem.add(onPL);
		}
		catch (Exception e)
		{
			return false;
		}
		// add dependencies
		getElement(onPL.getLine()).addDependency(me);
		getElement(onPL.getPoint()).addDependency(me);
		// add model element
		modelElements.add(me, b);
		return true;
	}

	/** Add a model tanCC constraint */
	public METanCC addTanCC(MECircle mec1, MECircle mec2, TracePoint tp)
	{
		// Tangency between two circles; the trace point is tied to both circle positions only if
		// it is not relative yet.
		String name = TAN_NAME_PREFIX + TAN_NAME_COUNT;
		TAN_NAME_COUNT++;
		Circle circle1 = mec1.getCircle();
		Circle circle2 = mec2.getCircle();
		TanCC tanCC = new TanCC(circle1, circle2);
		if (!tp.isRelative())
		{
			CircleXY cxy1 = (CircleXY)geoAss.getAssig(circle1).elementValue();
			CircleXY cxy2 = (CircleXY)geoAss.getAssig(circle2).elementValue();
			tp.setRelative(cxy1, cxy2);
		}
		METanCC me = new METanCC(name, tanCC, tp);
		if (add(me, true))
			return me;
		return null;
	}

	/** Add a model tanCC constraint */
	private boolean add(METanCC me, boolean b)
	{
		Problem problem = modelElements.getProblem();
		TanCC tanCC = me.getTanCC();
		// add to the problem
		try
		{
			problem.add(tanCC);
		}
		catch (Exception e)
		{
			return false;
		}
		// add dependencies
		getElement(tanCC.getCircle1()).addDependency(me);
		getElement(tanCC.getCircle2()).addDependency(me);
		// add model element
		modelElements.add(me, b);
		return true;
	}

	/** Add a model tanLC constraint */
	public METanLC addTanLC(MELine mel, MECircle mec, TracePoint tp)
	{
		// Shares the t prefix and counter with tangency between circles.
		String name = TAN_NAME_PREFIX + TAN_NAME_COUNT;
		TAN_NAME_COUNT++;
		Line line = mel.getLine();
		Circle circle = mec.getCircle();
		TanLC tanLC = new TanLC(line, circle);
		if (!tp.isRelative())
		{
			LineXY lxy = (LineXY)geoAss.getAssig(line).elementValue();
			CircleXY cxy = (CircleXY)geoAss.getAssig(circle).elementValue();
			tp.setRelative(lxy, cxy);
		}
		METanLC me = new METanLC(name, tanLC, tp);
		if (add(me, true))
			return me;
		return null;
	}

	/** Add a model tanLC constraint */
	private boolean add(METanLC me, boolean b)
	{
		// A single problem entry; on success the line and the circle record the tangency as a
		// dependent.
		Problem problem = modelElements.getProblem();
		TanLC tanLC = me.getTanLC();
		// add to the problem
		try
		{
			problem.add(tanLC);
		}
		catch (Exception e)
		{
			return false;
		}
		// add dependencies
		getElement(tanLC.getLine()).addDependency(me);
		getElement(tanLC.getCircle()).addDependency(me);
		// add model element
		modelElements.add(me, b);
		return true;
	}

	/** Update */
	public void update(Observable o, Object arg)
	{
		// Every event raised by the element collection is passed on unchanged to this model's
		// observers; arg must be a ModelEvent or the cast throws.
		notifyChange((ModelEvent)arg);
	}

	/** Get the name */
	private String getName(String pre, int count)
	{
		String s = pre + count;
		count++;
		return s;
	}

	/** To string */
	public String toString()
	{
		// Text made of the two assignments, each framed by a labelled bracket.
		StringBuffer sb = new StringBuffer();
		sb.append("XML geoAssig = [\n").append(geoAss).append("\n];\n");
		sb.append("XML parAssig = [\n").append(parAss).append("\n]");
		return sb.toString();
	}
}
