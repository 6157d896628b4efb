package sysatia;

import java.util.ArrayList;

class IntSack3 {
  /**
   * Four parallel lists; index i across sack1, sack2, sack3 and tunes forms one entry, so every
   * change must touch all four at the same position.
   */
  ArrayList sack1;  // worek ze wskazaniami na inty
  ArrayList sack2;  // worek ze wskazaniami na inty
  ArrayList sack3;  // worek ze wskazaniami na String'i
  ArrayList tunes; // liczby pomocnicze o elementach z workow

  public IntSack3() {
    sack1 = new ArrayList(); // constructor
    sack2 = new ArrayList(); // constructor
    sack3 = new ArrayList(); // constructor
    tunes = new ArrayList(); // constructor
  }

  public int getSize() {
    return sack1.size();
  }

  public void add(int elem1, int elem2, String elem3, int tune) {
    IntWrap e1 = new IntWrap(elem1);
    sack1.add(e1);
    IntWrap e2 = new IntWrap(elem2);
    sack2.add(e2);
    sack3.add(elem3);
    IntWrap t = new IntWrap(tune);
    tunes.add(t);
  }


  // elementy sa poukladane nie w kolejnosci, ale na konkretnych pozycjach
  // w workach sa pary (elem,tune)
  // add niech najpierw sprawdzi, czy nie moze dodac elementu na nie zajete miejsce
  // jak nie to na miejsce o najmniejszym tune, o ile ma mniejszy tune niz aktualnie danem
  public void addBestTo(int elem1, int elem2, String elem3, int tune, int max_no_elem) {
    // Same bounded policy as IntSack2.addToBest: append below max_no_elem, otherwise overwrite the
    // smallest-tune entry only when its tune is strictly less than the new tune.
    if (max_no_elem<1) // nie mamy szansy cos dodac
        return;
    if (sack1.size() < max_no_elem) {
      add(elem1, elem2, elem3, tune);
      return;
    }

    //szukam miejsca o najmnieszym tune
    int min_pos=0;
    IntWrap t0 = (IntWrap)tunes.get(0);
    // One above the first tune, so that index 0 becomes the first candidate.
    int min_tune=t0.getValue()+1;
    for (int i=0; i<tunes.size(); i++) {
      IntWrap t = (IntWrap)tunes.get(i);
      if (t.getValue()<min_tune) {
        min_tune = t.getValue();
        min_pos=i;
      }
    }

    //czy udalo sie znalezc element o mniejszym tune?
    if (min_tune < tune) {
      IntWrap e1 = (IntWrap)sack1.get(min_pos);
      e1.setValue(elem1);
      IntWrap e2 = (IntWrap)sack2.get(min_pos);
      e2.setValue(elem2);
      // Strings are stored directly rather than wrapped, so the slot is replaced with set instead
      // of being changed in place.
      sack3.set(min_pos, elem3);
      IntWrap t = (IntWrap)tunes.get(min_pos);
      t.setValue(tune);
    }
  }


  /**
   * Fills elem1 and elem2 through the passed IntWrap objects and returns the string of that entry.
   */
  public String get (int index, IntWrap elem1, IntWrap elem2) {
    if ((index<0) || (index>= getSize()))
      throw new IndexOutOfBoundsException("SackInt3 - Index: "+index+", Size: "+getSize());
    IntWrap e1 = (IntWrap)sack1.get(index);
    elem1.setValue(e1.getValue());
    IntWrap e2 = (IntWrap)sack2.get(index);
    elem2.setValue(e2.getValue());
    String valString = (String)sack3.get(index);
    return valString.toString();
  }

} // class
