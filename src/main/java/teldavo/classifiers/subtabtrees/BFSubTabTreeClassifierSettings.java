package teldavo.classifiers.subtabtrees;

/**
 * These settings are read by BFSubTabTreeClassifier.build. The four k values are fixed there, not
 * here.
 */
public class BFSubTabTreeClassifierSettings implements teldavo.core.ASettings {

    /**
     * getClassFactoryName returns this value, so it must match the factory's fully qualified class
     * name.
     */
    protected String classifierFactoryClassName="teldavo.classifiers.subtabtrees.BFSubTabTreeClassifierFactory";
    private String primaryDecClassName;
    /**
     * This is the number of subtable rows, each holding four kNN classifiers. The total number of
     * base classifiers is four times this value.
     */
    private int noSubTables;
    /**
     * This index is passed unchanged to AggregationMesures.fuzzyMeasure in both classify methods.
     */
    private int fuzzyMeasureIndex;
    /**
     * This value is passed unchanged to splitTable, and every subtable uses the same value.
     */
    private double subTablePercent;

    public BFSubTabTreeClassifierSettings() {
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
    public int getNoSubTables() {
        return noSubTables;
    }

    /**
     * Ustawia wybrany parametr indukcji multiklasyfikatora
     * @param noSubTables - wybrany parametr indukcji multiklasyfikatora
     */
    public void setNoSubTables(int noSubTables) {
        this.noSubTables = noSubTables;
    }

    /**
     * Zwraca wybrany parametr indukcji multiklasyfikatora
     * @return wybrany parametr indukcji multiklasyfikatora
     */
    public double getSubTablePercent() {
        return subTablePercent;
    }

    /**
     * Ustawia wybrany parametr indukcji multiklasyfikatora
     * @param subTablePercent - wybrany parametr indukcji multiklasyfikatora
     */
    public void setSubTablePercent(double subTablePercent) {
        this.subTablePercent = subTablePercent;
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
        // No values are checked, so a zero or negative subtable count is noticed only later.
        return true;//no pre-conditions
    }

    @Override
    public String getClassFactoryName() {
        return classifierFactoryClassName;
    }

}
