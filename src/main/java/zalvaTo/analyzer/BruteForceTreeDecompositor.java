package zalvaTo.analyzer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.graph.Graph;

public class BruteForceTreeDecompositor extends TripletTreeDecompositor{
	/**
	 * default constructor
	 */
	public BruteForceTreeDecompositor() {
		super();
	}
	/**
	 * constructor
	 */
	public BruteForceTreeDecompositor(Filter f) {
		super(f);
	}
	/**
	 * DECOMPOSITION
	 *
	 * @param g Graph
	 * @return An object with the following information:
	 *    #0 - TRIPLET
	 *    #1 - List L1
	 *    #2 - List L2
	 *    #3 - List L3
	 * @todo Com implementar la tècnica del greedy segons la cardinalitat dels components?
	 * @todo Com "rellenar" L1, L2 i L3 si no s'ha validat cap triplet?
	 */
	protected DecompositionInfo decomposition(Graph g) {

		boolean ok = false;
		List triplet=null;
		DecompositionInfo info = null;

		// |G(V)| == 3
		if (g.numVertices() == 3){

			//<== DEBUG
			if (debug) System.out.println("|G(V)|==3\n"+ g);
			//==>

			triplet = g.getVertices();
			if (filter == null || filter.isValid(g,triplet)){
				V3++;
				info = new DecompositionInfo(triplet);
				ok = true;
			}
		}

		else{

			//<== DEBUG
			if (debug) System.out.println("|G(V)|>3\n"+ g);
			//==>

			/**1.TRIPLET ITERATOR & TRIPLET EXIST & FILTER */
			long start = System.currentTimeMillis();

			List gv = g.getVertices();
			Iterator it = new TripletIterator(gv);
			ok = false;
			// Tries triplets in iterator order and stops at the first one that passes the filter
			// and splits every other vertex cleanly.
			while (it.hasNext() && !ok){
				triplet = (List)it.next();

				//<== DEBUG
				if (debug) System.out.println("Testing tripleta: "+triplet);
				//==>

				if(filter!=null && !filter.isValid(g,triplet) ) continue;

				info = new DecompositionInfo(triplet);
				info.pending = g.getVertices();
				removeTriplet(info.pending, triplet);
				// Each pass pulls one connected component of the remaining vertices out of
				// pending. Touching triplet[0] and [1] puts it in l1, [0] without [1] in l2,
				// otherwise l3.
				while (info.pending.size() != 0) {
					Object v = info.pending.get(0);
					info.c = false;
					info.b = false;
					info.a = false;
					List cc = new ArrayList();
					ok = exploreComponent(g, v, info, cc);

					if (!ok) break;

					if (info.a) {
						if (info.b) info.l1.addAll(cc);
						else info.l2.addAll(cc);
					}
					else info.l3.addAll(cc);
				}
			}

			long time=System.currentTimeMillis()-start;
			BF_time+=time;
		}

		// On success each part also gets two triplet vertices: l1 {0,1}, l2 {0,2}, l3 {1,2}.
		if (ok){
			BF++;

			//<== DEBUG
			if (debug) System.out.println("OK : "+triplet+" is VALID");
			//==>

			//REVISAR!!!
			info.l1.add(triplet.get(0));
			info.l1.add(triplet.get(1));
			info.l2.add(triplet.get(0));
			info.l2.add(triplet.get(2));
			info.l3.add(triplet.get(1));
			info.l3.add(triplet.get(2));
			return info;
		}
		else {
			ERR++;
			return null;
		}
	}

	/**
	 *
	 * @param g Graph
	 * @param v Object
	 * @param info DecompositionInfo
	 * @param cc List
	 * @return boolean
	 */
	protected boolean exploreComponent(Graph g,Object v,DecompositionInfo info,List cc){
		boolean ok=true;
		info.pending.remove(v);
		cc.add(v);
		List adjacents = g.getAdjacentsOf(v);
		for (int i = 0; i < adjacents.size(); i++) {
			Object w = adjacents.get(i);
			if (info.pending.contains(w)) {
				ok = exploreComponent(g, w, info, cc);
				if (!ok) return false;
			}
			else {
				// Matched by identity, so triplet entries must be the same objects the adjacency
				// lists hold.
				if (w == info.triplet.get(0)) info.a = true;
				else if (w == info.triplet.get(1)) info.b = true;
				else if (w == info.triplet.get(2)) info.c = true;
				// A component reaching all three triplet vertices fits no part, so this triplet is
				// rejected.
				if (info.a && info.b && info.c) return false;
			}
		}
		return true;
	}
}
