package teldavo.core.data;

/** This class is a wrapper for double,
 *  because Java simple types are not objects.
 */
public class DoubleWrap {

    /**
     * Mutable, so a method can hand a result back through its parameter.
     */
    double doubleValue;

    /** Creates a new instance of DoubleWrap */
    public DoubleWrap() {
        doubleValue = 0.0;
    }

    /** Returns value */
    public double getValue() {
        return doubleValue;
    }

    /** Sets value */
    public void setValue(double val) {
        doubleValue = val;
    }
}
