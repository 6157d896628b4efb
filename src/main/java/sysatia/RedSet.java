package sysatia;

import java.util.ArrayList;

/**
 * Zbior reduktow: the reducts (Reduct objects) that an algorithm such as RedEvolution collects.
 */
public class RedSet {

  ArrayList redSet = new ArrayList();

  public void addReduct(Reduct red) {
    redSet.add(red);
  }

  public int size() {
    return redSet.size();
  }

  public Reduct get(int index) {
    if ((index < 0) || (index >= size()))
      throw new IndexOutOfBoundsException("RedSet - Index: " + index + ", Size: " + size());
    return (Reduct) redSet.get(index);
  }
}
