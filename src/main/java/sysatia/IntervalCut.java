/*
 * Half-open interval of doubles, low included and high excluded. The default spans
 * -Double.MAX_VALUE up to Double.MAX_VALUE, and the other constructor rejects a low that is not
 * below high.
 */
package sysatia;

public class IntervalCut {
    double lowValue;
    double highValue;

    public IntervalCut() {
        lowValue = -Double.MAX_VALUE; // lowValue
        highValue = Double.MAX_VALUE; // highValue
      }

    public IntervalCut(double lowV, double highV) {
        if (lowV >= highV) {
            throw new IndexOutOfBoundsException("The left value in interval cut has to be less than right value!");
        }
        lowValue = lowV; // lowValue
        highValue = highV; // highValue
      }

    /**
     * With low 1 and high 5, the value 1 is inside and 5 is not. NaN fails both comparisons, so it
     * is never inside.
     */
    public boolean isInInterval(double val) {
        if (val >= lowValue && val < highValue) {
            return true;
        }
        return false;
    }

    public double getLowValue() {
        return lowValue;
    }

    public double getHighValue() {
        return highValue;
    }
}
