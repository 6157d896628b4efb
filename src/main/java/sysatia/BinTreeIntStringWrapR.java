package sysatia;

/** BinTreeIntString Wrap straightforward version
 *
 */
class BinTreeIntStringWrapR{

  /**
   * Empty until the first addElem. Every method checks for null first.
   */
  BinTreeIntStringR binTree = null;

  public BinTreeIntStringWrapR(){
  }


  // adds the given value to binTree representing the column of discrete table
  public int addElem(int intElem, String stringElem) {
    // Returns 1 for a new key and 0 for a repeat.
    if (binTree==null) {
      binTree = new BinTreeIntStringR(intElem,stringElem);
      return 1;
    } else {
      return binTree.addElem(intElem, stringElem); 
    } 
  }

  public int getNoElem(){
    if (binTree==null) return 0;
    else return binTree.getNoElem();
  }

  public void getMaxTuneValues(IntWrap maxIntVal, IntWrap maxTune, StringWrap maxStringVal, int maxTemplateSize){
    // Does nothing on an empty tree, leaving all wraps as the caller set them.
    if (binTree==null) return;
    else binTree.getMaxTuneValues(maxIntVal, maxTune, maxStringVal, maxTemplateSize); 
    return; 
  }


}
