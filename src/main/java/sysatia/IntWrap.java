/*
 * Mutable int holder that lets a callee set or count a value the caller reads back. The
 * no-argument constructor starts at 0.
 */
package sysatia;

public class IntWrap {

  int intValue;

  public IntWrap(int val) {
      intValue = val; //constructor
    }

    public IntWrap() {
        intValue = 0; //constructor
    }

  public int getValue() {
    return intValue;
  }

  public void setValue(int val) {
    intValue = val;
  }

  public void incValue() {  // zwiêksza o 1
    intValue++;
  }

  public void decrementValue() { // zmniejsza o 1
    intValue--;
  }

  @Override
  public String toString() {
    Integer int_val = new Integer(intValue);
    return int_val.toString();
  }
}
