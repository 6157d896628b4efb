/*
 * Recursive binary search tree that maps int keys to texts, with smaller keys to the left and
 * larger to the right. Nodes are only created by inserting into an existing node, so every tree
 * has at least one node.
 */
package sysatia;

class BinTreeWord {
    BinTreeWord left=null,right=null;          //referencje do poddrzew
    int key;
    String text;

  public BinTreeWord(int k,String t) {
      key=k;
      text=new String(t);
  }
  
  public int compare(int intV, int intVal) {
    if (intV<intVal)
      return -1;
    else
      if (intV>intVal)
        return 1; 
      else
        return 0;
  }
  
  
  /**
   * A key that is already present is ignored, so the first text stored for that key is kept.
   */
  public void addElem(int k, String s) {
     int r=compare(k,key);
     if (r==0) {
       return;
     }
     else {
       if(r==-1) {
         if(left == null) {
            left=new BinTreeWord(k,s);
            return;
         }
         else {
           left.addElem(k,s);
         }
       }
       else {
         if (right == null) {
           right=new BinTreeWord(k,s);
           return;
         }   
         else   
           right.addElem(k,s);
        }  
     }
  }

  public int getNoElem(){
    int n=1;
    if (left !=null)
      n=n+left.getNoElem();
    if (right !=null)
      n=n+right.getNoElem();
    return n;
  }
  
  /**
   * Descends by key. On a match it copies the text into wordWrap and returns true; otherwise it
   * returns false and leaves wordWrap unchanged.
   */
  public boolean getElemForKey(int k, StringWrap  wordWrap){
    
    int r=compare(k,key);
    if(r==0) {
      wordWrap.setString(text);
      return true;
    }
    else {
      if(r==-1) {
        if (left!=null) {
          boolean r1=left.getElemForKey(k,wordWrap);
          if(r1) 
            return true;
        } 
      }
      else {
        if (right!=null){
          boolean r2=right.getElemForKey(k,wordWrap);
          if(r2) 
            return true;
        } 
      }  
    }
    return false;
  }
  
}
