/*
 * Holds the regression tree classifier's parameters: maximal leaf size, antyregression flag and
 * report, plus the fully qualified factory class name that AFactory.createFactory resolves. All
 * values are set once in the constructor and read only through getters. verify returns true for
 * any values, including a zero or negative leaf size.
 */
package teldavo.classifiers.bregressiontree;

import teldavo.core.ASettings;
import teldavo.core.TeldaVoUnsupportedFeatureException;
import teldavo.reports.BReport;

public class BRegressionTreeClassifierSettings implements ASettings {    

    protected String classifierFactoryClassName;
    private BReport report;
    private int maximalLeafSize;
    private boolean antyregression = false;
    
    public BRegressionTreeClassifierSettings( int maximalLeafSize,
                                              boolean antyregression, 
                                              BReport report ) { 
        // Must match the factory's package and class exactly, because the classifier is created
        // from this string.
        classifierFactoryClassName = 
                    "teldavo.classifiers.bregressiontree.BRegressionTreeClassifierFactory";
        this.maximalLeafSize = maximalLeafSize;
        this.antyregression = antyregression;
        this.report = report;
    }


    @Override
    public boolean verify( ) {
        return true;
    }
 
    @Override
    public String getClassFactoryName( ) {
        return classifierFactoryClassName;
    }

    
    /**
     * The getter name is geReport, and build calls it under that name.
     */
    public BReport geReport( ) {
        return report;
    }

    
    public int getMaximalLeafSize( ) {
        return maximalLeafSize;
    }

    @Override
    public String getPrimaryDecClassName( ) {
        throw new TeldaVoUnsupportedFeatureException( "Not implemented yet." );
    }

    
    public boolean isAntyregression( ) {
        return antyregression;
    }

}
