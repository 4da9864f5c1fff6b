/*
 * Mouse tool that collects one point and one circle in either order with main-button clicks, then
 * a grid tracepoint, and sends point, circle and tracepoint as a list to the editor. Each pick
 * selects the element and disables the recognizer of its own kind, so the next pick can only match
 * the other kind. The state records the order of picks (POINT then POINT_CIRCLE, or CIRCLE then
 * CIRCLE_POINT), so a secondary-button click undoes the last pick and re-enables its recognizer.
 * While both are selected, mouse moves draw an XOR preview through the painter from
 * setPreviewPainter, and updateState keeps cursor and status-bar hints matched to the state.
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
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.OnPCPainter;

/**
 * Adds a OnPC: select a point and a circle by clicking, in either order,
 * then click the tracepoint.
 */
public class OnPCTool extends MouseEditorTool {
	/**
	 * Assigned only in updateState, so cursor and status text follow every change.
	 */
	private int state;
	private static final int EMPTY = 0;
	private static final int POINT = 1; // pt select, circle to pick
	private static final int CIRCLE = 2; // circle select, pt to pick
	/**
	 * POINT_CIRCLE and CIRCLE_POINT act the same on a pick; they differ only in which selection
	 * handleCancel drops.
	 */
	private static final int POINT_CIRCLE = 3; // pt, circle sel, ready for tp
	private static final int CIRCLE_POINT = 4; // ready for tp

	/* No matter what the order of selections is (point, circle/circle, point)
	 * each selection disables the recognizer of its own kind */
	private RecognizerTool pointRecognizer;
	private RecognizerTool circleRecognizer;

	private Drawable2D point, circle;
	/**
	 * pxy and cxy are read from the model once both selections exist, and reused by every preview
	 * paint.
	 */
	private PointXY pxy; // to draw preview when tp is not yet picked
	private CircleXY cxy; // to draw preview when tp is not yet picked
	/**
	 * Grid point of the preview now on screen, null when none is drawn; the next XOR paint uses it
	 * to erase the old preview.
	 */
	private PointXY tp;

	private OnPCPainter painter; // for drawing previews

	/**
	 * XOR dashed stroke: painting a shape twice removes it, which preview relies on to erase.
	 */
	private Appearance ap;

	public OnPCTool( Editor e, PointRecognizerTool pr, CircleRecognizerTool cr ) {
		super( e );
		this.pointRecognizer = pr;
		this.circleRecognizer = cr;
		ap = new Appearance();
		ap.setXORMode( true );
		ap.setStroke( new BasicStroke( 1f, BasicStroke.CAP_BUTT,
		                               BasicStroke.JOIN_MITER, 1f,
		                               new float[]{ 5,5 }, 0/*phase*/ ) );
	}

	/**
	 * With no painter set, the mouse handlers skip preview.
	 */
	public void setPreviewPainter( OnPCPainter p ) { this.painter = p; };

	/**
	 * Helper function: enable 'normal' toolbox status and selection model for
	 * this tool.
	 */
	protected void enableSetup() {
		super.enableSetup();
		updateState( EMPTY );
		this.pointRecognizer.enable();
		// Both recognizers start on, so the first pick may be either kind.
		this.circleRecognizer.enable();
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
		this.tp = null;
		this.pointRecognizer.disable();
		this.circleRecognizer.disable();
		boolean updateCanvas = false;
		if ( this.point != null ) {
			this.point.setSelected( false );
			this.point = null;
			updateCanvas = true;
		}
		if ( this.circle != null ) {
			this.circle.setSelected( false );
			this.circle = null;
			updateCanvas = true;
		}
		// Repaints only if some selection was actually cleared.
		if ( updateCanvas ) { this.editor.getCanvas2D().repaint( true ); }
	}

	/* public methods: */
	public void reset() {
		// In EMPTY nothing is selected and both recognizers are on, so there is nothing to undo.
		if ( this.state == EMPTY ) { return; }
		if ( this.point != null ) {
			this.point.setSelected( false );
			this.point = null; }
		if ( this.circle != null ) {
			this.circle.setSelected( false );
			this.circle = null; }
		this.tp = null;
		// Only recognizers switched off by earlier picks need re-enabling.
		if ( !this.pointRecognizer.isEnabled() ) { this.pointRecognizer.enable(); }
		if ( !this.circleRecognizer.isEnabled() ) { this.circleRecognizer.enable(); }
		updateState( EMPTY );
	}

	public void mouseClick( MouseAutomataEvent mae ) {
		// Any non-main button undoes the last selection.
		if ( mae.getButton() == this.mainButton ) {
			handlePick( mae.getCursor() );
		} else {
			handleCancel();
		}
	}

	public void mouseMove( MouseAutomataEvent mae ) {
		if ( this.painter != null ) { preview( mae.getCursor() ); }
	}

	/**
	 * A drag start or leaving the canvas erases the preview by passing null.
	 */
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
			case EMPTY: // initial pick
				d = c.getElement(p);
				// The circle test runs first, so an element both recognizers accept is taken as
				// the circle.
				if ( this.circleRecognizer.recognized(d) ) { // 1st circle select
					this.circle = d;
					c.unselect();
					this.circle.setSelected(true);
					this.circleRecognizer.disable();
					updateState( CIRCLE ); }
				else if ( this.pointRecognizer.recognized(d) ) {
					// Point picked first; the circle is now the only kind left to pick.
					this.point = d;
					c.unselect();
					this.point.setSelected(true);
					this.pointRecognizer.disable();
					updateState( POINT ); }
				break;

			case POINT:
				// In POINT the point recognizer is off, so only a circle can advance the state.
				d = c.getElement(p);
				if ( this.circleRecognizer.recognized(d) ) {
					this.circle = d;
					this.circle.setSelected( true );
					this.circleRecognizer.disable();
					updateState( POINT_CIRCLE );
					// The casts assume the selected elements are ViewElements whose model elements
					// are an MEPoint and an MECircle.
					ProblemModel model = (ProblemModel)this.editor.getModel();
					this.pxy = ((MEPoint)((ViewElement)this.point)
									.getModelElement()).getPointXY( model );
					this.cxy = ((MECircle)((ViewElement)this.circle)
									.getModelElement()).getCircleXY( model );
				}
				break;

			case CIRCLE: // point to pick
				d = c.getElement(p);
				if ( this.pointRecognizer.recognized(d) ) {
					this.point = d;
					this.point.setSelected( true );
					this.pointRecognizer.disable();
					updateState( CIRCLE_POINT );
					ProblemModel model = (ProblemModel)this.editor.getModel();
					this.pxy = ((MEPoint)((ViewElement)this.point)
									.getModelElement()).getPointXY( model );
					this.cxy = ((MECircle)((ViewElement)this.circle)
									.getModelElement()).getCircleXY( model );
				}
				break;

			case POINT_CIRCLE:
			case CIRCLE_POINT:
				// Both orders give the same list order (point, circle, tracepoint); the state
				// stays unchanged.
				List l = new ArrayList( 3 );
				l.add( this.point );
				l.add( this.circle );
				l.add( c.getGridPoint(p) ); // tp
				this.editor.update( this, l );
				break;

		}
	}

	/**
	 * Undoes the most recent pick: the single pick in POINT or CIRCLE, or the second pick in the
	 * two final states, re-enabling that pick's recognizer.
	 */
	private void handleCancel() {
		Canvas2D c = this.editor.getCanvas2D();
		switch ( this.state ) {
			case POINT:
				this.point.setSelected( false );
				this.point = null;
				this.pointRecognizer.enable();
				c.repaint( true );
				updateState( EMPTY );
				break;
			case CIRCLE:
				this.circle.setSelected( false );
				this.circle = null;
				this.circleRecognizer.enable();
				c.repaint( true );
				updateState( EMPTY );
				break;
			// Here the circle was picked last, so it is dropped and the point stays selected.
			case POINT_CIRCLE:
				this.circle.setSelected( false );
				this.circle = null;
				// Dropping tp makes the next preview start with a plain paint.
				this.tp = null;
				this.circleRecognizer.enable();
				c.repaint( true );
				updateState( POINT );
				break;
			// Here the point was picked last, so it is dropped and the circle stays selected.
			case CIRCLE_POINT:
				this.point.setSelected( false );
				this.point = null;
				this.tp = null;
				this.pointRecognizer.enable();
				c.repaint( true );
				updateState( CIRCLE );
				break;
		}
	}

	/**
	 * Sets the state and shows the matching cursor and hint; slot 1 is cleared except in the final
	 * states, where preview writes coordinates there.
	 */
	private void updateState( int s ) {
		this.state = s;

		Canvas2D c = this.editor.getCanvas2D();
		StatusBar sb = this.editor.getStatusBar();
		String text = Gettext.__("Add OnPC") + " : ";

		switch ( this.state ) {
			case EMPTY:
				c.setCursor( CursorManager.getDefaultCursor() );
				sb.setText( text + Gettext.__("Select point or circle") );
				sb.setText( "", 1 );
				break;
			case POINT:
				c.setCursor( CursorManager.getDefaultCursor() );
				sb.setText( text + Gettext.__("Select circle")
					+ " (" + Gettext.__("Secondary mouse button to undo last selection") + ")" );
				sb.setText( "", 1 );
				break;
			case CIRCLE:
				c.setCursor( CursorManager.getDefaultCursor() );
				sb.setText( text + Gettext.__("Select point")
					+ " (" + Gettext.__("Secondary mouse button to undo last selection") + ")" );
				sb.setText( "", 1 );
				break;
			case POINT_CIRCLE:
			case CIRCLE_POINT:
				// The cross cursor marks that the next click picks a free grid position.
				c.setCursor( CursorManager.getCrossCursor() );
				sb.setText( text + Gettext.__("Select tracepoint")
					+ " (" + Gettext.__("Secondary mouse button to undo last selection") + ")" );
				break;
		}
	}

	/**
	 * Only in the two final states: paints the XOR preview at p, erasing the previous one first; a
	 * null p only erases what is shown.
	 */
	private void preview( Pixel p ) {
		if ( this.state == POINT_CIRCLE || this.state == CIRCLE_POINT ) {
			Canvas2D c = this.editor.getCanvas2D();
			StatusBar sb = this.editor.getStatusBar();
			PointXY pp = null; // current (new) position

			if ( p != null ) {
				pp = c.getGridPoint( p );
				sb.setText( pp + "", 1 );
				if ( this.tp == null ) {
					this.tp = pp;
					this.painter.paint( c, this.ap, this.pxy, this.cxy, this.tp, null );
					c.repaint(false);
				} else {
					// Paint at the old tp to erase it, then at the new spot; a move from (0,2) to
					// (1,2) removes the shape at (0,2) and draws it at (1,2).
					this.painter.paint( c, this.ap, this.pxy, this.cxy, this.tp, null );
					this.tp = pp;
					this.painter.paint( c, this.ap, this.pxy, this.cxy, this.tp, null );
					c.repaint(false);
				}
			} else {
				sb.setText( "", 1 );
				// Erases only when a preview is on screen; an extra XOR paint would leave a stray
				// shape.
				if ( this.tp != null ) this.painter.paint( c, this.ap, this.pxy, this.cxy, this.tp, null );
				this.tp = null;
				c.repaint(false);
			}
		}
	}


}
