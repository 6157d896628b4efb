package sysatia;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Decision table of int codes: one row an object, one column an attribute, the last column the
 * decision. Attr codes and decodes the values. File format (saveTable):
 * <pre>
 * TABLE name
 * ATTRIBUTES n
 *  name numeric precision      (or: name symbolic), one line an attribute
 * OBJECTS m
 * v1 v2 ... vn                 one line an object, MISSING for a missing value
 * </pre>
 * On reading, values may also be separated by commas, and the TABLE line may be left out.
 */
public class Table extends Element {

  int noObj = 0;
  int noAttr = 0;
  int[][] table = new int[0][0];
  Attr[] attrs = new Attr[0];

  public Table() {
    super(1);
  }

  public void clear() {
    createTable(0, 0);
  }

  /** noObj x noAttr cells of 0; attributes a1..an, numeric with precision 0. */
  public void createTable(int noObj, int noAttr) {
    this.noObj = noObj;
    this.noAttr = noAttr;
    table = new int[noObj][noAttr];
    attrs = new Attr[noAttr];
    for (int j = 0; j < noAttr; j++)
      attrs[j] = new Attr("a" + (j + 1), Attr.NUMERIC, 0);
  }

  public int getNoObj() { return noObj; }

  public int getNoAttr() { return noAttr; }

  public int getTable(int obj, int attr) { return table[obj][attr]; }

  public void setTable(int obj, int attr, int val) { table[obj][attr] = val; }

  public String getTableString(int obj, int attr) {
    return attrs[attr].getStringValue(table[obj][attr]);
  }

  public void setTableString(int obj, int attr, String val) {
    table[obj][attr] = attrs[attr].getIntValue(val);
  }

  public Attr getAttr(int attr) { return attrs[attr]; }

  /** Copies src into the description of column attr. */
  public void setAttr(int attr, Attr src) { attrs[attr].copy(src); }

  public String getAttrName(int attr) { return attrs[attr].getName(); }

  public void setAttrName(int attr, String name) { attrs[attr].setName(name); }

  public boolean getAttrType(int attr) { return attrs[attr].getType(); }

  public int getAttrPrec(int attr) { return attrs[attr].getPrecision(); }

  /** Numeric with precision 0. */
  public void setAttrType(int attr) { attrs[attr].setNumeric(0); }

  public void setAttrType(int attr, boolean type, int precision) {
    if (type == Attr.NUMERIC)
      attrs[attr].setNumeric(precision);
    else
      attrs[attr].setSymbolic();
  }

  public void setAttrNumeric(int attr, int precision) { attrs[attr].setNumeric(precision); }

  public void setAttrSymbolic(int attr) { attrs[attr].setSymbolic(); }

  /** Column of the attribute of that name; an unknown name throws. */
  public int getAttrCode(String name) {
    for (int j = 0; j < noAttr; j++)
      if (attrs[j].getName().equals(name))
        return j;
    throw new IndexOutOfBoundsException("Table " + getName() + " has no attribute: " + name);
  }

  /** Code of a word in the global dictionary of symbolic values. */
  public static int getKeyForWord(String word) {
    return codeOfWord(word);
  }

  public static int addWordToDictio(String word) {
    return codeOfWord(word);
  }

  public void copyAttributes(Table src) {
    for (int j = 0; j < noAttr; j++)
      attrs[j].copy(src.attrs[j]);
  }

  public void copy(Table src) {
    setName(src.getName());
    createTable(src.noObj, src.noAttr);
    copyAttributes(src);
    for (int i = 0; i < noObj; i++)
      System.arraycopy(src.table[i], 0, table[i], 0, noAttr);
  }

  /** New table of the named columns, in the order of names, with all objects. */
  public Table extractTable(StringSack names) {
    Table result = new Table();
    result.setName(getName());
    result.createTable(noObj, names.size());
    for (int k = 0; k < names.size(); k++) {
      int j = getAttrCode(names.get(k));
      result.attrs[k].copy(attrs[j]);
      for (int i = 0; i < noObj; i++)
        result.table[i][k] = table[i][j];
    }
    return result;
  }

  /**
   * The first round(ratio * noObj) objects go to tab1, the others to tab2, in their order.
   */
  public void splitTable(double ratio, Table tab1, Table tab2) {
    int n1 = (int) Math.round(ratio * noObj);
    tab1.createTable(n1, noAttr);
    tab2.createTable(noObj - n1, noAttr);
    tab1.copyAttributes(this);
    tab2.copyAttributes(this);
    tab1.setName(getName() + "_1");
    tab2.setName(getName() + "_2");
    for (int i = 0; i < noObj; i++) {
      if (i < n1)
        System.arraycopy(table[i], 0, tab1.table[i], 0, noAttr);
      else
        System.arraycopy(table[i], 0, tab2.table[i - n1], 0, noAttr);
    }
  }

  /**
   * Share of objects whose class of the conditional attributes (all but the last) has one
   * decision only.
   */
  public double calculatePosRegion() {
    if (noObj == 0)
      return 0.0;
    HashMap decOfClass = new HashMap(); // row of conditions -> decision, or null if mixed
    ArrayList keys = new ArrayList();
    for (int i = 0; i < noObj; i++) {
      ArrayList key = new ArrayList();
      for (int j = 0; j < noAttr - 1; j++)
        key.add(Integer.valueOf(table[i][j]));
      keys.add(key);
      Integer dec = Integer.valueOf(table[i][noAttr - 1]);
      if (!decOfClass.containsKey(key))
        decOfClass.put(key, dec);
      else if (decOfClass.get(key) != null && !decOfClass.get(key).equals(dec))
        decOfClass.put(key, null);
    }
    int pos = 0;
    for (int i = 0; i < noObj; i++)
      if (decOfClass.get(keys.get(i)) != null)
        pos++;
    return ((double) pos) / noObj;
  }

  // ---------------- files ----------------

  /** A word as written to a file: in quotation marks when it holds a separator or is empty. */
  static String wordForFile(String word) {
    if (word.length() == 0)
      return "\"\"";
    if (word.startsWith("\"") && word.endsWith("\"") && word.length() >= 2)
      return word;
    for (int k = 0; k < word.length(); k++) {
      char ch = word.charAt(k);
      if (Character.isWhitespace(ch) || ch == ',')
        return "\"" + word + "\"";
    }
    return word;
  }

  /**
   * The words of a file: separated by white space or commas; a word in quotation marks may hold
   * both and keeps its marks.
   */
  static ArrayList readWords(String fName) throws IOException {
    File inFile = new File(fName);
    if (!inFile.exists())
      throw new IOException("Can't open file: " + fName);
    ArrayList words = new ArrayList();
    Reader r = new BufferedReader(new FileReader(inFile));
    try {
      StringBuilder word = new StringBuilder();
      boolean inQuotes = false;
      int c;
      while ((c = r.read()) != -1) {
        char ch = (char) c;
        if (ch == '"') {
          word.append(ch);
          inQuotes = !inQuotes;
        } else if (!inQuotes && (Character.isWhitespace(ch) || ch == ',')) {
          if (word.length() > 0)
            words.add(word.toString());
          word.setLength(0);
        } else {
          word.append(ch);
        }
      }
      if (word.length() > 0)
        words.add(word.toString());
    } finally {
      r.close();
    }
    return words;
  }

  /** Reads the words from pos[0] on: [TABLE name] ATTRIBUTES n (attribute)*n. */
  private Attr[] readHeader(ArrayList words, int[] pos, String fName) throws IOException {
    try {
      if (((String) words.get(pos[0])).equalsIgnoreCase("TABLE")) {
        setName((String) words.get(pos[0] + 1));
        pos[0] += 2;
      }
      expectWord(words, pos, "ATTRIBUTES", fName);
      int n = Integer.parseInt((String) words.get(pos[0]++));
      Attr[] result = new Attr[n];
      for (int j = 0; j < n; j++) {
        String aName = (String) words.get(pos[0]++);
        String aType = (String) words.get(pos[0]++);
        if (aType.equalsIgnoreCase("symbolic"))
          result[j] = new Attr(aName, Attr.SYMBOLIC, 0);
        else if (aType.equalsIgnoreCase("numeric"))
          result[j] = new Attr(aName, Attr.NUMERIC, Integer.parseInt((String) words.get(pos[0]++)));
        else
          throw new IOException("Unknown type: " + aType + " of attribute: " + aName + " in file: " + fName);
      }
      return result;
    } catch (IndexOutOfBoundsException | NumberFormatException e) {
      throw new IOException("Bad table header in file: " + fName + " (" + e.getMessage() + ")");
    }
  }

  private static void expectWord(ArrayList words, int[] pos, String key, String fName) throws IOException {
    if (pos[0] >= words.size() || !((String) words.get(pos[0])).equalsIgnoreCase(key))
      throw new IOException("Expected key word: " + key + " in file: " + fName);
    pos[0]++;
  }

  /** Reads OBJECTS m and m rows of values for the attributes attrs. */
  private void readObjects(ArrayList words, int[] pos, Attr[] header, String fName) throws IOException {
    expectWord(words, pos, "OBJECTS", fName);
    int m;
    try {
      m = Integer.parseInt((String) words.get(pos[0]++));
    } catch (IndexOutOfBoundsException | NumberFormatException e) {
      throw new IOException("Bad number of objects in file: " + fName);
    }
    int n = header.length;
    if (words.size() - pos[0] < m * n)
      throw new IOException("File: " + fName + " holds fewer values than " + m + " objects of " + n + " attributes");
    createTable(m, n);
    for (int j = 0; j < n; j++)
      attrs[j].copy(header[j]);
    for (int i = 0; i < m; i++)
      for (int j = 0; j < n; j++) {
        String word = (String) words.get(pos[0]++);
        try {
          setTableString(i, j, word);
        } catch (NumberFormatException | ArithmeticException e) {
          throw new IOException("Bad value: " + word + " of attribute: " + attrs[j].getName()
              + " in object " + (i + 1) + " of file: " + fName);
        }
      }
  }

  private static String nameOfFile(String fName) {
    String n = new File(fName).getName();
    int dot = n.lastIndexOf('.');
    return dot > 0 ? n.substring(0, dot) : n;
  }

  public void loadTable(String fName) throws IOException, InterruptedException {
    progress(0);
    ArrayList words = readWords(fName);
    int[] pos = {0};
    setName(nameOfFile(fName));
    Attr[] header = readHeader(words, pos, fName);
    readObjects(words, pos, header, fName);
    progress(100);
  }

  /**
   * The attributes come from the file attrFName ([TABLE name] ATTRIBUTES ...); the file fName
   * holds the objects (OBJECTS m, rows), after a header of its own or none.
   */
  public void loadTable(String fName, String attrFName) throws IOException, InterruptedException {
    progress(0);
    ArrayList attrWords = readWords(attrFName);
    int[] pos = {0};
    setName(nameOfFile(fName));
    Attr[] header = readHeader(attrWords, pos, attrFName);
    ArrayList words = readWords(fName);
    pos[0] = 0;
    if (words.size() > 0 && !((String) words.get(0)).equalsIgnoreCase("OBJECTS")) {
      Table other = new Table();
      if (other.readHeader(words, pos, fName).length != header.length)
        throw new IOException("Files: " + fName + " and " + attrFName + " differ in the number of attributes");
    }
    readObjects(words, pos, header, fName);
    progress(100);
  }

  /** Reads a table written without the TABLE line (saveTableRSES_1_0); the name comes from the file. */
  public void loadTableOld(String fName) throws IOException, InterruptedException {
    loadTable(fName);
  }

  public void saveTable(String fName) throws IOException, InterruptedException {
    saveTable(fName, true);
  }

  /** The same without the TABLE line. */
  public void saveTableRSES_1_0(String fName) throws IOException, InterruptedException {
    saveTable(fName, false);
  }

  private void saveTable(String fName, boolean withName) throws IOException, InterruptedException {
    progress(0);
    PrintWriter pw = new PrintWriter(new FileWriter(fName));
    try {
      if (withName)
        pw.println("TABLE " + wordForFile(getName()));
      pw.println("ATTRIBUTES " + noAttr);
      for (int j = 0; j < noAttr; j++)
        attrs[j].saveToFile(pw);
      pw.println("OBJECTS " + noObj);
      for (int i = 0; i < noObj; i++) {
        StringBuilder line = new StringBuilder();
        for (int j = 0; j < noAttr; j++) {
          if (j > 0)
            line.append(' ');
          line.append(wordForFile(getTableString(i, j)));
        }
        pw.println(line);
      }
    } finally {
      pw.close();
    }
    if (pw.checkError())
      throw new IOException("Can't write file: " + fName);
    progress(100);
  }
}
