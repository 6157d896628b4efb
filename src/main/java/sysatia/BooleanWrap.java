/*
 * Mutable holder for a single boolean that can be read and set in place.
 */
package sysatia;

/* BooleanWrap object */
public class BooleanWrap {
  boolean booleanValue;
  
  public BooleanWrap(boolean val) {
    booleanValue=val;
  }
  
  /**
   * The no-argument constructor sets the value to true.
   */
  public BooleanWrap() {
    booleanValue=true;
  }
  
  public boolean getValue(){
    return booleanValue;
  }
  
  public void setValue(boolean val) {
    booleanValue=val;
  }
  
  public String toString() {
    if(booleanValue)
      return new String("true");
    else
      return new String("false");
    
  }
}
