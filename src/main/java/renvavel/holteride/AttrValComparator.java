package renvavel.holteride;

import java.util.Comparator;

/**
 * Porównuje dwie dopuszczalne wartości atrybutu.
 * 
 */
public class AttrValComparator implements Comparator<String>
{
    /**
     * Natural String order: case-sensitive, and null arguments are not accepted.
     */
    public int compare(String o1, String o2)
    {
        return o1.compareTo(o2);
    }
}
