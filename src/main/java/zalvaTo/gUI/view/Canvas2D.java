package zalvaTo.gUI.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import zalvaTo.gUI.mouse.MouseAutomata;
import zalvaTo.mathlib.PointXY;

/**
 * 2D canvas with an off-screen buffer. The elements are painted into the buffer (repaint(true)),
 * and the buffer is copied to the screen. Painters and rubberbanders draw on the buffer through
 * getGraphics2D(), which is always the same Graphics2D, so its state lasts between calls.
 */
public class Canvas2D extends JPanel implements Moveable
{
	/** Half side, in pixels, of the square around the cursor that hit testing looks at */
	private static final int HIT = 3;

	private Dimension dimension;
	private BufferedImage buffer;
	private Graphics2D g2D;
	/** Graphics of the hit test image while a hit test paints, else null */
	private Graphics2D hitG2D;
	private final Object lock = new Object();

	private CoordMapper cm;
	private List elements;
	/** Turns this canvas's mouse events into the events of the mouse tools */
	private MouseAutomata mouse;

	private boolean showGrid = true;
	private double gridStep = 1.0;

	/** Thread priorities while rendering the buffer and while showing it */
	private int renderPriority = Thread.NORM_PRIORITY;
	private int showPriority = Thread.NORM_PRIORITY;

	public Canvas2D(Dimension d)
	{
		dimension = new Dimension(d);
		setPreferredSize(dimension);
		buffer = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
		g2D = buffer.createGraphics();
		cm = new CoordMapper();
		elements = new ArrayList();
		mouse = new MouseAutomata(this);
		setBackground(Color.white);
		g2D.setColor(Color.white);
		g2D.fillRect(0, 0, d.width, d.height);
	}

	// --- rendering -----------------------------------------------------------

	public Graphics2D getGraphics2D()
	{
		return (hitG2D != null) ? hitG2D : g2D;
	}

	/**
	 * true paints the background, the grid and every element into the buffer, in the calling
	 * thread; both then show the buffer on the screen. false only shows it (e.g. after an XOR
	 * drawing).
	 */
	public void repaint(boolean all)
	{
		if (all)
		{
			synchronized (lock)
			{
				int p = setPriority(renderPriority);
				try
				{
					g2D.setPaintMode();
					g2D.setColor(getBackground());
					g2D.fillRect(0, 0, dimension.width, dimension.height);
					if (showGrid) paintGrid();
					for (int i = 0 ; i < elements.size() ; i++)
						((Drawable2D)elements.get(i)).paint();
				}
				finally
				{
					setPriority(p);
				}
			}
		}
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		synchronized (lock)
		{
			int p = setPriority(showPriority);
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
			g.drawImage(buffer, 0, 0, this);
			setPriority(p);
		}
	}

	/** Sets the current thread's priority and returns the one it had */
	private int setPriority(int p)
	{
		Thread t = Thread.currentThread();
		int old = t.getPriority();
		t.setPriority(p);
		return old;
	}

	/**
	 * @param render priority (1..10) of the thread that paints the elements into the buffer
	 * @param show priority of the thread that copies the buffer to the screen
	 */
	public void setPaintPriority(int render, int show)
	{
		renderPriority = render;
		showPriority = show;
	}

	private void paintGrid()
	{
		g2D.setColor(new Color(225, 225, 225));
		g2D.setStroke(new BasicStroke()); // not the dashed or wide stroke a painter or a preview left
		PointXY min = cm.getPoint(0, 0);
		PointXY max = cm.getPoint(dimension.width, dimension.height);
		for (double x = Math.ceil(min.getX()/gridStep)*gridStep ; x <= max.getX() ; x += gridStep)
		{
			int px = cm.getPixel(x, 0).getX();
			g2D.drawLine(px, 0, px, dimension.height);
		}
		for (double y = Math.ceil(min.getY()/gridStep)*gridStep ; y <= max.getY() ; y += gridStep)
		{
			int py = cm.getPixel(0, y).getY();
			g2D.drawLine(0, py, dimension.width, py);
		}
	}

	public void showGrid(boolean b)
	{
		showGrid = b;
	}

	public MouseAutomata getMouseAutomata()
	{
		return mouse;
	}

	// --- coordinates ---------------------------------------------------------

	public CoordMapper getCoordMapper()
	{
		return cm;
	}

	/** @return the size of the buffer, the area that is painted */
	public Dimension getDimension()
	{
		return dimension;
	}

	public PointXY getPoint(Pixel p)
	{
		return cm.getPoint(p);
	}

	/** @return p itself, as nothing turns adjusting to the grid on */
	public PointXY getGridPoint(PointXY p)
	{
		return p;
	}

	public PointXY getGridPoint(Pixel p)
	{
		return getGridPoint(cm.getPoint(p));
	}

	public Pixel getGridPixel(Pixel p)
	{
		return cm.getPixel(getGridPoint(p));
	}

	public boolean adjustToGrid()
	{
		return false;
	}

	/** Halves the scale about the center of the view */
	public void zoomOut()
	{
		cm.zoom(0.5, new Pixel(dimension.width/2, dimension.height/2));
		repaint(true);
	}

	/** Pans the view by dx, dy pixels */
	public void move(int dx, int dy)
	{
		cm.move(dx, dy);
		repaint(true);
	}

	// --- elements ------------------------------------------------------------

	public void add(Drawable2D d)
	{
		synchronized (lock)
		{
			elements.add(d);
		}
	}

	public void remove(Drawable2D d)
	{
		synchronized (lock)
		{
			elements.remove(d);
		}
	}

	public int numElements()
	{
		return elements.size();
	}

	public Drawable2D getElement(int i)
	{
		return (Drawable2D)elements.get(i);
	}

	public int indexOf(Drawable2D d)
	{
		return elements.indexOf(d);
	}

	/**
	 * The element drawn with most pixels within HIT pixels of p (the topmost one on a tie), or
	 * null. Each element is painted in turn into a small image around p, so lines, labels and any
	 * other shape are found as drawn, and a point is found under the leader lines that start on it.
	 */
	public Drawable2D getElement(Pixel p)
	{
		Drawable2D found = null;
		int most = 0;
		synchronized (lock)
		{
			try
			{
				for (int i = elements.size()-1 ; i >= 0 ; i--)
				{
					BufferedImage img = new BufferedImage(2*HIT+1, 2*HIT+1, BufferedImage.TYPE_INT_ARGB);
					hitG2D = img.createGraphics();
					hitG2D.translate(HIT - p.getX(), HIT - p.getY());
					Drawable2D d = (Drawable2D)elements.get(i);
					d.paint();
					hitG2D.dispose();
					int n = 0;
					for (int x = 0 ; x < img.getWidth() ; x++)
						for (int y = 0 ; y < img.getHeight() ; y++)
							if ((img.getRGB(x, y) >>> 24) != 0)
								n++;
					if (n > most)
					{
						most = n;
						found = d;
					}
				}
			}
			finally
			{
				hitG2D = null;
			}
		}
		return found;
	}

	// --- selection -----------------------------------------------------------

	public void unselect()
	{
		for (int i = 0 ; i < elements.size() ; i++)
			((Drawable2D)elements.get(i)).setSelected(false);
	}

	/** Selects the elements whose box lies inside the rectangle p1-p2; true if any changed */
	public boolean select(Pixel p1, Pixel p2)
	{
		return select(p1, p2, true, false);
	}

	/** Unselects the elements whose box lies inside the rectangle p1-p2; true if any changed */
	public boolean unselect(Pixel p1, Pixel p2)
	{
		return select(p1, p2, false, false);
	}

	/** Selects the elements inside the rectangle p1-p2 and unselects the others */
	public boolean selectExclusive(Pixel p1, Pixel p2)
	{
		return select(p1, p2, true, true);
	}

	private boolean select(Pixel p1, Pixel p2, boolean value, boolean exclusive)
	{
		BoundingBox r = new BoundingBox(getPoint(p1), getPoint(p2));
		boolean changed = false;
		for (int i = 0 ; i < elements.size() ; i++)
		{
			Drawable2D d = (Drawable2D)elements.get(i);
			BoundingBox bb = d.getBoundingBox();
			boolean inside = (bb != null) && r.contains(bb);
			boolean s = inside ? value : (exclusive ? !value : d.isSelected());
			if (s != d.isSelected())
			{
				d.setSelected(s);
				changed = true;
			}
		}
		return changed;
	}

	/** @return the selected elements (every element is shown, so all are visible) */
	public List getVisibleSelecteds()
	{
		List l = new ArrayList();
		for (int i = 0 ; i < elements.size() ; i++)
			if (((Drawable2D)elements.get(i)).isSelected())
				l.add(elements.get(i));
		return l;
	}
}
