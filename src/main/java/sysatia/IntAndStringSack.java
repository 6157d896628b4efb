/*
 * Stores (int, String) pairs as two parallel lists that add keeps equal in length, so one index
 * reads both halves of a pair.
 */
package sysatia;

import java.util.ArrayList;

public class IntAndStringSack {
  ArrayList intSack;
  ArrayList stringSack;

  public IntAndStringSack() {
    intSack = new ArrayList();
    stringSack = new ArrayList();
  }

  public int size() {
    return intSack.size();
  }

  public void add(int iElem, String sElem) {
    IntWrap iw = new IntWrap(iElem);
    intSack.add(iw);
    StringWrap sw = new StringWrap(sElem);
    stringSack.add(sw);
  }

  /**
   * Appends only when no stored pair has both the same int and an equal string. For example, after
   * (3,"a"), adding (3,"b") appends, but adding (3,"a") again does nothing.
   */
  public void addNotEqual(int iElem, String sElem) {
    for (int i=0; i<this.size(); i++) {
      IntWrap iw = (IntWrap)intSack.get(i);
      StringWrap sw = (StringWrap)stringSack.get(i);
      if (iw.getValue()==iElem && sw.getString().compareTo(sElem)==0)
        return;  // juz jest takie
    }
    // elementu jeszcze nie ma
    add(iElem, sElem);
  }

  /**
   * Valid indexes run from 0 to size()-1, where size() is the int list's length. Any other index
   * throws IndexOutOfBoundsException naming this class.
   */
  public int getInt(int index) {
    if ((index<0) || (index>=size()))
      throw new IndexOutOfBoundsException("IntAndStringSack - Index: "+index+", Size: "+size());
    IntWrap iw = (IntWrap)intSack.get(index);
    return iw.getValue();
  }

  public String getString(int index) {
    if ((index<0) || (index>=size()))
      throw new IndexOutOfBoundsException("IntAndStringSack - Index: "+index+", Size: "+size());
    StringWrap sw = (StringWrap)stringSack.get(index);
    return sw.getString();
  }

}
