/*
 * Tree node storing one string of a sorted string set.
 */
package sysatia;

class BinTreeForString{
  BinTreeForString left = null;
  BinTreeForString right = null;

  
  public String stringVal;

  public BinTreeForString(String v){
    stringVal = new String(v);
  }

}
