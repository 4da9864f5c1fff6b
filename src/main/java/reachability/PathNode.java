/*
 * Graph vertex pairing a name with an integer id; equals needs both to match, and hashCode uses
 * only the id.
 */
package reachability;

public class PathNode {

	private Object name;
	private int id;
	
	public PathNode(Object d, int num){
		name = d;
		id = num; 
	}
	
	public int getId(){
		return id;
	}
	
	public Object getName (){
		return name;
	}
	
	public double getDouble (){
		String str = name.toString();
		// Name "2.5" gives 2.5; a non-numeric name throws NumberFormatException.
		return Double.valueOf(str);
	}
	
	public void setName(Object d){
		name = d;
	}
	
	
	public String toString() {
		return "[ " + name + ", " + id + "]";
	}
	
	public boolean equals(Object v){
		if (v instanceof PathNode){
			if ((((PathNode) v).getName().equals(name))&&((((PathNode) v).getId() == id)))
				return true;
			else
				return false;
		} else
			return false;
	}
	
	public int hashCode(){
		return id;
	}
}
