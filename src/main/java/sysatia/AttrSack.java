package sysatia;

import java.util.ArrayList;

/**
 * Worek na atrybuty (Attr).
 */
public class AttrSack {

  ArrayList sack = new ArrayList();

  public AttrSack() {
  }

  public int size() {
    return sack.size();
  }

  public void add(Attr attr) {
    sack.add(attr);
  }

  public Attr get(int index) {
    if ((index < 0) || (index >= size()))
      throw new IndexOutOfBoundsException("AttrSack - Index: " + index + ", Size: " + size());
    return (Attr) sack.get(index);
  }

  public Attr getLast() {
    return get(size() - 1);
  }

  /** The first attribute of that name; an unknown name throws. */
  public Attr getAttrByName(String name) {
    for (int i = 0; i < size(); i++)
      if (get(i).getName().equals(name))
        return get(i);
    throw new IndexOutOfBoundsException("AttrSack - no attribute: " + name);
  }
}
