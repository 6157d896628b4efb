package sysatia;

/**
 * Ordinary binary search tree of distinct ints, smaller to the left. Each node counts how many
 * upDateElem calls had an x below its value.
 */
public class BinTreeNumericWrap {
  BinTreeNumeric binTreeNumeric=null; //referencja do korzenia drzewa
  int noElem=0;

 /*
 insertElem -  dodaje do struktury drzewa posortowanej wartosc x
 fun warunk: x>0
 fun zwraca: 1={dokleja ten element do struktury drzewa}
             0={nic nie robi-ten element byl juz wczesniej w strukturze}
 */
  public BinTreeNumericWrap() {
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

  public int insertElem(int x){
    if(binTreeNumeric==null){             //czy drzewo jest puste
      binTreeNumeric = new BinTreeNumeric(x);    //tworzy  drzewo
      noElem=1;
      return 1;                    //dodal element
    }
    BinTreeNumeric y = binTreeNumeric;                //binTree nie wskazuje ostatniego elem. galezi
    int r;

    while(true){
      r=compare(x,y.value);
      if(r==0){                          //sprawdzanie czy element x nie jest juz w drzewie
         // A duplicate is dropped without touching any counter.
         return 0;                       //nic nie dodal , bo element byl juz w drzewie
      }
      if(r==-1){                         //sprawdza czy element x jest mniejszy
                                         // i ewentualnie idzie w lewo jesli nie to w prawo
        if(y.left!=null){                //sprawdza czy lewa podgalaz nie jest pusta
          y=y.left;
        }                                //nie wiec idz dalej
        else{                            //jest dno drzewa
          y.left = new BinTreeNumeric(x);
          noElem++;
          return 1;
        }
      }
      else{
        if(y.right!=null){
          y=y.right;
        }
        else{

          y.right=new BinTreeNumeric(x);
          noElem++;
          return 1;
        }

      }
    }
  }
/*
upDateElem - zwieksza o 1 licznik noLessThanValObj wszystkich wezlow
drzewa binTreeNumeric o wartosci wiekszej niz x
*/
  public void upDateElem(int x){
    if(binTreeNumeric==null){
      // Called before any insert, this ends the whole process with status 0, so the return is
      // never reached.
      System.out.println("Drzewo binTreeNumeric musi juz istniec - BinTreeNumericWrap");
      System.exit(0);
      return;
    }
    BinTreeNumeric aktNode;
    ObjectStack stack = new ObjectStack();
    stack.push(binTreeNumeric);
    int r;
   //przeszukuje wszystkie elementy podane na stos
    while(!stack.empty()){
       aktNode=(BinTreeNumeric) stack.pop();
       r=compare(x,aktNode.value);

       // When x >= node value, every node in the left subtree is also <= x. Only the right subtree
       // can hold values above x, so the left is pruned. Example: root 5 with children 3 and 8,
       // x=5. Node 8 gets +1, and 3 is never visited.
       if(r==0||r==1){                   //czy element x jest wiekszy lub rowny elementowi o wartosci value
          if(aktNode.right!=null){
            stack.push(aktNode.right);
          }
          continue;
       }
       //zwieksza licznik  noLessThanValObj o 1 , bo x jest mniejszy niz wartosc wezla
       aktNode.noLessThanValObj++;
       if(aktNode.right!=null) {
         stack.push(aktNode.right);
       }
       if(aktNode.left!=null) {
         stack.push(aktNode.left);
       }

    }

  }

  public int getNoElem(){
    return noElem;
  }

  public boolean getMaxPartition(IntWrap maxValWrap,IntWrap maxNoLessThanValObjWrap,
                                 IntWrap minDistToHalfWrap,int noAllObj){
    // Fewer than two objects cannot be split into two non-empty parts.
    if(noAllObj<2){
      return false;
    }

    if(binTreeNumeric==null){
      return false;
    }

    int  maxVal=0;
    int  maxNoLessThanValObj=0;
    int  locDist;
    // MAX_VALUE marks "no candidate yet". It survives only if no node passed the filter.
    int  minDistToHalf=Integer.MAX_VALUE;
    int half=noAllObj/2;

    ObjectStack stack=new ObjectStack();
    stack.push(binTreeNumeric);
    BinTreeNumeric aktNode;

    //znajdowanie najlepszego podzialu
    while(!stack.empty()){
      aktNode=(BinTreeNumeric) stack.pop();

      // Counts of 0 or noAllObj would put every object on one side, so those nodes are skipped.
      if((aktNode.noLessThanValObj>0)&&(aktNode.noLessThanValObj<noAllObj)) {
        // Example: noAllObj=7 gives half=3. Counts 2 and 4 both give distance 1, and because of
        // the strict < below, the first one popped in pre-order is kept.
        locDist=half-aktNode.noLessThanValObj;
        locDist=Math.abs(locDist);

        if(locDist<minDistToHalf){
          minDistToHalf=locDist;
          maxVal=aktNode.value;
          maxNoLessThanValObj=aktNode.noLessThanValObj;
        }
      }

      if(aktNode.right!=null){
        stack.push(aktNode.right);
      }

      if(aktNode.left!=null){
        stack.push(aktNode.left);
      }
    }

    // No node produced a real split, so the wrappers are left unchanged.
    if(minDistToHalf==Integer.MAX_VALUE){
      return false;
    }

    maxValWrap.setValue(maxVal);
    maxNoLessThanValObjWrap.setValue(maxNoLessThanValObj);
    minDistToHalfWrap.setValue(minDistToHalf);
    return true;
  }


public static void main(String[] args) {

}
}
