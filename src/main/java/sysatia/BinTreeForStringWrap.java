/*
 * Keeps a set of distinct strings in an unbalanced binary search tree ordered by String.compareTo,
 * with smaller strings to the left; addElem inserts, checkElem tests membership and getDescription
 * lists the contents.
 */
package sysatia;

class BinTreeForStringWrap{
  int noElem;
  BinTreeForString binTreeString = null;

  public BinTreeForStringWrap(){
    noElem=0;
  }

  /**
   * Reduces compareTo results to -1, 0 or 1 so the callers' tests against -1 pick the left branch
   * for every smaller string.
   */
  public int compare(String firstString, String secondString){
	int value;
	value = firstString.compareTo(secondString);
	if (value<0) return -1;
	if (value>0) return 1;
 	else return 0;
  }

  public int addElem(String elem){
    // returns 1 if the value was added and 0 if it existed 
    int comp, ret;
    BinTreeForString o1;

    if (binTreeString == null) {
      binTreeString = new BinTreeForString(elem);
      noElem = 1;
      ret = 1;
      return ret;
    }
    
    o1 = binTreeString;
    while (true) {
      comp = compare(elem, o1.stringVal);
      // A duplicate leaves the tree and noElem unchanged and returns 0.
      if (comp == 0) {
        ret = 0;
        break;
      } else if (comp == -1) {
        if (o1.left == null) {
          o1.left = new BinTreeForString(elem);
          noElem++;
          ret = 1;
          break;
        } else {
          o1 = o1.left;
        }
      } else { 
        if (o1.right == null) {
          o1.right = new BinTreeForString(elem);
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


  /**
   * Uses the same ordering as addElem, so it follows at most one path from the root to a leaf.
   */
  public boolean checkElem(String elem){
    boolean ret;
    int comp;
    BinTreeForString o1;
    if (binTreeString == null) {
      return false;
    }
    o1 = binTreeString;
    while (true) {
      comp = compare(elem,o1.stringVal);
      if (comp == 0) {
        ret = true;
        break;
      } else if (comp == -1) {
        if (o1.left == null) {
          ret = false;
          break;
        } else {
          o1 = o1.left;
        }
      } else {
        if (o1.right == null) {
          ret = false;
          break;
        } else {
          o1 = o1.right;
        }
      }
    }
    return ret;
  }

// returns String description of the values of tho tree (for purpose of the discretization
  public String getDescription(){
    BinTreeForString o1;
    String ret = new String();
    int i = 0;
    if (binTreeString==null) ret = new String();
    else {
      o1 = binTreeString;
      ObjectStack st = new ObjectStack(); 
      st.push(o1);
      // Lists values in preorder, not sorted order: root "m" with left "a" and right "z" gives
      // "m,a,z"; an empty tree gives an empty string.
      while (!st.empty()) {
        o1 = (BinTreeForString) st.pop();
        if (i>0) ret = ret+",";
        ret=ret+o1.stringVal;  
        i++;
        if (o1.right!=null) st.push(o1.right);
        if (o1.left!=null) st.push(o1.left); 
      }
    }
    return ret;
  }
  public int getNoElem(){
    return noElem;
  }

}
