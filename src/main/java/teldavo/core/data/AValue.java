package teldavo.core.data;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * A Common Object Data Mining There is some abstract interfaces for algorithms and
 * data structures.
 *
 * AValue is one field of array of records.
 */
public abstract class AValue {

    /** It is the String name of a class. */
    public String className="noname";

    /** Returns the Objekt attribute value. */
    public abstract Object getValue();

    /** Sets the attribute value. */
    public abstract void setValue( Object attrVal );

    /** Copies one object to another and return it. */
    public abstract void copy( final AValue c );

    /** Returns value as an String object. */
    public abstract String toString( );

    public abstract double toDouble();

    public abstract int toInteger();

    public abstract boolean isMissing();

    public abstract void setMissing();

    /**
     * This overloads rather than overrides Object.equals, so collections do not call it.
     */
    public abstract boolean equals( AValue val );

    /**
     * True only when both values are missing. Otherwise it is false, which does not mean the
     * values differ.
     */
    public boolean equalsForMissing( AValue val1, AValue val2 ) {
        if( val1.isMissing() == true && val2.isMissing() ==true ) {
           return true;
        } else {
           return false;
        }
    }

    public abstract int compareTo( AValue v );

    /**
     * Missing values sort after present ones: both missing gives 0, only val1 missing gives 1, and
     * only val2 missing gives -1.
     */
    public int comparisonForMissing( AValue val1, AValue val2 ) {
        if( val1.isMissing() == true ) {
            if( val2.isMissing() == true ) {
               return 0;
            } else {
               return 1;
            }
        } else {
            if( val2.isMissing() == true ) {
               return -1;
            } else {
               // 2 means neither value is missing, and the caller must compare the values itself.
               return 2;
            }
        }
    }

    public abstract int hashCode();

    /** Copies one object to another and return it. */
    public abstract AValue copyToClone();

    /** Write an object into binary stream. */
    public abstract void writeToBin( java.io.DataOutputStream binStream ) throws java.io.IOException;

    /** Reads an object from binary stream. */
    public abstract void readFromBin( java.io.DataInputStream binStream ) throws java.io.IOException;

    /** Saves AValue object into text file. */
    public abstract void saveToFile( java.io.PrintWriter pw ) throws java.io.IOException;

    /** Loads AValue object from text file. */
    public abstract void loadFromFile( BufferedReader reader ) throws java.io.IOException;

    /** Saves. */
    public abstract void save( java.io.PrintWriter writer ) throws java.io.IOException;


    /** Creates an AValue object from text file. */
    public static AValue load( java.io.BufferedReader reader ) throws java.io.IOException {

        String line = reader.readLine();
        // A null line at end of stream or a blank line is reported as an IOException.
        if( line == null ) throw new IOException( "Cannot load an attribute value from file. End of stream." );
        java.util.StringTokenizer st = new java.util.StringTokenizer( line, " " );

        if( !st.hasMoreTokens() ) throw new IOException( "Cannot load an attribute value from file. Missing className." );
        String className = st.nextToken();
        AValue attrVal = null;

        Class valueClass;
        try {

            // The first token is the class name, which needs a public no-argument constructor. The
            // value itself is read by loadFromFile from the following lines.
            valueClass  = Class.forName( className );
            attrVal = (AValue) valueClass.newInstance();
            attrVal.loadFromFile( reader );

            return attrVal;

        } catch( Exception e ) {
            throw new IOException( "Cannot load an attribute value from file. Message:" + e.getMessage() + "  className=" + className );
        }

    }
}
