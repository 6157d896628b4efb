package sysatia;

/**
 * Recursive string tree. Lookups and inserts recurse once per level, so the call depth equals the
 * path length.
 */
class BinTreeStringR {
  BinTreeStringR left=null,right=null;          //referencje do poddrzew
  String stringVal;
  int    code,tune;

  public BinTreeStringR(String v,int c) {
      stringVal=new String(v);
      code=c;
      tune=1;
  }

  //jesli x1<x2- wynik ujemny
  //jesli x1=x2 - wynik =0
  //jesli x1 >x2 - wynik dodatni
  public int compare(String s1, String s2) {
    //porownywane Stringi
    int r=s1.compareTo(s2);
    // String.compareTo orders by UTF-16 code units and is case sensitive. A null argument throws
    // NullPointerException.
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

  public int getCodeForString(String x){
    int r=compare(x,stringVal);
    if(r==0){
      return code;
    }
    else{
      if(r==-1){
        if(left!=null){
          return left.getCodeForString(x);
        }
        else{
          // -1 means absent. The wrapper hands out codes from 0 upward, so -1 never clashes with a
          // real code.
          return -1;  //nie ma takiego stringu w drzewie
        }
      }
      else{   //r==1
        if(right!=null){
          return right.getCodeForString(x);
        }
        else{
          return -1;  //nie ma takiego stringu w drzewie
        }
      }
    }
  }

  //fun warunk: x>0
  //fun zwraca: 1={dokleja ten element do struktury drzewa}
  //            0={nic nie robi-ten element byl juz wczesniej w strukturze}
  public int addElem(String x,int c) {
    
    int r=compare(x,stringVal);
    if(r==0){
      // On a duplicate, c is ignored and the node keeps the code it was first given.
      tune++;
      return 0;
    }
    else{
      if(r==-1){
        if(left!=null){
           return  left.addElem(x,c);
        } 
        else{
          left = new BinTreeStringR(x,c);
          return 1;
        }
      }
      else{
        if(right!=null){
          return right.addElem(x,c);
        }
        else{
          right = new BinTreeStringR(x,c);
          return 1;
        }
      }
    }
  }


  public int getNoElem(){
    // The count is recomputed by visiting every node, so each call costs time proportional to the
    // tree size.
    int n=1;
    if(left!=null){
      n=n+left.getNoElem();
    }
     
    if(right!=null){
      n=n+right.getNoElem();
    }
    return n;
  }

}
