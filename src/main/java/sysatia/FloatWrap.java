/*
 * Mutable holder for one float, 0 when built without an argument; toString returns the same text
 * as Float.toString.
 */
package sysatia;

public class FloatWrap {
    public FloatWrap( float val ) {
        floatValue = val;
    } 

    public FloatWrap( ) {
        floatValue = 0f;
    }
    float floatValue;

    public float getValue() {
        return floatValue;
    }
    
    public void setValue( float val ) {
        floatValue = val;
    }

    @Override
    public String toString() {
        Float floatVal = new Float( floatValue );
        return floatVal.toString();
    }
}
