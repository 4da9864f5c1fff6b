/*
 * Tints images by mixing each pixel's RGB toward a fixed color by a fraction clamped to 0..1,
 * keeping alpha; the setters cache the values filterRGB reads.
 */
package zalvaTo.gUI.view.img;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

public class BlendFilter extends RGBImageFilter {

  private double percent;
  private Color color;
  private int colorR;
  private int colorG;
  private int colorB;

  public BlendFilter(Color color, double percent) {
    super();
    // Allowed because the result ignores x and y, so a palette can be filtered instead of each
    // pixel.
    canFilterIndexColorModel = true;
    setColor(color);
    setPercent(percent);
  }

  public int filterRGB(int x, int y, int rgb) {
    int r = (rgb >> 16) & 0xff;
    int g = (rgb >> 8) & 0xff;
    int b = (rgb >> 0) & 0xff;
    
    // Linear mix: r=200, color 0, percent 0.25 gives 200*0.75 = 150; percent 0 keeps r, and 1
    // gives the color.
    int newR = (int) (r * (1 - percent) + colorR * percent);
    int newG = (int) (g * (1 - percent) + colorG * percent);
    int newB = (int) (b * (1 - percent) + colorB * percent);
    
    // saturate (works also with negative values)
    if(newR < 0) newR = 0;
    if(newR > 255) newR = 255;
    if(newG < 0) newG = 0;
    if(newG > 255) newG = 255;
    if(newB < 0) newB = 0;
    if(newB > 255) newB = 255;

     // The alpha byte passes through unchanged.
     return (rgb & 0xff000000) | (newR << 16) | (newG << 8) | (newB << 0);
  }

  public void setColor(Color color) {
    this.color = color;
    this.colorR = color.getRed();
    this.colorG = color.getGreen();
    this.colorB = color.getBlue(); 
  }

  public void setPercent(double percent) {
    // Out-of-range values are pinned, so 1.5 becomes 1.0.
    if (percent > 1.0)
      percent = 1.0;
    else if (percent < 0.0)
      percent = 0.0;
    this.percent = percent;
  }

  public Color getColor() {
    return color;
  }

  public double getPercent() {
    return percent;
  }

  public String toString() {
    return "BlendFilter[" + colorR + "," + colorG + "," + colorB + ","
        + percent + "]";
  }

}
