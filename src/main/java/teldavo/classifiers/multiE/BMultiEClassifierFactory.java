/*
 * Factory whose create returns a new BMultiEClassifier on every call.
 */
package teldavo.classifiers.multiE;

import teldavo.core.AFactory;
import teldavo.core.AMiningObject;

public class BMultiEClassifierFactory extends AFactory
{
    @Override
    public AMiningObject create()
    {
        return new BMultiEClassifier();
    }
}
