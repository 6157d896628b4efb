package sysatia;

/**
 * Mutable String holder, "" by default; the BinTree classes hand a word back through it.
 */
public class StringWrap {
    public StringWrap( String val ) {
        stringValue = val;
    }

    public StringWrap( ) {
        stringValue = "";
    }
    String stringValue;

    public String getString() {
        return stringValue;
    }

    public void setString( String val ) {
        stringValue = val;
    }

    @Override
    public String toString() {
        return stringValue;
    }
}
