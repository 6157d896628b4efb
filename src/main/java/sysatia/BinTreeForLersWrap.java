/*
 * Counts occurrences of integer values in an unbalanced binary search tree and reports the most
 * frequent one; addElem fills the tree and getMaxVal scans every node.
 */
package sysatia;

class BinTreeForLersWrap{
  int noElem;
  BinTreeForLers binTree = null;


  public BinTreeForLersWrap(){
    noElem=0;
  }

  public int compare(int v1, int v2){
    if (v1<v2) return -1;
    if (v1>v2) return 1;
    return 0;
  }

  public int addElem(int v){
    // returns 1 if the value was added and 0 if it existed 
    int comp, ret;
    BinTreeForLers o1;

    if (binTree == null) {
      binTree = new BinTreeForLers(v);
      noElem = 1;
      ret = 1;
      return ret;
    }
    
    o1 = binTree;
    while (true) {
      // Values larger than the node go left and smaller ones go right; an equal value only
      // increments tune.
      comp = compare(o1.val,v);
      if (comp == 0) {
        o1.tune++;
        ret = 0;
        break;
      } else if (comp == -1) {
        if (o1.left == null) {
          o1.left = new BinTreeForLers(v);
          noElem++;
          ret = 1;
          break;
        } else {
          o1 = o1.left;
        }
      } else {
        if (o1.right == null) {
          o1.right = new BinTreeForLers(v);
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

  public boolean getMaxVal(IntWrap maxValWrap, IntWrap maxTuneWrap){
    boolean ret;
    int maxVal;
    int maxTune;
    if (binTree==null) ret = false;
    else {
      ret = true;
      // Starting at zero works because every node has tune of at least 1, so the root always
      // replaces it.
      maxVal =0;
      maxTune =0;
      BinTreeForLers o1;
      ObjectStack st = new ObjectStack(); 
      st.push(binTree);
      while (!st.empty()) {
    	o1 = (BinTreeForLers) st.pop();
        // Strict comparison keeps the first node met in root-left-right order on ties, e.g. tune 3
        // at the root and 3 on its left child keeps the root.
        if (o1.tune>maxTune) {
          maxVal = o1.val;
          maxTune = o1.tune;
        }
        if (o1.right!=null) st.push(o1.right);
        if (o1.left!=null) st.push(o1.left); 
	  }
      maxValWrap.setValue(maxVal);
      maxTuneWrap.setValue(maxTune);
    }
    return ret; 
  }

  public int getNoElem(){
    return noElem;
  }

}
