package sysatia;

import java.io.IOException;

public class EntropyScall extends Element {

    public EntropyScall() {
        super( 0 );
    }

    /**
     * Comparator for qSort: 1 when object objNum1 has the smaller attrNum value, -1 when larger, 0
     * on a tie. Rows are reached through OBJ, so the table itself never moves.
     */
    int compare( Table table, int [] OBJ, int attrNum, int objNum1, int objNum2 ) {
        int val1 = table.getTable( OBJ[objNum1], attrNum );
        int val2 = table.getTable( OBJ[objNum2], attrNum );
        if( val1 < val2)
          return 1;
        if( val1 > val2)
          return -1;
        return 0;
    }

    void swap( int [] OBJ, int n1, int n2) {
      int pom = OBJ[n1];
      OBJ[n1]=OBJ[n2];
      OBJ[n2]=pom;
    }

    // Sortowanie szybkie
    public void qSort( Table table, int attrNum, int [] OBJ, int left, int right) {
        if(left<right) {
          // The middle object becomes the pivot, so already ordered rows split evenly.
          swap(OBJ,left,(left+right)>>>1);
          int m = left, g = right;
          // Objects below the pivot collect in OBJ[left..m-1], those above it in OBJ[g+1..right].
          for(int i=left+1;i<=g;) {
            int c = compare( table, OBJ, attrNum, i, m );
            if( c == 1 ) swap(OBJ,m++,i++);
            else if( c == -1 ) swap(OBJ,i,g--);
            else i++;
          }
          // Ties with the pivot fill OBJ[m..g], which is their final place.
          qSort(table,attrNum,OBJ,left,m-1);
          qSort(table,attrNum,OBJ,g+1,right);
        }
    }

    /**
     * Recurses on the left part before adding the cut and on the right part after it, so cutSet
     * receives cuts in ascending order.
     */
    void searchEntropyCut( Table table, int attrNum, int [] OBJ, int up, int down, DecValues decValues, int [] decInfoTable1, int [] decInfoTable2, EntropyCutSet cutSet ) {
      // A range with fewer than two objects has nowhere to cut.
      if( up >= down ) return;
      messageL("  up,down: " + up + " " + down );
      // Pobieram jego typ i precyzje
      boolean selAttrType = table.getAttrType( attrNum );
      int selAttrPrecision = table.getAttrPrec( attrNum );

      if( selAttrType == Attr.SYMBOLIC )
        return; // Symboliczne atrybuty nie maja cutow

      for( int i=0;i<decValues.size();i++)
        decInfoTable1[i] = 0; // Kasuje stablice otrzymujacych rezultatow
      
      for( int i=0;i<decValues.size();i++) {
        for( int j=up;j<=down;j++)
          if( table.getTable( OBJ[j], table.getNoAttr()-1 ) == decValues.getDecVal(i) ) decInfoTable1[i]++;
      }

      double foolInfo = 0;
      for( int i=0;i<decValues.size();i++) {
        double iloraz = (double) decInfoTable1[i] / (down-up+1);
        if( iloraz > 0 ) foolInfo -= iloraz * Math.log( iloraz );
      }
      
      // Minimalny Entropy, jaki obecnie mam znaleziony
      double minEntropy = Double.MAX_VALUE;
      float bestTeta = Float.MAX_VALUE;
      String bestTetaString = null;
      int bestTetaPosition = -1;
      
      // OBJ is sorted ascending, so candidates exist only between neighbours with different
      // values. curAttrVal follows the last distinct value seen.
      int curAttrVal = table.getTable( OBJ[up], attrNum );
      for( int i=up+1;i<=down;i++) {
        int locAttrVal = table.getTable( OBJ[i], attrNum );
        if( curAttrVal < locAttrVal ) {
          // Mozliwe ciecie pomiedzy indeksami
          float locTeta = (curAttrVal + locAttrVal) / 2f;

          String locTetaString = null;
          if( selAttrPrecision == 0 )
            locTetaString = Float.toString( locTeta );
          else {
              // Stored values are scaled integers: with precision 2, a midpoint of 451 is written
              // as "4.51".
              float locDTeta = locTeta / (float) Math.pow( 10.0, selAttrPrecision );
              locTetaString = Float.toString( locDTeta );
          }

          int PaLess = 0, PaGreater = 0;
                  
          for( int j=0;j<decValues.size();j++)
            decInfoTable1[j] = 0; // Kasowanie starych dane
          for( int j=0;j<decValues.size();j++)
            decInfoTable2[j] = 0; // Kasowanie starych dane
        
          for( int j=up;j<=down;j++) {
            int val = table.getTable( OBJ[j], attrNum );
            int dec = decValues.getPositionForDecVal( table.getTable( OBJ[j], table.getNoAttr()-1 ) );
            if( val < locTeta ) { decInfoTable1[dec]++; PaLess++; }
            else { decInfoTable2[dec]++; PaGreater++; }
          }
            
          double localEntropyLess = 0;
          for( int j=0;j<decValues.size();j++) {
            double iloraz = (double) decInfoTable1[j] / PaLess;
            if( iloraz > 0 ) localEntropyLess -= iloraz * Math.log( iloraz );
          }

          double localEntropyGreater = 0;
          for( int j=0;j<decValues.size();j++) {
            double iloraz = (double) decInfoTable2[j] / PaGreater;
            if( iloraz > 0 ) localEntropyGreater -= iloraz * Math.log( iloraz );
          }
                  
          double locEntropy = localEntropyLess*PaLess / (down-up+1) + localEntropyGreater*PaGreater / (down-up+1);
          if( locEntropy < minEntropy ) {
            minEntropy = locEntropy;
            bestTeta = locTeta;
            bestTetaString = new String(locTetaString);
            // Last index of the left part; the halves become [up..i-1] and [i..down].
            bestTetaPosition = i-1; // Zapamietuje gdzie znajduje sie lokowana porcja
          }
          curAttrVal = locAttrVal;
        }
      }

      // mam cut: bestTeta
      if( foolInfo - minEntropy > 0.000001 ) { // Czy cut poprawia entropie?
        if( up < bestTetaPosition ) {
          searchEntropyCut( table, attrNum, OBJ, up, bestTetaPosition, decValues, decInfoTable1, decInfoTable2, cutSet );
        }
        // Dodaje ciecie
        cutSet.addCut( new EntropyCut( bestTeta, bestTetaString ) );
        messageL("  Dodaje ciecie:" + bestTeta);

        // Kontynuacja w prawo
        if ( bestTetaPosition+1 < down ) { 
          searchEntropyCut( table, attrNum, OBJ, bestTetaPosition+1, down, decValues, decInfoTable1, decInfoTable2, cutSet );
        }
      }
    }
    

    /**
     * Picks the candidate that separates the most object pairs with different decisions. Recursion
     * stops once level exceeds maxLevel; the first call passes level 1.
     */
    void searchRSCut( Table table, int attrNum, int [] OBJ, int up, int down, DecValues decValues, int [] decInfoTable1, int [] decInfoTable2, EntropyCutSet cutSet, int level, int maxLevel ) {
      if( up >= down ) return;

      // Pobieram jego typ i precyzje
      boolean selAttrType = table.getAttrType( attrNum );
      int selAttrPrecision = table.getAttrPrec( attrNum );


      if( selAttrType == Attr.SYMBOLIC )
        return; // Symboliczne atrybuty nie maja cutow

      
      // Mozliwe cuty i ich liczby (par)
      int maxPairNumber = 0;
      float bestCut = Float.MAX_VALUE;
      String bestCutString = null;
      int bestCutPosition = -1;
      
      int curAttrVal = table.getTable( OBJ[up], attrNum );
      // Together with firstBeforeCurrCutNum, this bounds the objects that moved to the left side
      // since the previous candidate.
      int firstAfterPrevCutNum = -1;  // Pomocniczaczy numer

      for( int j=0;j<decValues.size();j++)
        decInfoTable1[j] = 0; // Kasowanie starych dane
      for( int j=0;j<decValues.size();j++)
        decInfoTable2[j] = 0; // Kasowanie starych dane

      int CUT_NUMBER = 0;
      for( int i=up+1;i<=down;i++) {
        int locAttrVal = table.getTable( OBJ[i], attrNum );
        if( curAttrVal < locAttrVal ) {
          // Mozliwe ciecie pomiedzy indeksami
          float locCut = (curAttrVal + locAttrVal) / 2f;
          String locCutString = null;
          int firstBeforeCurrCutNum = i - 1;
          
          if( selAttrPrecision == 0 )
            locCutString = Float.toString( locCut );
          else {
              float locDCut = locCut / (float) Math.pow( 10.0, selAttrPrecision );
              locCutString = Float.toString( locDCut );
          }

          // The first candidate scans the whole range; later ones scan only the slice between the
          // previous and the current candidate.
          if( CUT_NUMBER == 0 ) { // Dla pierwszej iteracji
            for( int j=up;j<=down;j++) {
              int val = table.getTable( OBJ[j], attrNum );
              int dec = decValues.getPositionForDecVal( table.getTable( OBJ[j], table.getNoAttr()-1 ) );
              if( val < locCut ) decInfoTable1[dec]++;
              else decInfoTable2[dec]++;
            }
          } else { // Dla drugiej i kolejnych iteracji
            for( int j=firstAfterPrevCutNum;j<=firstBeforeCurrCutNum;j++) {
              int val = table.getTable( OBJ[j], attrNum );
              int dec = decValues.getPositionForDecVal( table.getTable( OBJ[j], table.getNoAttr()-1 ) );
              if( val < locCut ) { decInfoTable1[dec]++; decInfoTable2[dec]--; }
            }
          }
          
          // Szukamy najwiekszej wartosci (RS - Rough Set)
          int locPairNumber = 0;
          // Pairs across the cut with different decisions. With 2 decisions, left counts [3,1] and
          // right counts [0,2] give 3*2 + 1*0 = 6.
          for( int j=0;j<decValues.size();j++)
            for( int k=0;k<decValues.size();k++)
              if( j != k ) {
                locPairNumber += decInfoTable1[j] * decInfoTable2[k];
              }

          // Czy ta wartosc jest bardziej wartosciowa od aktualnie najbardziej wartosciowej?
          if( locPairNumber > maxPairNumber ) { 
            maxPairNumber = locPairNumber;
            bestCut = locCut;
            bestCutString = new String( locCutString );
            bestCutPosition = i-1; // Zapamietuje gdzie znajduje sie lokowany cut
          }
          curAttrVal = locAttrVal;
          firstAfterPrevCutNum = i;
          CUT_NUMBER++;
        }
      }

      // Mam najlepszy cut dla przedstawionej sytuacji
      if( maxPairNumber > 0 && level <= maxLevel ) { // Czy w ogole sa jakiekolwiek par?
        // Recurse left only if the left part holds at least two objects.
        if( up < bestCutPosition ) {
          searchRSCut( table, attrNum, OBJ, up, bestCutPosition, decValues, decInfoTable1, decInfoTable2, cutSet, level+1, maxLevel );
        }

        // Dodaje ciecie
        cutSet.addCut( new EntropyCut( bestCut, bestCutString ) );
        
        // Kontynuacja w prawo
        if ( bestCutPosition+1 < down ) { 
          searchRSCut( table, attrNum, OBJ, bestCutPosition+1, down, decValues, decInfoTable1, decInfoTable2, cutSet, level+1, maxLevel );
        }
      }
    }


    // Zwraca ciecia dla zadanego atrybutu, wyznaczone rekurencyjnie metoda RS
  EntropyCutSet generateCutsByRecursion( Table table, int attrNum, DecValues decValues, int maxLevel ) throws IOException {
      int decInfoTable1[] = new int[ decValues.size() ];
      int decInfoTable2[] = new int[ decValues.size() ];

        // OBJ holds row numbers; sorting it leaves the table untouched.
        int [] OBJ = new int[table.getNoObj()];

        for(int i=0;i<table.getNoObj();i++) {
          OBJ[i] = i;
        }

          System.out.println( "Sortuje atrybut: " + table.getAttrName(attrNum) );
        qSort( table, attrNum, OBJ, 0, table.getNoObj()-1 );
          System.out.println( "Koniec sortowania");
        EntropyCutSet cutSet;

        cutSet = new EntropyCutSet();
          searchRSCut( table, attrNum, OBJ, 0, table.getNoObj()-1, decValues, decInfoTable1, decInfoTable2, cutSet, 1, maxLevel );
        System.out.println( "Liczba ciec dla atrybutu " + table.getAttrName(attrNum) + ": " + cutSet.size() );
        decInfoTable1 = null;
        decInfoTable2 = null;
        OBJ = null;

        return cutSet;
    }


    // Zwraca ciecia dla zadanego atrybutu, wyznaczone rekurencyjnie metoda entropii
  EntropyCutSet generateCutsByEntropy( Table table, int attrNum, DecValues decValues ) throws IOException {
        int decInfoTable1[] = new int[ decValues.size() ];
        int decInfoTable2[] = new int[ decValues.size() ];
        int [] OBJ = new int[table.getNoObj()];
        for(int i=0;i<table.getNoObj();i++) {
          OBJ[i] = i;
        }
        qSort( table, attrNum, OBJ, 0, table.getNoObj()-1 );
        EntropyCutSet cutSet = new EntropyCutSet();
        searchEntropyCut( table, attrNum, OBJ, 0, table.getNoObj()-1, decValues, decInfoTable1, decInfoTable2, cutSet );
        System.out.println( "Liczba ciec dla atrybutu " + table.getAttrName(attrNum) + ": " + cutSet.size() );
        return cutSet;
    }


    // Szuka jednego ciecia w przedziale, bez wywolan rekurencyjnych
    void searchSingleCutRS( Table table, int attrNum, int [] OBJ, int up, int down, DecValues decValues, int [] decInfoTable1, int [] decInfoTable2, IntSack indexesBeforeCuts ) {
      if( up >= down ) return;

      // Pobieram jego typ i precyzje
      boolean selAttrType = table.getAttrType( attrNum );
      int selAttrPrecision = table.getAttrPrec( attrNum );

      // Mozliwe cuty i ich liczby (par)
      int maxPairNumber = 0;
      int bestCutPosition = -1; // Pozycja, gdzie najlepsze ciecie jest
      
      int prevAttrVal = table.getTable( OBJ[up], attrNum );
      int firstAfterPrevCutNum = -1;  // Pomocniczaczy numer

      for( int j=0;j<decValues.size();j++)
        decInfoTable1[j] = 0; // Kasowanie starych dane
      for( int j=0;j<decValues.size();j++)
        decInfoTable2[j] = 0; // Kasowanie starych dane

      int CUT_NUMBER = 0;
      for( int i=up+1;i<=down;i++) {
        int locAttrVal = table.getTable( OBJ[i], attrNum );
        if( prevAttrVal < locAttrVal ) {
          // Mozliwe ciecie pomiedzy indeksami
          float locCut = (prevAttrVal + locAttrVal) / 2f;
          String locCutString = null;
          int firstBeforeCurrCutNum = i - 1;
          
          if( selAttrPrecision == 0 )
            locCutString = Float.toString( locCut );
          else {
              float locDCut = locCut / (float) Math.pow( 10.0, selAttrPrecision );
              locCutString = Float.toString( locDCut );
          }

          if( CUT_NUMBER == 0 ) { // Dla pierwszej iteracji
            for( int j=up;j<=down;j++) {
              int val = table.getTable( OBJ[j], attrNum );
              int dec = decValues.getPositionForDecVal( table.getTable( OBJ[j], table.getNoAttr()-1 ) );
              if( val < locCut ) decInfoTable1[dec]++;
              else decInfoTable2[dec]++;
            }
          } else { // Dla drugiej i kolejnych iteracji
            for( int j=firstAfterPrevCutNum;j<=firstBeforeCurrCutNum;j++) {
              int val = table.getTable( OBJ[j], attrNum );
              int dec = decValues.getPositionForDecVal( table.getTable( OBJ[j], table.getNoAttr()-1 ) );
              if( val < locCut ) { decInfoTable1[dec]++; decInfoTable2[dec]--; }
          }
        }

          int locPairNumber = 0;
          for( int j=0;j<decValues.size();j++)
            for( int k=0;k<decValues.size();k++)
              if( j != k ) {
                locPairNumber += decInfoTable1[j] * decInfoTable2[k];
              }

          // Czy ta wartosc jest bardziej wartosciowa od aktualnie najbardziej wartosciowej?
          if( locPairNumber > maxPairNumber ) { 
            maxPairNumber = locPairNumber;
            // Stores i, not i-1: a boundary is the first index of the right part, matching the
            // boundary list in generateCutsByIteration.
            bestCutPosition = i;
          }
          prevAttrVal = locAttrVal;
          firstAfterPrevCutNum = i;
          CUT_NUMBER++;
      }      
      }

      // Mam najlepszy cut dla przedstawionego hiperprostopadloscianu
      if( maxPairNumber > 0 ) { // Czy w ogole sa jakiekolwiek par zdatnych?
        indexesBeforeCuts.add( bestCutPosition );
      }
    }


    // Zwraca ciecia dla zadanego atrybutu, wyznaczone iteracyjnie
    // metoda RS (Rough Set)
  EntropyCutSet generateCutsByIteration( Table table, int attrNum, DecValues decValues ) throws IOException {
      // Pobieram jego typ i precyzje
      boolean selAttrType = table.getAttrType( attrNum );
      int selAttrPrecision = table.getAttrPrec( attrNum );

      if( selAttrType == Attr.SYMBOLIC )
        return null; // Symboliczne atrybuty nie maja cutow

        int decInfoTable1[] = new int[ decValues.size() ];
      int decInfoTable2[] = new int[ decValues.size() ];

        int [] OBJ = new int[table.getNoObj()];

        for(int i=0;i<table.getNoObj();i++) {
          OBJ[i] = i;
        }

          System.out.println( "Sortuje atrybut: " + table.getAttrName(attrNum) );
        qSort( table, attrNum, OBJ, 0, table.getNoObj()-1 );
          System.out.println( "Koniec sortowania");

          IntSack indexesAfterCuts = new IntSack(); // Indeksy po wykonaniu cutu

          // Wkladam poczatek i koniec obiektow
        indexesAfterCuts.add( 0 );
        indexesAfterCuts.add( table.getNoObj() );

        int level=0;
          while( true ) {
          level++;
          // oldSize fixes this pass's intervals. Boundaries appended during the loop take effect
          // only in the next pass, after sorting.
          int oldSize = indexesAfterCuts.size();
          for( int i=0;i<oldSize-1;i++) {
            int up = indexesAfterCuts.get(i);
            int down = indexesAfterCuts.get(i+1) - 1;
            searchSingleCutRS( table, attrNum, OBJ, up, down, decValues, decInfoTable1, decInfoTable2, indexesAfterCuts );
          }
          // No new boundary means every interval is final.
          if( indexesAfterCuts.size() == oldSize ) // Czyli z tego przejscia nie pojawily sie zadne nowe cuty
            break;
          // Sortowanie indeksow
          indexesAfterCuts.qSort();
          } // Koniec petli

          EntropyCutSet cutSet = new EntropyCutSet();

        // Dodaje cutSet
          for(int i=1;i<indexesAfterCuts.size()-1;i++) {
            int num = indexesAfterCuts.get(i);
            int curAttrVal = table.getTable( OBJ[num], attrNum );
            int prevAttrVal = table.getTable( OBJ[num-1], attrNum );
            // Boundary num lies between OBJ[num-1] and OBJ[num], which hold different values.
            // Their midpoint separates them: 3 and 6 give 4.5.
            float curCut = (curAttrVal + prevAttrVal) / 2f;
            String curCutString = null;
            
            if( selAttrPrecision == 0 )
              curCutString = Float.toString( curCut );
            else {
                float curDCut = curCut / (float) Math.pow( 10.0, selAttrPrecision );
                curCutString = Float.toString( curDCut );
            }
            cutSet.addCut( new EntropyCut( curCut, curCutString ) );
          }

        System.out.println( "Liczba ciec dla atrybutu " + table.getAttrName(attrNum) + ": " + cutSet.size() );
        decInfoTable1 = null;
        decInfoTable2 = null;
        OBJ = null;
        
        return cutSet;
    }

    /**
     * For each object, finds the first cut above its value. j becomes the interval code, and the
     * text is "(previous,cut)", with "*" for an open end. Example with cuts 4.5 and 7.5: value 6
     * gives code 1 and "(4.5,7.5)"; value 9 gives code 2 and "(7.5,*)". The attribute becomes
     * symbolic, and each value is replaced by the code of its interval's text.
     */
    void scallTable( Table table, int attrNum, EntropyCutSet cutSet ) {
        table.setAttrSymbolic( attrNum );
        for(int i=0;i<table.getNoObj();i++) {
            int val = table.getTable(i,attrNum);
            int newCode = -1;
            String newText = null;
            String prevText = new String( "*" );
            for( int j = 0; j < cutSet.size(); j++ ) {
                EntropyCut cut = cutSet.getCut( j );
                String stringVal = cut.getStringValue();
                float floatVal = cut.getFloatValue();
                // Strict <: a value equal to a cut falls into the interval above it.
                if( val < floatVal ) {
                    newCode = j;
                    newText = new String( "(" + prevText + "," + stringVal + ")" );
                    break;
                }
                prevText = stringVal;
            }
            if( newCode == -1 ) {
                newCode  = cutSet.size();
                newText = new String( "(" + prevText + ",*)" );
            }
            table.setTableString( i, attrNum, newText );
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        try {
            Table wholeTable = new Table();
            wholeTable.loadTableOld("c:\\DANE\\NBOA\\CSV\\aug.tab");        
            EntropyScall  eS = new EntropyScall();
            DecValues decValues = new DecValues();
            decValues.makeDecValues( wholeTable );
            for( int j=0;j<wholeTable.getNoAttr()-1;j++)
              if( wholeTable.getAttrType( j ) == Attr.NUMERIC )
                eS.scallTable( wholeTable, j, eS.generateCutsByEntropy( wholeTable, j, decValues ) );
          } catch( IOException e ) {
              System.err.println( e.getMessage() );
          } catch( InterruptedException ee ) {
              System.err.println( ee.getMessage() );
          }
          System.out.println( "KONIEC");
    }
}
