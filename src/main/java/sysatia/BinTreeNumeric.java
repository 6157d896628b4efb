/*
 * Int binary tree node; its counter starts at zero.
 */
package sysatia;

class BinTreeNumeric {
  BinTreeNumeric left=null,right=null;          //referencja do siebie
  public int value,noLessThanValObj;

  public BinTreeNumeric(int x) {
      value = x;
      noLessThanValObj=0;

  }

}
