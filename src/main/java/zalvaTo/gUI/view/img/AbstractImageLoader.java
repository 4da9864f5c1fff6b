/*
 * Keeps a settable path prefix that subclasses put before each file name when they load an image.
 */
package zalvaTo.gUI.view.img;

import java.awt.Image;

public abstract class AbstractImageLoader {
  protected String path;

  protected AbstractImageLoader(String path) {
    this.path = path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public abstract Image getImage(String name);
}
