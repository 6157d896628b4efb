package teldavo.classifiers.microarray;

import teldavo.classifiers.bweka.BWekaClassifier;
import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.core.ASettings;
import teldavo.core.TeldaVoException;
import teldavo.core.TeldaVoUnsupportedFeatureException;
import teldavo.core.classifiers.AClassifier;
import teldavo.core.data.ADataRecord;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;
import teldavo.core.data.ValueWeight;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BRocEvaluation;
import teldavo.util.butil.BIntegerSet;
import teldavo.util.butil.BStringSet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Random;

/**
 * Ensemble of kNN classifiers, each trained on its own random subset of attributes plus the
 * decision attribute, with their scores averaged at classification time.
 */
public class BMultiAttrSamplesClassifier implements AClassifier {

    BWekaClassifier[] classifierArray;
    BStringSet[] attributeNameListArray;//attributes in given row
    BDataSet trainDataSet = null;
    private String primaryDecClassName = null;
    private int noAttrSubTables;
    private int kVal;

    public BMultiAttrSamplesClassifier() {
        // Placeholder sizes only; build replaces the count, k and both arrays with values from the
        // settings.
        noAttrSubTables = 10;
        kVal = 3;
        classifierArray = new BWekaClassifier[noAttrSubTables];
        attributeNameListArray = new BStringSet[noAttrSubTables];
    }

    /** sprawdza czy atrybuty podane, jako IntegerSet - to jest approx reduct
     */
    private static boolean isOverReduct(BDataSet dataSet, BIntegerSet attrIndexSet) {

        //for i
        for (int i = 0; i < dataSet.getDataRecordCount(); i++) {

            // The decision attribute is taken to be the last column throughout this class.
            AValue decVal1 = dataSet.getAttributeValue(i, dataSet.getAttributeCount() - 1);
            //for j<i
            for (int j = 0; j < i; j++) {

                //sprawdzamy czy ma takie same atrybuty
                boolean isEqual = true; //default is TRUE
                //for
                for (int k = 0; k < attrIndexSet.size(); k++) {
                    int attrIndex = attrIndexSet.get(k);

                    AValue val1 = dataSet.getAttributeValue(i, attrIndex);
                    AValue val2 = dataSet.getAttributeValue(j, attrIndex);

                    //jesli kayejna belka jest rozna -> to znowu na false
                    if (!val1.equals(val2)) {
                        isEqual = false;
                        //znalezlismy juz pierwsza belkę roznica
                        //nie ma co dalej sprawdzac
                        break;
                    }
                }//next k

                //jesli atrybuty identyczne
                if (isEqual) {
                    // A subset fails as soon as two records agree on every chosen attribute but
                    // differ in decision. With an empty subset all records agree, so it passes
                    // only if every decision is equal.
                    AValue decVal2 = dataSet.getAttributeValue(j, dataSet.getAttributeCount() - 1);

                    //jesli atrybuty identyczne i decyzja identyczna to i tak jest ok
                    if (!decVal1.equals(decVal2)) {
                        //atrybuty identyczne, a decyzja rozna
                        //to pozwrt atrybuty są inne
                        return false;
                    }
                }


            }//next j
        }//next i
        return true;
    }

    /** sprawdza czy atrybuty podane, jako IntegerSet - to jest approx reduct
     */
    private static boolean isApproxReduct(BDataSet dataSet, BIntegerSet attrIndexSet) {

        //TODO - ZMIEŃ TO!!!!!!!!!!!!!!!!!!!!!!
        int POS = 0;

        // POS stays 0, so this returns true only once more than 20 distinct attributes have been
        // picked.
        if (attrIndexSet.size() > 20) {
            return true;
        }

        //porownaj z 100% i zwroc wynik true/false
        //wartosc POS jest dana centylem
        if (POS == 100) {
            return true;
        } else {
            return false;
        }


    }

    /** pobbiera losowo x belek z dataSet i zwraca ze to tabela nowa
     */
    public static BDataSet getRandomAttrSubTable(boolean IS_RANDOM_SEED, BDataSet dataSet, int subTableIndex, BStringSet[] ATTRIBUTE_NAME_LIST_ARRAY) {
        // Needs at least 21 non-decision attributes, or the loop below never finds a subset and
        // never returns.
        BIntegerSet attrIndexSet = new BIntegerSet();

        Random rand = null;
        if (IS_RANDOM_SEED) {
            rand = new Random();
        } else {
            // Seeded runs repeat the same subset per table index, e.g. index 2 gives seed 24690,
            // while index 0 always gets seed 0.
            rand = new Random(SEED * subTableIndex);
        }
        while (true) {
            // The bound leaves out the last column, so the decision is never picked. Fewer than
            // two columns makes nextInt throw.
            int randAttrIndex = rand.nextInt(dataSet.getAttributeCount() - 1);
            // Duplicate draws are ignored and simply trigger another draw.
            boolean isNew = attrIndexSet.addUnique(randAttrIndex);

            if (isNew) {
                //sprawdzamy czy to approx reduct
                boolean isReduct = isApproxReduct(dataSet, attrIndexSet);

                //jesli jest jest reduktem
                if (isReduct) {
                    //tworzymy nowa pusta liste nazw atrybutow
                    BStringSet attributeNameList = new BStringSet();

                    //dla kazdej belki
                    for (int i = 0; i < attrIndexSet.size(); i++) {
                        int locIndex = attrIndexSet.get(i);
                        attributeNameList.add(dataSet.getAttribute(locIndex).getName());
                    }//next i

                    //dodajemy tez atrybut decyzyjny
                    attributeNameList.add(dataSet.getAttribute(dataSet.getAttributeCount() - 1).getName());

                    //oglaszamy w formie publicznej
                    ATTRIBUTE_NAME_LIST_ARRAY[subTableIndex] = attributeNameList;

                    //wygeneruj tabele zawierajaca tylko te atrybuty z nazw attributeNameList
                    BDataSet newTable = dataSet.extractDataSet(attributeNameList);

                    return newTable;
                }
                //jesli to nie jest reduct to dalej szukaj
            }

        }
    }

    /** pobbiera losowo x belek z dataSet i zwraca ze to tabela nowa
     */
    public static BDataSet getManyRandomAttrSubTable(boolean IS_RANDOM_SEED, BDataSet dataSet, int subTableIndex, BStringSet attributeNameList) {
        // Grows the subset until it separates every conflicting pair of records. If even all
        // attributes cannot do that, the full attribute set is used.
        BIntegerSet attrIndexSet = new BIntegerSet();

        Random rand = null;
        if (IS_RANDOM_SEED) {
            rand = new Random();
        } else {
            rand = new Random(SEED * subTableIndex);
        }
        while (true) {
            int randAttrIndex = rand.nextInt(dataSet.getAttributeCount() - 1);
            boolean isNew = attrIndexSet.addUnique(randAttrIndex);

            if (isNew) {
                //sprawdzamy czy to approx reduct
                boolean isReduct = isOverReduct(dataSet, attrIndexSet);

                //jesli jest jest reduktem
                if (isReduct || attrIndexSet.size() >= dataSet.getAttributeCount() - 1) {
                    //dla kazdej belki
                    for (int i = 0; i < attrIndexSet.size(); i++) {
                        int locIndex = attrIndexSet.get(i);
                        // Appends to the list the caller passed in, so the caller sees the chosen
                        // names.
                        attributeNameList.add(dataSet.getAttribute(locIndex).getName());
                    }//next i

                    //dodajemy tez atrybut decyzyjny
                    attributeNameList.add(dataSet.getAttribute(dataSet.getAttributeCount() - 1).getName());

                    //wygeneruj tabele zawierajaca tylko te atrybuty z nazw attributeNameList
                    BDataSet newTable = dataSet.extractDataSet(attributeNameList);
                    double posReg = newTable.calculatePositiveRegion();
                    if (posReg < 1) {
                        System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! posReg=" + posReg);
                    }
                    return newTable;
                }
                //jesli to nie jest reduct to dalej szukaj
            }

        }
    }

    public void build(ADataSet aDataSet, ASettings sSettings) throws TeldaVoException {

        // Throws ClassCastException unless the data and settings are the B types used here.
        trainDataSet = (BDataSet) aDataSet;
        BMultiAttrSamplesClassifierSettings settings = (BMultiAttrSamplesClassifierSettings) sSettings;

        primaryDecClassName = settings.getPrimaryDecClassName();
        kVal = settings.getKVal();
        noAttrSubTables = settings.getNoSubTables();
        //inicjujemy tablice classifierow
        classifierArray = new BWekaClassifier[noAttrSubTables];
        attributeNameListArray = new BStringSet[noAttrSubTables]; //string set = nazwy atrybutow, ktore sa w danej kolumnie

        /*Przygotowanie ustawien klasyfikatora*/
        BWekaClassifierSettings wekaSettings = new BWekaClassifierSettings(BWekaClassifierSettings.WEKA_KNN);
        wekaSettings.setPrimaryDecClassName(primaryDecClassName);
        wekaSettings.setNoNN(kVal);



        for (int i = 0; i < classifierArray.length; i++) {
            //generujemy losowo podtabele atrybutowa dzielona po atrybutach
            BDataSet locDataSet = getRandomAttrSubTable(RANDOM_SEED, trainDataSet, i, attributeNameListArray);

            /*Przygotowanie klasyfikatora*/
            classifierArray[i] = new BWekaClassifier();

            // All members share one settings object, so they all use the same k and decision
            // class.
            classifierArray[i].build(locDataSet, wekaSettings);

        }//next i: classifier array
    }

    public double classifyDForSelectedDecVal(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException {
        BDataSet testDataSet = (BDataSet) aTestDataSet;
        // Split out once, then cut per classifier to the columns that classifier was trained on.
        BDataSet oneRowTable = (BDataSet) testDataSet.buildDataSetWithOneRecord(recordIndex); //pojedynczy wiersz

        //srednia arytmetyczna
        double sum = 0;
        int count = 0;

        //zeby ominac sytuacje ze jakas tabela nie ma pozytywnego regionu
        //dla kazdej tabeli podzbiorow atrybutow
        for (int i = 0; i < classifierArray.length; i++) {
            //wybierz subattribs
            //wygeneruj nowy one row table
            //wykonaj na nim classify
            BStringSet attributeNameList = attributeNameListArray[i];

            //generuje tabele objectow ale tylko z atrybutami podanymi w zmiennej z atributami
            BDataSet newOneRowTable = oneRowTable.extractDataSet(attributeNameList);
            // The cut table holds a single row, hence index 0.
            double genDecWeight = classifierArray[i].classifyDForSelectedDecVal(newOneRowTable, 0);

            //gdy wynik >-1 to znaczy ze klasyfikator ma wynik
            if (genDecWeight > -1.0) {
                sum += genDecWeight;
                // Only scores above -1 count. If none do, -1 is returned as no result.
                count++;
            }
        }//next i: classifier array

        //srednia arytmetyczna decyzji
        double mean = count > 0 ? sum / (double) count : -1.0;



        return mean;

    }

    public AValue classify(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }

    public ArrayList<ValueWeight> classifyVW(ADataSet aDataSet, int recordIndex) throws TeldaVoException {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }

    public void saveClassifier(PrintWriter pw) throws IOException {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }

    public void saveClassifier(String fName) throws IOException {
    }
    /**
     * Base for seeded runs, multiplied by the table index.
     */
    public static long SEED = 12345;
    private boolean RANDOM_SEED = true;

    public static void main(String[] args) {

        try {
            String s = "src/data/heart_train.tab";
            // the draw of attributes ends at more than 20, which the heart table's 5 can't reach
            s = "src/data/genes_train.tab";
            BDataSet dataSetTrain = new BDataSet();
            dataSetTrain.loadDataSet(s);
            BMultiAttrSamplesClassifierSettings classifierSettings = new BMultiAttrSamplesClassifierSettings();
            classifierSettings.setPrimaryDecClassName("sick");
            classifierSettings.setKVal(9);
            classifierSettings.setNoSubTables(10);
            BDataSet dataSetTest = new BDataSet();
            dataSetTest.loadDataSet("src/data/genes_test.tab");
            BRocEvaluation testResult = new BRocEvaluation();
            testResult.makeTrainAndTest(dataSetTrain, dataSetTest, classifierSettings);
            testResult.printReport();

        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("Done.");
    }

    public AValue classify(ADataRecord record) throws TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public double regression(ADataSet dataSet, int recordIndex) throws TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public double[] classifyToInterval(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
