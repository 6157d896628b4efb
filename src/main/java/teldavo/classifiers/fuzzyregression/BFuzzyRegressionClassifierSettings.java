/*
 * Carries the primary decision class and fuzzy measure index that BFuzzyRegressionClassifier.build
 * reads, plus the factory name.
 */
package teldavo.classifiers.fuzzyregression;

import teldavo.core.ASettings;

public class BFuzzyRegressionClassifierSettings implements ASettings {

    /**
     * A plain string, so renaming or moving the factory class does not update it.
     */
    protected String classifierFactoryClassName = "teldavo.classifiers.fuzzyregression.BFuzzyRegressionClassifierFactory";
    private String primaryDecClassName;
    private int fuzzyMeasureIndex;

    @Override
    public String getPrimaryDecClassName() {
        return primaryDecClassName;
    }

    public void setPrimaryDecClassName(String primaryDecClassName) {
        this.primaryDecClassName = primaryDecClassName;
    }

    /**
     * @return the fuzzyMeasureIndex
     */
    public int getFuzzyMeasureIndex() {
        return fuzzyMeasureIndex;
    }

    /**
     * @param fuzzyMeasureIndex the fuzzyMeasureIndex to set
     */
    public void setFuzzyMeasureIndex(int fuzzyMeasureIndex) {
        this.fuzzyMeasureIndex = fuzzyMeasureIndex;
    }

    @Override
    public boolean verify() {
        return true;
    }

    @Override
    public String getClassFactoryName() {
        return classifierFactoryClassName;
    }
}
