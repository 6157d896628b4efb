/*
 * List of boolean values, each boxed in a BooleanWrap and read back by index.
 */
package sysatia;

import java.util.ArrayList;

/* class-container of BooleanWrap class */
public class BooleanSack {
  ArrayList sack = new ArrayList();
  
  public BooleanSack() {
  }
     

  public void clear() {
    sack.clear();
  }
  
  public void add(boolean value){
    BooleanWrap b = new BooleanWrap(value);
    sack.add(b);
  }
  
  public int size(){
    return sack.size();
  }
  
  /**
   * An index outside 0 to size minus one throws IndexOutOfBoundsException, naming the index and
   * the size.
   */
  public boolean get(int index){
    if((index >= 0) && (index < size())) {
      BooleanWrap b = (BooleanWrap) sack.get(index);
      return b.getValue();
    } else { 
      throw new IndexOutOfBoundsException("Index: " + index + 
                                          ", Size: " + size());
    }
  }
  
}
