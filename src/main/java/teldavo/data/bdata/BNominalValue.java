package teldavo.data.bdata;

import teldavo.core.TeldaVoUnsupportedFeatureException;
import teldavo.core.data.AValue;
import teldavo.util.butil.BMissingService;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 * Class contains value for nominal attribute
 */

public class BNominalValue extends AValue {
    /**
     * The String constructor stores its argument as given, while setValue and copy require a
     * String.
     */
    private String value;

    /**
     * Constructor
     */
    public BNominalValue()
    {
        // Missing is the nominal sentinel string from BMissingService; BMissingService.isMissing
        // decides what counts as missing.
        value = BMissingService.NOMINAL_MISSING_VALUE;
        this.className = "BNominalValue";
    }

    /**
     * Constructor
     */
    public BNominalValue(String val)
    {
        value = val;
        this.className = "BNominalValue";
    }

    /**
     * Converts object value to double
     *
     * @return object value as double value
     */
    public double toDouble()
    {
        // A nominal value has no numeric form, so a BDoubleValue.compareTo against this type ends
        // in this exception.
        throw new IllegalArgumentException("Cannot convert nominal attribute value " + value + " to 'double' value!");
    }

    /**
     * Converts object value to integer
     *
     * @return object value as integer value
     */
    public int toInteger()
    {
        throw new IllegalArgumentException("Cannot convert nominal attribute value " + value + " to 'int' value!");
    }

    /**
     * Gets nominal value
     *
     * @return object value as String
     */
    public String getValue()
    {
        return value;
    }

    /**
     * Sets nominal value
     *
     * @param extValue nominal value
     */
    public void setValue(Object extValue)
    {
        if (!(extValue instanceof String))
        {
            throw new IndexOutOfBoundsException("String is expected as value of attribute!");
        }
        // Stores the caller's String reference; Strings are immutable, so sharing it is harmless.
        String eSValue = (String) extValue;
        value = eSValue;
    }

    /**
     * Copies nominal value
     *
     * @param extValue nominal value
     */
    public void copy(AValue extValue)
    {
        if (!(extValue instanceof BNominalValue))
        {
            throw new IndexOutOfBoundsException("BNominalValue is expected as value of attribute!");
        }
        BNominalValue eNValue = (BNominalValue) extValue;
        // The copy is a distinct String object with equal content.
        value = new String(eNValue.getValue());
    }

    /**
     * Converts nominal value to text
     *
     * @return object value as String
     */
    public String toString()
    {
        if (isMissing())
            return BMissingService.MAIN_MISSING_TEXT;
        return value.toString();
    }

    /**
     * Compares current nominal value to another one
     *
     * @param extValue nominal value
     * @return true if both values is equal
     */
    public boolean equals(AValue extValue) {
        if (!(extValue instanceof BNominalValue))
            throw new IndexOutOfBoundsException("BNominalValue is expected as value of attribute!");

        // A result below 2 is final, with 0 meaning equal. Missing values are resolved here before
        // any text comparison.
        int result = comparisonForMissing(this, extValue);
        if (result < 2) {
            if (result == 0)
                return true;
            else return false;
        }
        BNominalValue nominalValue = (BNominalValue) extValue;
        String sVal = nominalValue.getValue();
        // Exact and case-sensitive, so "Red" and "red" are different categories.
        return value.equals(sVal);
    }

    /**
     * Creates clone of the current object
     *
     * @return clone of current object
     */
    public AValue copyToClone()
    {
        return new BNominalValue(value);
    }

    /**
     * Compare to nominal value
     *
     * @param extValue nominal value
     * @return 0 if current nominal is equal to input nominal, a positive value if current nominal is larger, otherwise a negative value
     */
    public int compareTo(AValue extValue)  {
        if (!(extValue instanceof BNominalValue))
        {
            throw new IndexOutOfBoundsException("NominalValue is expected as value of attribute!");
        }
        int result = comparisonForMissing(this, extValue);
        if (result < 2)
            return result;

        BNominalValue nominalValue = (BNominalValue) extValue;
        String sVal = nominalValue.getValue();
        // Lexicographic by UTF-16 code unit and case-sensitive, so "B" sorts before "a".
        return value.compareTo(sVal);
    }

    /**
     * Returns hash code as Integer
     *
     * @return  hash code as Integer
     */
    public int hashCode()
    {
        return value.hashCode();
    }

    /**
     * Checks whether value is missing
     *
     * @return true if value is missing
     */
    public boolean isMissing()
    {
        // Delegates to BMissingService so nominal and string values share one rule for missing
        // text.
        return BMissingService.isMissing(value);
    }

    /**
     * Sets missing value
     *
     */
    public void setMissing()
    {
        value = BMissingService.NOMINAL_MISSING_VALUE;
    }

    /**
     * Returns missing value
     *
     * @return missing value as a value
     */
    public static AValue getMissingValue()
    {
        return new BNominalValue(BMissingService.NOMINAL_MISSING_VALUE);
    }

    /**
     * Saves current object to an external stream.
     *
     * @param   pw  an  external stream to which save object
     * @exception   java.io.IOException
     */
    public void save(PrintWriter pw) throws IOException {
        // Write the class name to allow for polymorphic instantiation
        String className = this.getClass().getName();
        pw.println(className);
        // Write the attributes of the component
        pw.println(value);
    }

    /**
     * Saves object attribute values to an external stream (a file).
     *
     * @param   pw  an  external stream for saving.
     * @exception   java.io.IOException
     */
    public void saveToFile(PrintWriter pw) throws IOException
    {
        // Writes the raw field, so a missing value is saved as the sentinel string, not the
        // missing text from toString.
        pw.println(value);
    }

    /**
     * Load an object attribute values from an external stream (a file).
     *
     * @param   br  an external input stream.
     * @exception   java.io.IOException
     */
    public void loadFromFile(BufferedReader br) throws IOException
    {
        // Read the data fields
        String line = br.readLine();
        // A blank line makes nextToken throw NoSuchElementException; a null line at end of stream
        // fails in the tokenizer.
        StringTokenizer st = new StringTokenizer(line);
        // Keeps the whole line, so a saved "light red" loads back as "light red".
        st.nextToken();
        value = line;
    }

    /**
     * Write to Binary file stream
     *
     * @param  dos Data output stream
     * @exception java.io.IOException
     */
    @Override
    public void writeToBin(DataOutputStream dos) throws IOException {
        // Binary I/O is unsupported; every call throws.
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet!");
    }

    /**
     * Read from Binary file stream
     *
     * @param  dis Data input stream
     * @exception java.io.IOException
     */
    @Override
    public void readFromBin(DataInputStream dis) throws IOException {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet!");
    }

}
