package teldavo.data.bdata;

import teldavo.core.data.AValue;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The class describes a set of values
 */

public class BValueSet {

    /**
     * A plain list: add keeps duplicates, and only addUnique prevents them.
     */
    ArrayList<AValue> valueSet = new ArrayList<AValue>();

    /**
     * Adds a given value to value set
     *
     * @param value  value to add
     */
    public void add(AValue value) {
        valueSet.add(value);
    }

    /**
     * Adds a given unique element value to value set
     *
     * @param value  unique value to add
     * @return  True if specified value is added and false is not
     */
    public boolean addUnique(AValue value) {
        // Linear scan, O(n) per insert. AValue.equals throws on a type mismatch in the shown
        // subclasses, so a set should hold one value type.
        for(int i = 0; i < this.size(); i++)
        {
           AValue locValue = get(i);
           if(locValue.equals(value))
               return false;
        }
        this.add(value);
        return true;
    }

    /**
     * Returns an element at the specified position in a value set
     *
     * @param index  index
     * @return  element at the specified position in a value set
     */
    public AValue get(int index)
    {
        return valueSet.get(index);
    }

    /**
     * Returns size of a set
     *
     * @return  size of a set
     */
    public int size()
    {
        return valueSet.size();
    }

     /**
     * Removes element at the specified position in a value set
     *
     * @param index  index of element
     */
    public void remove(int index)
    {
        valueSet.remove(index);
    }

    /**
     * Returns true if a value set contains specified value
     *
     * @param value  value to check
     * @return  True if a value set contains specified value an false is not
     */
    public boolean contains(AValue value)
    {
        // An empty set answers without calling equals.
        if (size() == 0)
            return false;

        for(int i = 0; i < size(); i++)
        {
            AValue locValue = get(i);
            if(locValue.equals(value))
                return true;
        }
        return false;
    }

    /**
     * Returns index of specified value
     *
     * @param value  value to check
     * @return  position of specified element in a value set, or -1 if it is absent
     */
    public int getIndexOfValue(AValue value)
    {
        if (size() == 0)
            return -1;

        // Returns the first matching position, which matters if add has stored duplicates.
        for(int i = 0; i < size(); i++)
        {
            AValue locValue = get(i);
            if(locValue.equals(value))
                return i;
        }
        return -1;
    }

    /**
     * Sorts all elements in a value set
     *
     */
    public void sort()
    {
        // Collections.sort is stable, so equal values keep their insertion order. Mixed types can
        // throw from compareTo.
        Collections.sort(valueSet, new BValueComparator());
    }

}
