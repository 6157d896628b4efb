package sysatia;

import java.io.IOException;

/**
 * Nearest-neighbour classifier. The last attribute of a table is the decision, and
 * Integer.MAX_VALUE in a cell marks a missing value.
 */
public class KNNClassifier {

    double DIST[]=null;
    Object attrInfo[]=null;

    public void init(Table trainTab, DecValues decValues) {
        // For each conditional attribute, attrInfo[j] holds an IntWrap with the value range for a
        // numeric attribute, or a BinTreeForKNNWrap with per-class counts for a symbolic one.
        DIST = new double[trainTab.getNoObj()];
        attrInfo = new Object[trainTab.getNoAttr()-1];
        for (int j=0; j<trainTab.getNoAttr()-1; j++) {
            if (trainTab.getAttr(j).getType()==Attr.NUMERIC) {
                // cecha numeryczna
                // musimy znaleŸæ zakres wartosci tej cechy
                int minVal = Integer.MAX_VALUE;
                int maxVal = Integer.MIN_VALUE;
                for (int i=0; i<trainTab.getNoObj(); i++) {
                    int val = trainTab.getTable(i, j);
                    if (val != Integer.MAX_VALUE) { // tylko takie, co nie sa brakujace
                        if (val < minVal) {
                            minVal=val;
                        }
                        if (val > maxVal) {
                            maxVal=val;
                        }
                    }
                }
                IntWrap intVal = null;
                // A range of Integer.MAX_VALUE means there is no usable range: either all values
                // are missing, or all are equal (a zero range would divide by zero in
                // getDistance). Such an attribute adds 1 whenever two values differ.
                if (maxVal > Integer.MIN_VALUE && minVal < Integer.MAX_VALUE) {
                    intVal = new IntWrap(maxVal-minVal); // najwiekszy zakres wartosci
                    if (intVal.getValue() == 0) {
                        intVal = new IntWrap(Integer.MAX_VALUE); // bo nie ma sensu zero jako zakres
                    }
                } else { // same braki wartosci
                    intVal = new IntWrap(Integer.MAX_VALUE);
                }
                attrInfo[j] = intVal;
            } else {
                // Cecha symboliczna
                // Trzeba definicja probablistyczna
                BinTreeForKNNWrap binTree = new BinTreeForKNNWrap(); // v_i i ile razy w ka¿dej klasie decyzyjnej
                for (int i=0; i<trainTab.getNoObj(); i++) {
                    int locVal = trainTab.getTable(i, j);
                    int locDecVal = trainTab.getTable(i, trainTab.getNoAttr()-1);
                    // Counts are stored under the class position in decValues, not under the
                    // decision value itself, so the tunes arrays are indexed by class position.
                    int pos = decValues.getPositionForDecVal(locDecVal);
                    binTree.addElem(locVal, pos, decValues.size());
                }
                attrInfo[j] = binTree;
            }
        }
    }

    // brakujace wartosci licz jako odleglosc 1
    private double getDistance(Table trainTab, int noTrainObj,
                               Table testTab, int noTestObj,
                               DecValues decVal) {
        double dist = 0;
        for (int i=0; i<trainTab.getNoAttr()-1; i++) {
            int v1 = trainTab.getTable(noTrainObj, i);
            int v2 = testTab.getTable(noTestObj, i);
            // Equal values, including two missing ones, add nothing.
            if (v1 != v2) {
                Attr attr = trainTab.getAttr(i);
                if (attr.getType() == Attr.SYMBOLIC) {
                    // Po pierwsze pobierz liczbê decyzji dla wartoœci 1 i 2
                    // Policz sobie najpierw dla v1; a potem dla v2
                    // v_i j-ty atrybut i-ty obiekt treningowy wartosc v
                    //   j: j=0,1,2,...
                    // n(x,v) liczba ka¿dych klas, gdyby istnial obiekt treningowy x
                    // o wartosci v
                    // n(v) liczba wszystkich decyzji gdyby wartosc v w x
                    // n_c(v) liczba decyzji from klasy c gdyby wartosc v w x
                    // Pc = n_c(v)/n(v)
                    // Wt3 = sum_c {|P_c(v_i_1) - P_c(v_i_2)|}
                    BinTreeForKNNWrap binTree = (BinTreeForKNNWrap)attrInfo[i];
                    IntWrap tune1 = new IntWrap();
                    int tunes1[] = binTree.getTunesForVal(v1, tune1);
                    IntWrap tune2 = new IntWrap();
                    int tunes2[] = binTree.getTunesForVal(v2, tune2);
                    double locDist = 0;
                    // Sum over classes of |P_c(v1) - P_c(v2)|. When either value's total is
                    // Integer.MAX_VALUE, each class adds 1, so this term can reach decVal.size().
                    for (int j=0; j<decVal.size(); j++) {
                        if (tune1.getValue() == Integer.MAX_VALUE || tune2.getValue() == Integer.MAX_VALUE) {
                            locDist += 1;
                        } else {
                            locDist += Math.abs( ((double) tunes1[j] )/tune1.getValue() -
                                                 ((double) tunes2[j] )/tune2.getValue());
                        }
                    }
                    dist += locDist;
                } else {
                    IntWrap intVal = (IntWrap)attrInfo[i];
                    if (intVal.getValue() == Integer.MAX_VALUE) {
                        dist += 1; // brak sensownego zakresu wartosci
                    } else {
                        if (v1 == Integer.MAX_VALUE || v2 == Integer.MAX_VALUE) {
                            dist += 1;
                        } else {
                            // The numeric difference is scaled by the range and weighted by
                            // position. With 4 conditional attributes, attribute 0 weighs 4 and
                            // attribute 3 weighs 1. Example: weight 4, |v1-v2| = 3 and range 10
                            // give 1.2. A missing side adds an unweighted 1.
                            dist += (trainTab.getNoAttr()-1-i) * (((double) Math.abs(v1-v2)) / intVal.getValue());
                        }
                    }
                }
            }
        }
        return dist;
    }

    public int getDecValOfNearestObj(Table trainTab, Table testTab, int noObj, DecValues decValues) {
        double minDist = Double.MAX_VALUE;
        int minDecVal = Integer.MAX_VALUE;
        for (int i=0; i<trainTab.getNoObj(); i++) {
            double locDist = getDistance(trainTab, i, testTab, noObj, decValues);
            // The strict comparison keeps the earliest training object on ties. With no training
            // objects the result stays Integer.MAX_VALUE, which main counts as not covered.
            if (locDist < minDist) {
                minDist = locDist;
                minDecVal = trainTab.getTable(i, trainTab.getNoAttr()-1);
            }
        }
        return minDecVal;
    }

    /**
     * Leave-one-out for training object noObj: RESULTS[c] becomes the smallest distance to any
     * other object of class position c, rescaled by the largest distance seen. RESULTS needs a
     * slot for every class position.
     */
    public void getResultsForTrainOBJ(Table trainTab, int noObj, DecValues decValues, double RESULTS[]) {
        double distX = 0;
        for (int i=0; i<RESULTS.length; i++) {
            RESULTS[i] = Double.MAX_VALUE;
        }
        for (int i=0; i<trainTab.getNoObj(); i++) {
            if (i != noObj) {
                int locDecVal = trainTab.getTable(i, trainTab.getNoAttr()-1);
                int posLocDec = decValues.getPositionForDecVal(locDecVal);
                double locDist = getDistance(trainTab, i, trainTab, noObj, decValues);
                if (distX < locDist) {
                    distX = locDist; // najwieksza odleglosc
                }
                if (RESULTS[posLocDec] > locDist) {
                    RESULTS[posLocDec] = locDist; // najmniejsze dla danej decyzji
                }
            }
        }

        // normalizacja wzgledem najwiekszej odleglosci
        for (int i=0; i<RESULTS.length; i++) {
            // Example: largest distance 4 and class minimum 1 give 0.75. A class with no other
            // object keeps Double.MAX_VALUE and ends strongly negative; if distX is still 0, the
            // division yields NaN or infinities.
            RESULTS[i] = 1.0 - RESULTS[i]/distX; // im blizej, tym lepsza wartosc
        }
    }

    public IntSack getDecValuesOfNearestObj(Table trainTab, Table testTab,
                                            int noObj, DecValues decValues, int noNearObj) {
        double DISTS[] = new double[trainTab.getNoObj()];
        IntSack sack = new IntSack();
        for (int i=0; i<trainTab.getNoObj(); i++) {
            DISTS[i] = getDistance(trainTab, i, testTab, noObj, decValues);
        } // liczenie odleglosci
        // Selects the noNearObj closest training objects by repeated minimum search, marking each
        // chosen one with Double.MAX_VALUE; ties go to the lower index.
        for (int i=0; i<noNearObj; i++) {
            int maxPos = -1;
            double minDist = Double.MAX_VALUE;
            for (int j=0; j<trainTab.getNoObj(); j++) {
                if (DISTS[j] < minDist) {
                    minDist = DISTS[j];
                    maxPos = j;
                }
            }
            // Reached when noNearObj exceeds the number of objects with a finite distance; the
            // selection then stops and the decisions gathered so far are returned.
            if (maxPos == -1) {
                System.out.println("BLAD KRYTYCZNY");
                break;
            }
            DISTS[maxPos] = Double.MAX_VALUE;
            sack.addNoEqual(trainTab.getTable(maxPos, trainTab.getNoAttr()-1)); // do worka ta decyzja
        }
        return sack;
    }

    public static void main(String[] args) {
        try {
            String MY_PATH = new String("d:\\users\\jdoe\\dane\\twarze\\");
            String trainTabName = new String(MY_PATH+"dane1_2_TRAIN.tab");
            String testTabName = new String(MY_PATH+"dane1_2_TEST.tab");

            // Wczytaj Table
            Table tabTrain = new Table();
            tabTrain.loadTable(trainTabName);

            // Wczytaj testTable
            Table tabTest = new Table();
            tabTest.loadTable(testTabName);

            // Wyznacz wartosci decyzji Table
            DecValues decValues = new DecValues();
            decValues.makeDecValues(tabTrain);

            // DANE WCZYTANE
            KNNClassifier classifier = new KNNClassifier();
            classifier.init(tabTrain, decValues);
            // Sprawdz trafnosc wszystkich dla tabTest
            int POS=0;
            int COVERED=0;
            for (int i=0; i<tabTest.getNoObj(); i++) {
                // Integer division makes this true exactly for multiples of 100, so progress
                // prints every 100 objects.
                if (i/100*100 == i) {
                    System.out.println(i+" "+tabTest.getNoObj());
                }
                int PREDICTED_DEC = classifier.getDecValOfNearestObj(tabTrain, tabTest, i, decValues);
                int ORIGINAL_DEC = tabTest.getTable(i, tabTest.getNoAttr()-1);
                if (PREDICTED_DEC != Integer.MAX_VALUE) {
                    COVERED++;
                    if (ORIGINAL_DEC == PREDICTED_DEC) {
                        POS++;
                    }
                }
            }
            System.out.println("Calosc pokryta:"+((float) COVERED)/tabTest.getNoObj());
            // Accuracy counts only covered objects; with none covered, the float division gives
            // NaN.
            System.out.println("  Accuracy="+((float) POS)/COVERED);

        } catch ( IOException e ) {
            System.err.println( e.getMessage() );
        } catch ( InterruptedException ee ) {
            System.err.println( ee.getMessage() );
        }

    } // main

}
