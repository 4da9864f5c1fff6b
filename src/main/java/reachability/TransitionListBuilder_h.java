/*
 * Turns an initial and a final reach instance into the TransitionList and starting DGVType that
 * ReachSimRunner replays. Both instances on one interval give a single transition. Otherwise a
 * ConnectingGraph loaded from the file must link the two intervals. The weighted graph built over
 * that component gives a minimum path, which is converted into transitions. A ReachException
 * reports intervals that are not connected, or a start that is not on the needed interval
 * endpoint.
 */
package reachability;

import zendeTix.dataEntities.Domain;
import zendeTix.dataEntities.graph.DGVType;

import java.util.Iterator;
import java.util.List;

import sim.Transition;
import sim.TransitionList;

import zalvaTo.dataEntities.graph.InducedSubgraph;

/**
 * m_tl is created once, so a second call to build appends to the list already built, except in the
 * branch that replaces it.
 */
public class TransitionListBuilder_h {
	private TransitionList m_tl;
	private DGVType m_type;

	public TransitionListBuilder_h() {
		m_tl = new TransitionList();
		m_type = DGVType.RIGHT;
	}

	public DGVType build(final String connectFileName,
			final ReachInstance iniInst, final ReachInstance finInst,
			final Domain domain) throws ReachException {

		// Same interval: one transition. Direction -1 with LEFT when the start is at or above the
		// target, direction 1 with RIGHT otherwise.
		if (iniInst.getIntInterval() == finInst.getIntInterval()) {
			if (iniInst.getParamValue() >= finInst.getParamValue()) {
				m_tl.add(new Transition(-1, iniInst.getIntInterval()));
				m_type = DGVType.LEFT;
			} else {
				m_tl.add(new Transition(1, iniInst.getIntInterval()));
				m_type = DGVType.RIGHT;
			}
		} else {
			final ConnectingGraph cg = new ConnectingGraph();
			cg.build(connectFileName);

			try {
				final List<Object> component = cg.areConnected(
						iniInst.getInterval(), finInst.getInterval());
				// A null component means no connecting route exists.
				if (component == null) {
					throw new ReachException("Intervals "
							+ iniInst.getInterval() + " and "
							+ finInst.getInterval() + " are not connected");
				}

				// The weighted graph is built only over the edges of the component holding both
				// intervals.
				final InducedSubgraph indSub = new InducedSubgraph(cg,
						component);
				WeightedGraph wg = new WeightedGraph();

				final WeightedGraphBuilder wgb = new WeightedGraphBuilder();
				wgb.build(indSub.getEdges(), iniInst, finInst);


				wg = wgb.getWeightedGraph();
				final PathGraph pg = wg.findMinPath();


				final TransitionList tl = pg.toTransitionList(wg.getIniNode()
						.getPathNode(), wg.getFinNode().getPathNode());

				// When the shortest path does not begin at the initial interval, the start must
				// sit exactly on that interval's begin (prepend LEFT) or end (prepend RIGHT). The
				// doubles are compared with ==.
				if (tl.get(0).getLabel() != iniInst.getIntInterval()) {
					if (iniInst.getParamValue() == domain.getInterval(
							iniInst.getIntInterval()).getBegin()) {
						m_tl.add(new Transition(-1, iniInst.getIntInterval()));
						final Iterator<Transition> tl_it = tl.iterator();
						while (tl_it.hasNext()) {
							m_tl.add(tl_it.next());
						}
					} else {
						if (iniInst.getParamValue() == domain.getInterval(
								iniInst.getIntInterval()).getEnd()) {
							m_tl.add(new Transition(1, iniInst.getIntInterval()));
							final Iterator<Transition> tl_it = tl.iterator();
							while (tl_it.hasNext()) {
								m_tl.add(tl_it.next());
							}
						} else {
							throw new ReachException(
									"Unable to find correct Transition List");
						}
					}
				} else {
					// The path already begins at the initial interval, so it is used as is.
					m_tl = tl;
				}
				// The starting direction comes from the path graph. In the prepend branches this
				// may differ from the prepended transition's direction.
				m_type = pg.getType();
			} catch (final ReachException e) {
				// Rethrows with the message only, so the original stack trace is lost.
				throw new ReachException(e.getMessage());
			}
		}
		return m_type;
	}

	public TransitionList getTransitionList() {
		return m_tl;
	}

	public DGVType getType() {
		return m_type;
	}

}
