/*
 * Classifies a test object by the training objects that agree with it. For each unmarked training
 * object, the attributes it shares with the test object form a pattern, and every training object
 * sharing at least that pattern is marked, but only if all of them have one decision. The marked
 * objects then vote, and the most frequent decision is returned through an IntWrap. The OA array,
 * sized at construction, holds the marks and is reset on each classifyObject call. main runs this
 * over a table and prints coverage and confusion counts.
 */
package sysatia;

import java.io.IOException;

public class QMethod {
    /**
     * One mark per training object; its length must be at least the object count of the training
     * table passed to classifyObject.
     */
    boolean OA[] = null;

    public QMethod(int initNoObj) {
        if (initNoObj > 0) {
            OA = new boolean[initNoObj];
        } else {
            OA = null;
        }
    }

    /**
     * @return true: set1 \subseteq set2
     */
    private boolean isIncluded(IntSack set1, IntSack set2) {
        // weryfikacja czy jeden zbiór zawiera się w drugim
        if (set1.size() > set2.size()) {
            return false;
        }
        if (set1.size() == 0) {
            return true;
        }

        //teraz trzeba sprawdzić każdy element set1 w set2
        boolean isPair = true;
        // Walks both sacks once with two cursors, so both must be in ascending order, as
        // getEqualAttr builds them; e.g. for set1 {1,3} in set2 {0,1,3}, 1 skips 0 and matches, 3
        // skips 1 and matches, then set1 runs out and true is returned.
        int licznik1 = -1;
        int licznik2 = 0;
        int firstElem = 0;

        for (; ; ) {
            if (isPair) {
                // biorę kolejny element z set1 i od razu
                // sprawdzam dla pierwszego elementu (licznik=0) - potem w ifie
                licznik1 = licznik1 + 1;
                if (licznik1 == set1.size()) {
                    return true; // bo wszystko już wcześniej znaleziono
                }
                firstElem = set1.get(licznik1);
                isPair = false;
            } else {
                // sprawdzaniewobecnego elementu
                if (firstElem == set2.get(licznik2)) {
                    // udało się więc pójdę do następnego elementu
                    isPair = true;
                } else {
                    // to nie jest ten element więc biorę następny
                    // z set2 i sprawdzam id'kę
                    licznik2 = licznik2 + 1;
                    // jeżeli ,,rewers'' dotarł do końca to nie udalo się
                    // wiec calosc się nie zawiera
                    if (licznik2 == set2.size()) {
                        return false; // bo się nie zawiera
                    }
                }
            }
        }
    } // isIncluded


    /**
     * Collects, in ascending order, the indices of condition attributes (all but the last column)
     * where the two objects hold equal values; the column count comes from table1.
     */
    private IntSack getEqualAttr(Table table1, int objNum1, Table table2, int objNum2) {
        IntSack attr = new IntSack();
        for (int i = 0; i < table1.getNoAttr() - 1; i++) {
            if (table1.getTable(objNum1, i) == table2.getTable(objNum2, i)) {
                attr.add(i);
            }
        }
        return attr;
    }

    public boolean classifyObject(Table trainTable,
                                  Table testTable, int testObjNum, DecValues decValues, double[] resDecVal, IntWrap generatedDec) {
        // Without a mark array the process prints a message and exits.
        if (OA == null) {
            System.out.println("JESTEM20__: OA==null");
            System.exit(0);
        }


        // krok 1: OA(x) initialization
        for (int i = 0; i < trainTable.getNoObj(); i++) {
            OA[i] = false;
        }

        // krok 2: OL
        for (int i = 0; i < trainTable.getNoObj(); i++) {
            // Marked objects are skipped as pattern sources, though they can still be matched and
            // marked again.
            if (!OA[i]) {
                IntSack AL = getEqualAttr(trainTable, i, testTable, testObjNum);
                if (AL.size() > 0) {
                    IntSack OL = new IntSack();
                    // j runs over every training object, including i itself, whose agreement set
                    // always contains AL.
                    for (int j = 0; j < trainTable.getNoObj(); j++) {
                        IntSack EQL = getEqualAttr(trainTable, j, testTable, testObjNum);
                        if (isIncluded(AL, EQL)) {
                            // ok dodaję
                            if (trainTable.getTable(i, trainTable.getNoAttr() - 1) !=
                                    trainTable.getTable(j, trainTable.getNoAttr() - 1)) {
                                // One match with a different decision voids the whole group for
                                // this pattern, so the pattern marks none of its objects.
                                OL.clear();
                                // jeżeli dwa wszędzie jest taka sama
                                // ale na decyzji sie różni
                                // to nie jest brany pod uwagę
                                break;
                            } else {
                                OL.add(j);
                            }
                        }
                    } // for (j...)

                    //teraz uaktualnienie OA
                    if (OL.size() > 0) {
                        for (int j = 0; j < OL.size(); j++) {
                            OA[OL.get(j)] = true;
                        }
                    }
                }
            }
        }

        int[] RESULTS = new int[decValues.size()];
        for (int i = 0; i < decValues.size(); i++) {
            RESULTS[i] = 0;
        }


        // Each marked object adds one vote at the position of its decision.
        for (int i = 0; i < trainTable.getNoObj(); i++) {
            if (OA[i]) {
                int locDecVal = trainTable.getTable(i, trainTable.getNoAttr() - 1);
                int posLocDecVal = decValues.getPositionForDecVal(locDecVal);
                RESULTS[posLocDecVal]++;
            }
        }

        int maxDec = decValues.getDecVal(0);
        int maxTune = RESULTS[0];
        // The strict comparison keeps the earliest position on ties; e.g. votes {2,5,5} choose the
        // decision at position 1.
        for (int i = 0; i < decValues.size(); i++) {
            if (RESULTS[i] > maxTune) {
                maxTune = RESULTS[i];
                maxDec = decValues.getDecVal(i);
            }
        }


        // Every entry of resDecVal is set to 1, independent of the vote counts.
        for (int i = 0; i < decValues.size(); i++) {
            resDecVal[i] = 1;
        }

        // No marked object means no vote; the IntWrap gets Integer.MAX_VALUE and false reports the
        // object as not covered.
        if (maxTune > 0) {
            generatedDec.setValue(maxDec);
            return true;
        } else {
            generatedDec.setValue(Integer.MAX_VALUE);
            return false;
        }
    }


    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        try {

            String MY_PATH = new String("d:\\DANE\\BOA22\\");

            String trainTabName = new String(MY_PATH + "boa22_qmethod.tab");


            String testTabName = new String(MY_PATH + "boa22_qmethod.tab");


            Table tabTrain = new Table();
            tabTrain.loadTable(trainTabName, MY_PATH + "export\\attributes");

            Table tabTest = new Table();
            tabTest.loadTable(testTabName, MY_PATH + "export\\attributes");

            // The CLEAR decision is treated as the negative class, and any other decision counts
            // as positive.
            int CLEAR_VAL = Table.getKeyForWord("CLEAR");

            DecValues decValues = new DecValues();
            decValues.makeDecValues(tabTrain);

            QMethod classifier = new QMethod(tabTrain.getNoObj());

            int TP = 0;
            int FP = 0;
            int FN = 0;
            int TN = 0;

            int COVERED = 0;

            //Generates predictions for the test data
            for (int i = 0; i < tabTest.getNoObj(); i++) {
                // Integer division makes this true only for multiples of 100, so progress prints
                // at 0, 100, 200 and so on; e.g. 250 / 100 * 100 is 200.
                if (i / 100 * 100 == i) {
                    System.out.println(i + " " + tabTest.getNoObj());
                }

                IntWrap genDec = new IntWrap();
                double[] RESULTS = new double[decValues.size()];
                boolean result = classifier.classifyObject(tabTrain, tabTest, i, decValues, RESULTS, genDec);
                int PREDICTED_DEC = genDec.getValue();
                int ORIGINAL_DEC = tabTest.getTable(i, tabTest.getNoAttr() - 1);

                // Only covered objects enter the confusion counts; uncovered ones only lower the
                // coverage ratio.
                if (result) {
                    COVERED++;
                    if (ORIGINAL_DEC != CLEAR_VAL) {
                        if (PREDICTED_DEC != CLEAR_VAL) {
                            TP++;
                        } else {
                            FN++;
                        }
                    } else {
                        if (PREDICTED_DEC == CLEAR_VAL) {
                            TN++;
                        } else {
                            FP++;
                        }
                    }
                }

            }

            System.out.println("Calosc pokryta:" + (float) COVERED / tabTest.getNoObj());


            double P1 = (double) TP / (TP + FN);
            double P2 = (double) TP / (TP + FP);

            double P3 = (double) TN / (FP + TN);
            double P4 = (double) TN / (TN + FN);

            int NO_OBJ = tabTest.getNoObj();

            // Accuracy and the rates use counts over covered objects, while the per-count
            // fractions divide by all test objects.
            System.out.println("  Accuracy=" + (float) (TP + TN) / (TP + FP + FN + TN));
            System.out.println("  TP=" + TP + " FP=" + FP + " FN=" + FN + " TN=" + TN);
            System.out.println("  TP=" + (float) TP / NO_OBJ + " FP=" + (float) FP / NO_OBJ + " FN=" + (float) FN / NO_OBJ + " TN=" + (float) TN / NO_OBJ);


            double TruePositiveRate = (double) TP / (TP + FN);
            System.out.println("  True positive rate=" + TruePositiveRate);

            double FalsePositiveRate = (double) FP / (FP + TN);
            System.out.println("  False positive rate=" + FalsePositiveRate);


        } catch (IOException e) {
            System.err.println(e.getMessage());
        } catch (java.lang.InterruptedException ee) {
            System.err.println(ee.getMessage());
        }
    }

}
