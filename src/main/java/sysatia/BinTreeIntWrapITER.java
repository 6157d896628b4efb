package sysatia;

/**
 * Binary tree of ints with a per-value counter in tune. Values larger than a node go left and
 * smaller go right, the reverse of the other trees here.
 */
public class BinTreeIntWrapITER {
    int noElem;
    BinTreeIntITER binTree=null;                          //referencja do korzenia drzewa

    public BinTreeIntWrapITER() {
        noElem=0;
    } 

    //jesli x1<x2- wynik ujemny
    //jesli x1=x2 - wynik =0
    //jesli x1 >x2 - wynik dodatni
    public int compare(int s1, int s2) {
        if(s1<s2){
          return -1;
        }
        else{
            if(s1>s2){
              return 1;   
            }
            else{
              return 0;  
            }  
        }
    }


    //fun warunk: x>0
    //fun zwraca: 1={dokleja ten element do struktury drzewa}
    //            0={nic nie robi-ten element byl juz wczesniej w strukturze}
    public int addElem(int x) {
        BinTreeIntITER y;              
        int r;
        // An empty tree gets x as its root, and noElem is reset to 1.
        if (binTree==null) {            //czy binTree wskazuje ostatni elem. galezi
            binTree = new BinTreeIntITER(x);    //tworzy nowq galazq
            noElem=1;
            return 1;                    //dodal element
        }
        y = binTree;                //binTree nie wskazuje ostatniego elem. galezi
        while(true) {                   //szuka ostatniego elem. galezi
          // The node value comes first, so r is -1 when y.val < x. That sends larger x to the
          // left.
          r=compare(y.val,x);
          if(r==0){  //el juz w drzewie
            // A duplicate adds no node. It only raises that node's tune.
            y.tune++;
            return 0;    //nic nie dodal , bo element byl juz w drzewie    
          }
          else{
            if(r==-1){ //idz w lewo
              if(y.left!=null){  //czy naruszylie dno drzewa
                y=y.left;        //nie wiec idz dalej   
              }
              else{              //jest dno drzewa
                y.left = new BinTreeIntITER(x);    
                noElem++;
                return 1;        //dodal element 
              }
            }
            else{
                        
              if(y.right==null){   //idx w prawo
                y.right = new BinTreeIntITER(x);
                noElem++;
                return 1;        //dodal element
              }  
              else{
                y=y.right;
              }  
            }  
              
          }
          
          
        }

    }



    public boolean getMaxVal(IntWrap maxValWrap,IntWrap maxTuneWrap) {
      int maxVal;
      int maxTune=0;
      
      if(binTree==null){
        return false;  
      }  
      else{
        // An explicit stack keeps the walk from recursing, so a tree that became a chain (sorted
        // inserts) costs no call depth.
        ObjectStack stack = new ObjectStack();
        BinTreeIntITER aktNode;
        stack.push(binTree);
        maxVal=0;
        while(!stack.empty()){
          aktNode=(BinTreeIntITER)stack.pop();
          // Strict > means that on a tie in tune, the node popped first in pre-order wins. If no
          // tune exceeds 0, maxVal and maxTune both stay 0.
          if(aktNode.tune>maxTune){
            maxVal=aktNode.val;
            maxTune=aktNode.tune;
          }    
          // Right is pushed before left so that left pops first, giving pre-order.
          if(aktNode.right!=null){
            stack.push(aktNode.right);
          }
          if(aktNode.left!=null){
            stack.push(aktNode.left);
          }  
        }
        
      }  
      
      // The wrappers are written only when the tree is non-empty. On false they keep whatever they
      // held.
      maxValWrap.setValue(maxVal);
      maxTuneWrap.setValue(maxTune);
      return true;
    }


    public int getNoElem(){
      return noElem;  
    }  

}
