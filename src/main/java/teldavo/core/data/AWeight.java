package teldavo.core.data;

/**
 * A Common Object Data Mining There is some abstract interfaces for algorithms and
 * data structures.
 *
 * AWeight.
 */
public interface AWeight {

    /* returns string representation of the weight */
    public String toString();

    /* returns double representation of the weight */
    public double toDouble();

    /**
     * Declaring equals and hashCode here does not force implementations to override them.
     */
    public boolean equals( Object obj );

    /**
     * AWeight is not Comparable, so sorted collections need an explicit comparator.
     */
    public int compareTo( AWeight w );

    public int hashCode();

    public AWeight clone();

    public void saveToFile( java.io.PrintWriter pw ) throws java.io.IOException;

    public void loadFromFile( java.io.BufferedReader reader ) throws java.io.IOException;


}
