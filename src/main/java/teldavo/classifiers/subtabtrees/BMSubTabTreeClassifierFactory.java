package teldavo.classifiers.subtabtrees;

import teldavo.core.AFactory;
import teldavo.core.AMiningObject;

/**
 * This class is a factory of BMSubTabTreeClassifier objects.
 */
public class BMSubTabTreeClassifierFactory extends AFactory {

    /** Creates a factory. */
    public BMSubTabTreeClassifierFactory() {
    }

    /** Creates a BMSubTabTreeClassifier object. */
    public AMiningObject create() {
        // Each call returns a new, unbuilt classifier, and build must run before it can classify.
        return new BMSubTabTreeClassifier();
    }
}
