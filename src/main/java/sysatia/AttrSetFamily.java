package sysatia;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Rodzina zbiorow atrybutow: the discernibility matrix of a table (one set a pair of objects to be
 * discerned) or a family of reducts.
 */
public class AttrSetFamily {

  ArrayList family = new ArrayList();

  public int size() {
    return family.size();
  }

  public void clear() {
    family.clear();
  }

  public AttrSet getSet(int index) {
    return (AttrSet) family.get(index);
  }

  public void add(AttrSet set) {
    family.add(set);
  }

  /** Adds set only when no equal set is in the family yet. */
  public void addSet(AttrSet set) {
    if (!contains(set))
      family.add(set);
  }

  boolean contains(AttrSet set) {
    for (int i = 0; i < size(); i++)
      if (getSet(i) != null && getSet(i).equals(set))
        return true;
    return false;
  }

  /** Drops the reference at index; the positions of the others stay. */
  public void setNull(int index) {
    family.set(index, null);
  }

  /**
   * Moves the sets of src that are not in this family yet into it (src is left empty), then
   * sorts the family: smaller sets first.
   */
  public void moveNotReplicasAndSort(AttrSetFamily src) {
    family.removeIf(s -> s == null);
    HashSet seen = new HashSet();
    for (int i = 0; i < size(); i++)
      seen.add(getSet(i).bits);
    for (int i = 0; i < src.size(); i++)
      if (src.getSet(i) != null && seen.add(src.getSet(i).bits))
        family.add(src.getSet(i));
    src.clear();
    family.sort((a, b) -> ((AttrSet) a).compareTo((AttrSet) b));
  }

  /** The attributes among the first maxNoAttr on which objects i and j differ. */
  static AttrSet discernSet(Table tab, int i, int j, int maxNoAttr) {
    AttrSet set = new AttrSet(maxNoAttr);
    for (int a = 0; a < maxNoAttr; a++)
      if (tab.getTable(i, a) != tab.getTable(j, a))
        set.set(a);
    return set;
  }

  /** Adds the set of objects i and j when they must be discerned and can be. */
  void addPair(Table tab, int i, int j, boolean decTab, int maxNoAttr, AttrSetFamily sets) {
    int dec = tab.getNoAttr() - 1;
    if (decTab && tab.getTable(i, dec) == tab.getTable(j, dec))
      return;
    AttrSet set = discernSet(tab, i, j, maxNoAttr);
    if (set.length() > 0)
      sets.add(set);
  }

  /**
   * Discernibility matrix of the table: for each pair of objects (with different decisions, when
   * decTab) the non-empty set of attributes that discern them, without replicas, smaller first.
   */
  public void createDiscMatrix(Table tab, boolean decTab, boolean output, int maxNoAttr) {
    clear();
    AttrSetFamily sets = new AttrSetFamily();
    for (int i = 0; i < tab.getNoObj(); i++)
      for (int j = 0; j < i; j++)
        addPair(tab, i, j, decTab, maxNoAttr, sets);
    moveNotReplicasAndSort(sets);
    if (output)
      System.out.println("Discernibility matrix: " + size() + " sets");
  }

  /** The same for the pairs of the object objNum only (for its local reducts). */
  public void createDiscMatrixObj(Table tab, int objNum, boolean decTab, boolean output, int maxNoAttr) {
    clear();
    AttrSetFamily sets = new AttrSetFamily();
    for (int j = 0; j < tab.getNoObj(); j++)
      if (j != objNum)
        addPair(tab, objNum, j, decTab, maxNoAttr, sets);
    moveNotReplicasAndSort(sets);
    if (output)
      System.out.println("Discernibility matrix of object " + objNum + ": " + size() + " sets");
  }

  /** Writes the number of sets, then one set a line, e.g. { 0, 2 }. */
  public void saveToFile(String fName) throws IOException {
    PrintWriter pw = new PrintWriter(new FileWriter(fName));
    pw.println(size());
    for (int i = 0; i < size(); i++)
      pw.println(getSet(i));
    pw.close();
    if (pw.checkError())
      throw new IOException("Can't write file: " + fName);
  }
}
