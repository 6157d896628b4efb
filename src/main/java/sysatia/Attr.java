package sysatia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.StringTokenizer;

/**
 * Attribute of a decision table: a name and a type. A numeric value is kept as an int scaled by
 * 10^precision (12.34 with precision 2 is 1234); a symbolic value as its code in the global
 * dictionary. A missing value ("MISSING" or "?") is Integer.MAX_VALUE.
 */
public class Attr {

  public static final boolean NUMERIC = true;
  public static final boolean SYMBOLIC = false;

  public static final int MISSING_VALUE = Integer.MAX_VALUE;
  public static final String MISSING_TEXT = "MISSING";

  String name;
  boolean type;
  int precision;

  public Attr() {
    name = "NoName";
    type = NUMERIC;
    precision = 0;
  }

  public Attr(String name, boolean type, int precision) {
    this.name = name;
    this.type = type;
    this.precision = precision;
  }

  public String getName() { return name; }

  public void setName(String name) { this.name = name; }

  public boolean getType() { return type; }

  public int getPrecision() { return precision; }

  public void setNumeric(int precision) {
    type = NUMERIC;
    this.precision = precision;
  }

  public void setSymbolic() {
    type = SYMBOLIC;
    precision = 0;
  }

  public void copy(Attr src) {
    name = src.name;
    type = src.type;
    precision = src.precision;
  }

  public static boolean isMissing(String s) {
    return s.equals(MISSING_TEXT) || s.equals("?");
  }

  /** Code of a value given as text. */
  public int getIntValue(String s) {
    if (isMissing(s))
      return MISSING_VALUE;
    if (type == SYMBOLIC)
      return Table.getKeyForWord(s);
    return new BigDecimal(s).movePointRight(precision).setScale(0, java.math.RoundingMode.HALF_UP)
        .intValueExact();
  }

  /** Code of a numeric value: val scaled by 10^precision and rounded. */
  public int getCodeFromDouble(double val) {
    return (int) Math.round(val * Math.pow(10, precision));
  }

  /** Text of a coded value. */
  public String getStringValue(int val) {
    if (val == MISSING_VALUE)
      return MISSING_TEXT;
    if (type == SYMBOLIC)
      return Element.getGlobalDictio().getWordForKey(val);
    return BigDecimal.valueOf(val, precision).toPlainString();
  }

  @Override
  public String toString() {
    return name;
  }

  public String toStringGUI() {
    return Element.removeQuotationMarks(name);
  }

  /** One line: " name numeric precision" or " name symbolic". */
  public void saveToFile(PrintWriter pw) {
    pw.println(" " + Table.wordForFile(name) + (type == NUMERIC ? " numeric " + precision : " symbolic"));
  }

  public void loadFromFile(BufferedReader br) throws IOException {
    String line = br.readLine();
    if (line == null)
      throw new IOException("Unexpected end of file! Expected an attribute.");
    StringTokenizer st = new StringTokenizer(line, " \t");
    try {
      String aName = Element.readNextToken(st, null, " \t");
      String aType = st.nextToken();
      if (aType.equalsIgnoreCase("symbolic")) {
        setSymbolic();
      } else if (aType.equalsIgnoreCase("numeric")) {
        setNumeric(Integer.parseInt(st.nextToken()));
      } else {
        throw new IOException("Unknown type: " + aType + " of attribute: " + aName);
      }
      name = aName;
    } catch (RuntimeException e) {
      throw new IOException("Bad attribute line: " + line);
    }
  }
}
