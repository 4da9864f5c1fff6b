/*
 * Tests the 3x3 Matrix class: identity, rotation and translation constructors, and the laws of
 * product, sum, difference and scaling. It also covers transforming points, circles and lines, the
 * transpose and inverse identities, and the exceptions thrown for singular matrices.
 */
package test.zalvaTo.mathlib;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.NonInvertibleMatrixException;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.TransformMatrixException;
import zalvaTo.mathlib.VectorXY;

public class MatrixTest extends TestCase {

    /**
     * Constructor for MatrixTest.
     */
    public MatrixTest(final String s) {
        super(s);
    }
    
    public static Test suite() {
        return new TestSuite(MatrixTest.class);
    }

    public void testConstructorsI() {
        Matrix m1 = new Matrix();
        Matrix m2 = new Matrix(m1);
        Matrix m3 = new Matrix(1,0,0,0,1,0,0,0,1);
        
        assertTrue(m1.isIdentity());
        assertTrue(m1.equals(m2));
        assertTrue(m3.isIdentity());
        
    }
    
    public void testConstructorsII() {       
        double alpha = Math.PI / 2;
        PointXY p = new PointXY(3,1);
        
        // With alpha = PI/2, the rotation matrix must hold (cos, sin, 0, -sin, cos, 0, 0, 0, 1).
        // The translation must put p's x and y in the seventh and eighth arguments.
        Matrix m1 = new Matrix(Math.cos(alpha),Math.sin(alpha),0,-Math.sin(alpha),Math.cos(alpha),0,0,0,1);
        Matrix m2 = new Matrix(1, 0, 0, 0, 1, 0, p.getX(), p.getY(), 1);
        Matrix m3 = new Matrix(Math.cos(alpha),Math.sin(alpha),0,-Math.sin(alpha),Math.cos(alpha),0,p.getX(), p.getY(), 1);
        
        Matrix mRot = new Matrix(alpha);
        Matrix mTrans = new Matrix(p);
        // mTrans times mRot must give the rotation entries with p's coordinates kept in the last
        // three arguments.
        Matrix mTransRot = mTrans.mul(mRot);
        
        assertTrue(m1.equals(mRot));
        assertTrue(m2.equals(mTrans));
        assertTrue(m3.equals(mTransRot));
        
        Matrix mTransInv = mTrans.getInverse();
        Matrix mRot2 = new Matrix(p,alpha);
        // The matrix built from a point and an angle must equal mTrans times mRot times the
        // inverse of mTrans, multiplied in that left-to-right order.
        Matrix mRot3 = mTrans.mul(mRot.mul(mTransInv));
        assertTrue(mRot2.equals(mRot3));
    }
    
    public void testOps() {
         
        Matrix m1 = new Matrix(3,3,3,2,2,2,1,1,1);
        Matrix m2 = new Matrix(1,2,3,1,2,3,1,2,3);
        Matrix m3 = new Matrix(5,6,7,2,0,5,3,1,6);
        
        // The expected products match reading the nine arguments column by column. Read that way,
        // m1 has rows (3,2,1) and m2 has columns (1,2,3), so every entry is 3·1+2·2+1·3 = 10.
        assertTrue(m1.mul(m2).equals(new Matrix(10,10,10,10,10,10,10,10,10)));
        // Swapping the operands gives a different matrix, so mul is not commutative.
        assertTrue(m2.mul(m1).equals(new Matrix(9,18,27,6,12,18,3,6,9)));
        
        // Adding a matrix to itself must equal scaling it by 2, and subtracting it from itself
        // must give the zero matrix.
        assertTrue(m1.add(m1).equals(m1.mul(2)));
        assertTrue(m1.sub(m1).isZero());
        
        // Checks that mul distributes over add, then over sub below.
        Matrix m4 = m1.mul(m2.add(m3));
        Matrix m5 = (m1.mul(m2)).add(m1.mul(m3));
        
        assertTrue(m4.equals(m5));
        
        m4 = m1.mul(m2.sub(m3));
        m5 = (m1.mul(m2)).sub(m1.mul(m3));
        
        assertTrue(m4.equals(m5));    
    }
    
    
    public void testTransform() {
        PointXY z = new PointXY(1,1);
        
        //rotation wrt z
        Matrix mRotP = new Matrix(z,Math.PI);
        
        PointXY p1 = new PointXY(-3,-3);
        PointXY p1T = mRotP.transform(p1);
        
        PointXY p2 = new PointXY(+5,+5);
        assertTrue(p2.equals(p1T));
        
        CircleXY c1 = new CircleXY(p1,5);
        CircleXY c1T = mRotP.transform(c1);
        
        CircleXY c2 = new CircleXY(p2,5);
        assertTrue(c2.equals(c1T));
        
        // The line with direction (1,0) through (1,0) lies 1 below z. The half-turn maps it to the
        // line through (1,2) with the reversed direction (-1,0).
        LineXY l1 = new LineXY(new VectorXY(+1,0),new PointXY(1,0));
        LineXY l1T = mRotP.transform(l1);
                
        LineXY l2 = new LineXY(new VectorXY(-1,0),new PointXY(1,2));
        assertTrue(l2.equals(l1T));
        
    }
    
    
    public void testTransformException() {
                
        PointXY p = new PointXY(1,1); 
        LineXY l = new LineXY(1,1,1);
        
        // This matrix and the one below both have determinant 0. Transforming a point or a line
        // with either one must throw TransformMatrixException.
        Matrix m = new Matrix(1,1,0,1,1,0,1,1,0);
        
        try {
            p = m.transform(p);
            fail("NonInvertibleMatrixException");
        } catch (TransformMatrixException e) {}
    
        m = new Matrix(0,0,1,0,0,1,0,0,1);
        
        try {
            l = m.transform(l);
            fail("NonInvertibleMatrixException");
        } catch (TransformMatrixException e) {}
        
    }
    
    public void testTranspose() {
    
        Matrix ma = new Matrix(1,2,3,4,5,6,7,8,9);
        Matrix mb = new Matrix(1,1,1,2,2,2,3,3,3);
        
        Matrix mab = ma.mul(mb);
        // Checks that (AB)^T = B^T A^T.
        Matrix mabT = mab.getTranspose();
        Matrix maT = ma.getTranspose();
        Matrix mbT = mb.getTranspose();
        
        Matrix mbTmaT = mbT.mul(maT);
        assertTrue(mabT.equals(mbTmaT));
    
    }
    
    public void testInverse() {
    
        Matrix m = new Matrix(1,2,3,1,3,2,4,5,4);
        Matrix mInv = m.getInverse();
        assertTrue(m.mul(mInv).isIdentity());
        
        // Taking the inverse and the transpose must give the same result in either order.
        assertTrue(m.getInverse().getTranspose().equals(m.getTranspose().getInverse()));
           
    }
    
    public void testInverseException() {
    
        try {
            // The middle row (4,5,6) is the mean of the other two rows, so the determinant is 0
            // and getInverse must throw.
            Matrix m = new Matrix(1,2,3,4,5,6,7,8,9);
            m.getInverse();
            fail("NonInvertibleMatrixException");
        } catch (NonInvertibleMatrixException e) {}
                  
    }
    
    
    
    public static void main(final String[] args) {
        junit.textui.TestRunner.run(suite());
    }
}
