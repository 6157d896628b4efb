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
 * Class contains value for real (double) attribute
 */

public class BDoubleValue extends AValue {
 
    /**
     * Never null in the shown code: every constructor and loader stores a Double, and setValue
     * rejects null because null fails the instanceof check.
     */
    private Double value;

    /**
     * Constructor
     */
    public BDoubleValue()
    {
        // A missing value is the sentinel double from BMissingService, not null; isMissing and
        // setMissing rely on that same sentinel.
        value = new Double(BMissingService.DOUBLE_MISSING_VALUE);
        this.className = "BDoubleValue";
    }

    /**
     * Constructor
     */
    public BDoubleValue(double val)
    {
        value = new Double(val);
        this.className = "BDoubleValue";
    }

    /**
     * Converts object value to double
     *
     * @return object value as double value
     */
    public double toDouble()
    { return value.doubleValue(); }

    /**
     * Converts object value to integer
     *
     * @return object value as integer value
     */
    public int toInteger()
    { return value.intValue(); }

    /**
     * Gets real value
     *
     * @return object value as Double
     */
    public Double getValue()
    {
        return value;
    }

    /**
     * Sets real value
     *
     * @param extValue real value
     */
    public void setValue(Object extValue)
    {
        // Only a boxed Double is accepted; an Integer or Float is rejected rather than widened.
        if (!(extValue instanceof Double))
        {
            throw new IndexOutOfBoundsException("Double is expected as value of attribute!");
        }
        Double eDValue = (Double) extValue;
        value = eDValue;
    }

    /**
     * Copies real value
     *
     * @param extValue real value
     */
    public void copy(AValue extValue)
    {
        if (!(extValue instanceof BDoubleValue))
        {
            throw new IndexOutOfBoundsException("BDoubleValue is expected as value of attribute!");
        }
        BDoubleValue eDValue = (BDoubleValue) extValue;
        // Stores a new Double with the same number, so this value holds no reference to the
        // source's object.
        value = new Double(eDValue.getValue().doubleValue());
    }

    /**
     * Converts real value to text
     *
     * @return object value as String
     */
    public String toString()
    {
        // The missing sentinel is shown as the shared missing text, never as its raw number.
        if (isMissing())
            return BMissingService.MAIN_MISSING_TEXT;
        return value.toString();
    }

    /**
     * Compares current value to another one
     *
     * @param extValue real value
     * @return true if both values is equal
     */
    public boolean equals(AValue extValue) {
        if (!(extValue instanceof BDoubleValue))
            throw new IndexOutOfBoundsException("BDoubleValue is expected as value of attribute!");

        // A result below 2 from comparisonForMissing settles the answer on its own, with 0 meaning
        // equal; only 2 or more goes on to a numeric comparison.
        int result = comparisonForMissing(this, extValue);
        if (result < 2) {
            if (result == 0)
                return true;
            else return false;
        }

        BDoubleValue doubleValue = (BDoubleValue) extValue;
        Double dVal = doubleValue.getValue();
        // Double.compare, unlike ==, treats NaN as equal to NaN and 0.0 as different from -0.0.
        if (Double.compare(value.doubleValue(), dVal.doubleValue()) == 0)
            return true;
        return false;
    }

    /**
     * Creates clone of the current object
     *
     * @return clone of current object
     */
    public AValue copyToClone()
    { return new BDoubleValue(value.doubleValue()); }

    /**
     * Compare to real value
     *
     * @param extValue real value
     * @return 0 if current object is equal to input object, a positive value if current object is larger, otherwise a negative value
     */
    public int compareTo(AValue extValue)  {
        if (extValue instanceof BStringValue)
            throw new IndexOutOfBoundsException("BDoubleValue is expected as value of attribute!");

        int result = comparisonForMissing(this, extValue);
        if (result < 2)
            return result;

        Double dValue = new Double(extValue.toDouble());
        // Double.compareTo orders -0.0 below 0.0 and NaN above every other number.
        return value.compareTo(dValue);
    }

    /**
     * Returns hash code as Integer
     *
     * @return  hash code as Integer
     */
    public int hashCode()
    { return value.hashCode(); }

    /**
     * Checks whether value is missing
     *
     * @return true if value is missing
     */
    public boolean isMissing()
    {
        // This needs an exact match with the sentinel; a number that is merely close to it is not
        // missing.
        if (value.compareTo(BMissingService.DOUBLE_MISSING_VALUE) == 0)
            return true;
        else return false;
    }

    /**
     * Sets missing value
     *
     */
    public void setMissing()
    {
        value = new Double(BMissingService.DOUBLE_MISSING_VALUE);
    }

    /**
     * Returns missing value
     *
     * @return missing value as a value
     */
    public static AValue getMissingValue()
    { return new BDoubleValue(BMissingService.DOUBLE_MISSING_VALUE); }

    /**
     * Saves object attribute values to an external stream (a file).
     *
     * @param   pw  an  external stream for saving.
     * @exception   java.io.IOException
     */
    public void saveToFile(PrintWriter pw) throws IOException
    {
        // Write the attributes of the component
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
        // loadFromFile reads only a value line, so a reader of this output must consume the
        // class-name line first.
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
        // A null line at end of stream or a blank line fails here or in nextToken with an
        // unchecked exception, not an IOException.
        StringTokenizer st = new StringTokenizer(line);
        String doubleValString = st.nextToken();
        try {
            // Double.toString output, as written by the save methods, parses back to the same
            // double. The same holds for "NaN" and "Infinity".
            double doubleValue = Double.parseDouble(doubleValString);
            value = new Double(doubleValue);
        } catch (NumberFormatException e)
        {
            // Only a malformed number is turned into IOException; any text after the first token
            // has already been ignored.
            throw new IOException("Format error for BDoubleValue.value variable");
        }
    }

    /**
     * Write to Binary file stream
     *
     * @param  dos Data output stream
     * @exception java.io.IOException
     */
    @Override
    public void writeToBin(DataOutputStream dos) throws IOException {
        // Binary I/O is unsupported for this type; every call throws.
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
