package zalvaTo.analyzer;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.graph.InducedSubgraph;

/**
 * Recursive splitting of a graph by a triplet of vertices into three induced subgraphs; subclasses
 * supply decomposition().
 */
public abstract class TripletTreeDecompositor extends TreeDecompositor {

	//**************************************************************************************
	// Atributs publics
	//**************************************************************************************
	public int N;		// Nombre total de descomposicions fetes	
	/**
	 * Only N and LF are updated in this class; none of the counters are reset here.
	 */
	public int LF;		// Nombre de node fulla resolts
	public int V3;		// Nombre de cops que el node fulla fa mes de tres vertexs
	public int BF;		// Nombre de cops que ha trobat un tripletBF
	public int D2;		// Nombre de cops que un tripletBF te una interseccio de 2 vertexs amb la resta del graf
	public int FC;		// Nombre de cops que un tripletBF te una interseccio de 1 vertex amb la resta del graf
	public int AP;		// Nombre de cops que un tripletBF genera articulacions (dins el mateix TripletTreeDecompositor)
	public int CC;		// Nombre de cops que la resta del graf es connexa
	public int ERR;		// Nombre d'errors
	
	public long BF_time;	// Temps de calcul de decompositions del tipus BF
	public long D2_time;	// Temps de calcul de les intersieccions que donen per resultat dos subarbres amb 2 vertexs d'interseccio
	public long FC_time;	// Temps de calcul de les intersieccions que donen per resultat dos subarbres amb 1 vertex d'interseccio
	public long AP_time;	// Temps de calcul dels nodes d'articulacio
	public long CC_time;	// Temps de calcul de les intersieccions que donen per resultat una descomposicio del tipus CC	

	/**
	* Implementació de l'algoritme de descomposició en arbre del tipus triplet/tripletBF
	*/
	protected TripletTreeDecompositor() 
	{
	}

	public TripletTreeDecompositor(Filter filter)
	{
		super(filter);
	}

	/**
	 * Calcula l'arbre d'un subgraf i propaga l'event de descomposició
	 * @param g graf a descomposar
	 */
	@Override
	public void execute(Graph g) {
		// A graph with no vertices emits nothing and is not counted. Every other path sends one
		// begin event and then a matching end event.
		TreeDecompositionEvent event;
		
		//--------------------------------------------------------------------------------------
		// Cas graf sense vertexs
		//--------------------------------------------------------------------------------------
		if(g.numVertices() == 0) return;

		N++;
		//--------------------------------------------------------------------------------------
		// Cas graf amb mes de dos vertexs
		//--------------------------------------------------------------------------------------
		if(g.numVertices() > 2) {
			// Null means the graph cannot be split; it is reported as an internal node of type
			// NO_DECOMPOSABLE with no children.
			DecompositionInfo info = decomposition(g);
		
			if( info != null) {
				List triplet = info.triplet;
				List l1 = info.l1;
				List l2 = info.l2;
				List l3 = info.l3;

				// Informa de la descomposicio del graf
				event = new TreeDecompositionEvent(false, TDInternalNode.DECOMPOSABLE, g, triplet);
				// Begin comes before the recursion so the three children's events nest inside this
				// node.
				dispatchBeginNode(event);

				// Calcula de manera recursiva l'arbre dels subgrafs
				execute(new InducedSubgraph(g, l1));
				// Each list holds the vertices of one part and becomes the induced subgraph of g
				// on them.
				execute(new InducedSubgraph(g, l2));
				execute(new InducedSubgraph(g, l3));			
			}
			else {
				// Informa del node que no s'ha pogut descomposar
				event = new TreeDecompositionEvent(false, TDInternalNode.NO_DECOMPOSABLE, g);
				dispatchBeginNode(event);
			}		
		}
		//--------------------------------------------------------------------------------------
		// Cas graf amb menys de tres vertexs (GRAF BASE)
		//--------------------------------------------------------------------------------------
		else {		
			// COMPLETE only for two vertices joined by an edge. A single vertex or two unjoined
			// vertices give INCOMPLETE.
			int type = TDLeafNode.INCOMPLETE;
			List l = g.getVertices();
			if( l.size() == 2 && g.containsEdge(l.get(0), l.get(1)) ) type = TDLeafNode.COMPLETE;
			
			// Informa del node fulla processat
			LF++;
			event = new TreeDecompositionEvent(true, type, g);
			dispatchBeginNode(event);
		}		

		// Tanca el node processat
		dispatchEndNode(event);
	}

	//**************************************************************************************
	// Mètodes que implementa les classes especialitzades
	//**************************************************************************************
	protected abstract DecompositionInfo decomposition(Graph g);
	
	//**************************************************************************************
	// Mètodes
	//**************************************************************************************
	protected void removeTriplet(List l, List triplet) {
		// Removes every entry identical (==) to a triplet vertex. Equal but distinct objects stay.
		Object v1, v2, v3;
		
		int i = 0;
		v1 = triplet.get(0);
		v2 = triplet.get(1);
		v3 = triplet.get(2);
		// i advances only when nothing was removed, so adjacent matches are not skipped.
		while(i < l.size()) {
			Object v = l.get(i);
			if(v == v1 || v == v2 || v == v3)
				l.remove(i);
			else
				i++;
		}
	}
	
	/**
	 * The constructor sets triplet and empty l1..l3; pending and the flags keep their defaults
	 * until set by the caller.
	 */
	protected class DecompositionInfo {
		public List triplet;	// Triplet que genera la descomposicio
		public List pending;
		public List l1;
		public List l2;
		public List l3;
		public boolean a;
		public boolean b;
		public boolean c;
		
		public DecompositionInfo(List triplet) {
			this.triplet = triplet;
			this.l1 = new ArrayList();
			this.l2 = new ArrayList();
			this.l3 = new ArrayList();		
		}
	}
}
