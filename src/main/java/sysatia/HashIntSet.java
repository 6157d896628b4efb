/*
 * Set of ints on a raw HashSet, with intersection, union and inclusion. Each int is boxed by one
 * rule: Short in the 16-bit range and Integer beyond it. The set algebra methods pass stored
 * elements through the Object overloads, so each element keeps its boxed type.
 */
package sysatia;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Hash set of int values, stored as Short when they fit and as Integer otherwise.
 * 
 */
public class HashIntSet extends HashSet
{ 
  public HashIntSet()
  {}  
    
  /**
   * Copies element by element; the Number argument selects HashSet's add(Object), which keeps each
   * element's boxed type.
   */
  public HashIntSet(HashIntSet hashSet)
  { Iterator iter=hashSet.iterator();
    while (iter.hasNext())
    { Number elem=(Number)iter.next();
      add(elem);
    }
  }
  
  /**
   * A Short and an Integer holding the same number are not equal under equals, so add and contains
   * must box alike: 300 is always a Short and 70000 always an Integer.
   */
  public void add(int elem)
  { if (elem<=32767 && elem>=-32768)
      add(new Short((short)elem));
    else
      add(new Integer(elem));
  }
  
  public boolean contains(int elem)
  { if (elem<=32767 && elem>=-32768)
      return contains(new Short((short)elem));
    else
      return contains(new Integer(elem));
  }
    
  /**
   * Membership is tested with the stored object itself, which matches because both sets box by the
   * same rule.
   */
  public HashIntSet getIntersection(HashIntSet hashSet)
  { HashIntSet intersection=new HashIntSet();
    Iterator iter=this.iterator();
    while (iter.hasNext())
    { Number elem=(Number)iter.next();
      if (hashSet.contains(elem)) intersection.add(elem);
    }
    return intersection;
  }
  
  /**
   * Union: the set keeps a single copy of values present in both.
   */
  public HashIntSet getSum(HashIntSet hashSet)
  { HashIntSet sum=new HashIntSet();
    Iterator iter=this.iterator();
    while (iter.hasNext())
    { Number elem=(Number)iter.next();
      sum.add(elem);
    }
    iter=hashSet.iterator();
    while (iter.hasNext())
    { Number elem=(Number)iter.next();
      sum.add(elem);
    }
    return sum;
  }
    
  /**
   * Checks whether all elements of this set are contained in hashSet.
   */
  public boolean checkInclusion(HashIntSet hashSet)
  { Iterator iter=this.iterator();
    // An empty set is included in any set, since the loop never runs.
    while (iter.hasNext())
    { Number elem=(Number)iter.next();
      if (hashSet.contains(elem)==false) return false;
    }
    return true;
  }
  
  public void write()
  { Iterator iter=this.iterator();
    System.out.print("{ ");
    while (iter.hasNext())
    { Number elem=(Number)iter.next();
      System.out.print(elem.intValue()+" ");
    }
    System.out.println(" }");  
  }
  
  /**
   * {1..5} and {4..7} intersect in {4,5}; inclusion is false because 1 is not in set2, and the
   * sizes printed are 5, 4 and 2.
   */
  public static void main (String[] args)
  { HashIntSet set1=new HashIntSet();
    set1.add(1);
    set1.add(2);
    set1.add(3);
    set1.add(4);
    set1.add(5);
    set1.write();
    
    HashIntSet set2=new HashIntSet();
    set2.add(4);
    set2.add(5);
    set2.add(6);
    set2.add(7);
    set2.write();
    
    HashIntSet set=set1.getIntersection(set2);
    set.write();
    
    System.out.println("Inclusuion="+set1.checkInclusion(set2));
    
    System.out.println(set1.size());
    System.out.println(set2.size());
    System.out.println(set.size());
    
  }
  
}
