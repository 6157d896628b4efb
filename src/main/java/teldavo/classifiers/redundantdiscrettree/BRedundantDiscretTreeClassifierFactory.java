/*
 * Factory whose create returns a new BRedundantDiscretTreeClassifier on each call.
 */
package teldavo.classifiers.redundantdiscrettree;

import teldavo.core.AFactory;
import teldavo.core.AMiningObject;

public class BRedundantDiscretTreeClassifierFactory extends AFactory
{
    @Override
    public AMiningObject create()
    {
        return new BRedundantDiscretTreeClassifier();
    }
}
