/*
 * Keeps an ordered list of doubles, each boxed in a DoubleWrap and read back by index with a
 * bounds check, and can refill the list from a text file of numbers.
 */
package sysatia;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Worek na double (kept as DoubleWrap objects).
 */
public class DoubleSack {

  ArrayList sack = new ArrayList();

  public DoubleSack() {
  }

  public int size() {
    return sack.size();
  }

  public void clear() {
    sack.clear();
  }

  public void add(double elem) {
    sack.add(new DoubleWrap(elem));
  }

  public double get(int index) {
    if ((index < 0) || (index >= size()))
      throw new IndexOutOfBoundsException("DoubleSack - Index: " + index + ", Size: " + size());
    return ((DoubleWrap) sack.get(index)).getValue();
  }

  /** Replaces the contents by the numbers of a text file, separated by white space. */
  public void loadDoubleSack(String fName) throws IOException {
    // Clearing first means a failed load leaves only the numbers read before the bad token, not
    // the old contents.
    clear();
    BufferedReader br = new BufferedReader(new FileReader(fName));
    try {
      String line;
      while ((line = br.readLine()) != null) {
        StringTokenizer st = new StringTokenizer(line);
        while (st.hasMoreTokens()) {
          String token = st.nextToken();
          try {
            add(Double.parseDouble(token));
          } catch (NumberFormatException e) {
            // One unparsable token ends the whole load; the finally block still closes the reader.
            throw new IOException("Bad number: " + token + " in file: " + fName);
          }
        }
      }
    } finally {
      br.close();
    }
  }
}
