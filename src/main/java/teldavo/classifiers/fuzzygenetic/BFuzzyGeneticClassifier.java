/*
 * Trains a fuzzy classifier for one decision class, first tuning its aggregation weights with a
 * Monte Carlo search and then building a wrapped BFuzzyClassifier with them. The searched weights
 * go into a static field of AggregationGeneticMesures, so every reader of that field sees whatever
 * the most recent build stored. build must run before classifyDForSelectedDecVal, which only
 * delegates to the inner classifier. The other classify paths, regression and classifyToInterval
 * throw; main is a demo that trains and tests on heart data and prints a ROC report.
 */
package teldavo.classifiers.fuzzygenetic;

import teldavo.classifiers.fuzzy.AggregationGeneticMesures;
import teldavo.classifiers.fuzzy.BFuzzyClassifier;
import teldavo.classifiers.fuzzy.BFuzzyClassifierSettings;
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
import teldavo.evaluation.fuzzymontecarlo.MCParam;
import teldavo.evaluation.fuzzymontecarlo.MonteCarlo;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class BFuzzyGeneticClassifier implements AClassifier {

    /**
     * Does all the scoring; it is untrained until build has run.
     */
    BFuzzyClassifier bFuzzyClassifier = new BFuzzyClassifier();

    @Override
    public void build(ADataSet aDataSet, ASettings sSettings) throws TeldaVoException {
        BDataSet trainDataSet = (BDataSet) aDataSet;
        BFuzzyGeneticClassifierSettings settings = (BFuzzyGeneticClassifierSettings) sSettings;

        MonteCarlo monteCarlo = new MonteCarlo();
        // The search runs on the training set with the caller's missing parameter, decision class
        // and measure index; only the weights of the returned best parameter are used.
        MCParam bestParam=monteCarlo.makeSearching(trainDataSet, settings.getMissingParam(), settings.getPrimaryDecClassName(),settings.getFuzzyMeasureIndex());
        // Set before the inner build below, so anything that reads these weights during that build
        // sees the searched values.
        AggregationGeneticMesures.MEASURE_WEIGHTS=bestParam.getWeights();
        // A fresh settings object carries three values to the inner classifier; the missing
        // parameter is not passed on, and the iteration count is passed here but not to the
        // search.
        BFuzzyClassifierSettings locClassifierSettings=new BFuzzyClassifierSettings();
        locClassifierSettings.setPrimaryDecClassName(settings.getPrimaryDecClassName());
        locClassifierSettings.setNoMonteCarloIteration(settings.getNoMonteCarloIteration());
        locClassifierSettings.setFuzzyMeasureIndex(settings.getFuzzyMeasureIndex());
        bFuzzyClassifier.build(aDataSet,locClassifierSettings);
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
    public double classifyDForSelectedDecVal(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException
    {
        // Gives the inner classifier's score for the primary decision class; build must have run
        // first.
        return bFuzzyClassifier.classifyDForSelectedDecVal(aTestDataSet,recordIndex);
    }

    @Override
    public void saveClassifier(PrintWriter pw) throws IOException {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }

    @Override
    public void saveClassifier(String fName) throws IOException {
    }

    /**
     * Uses 10 iterations, measure index 7 and missing parameter 0.3; any exception is printed, and
     * "Done." is printed either way.
     */
    public static void main(String[] args) {
        String trainFileName;
        try {
trainFileName = "src/data/heart_train.tab";
            BDataSet dataSetTrain = new BDataSet();
            dataSetTrain.loadDataSet(trainFileName);
            BFuzzyGeneticClassifierSettings classifierSettings = new BFuzzyGeneticClassifierSettings();
            classifierSettings.setPrimaryDecClassName("sick");
            classifierSettings.setNoMonteCarloIteration(10);
            classifierSettings.setFuzzyMeasureIndex(7);
            classifierSettings.setMissingParam(0.3);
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
