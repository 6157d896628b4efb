/*
 * Carries the options that BMultiClassifier.build reads: the combination mode, fixed when the
 * object is made, and the primary decision class name. getClassFactoryName gives the factory class
 * name. verify accepts any values, so a bad mode only shows up at classification.
 */
package teldavo.classifiers.multi;

import teldavo.core.ASettings;

public class BMultiClassifierSettings implements ASettings {

    protected String classifierFactoryClassName = "teldavo.classifiers.multi.BMultiClassifierFactory";
    private String primaryDecClassName;
    private String secondaryDecClassName;
    private int mode;

    /**
     * 1 averages the member scores, 2 takes their maximum and 3 their minimum. No setter exists,
     * so the mode cannot change later.
     */
    public BMultiClassifierSettings(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public String getPrimaryDecClassName() {
        return primaryDecClassName;
    }

    public void setPrimaryDecClassName(String primaryDecClassName) {
        this.primaryDecClassName = primaryDecClassName;
    }

    public String getSecondaryDecClassName() {
        return secondaryDecClassName;
    }

    public void setSecondaryDecClassName(String secondaryDecClassName) {
        this.secondaryDecClassName = secondaryDecClassName;
    }

    public boolean verify() {
        return true;
    }

    public String getClassFactoryName() {
        return classifierFactoryClassName;
    }
}
