package teldavo.core.data;

/** This class is a wrapper for AValue.
 */
public class ValueWrap {

    AValue aValue;

    /** Creates a new instance of ValueWrap */
    public ValueWrap(AValue val) {
        aValue = val;
    }

    /** Creates a new instance of ValueWrap */
    public ValueWrap() {
        aValue = null;
    }

    /** Returns value */
    public AValue getValue() {
        return aValue;
    }

    /** Sets value */
    public void setValue(AValue val) {
        aValue = val;
    }

    /* returns string representation of the value */
    public String toString( ) {
        // Throws NullPointerException while empty, as after the no-argument constructor.
        return aValue.toString();
    }
}
