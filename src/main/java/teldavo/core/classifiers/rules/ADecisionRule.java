package teldavo.core.classifiers.rules;

import teldavo.core.AMiningObject;

/**
 * A Common Object Data Mining There is some abstract interfaces for algorithms and
 * data structures.
 *
 * Decision Rule interface.
 */
public interface ADecisionRule extends AMiningObject {

    /** Returns an antecedent part of the rule. */
    public AAntecedent getAntecedent();

    /** Returns a consequent part of the rule. */
    public AConsequent getConsequent();

    /** Saves rule into file. */
    public void saveToFile( java.io.PrintWriter pw ) throws java.io.IOException;

}
