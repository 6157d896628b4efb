/*
 * Supplies a new, unbuilt BFuzzyClassifier on every create call.
 */
package teldavo.classifiers.fuzzy;

import teldavo.core.AFactory;
import teldavo.core.AMiningObject;

public class BFuzzyClassifierFactory extends AFactory {

    @Override
    public AMiningObject create() {
        return new BFuzzyClassifier();
    }
}
