package teldavo.data.bdata;

import teldavo.core.data.AAttribute;
import teldavo.core.data.AValue;
import teldavo.util.butil.BBasicTools;
import teldavo.util.butil.BMissingService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 *
 * Class represents an attribute
 */

public class BAttribute implements AAttribute {

    /**
     * These type codes are not final, so reassigning one changes every type check here and which
     * code a saved type name loads back as.
     */
    public static int UNKNOWN = -1;
    public static int INTEGER = 0;
    public static int DOUBLE = 1;
    public static int NOMINAL = 2; // non ordered & few values
    public static int STRING = 3; // arbitrary text string

    private int type;

    private String name;

    /**
     * Constructor for an empty attribute
     */
    public BAttribute(){
        name = "NoName";
        type = UNKNOWN;
    }
    /**
     * Constructor
     * 
     * @param name name of attribute
     * @param t type of attribute (e.g. BAttribute.DOUBLE)
     */
    public BAttribute(String name, int t){
        this.name = name;
        type = t;
    }
    /**
     * Constructor that build attribute based on extAttr
     * - copies content of extAttr.
     * 
     * @param extAttr attribute to copy
     */
    public BAttribute(BAttribute extAttr){
        // Copies the name string, so a null name in extAttr throws NullPointerException here.
        name = new String(extAttr.getName());
        type = extAttr.getType();
    }
    // BASIC SETTINGS
    @Override
    public String getName(){
        return name;
    }
    public int getType(){
        return type;
    }
    /**
     * isInteger - true for attributes with type Integer
     * 
     * @return boolean
     */
    public boolean isInteger(){
        if(type == INTEGER){
            return true;
        }
        return false;
    }
    /**
     * isDouble - true for attributes with type Double
     * 
     * @return boolean
     */
    public boolean isDouble(){
        if(type == DOUBLE){
            return true;
        }
        return false;
    }
    /**
     * isNominal - true for attributes with type Nominal
     * 
     * @return boolean
     */
    public boolean isNominal(){
        if(type == NOMINAL){
            return true;
        }
        return false;
    }
    /**
     * isString - true for attributes with type STRING
     * 
     * @return boolean
     */
    public boolean isString(){
        if(type == STRING){
            return true;
        }
        return false;
    }

    /**
     * Checks if the attributes has a nominal or string type
     * 
     * @return boolean
     */

    public boolean isSymbolic(){

        if( isNominal() || isString() )
            return true;

        return false;
    }

    /**
     * Compares other attribute with this one
     * 
     * @param ba attribute to compare with
     * @return boolean
     */
    public boolean equals(BAttribute ba){
        // This overloads rather than overrides Object.equals, so it is reached only through a
        // BAttribute-typed argument. Two attributes match only if both name and type are equal.
        if(name.equals(ba.getName()) && type == ba.getType()){
            return true;
        }
        return false;
    }
    // SET ATTRIBUTE

    /**
     * Sets the name of an attribute
     * 
     * @param attributeName 
     */

    @Override
    public void setName(String attributeName){
        name = attributeName;
    }

    // INFORMATION ABOUT ATTRIBUTE VALUES

    /**
     * Creates a value of this attribute's type from text (e.g. read from file).
     * For Integer and Double - parses the actual number.
     * For Nominal and String - creates a new value holding the text.
     * Missing values are returned as the type's missing value.
     * 
     * @param text text of the value
     * @return 
     */
    @Override
    public AValue getValue(String text){

        if(type == INTEGER ){
            // The missing check must come before parsing, or the missing marker would reach
            // parseInt and throw NumberFormatException.
            if( BMissingService.isMissing(text) )
                return BIntegerValue.getMissingValue();

            // Quotation marks are removed only for numeric types; nominal and string values keep
            // the text exactly as given.
            String locText = BBasicTools.removeQuotationMarks(text);
            int iVal = Integer.parseInt(locText);
            BIntegerValue val = new BIntegerValue(iVal);
            return(val);
        }
        if(type == DOUBLE ){
            if( BMissingService.isMissing(text) )
                return BDoubleValue.getMissingValue();

            String locText = BBasicTools.removeQuotationMarks(text);
            double dVal = Double.parseDouble(locText);
            BDoubleValue val = new BDoubleValue(dVal);
            return(val);
        }
        if(type == NOMINAL ){
            if( BMissingService.isMissing(text) )
                return BNominalValue.getMissingValue();

            BNominalValue val = new BNominalValue(text);
            return(val);
        }
        if(type == STRING ){

            if( BMissingService.isMissing(text) )
                return BStringValue.getMissingValue();

            BStringValue val = new BStringValue(text);
            return(val);
        }
                
        // UNKNOWN and any other code end here, so a default-constructed attribute cannot produce
        // values.
        throw new IndexOutOfBoundsException("Unexpected type of attribute: " + type );
    }
    /**
     * It is used when e.g. new data record is created. 
     * 
     * @return 
     */
    @Override
    public AValue getInitValue(){

        // Initial values are zero or an empty string, never the missing value.
        if(type == INTEGER ){
            return new BIntegerValue(0);
        }
        if(type == DOUBLE ){
            return new BDoubleValue(0.0);
        }
        if(type == NOMINAL ){
            return new BNominalValue("");
        }
        if(type == STRING ){
            return new BStringValue("");
        }
        
        throw new IndexOutOfBoundsException("Unexpected type of attribute: " + type );
    }

    /**
     * 
     * @return name of the attribute
     */

    @Override
    public String toString() {
        return this.name;
    }


    /** An attribute is saved to a text file
     * 
     * <p>The line is written as follows: </p>
     * <ul>
     *   <li>1 space</li>
     *   <li>attribute name</li>
     *   <li>1 space</li>
     *   <li>type name</li>
     * </ul>
     * @param pw
     */

    public void saveToFile( PrintWriter pw ){

        /** Line is built like this:
         *    ATTR_NAME TYPE
         *
         *  The TYPE can be: "Integer", "Double", "Nominal", "String" or "Unknown"
         * */
        
        String sType = null;

        // These names are matched case-insensitively by loadFromFile, so a saved attribute loads
        // back with the same type.
        if( this.type == INTEGER )
            sType = "Integer";
        else if( this.type == DOUBLE )
            sType = "Double";
        else if( this.type == NOMINAL )
            sType = "Nominal";
        else if( this.type == STRING )
            sType = "String";
        else
            sType = "Unknown";

        // The name must not contain whitespace, or loadFromFile would read part of the name as the
        // type. Leading spaces are skipped by the tokenizer on load.
        pw.println( " " + this.name + " " + sType );
    }

    /**Load an attribute from file
     * 
     * @param br
     * @throws IOException 
     */

    public void loadFromFile( BufferedReader br ) throws IOException {

        // At end of stream readLine returns null and the tokenizer throws NullPointerException. A
        // line with fewer than two tokens throws NoSuchElementException.
        String line = br.readLine();

        StringTokenizer st = new StringTokenizer( line );

        /* attribute name */
        this.name = st.nextToken();

        /***** read attribute type ****/
        String tokenType = st.nextToken();

        // The name has already been overwritten when an unrecognised type word throws IOException.
        if( tokenType.equalsIgnoreCase("Integer"))
            this.type = INTEGER;
        else if( tokenType.equalsIgnoreCase("Double"))
            this.type = DOUBLE;
        else if( tokenType.equalsIgnoreCase("Nominal"))
            this.type = NOMINAL;
        else if( tokenType.equalsIgnoreCase("String"))
            this.type = STRING;
        else if( tokenType.equalsIgnoreCase("Unknown"))
            this.type = UNKNOWN;
        else  throw new IOException("Unexpected type of attribute: " + tokenType );
    }


}// end of class BAttribute
