/*
 * Counts how many times each int has been put by mapping the boxed value to an IntWrap counter. It
 * can report the most frequent value with its count, or print every value and count pair.
 */
package sysatia;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HashSetInt {
   HashMap hashMap;

   public HashSetInt() {
      hashMap = new HashMap();  // constructor
    }

    /**
     * The first put of a value stores a counter of 1. Later puts of that value increment the
     * stored IntWrap in place, so size() counts distinct values.
     */
    public void put(int value) {
       Integer keyWrap = new Integer(value);
       if (hashMap.containsKey(keyWrap)) {
          IntWrap tuneWrap = (IntWrap)hashMap.get(keyWrap);
          tuneWrap.incValue();
       } else {
          hashMap.put(keyWrap, new IntWrap(1));
       }

    }

    public int size() {
       return hashMap.size();
    }

    /**
     * Returns the value with the highest count and writes that count into maxTuneWrap. On a tie,
     * the entry the HashMap iterates first wins. An empty map gives -1 for both.
     */
    public int getMaxTuneValue(IntWrap maxTuneWrap) {
       Set set = hashMap.entrySet();
       Iterator iter = set.iterator();
       int maxTune = -1;
       int maxKey = -1;
       boolean first = true;
       while (iter.hasNext()) {
         Map.Entry me = (Map.Entry)iter.next();
         Integer keyWrap = (Integer)me.getKey();
         IntWrap tuneWrap = (IntWrap)me.getValue();
         if (first) {
            first = false;
            maxTune = tuneWrap.getValue();
            maxKey = keyWrap.intValue();
         } else {
            if (tuneWrap.getValue()>maxTune) {
               maxTune = tuneWrap.getValue();
               maxKey = keyWrap.intValue();
            }
         }
       } // while
       maxTuneWrap.setValue(maxTune);
       return maxKey;
    }


    public void write() {
         Set set = hashMap.entrySet();
         Iterator iter = set.iterator();
         while (iter.hasNext()) {
           Map.Entry me = (Map.Entry)iter.next();
           System.out.println("  "+me.getKey()+" "+me.getValue());
         }
    }
}
