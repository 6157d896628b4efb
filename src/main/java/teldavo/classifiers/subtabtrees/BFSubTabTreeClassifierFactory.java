package teldavo.classifiers.subtabtrees;

/**
 * multiklasyfikator z wykorzystaniem klasyfikatorów bazowych uczony na
 * różnych podtabelach. Metoda klasyfikująca
 * klasyfikuje obiekt wieloma klasyfikatorami w ramach każdego ze zbiorów
 * i dokonuje finalnej agregacji wyników miarą fuzzy.
 */
public class BFSubTabTreeClassifierFactory extends teldavo.core.AFactory {

    public BFSubTabTreeClassifierFactory() {
    }

    @Override
    public teldavo.core.AMiningObject create() {
        // This returns a new classifier with null arrays. build creates the noSubTables by four
        // grid of kNN classifiers.
        return new BFSubTabTreeClassifier();
    }
}
