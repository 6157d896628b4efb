/*
 * Mutable pair of an object number and a decision value, both ints given at construction and
 * changeable through setters.
 */
package sysatia;

class ObjNumAndDecVal {
  private int objNumber;
  private int decValue;
  public ObjNumAndDecVal(int objNumb, int decVal) {
    objNumber=objNumb;
    decValue=decVal;
  }
  public void setObjNumber(int v) {
    objNumber=v;
  }
  public void  setDecValue(int v) {
    decValue=v;
  }

  public int getObjNumber() {
    return objNumber;
  }
  public int getDecValue() {
    return decValue;
  }
}
