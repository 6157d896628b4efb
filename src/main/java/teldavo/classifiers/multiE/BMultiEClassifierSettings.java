/*
 * Carries the settings BMultiEClassifier reads in build: the aggregation threshold eValue, the
 * measure index and the primary decision class name, which build copies into every member's
 * settings. It also carries the factory class name that getClassFactoryName reports for creating
 * the classifier by name.
 */
package teldavo.classifiers.multiE;

import teldavo.core.ASettings;

public class BMultiEClassifierSettings implements ASettings
{
    //
    protected String classifierFactoryClassName = "teldavo.classifiers.multiE.BMultiEClassifierFactory";
    //
    private String primaryDecClassName; // Nazwa atrybutu decyzyjnego, ktory przewidujemy
    private String secondaryDecClassName; // Nazwa dodatkowego atrybutu decyzyjnego
    //
    private double eValue;
    private int measure;
    //
    public BMultiEClassifierSettings(double eValue, int measure)
    {
        // measure selects the rule in EAggregationMesures.fuzzyUMeasure (1, 2 or 3). The primary
        // class name stays null until setPrimaryDecClassName is called, and build passes it on
        // unchanged.
        this.eValue = eValue;
        this.measure = measure;
    }

    //
    public double getEValue()
    {
        return eValue;
    }

    public int getMeasure()
    {
        return measure;
    }

    //
    @Override
    public String getPrimaryDecClassName()
    {
        return primaryDecClassName;
    }

    public void setPrimaryDecClassName(String primaryDecClassName)
    {
        this.primaryDecClassName = primaryDecClassName;
    }

    public String getSecondaryDecClassName()
    {
        return secondaryDecClassName;
    }

    public void setSecondaryDecClassName(String secondaryDecClassName)
    {
        this.secondaryDecClassName = secondaryDecClassName;
    }

    //
    @Override
    public boolean verify()
    {
        // Accepts any values. A measure other than 1, 2 or 3 surfaces only at scoring time, as an
        // IllegalArgumentException from fuzzyUMeasure.
        return true;
    }

    @Override
    public String getClassFactoryName()
    {
        return classifierFactoryClassName;
    }
}
