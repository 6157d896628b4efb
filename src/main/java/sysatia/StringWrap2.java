/*
 * Holds a pair of strings, copying each value on construction and on set, and compares or prints
 * them as a pair.
 */
package sysatia;

/**
 * Class to wrapping 2 Strings.
 */
public class StringWrap2 
{
	String stringValue1;
	String stringValue2;
	
	public StringWrap2() {
            stringValue1 = new String();
            stringValue2 = new String();
        }
	
    public StringWrap2(String val1, String val2) {
	// new String(val) throws NullPointerException on null, so both values must be non-null here
	// and in the setters.
	stringValue1 = new String(val1);
        stringValue2 = new String(val2);
    }

    public String getString1() {
        return stringValue1;
    }
	
    public String getString2() {
        return stringValue2;
    }
    
    public void setString1(String val) {
        stringValue1 = new String(val);
    }
	
    public void setString2(String val) {
        stringValue2 = new String(val);
    }
	
    /**
     * Takes a StringWrap2 parameter, so it overloads rather than overrides Object.equals; both
     * strings must compare equal.
     */
    public boolean equals(StringWrap2 sw) {
	if (stringValue1.compareTo(sw.getString1()) == 0 &&
            stringValue2.compareTo(sw.getString2()) == 0) { return true; }
        
        return false;
    }
    
    public String toString() {
        String text = new String("(" + stringValue1 + "," + stringValue2 + ") ");
	
        return text;
    }
}
