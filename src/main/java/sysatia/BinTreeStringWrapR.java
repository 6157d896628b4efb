package sysatia;

/**
 * Same contract as BinTreeStringWrap, but built on the recursive BinTreeStringR.
 */
class BinTreeStringWrapR {
  int currCode;
  BinTreeStringR binTreeString=null;                          //referencja do korzenia drzewa

  public BinTreeStringWrapR() {
      currCode=-1;
  }


  public int getCodeForString(String elem){
    if(binTreeString==null){
      return -1;
    }
    else{
      return binTreeString.getCodeForString(elem);
    }
  }

  //fun warunk: x>0
  //fun zwraca: 1={dokleja ten element do struktury drzewa}
  //            0={nic nie robi-ten element byl juz wczesniej w strukturze}
  public int addElem(String elem) {   
    // As in BinTreeStringWrap, duplicates also consume a code, so codes can have gaps.
    currCode++;
    if (binTreeString==null) {            //czy binTree wskazuje ostatni elem. galezi
      binTreeString = new BinTreeStringR(elem,currCode);    //tworzy nowq galazq
      return 1;                    //dodal element
    }
    else{
      return binTreeString.addElem(elem,currCode);
    }  
  }


  public int getNoElem(){
    if(binTreeString==null){
      return 0;
    } 
    else{
      // There is no stored count, so each call walks the whole tree.
      return binTreeString.getNoElem();
    } 
  }

}
