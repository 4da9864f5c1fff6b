/*
 * Keeps Domain objects in insertion order; toString prints each one's text followed by a newline.
 */
package pelnoTra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClusterDomain {
	private List<Domain> m_domains;
	
	public ClusterDomain() {
		m_domains = new ArrayList<Domain>();
	}
	
	public void add(Domain domain) {
		m_domains.add(domain);
	}
	
	public Iterator<Domain> getDomains() {
		return m_domains.iterator();
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		Iterator<Domain> it = getDomains();
		while (it.hasNext()) {
			Domain domain = it.next();
			sb.append(domain.toString() + "\n");
		}
		return sb.toString();
	}
}
