package sysatia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Worek na stringi (kept as StringWrap objects).
 */
public class StringSack {

  ArrayList sack = new ArrayList();

  public StringSack() {
  }

  /** A sack holding the one string s. */
  public StringSack(String s) {
    add(s);
  }

  public StringSack(String[] strings) {
    for (int i = 0; i < strings.length; i++)
      add(strings[i]);
  }

  public StringSack(StringSack src) {
    copy(src);
  }

  public int size() {
    return sack.size();
  }

  public void clear() {
    sack.clear();
  }

  public void add(String s) {
    sack.add(new StringWrap(s));
  }

  /** Adds s only when it is not in the sack yet. */
  public void addNoEqual(String s) {
    if (!checkString(s))
      add(s);
  }

  /** True when s is in the sack. */
  public boolean checkString(String s) {
    for (int i = 0; i < size(); i++)
      if (get(i).equals(s))
        return true;
    return false;
  }

  public String get(int index) {
    if ((index < 0) || (index >= size()))
      throw new IndexOutOfBoundsException("StringSack - Index: " + index + ", Size: " + size());
    return ((StringWrap) sack.get(index)).getString();
  }

  public void remove(int index) {
    if ((index < 0) || (index >= size()))
      throw new IndexOutOfBoundsException("StringSack - Index: " + index + ", Size: " + size());
    sack.remove(index);
  }

  public void copy(StringSack src) {
    if (src == this)
      return;
    clear();
    for (int i = 0; i < src.size(); i++)
      add(src.get(i));
  }

  /** Replaces the contents by the lines of a text file; blank lines are left out. */
  public void loadTextFile(String fName) throws IOException {
    File inFile = new File(fName);
    if (!inFile.exists())
      throw new IOException("Can't open file: " + fName);
    clear();
    BufferedReader br = new BufferedReader(new FileReader(inFile));
    try {
      String line;
      while ((line = br.readLine()) != null)
        if (line.trim().length() > 0)
          add(line.trim());
    } finally {
      br.close();
    }
  }

  /** Writes the size, then one string a line. */
  public void saveToFile(PrintWriter pw) {
    pw.println(size());
    for (int i = 0; i < size(); i++)
      pw.println(get(i));
  }

  public void loadFromFile(BufferedReader br) throws IOException {
    clear();
    int n = Element.loadIntFromFile(br, "StringSack");
    for (int i = 0; i < n; i++) {
      String line = br.readLine();
      if (line == null)
        throw new IOException("Unexpected end of file in StringSack");
      add(line);
    }
  }

  /** The strings joined by commas (GDescriptor prints its values so). */
  @Override
  public String toString() {
    String text = "";
    for (int i = 0; i < size(); i++)
      text += (i > 0 ? "," : "") + get(i);
    return text;
  }
}
