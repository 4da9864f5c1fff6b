/*
 * Two-valued side type, LEFT (0) and RIGHT (1), on zalvaTo.Enum; the private constructor limits it
 * to these two shared instances.
 */
package zendeTix.dataEntities.graph;

public class DGVType extends zalvaTo.Enum
{
  	public  final static int LEFT_VALUE  = 0;
  	public  final static int RIGHT_VALUE  = 1;
  	public  static final DGVType LEFT  = new DGVType(LEFT_VALUE);
  	public  static final DGVType RIGHT  = new DGVType(RIGHT_VALUE);
 
  
 	private DGVType(int v)
  	{    
    	super(v);
  	}

  	@Override
  	public String toString() 
  	{
	    // Any value other than the two constants gives an empty string.
	    String res = "";
    	switch (getValue()) {      
	      case LEFT_VALUE : 
	        res = "LEFT";
	        break;
	      case RIGHT_VALUE : 
	        res = "RIGHT";
	        break;
	        
	    }
    	return res;
  	}
  

}
