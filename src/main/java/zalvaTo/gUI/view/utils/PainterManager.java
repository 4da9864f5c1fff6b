package zalvaTo.gUI.view.utils;

import java.util.Hashtable;

import zalvaTo.gUI.view.Painter;

public class PainterManager
{
    private static Hashtable elements;


    /**
     * Building this instance creates the table that the static methods use.
     */
    private static PainterManager SINGLETON = new PainterManager();

    private PainterManager()
    {
        elements=new Hashtable<>();
    }

    /**
     * add() replaces any painter under the key and returns the previous one, or null. Hashtable
     * rejects null keys and painters.
     */
    public static Painter add(Object key, Painter p) // add() will be used to fill the storage
    {
        Painter old= (Painter) elements.get(key);
        elements.put(key,p);
        return old;

    }

    public static Painter getPainter(Object key) // getPainter() will be used in runtime
    {
       return (Painter) elements.get(key);
    }
}
