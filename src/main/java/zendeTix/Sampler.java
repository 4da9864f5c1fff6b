package zendeTix;

import zendeTix.dataEntities.AssociatedDomain;
import zendeTix.dataEntities.Domain;
import zendeTix.dataEntities.IdGen;
import zendeTix.dataEntities.InducedIndex;
import zendeTix.dataEntities.InducedIndexAssig;
import zendeTix.dataEntities.InducedIndexAssigIterator;
import zendeTix.dataEntities.Interval;
import zendeTix.dataEntities.KeyFrame;
import zendeTix.dataEntities.KeyFrameSequence;

import java.util.Iterator;

import zalvaTo.constructor.Constructor;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.AngleLL;
import zalvaTo.dataEntities.problem.DimensionalConstraint;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.mathlib.Matrix;
import zalvaTo.selector.selectors.selectorFromCloseSolution.SCUtils;

/**
 * Etapa de amostragem (sampling): samples the driving parameter from begin to end by step for
 * every sign assignment of the induced index, and keeps each maximal run of constructible values
 * as an Interval with its key frames.
 */
public class Sampler {

	private Domain m_domain = null;
	private Constructor m_constructor = new Constructor();

	public Sampler() {
	}

	/**
	 * Gera o dominio. The key frames are aligned on the geometry of (pa, ia) through the problem's
	 * reference elements. The driving parameter gets its value back at the end.
	 */
	public void computeDomain( Problem problem, ConstructionPlan cp, ParametersAssig pa, IndexAssig ia,
							   Parameter drvParam, InducedIndex inducedIndex,
							   double begin, double end, double step ) {

		// Interval ids restart at 1, so vertex labels such as RIGHT3 are the same on every run.
		IdGen.reset();

		ParameterAssig drvParamAssig = pa.getAssig( drvParam );
		double oldValue = drvParamAssig.parameterValue();

		m_constructor.setConstructionPlan( cp );
		GeometryAssig anchor = evalProblem( problem, pa, ia, null );
		if ( anchor == null ) {
			System.err.println( "Warning: The computed anchor is null in Sampler module." );
		}

		m_domain = new Domain( ia, pa, drvParam, getParameterType( problem, drvParam ), inducedIndex );

		InducedIndexAssigIterator iidxIt = new InducedIndexAssigIterator( inducedIndex, ia );
		for ( iidxIt.first(); iidxIt.hasNext(); ) {
			InducedIndexAssig iia;
			IndexAssig idxAssig;
			try {
				iia = iidxIt.next();
				idxAssig = iia.getCompossedIndexAssig();
			} catch ( Exception e ) {
				System.err.println( "Error: Can't do the assignation to InducedIndexAssig" );
				continue;
			}

			// Every value is begin + k*step on every branch, so touching ends compare equal with ==.
			KeyFrameSequence kfs = new KeyFrameSequence( iia, step );
			for ( int k = 0; begin + k * step <= end; k++ ) {
				double v = begin + k * step;
				drvParamAssig.setValue( v );
				kfs.addKeyFrame( new KeyFrame( evalProblem( problem, pa, idxAssig, anchor ), v ) );
			}

			// A run of non-empty frames becomes an interval when it holds at least two frames,
			// which the velocity and jump properties need.
			AssociatedDomain assDom = new AssociatedDomain( iia );
			KeyFrame first = null, last = null;
			for ( Iterator<KeyFrame> it = kfs.getKeyFrames(); it.hasNext(); ) {
				KeyFrame kf = it.next();
				if ( !kf.isEmpty() ) {
					if ( first == null )
						first = kf;
					last = kf;
				}
				if ( kf.isEmpty() || !it.hasNext() ) {
					if ( first != null && first != last ) {
						Interval interval = new Interval( first.getDrvParamValue(), last.getDrvParamValue() );
						interval.keyFramesFill( kfs, first, last );
						assDom.addInterval( interval );
					}
					first = null;
				}
			}
			m_domain.addAssociatedDomain( assDom );
		}

		drvParamAssig.setValue( oldValue );
	}

	public Domain getDomain() {
		return m_domain;
	}

	/**
	 * Null when the construction is incomplete or the alignment throws. With a null anchor the
	 * geometry is returned as constructed.
	 */
	private GeometryAssig evalProblem( Problem problem, ParametersAssig pa, IndexAssig ia,
									   GeometryAssig anchor ) {
		m_constructor.eval( pa, ia );
		if ( !m_constructor.isComplete() )
			return null;
		try {
			GeometryAssig geoAssig = m_constructor.getGeometryAssig( problem.getGeometry() );
			if ( anchor == null )
				return geoAssig;
			Matrix M = SCUtils.getTransformMatrix( anchor, geoAssig, problem.getReferenceA(),
												   problem.getReferenceB() );
			return SCUtils.transform( geoAssig, M );
		} catch ( Exception e ) {
			return null;
		}
	}

	/**
	 * AngleLL maps to ANGLE, any other dimensional constraint to DISTANCE, and no constraint to
	 * UNKNOWN.
	 */
	private ParamType getParameterType( Problem problem, Parameter p ) {
		DimensionalConstraint dc = problem.getConstraints().getConstraint( p );
		if ( dc == null )
			return ParamType.UNKNOWN;
		if ( dc instanceof AngleLL )
			return ParamType.ANGLE;
		return ParamType.DISTANCE;
	}

}
