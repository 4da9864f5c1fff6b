package zendeTix;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Contem as propriedades do simulador
 */
public class ZendeTixProperties {

	//------------------------------------------------------------------------
	// METODOS E ATRIBUTOS PUBLICOS
	//------------------------------------------------------------------------
	
	// propriedades usadas
	
	/** Nome do arquivo a ser processado  */
	static public final String FILE_NAME           = "FILE_NAME"; 
	
	/** Nome do parametro  */
	static public final String PARAM_NAME          = "PARAM_NAME";
	
	/** Nome da elemento criado pela variacao do parametro */
	static public final String ELEM_NAME           = "ELEM_NAME"; 
	
	/** Delta do parametro  */
	static public final String STEP                = "STEP";
	
	/** Valor minimo do dominio */
	static public final String MIN_VALUE           = "MIN_VALUE";
	
	/** Valor maximo do domion */
	static public final String MAX_VALUE           = "MAX_VALUE";  
	
	/** Tipo de comportamento do elemento a ser visualizado  */
	static public final String BEHAVIOR            = "BEHAVIOR";  
	
	/** Tipo de parametro  */
	static public final String PARAM_TYPE          = "PARAM_TYPE"; 
	
	/** Nome do arquivo .dot do grafo de dependencia */
	static public final String DEPEND_GRAPH        = "DEPEND_GRAPH_DOTFILE"; 
	
	/** Nome do arquivo .dot do grafo de roteamento */
	static public final String ROUTING_GRAPH       = "ROUTING_GRAPH_DOTFILE"; 
	
	/** Nome do arquivo .dot do grafo de comportamento */
	static public final String BEHAVIOR_GRAPH      = "BEHAVIOR_GRAPH_DOTFILE";  
	
	/** Nome da simulacao  */
	static public final String SIMULATION_NAME     = "SIMULATION_NAME";  
	
	/** Caminho absoluto da pasta dos testcases */
	static public final String ZALVATO_TESTCASES_PATH  = "ZALVATO_TESTCASES_PATH"; 
	
	/** Caminho absoluto da pasta de resultados da simulacao */
	static public final String ZALVATO_TESTRESULT_PATH = "ZALVATO_TESTRESULT_PATH"; 
	
	/** Nome do arquivo da simulacao */
	static public final String SIMULATION_FILE_NAME   = "SIMULATION_FILE_NAME"; 
	
	//------------------------------------------------------------------------
	// PROPRIEDADES PARTICULARES NAO USADAS PELOS MODULOS
	//------------------------------------------------------------------------
	
	/** Caminho relativo da pasta dos testcases */
	private static final  String ZALVATO_TESTCASES_RELATIVE_PATH  = "testcases"; 
	
	/** Caminho relativo da pasta de resultados da simulacao */
	private static final  String ZALVATO_TESTRESULT_RELATIVE_PATH = "simulation"; 
	
	//------------------------------------------------------------------------
	// PROPRIEDADES PARTICULARES USADOS PELOS MODULOS
	//------------------------------------------------------------------------
	
	private String      m_fileName;								// nome do arquivo a ser aberto para simulacao
	private String      m_paramName;							// nome do parametro
	private String      m_elemName;							    // nome da elemento criado pela variacao do parametro
	private double      m_step;									// delta do parametro
	private double      m_minValue;								// valor minimo do parametro
	private double      m_maxValue;								// valor maximo do parametro
	private BehaviorType   m_behavior;							// tipo de comportamento associado ao parametro
	private ParamType      m_paramType; 							// tipo ao qual o parametro dirigido pertence
	private String      m_dependGraphDotFile;				    // nome do arquivo .dot que possui os registros dos nohs (ou vertices) do grafo de dependencia
	private String      m_routingGraphDotFile;					// nome do arquivo .dot que possui o registro referente ao grafo gerado pelo algoritmo de roteamento
	private String      m_behaviorGraphDotFile;				    // nome do arquivo .dot que possui o grafo do behavior graph 
	private String      m_zalvaTo_testcases_path;				// paminho absoluto das pastas dos testcases
	private String      m_zalvaTo_testresult_path;				// paminho absoluto das pastas dos testresult
	private String      m_simulationName;        			    // nome da simulacao
	private String      m_simulationFileName;        			// nome do arquivo da simulacao
	
	/**
	 * Keeps every key read by load(). A second load adds to and overwrites these entries but does
	 * not clear keys left from the first.
	 */
	private Properties  m_settings = new Properties();			// propriedades
	
	
	/** Retorna o caminho do diretório corrente */
	public String getCurrentDir() { 

		// Stays null when the canonical path cannot be resolved. Any exception is swallowed here,
		// so callers get null rather than an error.
		String s = null; 
		try {
			s = new File( "." ).getCanonicalPath(); 
		} catch ( Exception e ) { s = null; }
    
		return s; 
    
	} 
    
	/**
	 * Carraga as propriedades no stream
	 * @param inStream
	 * @throws IOException
	 */
	public void load( FileInputStream inStream ) throws IOException {

		// path de configuracao padrao da simulacao 
		String currentDir = getCurrentDir(); 
		// Both base folders come from the working directory, so a working directory /w gives
		// /w/testcases and /w/simulation. They are set before parsing, so even a load that throws
		// leaves them assigned. The other fields are assigned one by one, so a later IOException
		// leaves the earlier ones already updated. The stream is read but not closed, and the
		// caller keeps ownership of it.
		m_zalvaTo_testcases_path  = currentDir+"/"+ZALVATO_TESTCASES_RELATIVE_PATH; 		
		m_zalvaTo_testresult_path = currentDir+"/"+ZALVATO_TESTRESULT_RELATIVE_PATH;
			
		// carrega as configuracoes padrao lidas no rquivo
        m_settings.load( inStream );
        
        // recupera o nome da simulacao
        m_simulationName = m_settings.getProperty( ZendeTixProperties.SIMULATION_NAME );
        // SIMULATION_NAME is read first because FILE_NAME, the .dot files and SIMULATION_FILE_NAME
        // are all placed under a folder named after it.
        if( m_simulationName == null )
            throw new IOException( "SIMULATION_NAME is null" );

        // recupera o nome do arquivo fonte
        m_fileName = m_settings.getProperty( ZendeTixProperties.FILE_NAME );
        if( m_fileName == null )
            throw new IOException( "FILE_NAME is null" );
        
        // A name that already contains a testcases folder is re-rooted at the local one. The
        // offset 9 is the length of "testcases", so the cut keeps the leading slash. For example,
        // "../testcases/sim1/a.txt" has "testcases/" at 3, the cut at 12 gives "/sim1/a.txt", and
        // that is appended to the testcases path. Other names are taken as relative to
        // testcases/<SIMULATION_NAME>/.
        if( m_fileName.indexOf("testcases/") > -1 )
        	m_fileName = m_zalvaTo_testcases_path+m_fileName.substring( m_fileName.lastIndexOf("testcases/")+9 );
        else
        	m_fileName = m_zalvaTo_testcases_path+"/"+m_simulationName+"/"+m_fileName;

        // recupera o nome do parametro
        m_paramName = m_settings.getProperty( ZendeTixProperties.PARAM_NAME );
        if( m_paramName == null )
            throw new IOException( "PARAM_NAME is null" );
          
        // recupera o nome do elemento criado
        m_elemName = m_settings.getProperty( ZendeTixProperties.ELEM_NAME );
        if( m_elemName == null )
            throw new IOException( "ELEM_NAME is null" );
        
        // recupera o delta do paramento
        // getProperty returns null only for an absent key. An empty value passes this check and
        // then fails in the parse below.
        String stepStr = m_settings.getProperty( ZendeTixProperties.STEP );
        if( stepStr == null )
            throw new IOException( "STEP is null" );
        try {
        	// Parse failures are rethrown as IOException, so load() reports every bad setting
        	// through a single exception type. Text such as "NaN" or "Infinity" parses and is
        	// kept.
        	Double stepD = new Double( stepStr );
        	m_step = stepD.doubleValue();
        }
        catch( NumberFormatException e ) {
            throw new IOException( "STEP is not a number" );        	
        }
        
        // recupera o valor minimo do parametro
        // Minimum and maximum are stored as parsed. Their order and the sign of STEP are not
        // compared here.
        String minValueStr = m_settings.getProperty( ZendeTixProperties.MIN_VALUE );
        if( minValueStr == null )
            throw new IOException( "MIN_VALUE is null" );
        try {
        	Double minValueD = new Double( minValueStr );
        	m_minValue = minValueD.doubleValue();
        }
        catch( NumberFormatException e ) {
            throw new IOException( "MIN_VALUE is not a number" );        	
        }
        
        // recupera o valor maximo do parametro
        String maxValueStr = m_settings.getProperty( ZendeTixProperties.MAX_VALUE );
        if( maxValueStr == null )
            throw new IOException( "MAX_VALUE is null" );
        try {
        	Double maxValueD = new Double( maxValueStr );
        	m_maxValue = maxValueD.doubleValue();
        }
        catch( NumberFormatException e ) {
            throw new IOException( "MAX_VALUE is not a number" );        	
        }
        
        // recupera o parametro comportameno
        String behaviorStr = m_settings.getProperty( ZendeTixProperties.BEHAVIOR );
        if( behaviorStr == null )
            throw new IOException( "BEHAVIOR is null" );
        // Matching is exact and case-sensitive, so "piston" is rejected. So is a value with
        // trailing blanks, which Properties keeps.
        if( behaviorStr.compareTo( "PISTON" ) == 0 )
        	m_behavior = BehaviorType.PISTON; 
        else 
        	if( behaviorStr.compareTo( "PENDULUM" ) == 0 ) 
        		m_behavior = BehaviorType.PENDULUM;
        	else
                throw new IOException( "BEHAVIOR is not a 'PISTON' or 'PENDULUM'" );
            
        // recupera o tipo do parametro dirigido
        String paramTypeStr = m_settings.getProperty( ZendeTixProperties.PARAM_TYPE );
        if( paramTypeStr == null )
            throw new IOException( "PARAM_TYPE is null" );
        // Same exact, case-sensitive match as BEHAVIOR.
        if( paramTypeStr.compareTo( "DISTANCE" ) == 0 )
        	m_paramType = ParamType.DISTANCE; 
        else 
        	if( paramTypeStr.compareTo( "ANGLE" ) == 0 ) 
        		m_paramType = ParamType.ANGLE;
        	else
                throw new IOException( "PARAM_TYPE is not a 'DISTANCE' or 'ANGLE'" );

        // recupera o nome do arquivo .dot do grafo de dependencia 
        m_dependGraphDotFile = m_settings.getProperty( ZendeTixProperties.DEPEND_GRAPH );
        if( m_dependGraphDotFile == null ) 
            throw new IOException( "DEPEND_GRAPH_DOTFILE is null" ); 
        // Graph outputs go under the result folder, for example
        // /w/simulation/<SIMULATION_NAME>/dep.dot.
        m_dependGraphDotFile = m_zalvaTo_testresult_path+"/"+m_simulationName+"/"+m_dependGraphDotFile;

        // recupera o nome do arquivo .dot do grafo de roteamento 
        m_routingGraphDotFile = m_settings.getProperty( ZendeTixProperties.ROUTING_GRAPH );
        if( m_routingGraphDotFile == null ) 
            throw new IOException( "ROUTING_GRAPH_DOTFILE is null" ); 
        m_routingGraphDotFile = m_zalvaTo_testresult_path+"/"+m_simulationName+"/"+m_routingGraphDotFile;
        
        // recupera o nome do arquivo .dot do grafo de comportamento
        m_behaviorGraphDotFile = m_settings.getProperty( ZendeTixProperties.BEHAVIOR_GRAPH );
        if( m_behaviorGraphDotFile == null ) 
            throw new IOException( "BEHAVIOR_GRAPH_DOTFILE is null" ); 
        m_behaviorGraphDotFile = m_zalvaTo_testresult_path+"/"+m_simulationName+"/"+m_behaviorGraphDotFile;

        // recupera o nome do arquivo da simulacao
        m_simulationFileName = m_settings.getProperty( ZendeTixProperties.SIMULATION_FILE_NAME );
        if( m_simulationFileName == null ) 
            throw new IOException( "SIMULATION_FILE_NAME is null" ); 
        // Unlike the graph files, the simulation file resolves under the testcases folder, next to
        // a FILE_NAME given without a testcases prefix.
        m_simulationFileName = m_zalvaTo_testcases_path+"/"+m_simulationName+"/"+m_simulationFileName;
        
	}
	
    /**
     * Before load() runs, the string getters return null and the numeric ones 0.0.
     */
    public String getFileName()  { return m_fileName; }
    public String getParamName() { return m_paramName; }
    public String getElemName()  { return m_elemName; }
    public double getStep()      { return m_step; }
    public double getMinValue()  { return m_minValue; }
    public double getMaxValue()  { return m_maxValue; }
    public BehaviorType getBehavior() { return m_behavior; }	
    public ParamType getParamType() { return m_paramType; }	
    public String getDependGraphDotFile() { return m_dependGraphDotFile; }	
    public String getRoutingGraphDotFile() { return m_routingGraphDotFile; }	
    public String getBehaviorGraphDotFile() { return m_behaviorGraphDotFile; }	
    public String getZalvaTo_testcases_path() { return m_zalvaTo_testcases_path; }
    public String getZalvaTo_testresult_path() { return m_zalvaTo_testresult_path; }
    public String getSimulationName() { return m_simulationName; }
    /**
     * Same folder that holds the three .dot files after load().
     */
    public String getSimulationPath() { return m_zalvaTo_testresult_path+"/"+m_simulationName; }
    public String getSimulationFileName() { return m_simulationFileName; }
    
    /**
     * Visualiza as opcoes
     */
    @Override
    public String toString () {
    	
        // Unset fields print as "null" or 0.0, so the dump can be taken before load() or after a
        // failed one.
        StringBuffer sb = new StringBuffer();
       
        sb.append( "SIMULATION_NAME: " + this.m_simulationName + "\n"  );         
        sb.append( "FILE_NAME: "       + this.m_fileName + "\n"  );         
        sb.append( "PARAM_NAME: "      + this.m_paramName + "\n"  );
        sb.append( "ELEM_NAME: "       + this.m_elemName + "\n"  );
        sb.append( "STEP: "            + this.m_step + "\n"  );
        sb.append( "MIN_VALUE: "       + this.m_minValue + "\n"  );
        sb.append( "MAX_VALUE: "       + this.m_maxValue + "\n"  );
        sb.append( "BEHAVIOR:  "       + this.m_behavior + "\n"  );
        sb.append( "PARAM_TYPE: "      + this.m_paramType + "\n"  );
        sb.append( "DEPEND_GRAPH_DOTFILE: "  + this.m_dependGraphDotFile + "\n"  );
        sb.append( "ROUTING_GRAPH_DOTFILE: " + this.m_routingGraphDotFile + "\n"  );
        sb.append( "BEHAVIOR_GRAPH_DOTFILE: " + this.m_behaviorGraphDotFile + "\n"  );
        sb.append( "ZALVATO_TESTCASES_PATH: " + this.m_zalvaTo_testcases_path + "\n"  );
        sb.append( "ZALVATO_TESTRESULT_PATH: " + this.m_zalvaTo_testresult_path + "\n"  );
        sb.append( "SIMULATION_FILE_NAME: " + this.m_simulationFileName + "\n"  );
        
        return sb.toString();
        
    } 	
}
