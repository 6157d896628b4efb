package teldavo.util.butil;

import java.util.Comparator;

/**
 * Comparator for integer set of values.
 */
class BIntegerSetComparator implements Comparator<Integer> {
    /**
     * Compare two values.
     * 
     * @param val1 first value
     * @param val2 second value
     * @return comparison result of two values.
     */
    @Override
    public int compare(Integer val1, Integer val2) {
        // Natural ascending Integer order; a null element throws NullPointerException.
        return val1.compareTo(val2);
    }
}
