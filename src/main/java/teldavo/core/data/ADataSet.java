package teldavo.core.data;

import teldavo.util.butil.BIntegerSet;

/**
 * A Common Object Data Mining There is some abstract interfaces for algorithms and
 * data structures.
 *
 * ADataSet is a data table.
 */
public interface ADataSet extends teldavo.core.AMiningObject {

    /** Add new attribute to the end of the arribute array. */
    public void addAttribute( teldavo.core.data.AAttribute attr );

    /** Returns selected AAttribute object. */
    public teldavo.core.data.AAttribute getAttribute( int index );

    /** Return attribute count. */
    public int getAttributeCount();

    /** Returns an attribute index given by name. If attribute is no found then
      * returns -1. */
    public int getAttributeIndex( String attributeName );

    /** Sets a decision attribute. */
    public void setDecisionAttribute( int index );

    /** Sets a decision attribute given by name. */
    public void setDecisionAttribute( String attributeName );

    /** Returns a particular AValue class specific from the array. */
    public ADataRecord getDataRecord( int index );

    /** Returns data record count. */
    public int getDataRecordCount();

    /** Return new object with samples to build classifier. */
    public ADataSet buildDataSetWithoutOneRecord( final int recordIndex );

    /** Return new data set with one object to testing. */
    public ADataSet buildDataSetWithOneRecord( final int recordIndex );

    /** Return new data structure with samples given by recordSet indices. */
    public ADataSet buildDataSetWithRecordSet( final BIntegerSet recordSet );
}
