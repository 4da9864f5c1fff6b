/*
 * Holds dependence nodes in a list kept ordered by node id, with lookups by element, by
 * construction plan node or by implicit parameter, and export as text or a Graphviz file.
 * Insertion keeps ids ascending, and the Dot export relies on that order to group each id's nodes
 * into one cluster. getNodeList hands out the live list, so changes made through it bypass the
 * ordering.
 */
package zendeTix.dataEntities.dependence;

import zendeTix.dataEntities.graphviz.DotOutputter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ProblemElement;

public class DependGraph {
    private List<DependNode> m_nodes;

    public DependGraph() {
        m_nodes = new ArrayList<DependNode>();
    }

    public Iterator<DependNode> getNodes() {
        return m_nodes.iterator();
    }

    public List<DependNode> getNodeList() {
        return m_nodes;
    }

    /**
     * Skips nodes already present per contains, then inserts before the first node with a larger
     * id; equal ids go after existing ones. For ids 1, 3, 5, adding 4 stops at 5 with index 2,
     * giving 1, 3, 4, 5; adding 7 never sets b and appends.
     */
    public void add(DependNode n) {
        if (!m_nodes.contains(n)) {
            int index = -1;
            Iterator<DependNode> it = m_nodes.iterator();
            boolean b = false;
            while (it.hasNext() && !b) {
                DependNode node = it.next();
                b = n.getId() < node.getId();
                index++;
            }
            if (b) {
                m_nodes.add(index, n);
            } else {
                m_nodes.add(n);
            }
        }
    }

    public void add(DependGraph g) {
        Iterator<DependNode> it = g.getNodes();
        while (it.hasNext()) {
            DependNode n = it.next();
            add(n);
        }
    }

    /**
     * Returns the first node whose element is an implicit parameter matching the two geometric
     * elements, or null if none does.
     */
    public DependNode get(GeometricElement g1, GeometricElement g2) {
        Iterator<DependNode> it = getNodes();
        boolean b = false;
        DependNode n = null;
        while (it.hasNext() && !b) {
            n = it.next();
            ProblemElement pe = n.getElement();
            if (pe instanceof ImplicitParameter) {
                ImplicitParameter ip = (ImplicitParameter) pe;
                b = ip.equals(g1, g2);
            }
        }
        if (b) {
            return n;
        } else {
            return null;
        }
    }

    public DependNode get(ProblemElement elem, ConstructionPlanNode cpNode) {
        Iterator<DependNode> it = getNodes();
        boolean b = false;
        DependNode n = null;
        while (it.hasNext() && !b) {
            n = it.next();
            // Compares by reference, so both the element and the plan node must be the very same
            // objects.
            b = (n.getElement() == elem) && (n.getConstructionPlanNode() == cpNode);
        }
        if (b) {
            return n;
        } else {
            return null;
        }
    }

    public List<DependNode> getNodesFromCPNode(ConstructionPlanNode cpNode) {
        List<DependNode> l = new ArrayList<DependNode>();
        Iterator<DependNode> it = getNodes();
        while (it.hasNext()) {
            DependNode n = it.next();
            if (n.getConstructionPlanNode() == cpNode) {
                l.add(n);
            }
        }
        return l;
    }

    public DependNode getParameterNode(Parameter p) {
        Iterator<DependNode> it = getNodes();
        boolean b = false;
        DependNode n = null;
        while (it.hasNext() && !b) {
            n = it.next();
            b = (n.getElement() == p);
        }
        if (b) {
            return n;
        } else {
            return null;
        }
    }



    /**
     * Collects the node, then depth-first each dependence's own result, so a node reached along
     * two paths is listed once per path.
     */
    public List<DependNode> stronglyConnectedComponent(DependNode node) {
        List<DependNode> strong = new ArrayList<DependNode>();
        strong.add(node);
        Iterator<DependNode> it = node.getDependeces();
        while (it.hasNext()) {
            DependNode n = it.next();
            List<DependNode> l = stronglyConnectedComponent(n);
            strong.addAll(l);
        }
        return strong;
    }


    public String toString() {
        StringBuffer s = new StringBuffer();
        Iterator<DependNode> it = getNodes();
        while (it.hasNext()) {
            DependNode n = it.next();
            s.append(n.toString());
            s.append("\n");
        }
        return s.toString();
    }

    public void toDotFile(String fileName) {
        DotOutputter dot = new DotOutputter("DependencesGraph");
        Iterator<DependNode> i = getNodes();
        int actualId = -1;
        while (i.hasNext()) {
            DependNode n = i.next();
            // A change of id opens a new cluster; since nodes are sorted by id, each id gets one
            // cluster.
            if (actualId != n.getId()) {
                actualId = n.getId();
                dot.beginCluster();
            }
            dot.addNode(n.label());
            // Each dependence is added as adjacent right after its node is added.
            Iterator<DependNode> j = n.getDependeces();
            while (j.hasNext()) {
                DependNode m = j.next();
                dot.addAdjacent(m.label());
            }
        }
        dot.write(fileName);
    }
}
