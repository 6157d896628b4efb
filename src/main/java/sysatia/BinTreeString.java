/*
 * String tree node with its code; tune counts additions, starting at one.
 */
package sysatia;

class BinTreeString {
  BinTreeString left=null,right=null;          //referencje do poddrzew
  public String stringVal;
  public int    code,tune;

  public BinTreeString(String v,int c) {
      stringVal=new String(v);
      code=c;
      tune=1;
  }
}
