package teldavo.core;

/**
 * TeldaVoUnsupportedFeatureException is thrown for unsupported features.
 */
public class TeldaVoUnsupportedFeatureException extends UnsupportedOperationException {

    /**
     * Constructs an instance of <code>teldavo.core.TeldaVoUnsupportedFeatureException</code>
     * with the specified detail message.
     * @param errorMessage the detail message.
     */
    public TeldaVoUnsupportedFeatureException( String errorMessage ) {
        // Unchecked, so it can be thrown from methods whose throws clause lists only IOException
        // or TeldaVoException.
        super( errorMessage );
    }

}
