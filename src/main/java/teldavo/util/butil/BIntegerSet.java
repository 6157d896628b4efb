package teldavo.util.butil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Integer list of values.
 */
public class BIntegerSet {

    /**
     * Integer values.
     */
    private ArrayList<Integer> integerSet;
    
    /**
     * Constructor.
     */
    public BIntegerSet() {
        integerSet = new ArrayList<Integer>();
    }
    
    /**
     * Constructor.
     * @param locIntList source list of integer values for copying
     */
    public BIntegerSet(BIntegerSet locIntList) {
        // Copies the elements into a new list, so later changes to either set do not affect the
        // other.
        this();
        addAll(locIntList);
    }
    
    /**
     * Get int set.
     * 
     * @return internal integer set
     */
    public List<Integer> getIntegerSet() {
        // Returns the internal list itself, so changes through it alter this set.
        return integerSet;
    }
    
    /**
     * Add new value to set.
     * @param d value as int
     */
    public void add(int d) {
        // Duplicates are allowed here; addUnique keeps values distinct.
        integerSet.add(new Integer(d));
    }

    /**
     * Add all elements from external set to the current set.
     * 
     * @param intSet Set of objects
     */
    public void addAll(BIntegerSet intSet) {
        for (int i=0; i < intSet.size(); i++) {
            integerSet.add(intSet.get(i));
        }
    }

    /**
     * Add a new integer value to set, if not exists in the set.
     * 
     * @param val integer value to add
     * @return true if integer value has been added
     */
    public boolean addUnique(int val) {
        // Linear scan, so each unique insert costs time proportional to the size.
        for (int i=0; i < size(); i++) {
            int locInt = get(i);
            if (locInt == val) {
                return false;
            }
        }
        add(val);
        return true;
    }
    
    /**
     * Check whether integer set contains value.
     * 
     * @param val input integer value
     * @return true if val value exists
     */
    public boolean contains(int val) {
        for (int i=0; i < size(); i++) {
            int locInt = get(i);
            if (locInt == val) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Get value at index.
     * 
     * @param index index of value
     * @return value at index
     */
    public int get(int index) {
        // Unboxes the element; an invalid index throws IndexOutOfBoundsException.
        return integerSet.get(index);
    }
    
    /**
     * Remove the first occurrence of the given value from integer set.
     * 
     * @param element element to remove
     */
    public void remove(int element) {
        // Boxing selects remove(Object), so the value is removed; a plain int would call
        // remove(int) and remove by position.
        integerSet.remove(new Integer(element));
    }
    
    /**
     * Return size of this integer set.
     * @return number of objects in this integer set
     */
    public int size() {
        return integerSet.size();
    }

    /**
     * Check whether integer list is empty.
     * 
     * @return true if integer list is empty
     */
    public boolean isEmpty() {
        return integerSet.isEmpty();
    }

    /**
     * Clear this integer list.
     */
    public void clear() {
        integerSet.clear();
    }

    /**
     * Check whether set contains all values from external set.
     * 
     * @param intSet external integer set
     * @return true if contains all values
     */
    public boolean containsAll(BIntegerSet intSet) {
        // Each occurrence is checked, not counted, so [1, 1] counts as contained in [1]; an empty
        // external set always gives true.
        for (int i=0; i < intSet.size(); i++) {
            if (!contains(intSet.get(i)))
                return false;
        }
        return true;
    }
    
    /**
     * Copy external integer set to the current set.
     * 
     * @param extSet external integer set
     */
    public void copy(BIntegerSet extSet) {
        // Passing this set as extSet clears it first and leaves it empty.
        clear();
        for (int i=0; i < extSet.size(); i++) 
            add(extSet.get(i));
    }

    /**
     * Sort integer values in ascending order.
     */
    public void sort() {
        Collections.sort(integerSet, new BIntegerSetComparator());
    }

    /**
     * Produce printable form of an object.
     * 
     * @return printable form of an attribute value
     */
    @Override
    public String toString() {
        // Output looks like [1, 2, 3]; an empty set gives [].
        String rValue = "[";
        int size = integerSet.size();
        for (int i=0; i < size; i++) {
            rValue += integerSet.get(i);
            if (i != (size-1)) {
                rValue += ", ";
            }
        }
        rValue += "]";
        return rValue;
    }
    
}
