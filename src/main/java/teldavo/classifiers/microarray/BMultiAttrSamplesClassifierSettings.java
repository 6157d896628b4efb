/*
 * Holds the options that BMultiAttrSamplesClassifier.build reads: the primary decision class name,
 * the neighbour count k and the number of attribute sub-tables, one member classifier each.
 * getClassFactoryName gives the factory class name. Values left unset stay null or 0, and verify
 * accepts any values, including zero or negative counts.
 */
package teldavo.classifiers.microarray;

import teldavo.core.ASettings;

public class BMultiAttrSamplesClassifierSettings implements ASettings {

    protected String classifierFactoryClassName = "teldavo.classifiers.microarray.BMultiAttrSamplesClassifierFactory";
    private String primaryDecClassName;
    private int kVal;
    private int noSubTables;

    public BMultiAttrSamplesClassifierSettings() {
    }

    public String getPrimaryDecClassName() {
        return primaryDecClassName;
    }

    public void setPrimaryDecClassName(String primaryDecClassName) {
        this.primaryDecClassName = primaryDecClassName;
    }

    public int getKVal() {
        return kVal;
    }

    public void setKVal(int kVal) {
        this.kVal = kVal;
    }

    public int getNoSubTables() {
        return noSubTables;
    }

    public void setNoSubTables(int noSubTables) {
        this.noSubTables = noSubTables;
    }

    public boolean verify() {
        return true;
    }

    public String getClassFactoryName() {
        return classifierFactoryClassName;
    }
}
