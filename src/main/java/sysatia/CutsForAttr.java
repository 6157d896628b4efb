package sysatia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Cuts of one attribute: for a numeric attribute its intervals (IntervalCut, real values, in
 * ascending order), for a symbolic one its groups of values (SubsetCut). Scaling replaces a value
 * by the code (global dictionary) of the name of its interval or group, e.g. [MIN;12.5) or {a,b}.
 */
public class CutsForAttr {

  Attr attr = new Attr();
  ArrayList intervals = new ArrayList();
  ArrayList subsets = new ArrayList();

  /** Keeps a copy of attr, so that scaling a table (which makes it symbolic) leaves it as it is. */
  public CutsForAttr(Attr attr) {
    this.attr.copy(attr);
  }

  public Attr getAttr() {
    return attr;
  }

  /** Number of intervals of a numeric attribute, of groups of a symbolic one. */
  public int size() {
    return attr.getType() == Attr.NUMERIC ? intervals.size() : subsets.size();
  }

  public void addIntervalCut(IntervalCut cut) {
    intervals.add(cut);
  }

  public IntervalCut getIntervalCut(int index) {
    return (IntervalCut) intervals.get(index);
  }

  public void addSubsetCut(SubsetCut cut) {
    subsets.add(cut);
  }

  public SubsetCut getSubsetCut(int index) {
    return (SubsetCut) subsets.get(index);
  }

  static String bound(double v) {
    if (v == -Double.MAX_VALUE)
      return "MIN";
    if (v == Double.MAX_VALUE)
      return "MAX";
    return Double.toString(v);
  }

  /** Name of the index-th interval or group, e.g. [MIN;12.5) or {a,b}. */
  public String getCutName(int index) {
    if (attr.getType() == Attr.SYMBOLIC)
      return getSubsetCut(index).toString();
    IntervalCut c = getIntervalCut(index);
    return "[" + bound(c.getLowValue()) + ";" + bound(c.getHighValue()) + ")";
  }

  /**
   * Code of the name of the interval or group that holds the coded value val. A missing value
   * stays missing; a value in no interval or group (none there, or a word unseen) gets "*".
   */
  public int getScalCodeForValue(int val) {
    if (val == Attr.MISSING_VALUE)
      return val;
    if (attr.getType() == Attr.NUMERIC) {
      double realVal = val / Math.pow(10.0, attr.getPrecision());
      for (int i = 0; i < intervals.size(); i++)
        if (getIntervalCut(i).isInInterval(realVal))
          return Table.getKeyForWord(getCutName(i));
    } else {
      String word = Element.getGlobalDictio().getWordForKey(val);
      for (int i = 0; i < subsets.size(); i++)
        if (getSubsetCut(i).isInSubset(word))
          return Table.getKeyForWord(getCutName(i));
    }
    return Table.getKeyForWord("*");
  }

  /** For example "age: [MIN;45.5) [45.5;MAX)". */
  public String toStringGUI() {
    StringBuilder s = new StringBuilder(attr.toStringGUI() + ":");
    for (int i = 0; i < size(); i++)
      s.append(' ').append(getCutName(i));
    return s.toString();
  }

  /**
   * Writes the attribute line, then "CUTS k" and k lines: "low high" of an interval, or the values
   * of a group.
   */
  public void saveToFile(PrintWriter pw) {
    attr.saveToFile(pw);
    pw.println("CUTS " + size());
    for (int i = 0; i < size(); i++) {
      if (attr.getType() == Attr.NUMERIC) {
        pw.println(getIntervalCut(i).getLowValue() + " " + getIntervalCut(i).getHighValue());
      } else {
        SubsetCut subset = getSubsetCut(i);
        StringBuilder line = new StringBuilder();
        for (int j = 0; j < subset.size(); j++)
          line.append(j > 0 ? " " : "").append(Table.wordForFile(subset.getValue(j)));
        pw.println(line);
      }
    }
  }

  /** Reads the cuts (after the attribute line, which the caller reads) as saveToFile writes them. */
  public void loadFromFile(BufferedReader br) throws IOException {
    intervals.clear();
    subsets.clear();
    String line = br.readLine();
    StringTokenizer st = new StringTokenizer(line == null ? "" : line);
    if (!st.hasMoreTokens() || !st.nextToken().equalsIgnoreCase("CUTS") || !st.hasMoreTokens())
      throw new IOException("Expected key word: CUTS for attribute " + attr.getName() + ", found: " + line);
    try {
      int k = Integer.parseInt(st.nextToken());
      for (int i = 0; i < k; i++) {
        line = br.readLine();
        if (line == null)
          throw new IOException("Unexpected end of file in the cuts of attribute " + attr.getName());
        st = new StringTokenizer(line, " ");
        if (attr.getType() == Attr.NUMERIC) {
          addIntervalCut(new IntervalCut(Double.parseDouble(st.nextToken()), Double.parseDouble(st.nextToken())));
        } else {
          SubsetCut subset = new SubsetCut();
          while (st.hasMoreTokens())
            subset.addValue(Element.readNextToken(st, null, " "));
          addSubsetCut(subset);
        }
      }
    } catch (RuntimeException e) {
      throw new IOException("Bad cut of attribute " + attr.getName() + ": " + line);
    }
  }
}
