/*
 * Carries the three values that BFuzzyClassifier.build reads: the primary decision class name, the
 * Monte Carlo iteration count and the fuzzy measure index. It also carries the name of the factory
 * that creates the classifier. verify accepts any values, so an unset count of 0 or an unsupported
 * index only shows up at classification time.
 */
package teldavo.classifiers.fuzzy;

import teldavo.core.ASettings;

public class BFuzzyClassifierSettings implements ASettings {

    protected String classifierFactoryClassName = "teldavo.classifiers.fuzzy.BFuzzyClassifierFactory";

    private String primaryDecClassName;

    private int noMonteCarloIteration;

    /**
     * Valid values are 1 to 8 as dispatched by AggregationMesures.fuzzyMeasure; 7 and 8 also need
     * the shared weights.
     */
    private int fuzzyMeasureIndex;

    @Override
    public String getPrimaryDecClassName() {
        return primaryDecClassName;
    }

    public void setPrimaryDecClassName(String primaryDecClassName) {
        this.primaryDecClassName = primaryDecClassName;
    }

    public int getNoMonteCarloIteration() {
        return noMonteCarloIteration;
    }

    public void setNoMonteCarloIteration(int noMonteCarloIteration) {
        this.noMonteCarloIteration = noMonteCarloIteration;
    }

    public int getFuzzyMeasureIndex() {
        return fuzzyMeasureIndex;
    }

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
