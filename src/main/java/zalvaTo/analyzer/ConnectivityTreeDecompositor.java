/*
 * Looks for a splitting triplet by trying structural cases before testing triplets one by one. It
 * first tries a degree-2 vertex, then uses a DFS tree to try separate connected components,
 * articulation points, or triplets taken from fundamental cycles. Each case adds its elapsed time
 * and its successes to the inherited counters. On success the lists end as l1 with {t0,t1}, l2
 * with {t0,t2} and l3 with {t1,t2}; otherwise ERR is incremented and null returned.
 */
package zalvaTo.analyzer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.graph.DFSTree;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.graph.utils.GraphUtils;

public class ConnectivityTreeDecompositor extends DegreeTreeDecompositor{
  /**
   * default constructor
   */
  public ConnectivityTreeDecompositor() {
    super();
  }
  /**
   * constructor
   */
  public ConnectivityTreeDecompositor(Filter f) {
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
   * @todo Mirar si l'ordre de les tècniques afecte l'eficiència.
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
      // With exactly three vertices the whole vertex list is the only candidate; if the filter
      // rejects it, ok stays false and the call ends with ERR and null.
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

      long time;
      long start;

      /**1.GRADE 2 VERTICES*/
      start = System.currentTimeMillis();

      // The degree-2 vertex and its two neighbours form the triplet, and that method fills the
      // lists itself, so a success skips the shared tail below.
      info=exploreVerticesDegree2(g,gVertices);

      time=System.currentTimeMillis()-start;
      D2_time+=time;

      if(info!=null){
        D2++;
        return info;
      }

      /**2.DFS*/
      start=System.currentTimeMillis();
      DFSTree dfsTree = new DFSTree(g);

      // Exactly one case runs: several components, else a cut vertex, else cycles. A failure in
      // either of the first two is not followed by the cycle search; it falls through to the ERR
      // path.
      if (dfsTree.numConnectedComponents()>1){

        //<== DEBUG
        if (debug) System.out.println("CC**" + dfsTree.numConnectedComponents());
        //==>

        info=exploreConnectedComponents(g, dfsTree);

        time=System.currentTimeMillis()-start;
        CC_time+=time;

        if (info!=null){
          CC++;
          return info;
        }
      }
      else if (dfsTree.numArticulationPoints()>0){

        //<== DEBUG
        if (debug) System.out.println("AP**" + dfsTree.numArticulationPoints());
        //==>

        info=exploreArticulationPoints(g, dfsTree);

        time=System.currentTimeMillis()-start;
        AP_time+=time;

        if (info!=null){
          AP++;
          return info;
        }
      }
      else{

        //<== DEBUG
        if (debug) System.out.println("FC**" + dfsTree.numFundamentalCycles());
        //==>

        Iterator fundamentalCycles=dfsTree.getFundamentalCycles();
        while(fundamentalCycles.hasNext() && !ok){

          List cycle=(List) fundamentalCycles.next();

          /**4.TRIPLET ITERATOR & TRIPLET EXIST & FILTER*/
          Iterator it = new TripletIterator(cycle);
          ok=false;
          // Candidate triplets come only from the current cycle; ok ends both loops at the first
          // triplet whose remaining components all pass exploreComponent.
          while (it.hasNext() && !ok) {
            triplet = (List)it.next();

            //<== DEBUG
            if (debug) System.out.println("Provant tripleta: "+triplet);
            //==>

            if(filter!=null && !filter.isValid(g,triplet) ) continue;

            info = new TripletTreeDecompositor.DecompositionInfo(triplet);
            info.pending = g.getVertices();
            removeTriplet(info.pending, triplet);
            // exploreComponent removes each visited vertex from pending, so this loop ends; it
            // returns false when one component is adjacent to all three triplet vertices, which
            // discards the triplet.
            while (info.pending.size() != 0) {
              Object v = info.pending.get(0);
              info.c = false;
              info.b = false;
              info.a = false;
              List cc = new ArrayList();
              ok = exploreComponent(g, v, info, cc);

              if (!ok) break;

              // A component adjacent to t0 and t1 goes to l1, one adjacent to t0 but not t1 goes
              // to l2, and any without t0 goes to l3; for example, one touching only t1 and t2
              // lands in l3.
              if (info.a) {
                if (info.b) info.l1.addAll(cc);
                else info.l2.addAll(cc);
              }
              else info.l3.addAll(cc);
            }
          }
        }
        time=System.currentTimeMillis()-start;
        FC_time+=time;

        if (ok){
          FC++;
        }
      }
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

	/**
	 *
	 * @param g Graph
	 * @param dfsTree DFSTree
	 * @return DecompositionInfo
	 */
	protected TripletTreeDecompositor.DecompositionInfo exploreConnectedComponents(Graph g, DFSTree dfsTree){
		boolean ok=false;
		int numCC = dfsTree.numConnectedComponents();
		// Every component but the last is merged into l1 and the last one is l2; the swap keeps l1
		// the larger, since two triplet vertices are taken from l1 and one from l2.
		TripletTreeDecompositor.DecompositionInfo info = new TripletTreeDecompositor.DecompositionInfo(new ArrayList());
		for (int i = 0; i < numCC-1; i++)
      info.l1.addAll(dfsTree.getConnectedComponent(i));
		info.l2 = dfsTree.getConnectedComponent(numCC-1);
		if(info.l1.size()<info.l2.size()){
      List aux = info.l1;
      info.l1 = info.l2;
      info.l2 = aux;
		}

		// The triplet list works as a stack, with each rejected candidate removed before the next
		// is tried. Example: components {A,B} and {C} give l1=[A,B], l2=[C] and first candidate
		// [A,B,C].
		for (int i = 0; i < info.l1.size()-1 && !ok; i++) {
			info.triplet.add(info.l1.get(i));
			for (int j = i+1; j < info.l1.size() && !ok; j++) {
				info.triplet.add(info.l1.get(j));
				for (int k = 0; k < info.l2.size() && !ok; k++) {
					info.triplet.add(info.l2.get(k));
					if(filter!=null && !filter.isValid(g,info.triplet) ) info.triplet.remove(2);
					else ok = true;
				}
				if(!ok) info.triplet.remove(1);
			}
			if(!ok) info.triplet.remove(0);
		}
		// t0 and t1 are already in l1 and t2 in l2, so adding t0 to l2 and t1, t2 to l3 yields the
		// same pairs as the main tail.
		if (ok){
			info.l2.add(info.triplet.get(0));
			info.l3.add(info.triplet.get(1));
			info.l3.add(info.triplet.get(2));
			return info;
		}
		else return null;
	}
	/**
	 *
	 * @param g Graph
	 * @param dfsTree DFSTree
	 * @return DecompositionInfo
	 */
	protected TripletTreeDecompositor.DecompositionInfo exploreArticulationPoints(Graph g, DFSTree dfsTree){

		boolean ok = false;
		TripletTreeDecompositor.DecompositionInfo info = null;

		for (int i = 0; i < dfsTree.numArticulationPoints() && !ok; i++) {
			Object a = dfsTree.getArticulationPoint(i);
			List cc = GraphUtils.getConnectedComponents(g, a);
			int numCC = cc.size();
			info = new TripletTreeDecompositor.DecompositionInfo(new ArrayList());
			info.triplet.add(a);

			info.l1.add(a);

			// l1 holds the point a followed by every component list but the last, which becomes
			// l2. The triplet is a, another l1 vertex (j starts at 1 to skip a) and an l2 vertex.
			// Example: lists [[x,y],[z]] give l1=[a,x,y], l2=[z] and first candidate [a,x,z].
			for (int j = 0; j < numCC - 1; j++) info.l1.addAll((List) cc.get(j));
			info.l2 = (List) cc.get(numCC - 1);
			for (int j = 1; j < info.l1.size() && !ok; j++) {
				info.triplet.add(info.l1.get(j));
				for (int k = 0; k < info.l2.size() && !ok; k++) {
					info.triplet.add(info.l2.get(k));
					if (filter != null && !filter.isValid(g, info.triplet)) info.triplet.remove(2);
					else ok = true;
				}
				if (!ok) info.triplet.remove(1);
			}
		}
		if (ok) {
			info.l2.add(info.triplet.get(0));
			info.l3.add(info.triplet.get(1));
			info.l3.add(info.triplet.get(2));
			return info;
		}
		else return null;
	}



} //End ConnectivityTreeDecompositor
