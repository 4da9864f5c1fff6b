/*
 * Checks the tolerant comparisons in MathUtils, along with max, min, absolute value and conversion
 * between degrees and radians. It also checks how the reduce and abs angle functions treat angles
 * of a full turn or more.
 */
package test.zalvaTo.mathlib;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.mathlib.MathUtils;

public class MathUtilsTest extends TestCase {
    
    public MathUtilsTest(final String s) {
        super(s);
    }
    
    public static Test suite() {
        return new TestSuite(MathUtilsTest.class);
    }
    public void testComp() {
        // A difference of 1e-10 counts as equal while 0.1 does not, so the tolerance lies
        // somewhere between the two.
        assertTrue(MathUtils.equals(+1,+1.0000000001));
        assertFalse(MathUtils.equals(+1,+1.1));
        
        assertTrue(MathUtils.greaterEq(+1,+1));
        assertTrue(MathUtils.lessEq(+1,+1));
        
        assertFalse(MathUtils.different(+1,+1));
        assertFalse(MathUtils.less(+1,-1));
        assertFalse(MathUtils.less(-1,-1));
        assertFalse(MathUtils.less(+1,-1));
        
        assertTrue(MathUtils.greater(+1,-1));   
   }
    public void testOps() {
        assertTrue(MathUtils.equals(MathUtils.max(+1,-1),+1));
        assertTrue(MathUtils.equals(MathUtils.min(+1,-1),-1));
        
        assertTrue(MathUtils.equals(MathUtils.absVal(+1),+1));
        assertTrue(MathUtils.equals(MathUtils.absVal(-1),+1));    
    }
    
    public void testDegRad() {
        assertTrue(MathUtils.equals(MathUtils.degToRad(+180),+Math.PI));
        assertTrue(MathUtils.equals(MathUtils.radToDeg(-Math.PI/2),-90));
        
        // reduceDeg(-540) gives -180, but an exact -360 is returned unchanged. absDeg maps the
        // same two inputs to 180 and 0.
        assertTrue(MathUtils.equals(MathUtils.reduceDeg(-540),-180));
        assertTrue(MathUtils.equals(MathUtils.reduceDeg(-360),-360));
        
        assertTrue(MathUtils.equals(MathUtils.absDeg(-540),180));
        assertTrue(MathUtils.equals(MathUtils.absDeg(-360),0));
        
        // The radian functions follow the same pattern. -3PI reduces to -PI and -2PI stays as it
        // is, while absRad gives PI and 0.
        assertTrue(MathUtils.equals(MathUtils.reduceRad(-Math.PI*3),-Math.PI));
        assertTrue(MathUtils.equals(MathUtils.reduceRad(-Math.PI*2),-Math.PI*2));
        
        assertTrue(MathUtils.equals(MathUtils.absRad(-Math.PI*3),Math.PI));
        assertTrue(MathUtils.equals(MathUtils.absRad(-Math.PI*2),0));
    }
    
    public static void main(final String[] args) {
        junit.textui.TestRunner.run(suite());
    }

}
