package sysatia;

import java.util.ArrayList;

/**
 * Worek na inty.
 * Dzia³a podobnie jak IntSack, ale ka¿dy element ma dodatkowo przypisan± liczbê oznaczaj±c± ile razy ten element tam jest, ile razy kto¶ go widzia³
 */


public class IntSack2 {
  /**
   * sack and tunes are parallel: the tune at index i belongs to the element at index i, and both
   * lists are always appended together.
   */
  ArrayList sack;  // worek ze wskazaniami na inty
  ArrayList tunes; // liczby pomocnicze o elementach z worka sack;
                   //mówiące ile razy ten element się pojawił

  public IntSack2() {
    sack = new ArrayList(); // constructor
    tunes = new ArrayList(); // constructor
  }

  public int size() {
    return sack.size();
  }

  public void add(int elem) {
    IntWrap e = new IntWrap(elem);
    sack.add(e);
    IntWrap w = new IntWrap(1);
    tunes.add(w);
  }

  public void add(int elem, int tune) {
    IntWrap e = new IntWrap(elem);
    sack.add(e);
    IntWrap t = new IntWrap(tune);
    tunes.add(t);
  }

  // dodaje, aby jeszcze tego nie bylo
  public void addNoEqual(int elem) {
      // Seeing an element again raises its tune by 1 instead of storing a duplicate; a new element
      // starts with tune 1.
      for (int i=0; i<sack.size(); i++) {
        IntWrap e = (IntWrap)sack.get(i);
        if (e.getValue()==elem) { // alardy jest
          IntWrap t = (IntWrap)tunes.get(i);
          t.setValue(t.getValue()+1);
          return;
        }
      }
      add(elem);
  }

  // elementy sa poukladane nie w kolejnosci, ale na konkretnych pozycjach
  // w workach sa pary (elem,tune)
  // add niech najpierw sprawdzi, czy nie moze dodac elementu na nie zajete miejsce
  // jak nie to na miejsce o najmniejszym tune, o ile ma mniejszy tune niz aktualnie danem
  public void addToBest(int elem, int tune, int max_no_elem) {
    // Keeps at most max_no_elem entries. Below that limit the pair is appended. At the limit it
    // overwrites, in place, the entry with the smallest tune, but only if that tune is strictly
    // less than the new one, so ties keep the old entry.
    if (max_no_elem<1) // nie mamy szansy cos dodac
        return;
    if (sack.size() < max_no_elem) {
      add(elem, tune);
      return;
    }

    //szukam miejsca o najmnieszym tune
    int min_pos=0;
    IntWrap t0 = (IntWrap)tunes.get(0);
    // Starting one above the first tune makes index 0 the initial candidate. tunes.get(0) exists
    // here because size is at least max_no_elem, which is at least 1.
    int min_tune=t0.getValue()+1;
    for (int i=0; i<sack.size(); i++) {
      IntWrap t = (IntWrap)tunes.get(i);
      if (t.getValue()<min_tune) {
        min_tune = t.getValue();
        min_pos=i;
      }
    }

    //czy udalo sie znalezc element o mniejszym tune?
    if (min_tune < tune) {
      IntWrap e = (IntWrap)sack.get(min_pos);
      e.setValue(elem);
      IntWrap t = (IntWrap)tunes.get(min_pos);
      t.setValue(tune);
    }
  }

  public int get(int index) {
    if ((index<0) || (index>=size()))
      throw new IndexOutOfBoundsException("SackInt2 - Index: "+index+", Size: "+size());
    IntWrap e = (IntWrap)sack.get(index);
    return e.getValue();
  }

  public int getTune(int index) {
    if ((index<0) || (index>=size()))
      throw new IndexOutOfBoundsException("SackInt2 - Index: "+index+", Size: "+size());
    IntWrap t = (IntWrap)tunes.get(index);
    return t.getValue();
  }

  /**
   * Copies the element and its tune into the caller's IntWrap objects.
   */
  public void get (int index, IntWrap elem, IntWrap tune) {
    if ((index<0) || (index>= size()))
      throw new IndexOutOfBoundsException("Index: "+index+", Size: "+size());
    IntWrap e = (IntWrap)sack.get(index);
    elem.setValue(e.getValue());
    IntWrap t = (IntWrap)tunes.get(index);
    tune.setValue(t.getValue());
  }

  // wyszukuje element, który ma największy tune
  public int getElemWithMaxTune() {
    // Throws on an empty sack. With several maximal tunes, the first in list order wins because
    // the comparison is strict.
    if (size()==0)
        throw new IndexOutOfBoundsException("No elements during searching maximal element!");
    int maxTune = Integer.MIN_VALUE;
    int maxElem = 0;
    for (int i=0; i<size(); i++) {
      int elem = get(i);
      int tune = getTune(i);
      if (tune>maxTune) {
          maxTune = tune;
          maxElem = elem;
      }
    }
    return maxElem;
  }

  @Override
  public String toString() {
    // An empty sack prints as "PUSTY"; otherwise each entry is " value[tune]", for example " 4[2]
    // 7[1]".
    if (size()==0) {
      return new String("PUSTY");
    }
    String text = new String();
    for (int i=0; i<size(); i++) {
      int val = get(i);
      int tune = getTune(i);
      text = text+" "+val+"["+tune+"]";
    }
    return text;
  }


} // class
