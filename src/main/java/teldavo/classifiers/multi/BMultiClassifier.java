/*
 * Combines several Weka-based classifiers into one score per record. The constructor sizes both
 * arrays from BMultiEClassifier.LICZBA_KLASYFIKATOROW and has InsertClassifiers fill them with
 * members and their settings. build must run before classifyDForSelectedDecVal: it gives every
 * member's settings the primary class name and the mode, and trains each member on the whole
 * training set. Classifying asks each member for its score on a one-record copy and merges the
 * scores by mode into a mean, maximum or minimum. The other classifying and saving methods throw.
 */
package teldavo.classifiers.multi;

import teldavo.classifiers.bweka.BWekaClassifier;
import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.classifiers.fuzzy.InsertClassifiers;
import teldavo.classifiers.multiE.BMultiEClassifier;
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

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class BMultiClassifier implements AClassifier {

    BWekaClassifier[] classifierArray;
    BWekaClassifierSettings[] settingsArray;
    BDataSet trainDataSet = null;
    private String primaryDecClassName = null;
    private String secondaryDecClassName = null;
    private int mode;
    /**
     * Shares its count with BMultiEClassifier, so changing it there changes how many members are
     * built here.
     */
    int LICZBA_KLASYFIKATOROW = BMultiEClassifier.LICZBA_KLASYFIKATOROW;

    public BMultiClassifier() {
        //inicjalizacja tablic na classifiery i ustawienia klasyfikatorów
        //inicjujemy tablice recognizerów
        classifierArray = new BWekaClassifier[LICZBA_KLASYFIKATOROW];
        settingsArray = new BWekaClassifierSettings[LICZBA_KLASYFIKATOROW];

        // build calls into every slot of both arrays, so each slot must be filled here.
        InsertClassifiers.insertClassifiersKNN_BMultiClassifier(classifierArray, settingsArray);
        // -1 matches no mode, so classifying before build reaches the unknown-mode exception.
        mode = -1;
    }

    public void build(ADataSet aDataSet, ASettings sSettings) throws TeldaVoException {

        trainDataSet = (BDataSet) aDataSet;
        BMultiClassifierSettings settings = (BMultiClassifierSettings) sSettings;

        primaryDecClassName = settings.getPrimaryDecClassName();
        // The mode is not checked here; a value outside 1 to 3 only fails when a record is
        // classified.
        mode = settings.getMode();

        // All members see the same training rows and differ only in their settings.
        for (int i = 0; i < classifierArray.length; i++) {


            /*Przygotowanie klasyfikatora*/
            settingsArray[i].setPrimaryDecClassName(primaryDecClassName);
            classifierArray[i].build(trainDataSet, settingsArray[i]);


        }//next i: classifier array
    }

    public double classifyDForSelectedDecVal(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException {
        BDataSet testDataSet = (BDataSet) aTestDataSet;
        // Each member then scores row 0 of this copy instead of recordIndex in the full test set.
        BDataSet oneRowTable = (BDataSet) testDataSet.buildDataSetWithOneRecord(recordIndex); //pojedynczy wiersz

        //srednia arytmetyczna
        double sum = 0;
        // max starts at 0 and min at 1, so max is never below 0 and min never above 1. If every
        // score is skipped, mode 2 returns 0 and mode 3 returns 1, not -1.
        double max = 0;
        double min = 1;
        int count = 0;

        //dla kazdego klasyfikatora
        for (int i = 0; i < classifierArray.length; i++) {

            //genwegiht to jest waga - pewnosc dla danego klasyfkatora
            double genDecWeight = classifierArray[i].classifyDForSelectedDecVal(oneRowTable, 0);

            //gdy wynik >-1 to znaczy ze klasyfikator ma wynik
            if (genDecWeight > -1.0) {
                if (genDecWeight > max) {
                    max = genDecWeight;
                }
                if (genDecWeight < min) {
                    min = genDecWeight;
                }
                sum += genDecWeight;
                // Scores of -1 or lower are skipped. With none kept, mode 1 returns -1, no result.
                count++;
            }
        }//next i: classifier array

        // Example with member scores 0.4, 0.8 and -1: the -1 is skipped, so mode 1 gives (0.4 +
        // 0.8) / 2 = 0.6, mode 2 gives 0.8 and mode 3 gives 0.4.
        if (mode == 1) {
            //srednia arytmetyczna decyzji
            double mean = count > 0 ? sum / (double) count : -1.0;
            return mean;
        } else if (mode == 2) {
            //max
            return max;
        } else if (mode == 3) {
            //min
            return min;
        } else {
            // Covers every mode except 1, 2 and 3, including the -1 that the constructor sets.
            throw new TeldaVoUnsupportedFeatureException("Unknown mode:" + mode);
        }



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
     * Trains on the heart training table with mode 1 and class "sick", then prints an ROC report
     * for the heart test table. Errors are printed and "Done." appears either way.
     */
    public static void main(String[] args) {

        try {
            String s = "src/data/heart_train.tab";
            BDataSet dataSetTrain = new BDataSet();
            dataSetTrain.loadDataSet(s);
            BMultiClassifierSettings classifierSettings = new BMultiClassifierSettings(1);
            classifierSettings.setPrimaryDecClassName("sick");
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
