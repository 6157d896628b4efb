/*
 * Pairs a decision value with a double weight. Both are set once in the constructor and can only
 * be read afterwards.
 */
package teldavo.core.data;

public class ValueWeight {

    private final AValue value;
    private final double weight;

    public ValueWeight( AValue value, double weight ) {
        this.value = value;
        this.weight = weight;
    }

    public AValue getValue() {
        return value;
    }

    public double getWeight() {
        return weight;
    }

}
