/*
 * Returns a new, unbuilt BHealthyHeartClassifier on each create call; the classifier's settings
 * name this factory.
 */
package teldavo.classifiers.healthyheart;

import teldavo.core.AFactory;
import teldavo.core.AMiningObject;

public class BHealthyHeartClassifierFactory extends AFactory
{
    @Override
    public AMiningObject create() 
    {
        return new BHealthyHeartClassifier();
    }

}
