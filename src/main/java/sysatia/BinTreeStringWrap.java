package sysatia;

/**
 * Iterative string tree that gives each distinct string a code and counts its repeats in tune.
 */
class BinTreeStringWrap {
  int currCode,noElem;
  BinTreeString binTreeString=null;                          //referencja do korzenia drzewa

  public BinTreeStringWrap() {
      // Starting at -1 makes the first code 0.
      currCode=-1;
      noElem=0;
  }

  //jesli x1<x2- wynik ujemny
  //jesli x1=x2 - wynik =0
  //jesli x1 >x2 - wynik dodatni
  public int compare(String s1, String s2) {
    //porownywane Stringi
    int r=s1.compareTo(s2);
    if(r<0){
      return -1;
    }
    else{
      if(r>0){
        return 1;
      }
      else{
        return 0;
      }
    }
  }

  public int getCodeForString(String elem){
    if(binTreeString==null){
      // -1 is returned both for an empty tree and for a string not found. Real codes are never
      // negative.
      return -1;
    }

    BinTreeString x=binTreeString;
    int r;
    while(true){
      r=compare(elem,x.stringVal);
         if(r==0){
           return x.code;
         }
         if(r==-1){
           if(x.left!=null){
             x=x.left;
           }
           else{
             return -1;
           }
         } //r==1
         else{
           if(x.right!=null){
             x=x.right;
           }
           else{
             return -1;
           }
         }
    }
  }

  //fun warunk: x>0
  //fun zwraca: 1={dokleja ten element do struktury drzewa}
  //            0={nic nie robi-ten element byl juz wczesniej w strukturze}
   
  public int addElem(String elem) {
    BinTreeString x;              //zmienna pomocnicza
    int r;
    // The code is advanced before the duplicate check, so a duplicate uses up a code. Example:
    // adding "a","a","b" gives "a" code 0 and "b" code 2.
    currCode++;
    if (binTreeString==null) {            //czy binTree wskazuje ostatni elem. galezi
      binTreeString = new BinTreeString(elem,currCode);    //tworzy nowq galazq
      noElem=1;
      return 1;                    //dodal element
    }

    x = binTreeString;                //binTree nie wskazuje ostatniego elem. galezi
    while(true) {                   //szuka ostatniego elem. galezi
      r=compare(elem,x.stringVal);
      if(r==0){  //element juz w drzewie
        // A duplicate leaves noElem unchanged, so noElem counts distinct strings.
        x.tune++;
        return 0;    // nic nie dodal
      }

      if(r==-1){ //idz w lewo
        if(x.left!=null){
          x=x.left;
        }
        else{ //jest dno
          x.left = new BinTreeString(elem,currCode);
          noElem++;
          return 1;        // dodal element
        }
      }
      else{     //idx w prawo
        if(x.right==null){  //czy naruszyl ostatni elem. galezi
          x.right = new BinTreeString(elem,currCode);
          noElem++;
          return 1;   // dodal element
        }
        else{
          x=x.right;
        }
      }
    }  
  }
    
  public int getNoElem(){
      return noElem;
  }
  
  
}
