package teldavo.classifiers.knnregression;

import teldavo.core.AFactory;
import teldavo.core.AMiningObject;

/**
 * AFactory.createFactory instantiates this class by name. Each create call returns a new, unbuilt
 * BKnnRegression.
 */
public class BKnnRegressionFactory extends AFactory {
    @Override
    public AMiningObject create( ) {
        return new BKnnRegression( );
    }
}
