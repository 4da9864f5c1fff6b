/*
 * Builds a TransitionList from a text file holding one transition per line.
 */
package sim;

import zendeTix.dataEntities.Domain;

import java.io.BufferedReader;
import java.io.FileReader;

public class TransitionListBuilder {

	private Domain m_domain;
	private TransitionList m_transitionList;

	public TransitionListBuilder(Domain domain) {
		m_domain = domain;
		m_transitionList = null;
	}
	
	public TransitionListBuilder(Domain domain, String fileName) {
		m_domain = domain;
		build(fileName);
	}
	
	public void build(String fileName) {
		m_transitionList = new TransitionList();
		try (BufferedReader in = new BufferedReader(new FileReader(fileName))) {
			String str;
			while ((str = in.readLine()) != null) {
				str = str.trim();
				// Only trimmed three-character lines not starting with '#' are parsed, e.g. "R 3"
				// gives Transition(1, 3); longer labels such as "R 12" are skipped.
				if (str.length() == 3 && str.charAt(0) != '#') {
					int idx = str.lastIndexOf(" ");
					if (idx > 0) {
						String tag = str.substring(0, idx);
						Integer id = new Integer(str.substring(idx+1));
						int direction = 0;
						// Any tag but R or r means direction -1.
						if (tag.equalsIgnoreCase("R")) {
							direction = 1;
						}else {
							direction = -1;
						}
						Transition t = new Transition(direction, id.intValue());
						m_transitionList.add(t);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public TransitionList getTransitionList() {
		return m_transitionList;
	}

}
