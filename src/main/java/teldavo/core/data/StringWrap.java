package teldavo.core.data;

/** This class is a mutable wrapper for String,
 *  so a method can hand a text back through its parameter.
 */
public class StringWrap {

    String stringValue;

    /** Creates a new instance of StringWrap */
    public StringWrap() {
        stringValue = "";
    }

    /** Returns value */
    public String getString() {
        return stringValue;
    }

    /** Sets value */
    public void setString(String val) {
        stringValue = val;
    }
}
