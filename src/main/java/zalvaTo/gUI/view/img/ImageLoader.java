/*
 * Loads images through the default toolkit: without a class base, path plus file name is used as a
 * file name; with one, it is looked up as a class resource.
 */
package zalvaTo.gUI.view.img;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public class ImageLoader extends AbstractImageLoader {
 private Toolkit tk;
 private Class classBase;

 public ImageLoader() {
  this("");
 }

 public ImageLoader(String path) {
  this(null,path);
 }

 public ImageLoader(Class classBase, String path) {
  super(path);
  tk=Toolkit.getDefaultToolkit();
  this.classBase=classBase;
 }

 public void setClassBase(Class classBase) {
  this.classBase=classBase;
 }

 public Image getImage(String filename) {
  if (classBase==null)
   return tk.getImage(path+filename);
  else {
   URL url=classBase.getResource(path+filename);
   // getResource gives null for a missing resource, so the caller receives null rather than an
   // exception.
   if (url!=null)
    return tk.getImage(url);
  }
  return null;
 }
}
