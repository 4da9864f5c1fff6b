/*
 * Static key-to-dialog registry created when the class loads. add replaces the dialog for a key
 * and returns the previous one, or null. Hashtable rejects null keys and values with
 * NullPointerException.
 */
package zalvaTo.gUI.view.utils;

import java.util.Hashtable;

import javax.swing.JDialog;

public class DialogManager {

 private static Hashtable elements;
 private static DialogManager SINGLETON=new DialogManager();

 private DialogManager() {
  elements=new Hashtable();
 }

 public static JDialog add(Object key, JDialog d) {
  JDialog old=(JDialog)elements.get(key);
  elements.put(key,d);
  return old;
 }

 public static JDialog getDialog(Object key) {
  return (JDialog)elements.get(key);
 }
}
