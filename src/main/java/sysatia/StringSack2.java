package sysatia;

import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Worek na pary stringow (StringWrap2).
 */
public class StringSack2 {

  ArrayList sack = new ArrayList();

  public StringSack2() {
  }

  public int size() {
    return sack.size();
  }

  public void clear() {
    sack.clear();
  }

  public StringWrap2 get(int index) {
    if ((index < 0) || (index >= size()))
      throw new IndexOutOfBoundsException("StringSack2 - Index: " + index + ", Size: " + size());
    return (StringWrap2) sack.get(index);
  }

  /** Adds a copy of the pair when no equal pair is in the sack. */
  public void addNoEqual(StringWrap2 sw) {
    for (int i = 0; i < size(); i++)
      if (get(i).equals(sw))
        return;
    sack.add(new StringWrap2(sw.getString1(), sw.getString2()));
  }

  /** Adds the pairs of other that are not here yet. */
  public void concat(StringSack2 other) {
    for (int i = 0; i < other.size(); i++)
      addNoEqual(other.get(i));
  }

  public void copy(StringSack2 src) {
    if (src == this)
      return;
    clear();
    for (int i = 0; i < src.size(); i++)
      sack.add(new StringWrap2(src.get(i).getString1(), src.get(i).getString2()));
  }

  /** Writes the size, then one pair a line. */
  public void saveToFile(PrintWriter pw) {
    pw.println(size());
    for (int i = 0; i < size(); i++)
      pw.println(get(i).getString1() + " " + get(i).getString2());
  }
}
