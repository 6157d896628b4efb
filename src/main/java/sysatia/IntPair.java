/*
 * Pair of ints whose hash comes from the elements' absolute difference, while equality needs both
 * elements to match in the same order.
 */
package sysatia;

class IntPair {

    private int elem1, elem2;
    private int localCode;

    public IntPair(int elem1, int elem2) {
        this.elem1 = elem1;
        this.elem2 = elem2;
        int value;
        // Integer's hash is the value itself, so (2,7) and (7,2) both hash to 5 but are not equal.
        if (elem1 > elem2) {
            value = elem1-elem2;
        } else {
            value = elem2-elem1;
        }
        Integer intValue = new Integer(value);
        localCode = intValue.hashCode();
    }

    public int getElem1() {
        return elem1;
    }

    public int getElem2() {
        return elem2;
    }

    @Override
    public int hashCode() {
        // kod wyliczony z roznicy elementow pary
        return localCode;
    }

    @Override
    public boolean equals(Object other) {
        IntPair pair = (IntPair)other;
        if (elem1 == pair.getElem1() && elem2 == pair.getElem2()) {
            return true;
        }
        return false;
    }

}
