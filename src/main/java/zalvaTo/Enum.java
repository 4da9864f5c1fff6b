/*
 * Holds one int value; equals(Enum) compares only that value.
 */
package zalvaTo;

public class Enum {

	private int m_value;

	protected Enum(int v){ m_value=v; }

	public int getValue(){ return m_value;}

	public boolean equals(Enum e){ if(m_value==e.getValue()) return true; else return false;}

}
