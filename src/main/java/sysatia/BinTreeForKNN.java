/*
 * Tree node for one distinct integer value, counting its occurrences overall in tune and per
 * decision position in tunes.
 */
package sysatia;

class BinTreeForKNN{
  BinTreeForKNN left = null;
  BinTreeForKNN right = null;

  
  public int val;
  public int tune; /** stores number of times */ 
  public int[] tunes; 


  public BinTreeForKNN(int v, int pos, int noDecVal){
    val=v;
    tune=1;
    tunes = new int[noDecVal];
    for (int i=0; i<noDecVal; i++) {
  	  if (i==pos) tunes[i]=1; 
  	  else tunes[i] = 0;
    }
  }

}
