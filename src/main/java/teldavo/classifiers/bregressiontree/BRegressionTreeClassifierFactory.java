/*
 * Factory whose create returns a new BRegressionTreeClassifier on every call.
 */
package teldavo.classifiers.bregressiontree;

import teldavo.core.AFactory;
import teldavo.core.AMiningObject;

public class BRegressionTreeClassifierFactory extends AFactory {
    @Override
    public AMiningObject create( ) {
        return new BRegressionTreeClassifier( );
    }
}
