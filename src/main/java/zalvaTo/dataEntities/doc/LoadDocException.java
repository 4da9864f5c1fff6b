package zalvaTo.dataEntities.doc;

import java.io.IOException;

public class LoadDocException extends IOException
{
    /**
     * Constructor vacï¿½o.
     */
    public LoadDocException()
    {
    }

    /**
     * Keeps only the message of the wrapped exception. Its type and stack trace are dropped, and
     * the message may be null.
     */
    public LoadDocException(Exception ex)
    {
        super(ex.getMessage());
    }

    /**
     * Inicializa la instancia con un string de descripciï¿½n del tipo de error.
     * @param gripe String con la descripciï¿½n del error.
     */
    public LoadDocException(String gripe)
    {
        super(gripe);
    }
}
