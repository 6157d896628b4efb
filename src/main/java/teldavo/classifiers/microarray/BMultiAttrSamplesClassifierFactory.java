/*
 * Each call to create returns a new, untrained BMultiAttrSamplesClassifier.
 */
package teldavo.classifiers.microarray;

import teldavo.core.AFactory;
import teldavo.core.AMiningObject;

public class BMultiAttrSamplesClassifierFactory extends AFactory {

    @Override
    public AMiningObject create() {
        return new BMultiAttrSamplesClassifier();
    }
}
