package teldavo.core.data;

/** This class is a wrapper for int,
 *  because Java simple types are not objects.
 */
public class IntWrap {

    /**
     * Mutable, so a wrapper held in a collection can be counted up in place.
     */
    int intValue;

    /** Creates a new instance of IntWrap */
    public IntWrap(int val) {
        intValue = val;
    }

    /** Creates a new instance of IntWrap */
    public IntWrap() {
        intValue = 0;
    }

    /** Returns value */
    public int getValue() {
        return intValue;
    }

    /** Sets value */
    public void setValue(int val) {
        intValue = val;
    }

    public void incrementValue() {
        // Past Integer.MAX_VALUE this wraps to Integer.MIN_VALUE.
        intValue++;
    }

    public void decrementValue() {
        intValue--;
    }

    /** Returns a result of the comparison;
     * the result is less then zero, output less than parameter
     * the result is zero, output value equals parameter value
     * the result is greater than zero, output greater than parameter
     */
    public int compareTo( IntWrap value ) {

        // Integer.compareTo gives -1, 0 or 1 and cannot overflow the way a subtraction can. A null
        // argument throws NullPointerException.
        Integer intValue1 = new Integer( intValue );
        Integer intValue2 = new Integer( value.getValue() );
        return intValue1.compareTo( intValue2 );
    }

    /* returns string representation of the value */
    public String toString( ) {

        Integer int_val = new Integer( intValue );
        return int_val.toString();
    }
}
