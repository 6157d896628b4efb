/*
 * Adapts a BClassicDiscretizationTree to the AClassifier interface. build derives the decision
 * values of a BDataSet and grows the tree using the pruning parameter and report from
 * BClassicDiscretTreeClassifierSettings. classify and classifyVW then pass one record of a test
 * set to the tree. saveOrLoadFile serves both directions, writing to a PrintWriter or reading from
 * a BufferedReader, so a built or loaded tree can be stored and restored. Several interface
 * methods throw instead of answering.
 */
package teldavo.classifiers.classicdiscrettree;

import teldavo.core.AFactory;
import teldavo.core.ASettings;
import teldavo.core.TeldaVoException;
import teldavo.core.TeldaVoUnsupportedFeatureException;
import teldavo.core.classifiers.AClassifier;
import teldavo.core.data.ADataRecord;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;
import teldavo.core.data.IntWrap;
import teldavo.core.data.ValueWeight;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.discretization.bclassic.BClassicDiscretizationTree;
import teldavo.reports.BReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class BClassicDiscretTreeClassifier implements AClassifier {

    /**
     * Created empty with this object, then built in place by build or filled by loadClassifier;
     * every other method works on it.
     */
    private BClassicDiscretizationTree classifier;

    public BClassicDiscretTreeClassifier(){
        classifier = new BClassicDiscretizationTree();
    }


    public BClassicDiscretizationTree getDiscretizationTree() {
        return classifier;
    }

    @Override
    public void build(ADataSet aDataSet, ASettings sSettings) throws TeldaVoException {

        // This cast sits outside the try, so a data set of another kind raises ClassCastException
        // directly rather than wrapped.
        BDataSet dataSet = (BDataSet)aDataSet;
        try {
            BClassicDiscretTreeClassifierSettings settings = (BClassicDiscretTreeClassifierSettings)sSettings;

            // The decision values are gathered from the training data itself and handed to the
            // tree build.
            BDecisionValues decisionValues = new BDecisionValues();
            decisionValues.build(dataSet);
            classifier.buildTree(dataSet, null, decisionValues, true, settings.getPruningParam(), 0, 100, settings.geReport());

        } catch(Exception e) {
            // Any failure, including wrong settings, is passed on to the caller.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public AValue classify(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException {
        BDataSet testDataSet = (BDataSet)aTestDataSet;
        AValue genDecVal = null;
        try {
            // recordIndex selects the row of the test set, and the result is the decision value
            // the tree gives for it.
            genDecVal = classifier.testObjDT(testDataSet, recordIndex);

        } catch(Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return genDecVal;
    }

    @Override
    public ArrayList<ValueWeight> classifyVW(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException {
        BDataSet testDataSet = (BDataSet)aTestDataSet;
        try {
            // Returns the decision values with their weights for the record, rather than a single
            // value.
            return classifier.clasifyVW(testDataSet, recordIndex);
        } catch(Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public void print() {
        classifier.printTree(new String(), new IntWrap(1));
    }

    @Override
    public double classifyDForSelectedDecVal(ADataSet dataSet, int recordIndex) throws TeldaVoException {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }


    @Override
    public void saveClassifier(PrintWriter pw) throws IOException {
        // true selects writing, so only the writer is passed and the reader is null.
        classifier.saveOrLoadFile(true, pw, null);
    }

    @Override
    public void saveClassifier(String fileName) throws IOException {
        FileOutputStream fos = new FileOutputStream(fileName);
        PrintWriter pw = new PrintWriter(fos);
        saveClassifier(pw);
        // Closing the writer flushes the buffered tree text to the file.
        pw.close();
    }


    public void loadClassifier(BufferedReader br) throws IOException {
        // false selects reading, so only br is passed.
        classifier.saveOrLoadFile(false, null, br);
    }

    public void loadClassifier(String fName) throws IOException {
        File inFile = new File(fName);
        // Checking first gives an IOException that names the file.
        if(!inFile.exists()) {
            throw new IOException("Cannot open file with classifier: " + fName);
        }
        FileReader fr = new FileReader(inFile);
        BufferedReader br = new BufferedReader(fr);
        try {
            loadClassifier(br);
        } finally {
            br.close();
        }
    }




    /**
     * Builds a tree from training data through the factory named in the settings, then saves it,
     * reloads it and saves it twice more, so the three files can be compared to check that saving
     * and loading round-trip.
     */
    public static void main(String[] args) {
        try {
            //tabele z danymi - .tab
            String fNameTabTrain = "src/data/heart_train.tab";

            BDataSet dataSetTrain = new BDataSet();
            dataSetTrain.loadDataSet(fNameTabTrain);


            BDecisionValues decisionValues = new BDecisionValues();
            decisionValues.build(dataSetTrain);

            BReport report = new BReport();
            double pruningParam = 0.95;
            BClassicDiscretTreeClassifierSettings classifierSettings = new BClassicDiscretTreeClassifierSettings(pruningParam, report);


            String classifierFactoryClassName = classifierSettings.getClassFactoryName();
            // The classifier is created by name through its factory, so main needs only the
            // settings to obtain it.
            AFactory cFactory = AFactory.createFactory(classifierFactoryClassName);
            AClassifier classifier1;
            classifier1 = (AClassifier)cFactory.create();
            classifier1.build(dataSetTrain, classifierSettings);


            String fNameTree1 = "src/data/zarobki1.tree";
            classifier1.saveClassifier(fNameTree1);


            BClassicDiscretTreeClassifier classifier2 = new BClassicDiscretTreeClassifier();
            classifier2.loadClassifier(fNameTree1);

            String fNameTree2 = "src/data/zarobki2.tree";
            classifier2.saveClassifier(fNameTree2);


            BClassicDiscretTreeClassifier classifier3 = new BClassicDiscretTreeClassifier();
            classifier3.loadClassifier(fNameTree2);

            String fNameTree3 = "src/data/zarobki3.tree";
            classifier3.saveClassifier(fNameTree3);

        } catch(Exception e) {
            e.printStackTrace();
        }
        System.out.println("Done.");
    }



    @Override
    public AValue classify(ADataRecord record) throws TeldaVoException {
        // This method and the two below always throw, so callers must use classify with a data set
        // and a record index.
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
