/*
 * Last-in-first-out stack of objects kept at the head of a LinkedList, with noElem counting pushes
 * minus pops so that size needs no list traversal.
 */
package sysatia;

import java.util.LinkedList;

public class ObjectStack {

  private LinkedList stack;
  int noElem;

  public ObjectStack() {
    stack=new LinkedList();
    noElem=0;
  }

  public void clear() {
      stack=new LinkedList();
      noElem=0;
  }



  public void push(Object elem) {
     stack.addFirst(elem);
     noElem++;
   }

  public Object top() {
    // LinkedList.getFirst throws NoSuchElementException when the stack is empty.
    return stack.getFirst();
  }

  public Object pop() {
    noElem--;
    return stack.removeFirst();
  }

  public int size() {
      return noElem;
   }

  public boolean empty() {
    if(noElem==0) return true;
    return false;
  }

  public static void main(String[] args) {
    // stack constructor is called
    ObjectStack s = new ObjectStack();
    // 10 values are added to it
    for(int i=0;i<10;i++) {
       IntWrap l=new IntWrap(i);
       s.push(l);
    }
    // pop() removes top value from stack and return it
    while(s.size() > 0) {
        // IntWrap values 0 to 9 were pushed, so the loop prints 9 first and 0 last, with top and
        // pop giving the same element each round.
        IntWrap l1 = (IntWrap)s.top();
        System.out.print("Top="+l1.getValue());
        IntWrap l2 = (IntWrap)s.pop();
        System.out.println("  Elem="+l2.getValue());

    }
 }
}
