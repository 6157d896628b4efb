package sysatia;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Base of the sysatia objects: a type code, a name, a message sink and the file helpers.
 * The global dictionary codes the words of symbolic attributes for all tables at once, so the
 * same word has the same code in a train and a test table.
 */
public class Element {

  int type;
  String name = "NoName";
  SysaTiaProgress messageOutput = new SysaTiaProgress();

  /** code -> word, and word -> code (Integer) for the way back. */
  static HashDictio globalDictio = new HashDictio();
  static HashMap globalCodes = new HashMap();

  public Element(int type) {
    this.type = type;
  }

  public int getType() { return type; }

  public void setType(int type) { this.type = type; }

  public String getName() { return name; }

  public void setName(String name) { this.name = name; }

  public SysaTiaProgress getMessageOutput() { return messageOutput; }

  public void setMessageOutput(SysaTiaProgress output) { messageOutput = output; }

  public static HashDictio getGlobalDictio() { return globalDictio; }

  /** Code of a word in the global dictionary; a new word gets the next free code. */
  static synchronized int codeOfWord(String word) {
    Integer code = (Integer) globalCodes.get(word);
    if (code == null) {
      code = Integer.valueOf(globalCodes.size());
      globalCodes.put(word, code);
      globalDictio.putWordWithKey(code.intValue(), word);
    }
    return code.intValue();
  }

  public void progress(int p) throws InterruptedException {
    messageOutput.progress(p);
  }

  public void messageL(String s) {
    messageOutput.message(s);
  }

  /** Prints without a new line when messages are on. */
  public void write(String s) {
    if (messageOutput.getMessageLevel() > 0)
      System.out.print(s);
  }

  public void writeln(String s) {
    messageOutput.message(s);
  }

  /** A file of this name in the system temp folder. */
  public String getTempPathFileName(String fName) {
    return new File(System.getProperty("java.io.tmpdir"), fName).getPath();
  }

  /**
   * Writes the header "ELEMENT type name" (name in quotation marks); subclasses write their
   * data after it.
   */
  public void saveToFile(PrintWriter pw) throws IOException, InterruptedException {
    pw.println("ELEMENT " + type + " " + addQuotationMarks(name));
  }

  public void loadFromFile(BufferedReader br) throws IOException, InterruptedException {
    String line = br.readLine();
    if (line == null)
      throw new IOException("Unexpected end of file! Expected key word: ELEMENT");
    line = line.trim();
    StringTokenizer st = new StringTokenizer(line, " ");
    if (!st.hasMoreTokens() || !st.nextToken().equals("ELEMENT") || !st.hasMoreTokens())
      throw new IOException("Expected key word: ELEMENT, found: " + line);
    try {
      type = Integer.parseInt(st.nextToken());
    } catch (NumberFormatException e) {
      throw new IOException("Bad type of element: " + line);
    }
    int pos = line.indexOf('"');
    name = pos < 0 ? "" : removeQuotationMarks(line.substring(pos));
  }

  /** Reads one line holding an int; where names the caller in the error. */
  public static int loadIntFromFile(BufferedReader br, String where) throws IOException {
    String line = br.readLine();
    if (line == null)
      throw new IOException("Unexpected end of file in " + where);
    try {
      return Integer.parseInt(line.trim());
    } catch (NumberFormatException e) {
      throw new IOException("Bad integer in " + where + ": " + line);
    }
  }

  public static double loadDoubleFromFile(BufferedReader br, String where) throws IOException {
    String line = br.readLine();
    if (line == null)
      throw new IOException("Unexpected end of file in " + where);
    try {
      return Double.parseDouble(line.trim());
    } catch (NumberFormatException e) {
      throw new IOException("Bad number in " + where + ": " + line);
    }
  }

  /**
   * Next token of st; a token opened by the quote mark (null: '"') and cut by the delimiters is
   * joined with the following tokens, by single spaces, up to the closing mark.
   */
  public static String readNextToken(StringTokenizer st, String quote, String delims) {
    String q = quote == null ? "\"" : quote;
    String token = st.nextToken(delims);
    if (token.startsWith(q)) {
      while ((token.length() == q.length() || !token.endsWith(q)) && st.hasMoreTokens())
        token = token + " " + st.nextToken(delims);
    }
    return token;
  }

  /** "abc" stays, abc becomes "abc". */
  public static String addQuotationMarks(String s) {
    if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\""))
      return s;
    return "\"" + s + "\"";
  }

  /** Drops one pair of surrounding quotation marks, if there is one. */
  public static String removeQuotationMarks(String s) {
    if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\""))
      return s.substring(1, s.length() - 1);
    return s;
  }

  /** Drops every quotation mark in s. */
  public static String removeAbsolutelyQuotationMarks(String s) {
    return s.replace("\"", "");
  }

  /** d with the given number of digits after the point (always a point). */
  public static String formatDouble(double d, int digits) {
    return String.format(Locale.US, "%." + digits + "f", d);
  }
}
