package teldavo.core;

/**
 * A Common Object Data Mining There is some abstract interfaces for algorithms and
 * data structures.
 *
 * AFactory is a creator of all muning objects.
 */
public abstract class AFactory {

    /** Create a mining object. */
    public abstract AMiningObject create();

    /** Creates a factory for mining objects. */
    public static AFactory createFactory( final String className ) throws teldavo.core.TeldaVoException {
        Class locClass;

        try {
            // The class needs a public no-argument constructor, and newInstance rethrows anything
            // that constructor throws, even checked exceptions.
            locClass = Class.forName( className );
            return (AFactory) locClass.newInstance();
        } catch( java.lang.ClassNotFoundException cnfe ) {
            // A missing class becomes the unchecked unsupported-feature exception. Every other
            // failure, including a class that is not an AFactory, becomes TeldaVoException with
            // only the message kept.
            throw new teldavo.core.TeldaVoUnsupportedFeatureException( cnfe.getMessage() );
        } catch( Exception e ) {
            throw new teldavo.core.TeldaVoException( e.getMessage() );
        }
    }

}
