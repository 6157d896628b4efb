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

  /** Replaces the contents by copies of the attributes of table. */
  public void copyFromTable(Table table) {
    sack.clear();
    for (int j = 0; j < table.getNoAttr(); j++) {
      Attr attr = new Attr();
      attr.copy(table.getAttr(j));
      add(attr);
    }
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
