/*
 * Each call to create returns a new BMultiClassifier with its members already inserted.
 */
package teldavo.classifiers.multi;

import teldavo.core.AFactory;
import teldavo.core.AMiningObject;

public class BMultiClassifierFactory extends AFactory {

    public AMiningObject create() {
        return new BMultiClassifier();
    }
}
