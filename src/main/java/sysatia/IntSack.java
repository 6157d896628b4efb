package sysatia;

import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Worek na inty (kept as IntWrap objects).
 */
public class IntSack {

  ArrayList sack = new ArrayList();

  public IntSack() {
  }

  public int size() {
    return sack.size();
  }

  public void clear() {
    sack.clear();
  }

  public void add(int elem) {
    sack.add(new IntWrap(elem));
  }

  /** Adds elem only when it is not in the sack yet. */
  public void addNoEqual(int elem) {
    if (!check(elem))
      add(elem);
  }

  /** True when elem is in the sack. */
  public boolean check(int elem) {
    for (int i = 0; i < size(); i++)
      if (get(i) == elem)
        return true;
    return false;
  }

  public int get(int index) {
    if ((index < 0) || (index >= size()))
      throw new IndexOutOfBoundsException("IntSack - Index: " + index + ", Size: " + size());
    return ((IntWrap) sack.get(index)).getValue();
  }

  public void remove(int index) {
    if ((index < 0) || (index >= size()))
      throw new IndexOutOfBoundsException("IntSack - Index: " + index + ", Size: " + size());
    sack.remove(index);
  }

  /** Sorts the values in ascending order (quicksort). */
  public void qSort() {
    qSort(0, size() - 1);
  }

  private void qSort(int left, int right) {
    if (left >= right)
      return;
    int pivot = get((left + right) >>> 1);
    int i = left, j = right;
    while (i <= j) {
      while (get(i) < pivot) i++;
      while (get(j) > pivot) j--;
      if (i <= j) {
        Object t = sack.get(i);
        sack.set(i, sack.get(j));
        sack.set(j, t);
        i++;
        j--;
      }
    }
    qSort(left, j);
    qSort(i, right);
  }

  /** Writes the size, then one value a line. */
  public void saveToFile(PrintWriter pw) {
    pw.println(size());
    for (int i = 0; i < size(); i++)
      pw.println(get(i));
  }
}
