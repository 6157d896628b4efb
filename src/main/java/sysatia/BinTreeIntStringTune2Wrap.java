/*
 * Builds a tree of one attribute's values over table rows, counting each value overall and within
 * the selected decision class, and passes queries on to the root node; on an empty tree each
 * method returns 0, false or nothing.
 */
package sysatia;

class BinTreeIntStringTune2Wrap{
  BinTreeIntStringTune2 binTree;

  int selDecCode;

  public BinTreeIntStringTune2Wrap(int selDecC){
    selDecCode = selDecC;
    binTree = null;
  }

  public int addElem(Table table, int objNum, int attrNum) {
    int locDecVal,intElem;
    String stringElem;
    boolean inSelDecClass = false;

    // The decision is read from the last column; a row adds to tune2 only when that value equals
    // selDecCode.
    locDecVal = table.getTable(objNum,table.getNoAttr()-1);
    intElem = table.getTable(objNum,attrNum);
    stringElem = table.getTableString(objNum,attrNum);
    if (locDecVal == selDecCode) {
      inSelDecClass = true;
    }

    if (binTree == null) {
      binTree = new BinTreeIntStringTune2(intElem,stringElem,inSelDecClass);
      // The first row creates the root and always counts as a new value.
      return 1;
    } else return binTree.addElem(intElem, stringElem, inSelDecClass);
  }

  public int getNoElem(){
    if (binTree==null) return 0;
    else return binTree.getNoElem();
  }

public boolean searchTunesForValueCode(int valCode, IntWrap maxTune1, IntWrap maxTune2){
    if (binTree==null) return false;
    else return binTree.searchTunesForValueCode(valCode,maxTune1,maxTune2); 
}

public void selectNearValues(float PMain, IntSack nInts, StringSack nString) {
if (binTree==null) return;
else binTree.selectNearValues(PMain,nInts,nString); 
return; 
}

public void selectNearValues(float PMain, IntWrap intValue1,IntWrap intValue2, StringWrap stringValue1, StringWrap stringValue2) {
if (binTree==null) return;
else {
	binTree.selectNearValues(PMain,intValue1,intValue2,stringValue1,stringValue2); 
}
return; 
}



}
