package sysatia;

import java.util.BitSet;

/**
 * Zbior atrybutow: a bit set over the attribute numbers 0..size()-1 of a table.
 */
public class AttrSet {

  int maxNoAttr;
  BitSet bits;

  public AttrSet(int maxNoAttr) {
    this.maxNoAttr = maxNoAttr;
    bits = new BitSet(maxNoAttr);
  }

  /** Number of positions (attributes of the table). */
  public int size() {
    return maxNoAttr;
  }

  /** Number of attributes in the set. */
  public int length() {
    return bits.cardinality();
  }

  public boolean get(int attr) {
    return bits.get(attr);
  }

  public void set(int attr) {
    bits.set(attr);
  }

  public void copy(AttrSet src) {
    maxNoAttr = src.maxNoAttr;
    bits = (BitSet) src.bits.clone();
  }

  /** Number of attributes in both sets. */
  public int getProductSize(AttrSet other) {
    BitSet b = (BitSet) bits.clone();
    b.and(other.bits);
    return b.cardinality();
  }

  /** The one attribute that this set shares with other, or -1 when they share none or more. */
  public int getSingleAttrInProduct(AttrSet other) {
    BitSet b = (BitSet) bits.clone();
    b.and(other.bits);
    return b.cardinality() == 1 ? b.nextSetBit(0) : -1;
  }

  public boolean equals(AttrSet other) {
    return bits.equals(other.bits);
  }

  /** Smaller sets first, sets of one size by their lowest differing attribute. */
  int compareTo(AttrSet other) {
    if (length() != other.length())
      return length() - other.length();
    BitSet diff = (BitSet) bits.clone();
    diff.xor(other.bits);
    int first = diff.nextSetBit(0);
    if (first < 0)
      return 0;
    return bits.get(first) ? -1 : 1;
  }

  /** For example { 0, 2 } (attribute numbers). */
  public String toString() {
    StringBuilder s = new StringBuilder("{ ");
    for (int i = bits.nextSetBit(0); i >= 0; i = bits.nextSetBit(i + 1)) {
      if (s.length() > 2)
        s.append(", ");
      s.append(i);
    }
    return s.append(" }").toString();
  }
}
