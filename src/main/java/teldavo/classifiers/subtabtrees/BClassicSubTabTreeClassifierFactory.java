package teldavo.classifiers.subtabtrees;

/**
 * tradycyjny multiklasyfikator z wykorzystaniem klasyfikatorów bazowych uczony
 * na różnych podtabelach
 */
public class BClassicSubTabTreeClassifierFactory extends teldavo.core.AFactory {

    public BClassicSubTabTreeClassifierFactory() {
    }

    @Override
    public teldavo.core.AMiningObject create() {
        // This returns a new classifier whose arrays stay null until build is called.
        return new BClassicSubTabTreeClassifier();
    }
}
