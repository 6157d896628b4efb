package teldavo.core.data;

import java.io.PrintWriter;

/**
 * A Common Object Data Mining There is some abstract interfaces for algorithms and
 * data structures.
 *
 * Data Record is a data table row.
 */
public interface ADataRecord {

    /** Returns an attribute count. */
    public int getAttributeCount() ;

    /** Returns the AValue object. */
    public AValue getAttributeValue( int attrIndx );

    /** Sets the AValue object. */
    public void setAttributeValue( int attrIndx, AValue attrVal );

    /** Copies one object to another and return it. */
    public ADataRecord copyToClone();

    /** Write an object into binary stream. */
    public void writeToBin( java.io.DataOutputStream binStream ) throws java.io.IOException;

    /** Prints every field into out. */
    public void save( PrintWriter out );
}
