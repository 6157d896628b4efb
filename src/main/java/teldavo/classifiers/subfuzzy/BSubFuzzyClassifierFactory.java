package teldavo.classifiers.subfuzzy;

/**
 * zaindukowany multiklasyfikator uczony za pomocą listy różnych klasyfikatorów
 * bazowych na różnych podtabelach i dokonujący agregacji wyników za pomoca
 * wybranej miary fuzzy.
 */
public class BSubFuzzyClassifierFactory extends teldavo.core.AFactory {

    public BSubFuzzyClassifierFactory() {
    }

    @Override
    public teldavo.core.AMiningObject create() {
        // Each call returns a new, unbuilt classifier with its fifteen base classifiers already
        // inserted.
        return new BSubFuzzyClassifier();
    }
}
