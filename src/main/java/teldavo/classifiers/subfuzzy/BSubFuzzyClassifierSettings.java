package teldavo.classifiers.subfuzzy;

/**
 * These settings are read by BSubFuzzyClassifier.build. The classifier count is not set here,
 * because the classifier fixes it at 15.
 */
public class BSubFuzzyClassifierSettings implements teldavo.core.ASettings {

    /**
     * getClassFactoryName returns this value, so it must match the factory's fully qualified class
     * name.
     */
    protected String classifierFactoryClassName="teldavo.classifiers.subfuzzy.BSubFuzzyClassifierFactory";
    private String primaryDecClassName;
    /**
     * This is the number of random completions tried for each classified record. A value of zero
     * or less skips the Monte Carlo loop.
     */
    private int noMonteCarloIteration;
    /**
     * This index is passed unchanged to AggregationMesures.fuzzyMeasure.
     */
    private int fuzzyMeasureIndex;

    public BSubFuzzyClassifierSettings() {
    }

    @Override
    public String getPrimaryDecClassName() {
        return primaryDecClassName;
    }

    /**
     * Ustawia nazwę wybranej klasy decyzyjnej
     * @param value - wartość nazwy wybranej klasy decyzyjnej
     */
    public void setPrimaryDecClassName(String value) {
        this.primaryDecClassName = value;
    }

    /**
     * Zwraca wybrany parametr indukcji multiklasyfikatora
     * @return wybrany parametr indukcji multiklasyfikatora
     */
    public int getNoMonteCarloIteration() {
        return noMonteCarloIteration;
    }

    /**
     * Ustawia wybrany parametr indukcji multiklasyfikatora
     * @param noMonteCarloIteration - wybrany parametr indukcji multiklasyfikatora
     */
    public void setNoMonteCarloIteration(int noMonteCarloIteration) {
        this.noMonteCarloIteration = noMonteCarloIteration;
    }

    /**
     * Zwraca wybrany parametr indukcji multiklasyfikatora
     * @return wybrany parametr indukcji multiklasyfikatora
     */
    public int getFuzzyMeasureIndex() {
        return fuzzyMeasureIndex;
    }

    /**
     * Ustawia wybrany parametr indukcji multiklasyfikatora
     * @param fuzzyMeasureIndex - wybrany parametr indukcji multiklasyfikatora
     */
    public void setFuzzyMeasureIndex(int fuzzyMeasureIndex) {
        this.fuzzyMeasureIndex = fuzzyMeasureIndex;
    }

    @Override
    public boolean verify() {
        // No values are checked, so a bad count or measure index shows up only during build or
        // classification.
        return true;//no pre-conditions
    }

    @Override
    public String getClassFactoryName() {
        return classifierFactoryClassName;
    }

}
