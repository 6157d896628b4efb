package teldavo.classifiers.bdrules;

/**
 * Enum for type of Rule based method used
 */
public enum BDRuleSetClassifierType {

    /**
     * build compares the constants themselves. The int codes are only exposed through
     * getRuleSetClassifierTypeIntValue.
     */
    Lem2(0), All(1);

    private int type;

    private BDRuleSetClassifierType(int t) {
        type = t;
    }

    public int getRuleSetClassifierTypeIntValue() {
        return type;
    }
}
