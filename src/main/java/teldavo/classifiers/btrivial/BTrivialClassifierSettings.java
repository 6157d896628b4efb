/*
 * Settings for the trivial classifier. It has no parameters, only the fully qualified factory
 * class name set in the constructor. verify always returns true.
 */
package teldavo.classifiers.btrivial;

import teldavo.core.ASettings;
import teldavo.core.TeldaVoUnsupportedFeatureException;

public class BTrivialClassifierSettings implements ASettings {    

    /**
     * The only state. It is protected, so a subclass can reassign it.
     */
    protected String classifierFactoryClassName;
    
    public BTrivialClassifierSettings(  ) { 
        this.classifierFactoryClassName = 
                    "teldavo.classifiers.btrivial.BTrivialClassifierFactory";

    }


    @Override
    public boolean verify( ) {
        return true;
    }
 
    @Override
    public String getClassFactoryName( ) {
        return classifierFactoryClassName;
    }

    @Override
    public String getPrimaryDecClassName( ) {
        throw new TeldaVoUnsupportedFeatureException( "Not implemented yet." );
    }

}
