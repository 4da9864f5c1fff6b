package norneVo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key listener of the player window: Q or Escape asks the playback loop to stop.
 */
public class VisualizatorKeyListener extends KeyAdapter
{
  // Set on the event thread and polled by the playback loop in the main thread.
  private volatile boolean m_quitPressed = false;
  
  public VisualizatorKeyListener()
  {
  }
  
  public void keyPressed(KeyEvent e)
  {
    if(e.getKeyCode() == KeyEvent.VK_Q || e.getKeyCode() == KeyEvent.VK_ESCAPE)
      m_quitPressed = true;
  }
  
  public boolean isQuitPressed()
  {
    return m_quitPressed;
  }
}
