package sysatia;

/**
 * Mutable double holder, 0 by default; the classifiers hand results back through it.
 */
public class DoubleWrap {
    public DoubleWrap( double val ) {
        doubleValue = val;
    }

    public DoubleWrap( ) {
        doubleValue = 0.0;
    }
    double doubleValue;

    public double getValue() {
        return doubleValue;
    }

    public void setValue( double val ) {
        doubleValue = val;
    }

    @Override
    public String toString() {
        return Double.toString( doubleValue );
    }
}
