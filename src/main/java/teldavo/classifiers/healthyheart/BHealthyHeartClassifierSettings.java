/*
 * Holds the options that BHealthyHeartClassifier.build reads after casting its settings to this
 * type. The pruning parameter and the report are passed unchanged to each of the three tree
 * builds. getClassFactoryName returns the fully qualified name of BHealthyHeartClassifierFactory,
 * which creates the classifier.
 */
package teldavo.classifiers.healthyheart;

import teldavo.core.ASettings;
import teldavo.core.TeldaVoUnsupportedFeatureException;
import teldavo.reports.BReport;

public class BHealthyHeartClassifierSettings implements ASettings 
{
    /**
     * Fully qualified class name returned by getClassFactoryName; it has to change along with the
     * factory's package or class name.
     */
    protected String classifierFactoryClassName =
        "teldavo.classifiers.healthyheart.BHealthyHeartClassifierFactory";

    private boolean randomPartitionCV;
    private boolean useHolterAttributes;
    private double pruningParam;
    private BReport report;
    
    public BHealthyHeartClassifierSettings(double pruningParam, boolean useHolterAttributes, BReport report)
    {
        this.pruningParam = pruningParam;
        this.useHolterAttributes = useHolterAttributes;
        this.report = report;
        this.randomPartitionCV = true;
    }

    public boolean isUseHolterAttributes()
    {
        return useHolterAttributes;
    }

    public void setUseHolterAttributes(boolean useHolterAttributes)
    {
        this.useHolterAttributes = useHolterAttributes;
    }

    public double getPruningParam()
    {
        return pruningParam;
    }

    public void setPruningParam(double pruningParam)
    {
        this.pruningParam = pruningParam;
    }

    public BReport getReport()
    {
        return report;
    }

    public void setReport(BReport report)
    {
        this.report = report;
    }
    
    /**
     * Performs no checks, so any values, including a null report, pass.
     */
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

    @Override
    public String getPrimaryDecClassName() 
    {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");	
    }
}
