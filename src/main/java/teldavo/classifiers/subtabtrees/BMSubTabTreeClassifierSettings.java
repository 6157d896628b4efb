/*
 * Holds the values that the subtable tree ensemble reads in build: tree count, sub-table fraction,
 * kParam and primary decision class. It also names the factory class that creates that classifier.
 * Until a setter is called, each number is 0 and the class name is null.
 */
package teldavo.classifiers.subtabtrees;

import teldavo.core.ASettings;

/**
 * BMSubTabTreeClassifierSettings holds the settings of BMSubTabTreeClassifier.
 */
public class BMSubTabTreeClassifierSettings implements ASettings {

    /**
     * Fully qualified, in the form Class.forName in AFactory.createFactory needs. Moving the
     * factory class means changing this string.
     */
    protected String classifierFactoryClassName = "teldavo.classifiers.subtabtrees.BMSubTabTreeClassifierFactory";
    private String primaryDecClassName;

    private int noClassifiers;
    private int kParam;

    private double subTablePercent;

    public double getSubTablePercent() {
        return subTablePercent;
    }

    public void setSubTablePercent( double subTablePercent ) {
        this.subTablePercent = subTablePercent;
    }


    /**
     * Returns the primary decision class name.
     */
    public String getPrimaryDecClassName() {
        return primaryDecClassName;
    }

    public void setPrimaryDecClassName( String primaryDecClassName ) {
        this.primaryDecClassName = primaryDecClassName;
    }

    public int getNoClassifiers() {
        return noClassifiers;
    }

    public void setNoClassifiers( int noClassifiers ) {
        this.noClassifiers = noClassifiers;
    }

    public int getKParam() {
        return kParam;
    }

    public void setKParam( int kParam ) {
        this.kParam = kParam;
    }

    /**
     * Accepts every combination, including zero classifiers or a fraction outside 0 to 1.
     */
    public boolean verify() {
        return true;
    }

    /** Factory that will generate classifier. */
    public  String getClassFactoryName() {
        return classifierFactoryClassName;
    }

}
