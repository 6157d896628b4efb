package sysatia;

class BinTreeIntStringTune2{
  BinTreeIntStringTune2 left = null;
  BinTreeIntStringTune2 right = null;

  int intVal;
  String stringVal;
  int tune1; /** stores number of times */ 
  int tune2;


  /**
   * tune1 counts every occurrence of the value and tune2 only those in the selected decision
   * class, so tune2 stays at most tune1.
   */
  public BinTreeIntStringTune2(int v, String s, boolean inSelDecClass){
    intVal=v;
    stringVal = new String(s);
    tune1=1;
    if (inSelDecClass) tune2=1; else tune2=0;
  }


  public int compare(int intV, int intVal){
    if (intV<intVal) return -1;
    if (intV>intVal) return 1;
    return 0;
  }

  public int addElem(int intV, String stringV, boolean inSelDecClass){
    // returns 1 if the value was added and 0 if it existed 
    int comp;
    // Smaller keys go left. A repeat updates both counters and keeps the first string.
    comp = compare(intV,intVal);
    if (comp==0) {
      tune1++;
      if (inSelDecClass) tune2++;
      return 0;
    } else if (comp==-1) {
      if (left!=null) return left.addElem(intV,stringV,inSelDecClass);
      else {
        BinTreeIntStringTune2 o1 = new BinTreeIntStringTune2(intV,stringV, inSelDecClass);
        left = o1;
        return 1;
      }
    } else {
      if (right!=null) return right.addElem(intV,stringV,inSelDecClass);
      else {
        BinTreeIntStringTune2 o2 = new BinTreeIntStringTune2(intV,stringV,inSelDecClass);
        right = o2;
        return 1;
      }
    }
  }

  public int getNoElem(){
    int noElem;
    noElem = 1;
    if (left != null) noElem +=left.getNoElem();
    if (right != null) noElem +=right.getNoElem();
    return noElem;
  }

  // returns true if found the value - then stores tunes in maxTune1, maxTune2
  // otherwise returns false
  public boolean searchTunesForValueCode(int valCode, IntWrap maxTune1, IntWrap maxTune2){
    boolean ret;
    // Checks every node instead of following key order, and stops at the first match. The wraps
    // stay untouched when nothing matches.
    if (intVal==valCode) {
      maxTune1.setValue(tune1);
      maxTune2.setValue(tune2);
      return true;
    }
    if (left!=null) {
      ret = left.searchTunesForValueCode(valCode,maxTune1,maxTune2);
      if (ret) return true;
    }
    if (right!=null) {
      ret = right.searchTunesForValueCode(valCode,maxTune1,maxTune2);
      if (ret) return true;
    }
    return false;
  }

  // collects the values whose share of the selected decision class is at least PMain
  public void selectNearValues(float PMain, IntSack nInts, StringSack nString) {
    // The share of occurrences in the selected class: tune2 3 of tune1 4 gives 0.75, kept when
    // PMain is 0.75 or lower. tune1 starts at 1, so there is no division by zero.
    if ((((float)tune2 / (float)tune1)>=PMain)) {
      // Values are collected in pre-order, not sorted order.
      nInts.add(intVal);
      nString.add(stringVal);
    }
    if (left!=null) {
      left.selectNearValues(PMain,nInts,nString);
    }
    if (right!=null) {
      right.selectNearValues(PMain,nInts,nString);
    }
  }

  // among the values meeting the criterion (PMain) keeps the lowest in intValue1/stringValue1
  // and the greatest in intValue2/stringValue2
  public void selectNearValues(float PMain, IntWrap intValue1,IntWrap intValue2, StringWrap stringValue1, StringWrap stringValue2) {
	    if ((((float)tune2 / (float)tune1)>=PMain)) {
	      // The caller seeds intValue1 high and intValue2 low so that any qualifying value can
	      // replace them. If no value qualifies, all four wraps keep their seeds.
	      if (intVal < intValue1.getValue()) {
	        intValue1.setValue(intVal);
	        stringValue1.setString(stringVal);
	      }
	      if (intVal > intValue2.getValue()) {
	        intValue2.setValue(intVal);
	        stringValue2.setString(stringVal);
	      }
	    }
	    if (left!=null) {
	      left.selectNearValues(PMain,intValue1,intValue2,stringValue1,stringValue2);
	    }
	    if (right!=null) {
	      right.selectNearValues(PMain,intValue1,intValue2,stringValue1,stringValue2);
	    }
  }

  
} // end of BinTreeIntStringTune2
