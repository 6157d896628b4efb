/*
 * Holds one int fixed at construction, with no way to change it.
 */
package sysatia;

///////////////////////////////////////////////////
// klasa opakowująca int
///////////////////////////////////////////////////
class IntNumber {
    private int n;
    public IntNumber(int nn) {
        n = nn;
    }
    public int getIntNumber() {
        return n;
    }
}
