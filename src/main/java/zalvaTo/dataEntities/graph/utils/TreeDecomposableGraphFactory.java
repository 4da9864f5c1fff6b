/*
 * Generates random graphs for tree-decomposition tests and benchmarks decompositors against them.
 * createFDGraph and createDNFGraph both go through createGraph, which numbers n vertices and hands
 * them to the recursive createGraphEdges. That method splits them into triangle-shaped groups down
 * to vertex pairs and decides at each pair whether to add an edge. The instance fields leafs and
 * edges carry the remaining-pair and remaining-edge budgets through that recursion.
 * createToddGraph instead grows a graph outward from a triangle. All random choices draw from one
 * static Random, seeded with 13 by the constructor that getInstance runs once, and main feeds
 * generated graphs to four decompositors and prints timing and counter tables.
 */
package zalvaTo.dataEntities.graph.utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import zalvaTo.analyzer.BruteForceTreeDecompositor;
import zalvaTo.analyzer.ConnectivityTreeDecompositor;
import zalvaTo.analyzer.DegreeTreeDecompositor;
import zalvaTo.analyzer.PlanarFacesTreeDecompositor;
import zalvaTo.analyzer.TreeDecomposition;
import zalvaTo.analyzer.TreeDecompositionFactory;
import zalvaTo.analyzer.TripletTreeDecompositor;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.graph.SimpleGraph;

public class TreeDecomposableGraphFactory {
	/**
	 * Shared by every instance method and assigned only by the constructor and setRandom, so
	 * setSeed needs one of them to have run first; the first getInstance call replaces any Random
	 * given earlier through setRandom.
	 */
	private static Random random;
	
	/**
	 * Pairs createGraphEdges has still to visit; createGraph sets it to 2n-3, the exact number of
	 * two-vertex groups the recursion reaches: a group of 2 is one pair, and a group of k splits
	 * into groups of 2+a, 2+b, 2+c with a+b+c=k-3, giving (2(2+a)-3)+(2(2+b)-3)+(2(2+c)-3)=2k-3.
	 */
	private int leafs;
	/**
	 * Edges still to be added; decremented only when a pair actually gets an edge.
	 */
	private int edges;
	public static final int DEFAULT_SEED = 13;
	 //singleton
	private static TreeDecomposableGraphFactory SINGLETON = null;
    
    /**
     * Runs once, through getInstance, and resets the shared Random to DEFAULT_SEED so generated
     * graphs repeat from run to run.
     */
    private TreeDecomposableGraphFactory() {
    	random = new Random(DEFAULT_SEED);
    }
    public static TreeDecomposableGraphFactory getInstance() {
        if (SINGLETON == null) SINGLETON = new TreeDecomposableGraphFactory();
        return SINGLETON;
    }
	
    /**
     * Instances read the static field at each call, so a generator set here is used by the
     * singleton from then on.
     */
    public static void setRandom(Random r) {
    	random = r;
    }
    
    public static void setSeed(long seed) {
    	random.setSeed(seed);
    }
    
    /**
     * Asks for 2n-3 edges, which equals the number of leaf pairs, so every pair gets an edge; for
     * n=3 that is the triangle 0-1-2. Sizes under 3 are raised to 3 because the split needs three
     * vertices.
     */
    public Graph createFDGraph(int n) {
 	   if (n < 3) n = 3;
 	   
 	   return createGraph(n, 2*n-3);
    }

    /**
     * The edge target comes from nextInt(2n-3), so 0 to 2n-4 edges, always fewer than the 2n-3
     * pairs; n=3 gives 0, 1 or 2 edges.
     */
    public Graph createDNFGraph(int n) {
 	   if (n < 3) n = 3;
 	   
 	   return createGraph(n, random.nextInt(2*n-3));
    }
    
    /**
     * Both budgets are set before the recursion because they are instance fields left over from
     * any earlier call.
     */
    private Graph createGraph(int n, int e) {
 	   leafs = 2*n - 3;
 	   edges = e;
 	   
 	   SimpleGraph graph = new SimpleGraph();
 	   
 	   // Vertices are the Integers 0 to n-1.
 	   for (int i=0; i<n; i++) graph.addVertex(new Integer(i));
 	   
 	   List vertices = graph.getVertices();
 	   // createGraphEdges removes entries from the list it is given while it picks vertices.
 	   createGraphEdges(graph, vertices);
 	   return graph;
    }
    
   @SuppressWarnings("unchecked")
	private void createGraphEdges(SimpleGraph graph, List vertices) {
	   	   
	   // Every group built below starts with two vertices, so the else branch only ever sees
	   // exactly two and treats them as one pair.
	   if (vertices.size() >= 3) {
		   
		   //Create the 3 different cases for the branchs
		   Object vertexA = vertices.get(random.nextInt(vertices.size()));
		   // The vertex is held as Object, so remove takes the remove(Object) overload and deletes
		   // that element rather than an index; removing it before the next draw keeps A, B and C
		   // distinct.
		   vertices.remove(vertexA);
		   
		   Object vertexB = vertices.get(random.nextInt(vertices.size()));
		   vertices.remove(vertexB);
		   
		   Object vertexC = vertices.get(random.nextInt(vertices.size()));
		   vertices.remove(vertexC);
		   
		   // The three groups are the three sides of triangle A-B-C: AB, AC and BC.
		   List[] groups = new ArrayList[3];
		   
		   groups[0] = new ArrayList();
		   groups[0].add(vertexA);
		   groups[0].add(vertexB);
		   
		   groups[1] = new ArrayList();
		   groups[1].add(vertexA);
		   groups[1].add(vertexC);
		   
		   groups[2] = new ArrayList();
		   groups[2].add(vertexB);
		   groups[2].add(vertexC);
		   
		   //filter the vertices to the different triangle
	   	   int remaining = vertices.size();
	   	   
	   	   // The bound is read once before the loop because each pass shrinks vertices; every
	   	   // leftover vertex joins one of the three sides at random, so 5 vertices leave 2 to
	   	   // place.
	   	   for (int i=0; i<remaining; i++) {
	   		   Object vertex = vertices.get(random.nextInt(vertices.size()));
	   		   vertices.remove(vertex);
	   		   groups[random.nextInt(3)].add(vertex);
	   	   }

	   	// Groups are finished one after another, so pairs inside groups[0] spend the leafs and
	   	// edges budgets before those of the later groups.
	   	createGraphEdges(graph, groups[0]);
	   	createGraphEdges(graph, groups[1]);
	   	createGraphEdges(graph, groups[2]);	   	
	   } else {
		   // A pair can only get an edge while the edge budget is positive.
		   if (edges>0) {
			   // While more pairs remain than edges, a pair gets an edge with probability one
			   // half; once leafs reaches edges every remaining pair takes one, so the target is
			   // met. Example: leafs 3, edges 1 flips a coin; after two skipped pairs leafs 1,
			   // edges 1 forces the last edge.
			   if (leafs>edges) {
				   if (random.nextInt(2)==1) {
					   graph.addEdge(vertices.get(0), vertices.get(1));
					   edges--;
				   }
			   } else {
				   graph.addEdge(vertices.get(0), vertices.get(1));
				   edges--;
			   }
		   }
		   // Counts this pair as visited whether or not it got an edge.
		   leafs--;
	   }
   }
   
   /**
    * Starts from triangle 0-1-2 and for each i from 3 to n-1 joins new vertex i to two distinct
    * earlier vertices, so the graph has 3+2(n-3)=2n-3 edges, e.g. 7 for n=5.
    */
   public Graph createToddGraph(int n) {
	   if (n < 3) n = 3;
	   
	   SimpleGraph graph = new SimpleGraph();
	   
	   Object v1 = new Integer(0);
	   Object v2 = new Integer(1);
	   Object v3 = new Integer(2);
	   
	   graph.addEdge(v1, v2);
	   graph.addEdge(v1, v3);
	   graph.addEdge(v2, v3);
	   
	   List vertices = new ArrayList();
	   vertices.add(v1);vertices.add(v2);vertices.add(v3);
	   
	   for (int i=3; i<n; i++) {
		  v1 = vertices.get(random.nextInt(vertices.size()));
		  v2 = v1;
		  // Compares references; the list holds distinct Integer objects, so redrawing until they
		  // differ picks two different vertices, and with at least three entries the loop ends.
		  while (v1==v2) {
			  v2 =  vertices.get(random.nextInt(vertices.size()));
		  }
		  v3 = new Integer(i);
		  
		  graph.addEdge(v3, v1);
		  graph.addEdge(v3, v2);
		  // Adding the new vertex lets later steps attach to it too.
		  vertices.add(v3);
	   }
	   
	  return graph; 
   }
   
   
   /**
    * For each decompositor, runs batches of 1000 graphs per size, timing each execute call and
    * printing min, mean and max milliseconds followed by the decompositor's counters.
    */
   public static void main(String args[]) {
        		        
        try {
                        
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMinimumFractionDigits(3);
            formatter.setMaximumFractionDigits(3);
                      
            //TreeDecompositor TEST
            TripletTreeDecompositor[] dec = new TripletTreeDecompositor[4];
            // The four decompositors share the TripletTreeDecompositor type, so the same public
            // counters are read from each.
            dec[0] = new PlanarFacesTreeDecompositor();
            dec[1] = new BruteForceTreeDecompositor();
            dec[2] = new DegreeTreeDecompositor();
            dec[3] = new ConnectivityTreeDecompositor();

         
            TreeDecomposableGraphFactory factory = TreeDecomposableGraphFactory.getInstance();
            HennebergGraphFactory hennebergFactory = HennebergGraphFactory.getInstance();
            
            //Pool to get decomposition graphs statistical information
            for (int k=0; k<dec.length; k++) {
            	
            	// A fresh listener per decompositor collects the decomposition each execute
            	// produces.
            	TreeDecompositionFactory tdf = new TreeDecompositionFactory();
                dec[k].addListener(tdf);

                System.out.println("\n\nTESTS for "+dec[k].getClass().getName());

                System.out.println("****************************************************************************************************************************************");
                System.out.println("                                                                NO DECOMPOSABLE");
                System.out.println("****************************************************************************************************************************************");
                     //No decomposables
                     for (int i=43; i<101; i++) {
                         
                         // Reseeding with 13 for each size makes every size start from the same
                         // over-constrained graph sequence.
                         Random random = new Random(13);
                         hennebergFactory.setRandom(random);
                         
                         int size = 1000;
                         
                         long total = 0;
                         long max = -1;
                         long min = 10000000;
                         for (int j=0; j<size; j++) {
                             long start1 = System.currentTimeMillis();
                             Graph g = hennebergFactory.createOverConstrained(i);
                             long finish1 = System.currentTimeMillis();
                                                      
                             long start = System.currentTimeMillis();
                             // ERR is sampled before execute so the difference counts errors
                             // raised by this graph alone; more than one is printed.
                             int ERR = dec[k].ERR;
         					dec[k].execute(g);
         					ERR = dec[k].ERR - ERR;
         					if (ERR>1) System.out.println("j:"+ERR);
         					long end = System.currentTimeMillis();
                                                        
                             long time = end-start;
 
                             // min starts at 10000000 and max at -1 so the first timing sets both.
                             if (time < min) min = time;
                             if (time > max) max = time;
                             total += time;
                             
                             // Resetting the listener after each graph keeps every decomposition
                             // to a single execute.
                             tdf.getTreeDecomposition();
                             tdf.reset();
                         }
                         
                         // Counters are divided by 1000, the batch size, giving per-graph averages
                         // in integer arithmetic; the _time totals are divided by size as doubles,
                         // and ERR is also printed undivided.
                         System.out.println(i+"\t"+ 
                        		 formatter.format((double) min ) + "\t   "+
                        		 formatter.format((double)(total)/size) + "\t   "+
                        		 formatter.format((double) max) + "\t   "+
                        		 (dec[k].N/1000) +"\t"+
                        		 (dec[k].LF/1000)+"\t"+
                        		 (dec[k].V3/1000)+"\t"+
                        		 (dec[k].BF/1000)+"("+ formatter.format((double)(dec[k].BF_time)/size)+")\t  "+
                        		 (dec[k].D2/1000)+"("+formatter.format((double)(dec[k].D2_time)/size)+")\t  "+
                        		 (dec[k].CC/1000)+"("+formatter.format((double)(dec[k].CC_time)/size)+")\t  "+
                        		 (dec[k].AP/1000)+"("+formatter.format((double)(dec[k].AP_time)/size)+")\t  "+
                        		 (dec[k].FC/1000)+"("+formatter.format((double)(dec[k].FC_time)/size)+")\t  "+
                        		 (dec[k].ERR/1000)+" "+(dec[k].ERR));
                                              
                         // Counters accumulate over a whole batch, so they are zeroed before the
                         // next size.
                         dec[k].N=dec[k].LF=dec[k].V3=dec[k].BF=dec[k].D2=dec[k].CC=dec[k].AP=dec[k].FC=dec[k].ERR=0;
                         dec[k].BF_time=dec[k].D2_time=dec[k].CC_time=dec[k].AP_time=dec[k].FC_time=0;                   
                     }


                                        System.out.println("****************************************************************************************************************************************");
                                        System.out.println("                                                                FULL DECOMPOSABLE");
                                        System.out.println("****************************************************************************************************************************************");
                     //Full decomposables
                     for (int i=3; i<1; i++) {
                             // Reseeds the factory's shared Random so each size draws the same
                             // sequence.
                             setSeed(DEFAULT_SEED);

                                                        int size = 1000;
                             long total = 0;
                             long max = -1;
                             long min = 10000000;

                             for (int j=0; j<size; j++) {
                                 long start1 = System.currentTimeMillis();
                                 Graph g = factory.createFDGraph(i);
                                 long finish1 = System.currentTimeMillis();

                                 long start = System.currentTimeMillis();
                                 dec[k].execute(g);
                                 long end = System.currentTimeMillis();

                                 long time = end-start;

                                 if (time < min) min = time;
                                 if (time > max) max = time;
                                 total += time;

                                TreeDecomposition td = tdf.getTreeDecomposition();
                                // 0: full decomposable
                                if (td.getType() != TreeDecomposition.FULL_DECOMPOSABLE) {
                                         System.out.println("NO FULL DECOMPOSABLE at "+i+","+j);
                                         System.out.println(g);
                                }
                                tdf.reset();
                             }

                             System.out.println(i+"\t"+
                             formatter.format((double) min ) + "\t   "+
                             formatter.format((double)(total)/size) + "\t   "+
                             formatter.format((double) max) + "\t   "+
                             (dec[k].N/1000) +"\t"+
                             (dec[k].LF/1000)+"\t"+
                             (dec[k].V3/1000)+"\t"+
                             (dec[k].BF/1000)+"("+ formatter.format((double)(dec[k].BF_time)/size)+")\t  "+
                             (dec[k].D2/1000)+"("+formatter.format((double)(dec[k].D2_time)/size)+")\t  "+
                             (dec[k].CC/1000)+"("+formatter.format((double)(dec[k].CC_time)/size)+")\t  "+
                             (dec[k].AP/1000)+"("+formatter.format((double)(dec[k].AP_time)/size)+")\t  "+
                             (dec[k].FC/1000)+"("+formatter.format((double)(dec[k].FC_time)/size)+")");

                             dec[k].N=dec[k].LF=dec[k].V3=dec[k].BF=dec[k].D2=dec[k].CC=dec[k].AP=dec[k].FC=0;
                             dec[k].BF_time=dec[k].D2_time=dec[k].CC_time=dec[k].AP_time=dec[k].FC_time=0;
                     }

                                       System.out.println("****************************************************************************************************************************************");
                System.out.println("                                                                DECOMPOSABLE (NO FULL)");
                System.out.println("****************************************************************************************************************************************");
                     //Decomposables no full
                     for (int i=201; i<200; i++) {
                                                    setSeed(DEFAULT_SEED);

                           int size = 1000;
                           long total = 0;
                           long max = -1;
                           long min = 10000000;

                                                          for (int j=0; j<size; j++) {
                                 long start1 = System.currentTimeMillis();
                                 Graph g = factory.createDNFGraph(i);
                                 long finish1 = System.currentTimeMillis();

                                 long start = System.currentTimeMillis();
                                 dec[k].execute(g);
                                 long end = System.currentTimeMillis();

                                                          long time = end-start;

                                 if (time < min) min = time;
                                 if (time > max) max = time;
                                 total += time;

                                 TreeDecomposition td = tdf.getTreeDecomposition();
                                 // 1: decomposable
                                 if (td.getType() != TreeDecomposition.DECOMPOSABLE) {
                                             System.out.println("NO DECOMPOSABLE at "+i+","+j);
                                                                    System.out.println(g);
                                 }

                                 tdf.reset();
                             }

                             System.out.println(i+"\t"+
                             formatter.format((double) min ) + "\t   "+
                             formatter.format((double)(total)/size) + "\t   "+
                             formatter.format((double) max) + "\t   "+
                             (dec[k].N/1000) +"\t"+
                             (dec[k].LF/1000)+"\t"+
                             (dec[k].V3/1000)+"\t"+
                             (dec[k].BF/1000)+"("+ formatter.format((double)(dec[k].BF_time)/size)+")\t  "+
                             (dec[k].D2/1000)+"("+formatter.format((double)(dec[k].D2_time)/size)+")\t  "+
                             (dec[k].CC/1000)+"("+formatter.format((double)(dec[k].CC_time)/size)+")\t  "+
                             (dec[k].AP/1000)+"("+formatter.format((double)(dec[k].AP_time)/size)+")\t  "+
                             (dec[k].FC/1000)+"("+formatter.format((double)(dec[k].FC_time)/size)+")");

                             dec[k].N=dec[k].LF=dec[k].V3=dec[k].BF=dec[k].D2=dec[k].CC=dec[k].AP=dec[k].FC=0;
                             dec[k].BF_time=dec[k].D2_time=dec[k].CC_time=dec[k].AP_time=dec[k].FC_time=0;

                    }

                    System.out.println("****************************************************************************************************************************************");
                    System.out.println("                                                                FULL DECOMPOSABLE(TODD)");
                    System.out.println("****************************************************************************************************************************************");
                     //Full decomposables
                                for (int i=201; i<200; i++) {
                                                    setSeed(DEFAULT_SEED);

                           int size = 1000;
                           long total = 0;
                           long max = -1;
                           long min = 10000000;

                                                          for (int j=0; j<size; j++) {
                                 long start1 = System.currentTimeMillis();
                                 Graph g = factory.createToddGraph(i);
                                 long finish1 = System.currentTimeMillis();

                                 long start = System.currentTimeMillis();
                                 dec[k].execute(g);
                                 long end = System.currentTimeMillis();

                                                          long time = end-start;

                                 if (time < min) min = time;
                                 if (time > max) max = time;
                                 total += time;

                                 TreeDecomposition td = tdf.getTreeDecomposition();
                                 // 0: full decomposable
                                 if (td.getType() != TreeDecomposition.FULL_DECOMPOSABLE) {
                                         System.out.println("NO FULL_DECOMPOSABLE at "+i+","+j);
                                                                    System.out.println(g);
                                 }

                                 tdf.reset();
                             }

                             System.out.println(i+"\t"+
                             formatter.format((double) min ) + "\t   "+
                             formatter.format((double)(total)/size) + "\t   "+
                             formatter.format((double) max) + "\t   "+
                             (dec[k].N/1000) +"\t"+
                             (dec[k].LF/1000)+"\t"+
                             (dec[k].V3/1000)+"\t"+
                             (dec[k].BF/1000)+"("+ formatter.format((double)(dec[k].BF_time)/size)+")\t  "+
                             (dec[k].D2/1000)+"("+formatter.format((double)(dec[k].D2_time)/size)+")\t  "+
                             (dec[k].CC/1000)+"("+formatter.format((double)(dec[k].CC_time)/size)+")\t  "+
                             (dec[k].AP/1000)+"("+formatter.format((double)(dec[k].AP_time)/size)+")\t  "+
                             (dec[k].FC/1000)+"("+formatter.format((double)(dec[k].FC_time)/size)+")");

                             dec[k].N=dec[k].LF=dec[k].V3=dec[k].BF=dec[k].D2=dec[k].CC=dec[k].AP=dec[k].FC=0;
                             dec[k].BF_time=dec[k].D2_time=dec[k].CC_time=dec[k].AP_time=dec[k].FC_time=0;

                    }


      }

        }catch (Exception e) {
                // Any exception ends the whole run and is only printed.
                System.out.println(""+e);
        }
}
       /**
        * Builds a fixed 9-vertex graph: two complete graphs on 0-3 and 4-7, six edges each, joined
        * through vertex 8 by edges to 0 and 4, 14 edges in all.
        */
       private static Graph createGraph() {
           SimpleGraph graph = new SimpleGraph();

           Integer[] e = new Integer[9];

           for (int i=0; i<9; i++) e[i] = new Integer(i);

           graph.addEdge(e[0], e[1]);
           graph.addEdge(e[0], e[2]);
           graph.addEdge(e[0], e[3]);
           graph.addEdge(e[1], e[2]);
           graph.addEdge(e[1], e[3]);
           graph.addEdge(e[2], e[3]);

           graph.addEdge(e[4], e[5]);
           graph.addEdge(e[4], e[6]);
           graph.addEdge(e[4], e[7]);
           graph.addEdge(e[5], e[6]);
           graph.addEdge(e[5], e[7]);
           graph.addEdge(e[6], e[7]);

           graph.addEdge(e[8], e[0]);
           graph.addEdge(e[8], e[4]);

           return graph;
       }
}
