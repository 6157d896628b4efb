/*
 * Holds rules as alternatives: an object matches when any rule accepts it, and an empty formula
 * matches every object. addRule stores a reduced copy of each rule unless a held rule has an equal
 * predecessor. Two methods scan the matching objects' last-column values to set support and the
 * local epsilon, and checkPositiveRegion also compares that epsilon with a threshold.
 */
package sysatia;

import java.util.ArrayList;

public class Formula {

    ArrayList parts;
    String decValue;

    String getDecValue() {
      return decValue;
    }

    /**
     * -1 until calculateSupportAndEpsilon or checkPositiveRegion stores the number of matching
     * objects.
     */
    int support = -1;
    public int getSupport() {
      return support;
    }

    /**
     * -1.0 until computed; then 0.0 when no tune is positive, else the largest tune over their
     * sum.
     */
    double locEpsilon = -1.0;
    public double getLocalEpsilon() {
      return locEpsilon;
    }

    public Formula() {
        parts = new ArrayList();
        decValue = null;
    }

    public void clear() {
      parts.clear();
      decValue = null;
    }
    /**
     * Each source rule goes through addRule, which drops it if a held rule has an equal
     * predecessor, so fewer rules may result.
     */
    public void copy( Formula formula ) {
        clear();
        for( int i=0;i<formula.size();i++ ) {
          Rule r1 = formula.getRule(i);
          Rule r2 = new Rule();
          r2.copy( r1 );
          addRule( r2 );
        }
        decValue = formula.getDecValue();
    }

    /**
     * Order does not matter: sizes must agree and each rule here needs an equal rule in the other.
     * Taking a Formula, it overloads Object.equals rather than overriding it.
     */
    public boolean equals( Formula formula ) {
        if( size() != formula.size() )
            return false;
        for( int i=0;i< size(); i++) {
            Rule r1 = getRule(i);
            boolean iS = false;
            for( int j=0;j<formula.size();j++) {
                Rule r2 = formula.getRule(j);
                if( r1.equals(r2) ) {
                    iS = true;
                    break;
                }
            }
            if( !iS )
              return false;
        }
        return true;
    }

    // Dodaje kopie reguly, o ile nie ma juz reguly o takim samym poprzedniku
    public void addRule( Rule rule ) {
        // Builds the copy from each descriptor's attribute and values, plus only the first
        // decision of the source rule.
        Rule r = new Rule();
        for( int i = 0 ; i < rule.getNoDescrip(); i++ ) {
          RuleDescrip d1 = rule.getDescrip(i);
          // Taka redukcja nie powoduje dublowania obiektow
          RuleDescrip d2 = new RuleDescrip( d1.getAttr(), d1.getValues(), false );
          r.addDescrip( d2 );
        }
        r.addDecision( rule.getDecision(0)); // Lokalna kopia
        
        if( decValue == null ) {
        }
        if( size() > 0 ) {
            for(int i=0;i<size();i++) {
                Rule locRule = getRule( i );
                if( locRule.checkEqualsPredecessor(r) ) {
                  r = null;
                  return;
                }  
            }
        }
        parts.add( r );
    }

    public Rule getRule( int index ) { // get ma sciagnac wartosc tylko
        if( index >= 0 && index < parts.size() ) {
            return (Rule) parts.get( index );
        } else {
            throw new IndexOutOfBoundsException( "Index: " );
        }
    }

    public void removeRule( int index ) {
      if( index >= 0 && index < parts.size() ) {
        parts.remove(index);
      } else {
        throw new IndexOutOfBoundsException( "Index: " );
      }
    }

    public int size() {
        return parts.size();
    }

    // Sprawdza, czy element jest zawarty w rozwazanym wzorze
    public boolean matchingObj(Table table, int objNum) {
        if( size() == 0 )
          return true;
        for( int i=0;i<size();i++ ) {
             Rule r = getRule( i );
             if( r.testObj( table, objNum) )
                return true;
        }
        return false;
    }
    
    // Podaje parametr dopasowania
    public float getMatchingParam(Table table, int objNum) {
        // Unlike matchingObj, an empty formula scores 0 here.
        if( size() == 0 )
          return 0;
        // Highest share of holding descriptors over all rules, from 0 to 1.
        float maxParam = 0;
        for( int i=0;i<size();i++ ) {
             Rule r = getRule( i );
             // The factor (share of the descriptors that hold) times their number: the count that holds.
             int matchParam = (int) Math.round( r.getMatchingFactor( table, objNum ) * r.getNoDescrip() );

             // A fully matched rule ends the search with 1; a rule with no descriptors also
             // counts, since 0 equals 0.
             if( matchParam == r.getNoDescrip() ) {
                 maxParam = 1;
                 break;
             }
             
             // Example: 2 of 3 descriptors holding gives 0.667.
             float locParam = (float) matchParam / r.getNoDescrip();
             if( locParam > maxParam )
                 maxParam = locParam;
        }
        return maxParam;
    }

    
    // Oblicza wsparcie i lokalny epsilon dla zadanej formuly (wykorzystuje w tym celu dane z TEJ tablicy)
    public void calculateSupportAndEpsilon( Table table ) {
        // Each matching object's last-column value is passed to addNoEqual; each entry's tune is
        // read below.
        IntSack2 sack = new IntSack2();
        int objNum = 0;
        for(int i=0;i<table.getNoObj();i++) {
            if( matchingObj( table, i) ) { // Czy obiekt pasuje do formuly
                  sack.addNoEqual( table.getTable( i, table.getNoAttr()-1 ) );
                  objNum++;
            }
        }
        
        support = objNum;
                
        int maxPos = -1;
        int maxTune = 0;
        int mianownik = 0;
        // The tunes are summed as the denominator, and the largest is kept as the numerator.
        for(int i=0;i<sack.size();i++) {
            IntWrap elem = new IntWrap();
            IntWrap tune = new IntWrap();
            sack.get( i, elem, tune );
            mianownik += tune.getValue();
            if( tune.getValue() > maxTune ) {
                maxTune = tune.getValue();
                maxPos = i;
            }
        }
        sack = null;
                
        // Guards the division: once maxTune is positive, the denominator is too.
        if(maxTune == 0) {
            locEpsilon = 0.0; // Brak obiektow pasujacych do formuly
            return;
        }
              
        // Example: tunes 6 and 2 give 6 / 8 = 0.75.
        double ulamek = (double) maxTune / mianownik;
        locEpsilon = ulamek;
    }

      // Czy jest w pozytynym obszarze? Wykonuje metoda wyliczajac epsilon
    public boolean checkPositiveRegion(Table table, double epsilon) {
        // Repeats the counting of calculateSupportAndEpsilon, so this test also overwrites support
        // and locEpsilon.
        IntSack2 sack = new IntSack2();
        int objNum = 0;
        for(int i=0;i<table.getNoObj();i++) {
            if( matchingObj( table, i) ) { // Czy obiekt pasuje do formuly
                  sack.addNoEqual( table.getTable( i, table.getNoAttr()-1 ) );
                  objNum++;
            }
        }
        
        support = objNum;
                
        int maxPos = -1;
        int maxTune = 0;
        int mianownik = 0;
        for(int i=0;i<sack.size();i++) {
            IntWrap elem = new IntWrap();
            IntWrap tune = new IntWrap();
            sack.get( i, elem, tune );
            mianownik += tune.getValue();
            if( tune.getValue() > maxTune ) {
                maxTune = tune.getValue();
                maxPos = i;
            }
        }
        sack = null;
                
        // With no positive tune the formula is never in the positive region, whatever epsilon is.
        if(maxTune == 0) {
            locEpsilon = 0.0; // Brak obiektow pasujacych do formuly
            return false;
        }
              
        double ulamek = (double) maxTune / mianownik;
        locEpsilon = ulamek;

        // Reaching epsilon passes: with epsilon 0.75, tunes 6 and 2 pass with 0.75, tunes 5 and 3
        // fail with 0.625.
        if( ulamek < epsilon ) {
            return false;
        }

        return true;
    }
    
    // Okresla jaki jest rozmiar pokrycia danego dla podanego pokrycia
    public int calculateCoverSizeOBJ(Table table, boolean [] objInfo) {
        // objInfo is indexed by object number and needs at least getNoObj entries; only flagged
        // objects the formula matches are counted.
        int coverSize = 0;
        for(int i=0;i<table.getNoObj();i++) {
            if( objInfo[i] == true ) {
                if( matchingObj(table, i) == true )
                    coverSize++;
            }
        }
        return coverSize;
    }
    
    // To jest String prezentacja tego obiektu
    @Override
    public String toString() {
        // Joins each rule's predecessor text with "|"; an empty formula gives an empty string, and
        // decisions are left out.
        String text = new String();
        if( size() == 0 )
          return text;
        for(int i=0;i<size();i++) {
            Rule r = getRule( i );
            text = text + r.toStringPredecessor( null );
            if( i < size()-1 )
              text += "|";
        }
        return text;
    }

}
