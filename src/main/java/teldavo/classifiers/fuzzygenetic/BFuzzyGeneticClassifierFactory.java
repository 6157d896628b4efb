/*
 * Creates new, untrained BFuzzyGeneticClassifier instances on each create call.
 */
package teldavo.classifiers.fuzzygenetic;

import teldavo.core.AFactory;
import teldavo.core.AMiningObject;

public class BFuzzyGeneticClassifierFactory extends AFactory {

    @Override
    public AMiningObject create() {
        return new BFuzzyGeneticClassifier();
    }
}
