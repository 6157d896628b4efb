package sysatia;

/**
 * Descriptor (attribute = value) of a Template; the value is a table code.
 */
public class Descriptor {

  /** A coded value; check tells if a table value fits it. */
  public static class Value {
    final int code;

    public Value(int code) { this.code = code; }

    public boolean check(int val) { return val == code; }

    @Override
    public String toString() { return Integer.toString(code); }
  }

  Attr attr;
  Value val;

  public Descriptor(Attr attr, Value val) {
    this.attr = attr;
    this.val = val;
  }

  public Descriptor(Attr attr, int val) {
    this(attr, new Value(val));
  }

  public Attr getAttr() { return attr; }

  public Value getVal() { return val; }

  /** Same attribute name and same value. */
  public boolean equals(Descriptor d) {
    return attr.getName().equals(d.attr.getName()) && val.code == d.val.code;
  }
}
