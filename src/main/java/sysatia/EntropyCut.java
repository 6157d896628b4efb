package sysatia;

/**
 * A cut found by EntropyScall: its value and the text it is saved as.
 */
public class EntropyCut {

  float floatValue;
  String stringValue;

  public EntropyCut(float floatValue, String stringValue) {
    this.floatValue = floatValue;
    this.stringValue = stringValue;
  }

  public float getFloatValue() { return floatValue; }

  public String getStringValue() { return stringValue; }
}
