package zalvaTo.analyzer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.graph.Graph;

public class DegreeTreeDecompositor extends BruteForceTreeDecompositor{
	/**
	 * default constructor
	 */
	public DegreeTreeDecompositor() {
		super();
	}
	/**
	 * constructor
	 */
	public DegreeTreeDecompositor(Filter f) {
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
	 * @todo Mirar si buscar un vèrtex de grau 2 és últil o no.
	 * @todo Com implementar la tècnica del greedy segons la cardinalitat dels components?
	 * @todo Com "rellenar" L1, L2 i L3 si no s'ha validat cap triplet?
	 */
	protected TripletTreeDecompositor.DecompositionInfo decomposition(Graph g) {

		boolean ok = false;
		List triplet=null;
		TripletTreeDecompositor.DecompositionInfo info = null;
		List gVertices=g.getVertices();

		// |G(V)| == 3
		if (g.numVertices() == 3){

			//<== DEBUG
			if (debug) System.out.println("|G(V)|==3\n"+ g);
			//==>

			triplet = gVertices;
			if (filter == null || filter.isValid(g,triplet)){
				V3++;
				info = new TripletTreeDecompositor.DecompositionInfo(triplet);
				ok = true;
			}
		}

		else{

			//<== DEBUG
			if (debug) System.out.println("|G(V)|>3\n"+ g);
			//==>

			/**1.GRADE 2 VERTICES*/
			long start = System.currentTimeMillis();

			// Degree-2 vertices are tried first; the first one whose triplet passes the filter
			// ends the search before any triplet scan.
			info=exploreVerticesDegree2(g,gVertices);

			long time=System.currentTimeMillis()-start;
			D2_time+=time;

			if(info!=null){
				D2++;
				return info;
			}

			/**2.TRIPLET ITERATOR & TRIPLET EXIST & FILTER */
			start = System.currentTimeMillis();

			Iterator it = new TripletIterator(gVertices);
			ok = false;
			while (it.hasNext() && !ok) {
				triplet = (List)it.next();

				//<== DEBUG
				if (debug) System.out.println("Testing triplet: "+triplet);
				//==>

				if(filter!=null && !filter.isValid(g,triplet) ) continue;

				info = new TripletTreeDecompositor.DecompositionInfo(triplet);
				info.pending = g.getVertices();
				removeTriplet(info.pending, triplet);
				// Same component split as the brute-force search: a component touching all three
				// triplet vertices rejects the triplet.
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

			time=System.currentTimeMillis()-start;
			BF_time+=time;

			// BF counts only successful triplet scans here.
			if (ok) BF++;
		}

		if (ok){

			//<== DEBUG
			if (debug) System.out.println("OK : "+triplet+" is VALID");
			//==>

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

	/*
	 *
	 * @param g Graph
	 * @param vertices List
	 * @return DecompositionInfo
	 */
	protected TripletTreeDecompositor.DecompositionInfo exploreVerticesDegree2(Graph g, List vertices){
		for (int i = 0; i < vertices.size(); i++) {
			Object v = vertices.get(i);
			// The triplet is v followed by its two neighbours. Example: vertices {v,x,y,z} with v
			// adjacent to x and y give l1 {v,x}, l2 {v,y}, l3 {x,y,z}.
			if (g.degreeOf(v) == 2) {
				List triplet = g.getAdjacentsOf(v);
				triplet.add(0, v);
				if(filter==null || filter.isValid(g,triplet)){
          TripletTreeDecompositor.DecompositionInfo info = new TripletTreeDecompositor.DecompositionInfo(triplet);
          info.l1.add(triplet.get(0));
          info.l1.add(triplet.get(1));
          info.l2.add(triplet.get(0));
          info.l2.add(triplet.get(2));
          // The caller's list itself becomes l3 and loses v; this happens only on success, so a
          // null return leaves it intact for the triplet scan.
          info.l3 = vertices;
          info.l3.remove(triplet.get(0));
          return info;
        }
      }
    }
    return null;
  }




} //End DegreeTreeDecompositor
