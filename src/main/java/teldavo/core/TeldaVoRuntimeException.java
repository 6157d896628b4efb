package teldavo.core;

/**
 * teldavo.core.TeldaVoRuntimeException is a runtime exception
 */

public class TeldaVoRuntimeException extends IllegalStateException {

    /**
     * Creates an instance of <code>teldavo.core.TeldaVoRuntimeException</code>.
     */
    public TeldaVoRuntimeException() {
    }

    /**
     * Constructs an instance of <code>teldavo.core.TeldaVoRuntimeException</code>
     * with the specified detail message.
     * @param errorMessage the detail message.
     */
    public TeldaVoRuntimeException(String errorMessage) {
        // Unchecked and a subtype of IllegalStateException, so handlers for IllegalStateException
        // also catch it.
        super( errorMessage );
    }

}
