/*
 * Int tree node; noMatchObj counts insertions of its value, starting at one.
 */
package sysatia;

class BinTreeSymbolic {
    BinTreeSymbolic left=null,right=null;          //referencja do siebie
    public int value,noMatchObj;
    
  public BinTreeSymbolic(int x) {
      value = x;
      noMatchObj=1;
  }


}
