package sysatia;

/**
 * One cut as the native program gives it: an attribute code and a cut value (scaled as the
 * attribute's codes).
 */
public class SimpleCut {

  int attrCode;
  double cutValue;

  public SimpleCut(int attrCode, double cutValue) {
    this.attrCode = attrCode;
    this.cutValue = cutValue;
  }

  public int getAttrCode() {
    return attrCode;
  }

  public double getCutValue() {
    return cutValue;
  }
}
