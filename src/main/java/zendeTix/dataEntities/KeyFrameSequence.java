/*
 * Keeps the key frames made for one induced index assignment in insertion order, along with the
 * step used between them, and finds a frame by its driving value.
 */
package zendeTix.dataEntities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KeyFrameSequence {
    private InducedIndexAssig m_iia;
    private List<KeyFrame> m_keyFrameList;
    private double m_step;

    public KeyFrameSequence(InducedIndexAssig iia, double step){
        m_iia = iia;
        m_keyFrameList = new ArrayList<KeyFrame>();
        m_step = step;
    }

    public InducedIndexAssig getInducedIndexAssig(){ return m_iia; }
    public double getStep(){ return m_step; }
    public void addKeyFrame(KeyFrame k){
        m_keyFrameList.add(k);
    }
    public Iterator<KeyFrame> getKeyFrames(){
        return m_keyFrameList.iterator();
    }
    /**
     * Returns the first non-empty frame strictly within epsilon of paramValue, e.g. 1.0 with
     * epsilon 0.01 matches 0.995 but not 1.01; null if none.
     */
    public KeyFrame getKeyFrame(double paramValue, double epsilon){
        Iterator<KeyFrame> it = getKeyFrames();
        boolean b = false;
        KeyFrame k = null;
        while(it.hasNext() && !b){
            k = it.next();
            b = paramValue-epsilon<k.getDrvParamValue() && k.getDrvParamValue()<paramValue+epsilon && !k.isEmpty();
        }
        if (b){
            return k;
        }
        else return null;
    }



}
