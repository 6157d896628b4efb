package teldavo.classifiers.bweka;

import teldavo.core.ASettings;

/**
 * Settings information for Weka classifier.
 */
public class BWekaClassifierSettings implements ASettings {

    /**
     * The codes are compared by value when building and classifying, so they must stay distinct.
     */
    public static int WEKA_C45=1;
    public static int WEKA_KNN=2;
    public static int WEKA_NBAYES=3;
    public static int WEKA_SVM=4;
    public static int WEKA_RANDOM_FOREST=5;
    public static int WEKA_SIMPLE_LOGISTIC_REGRESSION=6;
    public static int WEKA_LOGISTIC_REGRESSION=7;
    /**
     * Name of the class that creates classifier objects set by settings.
     */
    protected String classifierFactoryClassName="teldavo.classifiers.bweka.BWekaClassifierFactory";

    /**
     * Classifier type to be learned; one of the WEKA_* codes.
     */
    private int classifierType;

    /**
     * Decision value whose weight classifyDForSelectedDecVal returns. It stays null until set.
     */
    private String primaryDecClassName;

    /**
     * Parameters of C4.5 algorithm
     */
    protected String c45Parameters; // example: -C 0.25 -M 2

    /**
     * Number of nearest neighbours.
     */
    protected int noNN;

    /**
     * 
     * @param classifierType One of the WEKA_* codes.
     */
    public BWekaClassifierSettings(int classifierType) {
        this.classifierType=classifierType;
        // J48 defaults: pruning confidence 0.25, at least 2 instances per leaf. k defaults to 3.
        c45Parameters="-C 0.25 -M 2";
        noNN=3;
    }
    
    @Override
    public String getPrimaryDecClassName() {
        return primaryDecClassName;
    }

    public void setPrimaryDecClassName(String primaryDecClassName) {
        this.primaryDecClassName = primaryDecClassName;
    }
    
    @Override
    public boolean verify() {
        return true;
    }

    @Override
    public String getClassFactoryName() {
        return classifierFactoryClassName;
    }

    /**
     * @return the classifierType
     */
    public int getClassifierType() {
        return classifierType;
    }

    /**
     * Set C4.5 parameters.
     * @param param 
     */
    public void setC45Parameters(String param) {
        c45Parameters=param;
    }
    
    /**
     * Get parameters for C4.5
     */
    public String getC45Parameters() {
        return c45Parameters;
    }
    
    /**
     * Read only when a kNN model is built. Changing it afterwards does not affect an existing
     * model.
     */
    public void setNoNN(int nnn) {
        noNN=nnn;
    }
    
    public int getNoNN() {
        return noNN;
    }

}
