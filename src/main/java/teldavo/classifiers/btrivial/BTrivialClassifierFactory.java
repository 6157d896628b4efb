/*
 * Factory whose create returns a new BTrivialClassifier on every call.
 */
package teldavo.classifiers.btrivial;

import teldavo.core.AFactory;
import teldavo.core.AMiningObject;

public class BTrivialClassifierFactory extends AFactory {
    @Override
    public AMiningObject create( ) {
        return new BTrivialClassifier( );
    }
}
