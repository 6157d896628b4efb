/*
 * Keeps an ordered list of HashIntSet objects with index access that checks bounds, and can refill
 * itself with copies of another list's sets.
 */
package sysatia;

import java.util.ArrayList;

public class HashIntSetArray {
    ArrayList sack;

    public HashIntSetArray() {
        sack = new ArrayList();
    } // constructor

    public void add(HashIntSet hs) {
        sack.add(hs);
    }

    public HashIntSet get(int index) {
        if (index < 0 || index >= size())
            throw new IndexOutOfBoundsException("Index: "+index+
                                                ", Size: "+size());
        return (HashIntSet)sack.get(index);
    }

    public int size() {
        return sack.size();
    }

    public void clear() {
        sack.clear();
    }

    /**
     * The list is cleared first, so passing this same object empties it. Each source set then gets
     * a new HashIntSet built from it rather than being added directly.
     */
    public void copy(HashIntSetArray hashArray) {
        this.clear();
        for (int i=0; i<hashArray.size(); i++) {
            HashIntSet hsLoc = hashArray.get(i);
            HashIntSet hsNew = new HashIntSet(hsLoc);
            this.add(hsNew);
        }
    }

}
