package teldavo.classifiers.subtabtrees;

/**
 * These settings are read by BClassicSubTabTreeClassifier.build, which fixes the base learner to
 * kNN.
 */
public class BClassicSubTabTreeClassifierSettings implements teldavo.core.ASettings {

    /**
     * getClassFactoryName returns this value, so it must match the factory's fully qualified class
     * name.
     */
    protected String classifierFactoryClassName="teldavo.classifiers.subtabtrees.BClassicSubTabTreeClassifierFactory";
    private String primaryDecClassName;
    /**
     * This is both the number of subtables and the number of kNN base classifiers, one per
     * subtable. A negative value makes build throw.
     */
    private int noClassifiers;
    /**
     * This k is passed to setNoNN, and every base classifier shares it.
     */
    private int kParam;
    /**
     * This value is passed unchanged to splitTable for each subtable, and it is the same for all
     * of them.
     */
    private double subTablePercent;

    public BClassicSubTabTreeClassifierSettings() {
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
    public int getNoClassifiers() {
        return noClassifiers;
    }

    /**
     * Ustawia wybrany parametr indukcji multiklasyfikatora
     * @param noClassifiers - wybrany parametr indukcji multiklasyfikatora
     */
    public void setNoClassifiers(int noClassifiers) {
        this.noClassifiers = noClassifiers;
    }

    /**
     * Zwraca wybrany parametr indukcji multiklasyfikatora
     * @return wybrany parametr indukcji multiklasyfikatora
     */
    public int getKParam() {
        return kParam;
    }

    /**
     * Ustawia wybrany parametr indukcji multiklasyfikatora
     * @param kParam - wybrany parametr indukcji multiklasyfikatora
     */
    public void setKParam(int kParam) {
        this.kParam = kParam;
    }

    @Override
    public boolean verify() {
        // No values are checked, so a zero or negative classifier count is noticed only in build
        // or in classification.
        return true;//no pre-conditions
    }

    @Override
    public String getClassFactoryName() {
        return classifierFactoryClassName;
    }

}
