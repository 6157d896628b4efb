package sysatia;

/**
 * Binary tree integer for strings
 */
class BinTreeIntString{
  BinTreeIntString left = null;
  BinTreeIntString right = null;

  /** integer value */
  int intVal;
  /** string value */
  String stringVal;
  /** number of repetition of the value */
  int tune; /** stores number of times */ 

  /**
   * Constructor
   * @param v - integer value 
   * @param s - string value
   */
  public BinTreeIntString(int v, String s){
    intVal=v;
    stringVal = new String(s);
    tune=1;
  }


  /**
   * Compares two integer values
   * @param intV
   * @param intVal
   * @return -1 for <, 1 for >, 0 for =
   */
  public int compare(int intV, int intVal){
    if (intV<intVal) return -1;
    if (intV>intVal) return 1;
    return 0;
  }

  /** adds element to the tree
   * 
   * @param intV - integer value
   * @param stringV - string value
   * @return 1 for added integer for the string, 0 + increamented tune 
   */ 
  public int addElem(int intV, String stringV){
    // returns 1 if the value was added and 0 if it existed 
    int comp;
    // Smaller keys go left and larger ones right. On a repeated key only tune grows: the string
    // given with it is dropped and the first one stays.
    comp = compare(intV,intVal);
    if (comp==0) {
      tune++;
      return 0;
    } else if (comp==-1) {
      // Recursion depth equals the tree height, and keys added in sorted order give one node per
      // level.
      if (left!=null) return left.addElem(intV,stringV);
      else {
        left = new BinTreeIntString(intV,stringV);
        return 1;
      }
    } else {
      if (right!=null) return right.addElem(intV,stringV);
      else {
        right = new BinTreeIntString(intV,stringV);
        return 1;
      }
    }
  }


  /**
   * Returns number of elements (tree nodes)
   * @return number of elements
   */
  public int getNoElem(){
    // Counts distinct keys, not total additions, by walking the whole tree on each call.
    int noElem;
    noElem = 1;
    if (left != null) noElem +=left.getNoElem();
    if (right != null) noElem +=right.getNoElem();
    return noElem;
  }

  /**
   Returns maximal tune values for elements in the tree 
   * @param maxIntVal - maximal integer value
   * @param maxTune
   * @param maxStringVal
   * @param maxTemplateSize
   */
  public void getMaxTuneValues( IntWrap maxIntVal, IntWrap maxTune,       
                               StringWrap maxStringVal, int maxTemplateSize) {
      // A node is taken only if its tune beats the current maximum and is at most maxTemplateSize.
      // On ties, the node visited first in pre-order wins. The caller seeds maxTune, e.g. 0, so
      // that any tune from 1 to maxTemplateSize can be picked.
      if ((tune > maxTune.getValue()) && (tune <= maxTemplateSize)) {
        maxTune.setValue(tune);
        maxIntVal.setValue(intVal);
        maxStringVal.setString(stringVal);
      }
      if (left!=null){
        left.getMaxTuneValues(maxIntVal,maxTune,maxStringVal,maxTemplateSize);
      }
      if (right != null){
        right.getMaxTuneValues(maxIntVal,maxTune,maxStringVal,maxTemplateSize);
      }      
  }

}
