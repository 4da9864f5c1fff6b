/*
 * Static registry of the cursors for selection, zoom, move, crosshair and default, each
 * replaceable through its setter. Setup happens when the class loads: the static SINGLETON field
 * runs the private constructor, which gets the default toolkit and fills in the cursors, so every
 * static method sees them set.
 */
package zalvaTo.gUI.view.utils;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;

public class CursorManager {
 private static Cursor
  SELECTION=null,
  ADD_SELECTION=null,
  REMOVE_SELECTION=null,
  ZOOM=null,
  MOVE=null,
  CROSS=null,
  DEFAULT=null;

 /**
  * This field must stay after the cursor fields. Static initialisers run in textual order, so if
  * it came earlier, the later =null initialisers would overwrite the constructor's cursors.
  */
 private static CursorManager SINGLETON=new CursorManager();
 private static Toolkit tk;

 private CursorManager() {
  tk=Toolkit.getDefaultToolkit();

  // EN REALIDAD FALTARAN ALGO M??S ELABORADO
  // LO DE PONER EL DEFAULT ES LA COSA M??S F??CIL!
  MOVE = new Cursor(Cursor.MOVE_CURSOR);
  CROSS = new Cursor(Cursor.CROSSHAIR_CURSOR);
  // Selection, add, remove, zoom and default all start out sharing this one default-cursor
  // instance.
  Cursor c=new Cursor(Cursor.DEFAULT_CURSOR);
  REMOVE_SELECTION=c;
  ADD_SELECTION=c;
  SELECTION=c;
  ZOOM=c;
  DEFAULT=c;
 }

 public static Cursor createCursor(String name, Image image) {
  // The hot spot is the image's top-left corner.
  return tk.createCustomCursor(image,new Point(0,0),name);
 }

 public static Cursor createCursor(String name, Image image, int hotX, int hotY) {
  return tk.createCustomCursor(image,new Point(hotX,hotY),name);
 }

 public static Dimension getCursorSize() {
  return tk.getBestCursorSize(64, 64);
 }

 public static Cursor getCrossCursor() {
  return CROSS;
 }

 public static void setCrossCursor(Cursor c) {
  CROSS=c;
 }

 public static Cursor getMoveCursor() {
  return MOVE;
 }

 public static void setMoveCursor(Cursor c) {
  MOVE=c;
 }

 public static Cursor getSelectionCursor() {
  return SELECTION;
 }

 public static void setSelectionCursor(Cursor c) {
  SELECTION=c;
 }

 public static Cursor getAddSelectionCursor() {
  return ADD_SELECTION;
 }

 public static void setAddSelectionCursor(Cursor c) {
  ADD_SELECTION=c;
 }

 public static Cursor getRemoveSelectionCursor() {
  return REMOVE_SELECTION;
 }

 public static void setRemoveSelectionCursor(Cursor c) {
  REMOVE_SELECTION=c;
 }

 public static Cursor getZoomCursor() {
  return ZOOM;
 }

 public static void setZoomCursor(Cursor c) {
  ZOOM=c;
 }

 public static Cursor getDefaultCursor() {
  return DEFAULT;
 }

 public static void setDefaultCursor(Cursor c) {
  DEFAULT=c;
 }
}
