/*
 * Holds what BClassicDiscretTreeClassifier.build needs: a pruning parameter and a report, plus the
 * name of the factory class that creates the classifier.
 */
package teldavo.classifiers.classicdiscrettree;

import teldavo.core.ASettings;
import teldavo.core.TeldaVoUnsupportedFeatureException;
import teldavo.reports.BReport;

public class BClassicDiscretTreeClassifierSettings implements ASettings {

    /**
     * Full class name of BClassicDiscretTreeClassifierFactory; getClassFactoryName returns it so
     * that a factory can be created by name.
     */
    protected String classifierFactoryClassName = "teldavo.classifiers.classicdiscrettree.BClassicDiscretTreeClassifierFactory";

    /**
     * Randomly partition when doing cross-validation.
     */
    protected boolean randomPartitionCV = true;

    private BReport report;
    private double pruningParam;


    public BClassicDiscretTreeClassifierSettings(double pruningParam, BReport report)
    {
        this.pruningParam = pruningParam;
        this.report = report;
    }

    public BClassicDiscretTreeClassifierSettings(BReport report)
    {
        // When no pruning value is given, the default is 1.0.
        this(1.0, report);
    }

    @Override
    public boolean verify()
    {
        // Only a positive pruning parameter passes, e.g. 0.95 is accepted and 0 is rejected.
        if(pruningParam <= 0)
            return false;

        return true;
    }

    @Override
    public String getClassFactoryName()
    {
        return this.classifierFactoryClassName;
    }

    public boolean isRandomPartitionCV()
    {
        return this.randomPartitionCV;
    }

    public double getPruningParam()
    {
        return this.pruningParam;
    }

    public BReport geReport()
    {
        return this.report;
    }

    @Override
    public String getPrimaryDecClassName() {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }
}
