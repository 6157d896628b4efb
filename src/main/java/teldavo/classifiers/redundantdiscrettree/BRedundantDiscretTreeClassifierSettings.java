/*
 * Settings for BRedundantDiscretTreeClassifier that chiefly name its factory class. verify accepts
 * every instance, and randomPartitionCV starts true with no setter, so only subclasses can change
 * it.
 */
package teldavo.classifiers.redundantdiscrettree;

import teldavo.core.ASettings;
import teldavo.core.TeldaVoUnsupportedFeatureException;

public class BRedundantDiscretTreeClassifierSettings implements ASettings
{
    //
    protected String classifierFactoryClassName = "teldavo.classifiers.redundantdiscrettree.BRedundantDiscretTreeClassifierFactory";
    protected boolean randomPartitionCV = true;
    //
    @Override
    public boolean verify()
    {
        return true;
    }

    @Override
    public String getClassFactoryName()
    {
        return classifierFactoryClassName;
    }
    
    public boolean isRandomPartitionCV()
    {
        return randomPartitionCV;
    }

    @Override
    public String getPrimaryDecClassName()
    {
        // Asking these settings for a primary decision class throws;
        // BRedundantDiscretTreeClassifier.build never asks for it.
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }
}
