/*
 * Draws a temporary shape in XOR mode on the canvas graphics. begin draws the first shape. Each
 * update draws the previous shape again, which cancels it, and then draws the new one. end draws
 * the last shape once more to remove it. Calls must run begin, any updates, then end; subclasses
 * supply getShape, where null means nothing to draw.
 */
package zalvaTo.gUI.view.rb;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;

import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Pixel;

public abstract class Rubberbander {

 protected Canvas2D canvas2D;
 private Shape oldShape;
 private Shape actualShape;
 private Color paintColor;
 private Color xorColor;
 private Stroke stroke;
 private boolean fillShape;

 protected Rubberbander(Canvas2D canvas2D) {
  this.canvas2D=canvas2D;
  paintColor=Color.white;
  xorColor=Color.black;
  fillShape=false;
  // The default stroke is one pixel wide and dashed, 5 on and 5 off.
  stroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, 
    BasicStroke.JOIN_MITER, 1.0f, new float[] { 5, 5 }, 0.0f);
 }

 public void fill() {
  fillShape=true;
 }

 public void outline() {
  fillShape=false;
 }

 public void setStroke(Stroke s) {
  stroke=s;
 }

 public void setPaintColor(Color c) {
  paintColor=c;
 }

 public void setXORColor(Color c) {
  xorColor=c;
 }

 public void begin(Pixel start, Pixel end) {
  actualShape=getShape(start,end);
  repaint(false);
 }

 public void update(Pixel start, Pixel end) {
  oldShape=actualShape;
  actualShape=getShape(start,end);
  repaint(true);
 }

 public void end() {
  repaint(false);
 }

 /**
  * Fill mode, stroke and both colours must stay the same from begin to end, or the second XOR pass
  * will not cancel the first.
  */
 private void repaint(boolean erase) {
  Graphics2D g2D=canvas2D.getGraphics2D();
  g2D.setXORMode(xorColor);
  g2D.setPaint(paintColor);
  g2D.setStroke(stroke);
  if (erase&&oldShape!=null) { // erase
   if (fillShape)
    g2D.fill(oldShape);
   else
    g2D.draw(oldShape);
  }
  if (actualShape!=null) { // draw
   if (fillShape)
    g2D.fill(actualShape);
   else
    g2D.draw(actualShape);
  }
  canvas2D.repaint(false);
 }

 protected abstract Shape getShape(Pixel start, Pixel end);
}
