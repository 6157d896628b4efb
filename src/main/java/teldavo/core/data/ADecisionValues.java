package teldavo.core.data;

/**
 * A Common Object Data Mining There is some abstract interfaces for algorithms and
 * data structures.
 *
 * ADecisionValues is a set of decision values.
 */
public interface ADecisionValues {

    /** Adds a decision value into decision value set. */
    public void addDecisionValue( AValue decisionValue );

    /** Returns a decision value. */
    public AValue getDecisionValue( int index );

    /** Returns a decision value count. */
    public int getDecisionValueCount();

    /** Builds a decision value set from decision attribute of the dataSet. */
    public void build( ADataSet dataSet );

    /** Build a decision wieght, all decision weights equals 0. */
    public ADecisionWeights buildDecisionWeights();

}
