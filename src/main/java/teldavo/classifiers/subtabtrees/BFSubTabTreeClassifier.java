/*
 * Builds noSubTables subtables from the training set, each cut with splitTable at subTablePercent,
 * and trains four kNN classifiers on each with 3, 5, 7 and 9 neighbours.
 * classifyDForSelectedDecVal asks the four classifiers of each subtable for the chosen class
 * weight. It keeps each subtable's lowest and highest weight as an interval, aggregates the
 * intervals with AggregationMesures.fuzzyMeasure under measureIndex and returns the midpoint of
 * the result. classifyDForSelectedDecValKLASYFIKATORY groups the same grid the other way, one
 * interval per neighbour count across all subtables. Both scoring methods read classifierArray,
 * noSubTables and measureIndex, so build must run first.
 */
package teldavo.classifiers.subtabtrees;

import teldavo.classifiers.bweka.BWekaClassifier;
import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.classifiers.fuzzy.AggregationMesures;
import teldavo.core.classifiers.AClassifier;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BRocEvaluation;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * multiklasyfikator z wykorzystaniem klasyfikatorów bazowych uczony na
 * różnych podtabelach. Metoda klasyfikująca
 * klasyfikuje obiekt wieloma klasyfikatorami w ramach każdego ze zbiorów
 * i dokonuje finalnej agregacji wyników miarą fuzzy.
 */
public class BFSubTabTreeClassifier implements AClassifier {

    /**
     * Rows are subtables, and the four columns are the kNN classifiers with 3, 5, 7 and 9
     * neighbours. Both scoring methods hard-code the width 4.
     */
    BWekaClassifier[][] classifierArray;
    BDataSet[] trainDataSetArray = null;
    BDataSet trainDataSet = null;
    /**
     * This is set by build, and both scoring methods loop over it, so they need build to have run
     * first.
     */
    int noSubTables = 0;
    /**
     * This index is passed to AggregationMesures.fuzzyMeasure to pick the aggregation.
     */
    private int measureIndex;

    public BFSubTabTreeClassifier() {
        classifierArray = null;
        trainDataSetArray = null;
    }

    /**
     * Splits table by subTablePercent and returns only the first part. If splitTable throws, the
     * exception is printed and the new table is still returned with whatever it then holds.
     */
    private BDataSet getRandomTable(BDataSet table, double subTablePercent) {
        BDataSet trainDataSetLoc = new BDataSet();
        BDataSet testDataSetLoc = new BDataSet();
        try {
            table.splitTable(subTablePercent, trainDataSetLoc, testDataSetLoc);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return trainDataSetLoc;
    }

    @Override
    public void build(teldavo.core.data.ADataSet aDataSet, teldavo.core.ASettings sSettings) throws teldavo.core.TeldaVoException {
        // The cast requires a BFSubTabTreeClassifierSettings, and any other type throws
        // ClassCastException.
        BFSubTabTreeClassifierSettings settings = (BFSubTabTreeClassifierSettings) sSettings;

        measureIndex = settings.getFuzzyMeasureIndex();
        noSubTables = settings.getNoSubTables();
        double subTablePercent = settings.getSubTablePercent();
        //-----------------rozbicie tabeli dla bazowego multiklasyfikatora----------
        trainDataSet = (BDataSet) aDataSet;
        // A negative count makes this allocation throw. Zero leaves both arrays empty, and no
        // classifier is trained.
        trainDataSetArray = new BDataSet[noSubTables];

        //utworzenie tabel dla klasyfikatorow ze zbioru treningowego
        for (int i = 0; i < trainDataSetArray.length; i++) {
            // Each subtable comes from its own splitTable call on the full training set.
            trainDataSetArray[i] = getRandomTable(trainDataSet, subTablePercent);
        }

        //---------------------budowanie bazowych multiklasyfikatorow----------------------------
        classifierArray = new BWekaClassifier[noSubTables][4];//4 klasyfikatory dla kazdej grupy
        // Every subtable gets four classifiers that differ only in neighbour count. Each has its
        // own settings object carrying the same decision class name.
        for (int i = 0; i < noSubTables; i++) {
            classifierArray[i][0] = new BWekaClassifier();
            BWekaClassifierSettings wekaSettings0 = new BWekaClassifierSettings(BWekaClassifierSettings.WEKA_KNN);
            wekaSettings0.setNoNN(3);
            wekaSettings0.setPrimaryDecClassName(settings.getPrimaryDecClassName());
            classifierArray[i][0].build(trainDataSetArray[i], wekaSettings0);


            classifierArray[i][1] = new BWekaClassifier();
            BWekaClassifierSettings wekaSettings1 = new BWekaClassifierSettings(BWekaClassifierSettings.WEKA_KNN);
            wekaSettings1.setNoNN(5);
            wekaSettings1.setPrimaryDecClassName(settings.getPrimaryDecClassName());
            classifierArray[i][1].build(trainDataSetArray[i], wekaSettings1);


            classifierArray[i][2] = new BWekaClassifier();
            BWekaClassifierSettings wekaSettings2 = new BWekaClassifierSettings(BWekaClassifierSettings.WEKA_KNN);
            wekaSettings2.setNoNN(7);
            wekaSettings2.setPrimaryDecClassName(settings.getPrimaryDecClassName());
            classifierArray[i][2].build(trainDataSetArray[i], wekaSettings2);


            // Column 3 with 9 neighbours is the last one. Adding a column also needs the width 4
            // changed in the allocation above and in both scoring methods.
            classifierArray[i][3] = new BWekaClassifier();
            BWekaClassifierSettings wekaSettings3 = new BWekaClassifierSettings(BWekaClassifierSettings.WEKA_KNN);
            wekaSettings3.setNoNN(9);
            wekaSettings3.setPrimaryDecClassName(settings.getPrimaryDecClassName());
            classifierArray[i][3].build(trainDataSetArray[i], wekaSettings3);
        }
    }

    @Override
    public teldavo.core.data.AValue classify(teldavo.core.data.ADataSet aTestDataSet, int recordIndex) throws teldavo.core.TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ArrayList<teldavo.core.data.ValueWeight> classifyVW(teldavo.core.data.ADataSet aDataSet, int recordIndex) throws teldavo.core.TeldaVoException {
        throw new teldavo.core.TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }

    /**
     * This method groups the grid the other way round from classifyDForSelectedDecVal. For each
     * neighbour count it takes the min and max weight over all subtables, then aggregates those
     * four intervals.
     */
    public double classifyDForSelectedDecValKLASYFIKATORY(teldavo.core.data.ADataSet aTestDataSet, int recordIndex) throws teldavo.core.TeldaVoException {
        BDataSet testDataSet = (BDataSet) aTestDataSet;

        double[] maxWeightArray = new double[4];
        for (int i = 0; i < 4; i++) {
            maxWeightArray[i] = 0;//najmniejszy z mozliwych wynikow
        }
        double[] minWeightArray = new double[4];
        for (int i = 0; i < 4; i++) {
            minWeightArray[i] = 1;//najwiekszy z mozliwych wynikow
        }

        //---------------------rozpoznanie testowego obiektu przez multiklasyfikator---------------------------
        for (int i = 0; i < 4; i++) {//AGREAGACJA dla danego klasyfikatora
            // For example, for 3 neighbours over three subtables giving 0.2, 0.6 and 0.5, the
            // interval is min 0.2 and max 0.6. Negative weights are not skipped here, so a
            // negative weight becomes the minimum. With no subtables the interval stays min 1, max
            // 0.
            double min = 1;
            double max = 0;
            for (int j = 0; j < noSubTables; j++) {
                double genDecWeight = classifierArray[j][i].classifyDForSelectedDecVal(testDataSet, recordIndex);

                //uaktualnianie maksymalnej wagi
                if (genDecWeight > max) {
                    max = genDecWeight;
                }
                //uaktualnianie minimalnej wagi
                if (genDecWeight < min) {
                    min = genDecWeight;
                }
            }
            //uaktualnianie dotychczas wybranego maximum i minimum
            maxWeightArray[i] = max;
            minWeightArray[i] = min;
        }
        //------------------agregacja wyników przy pomocy miary fuzzy-----------------------
        double valMinMax[] = AggregationMesures.fuzzyMeasure(measureIndex, minWeightArray, maxWeightArray);
        // This is the midpoint of the pair from fuzzyMeasure. For example, 0.3 and 0.7 give 0.5.
        double mean = (valMinMax[0] + valMinMax[1]) / 2;
        return mean;//ZAKLADAM, ZE KLASYFIKACJA POD 0,5 to KLASA 0 i POWYZEJ 0,5 - to KLASA 1
    }

    /**
     * Klasyfikuje obiekt aTestDataSet(recordIndex), zwracając wagę dla
     * wybranego decVal, w wyniku klasyfikacji obiektu aTestDataSet(recordIndex)
     *
     * @param aTestDataSet - obiekt akademickiej tabeli danych
     * @param recordIndex - indeks obiektu w tabeli aTestDataSet
     * @return waga dla decVal
     * @throws teldavo.core.TeldaVoException
     */
    @Override
    public double classifyDForSelectedDecVal(teldavo.core.data.ADataSet aTestDataSet, int recordIndex) throws teldavo.core.TeldaVoException {
        // Each subtable's four neighbour counts give one interval, and the noSubTables intervals
        // then go to fuzzyMeasure.
        BDataSet testDataSet = (BDataSet) aTestDataSet;

        double[] maxWeightArray = new double[noSubTables];
        for (int i = 0; i < noSubTables; i++) {
            maxWeightArray[i] = 0;//najmniejszy z mozliwych wynikow
        }
        double[] minWeightArray = new double[noSubTables];
        for (int i = 0; i < noSubTables; i++) {
            minWeightArray[i] = 1;//najwiekszy z mozliwych wynikow
        }
        //---------------------rozpoznanie testowego obiektu przez multiklasyfikator---------------------------
        for (int i = 0; i < noSubTables; i++) {//AGREAGACJA dla danej podtabeli
            // Negative base weights are skipped and do not enter the interval. A
            // weight above 1 becomes the maximum.
            double min = 1;
            double max = 0;
            // For example, weights 0.3, 0.5, -1 and 0.7 give min 0.3 and max 0.7 once the -1 is
            // skipped. If all four are negative, the interval stays min 1, max 0.
            for (int j = 0; j < 4; j++) {
                double genDecWeight = classifierArray[i][j].classifyDForSelectedDecVal(testDataSet, recordIndex);
                if (genDecWeight < 0) {
                    continue;
                }
                //uaktualnianie maksymalnej wagi
                if (genDecWeight > max) {
                    max = genDecWeight;
                }
                //uaktualnianie minimalnej wagi
                if (genDecWeight < min) {
                    min = genDecWeight;
                }
            }
            //uaktualnianie dotychczas wybranego maximum i minimum
            maxWeightArray[i] = max;
            minWeightArray[i] = min;
        }
        //------------------agregacja wyników przy pomocy miary fuzzy-----------------------------
        double valMinMax[] = AggregationMesures.fuzzyMeasure(measureIndex, minWeightArray, maxWeightArray);
        // The returned score is the midpoint of the aggregated pair. For example, 0.2 and 0.9 give
        // 0.55.
        double mean = (valMinMax[0] + valMinMax[1]) / 2;
        return mean;//ZAKLADAM, ZE KLASYFIKACJA POD 0,5 to KLASA 0 i POWYZEJ 0,5 - to KLASA 1
    }

    @Override
    public void saveClassifier(PrintWriter pw) throws IOException {
        throw new teldavo.core.TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }

    @Override
    public void saveClassifier(String fName) throws IOException {
    }

    /**
     * The demo run trains on the heart training table using 10 subtables of half size and measure
     * index 1, evaluates on the test table and prints the ROC report. Any exception is printed,
     * and Done is still printed after it.
     */
    public static void main(String[] args) {
        try {
            String s = "src/data/heart_train.tab";
            BDataSet dataSetTrain = new BDataSet();
            dataSetTrain.loadDataSet(s);
            BFSubTabTreeClassifierSettings classifierSettings = new BFSubTabTreeClassifierSettings();
            classifierSettings.setPrimaryDecClassName("sick");
            classifierSettings.setNoSubTables(10);
            classifierSettings.setFuzzyMeasureIndex(1);
            classifierSettings.setSubTablePercent(0.5);
            BDataSet dataSetTest = new BDataSet();
            dataSetTest.loadDataSet("src/data/heart_test.tab");
            BRocEvaluation testResult = new BRocEvaluation();
            testResult.makeTrainAndTest(dataSetTrain, dataSetTest, classifierSettings);
            testResult.printReport();

        } catch (Exception e) {
            e.printStackTrace();
        }


        System.out.println("Done.");
    }

    /**
     * Only classifyDForSelectedDecVal and classifyDForSelectedDecValKLASYFIKATORY yield a result,
     * and this and the other classify forms throw.
     */
    @Override
    public teldavo.core.data.AValue classify(teldavo.core.data.ADataRecord record) throws teldavo.core.TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public double regression(teldavo.core.data.ADataSet dataSet, int recordIndex) throws teldavo.core.TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Interval output is not supported and throws.
     */
    @Override
    public double[] classifyToInterval(teldavo.core.data.ADataSet aTestDataSet, int recordIndex) throws teldavo.core.TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
