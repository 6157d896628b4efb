/*
 * Scores a record by combining several Weka classifiers built from InsertClassifiers with the
 * training scores of their neighbours. build trains each inner classifier, scores every training
 * record with it into regressionTable, marking wrong-side scores as -1, and indexes training rows
 * by a text key. classifyDForSelectedDecVal takes, per inner classifier, the neighbours whose
 * class matches its prediction and whose stored score is not negative, forms a min–max interval,
 * merges all intervals with the chosen fuzzy measure and returns the midpoint. Neighbours arrive
 * as row-description strings, which rowMem maps back to training indices, so build must run first.
 */
package teldavo.classifiers.fuzzyregression;

import teldavo.classifiers.bweka.BWekaClassifier;
import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.classifiers.fuzzy.AggregationMesures;
import teldavo.classifiers.fuzzy.InsertClassifiers;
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
import java.util.HashMap;

public class BFuzzyRegressionClassifier implements AClassifier {

    /**
     * Parallel to settingsArray: slot i is configured by settingsArray[i] and fills column i of
     * regressionTable.
     */
    BWekaClassifier[] classifierArray;
    BWekaClassifierSettings[] settingsArray;
    /**
     * One row per training record and one column per inner classifier; -1 marks a misclassified
     * record.
     */
    double[][] regressionTable = null;
    BDataSet trainDataSet = null;
    private String primaryDecClassName = null;
    private int measureIndex;

    /**
     * Read only by the constructor, so changing it later does not resize instances already made.
     */
    public static int NO_KNN_CLASSIFIERS = 4;

    public BFuzzyRegressionClassifier() {
        classifierArray = new BWekaClassifier[NO_KNN_CLASSIFIERS];
        settingsArray = new BWekaClassifierSettings[NO_KNN_CLASSIFIERS];
        // Fills both arrays; build relies on every slot being non-null.
        InsertClassifiers.insertClassifiersKNN_BFuzzyClassifier(classifierArray, settingsArray);
    }

    private HashMap<String, Integer> rowMem = null;

    /**
     * Each key joins every attribute except the last with Double.toString and a trailing "|", e.g.
     * values 63.0 and 1.0 give "63.0|1.0|"; duplicate rows keep the last index.
     */
    public void buildHashMapRowMemory(BDataSet dataSet) {
        rowMem = new HashMap<String, Integer>();
        for (int i = 0; i < dataSet.getDataRecordCount(); i++) {
            String row = new String();
            for (int j = 0; j < dataSet.getAttributeCount() - 1; j++) {
                double dVal = dataSet.getAttributeValueAsDouble(i, j);
                String val = Double.toString(dVal);
                row = row + val + "|";
            }
            rowMem.put(row, i);
        }
    }

    /**
     * A key that is not found prints a message and ends the whole process with status 0 instead of
     * throwing.
     */
    public int getIndexForRowDescription(String rowDescription) {
        Integer key = rowMem.get(rowDescription);
        if (key == null) {
            System.out.println("Nie ma wiersza o kodzie:" + rowDescription);
            System.exit(0);
        }
        return key;
    }

    @Override
    public void build(ADataSet aDataSet, ASettings sSettings) throws TeldaVoException {
        trainDataSet = (BDataSet) aDataSet;
        BFuzzyRegressionClassifierSettings settings = (BFuzzyRegressionClassifierSettings) sSettings;
        primaryDecClassName = settings.getPrimaryDecClassName();
        measureIndex = settings.getFuzzyMeasureIndex();

        for (int i = 0; i < classifierArray.length; i++) {
            // Each inner classifier gets the primary decision class before it is built.
            settingsArray[i].setPrimaryDecClassName(primaryDecClassName);
            classifierArray[i].build(trainDataSet, settingsArray[i]);
        }

        regressionTable = new double[trainDataSet.getDataRecordCount()][classifierArray.length];
        for (int i = 0; i < trainDataSet.getDataRecordCount(); i++) {
            for (int j = 0; j < classifierArray.length; j++) {
                double result = classifierArray[j].classifyDForSelectedDecVal(trainDataSet, i);

                // Only the labels "1" and "0" are checked, so records with other labels keep their
                // raw score.
                String decVal = trainDataSet.getAttributeValueAsString(i, trainDataSet.getAttributeCount() - 1);
                regressionTable[i][j] = result;

                // training records the classifier gets wrong are marked with -1
                if (decVal.equals("1") && result < 0.5) {
                    System.out.println(result + "  Zle na 1 11111111111111111111111111111111111111111111111111");
                    regressionTable[i][j] = -1;
                }
                if (decVal.equals("0") && result > 0.5) {
                    System.out.println(result + "  Zle na 0 00000000000000000000000000000000000000000000000000000000000");
                    regressionTable[i][j] = -1;
                }

                System.out.println("result=" + regressionTable[i][j] + " decVal=" + decVal);
            }
        }

        // Built last from the same training set; classifyDForSelectedDecVal needs it to resolve
        // neighbours.
        buildHashMapRowMemory(trainDataSet);
    }

    @Override
    public AValue classify(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ArrayList<ValueWeight> classifyVW(ADataSet aDataSet, int recordIndex) throws TeldaVoException {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }

    @Override
    public double classifyDForSelectedDecVal(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException {

        // Every slot is overwritten before aggregation, because a classifier with no usable
        // neighbour makes the method return early.
        double[] maxWeightArray = new double[classifierArray.length];
        for (int i = 0; i < classifierArray.length; i++) {
            maxWeightArray[i] = 0;
        }
        double[] minWeightArray = new double[classifierArray.length];
        for (int i = 0; i < classifierArray.length; i++) {
            minWeightArray[i] = 1;
        }

        BDataSet testDataSet = (BDataSet) aTestDataSet;
        String decVal = testDataSet.getAttributeValueAsString(recordIndex, testDataSet.getAttributeCount() - 1);

        String text = new String();
        for (int i = 0; i < classifierArray.length; i++) {
            // Compared as a string with the training labels, so it must use the same text form as
            // those labels.
            String genDec = classifierArray[i].classify(testDataSet, recordIndex).toString();
            // also fills the list of nearest neighbours read below
            classifierArray[i].classifyDForSelectedDecVal(testDataSet, recordIndex);
            ArrayList<String> knnNeighbours = classifierArray[i].getKnnNeighbours();
            double min = 1;
            double max = 0;
            double mean = 0;

            /*
            * min max nie znalezione
             */
            boolean BYL_DOBRY = false;
            // Example: matching neighbours with stored scores 0.7, -1 and 0.9 skip the -1 and give
            // min 0.7, max 0.9.
            for (int j = 0; j < knnNeighbours.size(); j++) {
                String rowDescrip = knnNeighbours.get(j);
                int objNum = getIndexForRowDescription(rowDescrip);
                String origDec = trainDataSet.getAttributeValueAsString(objNum, trainDataSet.getAttributeCount() - 1);
                if (origDec.equals(genDec)) {
                    double regressionDec = regressionTable[objNum][i];
                    if (regressionDec < 0) {
                        continue;
                    }
                    BYL_DOBRY = true;
                    if (regressionDec < min) {
                        min = regressionDec;
                    }
                    if (regressionDec > max) {
                        max = regressionDec;
                    }
                }
            }
            // If any one inner classifier has no usable neighbour, -1 is returned and the
            // remaining classifiers are not consulted.
            if (BYL_DOBRY == false) {
                return -1;
            }
            maxWeightArray[i] = max;
            minWeightArray[i] = min;

            // This per-classifier midpoint only feeds the printed text, not the result.
            mean = (max + min) / 2;
            text = text + Double.toString(mean) + " ";

        }
        // The measure chosen by measureIndex merges the lower and upper bounds into one pair; its
        // midpoint is the score.
        double[] valMinMax = AggregationMesures.fuzzyMeasure(measureIndex, minWeightArray, maxWeightArray);
        double mean = (valMinMax[0] + valMinMax[1]) / 2;
        System.out.println("Wieksze:" + text + "  mean=" + mean + "   decVal=" + decVal);
        return mean;

    }

    @Override
    public void saveClassifier(PrintWriter pw) throws IOException {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }

    @Override
    public void saveClassifier(String fName) throws IOException {
    }

    /**
     * Uses measure index 1; any exception is printed, and "Done." is printed either way.
     */
    public static void main(String[] args) {

        String trainFileName;
        try {
            trainFileName = "src/data/heart_train.tab";
            BDataSet dataSetTrain = new BDataSet();
            dataSetTrain.loadDataSet(trainFileName);
            BFuzzyRegressionClassifierSettings classifierSettings = new BFuzzyRegressionClassifierSettings();
            classifierSettings.setPrimaryDecClassName("sick");
            classifierSettings.setFuzzyMeasureIndex(1);
            BDataSet dataSetTest = new BDataSet();
            dataSetTest.loadDataSet("src/data/heart_test.tab");
            BRocEvaluation testResult = new BRocEvaluation();
            // each condition is read as a number, so the nominal ones (sex, cp) are left out
            testResult.makeTrainAndTest(dataSetTrain.extractDataSetWithNumericalConditionAttributes(),
                    dataSetTest.extractDataSetWithNumericalConditionAttributes(), classifierSettings);
            testResult.printReport();
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("Done.");
    }

    @Override
    public AValue classify(ADataRecord record) throws TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public double regression(ADataSet dataSet, int recordIndex) throws TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public double[] classifyToInterval(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
