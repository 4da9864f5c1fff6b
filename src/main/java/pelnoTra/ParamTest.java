package pelnoTra;

import animator.container.AnimOutputter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.PosixParser;

import zalvaTo.analyzer.Analyzer;
import zalvaTo.analyzer.BruteForceTreeDecompositor;
import zalvaTo.analyzer.Filter;
import zalvaTo.constructor.Constructor;
import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.constructionPlan.SignAssig;
import zalvaTo.dataEntities.graph.DGVType;
import zalvaTo.dataEntities.graph.DomainGraph;
import zalvaTo.dataEntities.graph.DomainGraphVertex;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.graph.WeightedEdge;
import zalvaTo.dataEntities.problem.AngleLL;
import zalvaTo.dataEntities.problem.DimensionalConstraint;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;
import zalvaTo.selector.selectors.SelectorFromSketch;
import zalvaTo.selector.selectors.SelectorFromSketchInput;
import zalvaTo.selector.selectors.selectorFromCloseSolution.SCUtils;
import zalvaTo.xUI.io.PMBuilder;
import zalvaTo.xUI.model.ProblemModel;

public class ParamTest {
	
	/**
	 * Nombre del argumento de configuracion
	 */
	private static final String CONFIG_FILE_NAME_OPT = "f";
	
	/**
	 * Configuración del test
	 */
	private ParamTestProperties m_settings;

	/**
	 * Tipo de comportamiento para el cluster-domain (piston o no-piston)
	 * 
	 * DEFAULT : PISTON
	 */
	private BehaviorType m_behavior = BehaviorType.PISTON;
	
	/**
	 * Asignación de valor al parámetro analizado
	 */
	private ParameterAssig m_paramAssig;
	
	/**
	 * Valores de los signos (+1/-1) originales
	 */
	private IndexAssig m_indexAssig;
	
	/**
	 * Valor por defecto del parámetro analizado
	 */
	private double m_defaultParamValue;
	
	public static void main (String[] args) {
		
		System.out.println("Parameter Domain Analyzer");
		System.out.println();
		
		//
		// Declaraciones
		//

		// archivo de entrada
		OptionBuilder.withArgName ("file");
		OptionBuilder.hasArg();
		OptionBuilder.isRequired();
		OptionBuilder.withDescription ("Name of the config file");	
		Option configFileNameOpt = OptionBuilder.create(CONFIG_FILE_NAME_OPT);
		
		Options opt = new Options();
		opt.addOption (configFileNameOpt);
		
		//
		// Opciones
		//
		String configFileName = null;
		boolean optRes = false;

		// parse the command line arguments
		CommandLineParser parser = new PosixParser();
		try { 
			CommandLine line = parser.parse (opt, args);
			configFileName = line.getOptionValue (CONFIG_FILE_NAME_OPT);
		}
		catch (Exception e) {
			System.err.println ("Error: " + e.getMessage());
			// Parse errors, including a missing -f option, exit with status 1 before anything is
			// read.
			System.exit (1);
		}
		
		ParamTest paramTest = new ParamTest();
		// Runs only when the configuration file was found and read.
		if (paramTest.create (configFileName))
			paramTest.run();
	}
	
	public boolean create (String configFileName) {
		
		boolean b = true;

		m_settings = new ParamTestProperties();

		// Returns false when the file is missing or unreadable.
		try (FileInputStream configStream = new FileInputStream (configFileName)) {
			m_settings.load (configStream);
		}
		catch (FileNotFoundException e) {
			System.err.println ("Error: file not found");
			b = false;
		}
		catch (IOException e) {
			System.err.println ("Error: file cant be readed");
			System.err.println (e.getMessage());
			b = false;
		}
		
		return b;
	}
	
	public void run () {
		System.out.println ("Configuration");
		System.out.println (m_settings);
		
		run (m_settings.getFileName(),
			 m_settings.getParamName(),
			 m_settings.getElemName(),
			 m_settings.getStep(),
			 m_settings.getMinValue(),
			 m_settings.getMaxValue());
	}
	
	/**
	 * Devuelve el camino desde 'node' hasta la hoja que contiene el parámetro 'param',
	 * con 'node' en la cima del stack, o null si no se encuentra.
	 * 
	 * @param node ConstructionPlanNode
	 * @param param Parameter
	 * 
	 * @return Stack
	 */
	private Stack getInducedPath (ConstructionPlanNode node, Parameter param) {
		
		// Depth-first search in which the first leaf holding this very Parameter object wins. The
		// root is pushed last as the recursion unwinds, so it ends up on top.
		if (node.getNumberOfChildren() == 0) {
			
			// buscar el parametro en la lista de parametros para incluir
			// el nodo actual en el path de inducción
			boolean found = false;
			
			for (int i=0; i<node.getNumberOfParameters() && !found; i++) {
				Parameter nodeParam = node.getParameter (i);
				if (nodeParam == param)
					found = true;
			}
			
			if (found) {
				// crear el stack inicial e incluir el nodo hoja
				Stack stack = new Stack();
				stack.push (node);
				return stack;
			}
			else
				return null;
		}
		else {
			// recorrer todos los hijos hasta encontrar el path deseado
			boolean found = false;
			Stack stack = null;
			
			for (int i=0; i<node.getNumberOfChildren() && !found; i++) {
				ConstructionPlanNode child = node.getChild(i);
				stack = getInducedPath (child, param);
				if (stack != null) {
					found = true;
				}
			}

			if (found) {
				// incluir el nodo actual en el path de inducción
				stack.push (node);
				return stack;
			}
			else
				return null;
		}
	}
	
	private IndexAssig cutInducedPath (Stack stack, GeometricElement elem, IndexAssig indexAssig) {
		
		// 1. recorrer nodo a nodo cada uno de los elementos del stack
		// 2. acceder a las variables ix de cada nodo y obtener sus valores
		//		inequivocamente de la variable id[x] del indexAssig original
		// 3. incluir las nuevas asignaciones (ix = {-1,+1}) en el objeto
		//		IndexAssig a devolver

		IndexAssig inducedIndexAssig = new IndexAssig (indexAssig.getIndex());
		
		// Pops from the root down and empties the stack. Signs with no assignment in the original
		// are skipped.
		while (!stack.empty()) {
			ConstructionPlanNode node = (ConstructionPlanNode) stack.pop();
			for (int i=0; i<node.getNumberOfIndexs(); i++) {
				Sign s = node.getIndex (i);
				SignAssig sa = indexAssig.getAssig (s);
				if (sa != null) {
					try {
						inducedIndexAssig.add (sa);
					}
					catch (AssigException e) {
					}
				}
			}
		}
		
		return inducedIndexAssig;
	}
	
	/**
	 * 1. Obtener el nodo hoja que contiene el parámetro 'param'.
	 * 
	 * 2. Recorrer desde la hoja hasta la raiz pintando un camino en el cpTree
	 * 
	 * 3. Obtener las assignaciones de los signos de cada nodo (SignAssig).
	 * 
	 * @param cp ConstructionPlan
	 * @param elem GeometricElement
	 * @param param Parameter
	 * @param indexAssig IndexAssig
	 * 
	 * @return IndexAssig
	 */
	private IndexAssig getInducedIndexAssig (ConstructionPlan cp, GeometricElement elem, Parameter param, IndexAssig indexAssig) {

		// buscar el primer nodo (vertice raiz) a partir del cual se aplicaran
		// los valores de los signos indicados por IndexAssig
		ConstructionPlanNode root = cp.getRoot();
		
		Stack inducedPathStack = getInducedPath (root, param);
		
		// recortar el conjunto de efectos inducidos sobre 'element'
		IndexAssig inducedIndexAssig = cutInducedPath (inducedPathStack, elem, indexAssig);
		
		return inducedIndexAssig;
	}
	
	/**
	 * Recorre el árbol del plan de construcción y devuelve todos los
	 * signos que estan asociadas al problema en un objeto 'Index'.
	 * 
	 * @param index Index
	 * @param cpn ConstructionPlanNode
	 */
	private void getIndex (Index index, ConstructionPlanNode cpn) {
		
		for (int i=0; i<cpn.getNumberOfIndexs(); i++) {
			index.add (cpn.getIndex (i));
		}
		for (int i=0; i<cpn.getNumberOfChildren(); i++) {
			getIndex (index, cpn.getChild (i));
		}
	}

	/**
	 * Genera un objeto IndexAssig a partir del árbol de construcción 
	 * @param cp ConstructionPlan
	 * 
	 * @return IndexAssig
	 */
	private IndexAssig getIndexAssig (ConstructionPlan cp) {
	
		// recuperar el index del plan de construccion
		Index index = new Index();
		ConstructionPlanNode root = cp.getRoot();
		getIndex (index, root);
		
		IndexAssig indexAssig = new IndexAssig (index);
		
		// inicializacion del indexAssig con todos los signos en +
		Iterator it = index.getElements();
		while (it.hasNext()) {
			Sign s = (Sign)it.next();
			// Every sign starts at +1.
			SignAssig sa = new SignAssig (s, 1);
			try {
				indexAssig.add (sa);
			}
			catch (AssigException e) {
				System.err.println ("Error: the index of the assignment doesn't include the assigned sign");
			}
		}
		
		return indexAssig;
	}
	
	/**
	 * Modifica el la lista de signos para generar una nueva combinación de signos
	 * 
	 * @param indexAssig IndexAssig
	 * 
	 * @return boolean true si aceptó el cambio
	 */
	private boolean nextIndexAssig (IndexAssig indexAssig) {
		
		// Works as a binary counter over the signs in iterator order: +1 counts as 0, -1 as 1, and
		// the first sign is the lowest digit. With two signs the order is (+,+), (-,+), (+,-),
		// (-,-). The step after that clears every sign back to +1 and returns false.
		Iterator it = indexAssig.getAssigs();
		boolean carry = true;
		
		while (it.hasNext() && carry) {
			SignAssig sa = (SignAssig)it.next();
			if (sa.signValue().getValue() == +1) {
				sa.setValue (-1);
				carry = false;
			}
			else {
				sa.setValue (+1);
			}
			
			try {
				indexAssig.add (sa);
			}
			catch (AssigException e) {
				System.err.println ("Error: the index of the assignment doesn't include the assigned sign");
			}
		}
		
		return !carry;
	}
	
	/**
	 * Cambia el valor de todas las asignaciones a +1
	 * 
	 * @param indexAssig IndexAssig
	 */
	private void resetIndexAssig (IndexAssig indexAssig) {
		
		Iterator it = indexAssig.getAssigs();
		while (it.hasNext()) {
			SignAssig sa = (SignAssig)it.next();
			sa.setValue (+1);
		}
	}
	
	/**
	 * Calcula el angulo formado por tres valores del objeto GeometricElementAssig.
	 * El objeto debe ser un punto (p.e. que las tres muestras correspondan a un punto), o una recta.
	 * 
	 * @param gea1 GeometricElementAssig
	 * @param gea2 GeometricElementAssig
	 * @param gea3 GeometricElementAssig
	 * 
	 * @return double angulo formado por los tres puntos multiplicado por la longitud del segundo tramo,
	 * 			0 para rectas o tipos mezclados
	 */
	private double computeGeometricElementAngle (GeometricElementAssig gea1, GeometricElementAssig gea2, GeometricElementAssig gea3) {
		
		// ver si son puntos o rectas, al mezclar esos dos tipos devolver angulo = 0
		double alpha = 0;
		
		// Weights the turn by the length of the second step. For p1=(0,0), p2=(1,0), p3=(1,2) the
		// turn is scaled by 2. Mixed types give 0.
		if (gea1.elementValue() instanceof PointXY
				&& gea2.elementValue() instanceof PointXY
				&& gea3.elementValue() instanceof PointXY) {
			PointXY p1 = (PointXY)gea1.elementValue();
			PointXY p2 = (PointXY)gea2.elementValue();
			PointXY p3 = (PointXY)gea3.elementValue();
			
			// crear dos vectores correspondientes a la direccion paso a paso
			VectorXY v1 = new VectorXY (p2.getX()-p1.getX(), p2.getY()-p1.getY());
			VectorXY v2 = new VectorXY (p3.getX()-p2.getX(), p3.getY()-p2.getY());
			
			// obtener el angulo tomando v1 como direccion de referencia
			alpha = v1.angleRad (v2) * v2.length();
		}
		else if (gea1.elementValue() instanceof LineXY
				&& gea2.elementValue() instanceof LineXY
				&& gea3.elementValue() instanceof LineXY) {
			// las rectas no aportan angulo
			alpha = 0;
		}
		
		return alpha;
	}
	
	private double computeKeyFrameAngle (RangeKeyFrame kf1, RangeKeyFrame kf2, RangeKeyFrame kf3) {
		
		GeometryAssig ga1 = kf1.getGeometryAssig();
		Iterator i = ga1.getAssigs();
		double maxAngle = 0;
		// Takes the largest weighted turn over the elements present in all three keyframes, or 0
		// when there are none.
		while (i.hasNext()) {
			
			GeometricElementAssig gea1 = (GeometricElementAssig)i.next();
			GeometricElementAssig gea2 = kf2.getGeometryAssig().getAssig((GeometricElement)gea1.getElement());
			GeometricElementAssig gea3 = kf3.getGeometryAssig().getAssig((GeometricElement)gea1.getElement());

			if (gea2 != null && gea3 != null) {
				double a = computeGeometricElementAngle (gea1, gea2, gea3);
				if (a > maxAngle)
					maxAngle = a;
			}
		}
		
		return maxAngle;
	}
	
	private VectorXY computeForce (RangeKeyFrame kf1, RangeKeyFrame kf2) {
		
		GeometricElementAssig gea1 = kf1.getGeometricElementAssig();
		GeometricElementAssig gea2 = kf2.getGeometricElementAssig();

		if (gea1.elementValue() instanceof PointXY && gea2.elementValue() instanceof PointXY) {
			PointXY p1 = (PointXY)gea1.elementValue();
			PointXY p2 = (PointXY)gea2.elementValue();
			
			return new VectorXY (p2.getX()-p1.getX(),p2.getY()-p1.getY());
		}
		
		return null;
	}
	
	private double transitionEnergy (DomainGraphVertex v1, DomainGraphVertex v2) {

		// Two vertices with the same sign combination cost infinity under piston behavior, so that
		// link is never kept, and zero otherwise.
		if (v1.getIndexAssig().equals(v2.getIndexAssig())) {
			if (m_settings.getBehavior() == BehaviorType.PISTON)
				return Double.POSITIVE_INFINITY;
			else
				return 0;
		}
		
		Range r1 = v1.getRange();
		Range r2 = v2.getRange();
		
		List keyFramesListR1 = r1.getKeyFramesList();
		List keyFramesListR2 = r2.getKeyFramesList();
		
		if (keyFramesListR1.size() < 2 || keyFramesListR2.size() < 2)
			return Double.POSITIVE_INFINITY;	// no sirve este enlace
		
		RangeKeyFrame kf1;
		RangeKeyFrame kf2;
		
		// A LEFT vertex moves toward the start of its range, so its last displacement runs from
		// the second keyframe to the first. A RIGHT vertex uses the last two keyframes.
		if (v1.getType() == DGVType.LEFT) {
			kf1 = (RangeKeyFrame)keyFramesListR1.get(1);
			kf2 = (RangeKeyFrame)keyFramesListR1.get(0);
		}
		else {	// RIGHT
			kf1 = (RangeKeyFrame)keyFramesListR1.get(keyFramesListR1.size()-2);
			kf2 = (RangeKeyFrame)keyFramesListR1.get(keyFramesListR1.size()-1);
		}

		RangeKeyFrame kf3;
			
		// The third keyframe is the end of the next range that the motion enters: its last
		// keyframe for LEFT, its first for RIGHT.
		if (v2.getType() == DGVType.LEFT)
			kf3 = (RangeKeyFrame)keyFramesListR2.get(keyFramesListR2.size()-1);
		else	// primer keyframe del rango
			kf3 = (RangeKeyFrame)keyFramesListR2.get(0);

		VectorXY Fi_1 = computeForce (kf1, kf2);
		VectorXY Fi = computeForce (kf2, kf3);

		// The cost is the turn between the two displacements, so smoother links cost less.
		// Displacements of anything other than points give infinity.
		if (Fi_1 != null && Fi != null) {
			return Fi_1.angleRad (Fi);
		}
		else
			return Double.POSITIVE_INFINITY;
	}
	
	private void isomorphNodeFilter (DomainGraph g) {

		// recorrer todos los nodos
		//
		//	cada nodo se compara con los demas y se
		//	borran aquellos cuya representación abstracta
		//	es idéntica a otra anterior.
		//	Se genera la siguiente lista "toErase".
		
		List toErase = new ArrayList();
		Iterator i = g.getVertices().iterator();
		
		while (i.hasNext()) {
			DomainGraphVertex v1 = (DomainGraphVertex)i.next();
			
			if (!toErase.contains (v1)) {
				// comparar con todos los demas
				Iterator j = g.getVertices().iterator();
				while (j.hasNext()) {
					DomainGraphVertex v2 = (DomainGraphVertex)j.next();
					
					if (v1 != v2) {
						Range r1 = v1.getRange();
						Range r2 = v2.getRange();
						
						// The first vertex of each group of isomorphic ranges with the same
						// direction is kept, and the others are recorded as its synonyms. Vertices
						// already marked are not used as keepers.
						if (r1.isomorph (r2) && v1.getType() == v2.getType()) {
							toErase.add (v2);
							// guardar info de marca de los vertices que serán borrados
							v1.addSynonymous (v2);
						}
					}
				}
			}
		}
		
		// borrar los nodos marcados en 'toErase'
		Iterator k = toErase.iterator();
		while (k.hasNext()) {
			DomainGraphVertex v = (DomainGraphVertex)k.next();
			g.removeVertex (v);
		}
	}
	
	private void pistonEdgeFilter (DomainGraph g) {
		
		//
		// 1. recorrer todos los nodos
		// 2. para cada nodo se recorren sus enlaces (edges)
		// 3. de todos los enlaces posibles, quedarse con el
		//		de menor costo siendo este infinito si no hay
		//		ninguno posible.
		// 4. borrar el resto (menos el de menor costo)
		
		Iterator i = g.getVertices().iterator();
		while (i.hasNext()) {
			DomainGraphVertex v1 = (DomainGraphVertex)i.next();
			List edges = g.getEdgesOf (v1);
			
			Iterator j = edges.iterator();
			// The minimum starts at MAX_VALUE and the test is strict, so an edge of infinite
			// weight is never kept. A vertex whose edges are all infinite loses every edge, and on
			// ties the first edge wins.
			double minimum = Double.MAX_VALUE;
			WeightedEdge minimalEdge = null;
			
			while (j.hasNext()) {
				WeightedEdge e = (WeightedEdge)j.next();
				
				DomainGraphVertex v2 = (DomainGraphVertex)e.opposite (v1);
				double w = transitionEnergy (v1, v2);
				
				// menores son los valores del weight, mejor es la solución
				if (w < minimum) {
					minimum = w;
					minimalEdge = e;
				}
				
				// actualizar weight del enlace
				e.setWeight (w);
			}
			
			// After this pass each vertex keeps at most one edge, which nextVertex relies on.
			Iterator k = edges.iterator();
			while (k.hasNext()) {
				WeightedEdge e = (WeightedEdge)k.next();
				
				if (e != minimalEdge)
					g.removeEdge (v1, e);
			}
		}
	}
	
	private void pistonFilter (DomainGraph g) {
		
		// 1. borrar todos los nodos que sean geometricamente
		//		idénticos y dejar solo uno.
		isomorphNodeFilter (g);
		
		// 2. cada nodo deja un y solo un enlace
		//		como máximo.
		pistonEdgeFilter (g);
	}
	
	// Finds a vertex with the exactly same 'index', 'value' and 'direction'.
	private DomainGraphVertex findVertex (DomainGraph g, IndexAssig index, double paramValue, DGVType direction) {
		
		Iterator i = g.getVertices().iterator();
		DomainGraphVertex v = null;
		boolean b = false;
		
		while (i.hasNext() && !b) {
			v = (DomainGraphVertex)i.next();
			b = v.isThisOne (index, paramValue) && v.getType() == direction;
		}
		
		if (b)
			return v;
		else
			return null;
	}
	
	private void addDomainVertices (Domain d, DomainGraph g) {
		
		IndexAssig idx = d.getIndexAssig();
		Iterator it = d.getRanges();
		// The index counts every range, including those left out, so it stays tied to the range
		// position.
		int i = 0;
		
		while (it.hasNext()) {
			Range r = (Range)it.next();
			if (r.getValue()) {
				// Each valid range gives two vertices, one per direction of travel.
				DomainGraphVertex v1 = new DomainGraphVertex (idx, i, r, DGVType.LEFT);
				DomainGraphVertex v2 = new DomainGraphVertex (idx, i, r, DGVType.RIGHT);
				g.addVertex (v1);
				g.addVertex (v2);
			}
			
			i++;
		}
	}
	
	private void addClusterDomainVertices (ClusterDomain cd, DomainGraph g) {
		
		Iterator it = cd.getDomains();
		while (it.hasNext()) {
			Domain d = (Domain)it.next();
			addDomainVertices (d, g);
		}
	}
	
	/**
	 * Enlaza los vertices cuyos rangos comparten el mismo valor límite.
	 * 
	 * @param g DomainGraph
	 */
	private void linkCoincidentDistanceRanges (DomainGraph g) {
		
		// 1. recorrer todos los vertices
		// 2. para cada vertice buscar todos los vertices que tienen rangos
		//		con el mismo valor límite
		
		Iterator i = g.getVertices().iterator();
		while (i.hasNext()) {
			DomainGraphVertex v1 = (DomainGraphVertex)i.next();
			
			Iterator j = g.getVertices().iterator();
			while (j.hasNext()) {
				DomainGraphVertex v2 = (DomainGraphVertex)j.next();
				
				if (v1 != v2) {
					
					Range r1 = v1.getRange();
					Range r2 = v2.getRange();
					
					// <=== v1 ===>
					//				<=== v2 ===>
					if (v1.getType() == DGVType.RIGHT) {
						if (v2.getType() == DGVType.RIGHT) {
							if (r1.getEnd() == r2.getBegin()) {
								// All edges start at infinite weight. pistonEdgeFilter replaces
								// the weights with transition energies.
								g.addEdge (v1, v2, Double.POSITIVE_INFINITY);
							}
						}
						else {	// LEFT
							if (r1.getEnd() == r2.getEnd()) {
								g.addEdge (v1, v2, Double.POSITIVE_INFINITY);
							}
						}
					}
					else {	// LEFT
						if (v2.getType() == DGVType.RIGHT) {
							if (r1.getBegin() == r2.getBegin()) {
								g.addEdge (v1, v2, Double.POSITIVE_INFINITY);
							}
						}
						else {	// LEFT
							if (r1.getBegin() == r2.getEnd()) {
								g.addEdge (v1, v2, Double.POSITIVE_INFINITY);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Enlaza los vertices cuyos rangos comparten el mismo valor límite, o que
	 * se tocan a través de +PI/2 y -PI/2.
	 * 
	 * @param g DomainGraph
	 * @param step double
	 */
	private void linkCoincidentAngleRanges (DomainGraph g, double step) {

		
		Iterator i = g.getVertices().iterator();
		while (i.hasNext()) {
			DomainGraphVertex v1 = (DomainGraphVertex)i.next();
			
			Iterator j = g.getVertices().iterator();
			while (j.hasNext()) {
				DomainGraphVertex v2 = (DomainGraphVertex)j.next();
				if (v1 != v2) {
					Range r1 = v1.getRange();
					Range r2 = v2.getRange();
					
					// <=== v1 ===>
					//				<=== v2 ===>
					if (v1.getType() == DGVType.RIGHT) {
						if (v2.getType() == DGVType.RIGHT) {
							if (r1.getEnd() == r2.getBegin()) {
								g.addEdge (v1, v2, Double.POSITIVE_INFINITY);
							}
							
							// v1 termina cerca de +PI/2 y v2 empieza cerca de -PI/2
							if (Math.PI/2-r1.getEnd() < step && Math.PI/2+r2.getBegin() < step) {
								g.addEdge (v1, v2, Double.POSITIVE_INFINITY);
							}
						}
						else {	// LEFT
							if (r1.getEnd() == r2.getEnd()) {
								g.addEdge (v1, v2, Double.POSITIVE_INFINITY);
							}
						}
					}
					else {	// LEFT
						if (v2.getType() == DGVType.RIGHT) {
							if (r1.getBegin() == r2.getBegin()) {
								g.addEdge (v1, v2, Double.POSITIVE_INFINITY);
							}
						}
						else {	// LEFT
							if (r1.getBegin() == r2.getEnd()) {
								g.addEdge (v1, v2, Double.POSITIVE_INFINITY);
							}
							// v1 empieza cerca de -PI/2 y v2 termina cerca de +PI/2
							if (Math.PI/2+r1.getBegin() < step && Math.PI/2-r2.getEnd() < step) {
								g.addEdge (v1, v2, Double.POSITIVE_INFINITY);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 
	 * @param cd ClusterDomain
	 * @param paramType ParamType tipo del parámetro
	 * @param step double	paso usado para obtener el 'ClusterDomain' (diferencia de valor entre muestras)
	 * 
	 * @return DomainGraph
	 */
	private DomainGraph getDomainGraph (ClusterDomain cd, ParamType paramType, double step) {
		
		DomainGraph g = new DomainGraph();
		
		// generar todos los vértices a partir del 'ClusterDomain'
		addClusterDomainVertices (cd, g);
		
		// unificar los vértices cuya distancia es compatible
		if (paramType == ParamType.DISTANCE)
			linkCoincidentDistanceRanges (g);
		else
			linkCoincidentAngleRanges (g, step);
		
		// filtrar conexiones según comportamiento tipo piston
		pistonFilter (g);
		
		return g;
	}
	
	/**
	 * Busca en 'geometryAssig' un objeto 'GeometricElementAssig' cuyo 'GeometricElement' tenga el
	 * mismo nombre que el indicado por 'elemName'.
	 * 
	 * @param geometryAssig GeometryAssig
	 * @param elemName	String
	 * @return GeometricElementAssig
	 */
	private GeometricElementAssig findGeometricElementAssig (GeometryAssig geometryAssig, String elemName) {
		
		// recorrer todos los objetos del conjunto 'geometryAssig'
		Iterator it = geometryAssig.getAssigs();
		
		GeometricElementAssig geometricElementAssig = null;
		boolean found = false;
		
		while (it.hasNext() && !found) {
			
			geometricElementAssig = (GeometricElementAssig)it.next();
			GeometricElement geo = (GeometricElement)geometricElementAssig.getElement();
			// Exact, case-sensitive name match; the first match wins and null means not found.
			if (geo.getName().compareTo (elemName) == 0)
				found = true;
		}
		
		if (found)
			return geometricElementAssig;
		else
			return null;
	}
	
	/**
	 * Busca en 'parametersAssig' un objeto 'ParameterAssig' cuyo 'Parameter' tenga el
	 * mismo nombre que el indicado por 'paramName'.
	 * 
	 * @param parametersAssig ParametersAssig
	 * @param paramName	String
	 * @return ParameterAssig
	 */
	private ParameterAssig findParameterAssig (ParametersAssig parametersAssig, String paramName) {
		
		// recorrer todos los objetos del conjunto 'parametersAssig'
		Iterator it = parametersAssig.getAssigs();
		
		ParameterAssig parameterAssig = null;
		boolean found = false;
		
		while (it.hasNext() && !found) {
			
			parameterAssig = (ParameterAssig)it.next();
			Parameter param = parameterAssig.getParameter();
			if (param.getName().compareTo (paramName) == 0)
				found = true;
		}
		
		if (found)
			return parameterAssig;
		else
			return null;
	}
	
	/**
	 * Recorre todos los elementos de la matriz para verificar si alguno de ellos es NaN.
	 * Si es así se imprime un mensaje en la consola.
	 * 
	 * @param M Matrix
	 */
	private void checkMatrix (Matrix M) {
		
		boolean b = true;
		int i=0;
		
		// Only the 3×3 entries are checked.
		while (i<3) {
			int j=0;
			while (j<3) {
				double d = M.getElement (i, j);
				b = b && !Double.isNaN(d);
				j++;
			}
			i++;
		}
		
		if (!b) {
			System.out.println ("Error: Matrix contains NaN");
		}
	}
	
	/**
	 * Verifica que el elemento de 'geoAssig' correspondiente a 'gea' este instanciado.
	 * Se debe usar antes de obtener la transformación proyectiva, sino se obtiene
	 * una matriz llena de NaN.
	 * 
	 * @param geoAssig GeometryAssig
	 * @param gea GeometricElementAssig
	 * 
	 * @return boolean false<=>Si encontro algun valor NaN al buscar 'gea' en 'geoAssig'
	 */
	private boolean checkAssig (GeometryAssig geoAssig, GeometricElementAssig gea) {
		
		// An x of NaN (an a, for a line) means the element was not solved. Without a reference
		// element nothing is checked.
		if (gea != null) {
			GeometricElementAssig geoElemAssig = geoAssig.getAssig ((GeometricElement)gea.getElement());
			Object value = geoElemAssig.elementValue();
			if (value instanceof PointXY && Double.isNaN(((PointXY)value).getX())
					|| value instanceof LineXY && Double.isNaN(((LineXY)value).getA())) {
				return false;
			}
			else
				return true;
		}
		else {
			return true;
		}
	}
	
	/**
	 * Evalúa el problema mediante el Constructor, verifica que se pueda obtener el geoAssig
	 * y lo transforma según el parámetro oldGeoAssig.
	 *  
	 * @param constructor Constructor
	 * @param problem Problem
	 * @param oldGeoAssig GeometryAssig
	 * @param parametersAssig ParametersAssig
	 * @param indexAssig IndexAssig
	 * @param gea	GeometricElementAssig	elemento a seguir del asignamiento para verificar si debe
	 * 										descartarlo o no.
	 * @return GeometryAssig
	 */
	private GeometryAssig evalProblem (Constructor constructor, Problem problem, GeometryAssig oldGeoAssig, ParametersAssig parametersAssig, IndexAssig indexAssig, GeometricElementAssig gea) {

		// evaluación del problema
		constructor.eval (parametersAssig, indexAssig);
		if (constructor.isComplete()) {
			try {
				GeometryAssig geoAssig = constructor.getGeometryAssig (problem.getGeometry());

				// verificar que todo los datos del geoAssig sean correctos
				if (oldGeoAssig == null) {
					return geoAssig;
				}
				else {
					if (checkAssig (geoAssig, gea)) {
						
						// TRANSFORMACION DEL GEOASSIG
						GeometricElement refA = problem.getReferenceA();
						GeometricElement refB = problem.getReferenceB();
						// Later results are mapped onto the reference through the two reference
						// elements, so keyframes stay aligned.
						Matrix M = SCUtils.getTransformMatrix (oldGeoAssig, geoAssig, refA, refB);
						geoAssig = SCUtils.transform (geoAssig, M);
						return geoAssig;
					}
					else // NaN
						return null;
				}
			} catch (Exception e) {}
		}
		
		return null;
	}
	
	private boolean isInsideRange (DomainGraphVertex v, double value, double step) {
		
		if (v.getType() == DGVType.LEFT) {
			if (v.getLimit() < value - step)
				return true;
			else
				return false;
		}
		else {
			if (v.getLimit() > value + step)
				return true;
			else
				return false;
		}
	}
	
	/**
	 * Devuelve el siguiente valor del parámetro avanzando un paso en la dirección del vértice.
	 * 
	 * @param v DomainGraphVertex
	 * @param value double
	 * @param step double
	 * 
	 * @return double
	 */
	private double nextValue (DomainGraphVertex v, double value, double step) {
		
		if (v.getType() == DGVType.LEFT)
			return value - step;
		else
			return value + step;
	}
	
	/**
	 * Follows a vertex only when it has exactly one edge. Otherwise it returns null and the
	 * simulation stops with errors.
	 */
	private DomainGraphVertex nextVertex (Graph g, DomainGraphVertex v) {
		
		List l = g.getEdgesOf (v);
		if (l.size() != 1)
			return null;
		
		WeightedEdge e = (WeightedEdge)l.get(0);
		return (DomainGraphVertex)e.opposite (v);
	}
	
	private double nextValue (DomainGraphVertex v1, DomainGraphVertex v2, double value, double step) {
		
		if (v1.getType() != v2.getType())
			return value;
		
		if (v2.getType() == DGVType.LEFT)
			return value - step;
		else
			return value + step;
	}
	
	/**
	 * Busca la restricción dimensional asociada al parametro y la evalua para obtener el tipo de variable
	 * asociado. (Distancia o Angulo).
	 * 
	 * @param problem Problem
	 * @param p		Parameter
	 * @return ParamType
	 */
	private ParamType getParameterType (Problem problem, Parameter p) {
		
		DimensionalConstraint dc = problem.getConstraints().getConstraint (p);
		if (dc == null)
			return ParamType.UNKNOWN;
		
		// With no constraint the type is UNKNOWN, which getDomainGraph handles like an angle.
		if (dc instanceof AngleLL)
			return ParamType.ANGLE;
		else
			return ParamType.DISTANCE;
	}
	
	/**
	 * Muestrea todos los valores de un parametro especifico, genera todos los rangos en donde
	 * se cumple el mismo cluster-domain y escribe la animación resultante.
	 * 
	 * @param problem Problem
	 * @param geometryAssig GeometryAssig
	 * @param parametersAssig ParametersAssig
	 * @param paramName String nombre del parametro
	 * @param elemName String nombre del elemento a controlar
	 * @param step double paso con el cual se muestran las variaciones del parametro
	 * @param minValue double
	 * @param maxValue double
	 * @param fileName String archivo de entrada
	 */
	private void getClusterDomain (Problem problem, GeometryAssig geometryAssig, ParametersAssig parametersAssig, String paramName, String elemName, double step, double minValue, double maxValue, String fileName) {

		// '1'. Primero encontrar el 'ParameterAssig'
		
		ParameterAssig parameterAssig = findParameterAssig (parametersAssig, paramName);
		// A missing parameter or element ends the run silently.
		if (parameterAssig == null) {
			// ERROR !! no se encontro el parámetro !!
			return;
		}
		double defaultParamValue = parameterAssig.parameterValue();
		
		GeometricElementAssig geometricElementAssig = findGeometricElementAssig (geometryAssig, elemName);
		if (geometricElementAssig == null) {
			// ERROR !! no se encontro el elemento !!
			return;
		}
		
		ClusterDomain clusterDomain = new ClusterDomain();

		// '2'. Generar los IndexAssig para su uso en el objeto
		//	Constructor.
		
		Analyzer analyzer = new Analyzer (new BruteForceTreeDecompositor (new MyFilter()));
		analyzer.eval (problem);
		if (analyzer.isComplete()) {
			
			ConstructionPlan constPlan = analyzer.getConstructionPlan();
			System.out.println (constPlan);

			// Cargar el selector estandar para tener la asignación inicial.
			SelectorFromSketch selector = new SelectorFromSketch();
			selector.setConstructionPlan (constPlan);
			selector.eval (new SelectorFromSketchInput (geometryAssig));
			
			IndexAssig indexAssig = selector.getIndexAssig();
			// Holds the selector's combination to look up the starting vertex after the sign
			// enumeration.
			IndexAssig defaultIndexAssig = new IndexAssig (indexAssig);
			
			// Iniciar el objeto 'constructor'
			Constructor constructor = new Constructor();
			constructor.setConstructionPlan (constPlan);

			// verificar que el GeometryAssig entregado por el Selector sea correcto
			GeometryAssig referenceGeoAssig = evalProblem (constructor, problem, null, parametersAssig, indexAssig, null);
			if (referenceGeoAssig != null) {
				System.out.println ("Problem analysis: OK");
			}
			else // SELECTOR INCOMPATIBLE
				return;
			
			// S I M U L A C I O N   D E   C O N J U N T O S

			// Filtrar los signos en función del elemento a controlar y
			// del parametro que displaza
			IndexAssig inducedIndexAssig = getInducedIndexAssig (constPlan, (GeometricElement)geometricElementAssig.getElement(), parameterAssig.getParameter(), indexAssig);
			
			// Iniciar la simulación de todas las combinaciones
			resetIndexAssig (inducedIndexAssig);
			// Each pass handles one sign combination, starting from all +1, so n induced signs
			// give 2^n domains. The loop stops when nextIndexAssig carries out of the last sign.
			boolean carry = false;
			
			while (!carry) {
				
				// debug
				System.out.println (inducedIndexAssig.toStringShort());
				
				// generar un Domain para cada combinación de signos (IndexAssig)
				Domain domain = new Domain (step, minValue, maxValue, indexAssig);
				
				// The maximum itself is never sampled. For min 0, max 1 and step 0.25 the samples
				// are 0, 0.25, 0.5 and 0.75.
				for (double actualValue = minValue; actualValue < maxValue; actualValue += step) {

					// cambiar el valor del parametro
					parameterAssig.setValue (actualValue);
					
					// evaluación del problema
					GeometryAssig geoAssig = evalProblem (constructor, problem, referenceGeoAssig, parametersAssig, indexAssig, geometricElementAssig);
					if (geoAssig != null) {

						// seleccionar el elemento de control (extremo)
						GeometricElementAssig geoElemAssig = geoAssig.getAssig ((GeometricElement)geometricElementAssig.getElement());
						
						domain.add (geoAssig, geoElemAssig);
					}
					else
						domain.add (null, null);
				}
				
				// generar los rangos del dominio actual
				domain.computeRanges();
				clusterDomain.add (domain);
				
				// generar el próximo combinación de signo
				carry = !nextIndexAssig (inducedIndexAssig);
			}
			
			// Imprimir los resultados
			System.out.println();
			System.out.println (clusterDomain);

			//
			// C O N S T R U I R   E L   G R A P O   D E   L O S   C L U S T E R   D O M A I N S
			//
			ParamType paramType = getParameterType (problem, parameterAssig.getParameter());
			DomainGraph g = getDomainGraph (clusterDomain, paramType, step);
			System.out.println (g);
			
			//
			// C R E A C I O N   D E   L A   A N I M A C I O N
			//
			String outputFileName = fileName.substring (0, fileName.length()-4) + "-anim.xml";
			AnimOutputter output = new AnimOutputter (outputFileName);
			output.open();
			output.beginProblem (problem, parametersAssig, geometryAssig);
			output.beginParameterAnim (parameterAssig.getParameter());
			
			// COMPORTAMIENTO TIPO PISTON ///////////////////////////////////////
				
			// Restaurar el valor del parametro con el que se evaluó el sistema de ecuaciones
			parameterAssig.setValue (defaultParamValue);
			
			DGVType direction = DGVType.RIGHT;
			
			// buscar el vertice inicial (con el valor inicial del parametro)
			DomainGraphVertex actualVertex = findVertex (g, defaultIndexAssig, parameterAssig.parameterValue(), direction);
			System.out.println ("Actual vertex: " + actualVertex);
			
			// al final de toda la simulación se utilizan estas dos variables para terminar
			// el bucle al volver al punto de partida
			DomainGraphVertex firstVertex = actualVertex;
			double firstParamValue = parameterAssig.parameterValue();
			
			boolean end = false;
			boolean isConstOk = actualVertex != null;
			
			
			// Runs until a sample fails, a vertex has no single successor, or the start point is
			// reached again.
			while (isConstOk && !end) {
				
				GeometryAssig geoAssig = evalProblem (constructor, problem, referenceGeoAssig, parametersAssig, actualVertex.getIndexAssig(), geometricElementAssig);
				if (geoAssig != null) {
					output.addKeyFrame (parameterAssig, geoAssig);
					// Steps within the current range while one more full step stays strictly
					// inside the limit. With LEFT, limit 0, step 0.1: at value 0.3 it moves to
					// 0.2, and at 0.1 it switches to the linked vertex.
					if (isInsideRange (actualVertex, parameterAssig.parameterValue(), step)) {
						parameterAssig.setValue (nextValue (actualVertex, parameterAssig.parameterValue(), step));
					}
					else {
						DomainGraphVertex oldVertex = actualVertex;
						actualVertex = nextVertex (g, actualVertex);
						if (actualVertex != null) {
							// On a change of direction the value stays put, so the boundary sample
							// is reused. Otherwise it steps across into the next range.
							parameterAssig.setValue (nextValue (oldVertex, actualVertex, parameterAssig.parameterValue(), step));
							
							// Keeps the angle within [-π/2, π/2]. For example 1.6 becomes 1.6 - π
							// ≈ -1.5416.
							if (m_settings.getParamType() == ParamType.ANGLE) {
								if (parameterAssig.parameterValue() > Math.PI/2)
									parameterAssig.setValue (parameterAssig.parameterValue() - Math.PI);
								else if (parameterAssig.parameterValue() < -Math.PI/2)
									parameterAssig.setValue (parameterAssig.parameterValue() + Math.PI);
							}
						}
						else {	// no hay vertice siguiente
							isConstOk = false;
							System.out.println("actualVertex == null");
						}
						
// EXTRA PARA DEBUG
System.out.println ("Actual vertex: " + actualVertex);
					}
				}
				else {
					isConstOk = false;
					System.out.println("geoAssig == null, parameter = " + parameterAssig.parameterValue());
				}
			
				
// terminar al volver al vertice y al valor iniciales
if (isConstOk && actualVertex == firstVertex) {
	double actualParamValue = parameterAssig.parameterValue();
	if (firstParamValue > actualParamValue)
		end = MathUtils.greaterEq (step*0.9, firstParamValue - actualParamValue);
	else	// firstParamValue < actualParamValue o firstParamValue == actualParamValue
		end = MathUtils.greaterEq (step*0.9, actualParamValue - firstParamValue);
}
			}

			if (isConstOk)
				System.out.println ("Simulation finished OK.");
			else
				System.out.println ("Simulation finished with ERRORS.");
			
			output.endParameterAnim();
			output.endProblem();
			output.close();
		}
		else {
			System.out.println ("Problem analysis: Error (INCOMPLETE)");
		}
	}

	public void run (String fileName, String paramName, String elemName, double step, double minValue, double maxValue) {
		
		try {
			// lectura del archivo de entrada
			File file = new File (fileName);
			PMBuilder builder = new PMBuilder();
			ProblemModel problemModel = builder.build (file);
			Problem problem = problemModel.getProblem();
			GeometryAssig geometryAssig = problemModel.getGeometryAssig();
			ParametersAssig parametersAssig = problemModel.getParametersAssig();
			
			// generar el dominio
			getClusterDomain (problem, geometryAssig, parametersAssig, paramName, elemName, step, minValue, maxValue, fileName);
		}
		catch (Exception e) {
			// Any failure while building or analysing the model ends up here with a stack trace.
			System.err.println ("Error reading '" + fileName + "' input file.");
			e.printStackTrace();
		}
	}
	
	public class MyFilter implements Filter {
		@Override
		public boolean isValid (Graph g, List l) {
			// Rejects exactly the lists whose first three entries are all lines. The list needs at
			// least three entries.
			for (int i=0; i<3; i++)
				if (!(l.get(i) instanceof Line))
					return true;
			
			return false;
		}
	}
}
