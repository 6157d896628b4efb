/*
 * Tree node for one integer value with its occurrence count.
 */
package sysatia;

class BinTreeIntITER{
  BinTreeIntITER left = null;
  BinTreeIntITER right = null;

  
  public int val;
  public int tune; /** stores number of times */ 


  public BinTreeIntITER(int v){
    val=v;
    tune=1;
  }

}
