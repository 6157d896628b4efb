package teldavo.classifiers.knnregression;

import teldavo.core.ASettings;
import teldavo.core.TeldaVoUnsupportedFeatureException;

/**
 * Carries k, the number of nearest training records that BKnnRegression.regression averages.
 */
public class BKnnRegressionSettings implements ASettings {

    protected String classifierFactoryClassName;
    private int k;

    public BKnnRegressionSettings( int k ) {
        // Must equal the fully qualified name of BKnnRegressionFactory, because the factory is
        // looked up by this string.
        classifierFactoryClassName = "teldavo.classifiers.knnregression.BKnnRegressionFactory";
        this.k = k;
    }

    @Override
    public boolean verify( ) {
        return true;
    }

    @Override
    public String getClassFactoryName( ) {
        return classifierFactoryClassName;
    }

    public int getK( ) {
        return k;
    }

    @Override
    public String getPrimaryDecClassName( ) {
        throw new TeldaVoUnsupportedFeatureException( "Not implemented yet." );
    }
}
