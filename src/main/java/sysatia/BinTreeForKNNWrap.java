/*
 * Builds an unbalanced binary search tree of integer values with per-position counts and looks up
 * a value's count vector; addElem inserts a new node or increments the counts of an existing one,
 * and getTunesForVal reads them back.
 */
package sysatia;

class BinTreeForKNNWrap{
  int noElem;
  BinTreeForKNN binTree = null;


  public BinTreeForKNNWrap(){
    noElem=0;
  }

  public int compare(int v1, int v2){
    if (v1<v2) return -1;
    if (v1>v2) return 1;
    return 0;
  }

  public int addElem(int v, int pos, int noDecVal){
    // returns 1 if the value was added and 0 if it existed 
    int comp, ret;
    BinTreeForKNN o1;

    if (binTree == null) {
      binTree = new BinTreeForKNN(v,pos,noDecVal);
      noElem = 1;
      ret = 1;
      return ret;
    }
    
    o1 = binTree;
    while (true) {
      // A node smaller than v sends the walk left, so larger values end up in the left subtree.
      comp = compare(o1.val,v);
      if (comp == 0) {
        o1.tune++;
        o1.tunes[pos]++;
        ret = 0;
        break;
      } else if (comp == -1) {
        if (o1.left == null) {
          o1.left = new BinTreeForKNN(v,pos,noDecVal);
          noElem++;
          ret = 1;
          break;
        } else {
          o1 = o1.left;
        }
      } else {
        if (o1.right == null) {
          o1.right = new BinTreeForKNN(v,pos,noDecVal);
          noElem++;
          ret = 1;
          break;
        } else {
          o1 = o1.right;
        }
      }
    }
    return ret;
  }

// returns tunes (vector) for the value (given tablevalue (not valuecode !!!)
  public int[] getTunesForVal(int v, IntWrap tuneWrap){
	int[] ret;
	BinTreeForKNN o1;
    if (binTree == null){
    	ret = null;
    } else {
      // Visits every node in preorder instead of following the ordering; the returned array is the
      // node's own, so writes to it change the tree.
      ObjectStack st = new ObjectStack(); 
      st.push(binTree);
      while (!st.empty()) {
    	o1 = (BinTreeForKNN) st.pop();
        if (o1.val == v) {
        	tuneWrap.setValue(o1.tune);
        	ret = o1.tunes;
        	return ret;
        }
        if (o1.right!=null) st.push(o1.right);
        if (o1.left!=null) st.push(o1.left); 
	  }
      // A miss sets the count to Integer.MAX_VALUE; an empty tree returns null and leaves tuneWrap
      // untouched.
      tuneWrap.setValue(Integer.MAX_VALUE);
      ret = null;
    }
    return ret;
  }

  public int getNoElem(){
    return noElem;
  }

}
