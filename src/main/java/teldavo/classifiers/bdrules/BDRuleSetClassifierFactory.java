/*
 * Creates BDRuleSetClassifier instances; the settings class names this factory by its qualified
 * class name.
 */
package teldavo.classifiers.bdrules;

import teldavo.core.AFactory;
import teldavo.core.AMiningObject;

public class BDRuleSetClassifierFactory extends AFactory {

    @Override
    public AMiningObject create() {
        // Each call returns a new classifier with an empty rule list, which build fills.
        return new BDRuleSetClassifier();
    }
}
