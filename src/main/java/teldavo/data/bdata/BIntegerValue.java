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
 * Class contains value for integer attribute
 */

public class BIntegerValue extends AValue {

    /**
     * Never null in the shown code: constructors and loadFromFile store an Integer, and setValue
     * rejects null through the instanceof check.
     */
    private Integer value;

    /**
     * Constructor
     */
    public BIntegerValue()
    {
        // Missing is the integer sentinel from BMissingService, so a real value equal to it cannot
        // be told apart from missing.
        value = new Integer(BMissingService.INTEGER_MISSING_VALUE);
        this.className = "BIntegerValue";
    }

    /**
     * Constructor
     */
    public BIntegerValue(int val)
    {
        value = new Integer(val);
        this.className = "BIntegerValue";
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
     * Gets integer value
     *
     * @return object value as Integer
     */
    public Integer getValue()
    {
        return value;
    }

    /**
     * Sets integer value
     *
     * @param extValue integer value
     */
    public void setValue(Object extValue)
    {
        // Only a boxed Integer is accepted; a Long or Double is rejected rather than converted.
        if (!(extValue instanceof Integer))
        {
            throw new IndexOutOfBoundsException("Integer is expected as value of attribute!");
        }
        Integer eIntValue = (Integer) extValue;
        value = eIntValue;
    }

    /**
     * Copies integer value
     *
     * @param extValue integer value
     */
    public void copy(AValue extValue)
    {
        if (!(extValue instanceof BIntegerValue))
        {
            throw new IndexOutOfBoundsException("IntegerValue is expected as value of attribute!");
        }
        BIntegerValue eIntValue = (BIntegerValue) extValue;
        // Copies the int into a new Integer instead of sharing the source's object.
        value = new Integer(eIntValue.getValue().intValue());
    }

    /**
     * Converts integer value to text
     *
     * @return object value as String
     */
    public String toString()
    {
       // The sentinel prints as the shared missing text, not as its number.
       if (isMissing())
            return BMissingService.MAIN_MISSING_TEXT;
        return value.toString();
    }

    /**
     * Compares current value to another one
     *
     * @param extValue integer value
     * @return true if both values is equal
     */
    public boolean equals(AValue extValue) {
        // The message calls extValue.getValue(), so extValue must not be null when it reaches this
        // check.
        if (!(extValue instanceof BIntegerValue))
            throw new IndexOutOfBoundsException("BIntegerValue is expected as value of attribute! " + extValue.getValue().toString());

        // A result below 2 is final, with 0 meaning equal; only 2 or more means both sides carry
        // real numbers.
        int result = comparisonForMissing(this, extValue);
        if (result < 2) {
            if (result == 0)
                return true;
            else return false;
        }
        BIntegerValue integerValue = (BIntegerValue) extValue;
        Integer iVal =  integerValue.getValue();
        // Compares the primitive ints, not the Integer references, which may be different objects.
        if (value.intValue() == iVal.intValue())
            return true;
        return false;
    }

    /**
     * Creates clone of the current object
     *
     * @return clone of current object
     */
    public AValue copyToClone()
    { return new BIntegerValue(value.intValue()); }

    /**
     * Compare to integer value
     *
     * @param extValue integer value
     * @return 0 if current object is equal to input object, a positive value if current object is larger, otherwise a negative value
     */
    public int compareTo(AValue extValue)  {
        // Stricter than BDoubleValue.compareTo: a BDoubleValue is rejected here instead of being
        // compared numerically.
        if (!(extValue instanceof BIntegerValue)) {
            String text = extValue.toString();
            throw new IndexOutOfBoundsException("BIntegerValue is expected as value of attribute! - " + text);
        }
        int result = comparisonForMissing(this, extValue);
        if (result < 2)
            return result;

        BIntegerValue integerValue = (BIntegerValue) extValue;
        Integer iVal =  integerValue.getValue();
        // Integer.compareTo returns -1, 0 or 1 and cannot overflow the way subtracting two ints
        // can.
        return value.compareTo(iVal);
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
        // Exact int match against the sentinel.
        if (value.intValue() == BMissingService.INTEGER_MISSING_VALUE)
            return true;
        else return false;
    }

    /**
     * Sets missing value
     *
     */
    public void setMissing()
    {
        value = new Integer(BMissingService.INTEGER_MISSING_VALUE);
    }

    /**
     * Returns missing value
     *
     * @return missing value as a value
     */
    public static AValue getMissingValue()
    { return new BIntegerValue(BMissingService.INTEGER_MISSING_VALUE); }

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
        // The class name goes first so a loader can pick the subclass; loadFromFile itself reads
        // only the value line after it.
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
        StringTokenizer st = new StringTokenizer(line);
        String intValString = st.nextToken();
        try {
            // Rejects decimals and anything outside int range, for example "3.0" or "2147483648",
            // which are reported as IOException.
            int intValue = Integer.parseInt(intValString);
            value = new Integer(intValue);
        } catch (NumberFormatException e)
        {
            throw new IOException("Format error for IntegerValue");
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
