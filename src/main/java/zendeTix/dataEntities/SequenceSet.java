/*
 * Groups the key-frame sequences made under one induced index and finds the sequence belonging to
 * a given assignment.
 */
package zendeTix.dataEntities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SequenceSet {
    private InducedIndex m_ii;
    private List<KeyFrameSequence> m_sequences;

    public SequenceSet(InducedIndex ii){
        m_ii = ii;
        m_sequences = new ArrayList<KeyFrameSequence>();
    }

    public InducedIndex getInducedIndex(){ return m_ii; }
    public void addKeyFrameSequence(KeyFrameSequence ks){
        m_sequences.add(ks);
    }
    public Iterator<KeyFrameSequence> getSequences(){
        return m_sequences.iterator();
    }
    public KeyFrameSequence getKeyFrameSequence(InducedIndexAssig iia){
        Iterator<KeyFrameSequence> it = getSequences();
        boolean b = false;
        KeyFrameSequence ks = null;
        while (it.hasNext() && !b){
            ks = it.next();
            // Compares by reference, not equals, and returns the first match or null.
            b = ks.getInducedIndexAssig()==iia;
        }
        if (b) return ks;
        else return null;
    }
}
