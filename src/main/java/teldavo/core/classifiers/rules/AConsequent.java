package teldavo.core.classifiers.rules;

/**
 * A Common Object Data Mining
 *
 * AComsequent is a class which is used in tree leaf, classifiers and some rules.
 * In classifiers this class is used for set of decision values or distributuion
 * of decision classes. But in rules this class is set of one decision class.
 */
public interface AConsequent {

    /** Returns number of decision values in the consequent. If there is one value
      * in this consequent then it is a simple rule and if more then it is a classifier
      * or a substracted rule. */
    public int getDecisionValueCount();

    /** Returns a decision value. */
    public teldavo.core.data.AValue getDecisionValue( int index );

}
