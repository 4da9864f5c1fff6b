/*
 * Loads and holds the settings of a parameter-domain test from a Java properties stream. load
 * requires all nine keys, including the simulation name, parses the numbers and maps the two
 * enumerated keys onto shared BehaviorType and ParamType instances. The getters then expose the
 * parsed values. reset supplies defaults instead of a file. The constructor calls neither, so the
 * getters return null or 0.0 until one of them runs.
 */
package pelnoTra;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Properties for compute parameter domains of a problem.
 * 
 * Persistant properties.                                                                                   
 * <OL>	                                                                                                 
 * <LI> FILE_NAME:       The file name
 * <LI> SIMULATION_NAME: The name of the simulation
 * <LI> PARAM_NAME:      The name of the parameter
 * <LI> ELEM_NAME:       The name of the element of the problem
 * <LI> STEP:            The increment of the parameter
 * <LI> MIN_VALUE:       The minimun value of the parameter
 * <LI> MAX_VALUE:       The maximun value of the parameter    
 * <LI> BEHAVIOR:        The behavior parameter
 * <LI> PARAM_TYPE:      The type of the parameter                           
 * </OL>                                                                                                            
 */
public class ParamTestProperties {
	/**
	 * Key names looked up in the properties stream; the same text appears as labels in toString.
	 */
	public static final String FILE_NAME      = "FILE_NAME";
	public static final String PARAM_NAME     = "PARAM_NAME";
	public static final String SIMULATION_NAME     = "SIMULATION_NAME";
	public static final String ELEM_NAME      = "ELEM_NAME";
	public static final String STEP           = "STEP";
	public static final String MIN_VALUE      = "MIN_VALUE";
	public static final String MAX_VALUE      = "MAX_VALUE";
	public static final String BEHAVIOR       = "BEHAVIOR";
	public static final String PARAM_TYPE     = "PARAM_TYPE";
	
	private String m_fileName;
	private String m_simName;
	private String m_paramName;
	private String m_elemName;
	private double m_step;
	private double m_minValue;
	private double m_maxValue;
	private BehaviorType m_behavior;
	private ParamType m_paramType;
	/**
	 * Raw properties from the latest load, replaced by a fresh empty set on every reset or load.
	 */
	private Properties m_settings;
	
	public ParamTestProperties() {
		m_settings = new Properties();
	}
	
	/**
	 * Defaults: empty strings, a step of 0.1, a zero-width range at 0, PISTON behavior and
	 * DISTANCE parameter type.
	 */
	public void reset() {
		m_settings = new Properties();
		m_fileName = "";
		m_simName = "";
		m_paramName = "";
		m_elemName = "";
		m_step = 0.1;
		m_minValue = 0;
		m_maxValue = 0;
		m_behavior = BehaviorType.PISTON;
		m_paramType = ParamType.DISTANCE;
	}
	
	/**
	 * Keys are read in a fixed order, and the first missing or malformed one throws IOException
	 * naming it. Fields assigned earlier in the same call keep their new values, so a failed load
	 * leaves a mix of new and old state. The stream is read but not closed here.
	 */
	public void load(FileInputStream inStream) throws IOException {
		//Cargar los datos del fichero
		String aux;
		m_settings = new Properties();
		m_settings.load(inStream);
		m_fileName = m_settings.getProperty(FILE_NAME);
		if (m_fileName == null)
			throw new IOException(FILE_NAME + " is null");
		m_simName= m_settings.getProperty(SIMULATION_NAME);
		if (m_simName== null)
			throw new IOException(SIMULATION_NAME + " is null");
		m_paramName = m_settings.getProperty(PARAM_NAME);
		if (m_paramName == null)
			throw new IOException(PARAM_NAME + " is null");
		m_elemName = m_settings.getProperty(ELEM_NAME);
		if (m_elemName == null)
			throw new IOException(ELEM_NAME + " is null");
		aux = m_settings.getProperty(STEP);
		if (aux == null)
			throw new IOException(STEP + " is null");
		else
			try {
				// For example "0.25" gives 0.25; text such as "abc" raises NumberFormatException,
				// which is rethrown as an IOException naming the key.
				Double aux1 = new Double(aux);
				m_step = aux1.doubleValue();
			} catch (NumberFormatException e) {
				throw new IOException(STEP + " is not a number");
			}
		// Min and max are parsed independently; nothing checks that min is at most max or that the
		// step is positive.
		aux = m_settings.getProperty(MIN_VALUE);
		if (aux == null)
			throw new IOException(MIN_VALUE + " is null");
		else
			try {
				Double aux1 = new Double(aux);
				m_minValue = aux1.doubleValue();
			} catch (NumberFormatException e) {
				throw new IOException(MIN_VALUE + " is not a number");
			}
		aux = m_settings.getProperty(MAX_VALUE);
		if (aux == null)
			throw new IOException(MAX_VALUE + " is null");
		else
			try {
				Double aux1 = new Double(aux);
				m_maxValue = aux1.doubleValue();
			} catch (NumberFormatException e) {
				throw new IOException(MAX_VALUE + " is not a number");
			}
		// Accepts only the exact labels PISTON or PENDULUM. It mirrors BehaviorType.get but throws
		// instead of returning null.
		aux = m_settings.getProperty(BEHAVIOR);
		if (aux == null)
			throw new IOException(BEHAVIOR + " is null");
		else
			if (aux.compareTo(BehaviorType.PISTON_LABEL) == 0)
				m_behavior = BehaviorType.PISTON;
			else if (aux.compareTo(BehaviorType.PENDULUM_LABEL) == 0)
					m_behavior = BehaviorType.PENDULUM;
				 else 
				 	throw new IOException(BEHAVIOR 
				 						  + " is not a "
				 						  + "'" + BehaviorType.PISTON_LABEL + "'"
				 						  + " or "
				 						  + "'" + BehaviorType.PENDULUM_LABEL + "'");
		// Only DISTANCE or ANGLE are accepted, so the UNKNOWN type can never come from a file.
		aux = m_settings.getProperty(PARAM_TYPE);
		if (aux == null)
			throw new IOException(PARAM_TYPE + " is null");
		else
			if (aux.compareTo(ParamType.DISTANCE_LABEL) == 0)
				m_paramType = ParamType.DISTANCE;
			else if (aux.compareTo(ParamType.ANGLE_LABEL) == 0)
					m_paramType = ParamType.ANGLE;
				 else 
				 	throw new IOException(PARAM_TYPE 
				 						  + " is not a "
				 						  + "'" + ParamType.DISTANCE_LABEL + "'"
				 						  + " or "
				 						  + "'" + ParamType.ANGLE_LABEL + "'");
	}
	
	public String getFileName() {return m_fileName;}
	public String getSimName() {return m_simName;}
	public String getParamName() {return m_paramName;}
	public String getElemName() {return m_elemName;}
	public double getStep() {return m_step;}
	public double getMinValue() {return m_minValue;}
	public double getMaxValue() {return m_maxValue;}
	public BehaviorType getBehavior() {return m_behavior;}
	public ParamType getParamType() {return m_paramType;}
	
	public void write(String fileName, String paramName, String elemName,
					  String step, double maxValue, double minValue,
					  BehaviorType behavior, ParamType paramType) {
		m_fileName = fileName;
		m_paramName = paramName;
		
	}
	
	/**
	 * Prints every setting except the simulation name. Unset strings and enums print as "null".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("FILE_NAME:  " + m_fileName + "\n");
		sb.append("PARAM_NAME: " + m_paramName + "\n");
		sb.append("ELEM_NAME:  " + m_elemName + "\n");
		sb.append("STEP:       " + m_step + "\n");
		sb.append("MIN_VALUE:  " + m_minValue + "\n");
		sb.append("MAX_VALUE:  " + m_maxValue + "\n");
		sb.append("BEHAVIOR:   " + m_behavior + "\n");
		sb.append("PARAM_TYPE: " + m_paramType + "\n");
		return sb.toString();
	}
}
