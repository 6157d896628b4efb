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
 * Class contains value for string attribute
 */

public class BStringValue extends AValue {
    /**
     * The String constructor keeps its argument as given, while setValue rejects anything that is
     * not a String.
     */
    private String value;

    /**
     * Constructor
     */
    public BStringValue()
    {
        // Missing is the string sentinel from BMissingService; isMissing delegates the test back
        // to that service.
        value = BMissingService.STRING_MISSING_VALUE;
        this.className = "BStringValue";
    }

    /**
     * Constructor
     */
    public BStringValue(String val)
    {
        value = val;
        this.className = "BStringValue";
    }

    /**
     * Converts object value to double
     *
     * @return object value as double value
     */
    public double toDouble()
    {
        // Free text has no numeric form; callers that need a number must check the type first.
        throw new IllegalArgumentException("Cannot convert string attribute " + value + " to 'double' value!");
    }

    /**
     * Converts object value to integer
     *
     * @return object value as integer value
     */
    public int toInteger()
    {
        throw new IllegalArgumentException("Cannot convert string attribute value " + value + " to 'int' value!");
    }

    /**
     * Gets String value
     *
     * @return object value as String
     */
    public String getValue()
    {
        return value;
    }

    /**
     * Sets string value
     *
     * @param extValue string value
     */
    public void setValue(Object extValue)
    {
        if (!(extValue instanceof String))
        {
            throw new IndexOutOfBoundsException("String is expected as value of attribute!");
        }
        String eSValue = (String) extValue;
        value = eSValue;
    }

    /**
     * Copies string value
     *
     * @param extValue string value
     */
    public void copy(AValue extValue)
    {
        if (!(extValue instanceof BStringValue))
        {
            throw new IndexOutOfBoundsException("BStringValue is expected as value of attribute!");
        }
        BStringValue eSValue = (BStringValue) extValue;
        // Makes a new String with equal content rather than sharing the source's reference.
        value = new String(eSValue.getValue());
    }

    /**
     * Converts string value to text
     *
     * @return object value as String
     */
    public String toString()
    {
        // A missing value is shown as the shared missing text instead of the sentinel.
        if (isMissing())
            return BMissingService.MAIN_MISSING_TEXT;
        return value.toString();
    }

    /**
     * Compares current value to another one
     *
     * @param extValue string value
     * @return true if both values is equal
     */
    public boolean equals(AValue extValue) {
        if (!(extValue instanceof BStringValue))
            throw new IndexOutOfBoundsException("BStringValue is expected as value of attribute!");

        // A result below 2 ends the check, with 0 meaning equal; missing values never reach the
        // text comparison.
        int result = comparisonForMissing(this, extValue);
        if (result < 2) {
            if (result == 0)
                return true;
            else return false;
        }
        BStringValue stringValue = (BStringValue) extValue;
        String sVal = stringValue.getValue();
        // Exact, case-sensitive match of the whole text, with no trimming.
        return value.equals(sVal);
    }

    /**
     * Creates clone of the current object
     *
     * @return clone of current object
     */
    public AValue copyToClone()
    {
        return new BStringValue(value);
    }

    /**
     * Compare to string value
     *
     * @param extValue string value
     * @return 0 if current string is equal to input string, a positive value if current string is larger, otherwise a negative value
     */
    public int compareTo(AValue extValue) {

        if (!(extValue instanceof BStringValue))
        {
            throw new IndexOutOfBoundsException("StringValue is expected as value of attribute!");
        }
        // Missing values are ordered by comparisonForMissing before any text is compared.
        int result = comparisonForMissing(this, extValue);
        if (result < 2)
            return result;

        BStringValue stringValue = (BStringValue) extValue;
        String sVal = stringValue.getValue();
        // Lexicographic by UTF-16 code unit, for example "Z" before "a" and "10" before "9".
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
        return BMissingService.isMissing(value);
    }

    /**
     * Sets missing value
     *
     */
    public void setMissing()
    {
        value = BMissingService.STRING_MISSING_VALUE;
    }

    /**
     * Returns missing value
     *
     * @return missing value as a value
     */
    public static AValue getMissingValue()
    {
        return new BStringValue(BMissingService.STRING_MISSING_VALUE);
    }

    /**
     * Saves object attribute values to an external stream (a file).
     *
     * @param   pw  an  external stream for saving.
     * @exception   java.io.IOException
     */
    public void saveToFile(PrintWriter pw) throws IOException
    {
        // Writes the raw field, so a missing value is saved as the sentinel rather than the
        // missing text.
        pw.println(value);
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
     * Load an object attribute values from an external stream (a file).
     *
     * @param   br  an external input stream.
     * @exception   java.io.IOException
     */
    public void loadFromFile(BufferedReader br) throws IOException
    {
        // Read the data fields
        String line = br.readLine();
        // An empty line makes nextToken throw NoSuchElementException instead of an IOException.
        StringTokenizer st = new StringTokenizer(line);
        // Keeps the whole line, so a saved "new york" loads back as "new york".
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
