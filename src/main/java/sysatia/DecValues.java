package sysatia;

import java.util.Arrays;

/**
 * The decision values (codes of the last column) of a table, in ascending order.
 */
public class DecValues {

  int[] values = new int[0];

  public DecValues() {
  }

  public void makeDecValues(Table table) {
    int[] all = new int[table.getNoObj()];
    for (int i = 0; i < all.length; i++)
      all[i] = table.getTable(i, table.getNoAttr() - 1);
    values = Arrays.stream(all).distinct().sorted().toArray();
  }

  public int size() {
    return values.length;
  }

  public int getDecVal(int index) {
    return values[index];
  }

  /** Index of a decision value; a value that is not there throws. */
  public int getPositionForDecVal(int decVal) {
    int pos = Arrays.binarySearch(values, decVal);
    if (pos < 0)
      throw new IndexOutOfBoundsException("No decision value: " + decVal);
    return pos;
  }

  public void copy(DecValues src) {
    values = src.values.clone();
  }
}
