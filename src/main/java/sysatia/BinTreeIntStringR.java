package sysatia;

/** Binary tree for integer and string values
 */

class BinTreeIntStringR{
  BinTreeIntStringR left = null;
  BinTreeIntStringR right = null;

  int intVal;
  String stringVal;
  int tune; /** stores number of times */ 

  public BinTreeIntStringR(int v, String s){
    intVal=v;
    stringVal = new String(s);
    tune=1;
  }


  public int compare(int intV, int intVal){
    if (intV<intVal) return -1;
    if (intV>intVal) return 1;
    return 0;
  }

  public int addElem(int intV, String stringV){
    // returns 1 if the value was added and 0 if it existed 
    int comp;
    // Smaller keys go left. A repeat raises tune and keeps the first string given for that key.
    comp = compare(intV,intVal);
    if (comp==0) {
      tune++;
      return 0;
    } else if (comp==-1) {
      if (left!=null) return left.addElem(intV,stringV);
      else {
        left = new BinTreeIntStringR(intV,stringV);
        return 1;
      }
    } else {
      if (right!=null) return right.addElem(intV,stringV);
      else {
        right = new BinTreeIntStringR(intV,stringV);
        return 1;
      }
    }
  }

  /**
   * Number of distinct keys, found by walking the whole tree.
   */
  public int getNoElem(){
    int noElem;
    noElem = 1;
    if (left != null) noElem +=left.getNoElem();
    if (right != null) noElem +=right.getNoElem();
    return noElem;
  }

  /**  
   Returns maximal tune values for elements in the tree 
   */
  public void getMaxTuneValues( IntWrap maxIntVal, IntWrap maxTune, 
                                StringWrap maxStringVal, int maxTemplateSize){
    // returns the maximal values (intLocVal, tune) passed as wraps
      if ((tune > maxTune.getValue()) && (tune <= maxTemplateSize)) {
        // Reached only when tune beats the current maximum and does not exceed maxTemplateSize. On
        // ties, the earlier node in pre-order stays.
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
