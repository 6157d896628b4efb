/*
 * Keeps an ordered, growable list of floats, each boxed in its own FloatWrap; get and set accept
 * only indexes from 0 to size()-1 and throw IndexOutOfBoundsException naming the index and size
 * otherwise.
 */
package sysatia;

import java.util.ArrayList;

public class FloatSack {

    ArrayList sack = new ArrayList();

    public FloatSack() {
    }

    public void clear() {
        sack.clear();
    }

    /**
     * Adds a fresh wrapper per value, so later set calls on one sack leave the other unchanged.
     */
    public void copy( FloatSack src ) {
        sack.clear();
        for( int i = 0; i < src.size(); i++ )
            add( src.get( i ) );
    }
    

    public void add( float number ) {
        FloatWrap F = new FloatWrap( number );
        sack.add( F );
    }

    public int size() {
        return sack.size();
    }

    public float get( int index ) { // get ma sciagnac wartosc tylko
        if( index >= 0 && index < size() ) {
            FloatWrap F = (FloatWrap) sack.get( index );
            return F.getValue();
        } else {
            throw new IndexOutOfBoundsException( "Index: " + index
                    + ", Size: " + size() );
        }
    }

    /**
     * Changes the stored wrapper in place.
     */
    public void set( int index, float newVal ) {
        if( index >= 0 && index < size() ) {
            FloatWrap F = (FloatWrap) sack.get( index );
            F.setValue( newVal );
        } else {
            throw new IndexOutOfBoundsException( "Index: " + index
                    + ", Size: " + size() );
        }
    }
}
