/*
 * Returns a new, untrained BWekaClassifier every time the framework asks for one.
 */
package teldavo.classifiers.bweka;

import teldavo.core.AFactory;
import teldavo.core.AMiningObject;

public class BWekaClassifierFactory extends AFactory {

    @Override
    public AMiningObject create() {
        return new BWekaClassifier();
    }

}
