package sysatia;

/**
 * Tree of attribute values that counts how many times each value was added.
 */
public class BinTreeSymbolicWrap {
  BinTreeSymbolic binTreeSymbolic=null; //referencja do korzenia drzewa
  int noElem=0;

/*
addElem -  dodaje do struktury drzewa posortowanej wartosc x
fun warunk: x>0
fun zwraca: 1={dokleja ten element do struktury drzewa}
            0={nic nie robi-ten element byl juz wczesniej w strukturze}
*/
  public BinTreeSymbolicWrap() {
  }

 //jesli 0 < 1   to -1
  public int compare(int s1, int s2) {

    if(s1<s2){
        return -1;
    }
    else{
        if(s1>s2){
            return 1;
        }
    }

      return 0;
  }
/*
dodaje do struktury drzewa zawierajacej wartosci atrybutow (podana wartosc elemu)
*/
  public int addElem(int elem){
    if(binTreeSymbolic==null){             //czy drzewo jest puste
      binTreeSymbolic = new BinTreeSymbolic(elem);    //tworzy  drzewo
      noElem=1;
      return 1;                    //dodal element
    }
    BinTreeSymbolic y = binTreeSymbolic;                //zapamietana w y poczatek drzewa
    int r;

    //uzywane do przeszukiwania lewego lub prawego poddrzewa
    while(true){
      //sprawdza czy podana wartosc atrybutu jest rowna w korzeniu
      // i zwieksza jesli tak to licznik wystapien domyslnie 1
      r=compare(elem,y.value);
      if(r==0){                          //sprawdzanie czy element x nie jest juz w drzewie
          // A repeated value raises the occurrence count instead of adding a node.
          y.noMatchObj++;
         return 0;                       //nic nie dodal , bo element był juz w drzewie
      }
      if(r==-1){                         //sprawdza czy element x jest mniejszy
                                         // i ewentualnie idzie w lewo jesli nie to w prawo
        if(y.left!=null){                //sprawdza czy lewa podgalaz nie jest pusta
          y=y.left;                      //nie wiec idz dalej
        }
        else{                            //jest dno drzewa
          y.left = new BinTreeSymbolic(elem);
          noElem++;
          return 1;
        }
      }
      else{ //element jest wiekszy - idz w prawo
        if(y.right!=null){  //sprawdza czy prawa podgalaz nie jest pusta
          y=y.right;        //jesli nie to przeszukuje dalej
        }
        else{

          y.right=new BinTreeSymbolic(elem); //tworzy prawa podgalaz
          noElem++;                          //zwieksza ilosc elem. w galazi
          return 1;
        }

      }
    }
  }

  public int getNoElem(){
    return noElem;
  }

  public boolean getMaxPartition(IntWrap maxValWrap,IntWrap maxNoMatchObjWrap,
                                 IntWrap minDistToHalfWrap,int noAllObj){
    if(noAllObj<2){
      return false;
    }

    if(binTreeSymbolic==null){
      return false;
    }

    int  maxVal=0;
    int  maxNoMatchObj=0;
    int  locDist;
    // noAllObj serves as the start value because any accepted node gives |half - count| <
    // noAllObj, so the first candidate always replaces it. Example: noAllObj=10 gives half=5.
    // Counts 3, 6 and 1 give distances 2, 1 and 4, so 6 wins.
    int  minDistToHalf=noAllObj;
    int half=noAllObj/2;

    ObjectStack stack=new ObjectStack();
    stack.push(binTreeSymbolic);
    BinTreeSymbolic aktNode;

    // seeking best partition i.e. with minimal minDistToHalf
    while(!stack.empty()){
      aktNode=(BinTreeSymbolic) stack.pop();

      // A value matching no object or all objects gives no real split and is skipped.
      if((aktNode.noMatchObj>0)&&(aktNode.noMatchObj<noAllObj)) {
        locDist=half-aktNode.noMatchObj;
        locDist=Math.abs(locDist);

        if(locDist<minDistToHalf){
          minDistToHalf=locDist;
          maxVal=aktNode.value;
          maxNoMatchObj=aktNode.noMatchObj;
        }
      }

      if(aktNode.right!=null){
        stack.push(aktNode.right);
      }

      if(aktNode.left!=null){
        stack.push(aktNode.left);
      }
    }

    // If no node qualified, this still returns true, with maxVal and maxNoMatchObj both 0 and
    // minDistToHalf equal to noAllObj.
    maxValWrap.setValue(maxVal);
    maxNoMatchObjWrap.setValue(maxNoMatchObj);
    minDistToHalfWrap.setValue(minDistToHalf);
    return true;
  }


public static void main(String[] args) {

}
}
