/*
 * Factory whose create returns a new, unbuilt BClassicDiscretTreeClassifier each time.
 */
package teldavo.classifiers.classicdiscrettree;

import teldavo.core.AFactory;
import teldavo.core.AMiningObject;

public class BClassicDiscretTreeClassifierFactory extends AFactory {

    @Override
    public AMiningObject create() {
        return new BClassicDiscretTreeClassifier();
    }

}
