package zalvaTo.gUI.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Stroke;
import java.awt.image.ImageFilter;

/**
 * Drawing style: colour, stroke (a BasicStroke), XOR mode, point size, texture and filter.
 */
public class Appearance
{
	private Color paintColor = Color.black;
	private Stroke stroke = new BasicStroke(1);
	private boolean xorMode = false;
	private int pointSize = 5;
	private Image texture;
	private ImageFilter filter;

	public Appearance()
	{
	}

	public void setPaintColor(Color c) {paintColor = c;}

	public void setStroke(Stroke s) {stroke = s;}

	public void setXORMode(boolean b) {xorMode = b;}

	public void setPointSize(int s) {pointSize = s;}

	public int getPointSize() {return pointSize;}

	public void setTexture(Image i) {texture = i;}

	public Image getTexture() {return texture;}

	public ImageFilter getFilter() {return filter;}

	/**
	 * Sets the style on g. Paint mode is set back when XOR is off, since a rubberband may have
	 * left the shared graphics in XOR mode. XOR is made against white, the usual background.
	 */
	public void apply(Graphics2D g)
	{
		if (xorMode)
			g.setXORMode(Color.white);
		else
			g.setPaintMode();
		g.setPaint(paintColor);
		g.setStroke(stroke);
	}
}
