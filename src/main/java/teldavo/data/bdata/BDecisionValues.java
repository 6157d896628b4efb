package teldavo.data.bdata;

import teldavo.core.data.AAttribute;
import teldavo.core.data.ADataRecord;
import teldavo.core.data.ADataSet;
import teldavo.core.data.ADecisionValues;
import teldavo.core.data.ADecisionWeights;
import teldavo.core.data.AValue;
import teldavo.util.butil.BBasicTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Holds distinct decision values and their counts in two parallel lists, so index i in both refers
 * to the same value. Every change must keep the two lists the same length.
 */
public class BDecisionValues 
    implements ADecisionValues {

    /** Decision attribute */
    private BAttribute decAttr;
    /** Array of decision values. */
    private ArrayList<AValue> decValueList;
    /** Support for decision values */
    private ArrayList<Integer> decSupportList;

    /** Constructor */
    public BDecisionValues(){
        // Until set or built, the decision attribute is an UNKNOWN one named "NoName".
        decAttr = new BAttribute();
        decValueList = new ArrayList<AValue>();
        decSupportList = new ArrayList<Integer>();
    }
    /** Returns decision attribute */
    public AAttribute getDecAttribute(){
        return decAttr;
    }
    /** Sets decision attribute */
    public void setDecAttribute(AAttribute a){
        // An AAttribute that is not a BAttribute throws ClassCastException.
        decAttr = (BAttribute)a;
    }
    public ArrayList<AValue> getDecisionValues(){
        // Returns the live list. Adding to it directly skips the support list and breaks the index
        // pairing.
        return decValueList;
    }
    @Override
    public int getDecisionValueCount(){
        return decValueList.size();
    }

    /** Clears decision attribute and values */
    public void clear(){
        decAttr = new BAttribute();
        decValueList.clear();
        decSupportList.clear();
    }

    /** Adds a new decision value.
     * 
     * <p>Duplications are removed at this point</p>
     * @param value
     */
    @Override
    public void addDecisionValue( AValue value ){

        // A linear search by AValue.equals, so build costs records × distinct values comparisons.
        for( int i = 0; i < decValueList.size(); i++ ){
            
            AValue decValLoc = getDecisionValue(i);

            if( decValLoc.equals(value) ) // decision value
            {
                int locSize = getDecisionValSupport(i);
                decSupportList.set(i, new Integer( locSize+1 ) );
                return;
            }
        }
        // if we are here then decision value has been not found
        decValueList.add(value);
        // A newly seen value starts with support 1.
        decSupportList.add( new Integer(1) );
    }

    @Override
    /** Gets decision value at position 'index'.*/
    public AValue getDecisionValue(int index) {
        return decValueList.get(index);
    }

    /** Gets decision value support */
    public int getDecisionValSupport(int index){
        return decSupportList.get(index);
    }

    /** Gets index of decision value - dec_val of attribute - decAttr */
    public int getIndexForDecVal( AValue decVal ){

        for( int i = 0; i< getDecisionValueCount(); i ++ ){

            if( decVal.equals( getDecisionValue( i ) ))
                return i;
        }
        // if we are here then an index cannot be found for a given decision value
        throw new IndexOutOfBoundsException("Cannot find index for decision value:" + decVal.toString() );
    }

    /** Gets index of decision value - dec_val of attribute - decAttr.
     * - as text string */
    public int getIndexForDecValText( String decValText ){

        for( int i = 0; i< getDecisionValueCount(); i ++ ){

            String locDecValueText = getDecisionValue(i).toString();

            // The text must match exactly. If two values print the same, the first index is
            // returned.
            if( locDecValueText.equals(decValText))
                return i;
        }
        // if we are here then an index cannot be found for a given decision value
        throw new IndexOutOfBoundsException("Cannot find index for decision value:" + decValText );
    }

    /** Gets support for decision value - dec_val of attribute - decAttr */
    public int getSupportForDecVal( AValue decVal ){

        for( int i = 0; i< getDecisionValueCount(); i ++ ){

            if( decVal.equals( getDecisionValue( i ) ))
                return getDecisionValSupport( i );
        }
        // if we are here then an index cannot be found for a given decision value
        throw new IndexOutOfBoundsException("Cannot find support for decision value:" + decVal.toString() );

    }

    /** Gets decision values with max. support. */

    public AValue getDecValWithMaxSupport(){

        // Ties keep the earliest value. With no values, or only zero supports (possible after
        // loading), the result is null.
        int maxSupport = 0;
        AValue maxValue = null;

        for( int i = 0; i < getDecisionValueCount(); i++ ){

            int locSupport = getDecisionValSupport(i);

            if( locSupport > maxSupport ){
                maxSupport = locSupport;
                maxValue = getDecisionValue(i);
            }

        } //for i

        return maxValue;
    }

    /** Gets decision values with minimal support. */

    public AValue getDecValWithMinSupport(){

        // Ties keep the earliest value. With no values the result is null.
        int minSupport = Integer.MAX_VALUE;
        AValue minValue = null;

        for( int i = 0; i < getDecisionValueCount(); i++ ){

            int locSupport = getDecisionValSupport(i);

            if( locSupport < minSupport ){
                minSupport = locSupport;
                minValue = getDecisionValue(i);
            }

        } //for i

        return minValue;
    }


    @Override
    /** It makes new object of class DecisionWeights and sets their decision values and their
     * weights. */
    public ADecisionWeights buildDecisionWeights(){

        // Weights are support over the total. For example, supports 3 and 1 give 0.75 and 0.25. A
        // total of 0 gives weight 0 rather than dividing by zero.
        int supportSum = 0;

        for( int i = 0; i < getDecisionValueCount(); i++ )
            supportSum += getDecisionValSupport(i);

        BDecisionWeights decisionWeights = new BDecisionWeights();

        for( int i = 0; i < getDecisionValueCount(); i++ ){

            int locSupport = getDecisionValSupport(i);

            double locWeight = 0.0;
            if(supportSum > 0){
                locWeight = ((double)locSupport)/((double)supportSum);
            }
            AValue locDecVal = getDecisionValue(i);

            // Weights are added in the same order as the values, so indexes match between the two
            // objects.
            decisionWeights.addDecisionValueAndWeight(locDecVal, locWeight);
        }
        return decisionWeights;
    }

    @Override
    /** Finds a set of decision values and their support in the decision table,
     * The method adds decision support values to the structure.
     * The last attribute of the data set is taken as the decision attribute.
     *
     * @param dataSet - table for which the set of decision values will be found
     */

    public void build(ADataSet dataSet) {
        // The previous values and supports are discarded before rebuilding.
        clear();

        int noAllAttr = dataSet.getAttributeCount();
        // The data set needs at least one attribute, and its last attribute must be a BAttribute.
        decAttr = (BAttribute)dataSet.getAttribute(noAllAttr-1);
        
        for( int i = 0; i < dataSet.getDataRecordCount(); i++ ){

            ADataRecord record = dataSet.getDataRecord(i);
            // Uses each record's own last position, so every record must store the decision last.
            AValue decValue = record.getAttributeValue( record.getAttributeCount() -1 );

            addDecisionValue(decValue);
        }
    }

    /** Prints set of decision values and support to the screen */

    public void print(){

        System.out.print( "DECISION VALUES INFO: " + getDecisionValueCount() + ">  ");

        for( int i = 0; i < getDecisionValueCount(); i++ ){
            System.out.print( decValueList.get(i).toString() );
            System.out.print("[");
            System.out.print( decSupportList.get(i) );
            System.out.print("] ");
        }
        System.out.println();
    }

    /**
     *  Save the set of decisions values to file.
     *
     *  <p>The order of data members is as follows: <br>
     *  -<i>key word "DECISION_ATTRIBUTE:" and the decision attribute</i>
     *  -<i>key word "DECISION_VALUES:" and the number of values</i>,
     *  -<i>decision values</i>,
     *  -<i>key word "SUPPORTS:"</i>,
     *  -<i>support values</i> (one in each line).
     * </p>
     *
     * @param pw
     */

    public void saveToFile( PrintWriter pw ) throws IOException {

        // loadFromFile reads these sections in this exact order. Changing one side requires the
        // same change to the other.
        pw.println( "DECISION_ATTRIBUTE:" );

        // here we save decison attribute
        decAttr.saveToFile( pw );

        pw.println( "DECISION_VALUES:" );

        pw.println( this.getDecisionValueCount() );

        for( int i = 0; i < this.getDecisionValueCount(); i++ ) {
            
            AValue value = decValueList.get(i);

            // The value format is defined by AValue and is read back by AValue.load.
            value.save(pw);
        }

        pw.println("SUPPORTS:");

        for( int i = 0; i < this.getDecisionValueCount(); i++ ) {

            pw.println( decSupportList.get(i) );
        }

    }
    /** Saves decision values to text file 'fName'. */

    public void saveDecisionValues( String fName ) throws IOException {

        FileOutputStream fos = new FileOutputStream( fName );
        PrintWriter pw = new PrintWriter( fos );

        saveToFile(pw);

        pw.close();
    }
    /**
     * Loads the decision values from a text file.
     *
     * @param br - buffered reader, associated to the file with decision values.
     */
    
    public void loadFromFile( BufferedReader br ) throws IOException {

        // Also replaces decAttr with a fresh attribute, which the next step fills in.
        clear();

        // we skip the key value which must be "DECISION_ATTRIBUTE:"
        BBasicTools.loadStringFromFile(br);

        // Next we load the decision attribute
        decAttr.loadFromFile( br );

        // we skip the key word "DECISION_VALUES:"
        BBasicTools.loadStringFromFile(br);

        // The same count is used for the supports section, so the i-th support pairs with the i-th
        // value.
        int noValues = BBasicTools.loadIntFromFile( br, "DecisionValues.loadFromFile" );

        for( int i = 0; i < noValues; i++ ){

            AValue value = AValue.load( br );

            // Values are added directly, without the merging done by addDecisionValue, so
            // duplicates in the file stay duplicates.
            decValueList.add(value);
        }

        // we skip the key word "SUPPORTS:"
        BBasicTools.loadStringFromFile(br);

        for( int i = 0; i < noValues; i++ ){

            int decClassSize = BBasicTools.loadIntFromFile( br, "DecisionValues.loadFromFile" );

            decSupportList.add( new Integer(decClassSize) );
        }
    }

    /**
     *  Loads decision values from text file 'fName'.
     * @param fName - file name
     */
    
    public void loadDecisionValues( String fName ) throws IOException {
        
        File inFile = new File( fName );

        // Checked first so that the error names the file.
        if ( !inFile.exists() ){
            throw new IOException("Cannot open file with decision values: " + fName);
        }

        FileReader fr = new FileReader( inFile );
        BufferedReader br = new BufferedReader(fr);

        try {
            loadFromFile(br);
        } finally {
            // close reader/stream
            br.close();
        }

    }

    /** Main - for test*/
    public static void main(String[] args) {

        // Saving, reloading and saving again produces two files that can be compared to check that
        // loadFromFile reads what saveToFile writes.
        try {
            /** 0. Reading data set from disk file. */

            String fNameTabTrain = "src/data/nowa_tablica.tab";

            /** 1. Load the training sample from disk. */

            BDataSet dataSetTrain = new BDataSet();

            dataSetTrain.loadDataSet( fNameTabTrain );

            /** 2. Now create BDecisionValues objects from the data set. */

            BDecisionValues decisionValues1 = new BDecisionValues();

            decisionValues1.build( dataSetTrain );

            /** 3. Save set of decision values to file 'fName1'. */

            String fName1 = "src/data/dec_values1";

            decisionValues1.saveDecisionValues(fName1);

            /** 4. Create a new, empty BDecisionValues object casue you r
             * going to read decision values from a file.*/

            BDecisionValues decisionValues2 = new BDecisionValues();

            /** Read decision values from file fName1 */
            
            decisionValues2.loadDecisionValues(fName1);

            /** 6. Save second set  */

            String fName2 = "src/data/dec_values2";

            decisionValues2.saveDecisionValues(fName2);

        }
        catch( Exception e ){
            e.printStackTrace();
        }

        System.out.println("Done.");



    }







}// end of class BDecisionValues
