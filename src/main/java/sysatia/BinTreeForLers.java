/*
 * Tree node for one integer value and how many times it was added.
 */
package sysatia;

class BinTreeForLers{
  BinTreeForLers left = null;
  BinTreeForLers right = null;

  
  public int val;
  public int tune; /** stores number of times */ 


  public BinTreeForLers(int v){
    val=v;
    tune=1;
  }

}
