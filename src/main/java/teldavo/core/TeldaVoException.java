package teldavo.core;

/**
 * TeldaVoException
 */
public class TeldaVoException extends Exception {

    /** Creates a new instance of teldavo.core.TeldaVoException */
    public TeldaVoException() {
    }

    /**
     *Constructs an instance of <code>teldavo.core.TeldaVoException</code> with the specified detail message.
     *@param errorMessage the detail message.
     */
    public TeldaVoException(String errorMessage) {
        // Checked, and only a message is kept, because these constructors take no cause.
        super( errorMessage );
    }

}
