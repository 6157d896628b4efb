/*
 * Set of int pairs held as IntPair objects in a raw HashSet; each call wraps its two ints in a new
 * pair.
 */
package sysatia;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Hash set of pairs of ints (a,b).
 * 
 */
public class HashInt2Set extends HashSet
{ 
  public void add(int elem1, int elem2)
  { IntPair pair=new IntPair(elem1,elem2);
    // Resolves to HashSet's add(Object), so membership depends on how IntPair defines equality and
    // hashing.
    add(pair);
  }
  
  public boolean contains(int elem1, int elem2)
  { IntPair pair=new IntPair(elem1,elem2);
    return super.contains(pair);
  }
    
  /**
   * Prints one pair per line in hash iteration order, then a blank line.
   */
  public void write()
  { Iterator iter=this.iterator();
    while (iter.hasNext())
    { IntPair elem=(IntPair)iter.next();
      System.out.println(elem.getElem1()+" "+elem.getElem2());
    }
    System.out.println();  
  }
  
  /**
   * Checks pair (1,3) before and after the set is refilled without it, and pair (1,4) after it is
   * added.
   */
  public static void main (String[] args)
  { HashInt2Set set1=new HashInt2Set();
    set1.add(1,2);
    set1.add(1,3);
    set1.add(2,3);
    set1.add(5,5);
    set1.write();
    boolean jest=set1.contains(1,3);
    System.out.println("Para: 1,3  -> "+jest);

    jest=set1.contains(1,4);
    System.out.println("Para: 1,4  -> "+jest);

    set1.clear();
    set1.add(1,2);
    set1.add(1,4);
    set1.add(2,3);
    set1.add(5,5);
    set1.write();
    jest=set1.contains(1,3);
    System.out.println("Para: 1,3  -> "+jest);

    jest=set1.contains(1,4);
    System.out.println("Para: 1,4  -> "+jest);
    
  }
  
}
