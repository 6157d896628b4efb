/*
 * Carries the values BFuzzyGeneticClassifier.build reads: the primary decision class, the Monte
 * Carlo iteration count, the fuzzy measure index and the missing parameter. verify accepts every
 * combination, so unset fields reach build as null or 0.
 */
package teldavo.classifiers.fuzzygenetic;

import teldavo.core.ASettings;

public class BFuzzyGeneticClassifierSettings implements ASettings {

    /**
     * Returned by getClassFactoryName as a plain string, so renaming or moving the factory class
     * does not update it.
     */
    protected String classifierFactoryClassName = "teldavo.classifiers.fuzzygenetic.BFuzzyGeneticClassifierFactory";
    private String primaryDecClassName;
    /**
     * Forwarded to the inner fuzzy classifier's settings, not to the Monte Carlo search.
     */
    private int noMonteCarloIteration;
    private int fuzzyMeasureIndex;
    /**
     * Passed to MonteCarlo.makeSearching; the demo uses 0.3.
     */
    private double missingParam;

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

    public double getMissingParam() {
        return missingParam;
    }

    public void setMissingParam(double missingParam) {
        this.missingParam = missingParam;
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
