/*
 * Turns tool events into model changes and builds the editor window around them. main registers a
 * painter for each model element class, then show builds a ProblemEditor on a model, binds its
 * tools to toggle buttons and popup items, adds file and dynamic-problem buttons, and replaces the
 * frame's content. Tools call update(source, data), which dispatches on the data's type first and
 * then on the source's class, turning view elements into model elements through modelElements.
 * Open and Load call show again with a new model after disabling the current tool, and the static
 * dynamics field is shared across those rebuilds.
 */
package zalvaTo.xUI;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileNameExtensionFilter;

import pelnoTra.ParamTestProperties;

import zalvaTo.dynamics.RDGProblem;
import zalvaTo.gUI.tools.MoveSelectionTool;
import zalvaTo.gUI.tools.MoveTool;
import zalvaTo.gUI.tools.PointTool;
import zalvaTo.gUI.tools.PopupMenuTool;
import zalvaTo.gUI.tools.RemoveTool;
import zalvaTo.gUI.tools.TipTool;
import zalvaTo.gUI.tools.Tool;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.Messages;
import zalvaTo.gUI.view.utils.PainterManager;
import zalvaTo.gUI.view.utils.StatusBar;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;
import zalvaTo.xUI.io.PMBuilder;
import zalvaTo.xUI.io.PMOutputter;
import zalvaTo.xUI.model.MEAngleLL;
import zalvaTo.xUI.model.MEArc;
import zalvaTo.xUI.model.MECenter;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.MEDistPL;
import zalvaTo.xUI.model.MEDistPP;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MEOnPC;
import zalvaTo.xUI.model.MEOnPL;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.MERadius;
import zalvaTo.xUI.model.MESegment;
import zalvaTo.xUI.model.METanCC;
import zalvaTo.xUI.model.METanLC;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.tools.CenterTool;
import zalvaTo.xUI.tools.CircleRecognizerTool;
import zalvaTo.xUI.tools.DistPLTool;
import zalvaTo.xUI.tools.DistPPTool;
import zalvaTo.xUI.tools.LineAngleTool;
import zalvaTo.xUI.tools.LineRecognizerTool;
import zalvaTo.xUI.tools.OnPCTool;
import zalvaTo.xUI.tools.PointRecognizerTool;
import zalvaTo.xUI.view.paint.basic.BasicAngleLLPainter;
import zalvaTo.xUI.view.paint.basic.BasicArcPainter;
import zalvaTo.xUI.view.paint.basic.BasicCenterPainter;
import zalvaTo.xUI.view.paint.basic.BasicCirclePainter;
import zalvaTo.xUI.view.paint.basic.BasicDistPLPainter;
import zalvaTo.xUI.view.paint.basic.BasicDistPPPainter;
import zalvaTo.xUI.view.paint.basic.BasicLinePainter;
import zalvaTo.xUI.view.paint.basic.BasicOnPCPainter;
import zalvaTo.xUI.view.paint.basic.BasicOnPLPainter;
import zalvaTo.xUI.view.paint.basic.BasicPointPainter;
import zalvaTo.xUI.view.paint.basic.BasicRadiusPainter;
import zalvaTo.xUI.view.paint.basic.BasicSegmentPainter;
import zalvaTo.xUI.view.paint.basic.BasicTanCCPainter;
import zalvaTo.xUI.view.paint.basic.BasicTanLCPainter;

/**
 * The problem editor: a ProblemView whose tools change the model through update(tool, data).
 * main opens it in a window with a button for each tool, and Open and Save of .dis files.
 */
public class ProblemEditor extends ProblemView implements Editor
{
	/**
	 * Each editor has its own status bar; show places it at the bottom, and the tool buttons write
	 * the chosen tool's tip into it.
	 */
	private StatusBar statusBar=new StatusBar();

	/** The dynamic problem (.ini, .dgp, .dis) set up on the model shown */
	private static RDGProblem dynamics;

	public ProblemEditor(ProblemModel model, Dimension d)
	{
		super(model, d);
	}

	public StatusBar getStatusBar()
	{
		return statusBar;
	}

	/**
	 * Does with the model what the tool sent: a PointXY (PointTool) or a LineXY (LineAngleTool) is
	 * added; RemoveTool's list of view elements is removed; MoveSelectionTool's [elements,
	 * increment, false] moves them (the final [.., total, true] was already applied step by step);
	 * the constraint tools' [element, element, trace point] adds the constraint and resets the
	 * tool.
	 */
	public void update(Object source, Object data)
	{
		// The cast holds because the constructor only accepts a ProblemModel.
		ProblemModel model=(ProblemModel) getModel();
		// The data's type is tested before the source, so PointTool and LineAngleTool are
		// recognised by what they send; any other data reaching the last branch must be a list of
		// two view elements and a PointXY, or the casts throw.
		if (data instanceof PointXY)
			model.addPoint((PointXY) data);
		else if (data instanceof LineXY)
			model.addLine((LineXY) data);
		else if (source instanceof RemoveTool)
			model.remove(modelElements((List) data));
		else if (source instanceof MoveSelectionTool)
		{
			List l=(List) data;
			// Only steps flagged false are applied: for increments (1,0), (2,0), (1,0) followed by
			// the total (4,0) flagged true, the points move by 4 in all, and applying the total as
			// well would move them by 8.
			if (!((Boolean) l.get(2)).booleanValue())
				model.transform(modelElements((List) l.get(0)), new Matrix((VectorXY) l.get(1)));
		} else
		{
			List l=(List) data;
			// The first two items are the picked view elements, in pick order; the third is where
			// the user clicked, which becomes the constraint's trace point.
			List mes=modelElements(l.subList(0, 2));
			TracePoint tp=new TracePoint((PointXY) l.get(2), false);
			// A source that matches none of the four tools adds nothing but is still reset. A pick
			// of the wrong kind makes the MEPoint or MECircle cast throw before the reset.
			if (source instanceof CenterTool)
				model.addCenter((MEPoint) mes.get(0), (MECircle) mes.get(1), tp);
			else if (source instanceof DistPLTool)
				model.addDistPL((MEPoint) mes.get(0), (MELine) mes.get(1), null, tp);
			else if (source instanceof DistPPTool)
				model.addDistPP((MEPoint) mes.get(0), (MEPoint) mes.get(1), null, tp);
			else if (source instanceof OnPCTool)
				model.addOnPC((MEPoint) mes.get(0), (MECircle) mes.get(1), tp);
			// the tool starts again, and its picks and preview leave the canvas even when the
			// model rejects the constraint (the add then returns null)
			((Tool) source).reset();
			getCanvas2D().repaint(true);
		}
	}

	/**
	 * Returns a new list of the same size and order, one model element per view element; an empty
	 * list gives an empty list.
	 */
	private static List modelElements(List viewElements)
	{
		List l=new ArrayList(viewElements.size());
		for (int i=0; i<viewElements.size(); i++)
			l.add(((ViewElement) viewElements.get(i)).getModelElement());
		return l;
	}

	public static void main(String[] args)
	{
		// The painters are registered before any editor is built, so every element class the model
		// can hold has one when the canvas first paints.
		PainterManager.add(MEPoint.class, BasicPointPainter.create());
		PainterManager.add(MELine.class, BasicLinePainter.create());
		PainterManager.add(MECircle.class, BasicCirclePainter.create());
		PainterManager.add(MEArc.class, BasicArcPainter.create());
		PainterManager.add(MESegment.class, BasicSegmentPainter.create());
		PainterManager.add(MEDistPL.class, BasicDistPLPainter.create());
		PainterManager.add(MEDistPP.class, BasicDistPPPainter.create());
		PainterManager.add(MEAngleLL.class, BasicAngleLLPainter.create());
		PainterManager.add(MERadius.class, BasicRadiusPainter.create());
		PainterManager.add(MECenter.class, BasicCenterPainter.create());
		PainterManager.add(MEOnPC.class, BasicOnPCPainter.create());
		PainterManager.add(MEOnPL.class, BasicOnPLPainter.create());
		PainterManager.add(METanCC.class, BasicTanCCPainter.create());
		PainterManager.add(METanLC.class, BasicTanLCPainter.create());
		JFrame frame=new JFrame("zalvaTo editor");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The first window starts on an empty model; show packs the frame, so it is sized before
		// it becomes visible.
		show(frame, new ProblemModel());
		frame.setVisible(true);
	}

	/** Fills the frame with a new editor on the model, its tool bar and its status bar. */
	private static void show(final JFrame frame, ProblemModel model)
	{
		// Each call builds a fresh editor, canvas and tool set; the previous ones leave the window
		// when the content pane is cleared below.
		final ProblemEditor e=new ProblemEditor(model, new Dimension(640, 480));
		Canvas2D c=e.getCanvas2D();
		// Each constraint tool gets its own recognizers, all on this canvas.
		CenterTool center=new CenterTool(e, new PointRecognizerTool(c), new CircleRecognizerTool(c));
		center.setPreviewPainter(BasicCenterPainter.create());
		DistPLTool distPL=new DistPLTool(e, new PointRecognizerTool(c), new LineRecognizerTool(c));
		distPL.setPreviewPainter(BasicDistPLPainter.create());
		DistPPTool distPP=new DistPPTool(e, new PointRecognizerTool(c));
		distPP.setPreviewPainter(BasicDistPPPainter.create());
		OnPCTool onPC=new OnPCTool(e, new PointRecognizerTool(c), new CircleRecognizerTool(c));
		onPC.setPreviewPainter(BasicOnPCPainter.create());
		// The constraint tools undo a pick with the secondary button, so the popup is off with them.
		Object[][] tools={
			{"Point", new PointTool(e), Boolean.TRUE},
			{"Line 0\u00ba", new LineAngleTool(e, 0), Boolean.TRUE},
			{"Line 90\u00ba", new LineAngleTool(e, Math.PI/2), Boolean.TRUE},
			{"Selection", new MoveSelectionTool(e), Boolean.TRUE},
			{"Remove", new RemoveTool(e), Boolean.TRUE},
			{"Center", center, Boolean.FALSE},
			{"DistPL", distPL, Boolean.FALSE},
			{"DistPP", distPP, Boolean.FALSE},
			{"OnPC", onPC, Boolean.FALSE},
			{"Move view", new MoveTool(c.getMouseAutomata(), c), Boolean.TRUE}};
		JToolBar tb=new JToolBar();
		JPopupMenu popup=new JPopupMenu();
		final PopupMenuTool popupTool=new PopupMenuTool(c.getMouseAutomata(), c, popup);
		// A one-element array lets the lambdas replace the current tool; it is shared by every
		// button and by the Open and Load handlers of this call.
		final Tool[] current={null};
		ButtonGroup bg=new ButtonGroup();
		for (int i=0; i<tools.length; i++)
		{
			final Tool t=(Tool) tools[i][1];
			// The third column decides whether the secondary-button popup stays on while this tool
			// is active.
			final boolean withPopup=((Boolean) tools[i][2]).booleanValue();
			final JToggleButton b=new JToggleButton((String) tools[i][0]);
			b.setToolTipText(t.getToolTip());
			b.addActionListener(ev -> {
				// The previous tool is disabled before the new one is enabled, so at most one tool
				// from the table reacts to the mouse.
				if (current[0]!=null) current[0].disable();
				current[0]=t;
				// the constraint tools show their own message once enabled
				e.getStatusBar().setText(t.getToolTip());
				t.enable();
				if (withPopup) popupTool.enable(); else popupTool.disable();
			});
			bg.add(b);
			tb.add(b);
			JMenuItem mi=new JMenuItem((String) tools[i][0]);
			// The menu item clicks the toolbar button, so the button group's selection and the
			// enabling run through one path.
			mi.addActionListener(ev -> b.doClick());
			popup.add(mi);
		}
		tb.addSeparator();
		JButton open=new JButton("Open");
		open.addActionListener(ev -> {
			JFileChooser fc=new JFileChooser(".");
			fc.setFileFilter(new FileNameExtensionFilter(".dis", "dis"));
			if (fc.showOpenDialog(frame)==JFileChooser.APPROVE_OPTION)
				try
				{
					ProblemModel m=new PMBuilder().build(fc.getSelectedFile());
					// The current tool is disabled only after the file has been built, so a failed
					// open leaves the editor as it was.
					if (current[0]!=null) current[0].disable();
					show(frame, m);
				}
				catch (Exception ex)
				{
					Messages.showErrorMessage(ex.toString(), "Open");
				}
		});
		tb.add(open);
		JButton save=new JButton("Save");
		save.addActionListener(ev -> {
			JFileChooser fc=new JFileChooser(".");
			fc.setFileFilter(new FileNameExtensionFilter(".dis", "dis"));
			if (fc.showSaveDialog(frame)==JFileChooser.APPROVE_OPTION)
				try
				{
					new PMOutputter().output((ProblemModel) e.getModel(), fc.getSelectedFile());
				}
				catch (Exception ex)
				{
					Messages.showErrorMessage(ex.toString(), "Save");
				}
		});
		tb.add(save);
		// The dynamic problem of the model shown: New (a fresh one), Edit, and Load from an .ini (its .dis is shown)
		dynamics=new RDGProblem(model);
		JButton newDP=new JButton("New dynamic problem");
		newDP.addActionListener(ev -> {
			// New builds on this editor's model, which is the model shown.
			dynamics=new RDGProblem((ProblemModel) e.getModel());
			dynamics.newFromWindow();
		});
		tb.add(newDP);
		JButton editDP=new JButton("Edit dynamic problem");
		editDP.addActionListener(ev -> dynamics.edit());
		tb.add(editDP);
		JButton loadDP=new JButton("Load dynamic problem");
		loadDP.addActionListener(ev -> {
			JFileChooser fc=new JFileChooser(".");
			fc.setFileFilter(new FileNameExtensionFilter(".ini", "ini"));
			if (fc.showOpenDialog(frame)==JFileChooser.APPROVE_OPTION)
				try
				{
					ParamTestProperties s=new ParamTestProperties();
					try (FileInputStream in=new FileInputStream(fc.getSelectedFile()))
					{
						s.load(in);
					}
					// The .ini names the .dis file to show; a relative name is resolved against
					// the working directory.
					ProblemModel m=new PMBuilder().build(new File(s.getFileName()));
					if (current[0]!=null) current[0].disable();
					show(frame, m);
					// Loading comes after show because show replaces dynamics with a fresh problem
					// on m; the other order would discard what was loaded.
					dynamics.loadFromFiles(fc.getSelectedFile());
				}
				catch (Exception ex)
				{
					Messages.showErrorMessage(ex.toString(), "Load dynamic problem");
				}
		});
		tb.add(loadDP);
		// The tip tool is enabled apart from the toolbar, so it stays active whichever tool is
		// selected.
		new TipTool(c).enable();
		c.repaint(true);
		Container cp=frame.getContentPane();
		// Clearing first makes a rebuild replace the previous toolbar, editor and status bar
		// instead of adding to them.
		cp.removeAll();
		cp.add(tb, BorderLayout.NORTH);
		cp.add(e, BorderLayout.CENTER);
		cp.add(e.getStatusBar(), BorderLayout.SOUTH);
		// pack sizes the frame to the new components, which include the 640 by 480 editor.
		frame.pack();
	}
}
