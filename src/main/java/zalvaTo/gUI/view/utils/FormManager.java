package zalvaTo.gUI.view.utils;

import java.util.Hashtable;

import zalvaTo.gUI.view.forms.Form;

/**
 * Static registry of forms by key; a key holds one form at a time. Hashtable throws
 * NullPointerException on a null key or form.
 */
public class FormManager
{
    private static Hashtable elements;


    /**
     * Building this instance runs the constructor that creates the table; without it every static
     * method fails on a null table.
     */
    private static FormManager SINGLETON = new FormManager();

    private FormManager() 
    {
        elements=new Hashtable<>();
    }

    public static Form add(Object key, Form f) // add() will be used to fill the storage
    {
        Form old= (Form) elements.get(key);
        elements.put(key,f);
        return old;

    }

    public static Form getForm(Object key) // getForm() will be used in runtime
    {
       return (Form) elements.get(key);
    }
}
