package teldavo.data.bdata;

import teldavo.core.data.AValue;

import java.util.Comparator;

/**
 * Class for comparison of two values of attributes
 */

public class BValueComparator implements Comparator<AValue> {

    /**
     * Compare two values
     *
     * @param value1  input value of the first instance
     * @param value2  input value of the second instance
     * @return  result of comparing the first value to the second one
     */

    public int compare(AValue value1, AValue value2)
    {
        // The first value's compareTo decides the result, so its class sets the type checks and
        // the placement of missing values.
        return value1.compareTo(value2);
    }
}
