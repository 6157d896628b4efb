/*
 * Creates new BFuzzyRegressionClassifier instances on each create call.
 */
package teldavo.classifiers.fuzzyregression;

import teldavo.core.AFactory;
import teldavo.core.AMiningObject;

public class BFuzzyRegressionClassifierFactory extends AFactory {

    @Override
    public AMiningObject create() {
        return new BFuzzyRegressionClassifier();
    }
}
