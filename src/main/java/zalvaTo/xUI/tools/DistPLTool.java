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
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.DistPLPainter;

/**
 * An editor tool for creating DistPL's.
 * Uses the DistPLPainter to show a preview.
 */
public class DistPLTool extends MouseEditorTool {

	// possible states of the tool
	private int state;
	/**
	 * State codes. EMPTY means nothing is picked, POINT and LINE mean one element is picked, and
	 * POINT_LINE and LINE_POINT mean both are picked, in the order named. In the last two states
	 * the next main click supplies the trace point.
	 */
	private static final int EMPTY = 0;
	private static final int POINT = 1;
	private static final int LINE = 2;
	private static final int POINT_LINE = 3;
	private static final int LINE_POINT = 4;


	// recognizers used to pick elements on the canvas for creating a new DistPL
	private RecognizerTool pointRecognizer;
	private RecognizerTool lineRecognizer;

	// elements selected by the tool
	private Drawable2D point;
	private Drawable2D line;

	// model data
	private PointXY pxy;
	/**
	 * Coordinates of the chosen point and line. They are read once both are picked, and every
	 * preview on mouse move reuses them.
	 */
	private LineXY lxy;
	/**
	 * Grid point last drawn in the preview, or null when nothing is drawn. The XOR preview can
	 * only be erased by drawing this same point again.
	 */
	private PointXY tp;

	// used to compute a preview of the new DistPL
	private DistPLPainter painter;
	private Appearance ap;

	/** constructor
	 * @param e the editor
	 * @param pr RecognizerTool to select a point
	 * @param lr RecognizerTool to select a line
	 */
	public DistPLTool(Editor e, PointRecognizerTool pr, LineRecognizerTool lr) {
		super(e);
		pointRecognizer = pr;
		lineRecognizer = lr;
		// XOR mode lets the preview be removed by painting the same shape a second time. The
		// stroke is a one-pixel dashed line, 5 on and 5 off.
		ap = new Appearance();
		ap.setXORMode(true);
		ap.setStroke(new BasicStroke(1,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,1, new float[] {5,5}, 0));
	}

	/** @param p the DistPLPainter used to compute the preview */
	public void setPreviewPainter(DistPLPainter p) {
		painter = p;
	}

	/** Overrides the super class so the state is updated when the tool is enabled.
	 * Enables the PointRecognizerTool and the LineRecognizerTool.
	 */
	@Override
	protected void enableSetup() {
		super.enableSetup();
		// Starts from EMPTY with both recognizers on and any earlier canvas selection cleared.
		updateState(EMPTY);
		pointRecognizer.enable();
		lineRecognizer.enable();
		Canvas2D c = editor.getCanvas2D();
		c.unselect();
		c.repaint(true);
	}

	/** Overrides the super class so elements are de-selected and the state is updated when the tool is disabled.
	 * Also updates the view if any elements were previously selected, while the tool was enabled.
	 */
	@Override
	protected void disableSetup() {
		super.disableSetup();
		// Drops any half-built distance. The canvas is repainted only when a selection was
		// actually cleared.
		updateState(EMPTY);
		tp = null;
		pointRecognizer.disable();
		lineRecognizer.disable();
		boolean updateCanvas = false;
		if (point != null) {
			point.setSelected(false);
			point = null;
			updateCanvas = true;
		}
		if (line != null) {
			line.setSelected(false);
			line = null;
			updateCanvas = true;
		}
		Canvas2D c = editor.getCanvas2D();
		if (updateCanvas)
			c.repaint(true);

	}

	/** Reset the state of this tool.
	 * If the 'distance' was being built, all elements are de-selected and any 
	 * previously disabled recognizer is re-enabled.
	 */
	@Override
	public void reset() {
		// Nothing has been picked yet, so there is nothing to undo.
		if (state==EMPTY) return;
		if (point!=null) {
			point.setSelected(false);
			point = null;
		}
		if (line!=null) {
			line.setSelected(false);
			line = null;
		}
		tp = null;
		// Only a recognizer that a pick switched off needs turning back on.
		if (!pointRecognizer.isEnabled())
			pointRecognizer.enable();
		if (!lineRecognizer.isEnabled())
			lineRecognizer.enable();
		updateState(EMPTY);
	}


	/** Called when the user clicks the mouse.
	 * Any click from the main button is handled as a usual selection of objects.
	 * Any click from a different button will cause an undo the last selection.
	 */
	@Override
	public void mouseClick(MouseAutomataEvent mae) {
		// The main button picks; any other button steps back one selection.
		if (mae.getButton()==mainButton)
			handlePick(mae.getCursor());
		else 
			handleCancel();
	}

	/** Draws a preview of the DistPL using the DistPLPainter, which tracks cursor movement on the screen.
	 * @see zalvaTo.gUI.tools.MouseEditorTool#mouseMove(zalvaTo.gUI.mouse.MouseAutomataEvent)
	 */
	@Override
	public void mouseMove(MouseAutomataEvent mae) {
		// Without a painter no preview is drawn. preview itself also does nothing until both
		// elements are picked.
		if (painter!=null)
			preview(mae.getCursor());
	}

	/** Removes the area containing the preview.
	 * @see zalvaTo.gUI.tools.MouseEditorTool#mouseBeginDrag(zalvaTo.gUI.mouse.MouseAutomataDragEvent)
	 */
	@Override
	public void mouseBeginDrag(MouseAutomataDragEvent mae) {
		if (painter!=null)
			preview(null);
	}

	/** Removes the area containing the preview.
	 * @see zalvaTo.gUI.tools.MouseEditorTool#mouseExit()
	 */
	@Override
	public void mouseExit() {
		if (painter!=null)
			preview(null);
	}

	// handle user selections
	private void handlePick(Pixel p) {

		Canvas2D c = editor.getCanvas2D();

		Drawable2D d = null;

		switch(state) {

		case EMPTY:

			// check if any of the Drawables associated with this Pixel is a line
			d= c.getElement(p);
			// A line is tried before a point, so an element that both recognizers accept is taken
			// as the line.
			if (this.lineRecognizer.recognized(d)) {
				line = d;
				// Clears other canvas selections so only this first pick is highlighted.
				c.unselect();
				line.setSelected(true);
				// The recognizer stays off until a cancel or reset turns it on again.
				this.lineRecognizer.disable();
				updateState(LINE);
				// check if any of the Drawables associated with this Pixel is a point
			} else if (this.pointRecognizer.recognized(d)) {
				point = d;
				c.unselect();
				point.setSelected(true);
				this.pointRecognizer.disable();
				updateState(POINT);
			} 

			break;

		case POINT:

			d = c.getElement(p);
			// No unselect here, because the point picked first must stay highlighted along with
			// the line.
			if (this.lineRecognizer.recognized(d)) {
				line = d;
				line.setSelected(true);
				this.lineRecognizer.disable();
				updateState(POINT_LINE);
				// retrieve model element xy data
				ProblemModel model = (ProblemModel) editor.getModel();
				pxy = ((MEPoint) ((ViewElement) point).getModelElement()).getPointXY(model);
				lxy = ((MELine) ((ViewElement) line).getModelElement()).getLineXY(model);
			} 
			break;

		case LINE:

			d = c.getElement(p);
			if (this.pointRecognizer.recognized(d)) {
				point = d;
				point.setSelected(true);
				this.pointRecognizer.disable();
				updateState(LINE_POINT);
				// retrieve model element xy data
				ProblemModel model = (ProblemModel) editor.getModel();
				pxy = ((MEPoint) ((ViewElement) point).getModelElement()).getPointXY(model);
				lxy = ((MELine) ((ViewElement) line).getModelElement()).getLineXY(model);
			}
			break;

		case POINT_LINE:

		case LINE_POINT:

			// add the new DistPL to the model
			List l = new ArrayList(3); l.add(point); l.add(line); l.add(c.getGridPoint(p));
			editor.update(this,l);
			break;

		default: break;

		}

	}

	// handles state change when the cancel button is pressed
	private void handleCancel() {

		Canvas2D c = editor.getCanvas2D();

		switch(state) {

		// Cancel undoes only the latest pick. Single-element states return to EMPTY, and
		// two-element states return to the state of the first pick.
		case POINT:
			point.setSelected(false);	// de-select the point
			point = null;
			this.pointRecognizer.enable();		// enable the point recognizer
			c.repaint(true);
			updateState(EMPTY);
			break;

		case LINE:
			line.setSelected(false);
			line = null;
			this.lineRecognizer.enable();
			c.repaint(true);
			updateState(EMPTY);
			break;

		case POINT_LINE:
			line.setSelected(false);
			line = null;
			// Forgets the preview position so a later preview starts without an erase pass.
			tp=null;
			this.lineRecognizer.enable();
			c.repaint(true);
			updateState(POINT);
			break;

		case LINE_POINT:
			point.setSelected(false);
			point = null;
			tp=null;
			this.pointRecognizer.enable();
			c.repaint(true);
			updateState(LINE);
			break;

		default:
			break;

		}

	}

	// updates the state of this tool
	private void updateState(int s) {

		state = s;

		Canvas2D c = editor.getCanvas2D();
		StatusBar sb = editor.getStatusBar();

		String text = Gettext.__("Add DistPL")+" : ";

		// show appropriate messages and handle preview painter
		switch(state) {

		case EMPTY:
			c.setCursor(CursorManager.getDefaultCursor());
			sb.setText(text + Gettext.__("Select point or line"));
			// Slot 1 holds the mouse position, which is shown only while the preview is active.
			sb.setText("", 1);										// MOUSE POSITION
			break;

		case POINT:
			c.setCursor(CursorManager.getDefaultCursor());
			sb.setText(text + Gettext.__("Select line") + " ("
					+ Gettext.__("Secondary mouse button to undo last selection") + ")");
			sb.setText("", 1);										// MOUSE POSITION
			break;

		case LINE:
			c.setCursor(CursorManager.getDefaultCursor());
			sb.setText(text + Gettext.__("Select point") + " ("
					+ Gettext.__("Secondary mouse button to undo last selection") + ")");
			sb.setText("", 1);										// MOUSE POSITION
			break;

		case POINT_LINE:

		case LINE_POINT:
			// The cross cursor marks that the next click places a free trace point rather than
			// picking an element.
			c.setCursor(CursorManager.getCrossCursor());
			sb.setText(text + Gettext.__("Select tracepoint") + " ("
					+ Gettext.__("Secondary mouse button to undo last selection") + ")");
			break;

		default: break;

		}

	}

	// draws a preview of the new DistPL, given the current mouse position
	private void preview(Pixel p) {

		// A preview exists only once both point and line are chosen; pxy and lxy are not set
		// before that.
		if (state!=POINT_LINE && state!=LINE_POINT) return;

		Canvas2D c = editor.getCanvas2D();

		StatusBar sb = editor.getStatusBar();
		if (p!=null) {

			// status bar current cursor position

			PointXY pp = c.getGridPoint(p);
			sb.setText(pp+"", 1);

			// First position: nothing is on screen yet, so paint once without an erase pass.
			if (tp==null) {
				tp = pp;
				painter.paint(c, ap, pxy, lxy, tp, null);
				c.repaint(false);
			} else {
				// XOR painting: paint the old preview again to erase it, then the new one
				painter.paint(c, ap, pxy, lxy, tp, null);
				// The erase above must use the old tp before it is overwritten, or the previous
				// dashes would stay on screen.
				tp = pp;
				painter.paint(c, ap, pxy, lxy, tp, null);
				c.repaint(false);
			}
		}
		else {
			sb.setText("", 1);
			// A null pixel, from drag start or mouse exit, erases the last preview and clears tp
			// so the next move paints afresh.
			if (tp!=null) painter.paint(c, ap, pxy, lxy, tp, null);
			tp = null;
			c.repaint(false);
		}
	}

}
