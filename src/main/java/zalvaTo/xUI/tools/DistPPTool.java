/*
 * Mouse tool that lets the user pick two different points with main-button clicks, then a grid
 * position as tracepoint, and passes all three to the editor as one list. The state field steps
 * EMPTY, ONE_POINT, TWO_POINTS; each secondary-button click steps back one state, and updateState
 * keeps the cursor and status-bar hints matched to the state. While two points are selected, mouse
 * moves draw an XOR preview through the painter given to setPreviewPainter. enableSetup,
 * disableSetup and reset return selection, recognizer and state to EMPTY.
 */
package zalvaTo.xUI.tools;

import java.awt.BasicStroke;
import java.util.ArrayList;
import java.util.List;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.mouse.MouseAutomataDragEvent;
import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.tools.MouseEditorTool;
import zalvaTo.gUI.tools.RecognizerTool;
import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.Pixel;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.CursorManager;
import zalvaTo.gUI.view.utils.StatusBar;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.DistPPPainter;

/**
 * Adds a DistPP: select two different points by clicking, then click
 * the tracepoint.
 * States: no point selected, one point selected, two points selected
 * (ready for the tracepoint).
 */
public class DistPPTool extends MouseEditorTool {
	/**
	 * State is assigned only inside updateState, so the cursor and status bar change together with
	 * it.
	 */
	private int state;
	private static final int EMPTY = 0;
	private static final int ONE_POINT = 1;
	private static final int TWO_POINTS = 2;

	private RecognizerTool pointRecognizer;

	private Drawable2D point1, point2;
	/**
	 * pxy1 and pxy2 are read from the model once, when the second point is picked, and reused by
	 * every preview paint; tp is the grid point of the preview now on screen, null when none is
	 * drawn, and is kept so the next XOR paint can erase it.
	 */
	private PointXY pxy1, pxy2, tp; // to draw preview when tp not yet picked

	private DistPPPainter painter; // for drawing previews

	/**
	 * XOR mode with a dashed stroke (5 on, 5 off, 1 pixel wide): painting the same shape twice
	 * removes it again, which preview relies on.
	 */
	private Appearance ap;
	
	public DistPPTool( Editor e, PointRecognizerTool pr ) {
		super( e );
		this.pointRecognizer = pr;
		ap = new Appearance();
		ap.setXORMode( true );
		ap.setStroke( new BasicStroke( 1f, BasicStroke.CAP_BUTT,
		                               BasicStroke.JOIN_MITER, 1f,
		                               new float[]{ 5,5 }, 0/*phase*/ ) );
	}

	/**
	 * If no painter is set, the mouse-move, drag and exit handlers skip preview entirely.
	 */
	public void setPreviewPainter( DistPPPainter p ) { this.painter = p; };

	/**
	 * Helper function: enable 'normal' toolbox status and selection model for
	 * this tool.
	 */
	protected void enableSetup() {
		super.enableSetup();
		updateState( EMPTY );
		this.pointRecognizer.enable();
		Canvas2D c = this.editor.getCanvas2D();
		c.unselect();
		c.repaint( true );
	}

	/**
	 * Helper function: disable tool-specific selection model and toolbox
	 * setup.
	 */
	protected void disableSetup() {
		super.disableSetup();
		updateState( EMPTY );
		// Forgetting tp makes the next preview after re-enabling start with a plain paint instead
		// of an erase.
		this.tp = null;
		this.pointRecognizer.disable();
		boolean updateCanvas = false;
		if ( this.point1 != null ) {
			this.point1.setSelected( false );
			this.point1 = null;
			updateCanvas = true;
		}
		if ( this.point2 != null ) {
			this.point2.setSelected( false );
			this.point2 = null;
			updateCanvas = true;
		}
		if ( updateCanvas ) { this.editor.getCanvas2D().repaint( true ); }
	}
	
	/* public methods: */
	public void reset() {
		// In EMPTY nothing is selected and the recognizer is on, so there is nothing to undo.
		if ( this.state == EMPTY ) { return; }
		if ( this.point1 != null ) {
			this.point1.setSelected( false );
			this.point1 = null; }
		if ( this.point2 != null ) {
			this.point2.setSelected( false );
			this.point2 = null; }
		this.tp = null;
		// The recognizer is off only after reaching TWO_POINTS, so it is turned back on only then.
		if ( !this.pointRecognizer.isEnabled() ) { this.pointRecognizer.enable(); }
		updateState( EMPTY );
	}


	public void mouseClick( MouseAutomataEvent mae ) {
		// Any button other than the main one acts as undo of the last selection.
		if ( mae.getButton() == this.mainButton ) {
			handlePick( mae.getCursor() );
		} else {
			handleCancel();
		}
	}

	public void mouseMove( MouseAutomataEvent mae ) {
		if ( this.painter != null ) { preview( mae.getCursor() ); }
	}

	public void mouseBeginDrag( MouseAutomataDragEvent mae ) {
		if ( this.painter != null ) { preview(null); }
	}

	public void mouseExit() {
		if ( this.painter != null ) { preview(null); }
	}

	/* private methods: */
	private void handlePick( Pixel p ) {
		Canvas2D c = this.editor.getCanvas2D();
		Drawable2D d = null;

		switch ( this.state ) {
			case EMPTY: // initial 1st point
				d = c.getElement( p );
				if ( this.pointRecognizer.recognized( d ) ) {
					this.point1 = d;
					// Clears any earlier canvas selection, and drops the hover highlight so the
					// point shows as selected.
					c.unselect();
					this.point1.setHighlighted( false );
					this.point1.setSelected(true);
					updateState( ONE_POINT );
					c.repaint( true ); }
				break;

			case ONE_POINT: // 2nd point
				d = c.getElement( p );
				// Reference comparison rejects a second click on the first point, so both points
				// differ.
				if ( d != this.point1 && this.pointRecognizer.recognized( d ) ) {
					this.point2 = d;
					this.point2.setSelected( true );
					updateState( TWO_POINTS );
					// The casts assume every recognized element is a ViewElement whose model
					// element is an MEPoint.
					ProblemModel model = (ProblemModel)this.editor.getModel();
					this.pxy1 = ((MEPoint)((ViewElement)this.point1)
									.getModelElement()).getPointXY( model );
					this.pxy2 = ((MEPoint)((ViewElement)this.point2)
									.getModelElement()).getPointXY( model );
					// The recognizer stays off while the tracepoint is picked; handleCancel and
					// reset turn it on again.
					this.pointRecognizer.disable(); // to tp and also selected pts
				}
				break;

			case TWO_POINTS: // tp
				// List order is point1, point2, tracepoint; the state is left at TWO_POINTS here.
				List l = new ArrayList( 3 );
				l.add( this.point1 );
				l.add( this.point2 );
				l.add( c.getGridPoint(p) ); // tp
				this.editor.update( this, l );
				break;
		}
	}

	private void handleCancel() {
		Canvas2D c = this.editor.getCanvas2D();

		switch ( this.state ) {
			// The recognizer is still on in ONE_POINT, so only the selection is undone.
			case ONE_POINT: // invert using secondary button : back
				this.point1.setSelected( false );
				this.point1 = null;
				c.repaint(true);
				updateState( EMPTY );
				break;
			case TWO_POINTS:
				this.point2.setSelected( false );
				this.point2 = null;
				// Dropping tp makes the next preview start fresh after returning to ONE_POINT.
				this.tp = null;
				this.pointRecognizer.enable();
				c.repaint(true);
				updateState( ONE_POINT );
				break;
		}
	}


	/**
	 * Updates the state and updates StatusBar tips.
	 */
	private void updateState( int s ) {
		this.state = s;

		Canvas2D c = this.editor.getCanvas2D();
		StatusBar sb = this.editor.getStatusBar();
		// Slot 0 gets the tool name plus a per-state hint; slot 1 is cleared in the first two
		// states and, in TWO_POINTS, left for the coordinates that preview writes.
		String text = Gettext.__("Add DistPP") + " : ";

		switch ( this.state ) {
			case EMPTY:
				c.setCursor( CursorManager.getDefaultCursor() );
				sb.setText( text + Gettext.__("Select point") );
				sb.setText( "", 1 );
				break;
			case ONE_POINT:
				c.setCursor( CursorManager.getDefaultCursor() );
				sb.setText( text + Gettext.__("Select point")
					+ " (" + Gettext.__("Secondary mouse button to undo last selection") + ")" );
				sb.setText( "", 1 );
				break;
			case TWO_POINTS:
				c.setCursor( CursorManager.getCrossCursor() );
				sb.setText( text + Gettext.__("Select tracepoint")
					+ " (" + Gettext.__("Secondary mouse button to undo last selection") + ")" );
				break;
		}
	}

	/**
	 * With two points selected, paints the XOR preview for the tracepoint
	 * at p, erasing the previous one. A null p only erases the last preview.
	 */
	private void preview( Pixel p ) {
		if ( this.state == TWO_POINTS ) {
			Canvas2D c = this.editor.getCanvas2D();
			StatusBar sb = this.editor.getStatusBar();
			PointXY pp = null; // current (new) position

			if ( p != null ) {
				pp = c.getGridPoint( p );
				sb.setText( pp + "", 1 );
				if ( this.tp == null ) {
					this.tp = pp;
					this.painter.paint( c, this.ap, this.pxy1, this.pxy2, this.tp, null );
					c.repaint(false);
				} else {
					this.painter.paint( c, this.ap, this.pxy1, this.pxy2, this.tp, null );
					this.tp = pp;
					this.painter.paint( c, this.ap, this.pxy1, this.pxy2, this.tp, null );
					c.repaint(false);
				}
			} else {
				sb.setText( "", 1 );
				// Erases only if a preview was actually drawn; otherwise an XOR paint would leave
				// a stray shape.
				if ( this.tp != null ) this.painter.paint( c, this.ap, this.pxy1, this.pxy2, this.tp, null );
				this.tp = null;
				c.repaint(false);
			}
		}
	}


}
