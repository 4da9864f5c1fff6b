package zalvaTo.xUI.tools;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.mouse.MouseAutomataDragEvent;
import zalvaTo.gUI.tools.MouseEditorTool;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.Pixel;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.rb.LineRubberbander;
import zalvaTo.gUI.view.rb.Rubberbander;
import zalvaTo.gUI.view.utils.CursorManager;
import zalvaTo.gUI.view.utils.StatusBar;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.ProblemModel;

/**
 * Drag/release to add an alpha-Line.
 */
public class LineAngleTool extends MouseEditorTool {
	/** rubber band line shown while dragging */
	private Rubberbander rb;

	/**
	 * This is the tolerance. A line qualifies only if its angle with the drag ray is within 5
	 * degrees of ALPHA.
	 */
	private static final double MIN_ALPHA = MathUtils.degToRad(5);
	/** angle that line makes with base line */
	private double ALPHA;

	private Drawable2D alphaLine;
	private LineXY lxy; // line passed to the editor on drag end

	/**
	 * alpha is in radians, as getToolTip converts it with radToDeg.
	 */
	public LineAngleTool( Editor e, double alpha ) {
		super( e );
		this.ALPHA = alpha;
		this.rb = new LineRubberbander( e.getCanvas2D() );
	}

	/* Helper functions */
	protected void enableSetup() {
		super.enableSetup();
		this.editor.getCanvas2D().setCursor( CursorManager.getCrossCursor() );
	}

	protected void disableSetup() {
		super.disableSetup();
		this.editor.getCanvas2D().setCursor( CursorManager.getDefaultCursor() );
	}

	/* Public methods */
	public String getToolTip() {
		// The tooltip shows degrees; for example, an ALPHA of PI/2 shows as 90.0.
		return Gettext.__("Add Line") + " " + MathUtils.radToDeg(this.ALPHA) +"\u00ba : "
			+ Gettext.__("press and drag");
	}

	/**
	 * Finds the base line, highlights it and starts the rubber band.
	 */
	public void mouseBeginDrag( MouseAutomataDragEvent mae ) {
		if ( mae.getButton() == this.secondaryButton ) { return; } // secondary button drags are ignored
		// Sets alphaLine and lxy and highlight those on the canvas:
		Canvas2D c = this.editor.getCanvas2D();
		Pixel anchor = c.getGridPixel(mae.getAnchor());
		Pixel cursor = c.getGridPixel(mae.getCursor());
		// This call may move cursor onto the constrained line, so the rubber band follows the
		// alpha line rather than the mouse.
		boolean updateCanvas = getMostPerpendicular( anchor, cursor );
		if ( updateCanvas ) { c.repaint(true); }
		// Start it:
		this.rb.begin( anchor, cursor );
	}

	public void mouseDrag( MouseAutomataDragEvent mae ) {
		if ( mae.getButton() == this.secondaryButton ) { return; } // secondary button drags are ignored
		Canvas2D c = this.editor.getCanvas2D();
		Pixel anchor = c.getGridPixel(mae.getAnchor());
		Pixel cursor = c.getGridPixel(mae.getCursor());
		// Updates alphaLine and lxy and highlight those on the canvas:
		boolean updateCanvas = getMostPerpendicular( anchor, cursor );
		// A full repaint when the base line changes would leave a stale band, so the band is begun
		// again.
		if ( updateCanvas ) {
			c.repaint(true);
			this.rb.begin( anchor, cursor );
		}
		this.rb.update( anchor, cursor );
		// Update status bar:
		StatusBar sb = this.editor.getStatusBar();
		PointXY p1 = c.getGridPoint(anchor);
		PointXY p2 = c.getGridPoint(cursor);
		// The status shows the anchor and the unit direction toward the constrained cursor.
		sb.setText(ObjectFormat.format(p1) + " : " +
					ObjectFormat.format((new VectorXY(p1,p2)).getNormalized()),
					1);
	}

	public void mouseCancelDrag( MouseAutomataDragEvent mae ) {
		if ( mae.getButton() == this.secondaryButton ) { return; } // secondary button drags are ignored
		Canvas2D c = this.editor.getCanvas2D();
		if ( this.alphaLine != null ) {
			this.alphaLine.setHighlighted( false );
			c.repaint(true);
		} else {
			this.rb.end();
		}
	}

	public void mouseEndDrag( MouseAutomataDragEvent mae ) {
		if ( mae.getButton() == this.secondaryButton ) { return; } // secondary button drags are ignored
		if ( this.alphaLine != null ) {
			this.alphaLine.setHighlighted( false );
		}
		this.rb.end();
		Canvas2D c = this.editor.getCanvas2D();
		Pixel anchor = c.getGridPixel(mae.getAnchor());
		Pixel cursor = c.getGridPixel(mae.getCursor());
		// A snapped line takes precedence. Otherwise a free line is added, except for a
		// zero-length drag where both grid points are equal.
		if ( this.lxy != null ) {
			this.editor.update( this, this.lxy );
		} else {
			PointXY pxy1 = c.getGridPoint( anchor );
			PointXY pxy2 = c.getGridPoint( cursor );
			if ( !pxy1.equals( pxy2 ) ) {
				this.editor.update( this, new LineXY( pxy1, pxy2 ) );
			}
		}
	}

	/**
	 * Looks for the line whose angle with the ray from p1 to p2 is closest
	 * to ALPHA (within MIN_ALPHA). If found, sets lxy to the line through p1
	 * at ALPHA to it and moves p2 onto that line; otherwise clears lxy.
	 * It also updates this.alphaLine highlight and returns whether
	 * a repaint is needed.
	 */
	private boolean getMostPerpendicular( Pixel p1, Pixel p2 ) {
		boolean updateCanvas = false;
		Canvas2D c = this.editor.getCanvas2D();
		PointXY pxy1 = c.getGridPoint(p1);
		PointXY pxy2 = c.getGridPoint(p2);
		VectorXY v = new VectorXY( pxy1, pxy2 );
		// This extends past p2 by 100 times the drag vector; for example, p1=(0,0) and p2=(1,2)
		// give (101,202).
		pxy2 = new PointXY( pxy2.getX() + 100* v.getX(),
							pxy2.getY() + 100* v.getY() );
		LineXY l1 = new LineXY( pxy1, pxy2 ); // enlarged ray (100 times directional vector will be enough)

		// Starting at MIN_ALPHA means only offsets below it, or equal to it but closer to pxy1,
		// are accepted.
		double alpha = MIN_ALPHA;
		LineXY lP = null; // line whose angle is closest to ALPHA
		Drawable2D newAlphaLine = null;

		ProblemModel model = (ProblemModel)this.editor.getModel();
		for ( int i=0 ; i < c.numElements() ; i++ ) {
			ViewElement ve = (ViewElement)c.getElement(i);
			ModelElement me = ve.getModelElement();
			if ( me instanceof MELine ) {
				LineXY l2 = ((MELine)me).getLineXY( model );
				boolean swap = false;
				// For example, with ALPHA=90° and an angle of 87°, the offset is 3°, which is
				// under 5° and accepted.
				double offset = MathUtils.absVal( this.ALPHA -
									MathUtils.absVal( l1.angleRad(l2) ) );
				if ( MathUtils.less( offset, alpha ) ) {
					swap = true;
				} else if ( MathUtils.equals( offset, alpha ) && lP != null &&
							MathUtils.less( MathUtils.absVal( pxy1.dist(l2) ),
											MathUtils.absVal( pxy1.dist(lP) ) ) ) {
					// on a tie, prefer the line closer to pxy1
					swap = true;
				}
				if ( swap ) {
					alpha = offset;
					newAlphaLine = ve;
					lP = l2;
				}
			}
		}

		// Sets lxy (used in mouseEndDrag) and ray to p2 (used by the rubber band):
		if ( lP != null ) {
			VectorXY vP = new VectorXY( pxy1, pxy2 );
			VectorXY vL = lP.getVector();
			// The oriented angle is signed. The branches below rotate vL by ±ALPHA or ±(PI−ALPHA)
			// so the new line points to the drag's side.
			alpha = vL.angleRad( vP, true/* oriented */ );
			// rotate the base line by ALPHA towards the side of the drag
			if ( alpha > 0 ) {
				if ( alpha < Math.PI/2 )
					alpha = this.ALPHA;
				else
					alpha = Math.PI - this.ALPHA;
			} else {
				if ( alpha > -Math.PI/2 )
					alpha = -this.ALPHA;
				else
					alpha = -Math.PI + this.ALPHA;
			}
			Matrix m = new Matrix( alpha );
			VectorXY vector = m.transform( vL );
			// set field lxy:
			this.lxy = new LineXY( vector, pxy1 );
			// recalculate and set p2 (used by the rubber band):
			pxy2 = new PointXY( pxy1.getX() + 100* vector.getX(),
								pxy1.getY() + 100* vector.getY() );
			// This writes back into the caller's pixel so mouseDrag and the rubber band use the
			// constrained endpoint.
			Pixel p = c.getCoordMapper().getPixel( pxy2 );
			p2.setX( p.getX() );
			p2.setY( p.getY() );
			// set field alphaLine:
			if ( newAlphaLine != this.alphaLine ) {
				updateCanvas = true;
				if ( this.alphaLine != null ) {
					this.alphaLine.setHighlighted( false ); }
				this.alphaLine = newAlphaLine;
				this.alphaLine.setHighlighted( true );
			}
		} else {
			this.lxy = null;
			if ( this.alphaLine != null ) {
				updateCanvas = true;
				this.alphaLine.setHighlighted( false );
				this.alphaLine = null;
			}
		}
		return updateCanvas;
	}


}
