/*
 * Drives MouseAutomata with synthetic press, drag and release events on a bare JPanel. An
 * anonymous MouseTool appends each callback it receives to a log string. A single run covers a
 * click, a full drag and a cancelled drag, then compares the whole log at once.
 */
package test.zalvaTo.gUI.mouse;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import junit.framework.TestCase;

import zalvaTo.gUI.mouse.MouseAutomata;
import zalvaTo.gUI.mouse.MouseAutomataDragEvent;
import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.tools.MouseTool;

/**
 * A press and release near the anchor is a click; leaving the anchor begins a drag; a second
 * button during a drag cancels it, and its releases give nothing more.
 */
public class MouseAutomataTest extends TestCase {

    private JPanel panel = new JPanel();
    private MouseAutomata mouse = new MouseAutomata(panel);
    private StringBuffer log = new StringBuffer();

    /**
     * Builds a MouseEvent with the given id, modifiers, position and button and routes it to the
     * matching handler. Any id other than pressed or released is sent as a drag.
     */
    private void send(int id, int x, int y, int button, int mods) {
        MouseEvent e = new MouseEvent(panel, id, 0, mods, x, y, 1, false, button);
        if (id == MouseEvent.MOUSE_PRESSED) mouse.mousePressed(e);
        else if (id == MouseEvent.MOUSE_RELEASED) mouse.mouseReleased(e);
        else mouse.mouseDragged(e);
    }

    public void testClickDragCancel() {
        new MouseTool(mouse) {
            public void mousePress(MouseAutomataEvent e) { log.append("press "); }
            public void mouseClick(MouseAutomataEvent e) { log.append("click" + e.getCursor() + " "); }
            public void mouseBeginDrag(MouseAutomataDragEvent e) { log.append("begin" + e.getAnchor() + " "); }
            public void mouseDrag(MouseAutomataDragEvent e) { log.append("drag "); }
            public void mouseEndDrag(MouseAutomataDragEvent e) { log.append("end" + e.getCursor() + " "); }
            public void mouseCancelDrag(MouseAutomataDragEvent e) { log.append("cancel "); }
        }.enable();
        int b1 = InputEvent.BUTTON1_DOWN_MASK;
        send(MouseEvent.MOUSE_PRESSED, 10, 10, 1, b1);
        // A one-pixel move stays near the anchor, so the release yields click(11,10) and no begin.
        send(MouseEvent.MOUSE_DRAGGED, 11, 10, 0, b1);
        send(MouseEvent.MOUSE_RELEASED, 11, 10, 1, 0);
        send(MouseEvent.MOUSE_PRESSED, 10, 10, 1, b1);
        // Moving to (20,10) leaves the anchor and yields begin(10,10) only. The next drag, to
        // (30,10), gives the single "drag" entry.
        send(MouseEvent.MOUSE_DRAGGED, 20, 10, 0, b1);
        send(MouseEvent.MOUSE_DRAGGED, 30, 10, 0, b1);
        send(MouseEvent.MOUSE_RELEASED, 30, 10, 1, 0);
        send(MouseEvent.MOUSE_PRESSED, 10, 10, 1, b1);
        send(MouseEvent.MOUSE_DRAGGED, 20, 10, 0, b1);
        // Pressing button 3 while button 1 is held yields cancel and no press entry. The button-3
        // release, the further drag and the button-1 release after it add nothing, which is why
        // the expected log ends at "cancel".
        send(MouseEvent.MOUSE_PRESSED, 20, 10, 3, b1 | InputEvent.BUTTON3_DOWN_MASK);
        send(MouseEvent.MOUSE_RELEASED, 20, 10, 3, b1);
        send(MouseEvent.MOUSE_DRAGGED, 25, 10, 0, b1);
        send(MouseEvent.MOUSE_RELEASED, 25, 10, 1, 0);
        assertEquals("press click(11,10) press begin(10,10) drag end(30,10) press begin(10,10) cancel ",
                     log.toString());
    }
}
