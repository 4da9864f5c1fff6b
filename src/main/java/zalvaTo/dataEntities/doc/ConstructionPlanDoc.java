/*
 * Reads an XML construction-plan file with JDOM and turns it into objects: a Problem with
 * geometric elements, parameters and constraints; assignment sets for parameters, indexes and
 * geometry; a Context of symbol values; and a tree of ConstructionPlanNode objects.
 * importConstructionPlan drives the work in a fixed order: parse the file, build the problem from
 * the gcp section, read the parametersAss and indexAss value lists, record each declared name and
 * type from the cp section, then rebuild the construction tree from cp/construction/td. Symbols
 * are created by type and name through SimbolFactory, constraints through ConstraintFactory. Each
 * step reads fields filled by earlier steps, and missing required tags or failed conversions end
 * the import with LoadDocException.
 */
package zalvaTo.dataEntities.doc;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import zalvaTo.constructor.Context;
import zalvaTo.dataEntities.Assignable;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.constructionPlan.SignAssig;
import zalvaTo.dataEntities.creators.ConstraintCreatorData;
import zalvaTo.dataEntities.factories.ConstraintFactory;
import zalvaTo.dataEntities.factories.SimbolFactory;
import zalvaTo.dataEntities.problem.Constraint;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.mathlib.SignNP;

/**
 * The problem, context and declaration table are created once per instance and never cleared, so
 * importing a second file into the same instance adds to what the first import left there.
 */
public class ConstructionPlanDoc
{

    /**
     * Empty constructor
     */
    public ConstructionPlanDoc()
    {

    }

    /**
     * Carga todos los datos contenidos en el fichero <code>fileName</code>.
     * @param fileName <code>String</code> con el nombre del fichero de donde se
     * cargan los datos.
     * @throws LoadDocException Excepciï¿½n que genera esta clase.
     * @post Los campos m_XMLDoc y m_XMLDocRoot quedan cargados.
     */
    public void load(String fileName) throws LoadDocException
    {
        // Any parser or I/O failure is rewrapped below, so callers see only LoadDocException; the
        // wrapping constructor keeps only the message of the original exception.
        try
        {
            SAXBuilder builder = new SAXBuilder();
            // These three features make the parser ignore external general and parameter entities
            // and skip fetching an external DTD, so the tree is built only from the named file's
            // own content.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            m_XMLDoc = builder.build(new File(fileName));
            // Every import step navigates from this root, so load must succeed before any of them
            // runs.
            m_XMLDocRoot = m_XMLDoc.getRootElement();
        }
        catch (Exception ex)
        {
            throw new LoadDocException(ex);
        }
    }

    /**
     * Get del objeto contenido en el documento XML: m_cp.
     * @return El objeto <code>ConstructionPlan</code>.
     */
    public ConstructionPlan getConstructionPlan()
    {
        // Stays null until importRootNode finds a td element; a file whose construction section
        // has no td also leaves it null.
        return m_cp;
    }

    public Context getAssigs()
    {
        // Non-null from construction, but empty until importAssigs has added the parameter and
        // index values.
        return m_assigs;
    }

    public GeometryAssig getGeometryAssig()
    {
        // Null until importAssigs has run, because it is built from the problem's geometry at the
        // end of that step.
        return m_geometryAssig;
    }

    public ParametersAssig getParametersAssig()
    {
        return m_parametersAssig;
    }

    public IndexAssig getIndexAssig()
    {
        return m_indexAssig;
    }

    public Problem getProblem()
    {
        return m_problem;
    }

    /**
     * Importa todos los datos contenidos en el fichero <code>fileName</code>.
     * @param fileName <code>String</code> con el nombre del fichero de donde se
     * cargan los datos.
     * @throws LoadDocException Excepciï¿½n que genera esta clase.
     */
    public void importConstructionPlan(String fileName) throws LoadDocException
    {
        // The order matters: importAssigs reads the parameters and geometry that importProblem
        // puts into m_problem, and importRootNode looks up each symbol's type in the table that
        // importDecs fills.
        load(fileName);
        importProblem();
        importAssigs();
        importDecs();
        importRootNode();
    }

    /**
     * Importa los datos relativos al problema.
     * @throws LoadDocException Excepciï¿½n que genera esta clase.
     * @pre load(fileName) se ha ejecutado correctamente.
     */
    private void importProblem() throws LoadDocException
    {
        // getChild returns the first direct child with that name, or null when there is none,
        // which is why each lookup is followed by a null check.
        Element gcp = m_XMLDocRoot.getChild("gcp");
        if (gcp == null) throw new LoadDocException("<gcp> tag not found.");

        Element geometry = gcp.getChild("geometry");
        if (geometry == null) throw new LoadDocException("<geometry> tag not found.");
        importProblemGeometry(geometry);

        Element parameters = gcp.getChild("parameters");
        if (parameters == null) throw new LoadDocException("<parameters> tag not found.");
        importProblemParameters(parameters);

        Element constraints = gcp.getChild("constraints");
        if (constraints == null) throw new LoadDocException("<constraints> tag not found.");
        importProblemConstraints(constraints);
    }

    private void importProblemGeometry(Element geometry) throws LoadDocException
    {
        // Each dec needs both a type and a name child; the factory builds a symbol of that type,
        // and a result that is not a GeometricElement fails the cast and becomes a
        // LoadDocException.
        List decs = geometry.getChildren("dec");
        Iterator it = decs.iterator();

        try
        {
            while (it.hasNext())
            {
                Element dec = (Element) it.next();

                String type = getElemData(dec, "type");
                String name = getElemData(dec, "name");

                GeometricElement geoElem = (GeometricElement) m_simbolFactory.newSimbol(type, name);
                m_problem.add(geoElem);
            }
        }
        catch (Exception ex)
        {
            throw new LoadDocException(ex);
        }
    }

    private void importProblemParameters(Element parameters) throws LoadDocException
    {
        List decs = parameters.getChildren("dec");
        Iterator it = decs.iterator();

        try
        {
            while (it.hasNext())
            {
                Element dec = (Element) it.next();

                String type = getElemData(dec, "type");
                String name = getElemData(dec, "name");

                Parameter param = (Parameter) m_simbolFactory.newSimbol(type, name);
                m_problem.add(param);
            }
        }
        catch (Exception ex)
        {
            throw new LoadDocException(ex);
        }
    }

    private void importProblemConstraints(Element constraints) throws LoadDocException
    {
        try
        {
            // All func elements are read before any pred element, so functional constraints
            // precede predicates in the problem regardless of their order in the file.
            List funcs = constraints.getChildren("func");
            Iterator it = funcs.iterator();
            while (it.hasNext())
            {
                Element func = (Element) it.next();
                Constraint constraint = importConstraint(func);
                // A null from the factory is skipped rather than added.
                if (constraint != null) m_problem.add(constraint);
            }
            List preds = constraints.getChildren("pred");
            it = preds.iterator();
            while (it.hasNext())
            {
                Element pred = (Element) it.next();
                Constraint predicate = importPredicate(pred);
                if (predicate != null) m_problem.add(predicate);
            }
        }
        catch (Exception ex)
        {
            throw new LoadDocException(ex);
        }
    }

    /**
     * The func element holds two name children around an args list: the first is the constraint's
     * name and the second its result. For example, func with name dist, args p1 and p2, then name
     * d gives name dist, args [p1, p2] and result d; name children after the second are ignored.
     */
    private Constraint importConstraint(Element func) throws LoadDocException
    {
        ConstraintCreatorData data = new ConstraintCreatorData();
        List lNames = func.getChildren("name");
        Iterator itNames = lNames.iterator();

        if (itNames.hasNext())
        {
            Element name = (Element) itNames.next();
            data.setName(name.getTextTrim());

            Element args = func.getChild("args");
            if (args != null)
            {
                List names = args.getChildren("name");
                Iterator it = names.iterator();
                while (it.hasNext())
                {
                    name = (Element) it.next();
                    data.addArg(name.getTextTrim());
                }
                // The iterator over direct name children is still positioned after the first one,
                // so the next element here is the result name that follows args.
                if (itNames.hasNext())
                {
                    name = (Element) itNames.next();
                    data.setRes(name.getTextTrim());
                    return m_constraintFactory.newConstraint(data);
                }
                throw new LoadDocException(
                        "<func> ... <name></func> tag not found");
            }
            throw new LoadDocException("<func><args> tag not found");
        }
        throw new LoadDocException("<func><name> ... </func> tag not found");
    }

    /**
     * A predicate has one name and an argument list but no result, so the creator data gets no
     * setRes call.
     */
    private Constraint importPredicate(Element pred) throws LoadDocException
    {
        ConstraintCreatorData data = new ConstraintCreatorData();
        data.setName(getElemData(pred, "name"));

        Element args = pred.getChild("args");
        if (args != null)
        {
            List names = args.getChildren("name");
            Iterator it = names.iterator();

            while (it.hasNext())
            {
                Element name = (Element) it.next();
                data.addArg(name.getTextTrim());
            }
            return m_constraintFactory.newConstraint(data);
        }
        throw new LoadDocException("<func><args> tag not found");
    }

    /**
     * Importa las asignaciones relativas a los parï¿½metros y los
     * ï¿½ndices correspondientes a las variables de los parï¿½metros.
     * @throws LoadDocException Excepciï¿½n que genera esta clase.
     */
    private void importAssigs() throws LoadDocException
    {
        Element parametersAss = m_XMLDocRoot.getChild("parametersAss");
        if (parametersAss == null) throw new LoadDocException("<parametersAss> tag not found");
        importAssigsParameters(parametersAss);

        Element indexAss = m_XMLDocRoot.getChild("indexAss");
        if (indexAss == null) throw new LoadDocException("<indexAss> tag not found");
        importAssigsIndex(indexAss);

        importAssigsGeometry();
    }

    private void importAssigsParameters(Element parametersAss)
        throws LoadDocException
    {
        // Built over the problem's parameter list, which is why importProblem must have run first.
        m_parametersAssig = new ParametersAssig(m_problem.getParameters());
        List asss = parametersAss.getChildren("ass");
        Iterator it = asss.iterator();

        try
        {
            while (it.hasNext())
            {
                Element ass = (Element) it.next();

                String simbolName = getElemData(ass, "name");
                // The value text is parsed as a double; text such as 2.5 gives 2.5, and
                // non-numeric text throws NumberFormatException, which the catch below turns into
                // LoadDocException.
                Double simbolValue = new Double(getElemData(ass, "val"));

                // Every parameter assignment is created with the type real, whatever type the
                // parameter was declared with.
                m_assigs.add(m_simbolFactory.newSimbol("real", simbolName), simbolValue);

                // A second symbol is obtained from the factory to create the assignment; if it
                // does not yield a ParameterAssig the cast fails and the import stops with
                // LoadDocException.
                Assignable assig = (Assignable) m_simbolFactory.newSimbol("real", simbolName);
                m_parametersAssig.add((ParameterAssig) assig.createAssig(simbolValue));
            }
        }
        catch (Exception ex)
        {
            throw new LoadDocException(ex);
        }
    }

    private void importAssigsIndex(Element indexAss) throws LoadDocException
    {
        // Index declarations are read here from cp/index, before importDecs runs, because
        // m_indexAssig has to exist before the sign assignments below are added to it.
        Element cp = m_XMLDocRoot.getChild("cp");
        if (cp == null) throw new LoadDocException("<cp> tag not found");

        Element index = cp.getChild("index");
        if (index == null) throw new LoadDocException("<index> tag not found");
        importIndexs(index);

        List asss = indexAss.getChildren("ass");
        Iterator it = asss.iterator();

        try
        {
            while (it.hasNext())
            {
                Element ass = (Element) it.next();

                String simbolName = getElemData(ass, "name");
                Double simbolValue = new Double(getElemData(ass, "val"));
                // The numeric value is wrapped in a SignNP, and that same object is both stored in
                // the context and used to create the SignAssig.
                SignNP signe = new SignNP(simbolValue.doubleValue());

                m_assigs.add(m_simbolFactory.newSimbol("sign", simbolName), signe);

                Assignable assig = (Assignable) m_simbolFactory.newSimbol("sign", simbolName);
                m_indexAssig.add((SignAssig) assig.createAssig(signe));
            }
        }
        catch (Exception ex)
        {
            throw new LoadDocException(ex);
        }
    }

    private void importIndexs(Element index) throws LoadDocException
    {
        Index indexs = new Index();
        List decs = index.getChildren("dec");
        Iterator it = decs.iterator();

        try
        {
            while (it.hasNext())
            {
                Element dec = (Element) it.next();

                String type = getElemData(dec, "type");
                String name = getElemData(dec, "name");

                Sign sign = (Sign) m_simbolFactory.newSimbol(type, name);
                indexs.add(sign);
            }
        }
        catch (Exception ex)
        {
            throw new LoadDocException(ex);
        }
        // Assigned only after every dec has been read; if one fails, the exception is thrown first
        // and m_indexAssig stays unset.
        m_indexAssig = new IndexAssig(indexs);
    }

    private void importAssigsGeometry()
    {
        // Built from whatever geometry importProblem put into the problem; no geometry values are
        // read from the file.
        m_geometryAssig = new GeometryAssig(m_problem.getGeometry());
    }

    /**
     * Importa las declaraciones del plan de construcciï¿½n.
     * @throws LoadDocException Excepciï¿½n que genera esta clase.
     * @pre load(fileName) se ha ejecutado correctamente.
     */
    private void importDecs() throws LoadDocException
    {
        // Geometry, parameter and index declarations all go into one table, so a name declared in
        // two sections keeps the type from the later one (index over parameters over geometry).
        Element cp = m_XMLDocRoot.getChild("cp");
        if (cp == null) throw new LoadDocException("<cp> tag not found");

        Element geometry = cp.getChild("geometry");
        if (geometry == null) throw new LoadDocException("<geometry> tag not found");
        importDecs(geometry);

        Element parameters = cp.getChild("parameters");
        if (parameters == null) throw new LoadDocException("<parameters> tag not found");
        importDecs(parameters);

        Element index = cp.getChild("index");
        if (index == null) throw new LoadDocException("<index> tag not found");
        importDecs(index);
    }

    /**
     * Maps each declared name to its type string; a repeated name overwrites the earlier entry in
     * the Hashtable.
     */
    private void importDecs(Element decs) throws LoadDocException
    {
        List decsList = decs.getChildren("dec");
        Iterator it = decsList.iterator();

        try
        {
            while (it.hasNext())
            {
                Element dec = (Element) it.next();

                String name = getElemData(dec, "name");
                String type = getElemData(dec, "type");

                m_decs.put(name, type);
            }
        }
        catch (Exception ex)
        {
            throw new LoadDocException(ex);
        }
    }

    private void importRootNode() throws LoadDocException
    {
        Element cp = m_XMLDocRoot.getChild("cp");
        if (cp == null) throw new LoadDocException("<cp> tag not found.");

        Element construction = cp.getChild("construction");
        if (construction == null) throw new LoadDocException("<construction> tag not found.");

        Element tdRoot = construction.getChild("td");
        // The tree is built only from the first td directly under construction; other td siblings
        // at that level are not read.
        if (tdRoot != null) m_cp = new ConstructionPlan(importNode(tdRoot));
    }

    /**
     * Importa los distintos nodos jerï¿½rquicos del plan de construcciï¿½n.
     * @param actualTd Elemento tag td para cargar los datos de ese nodo.
     * @return Objeto <code>ConstructionPlanNode</code>.
     * @throws LoadDocException Excepciï¿½n que se genera por este mï¿½todo.
     * @pre load(fileName) se ha ejecutado correctamente.
     */
    private ConstructionPlanNode importNode(Element actualTd)
        throws LoadDocException
    {
        // Builds the node depth-first: its name and three symbol lists come first, then each
        // nested td is converted recursively and added as a child in document order, so the tree
        // has the same shape as the nesting of td elements.
        ConstructionPlanNode node = new ConstructionPlanNode(getElemData(actualTd, "name"));

        Element actualGeometry = actualTd.getChild("actualGeometry");
        // A td without any one of actualGeometry, actualParameters or actualIndex stops the whole
        // import, even deep in the tree.
        if (actualGeometry == null) throw new LoadDocException("<actualGeometry> tag not found");
        importActualGeometry(node, actualGeometry);

        Element actualParameters = actualTd.getChild("actualParameters");
        if (actualParameters == null) throw new LoadDocException("<actualParameters> tag not found");
        importActualParameters(node, actualParameters);

        Element actualIndex = actualTd.getChild("actualIndex");
        if (actualIndex == null) throw new LoadDocException("<actualIndex> tag not found");
        importActualIndexs(node, actualIndex);

        List tds = actualTd.getChildren("td");
        Iterator it = tds.iterator();
        while (it.hasNext())
        {
            Element td = (Element) it.next();
            node.addChild(importNode(td));
        }
        return node;
    }

    private void importActualGeometry(ConstructionPlanNode node, Element names)
    {
        List nameList = names.getChildren("name");
        Iterator it = nameList.iterator();

        while (it.hasNext())
        {
            Element name = (Element) it.next();
            String simbolName = name.getTextTrim();
            // The symbol's type comes from the declarations gathered by importDecs, so names used
            // here are expected to be declared in cp; this method has no try block, so anything
            // the factory or the cast throws propagates unchanged rather than as LoadDocException.
            String className = (String) m_decs.get(simbolName);
            node.addGeometry((GeometricElement)
                             m_simbolFactory.newSimbol(className, simbolName));
        }
    }

    private void importActualParameters(ConstructionPlanNode node, Element names)
    {
        List nameList = names.getChildren("name");
        Iterator it = nameList.iterator();

        while (it.hasNext())
        {
            Element name = (Element) it.next();
            String simbolName = name.getTextTrim();
            // Parameters are looked up in the same declaration table as geometry and indexes, so
            // the type comes from whichever section declared the name last.
            String className = (String) m_decs.get(simbolName);
            node.addParameter((Parameter)
                             m_simbolFactory.newSimbol(className, simbolName));
        }
    }

    private void importActualIndexs(ConstructionPlanNode node, Element names)
    {
        List nameList = names.getChildren("name");
        Iterator it = nameList.iterator();

        while (it.hasNext())
        {
            Element name = (Element) it.next();
            String simbolName = name.getTextTrim();
            // Indexes must resolve to Sign symbols for the cast below to succeed.
            String className = (String) m_decs.get(simbolName);
            node.addIndex((Sign)
                             m_simbolFactory.newSimbol(className, simbolName));
        }
    }

    /**
     * Obtiene un <code>String</code> con el contenido del nodo hijo <code>tag</code>
     * del padre <code>e</code>.
     * @param e Nodo padre de donde se busca el hijo <code>tag</code>.
     * @param tag Tipo de tag que va unida al contenido devuelto por el mï¿½todo.
     * @return String con el contenido de la tag tag perteneciente al padre e.
     * @throws LoadDocException Excepciï¿½n que se genera cuando no se encuentra la
     *      tag tag perteneciente al nodo padre e.
     */
    private String getElemData(Element e, String tag) throws LoadDocException
    {
        // Only the first child with that tag is used, and its text is returned with surrounding
        // whitespace trimmed.
        Element child = e.getChild(tag);
        if (child != null)
            return child.getTextTrim();
        else
            throw new LoadDocException("<" + tag + "> tag not found");
    }

    /**
     * The parsed document, set by load and kept only so its root can be read.
     */
    private Document m_XMLDoc;
    private Element m_XMLDocRoot;
    private ConstructionPlan m_cp = null;
    /**
     * Name-to-type table filled by importDecs and read while building the construction tree.
     */
    private Hashtable m_decs = new Hashtable();

    /**
     * Accumulates the geometric elements, parameters and constraints read from gcp; its lists
     * later seed the parameter and geometry assignments.
     */
    private Problem m_problem = new Problem();
    /**
     * Both factories are obtained through getInstance when the instance is created, and every
     * symbol and constraint in the import is made through them.
     */
    private ConstraintFactory m_constraintFactory =
        ConstraintFactory.getInstance();
    private SimbolFactory m_simbolFactory = SimbolFactory.getInstance();

    /**
     * Receives a value for each parameter and index assignment, keyed by the symbol made from its
     * name.
     */
    private Context m_assigs = new Context();
    /**
     * These three stay null until importAssigs builds them, so their getters return null before an
     * import.
     */
    private GeometryAssig m_geometryAssig = null;
    private ParametersAssig m_parametersAssig = null;
    private IndexAssig m_indexAssig = null;
}
