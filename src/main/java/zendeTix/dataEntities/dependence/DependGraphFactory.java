package zendeTix.dataEntities.dependence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.fragments.all;
import zalvaTo.constructor.fragments.cluster_merge_pll;
import zalvaTo.constructor.fragments.cluster_merge_ppl;
import zalvaTo.constructor.fragments.cluster_merge_ppp;
import zalvaTo.constructor.fragments.dpl;
import zalvaTo.constructor.fragments.dpp;
import zalvaTo.constructor.fragments.opl;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.ProblemElement;

/**
 * This class implements the algorithm that builds up the dependence graph.
 * It deploys a Construction Plan composed by several Construction Plan
 * Nodes each of them containing a geometric construction case.
 */
public class DependGraphFactory {

// --------------------------------------------------------------------------

	/**
	 * Builds up the dependence graph.
	 * @param cp the ConstructionPlan structure.
	 * @return the dependence graph.
	 */
  public static DependGraph buildDependGraph(ConstructionPlan cp) {
      // The recursion starts at the root, so the returned graph holds the nodes built for every
      // plan node in the tree.
      return exploreCP(cp.getRoot());
  }

// --------------------------------------------------------------------------  
  
	/**
	 * Recursively explores a Construction Plan node.
	 * @param n the ConstructionPlanNode being explored.
	 * @return the dependence graph.
	 */
  private static DependGraph exploreCP(ConstructionPlanNode n)
  {
      // A node with no children is treated as a leaf and must carry one of the two-element leaf
      // fragments; every other node is treated as a cluster merge.
      if(n.getNumberOfChildren() == 0) return exploreLeaf(n);
      return exploreNode(n);      
  }

// --------------------------------------------------------------------------  
  
	/**
	 * Explores a leaf in a construction plan changing its dependence 
	 * structure accordingly with the p.fragment it implements.
	 * @param n the ConstructionPlanNode being explored.
	 * @return the dependence graph.
	 */  
  private static DependGraph exploreLeaf(ConstructionPlanNode n)
  {
      DependGraph eGraph = new DependGraph();
      int nGeo = n.getNumberOfGeometries();

      // Precondition: a leaf node must have 2 elements.
      if(nGeo != 2){
          // A leaf with the wrong number of geometries yields an empty graph, not null, so the
          // parent still merges the subgraphs of its other children.
          System.err.println("Error: exploring a bad formed node leaf"+
                             " in the Construction Plan.");
          return eGraph;
      }
      
      // Only the ALL, DPL, DPP and OPL fragments are accepted at a leaf; cluster merge fragments
      // are handled only in exploreNode.
      PlanFragment pf = n.getPlanFragment();

      if(pf instanceof all)
        eGraph = exploreALL(eGraph, n);
      else if(pf instanceof dpl)
        eGraph = exploreDPL(eGraph, n);
      else if(pf instanceof dpp)
        eGraph = exploreDPP(eGraph, n);
      else if(pf instanceof opl)
        eGraph = exploreOPL(eGraph, n);
      else
      {
          System.err.println("Error:  bad formed node in the Construction Plan.");
          // An unknown leaf fragment returns null, unlike the size check above, and the parent
          // passes this value to eGraph.add as it stands.
          return null;
      }
      return eGraph;
  }
  
// --------------------------------------------------------------------------  
  
	/**
	 * Explores a leaf in a construction plan in which only an ALL p.f. appears.
	 * @param eGraph...the dependence graph that will be changed.
	 * @param n........the ConstructionPlanNode being explored.
	 * @return the dependence graph.
	 */    
  private static DependGraph exploreALL(DependGraph eGraph, ConstructionPlanNode n)
  {
      // Creating "p" node including father in the relation
      DependNode pNode = new DependNode(n.getParameter(0), n);
      // Creating the elements from the ALL plan fragment.
      GeometricElement g1 = n.getGeometry(0); 
      // Index 1 relies on the two-geometry check made in exploreLeaf.
      GeometricElement g2 = n.getGeometry(1); 
      // Creating nodes of previous elements
      DependNode g1Node = new DependNode(g1, n);
      DependNode g2Node = new DependNode(g2, n);      
      // Getting the sign from the plan fragment.
      Sign s = n.getIndex(0);
      // Creating corresponding object that contains the sign from the P.F.    
      ImplicitSign is = new ImplicitSign(s);
      // Creating the node for implicit sign object.    
      DependNode isNode = new DependNode(is, n);
      // Creating and adding an implicit parameter that is used in the construction.
      ImplicitParameter iParam = new ImplicitParameter(g1, g2);
      // Creating the node for implicit parameter.
      DependNode iParamNode = new DependNode(iParam, n);
      // Adding relations.
      g1Node.addDependence(g2Node);
      // Edges run from a node to the nodes that depend on it: g2 is built from g1 and the
      // parameter, and the sign and the implicit parameter in turn depend on g2.
      pNode.addDependence(g2Node);
      g2Node.addDependence(isNode);
      g2Node.addDependence(iParamNode);
      // The implicit parameter depends on both elements, so a change to either one reaches it.
      g1Node.addDependence(iParamNode);
      // Adding nodes to the graph
      eGraph.add(pNode);
      eGraph.add(g1Node);
      eGraph.add(g2Node);      
      eGraph.add(isNode);
      eGraph.add(iParamNode);      
      return eGraph;      
  }

// --------------------------------------------------------------------------  
  
	/**
	 * Explores a leaf in a construction plan in which only a DPL p.f. appears.
	 * @param eGraph...the dependence graph that will be changed.
	 * @param n........the ConstructionPlanNode being explored.
	 * @return the dependence graph.
	 */
  private static DependGraph exploreDPL(DependGraph eGraph, ConstructionPlanNode n)
  {
      // Creating "p" node including father in the relation
      DependNode pNode = new DependNode(n.getParameter(0), n);
      // Creating the elements from the dpl plan fragment.
      GeometricElement g1 = n.getGeometry(0); 
      GeometricElement g2 = n.getGeometry(1); 
      // Creating nodes of previous elements
      DependNode g1Node = new DependNode(g1, n);
      DependNode g2Node = new DependNode(g2, n);      
      // Getting the sign from the plan fragment.
      Sign s = n.getIndex(0);
      // Creating corresponding object that contains the sign from the P.F.    
      ImplicitSign is = new ImplicitSign(s);
      // Creating the node for implicit sign object.    
      DependNode isNode = new DependNode(is, n);
      // Creating and adding an implicit parameter that is used in the construction.
      ImplicitParameter iParam = new ImplicitParameter(g1, g2);
      // Creating the node for implicit parameter.
      DependNode iParamNode = new DependNode(iParam, n);
      // Adding relations.
      g1Node.addDependence(g2Node);
      // This is the same dependence pattern as the ALL case: g1 and the parameter feed g2, and g2
      // feeds the sign and the implicit parameter.
      pNode.addDependence(g2Node);
      g2Node.addDependence(isNode);
      g2Node.addDependence(iParamNode);
      g1Node.addDependence(iParamNode);
      // Adding nodes to the graph
      eGraph.add(pNode);
      eGraph.add(g1Node);
      eGraph.add(g2Node);      
      eGraph.add(isNode);
      eGraph.add(iParamNode);      
      return eGraph;      
  }

// --------------------------------------------------------------------------  
  
	/**
	 * Explores a leaf in a construction plan in which only a DPP p.f. appears.
	 * @param eGraph...the dependence graph that will be changed.
	 * @param n........the ConstructionPlanNode being explored.
	 * @return the dependence graph.
	 */    
  private static DependGraph exploreDPP(DependGraph eGraph, ConstructionPlanNode n)
  {
      // Creating "p" node including father in the relation
      DependNode pNode = new DependNode(n.getParameter(0), n);
      // Creating the elements from the dpp plan fragment.
      GeometricElement g1 = n.getGeometry(0); 
      GeometricElement g2 = n.getGeometry(1); 
      // Creating nodes of previous elements
      DependNode g1Node = new DependNode(g1, n);
      DependNode g2Node = new DependNode(g2, n);      
      // Creating and adding an implicit parameter that is used in the construction.
      ImplicitParameter iParam = new ImplicitParameter(g1, g2);
      // Creating the node for implicit parameter.
      DependNode iParamNode = new DependNode(iParam, n);
      // Adding relations.
      g1Node.addDependence(g2Node);
      // This case has no implicit sign, so g2 has only the implicit parameter as a dependent.
      pNode.addDependence(g2Node);
      g2Node.addDependence(iParamNode);
      g1Node.addDependence(iParamNode);
      // Adding nodes to the graph
      eGraph.add(pNode);
      eGraph.add(g1Node);
      eGraph.add(g2Node);      
      eGraph.add(iParamNode);      
      return eGraph;            
  }

// --------------------------------------------------------------------------  
  
	/**
	 * Explores a leaf in a construction plan in which only an OPL p.f. appears.
	 * @param eGraph...the dependence graph that will be changed.
	 * @param n........the ConstructionPlanNode being explored.
	 * @return the dependence graph.
	 */
  private static DependGraph exploreOPL(DependGraph eGraph, ConstructionPlanNode n)
  {
      // Creating the elements from the OPL plan fragment.
      GeometricElement g1 = n.getGeometry(0); 
      GeometricElement g2 = n.getGeometry(1); 
      // Creating nodes of previous elements
      DependNode g1Node = new DependNode(g1, n);
      DependNode g2Node = new DependNode(g2, n);      
      // Creating and adding an implicit parameter that is used in the construction.
      ImplicitParameter iParam = new ImplicitParameter(g1, g2);
      // Creating the node for implicit parameter.
      DependNode iParamNode = new DependNode(iParam, n);
      // Adding relations.
      g1Node.addDependence(g2Node);
      // This case has no parameter node and no sign, so g2 depends only on g1.
      g2Node.addDependence(iParamNode);
      g1Node.addDependence(iParamNode);
      // Adding nodes to the graph
      eGraph.add(g1Node);
      eGraph.add(g2Node);      
      eGraph.add(iParamNode);      
      return eGraph;            
  }

// --------------------------------------------------------------------------  
  
	/**
	 * Explores a node (not a leaf) in a construction plan.
	 * @param n........the ConstructionPlanNode being explored.
	 * @return the dependence graph.
	 */  

  private static DependGraph exploreNode(ConstructionPlanNode n)
  {
      DependGraph eGraph = new DependGraph();

      // ---- Exploring children (analyses them)----
      for(int i=0; i < n.getNumberOfChildren(); i++){
          // Children are explored before this node's own fragment, so the implicit parameters
          // built for them already exist when explorePLL, explorePPL and explorePPP look them up
          // with eGraph.get.
          ConstructionPlanNode c = n.getChild(i);
          // Adding dependencies computed analyzing its children
          eGraph.add(exploreCP(c));
      }

      // Only the three cluster merge fragments are accepted here; any other fragment returns null,
      // and the subgraphs already merged from the children are dropped.
      PlanFragment pf = n.getPlanFragment();
      
      // ---- Exploring current pf node ---

      if(pf instanceof cluster_merge_pll)
          eGraph = explorePLL(eGraph, n);
      else if(pf instanceof cluster_merge_ppl) 
          eGraph = explorePPL(eGraph, n);
      else if(pf instanceof cluster_merge_ppp) 
          eGraph = explorePPP(eGraph, n);
      else{
          System.err.println("Error:  bad formed node in the Construction Plan.");
          return null;
      }

      // ---- For each child its corresponding implicit matrix is created and added to elements
      //      in the root that have a relationship with it ---- 
      
      // Recovering dependencies of pf node that belong to geo's in the root 
      List<DependNode> rootNodeList = eGraph.getNodesFromCPNode(n);
      
      // rootNodeList grows inside this loop (step 2 below), so an element brought in from one
      // child counts as part of the root when later children are filtered and gets implicit
      // parameters with their elements.
      for(int i=0; i < n.getNumberOfChildren(); i++){
          ConstructionPlanNode c = n.getChild(i);
          // Creating the element and adding an a node for it
          ImplicitMatrix im = new ImplicitMatrix(c);
          // The matrix node is tied to the child c, not to n, so it is the node the child's
          // transformed elements depend on; its id comes from c.
          DependNode n_im = new DependNode(im, c);
          // Adding new node to the graph
          eGraph.add(n_im);

          // Recovering dependencies of geo's from cp.node 
          List<DependNode> matrixDependentList = matrixDependent(eGraph, n, c);
          // Adding relations for matrix node
          
          Iterator<DependNode> it = matrixDependentList.iterator();
          // Every node of an element shared by identity between n and c, in either cluster,
          // becomes a prerequisite of the matrix.
          while(it.hasNext())
          {
              DependNode dp = it.next(); 
              dp.addDependence(n_im);
          }

          // Recovering dependencies of nodes from child's node            
          List<DependNode> childNodeList =  eGraph.getNodesFromCPNode(c);
          // Filtering elements that are not in the root's node of the graph
          List<ProblemElement> elemsToTransformList = 
              elemsToTransform(rootNodeList, childNodeList);
          // These are the child's geometric elements that are not yet in the root cluster; each
          // one is carried into the root through the matrix.
          Iterator<ProblemElement> it2 = elemsToTransformList.iterator();
          
          // For each filtered elemens needs to be transformed using current matrix:        
          while(it2.hasNext())
          {
              // 1-> adding its node
              GeometricElement g = (GeometricElement)it2.next();
              // The cast holds because elemsToTransform collects only GeometricElement instances;
              // the new node reuses the child's element object but is tied to n.
              DependNode n_g = new DependNode(g, n);
              eGraph.add(n_g);
              // 2-> adding it to list of nodes to be transformed
              rootNodeList.add(n_g);
              // 3-> adding dependences with current matrix
              n_im.addDependence(n_g);
              // 4-> for each node that is related with the transformed node add a new implicit param.
              addRelationsIfNotExists(eGraph, n, rootNodeList, n_g);
          }
      }
      
      return eGraph;
  }
  
// --------------------------------------------------------------------------  

	/**
	 * Explores a PLL p.f. located in an inner node of a construction plan.
	 * @param eGraph...the dependence graph that will be changed.
	 * @param n........the ConstructionPlanNode being explored.
	 * @return the dependence graph.
	 */  
    
  private static DependGraph explorePLL(DependGraph eGraph, ConstructionPlanNode n)
  {
      // Creating the elements from current Construction Plan node.
      GeometricElement p  = n.getGeometry(0); 
      GeometricElement l1 = n.getGeometry(1); 
      GeometricElement l2 = n.getGeometry(2); 
      // Creating and initializing the nodes.
      DependNode n_p  = new DependNode(p,  n);
      DependNode n_l1 = new DependNode(l1, n); 
      DependNode n_l2 = new DependNode(l2, n); 

      // 1) Growing dependency graph:
      // Adding previous nodes
      eGraph.add(n_p);
      eGraph.add(n_l1);
      eGraph.add(n_l2);
      // Recovering previously created implicit params from child nodes.
      DependNode n_h1 = eGraph.get(p, l1);
      // Every pair among p, l1 and l2 must already have an implicit parameter in the graph,
      // created while exploring the children.
      DependNode n_h2 = eGraph.get(p, l2);
      DependNode n_h3 = eGraph.get(l1, l2);

      // 2) Linking nodes.
      n_l1.addDependence(n_l2); // because of a l1 // l2
      n_h3.addDependence(n_l2); // because of a l1 // l2
      n_l1.addDependence(n_p);  // because of a l1 containing p
      n_l2.addDependence(n_p);  // because of a l2 containing p
      // Two previous implicit params needs p.
      n_h1.addDependence(n_p); 
      // p ends up depending on l1, l2, h1 and h2, so it is the last element of this merge to be
      // fixed.
      n_h2.addDependence(n_p);  
      
      return eGraph;
  }
  
// --------------------------------------------------------------------------  
  
	/**
	 * Explores a PPL p.f. located in an inner node of a construction plan.
	 * @param eGraph...the dependence graph that will be changed.
	 * @param n........the ConstructionPlanNode being explored.
	 * @return the dependence graph.
	 */  
  private static DependGraph explorePPL(DependGraph eGraph, ConstructionPlanNode n)
  {
      // Creating the elements from current Construction Plan node.
      GeometricElement p1 = n.getGeometry(0); 
      GeometricElement p2 = n.getGeometry(1); 
      GeometricElement l  = n.getGeometry(2);
      // Creating and initializing the nodes.
      DependNode n_p1 = new DependNode(p1, n);
      DependNode n_p2 = new DependNode(p2, n); 
      DependNode n_l  = new DependNode(l,  n);

      // 1) Growing dependency graph:
      // Adding previous nodes
      eGraph.add(n_p1);
      eGraph.add(n_p2);
      eGraph.add(n_l);
      // Recovering previously created implicit params from child nodes.
      DependNode n_h1 = eGraph.get(p1, p2);
      DependNode n_h2 = eGraph.get(p1, l);
      DependNode n_h3 = eGraph.get(p2, l);

      // 2) Linking nodes.
      // Links due to p1  
      n_l.addDependence(n_p1);  // because of l containing p1
      n_h2.addDependence(n_p1); // h2 because of l and p1
      // Links due to p2
      n_p1.addDependence(n_p2); // p2 because it contains p1
      // p2 ends up depending on p1, l, h1 and h3, so it is fixed last; this is why the sign is
      // attached to it.
      n_l.addDependence(n_p2);  // p2 because it is contained in l 
      n_h1.addDependence(n_p2); // h1 because p2, p1
      n_h3.addDependence(n_p2); // h3 because p2, l 
      
      // 3) Adding an implicit sign
      Sign s = n.getIndex(0);
      ImplicitSign is = new ImplicitSign(s);
      DependNode n_is = new DependNode(is, n);
      eGraph.add(n_is);
      // The sign depends on p2 and is used to select the correct solution for it.
      n_p2.addDependence(n_is);
      return eGraph;
  }
  
// --------------------------------------------------------------------------  
  
	/**
	 * Explores a PPP p.f. located in an inner node of a construction plan.
	 * @param eGraph...the dependence graph that will be changed.
	 * @param n........the ConstructionPlanNode being explored.
	 * @return the dependence graph.
	 */    
  private static DependGraph explorePPP(DependGraph eGraph, ConstructionPlanNode n)
  {
      // Creating the elements from current Construction Plan node.
      GeometricElement p1 = n.getGeometry(0); 
      GeometricElement p2 = n.getGeometry(1); 
      GeometricElement p3 = n.getGeometry(2);
      // Creating and initializing the nodes.
      DependNode n_p1 = new DependNode(p1, n);
      DependNode n_p2 = new DependNode(p2, n); 
      DependNode n_p3 = new DependNode(p3, n);

      // 1) Growing dependency graph:
      // Adding previous nodes
      eGraph.add(n_p1);
      eGraph.add(n_p2);
      eGraph.add(n_p3);
      // Retrieving previously created implicit params
      DependNode n_h1 = eGraph.get(p1, p2);
      DependNode n_h2 = eGraph.get(p1, p3);
      DependNode n_h3 = eGraph.get(p2, p3);

      // 2) Linking nodes.
      // Links due to p1
      n_p1.addDependence(n_p2); // p2 because it contains p1
      n_h1.addDependence(n_p2); // h1 because p2, p1
      n_p1.addDependence(n_p3); // p3 because it contains p1
      // Links due to p2
      n_p2.addDependence(n_p3); // p3 because it contains p2
      // p3 depends on p1, p2, h2 and h3, so it is fixed last and carries the sign.
      n_h2.addDependence(n_p3); // h2 because of p1, p3
      n_h3.addDependence(n_p3); // h3 because of p2, p3
      
      // 3) Adding an implicit sign
      Sign s = n.getIndex(0);
      ImplicitSign is = new ImplicitSign(s);
      DependNode n_is = new DependNode(is, n);
      eGraph.add(n_is);
      n_p3.addDependence(n_is);
      return eGraph;
  }

// --------------------------------------------------------------------------  
  
  // This methods obtain those DependNodes related to the Construction Plan Nodes
  // implied in each matrix dependent 
  private static List<DependNode> matrixDependent(
      DependGraph g, ConstructionPlanNode n, ConstructionPlanNode c)
  {
      // Elements are matched by identity. For example, if n holds p, l1, l2 and c holds p, l1, q,
      // up to four nodes are returned: p and l1 as tied to n, and p and l1 as tied to c. A lookup
      // that finds no node is skipped.
      List<DependNode> l = new ArrayList<DependNode>();
      DependNode n1, n2;
      for(int i=0; i < n.getNumberOfGeometries(); i++)
      {
          GeometricElement g1 = n.getGeometry(i);
          for(int j=0;j < c.getNumberOfGeometries(); j++)
          {
              GeometricElement g2 = c.getGeometry(j);
              if(g1 == g2)
              {
                  n1 = g.get(g1, n);
                  n2 = g.get(g2, c);
                  if(n1 != null) l.add(n1);
                  if(n2 != null) l.add(n2);  
              }
          }
      }
      return l;
  }
  
// --------------------------------------------------------------------------

  // From a set of nodes gets elements that are not yet in the root 
  private static List<ProblemElement> elemsToTransform(
      List<DependNode> rootNodeList, List<DependNode> childNodeList)
  {
      // Only nodes holding geometric elements are considered, so matrices, signs and implicit
      // parameters are never transformed. For example, if the root holds p, l1, l2 and the child
      // holds p, l1, q, the result is [q].
      List<ProblemElement> l = new ArrayList<ProblemElement>();
        
      // for each node in childNodeList:
      DependNode n1=null, n2=null;
      Iterator<DependNode> i = childNodeList.iterator();
      while(i.hasNext())
      {
          n1=i.next();
          if(n1.getElement() instanceof GeometricElement)
          {
              // 1) finds if its corresponding element is in rootNodeList
              Iterator<DependNode> j = rootNodeList.iterator();              
              boolean b = false;
              while(j.hasNext() && !b){
                  n2 = j.next();
                  // Elements are compared by reference, not by name.
                  b = (n1.getElement() == n2.getElement());
              }
              
              // 2) if not add its corresponding problem element to current list.
              if(!b) l.add(n1.getElement());
          }
      }
      
      return l;
  }

// --------------------------------------------------------------------------
  
  // Adds an implicit parameter between n_g and every geometric node of the root
  // that has none with it yet
  private static void addRelationsIfNotExists(DependGraph g, 
                                              ConstructionPlanNode root, 
                                              List<DependNode> rootNodeList,
                                              DependNode n_g)
  {
      // The lookup runs before anything is created, so this method adds at most one parameter for
      // each pair. Non-geometric nodes in the list are skipped.
      Iterator<DependNode> it = rootNodeList.iterator();
      GeometricElement g1=(GeometricElement)n_g.getElement();
      while(it.hasNext()){
          DependNode n = it.next();
          if(n != n_g && n.getElement() instanceof GeometricElement){
              GeometricElement g2 = (GeometricElement)n.getElement();
              DependNode h = g.get(g1,g2);
              if(h == null){
                  ImplicitParameter iParam = new ImplicitParameter(g1, g2);
                  // The new parameter is tied to the root plan node and depends on both elements.
                  DependNode iParamNode = new DependNode(iParam, root);
                  g.add(iParamNode);
                  n_g.addDependence(iParamNode);
                  n.addDependence(iParamNode);                  
              }
          }
      }      
  }
}
