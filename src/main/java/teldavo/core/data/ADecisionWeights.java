package teldavo.core.data;

/**
 * A Common Object Data Mining There is some abstract interfaces for algorithms and
 * data structures.
 *
 * Decision value weights can be used in the rule quality measures.
 */
public interface ADecisionWeights {

    /** Return decision class weight count. */
    public int getDecisionWeightCount();

    /** Return decision class weight count given by index. */
    public double getDecisionWeight( int index );

    /** Return decision class weight given by name. */
    public double getDecisionWeight( String name );

    /** Return decision class weight given by decision class value. */
    public double getDecisionWeight( AValue decisionValue );

    /** Set decision class weight given by decision class value. */
    public void setDecisionWeight( AValue decisionValue, double value );

    /** Set decision class weight given by decision class name. */
    public void setDecisionWeight( String decisionClassName, double value );

    /** Set decision class weight given by decision class index. */
    public void setDecisionWeight( int decisionIndex, double value );

}
