package teldavo.classifiers.bdrules;

import teldavo.core.ASettings;
import teldavo.core.TeldaVoUnsupportedFeatureException;
import teldavo.discretization.bdrslib.BDDiscretizationMakerType;

/**
 * Settings read by BDRuleSetClassifier.build. Any invalid combination is only detected there.
 */
public class BDRuleSetClassifierSettings implements ASettings {

    private BDRuleSetClassifierType ruleSetClassifierType;
    private BDDiscretizationMakerType discretType;
    /**
     * Must stay the fully qualified name of BDRuleSetClassifierFactory, or the factory cannot be
     * found by name.
     */
    protected String ruleSetClassifierFactoryClassName =
            "teldavo.classifiers.bdrules.BDRuleSetClassifierFactory";
    //Boolean determining if the progress of rule generation should be shown
    private boolean isRSProgress;
    //Precision for reading data
    private int attributePrecisionRSES;

    /**
     * Defaults: progress shown, precision 2.
     */
    public BDRuleSetClassifierSettings(BDDiscretizationMakerType discretType,
            BDRuleSetClassifierType ruleType) {
        this.discretType = discretType;
        ruleSetClassifierType = ruleType;
        isRSProgress = true;
        attributePrecisionRSES = 2;
    }

    /**
     *
     * @param discretType
     * @param ruleType
     * @param attributePrecisionRSES precision used for reading data, limited
     * to the range 0 to 10.
     */
    public BDRuleSetClassifierSettings(BDDiscretizationMakerType discretType,
            BDRuleSetClassifierType ruleType, int attributePrecisionRSES) {
        this.discretType = discretType;
        ruleSetClassifierType = ruleType;
        isRSProgress = true;
        // Clamped to 0..10. For example, -3 becomes 0 and 15 becomes 10.
        if (attributePrecisionRSES < 0) {
            this.attributePrecisionRSES = 0;
        } else if (attributePrecisionRSES > 10) {
            this.attributePrecisionRSES = 10;
        } else {
            this.attributePrecisionRSES = attributePrecisionRSES;
        }

    }

    @Override
    public boolean verify() {
        // Performs no checks. An unknown discretization type fails in build as
        // TeldaVoUnsupportedFeatureException, and an unknown rule type fails there as
        // TeldaVoException.
        return true;
    }

    @Override
    public String getClassFactoryName() {
        return ruleSetClassifierFactoryClassName;
    }

    /**
     * Returns the rule generation method.
     *
     * @return
     */
    public BDRuleSetClassifierType getRuleGenerationMethod() {
        return ruleSetClassifierType;
    }

    public BDDiscretizationMakerType getDiscretizationType() {
        return discretType;
    }

    public int getAttributePrecisionRSES() {
        return attributePrecisionRSES;
    }

    /**
     * Returns the set value of isRSProgress
     *
     * @return
     */
    public boolean getRSProgress() {
        return isRSProgress;
    }

    /**
     * Sets isRSProgress to value = p;
     *
     * @param p
     */
    public void setRSProgress(boolean p) {
        isRSProgress = p;
    }

    @Override
    public String getPrimaryDecClassName() {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }
}
