package zendeTix.dataEntities.problem;

import java.io.File;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/**
 * Clase que permite construir un ProblemWithDynamicPredicates a partir de un fichero.
 * @see zendeTix.dataEntities.problem.ProblemWithDynamicPredicates
 */
public class DynamicProblemBuilder
{

	/**
	 * Variable que activa el parser validador.
	 */
	private boolean m_validate;

	/**
	 * Constructora del constructor de dynamic problems.
	 */
	public DynamicProblemBuilder()
	{
		m_validate = false;
	}

	/**
	 * Carga el fichero a memoria
	 * @param file Fichero que hay que cargar.
	 * @return ProblemWithDynamicPredicates leído.
	 * @throws Exception Provoca la excepción en caso de error.
	 */
	public ProblemWithDynamicPredicates load(File file) throws Exception
	{
		// m_validate is set to false in the constructor and nothing else sets it, so the parser
		// checks only well-formedness and ignores any DTD.
		SAXBuilder sb = new SAXBuilder(m_validate);
		// No se resuelven entidades externas
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Document doc = sb.build(file);
		doc.getRootElement();

		return new ProblemWithDynamicPredicates();

	}
}
