/*
 * Builds an ensemble of fifteen base classifiers, each trained on a subtable cut from the training
 * set by splitTable at a different size, and scores one record for the chosen decision class by
 * pooling their weights through a fuzzy measure. The build method splits the training set and
 * reads the class name, Monte Carlo count and measure index from the settings. It then trains
 * classifierArray[i] on trainDataSetArray[i] with settingsArray[i]. classifyDForSelectedDecVal
 * fills the record's missing attributes with values from getRandomAttrValue many times and keeps,
 * for each base classifier, the lowest and highest weight it gave. It returns the midpoint of the
 * fuzzy aggregate of those intervals. build must run before classification, which reads
 * trainDataSet, noMonteCarloIteration and measureIndex set there.
 */
package teldavo.classifiers.subfuzzy;

import teldavo.classifiers.bweka.BWekaClassifier;
import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.classifiers.fuzzy.AggregationMesures;
import teldavo.classifiers.fuzzy.InsertClassifiers;
import teldavo.core.classifiers.AClassifier;
import teldavo.data.bdata.BDataRecord;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BRocEvaluation;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * zaindukowany multiklasyfikator uczony za pomocą listy różnych klasyfikatorów
 * bazowych na różnych podtabelach i dokonujący agregacji wyników za pomoca
 * wybranej miary fuzzy.
 */
public class BSubFuzzyClassifier implements AClassifier {

    /**
     * Slot i of classifierArray, settingsArray and trainDataSetArray belong together: build trains
     * classifierArray[i] on trainDataSetArray[i] using settingsArray[i].
     */
    BWekaClassifier[] classifierArray;
    BWekaClassifierSettings[] settingsArray;
    /**
     * The whole training set is kept after build, because classification draws replacement values
     * for missing attributes from it.
     */
    BDataSet trainDataSet = null;//dla bazowego klasyfikatora
    BDataSet[] trainDataSetArray = null;//dla bazowego multiklasyfikatora
    private String primaryDecClassName = null;
    /**
     * Number of fill-and-classify passes per record. At zero, every per-classifier interval keeps
     * its start values of min 1 and max 0.
     */
    private int noMonteCarloIteration;
    private int measureIndex;
    /**
     * Field initializers run before the constructor body, so the arrays below are created with
     * this length of 15.
     */
    int noClassifiers = 15;

    public BSubFuzzyClassifier() {
        classifierArray = new BWekaClassifier[noClassifiers];
        settingsArray = new BWekaClassifierSettings[noClassifiers];
        trainDataSetArray = new BDataSet[noClassifiers];
        // build later calls setPrimaryDecClassName and build on every slot of these two arrays, so
        // each slot must be non-null after this call.
        InsertClassifiers.insertClassifiersDIFFERENT(classifierArray, settingsArray);
    }

    @Override
    public void build(teldavo.core.data.ADataSet aDataSet, teldavo.core.ASettings sSettings) throws teldavo.core.TeldaVoException {
        trainDataSet = (BDataSet) aDataSet;
        //-----------------rozbicie tabeli dla bazowego multiklasyfikatora----------
        double dif = 0.05;
        // Each pass keeps a smaller share: percent is 1 minus dif taken before dif grows by 0.05.
        // Slot 0 gets 0.95, slot 1 gets 0.90, and slot 14 gets 0.25.
        for (int i = 0; i < trainDataSetArray.length; i++) {
            BDataSet trainDataSetLoc = new BDataSet();
            BDataSet testDataSetLoc = new BDataSet();
            double percent = 1.0 - dif;
            dif += 0.05;

            try {
                // If the split throws, the build stops and no subtable is stored in slot i.
                trainDataSet.splitTable(percent, trainDataSetLoc, testDataSetLoc);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
            // Only the first part of the split is kept, and testDataSetLoc is dropped.
            trainDataSetArray[i] = trainDataSetLoc;
        }
        // The cast requires a BSubFuzzyClassifierSettings, and any other settings type throws
        // ClassCastException here.
        BSubFuzzyClassifierSettings settings = (BSubFuzzyClassifierSettings) sSettings;
        primaryDecClassName = settings.getPrimaryDecClassName();

        noMonteCarloIteration = settings.getNoMonteCarloIteration();

        measureIndex = settings.getFuzzyMeasureIndex();

        for (int i = 0; i < classifierArray.length; i++) {
            // Each base settings object receives the ensemble's decision class name before its
            // classifier is trained, so all slots score the same class.
            settingsArray[i].setPrimaryDecClassName(primaryDecClassName);
            classifierArray[i].build(trainDataSetArray[i], settingsArray[i]);
        }
    }

    @Override
    public teldavo.core.data.AValue classify(teldavo.core.data.ADataSet aTestDataSet, int recordIndex) throws teldavo.core.TeldaVoException {
        // Only classifyDForSelectedDecVal yields a result, and this and the other classify forms
        // throw.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ArrayList<teldavo.core.data.ValueWeight> classifyVW(teldavo.core.data.ADataSet aDataSet, int recordIndex) throws teldavo.core.TeldaVoException {
        throw new teldavo.core.TeldaVoUnsupportedFeatureException("Not implemented yet.");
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
        BDataSet testDataSet = (BDataSet) aTestDataSet;
        //pobranie przetwarzanego frameu
        BDataRecord record = (BDataRecord) testDataSet.getDataRecord(recordIndex);
        //sprawdzenie, które atrybuty są puste
        boolean[] MISSING = new boolean[record.getAttributeCount()];
        //na poczatku nie ma brakujacych atrybutow
        for (int i = 0; i < record.getAttributeCount(); i++) {
            MISSING[i] = false;
        }
        // Missing flags are taken once from the original record and reused in every Monte Carlo
        // pass.
        for (int i = 0; i < record.getAttributeCount(); i++) {//elementy dziedziny
            teldavo.core.data.AValue
                    value = record.getAttributeValue(i);
            if (value.isMissing()) {
                MISSING[i] = true;
            }
        }
        // Per-classifier interval: max starts at 0 and min at 1, so the first weight in the range
        // 0 to 1 replaces both.
        double[] maxWeightArray = new double[classifierArray.length];
        for (int i = 0; i < classifierArray.length; i++) {
            maxWeightArray[i] = 0;//najmniejszy z mozliwych wynikow
        }
        double[] minWeightArray = new double[classifierArray.length];
        for (int i = 0; i < classifierArray.length; i++) {
            minWeightArray[i] = 1;//najwiekszy z mozliwych wynikow
        }
        //---------------petla Monte Carlo-------------------------------------------------------------
        for (int l = 0; l < noMonteCarloIteration; l++) {

            // A new one-row copy of the record is built on each pass, and only its missing
            // attributes are then overwritten with draws.
            BDataSet oneRowTable = (BDataSet) testDataSet.buildDataSetWithOneRecord(recordIndex);
            // The bound stops one short of the attribute count, so the last attribute, the
            // decision, is never replaced.
            for (int i = 0; i < oneRowTable.getAttributeCount() - 1; i++) {// nie obsulamy atrybutu decyzyjnego
                if (MISSING[i]) {//dla pustego atrybutu
                    teldavo.core.data.AValue
                            newVal = trainDataSet.getRandomAttrValue(i);
                    // Row 0 is the only row of the copy.
                    oneRowTable.setAttributeValue(0, i, newVal);
                }
            }

            String WYNIK = "";
            //----------------------rozpoznanie nowego obiektu przez multiklasyfikator---------------------------
            for (int i = 0; i < classifierArray.length; i++) {
                // This is the weight of the chosen decision class from base classifier i for the
                // filled row. For example, three passes giving 0.4, 0.7 and 0.6 leave min 0.4 and
                // max 0.7 for that classifier.
                double genDecWeight = classifierArray[i].classifyDForSelectedDecVal(oneRowTable, 0);
                WYNIK += genDecWeight + " ";
                //uaktualnianie maksymalnej wagi
                if (genDecWeight > maxWeightArray[i]) {
                    maxWeightArray[i] = genDecWeight;
                }
                //uaktualnianie minimalnej wagi
                if (genDecWeight < minWeightArray[i]) {
                    minWeightArray[i] = genDecWeight;
                }
            }
        }
        //-------------------agregacja uzyskanych wyników przy pomocy miary fuzzy---------------------------------
        double valMinMax[] = AggregationMesures.fuzzyMeasure(measureIndex, minWeightArray, maxWeightArray);
        // fuzzyMeasure turns the fifteen intervals into a pair, and the average of valMinMax[0]
        // and valMinMax[1] is returned. For example, 0.4 and 0.8 give 0.6.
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
     * The demo run trains on the heart training table and evaluates on the test table with 10
     * Monte Carlo passes and measure index 1, then prints the ROC report. Any exception is
     * printed, and Done is still printed after it.
     */
    public static void main(String[] args) {
        try {
            String s = "src/data/heart_train.tab";
            BDataSet dataSetTrain = new BDataSet();
            dataSetTrain.loadDataSet(s);
            BSubFuzzyClassifierSettings classifierSettings = new BSubFuzzyClassifierSettings();
            classifierSettings.setPrimaryDecClassName("sick");
            classifierSettings.setNoMonteCarloIteration(10);
            classifierSettings.setFuzzyMeasureIndex(1);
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
     * This form throws, like the other classify form.
     */
    @Override
    public teldavo.core.data.AValue classify(teldavo.core.data.ADataRecord record) throws teldavo.core.TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Regression is not supported and throws.
     */
    @Override
    public double regression(teldavo.core.data.ADataSet dataSet, int recordIndex) throws teldavo.core.TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public double[] classifyToInterval(teldavo.core.data.ADataSet aTestDataSet, int recordIndex) throws teldavo.core.TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
