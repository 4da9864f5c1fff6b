/*
 * Loads images for an applet by resolving path plus file name against the applet's code base,
 * which is read once at construction.
 */
package zalvaTo.gUI.view.img;

import java.applet.Applet;
import java.awt.Image;
import java.net.URL;

public class AppletImageLoader extends AbstractImageLoader {
 private Applet applet;
 private URL codeBase;

 public AppletImageLoader(Applet applet) {
  this(applet,"");
 }

 public AppletImageLoader(Applet applet, String path) {
  super(path);
  this.applet=applet;
  codeBase=applet.getCodeBase();
 }

 public Image getImage(String filename) {
  // Prints the full location to standard output before asking the applet for the image.
  System.out.println(codeBase+path+filename);
  return applet.getImage(codeBase, path+filename);
 }
}
