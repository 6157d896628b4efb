package teldavo.data.bdata;

import teldavo.core.data.ADataRecord;
import teldavo.core.data.AValue;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * The class is used to store information about one object.
 */
public class BDataRecord implements ADataRecord  {

    private ArrayList<AValue> dataRecord;

    /**
     * Constructor creates a data record backed by the given list of values
     */
    public BDataRecord(ArrayList<AValue> dataRecord) {
        // The list is kept as given, not copied, so changes made by the caller show in this
        // record.
        this.dataRecord = dataRecord;
    }
    
    /** Constructor that builds a data record with the initial value of every attribute. */
    
    public BDataRecord( BAttributeSet attributeSet ){
        
        dataRecord = new ArrayList<AValue>();
        
        for( int i = 0; i < attributeSet.size(); i++ ){
            BAttribute attr = attributeSet.get(i);
            AValue newValue = attr.getInitValue();
            dataRecord.add(newValue);
        }
    }

    /** Constructor that shares the values of 'extDataRecord' (values are not cloned). */

    public BDataRecord( BDataRecord extDataRecord ){

        // The values are shared. Changing one in place, as setAttributeMissingValue does, affects
        // both records.
        dataRecord = new ArrayList<AValue>();

        for( int i = 0; i < extDataRecord.getAttributeCount(); i++ ){
            AValue pVal = extDataRecord.getAttributeValue( i );
            dataRecord.add( pVal );
        }
    }

    public void copy( BDataRecord extDataRecord ){

        // Passing this record itself leaves it empty, because it is cleared before being read.
        dataRecord.clear();

        for( int i = 0; i < extDataRecord.getAttributeCount(); i++ ){
            AValue pVal = extDataRecord.getAttributeValue( i );
            AValue cloneValue = pVal.copyToClone();
            dataRecord.add( cloneValue );
        }
        
    }
    /** Gets the number of attributes. */

    @Override
    public int getAttributeCount(){
        return dataRecord.size();
    }
    /** Gets the value of the attribute with id'attributeIndex'. */

    @Override
    public AValue getAttributeValue(int attributeIndex){

        AValue value = dataRecord.get( attributeIndex );

        return value;
    }
    
    /** return the value of the attribute as a text string */    
    public String getAttributeValueAsString( int attributeIndex ) {
        
        AValue value = dataRecord.get( attributeIndex );
        
        return ( value.toString() );     
    }
    
    /** return the value of the attribute as a double number */
    public double getAttributeValueAsDouble ( int attributeIndex ){
        
        AValue value = dataRecord.get( attributeIndex );
        
        return( value.toDouble() );
    }
    
    /** Sets the value of the attribute with id 'attributeIndex'. */

    @Override
    public void setAttributeValue( int attributeIndex, AValue value ){

        dataRecord.set(attributeIndex, value );
    }
    
    /** Sets the 'Missing' label for an attribute with index 'attributeIndex'. */

    public void setAttributeMissingValue( int attributeIndex ){
        
        AValue value = getAttributeValue( attributeIndex );
        
        // This marks the value object itself as missing. Any record sharing it through the copy
        // constructor sees the change.
        value.setMissing();
        
        dataRecord.set( attributeIndex, value);
    }  
    
    /** Removes an attribute from the data record. 
     * 
     * @param attributeIndex - attribute index (position)
     */

    public void removeAttribute( int attributeIndex ){

        dataRecord.remove( attributeIndex );
    }

    @Override
    public ADataRecord copyToClone(){

        // Each value is cloned through copyToClone, unlike the copy constructor, which shares
        // values.
        ArrayList<AValue> locDataRecord = new ArrayList<AValue>();

        for( int i = 0; i < getAttributeCount(); i++ ){

            AValue pVal = getAttributeValue(i);
            AValue newVal = pVal.copyToClone();
            locDataRecord.add(newVal);
        }

        return new BDataRecord( locDataRecord );
    }

    @Override
    public void save(PrintWriter pw){
        // save and writeToBin always throw.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    
    @Override
    public void writeToBin(DataOutputStream dos) throws IOException{
        throw new UnsupportedOperationException("Not supported yet.");
    }


}// end of class BDataRecord
