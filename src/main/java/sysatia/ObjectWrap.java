/*
 * Mutable holder for a single object reference; the no-argument constructor starts with a new
 * Object instead of null.
 */
package sysatia;

public class ObjectWrap {
  Object objVal;
  public ObjectWrap(Object o) {
    objVal=o;
  }
  public ObjectWrap() {
     objVal=new Object();
  }
  public Object getObject() {
     return objVal;
  }
  public void setObject(Object o) {
     objVal=o;
  }

}
