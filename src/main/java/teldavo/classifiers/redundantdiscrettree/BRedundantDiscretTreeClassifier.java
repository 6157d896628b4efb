/*
 * Wraps a BRedundantDiscretizationTree as a classifier. build derives the decision values of the
 * training set and grows the tree from them, while classify and classifyVW pass a test record
 * straight to the tree and turn any failure into a RuntimeException after printing its trace. The
 * file-based save and load methods open the file and hand a writer or reader to the stream
 * overloads. main runs a build, save, reload and resave sequence using the classic discretization
 * tree classes.
 */
package teldavo.classifiers.redundantdiscrettree;

import teldavo.classifiers.classicdiscrettree.BClassicDiscretTreeClassifier;
import teldavo.classifiers.classicdiscrettree.BClassicDiscretTreeClassifierSettings;
import teldavo.core.AFactory;
import teldavo.core.ASettings;
import teldavo.core.TeldaVoException;
import teldavo.core.TeldaVoUnsupportedFeatureException;
import teldavo.core.classifiers.AClassifier;
import teldavo.core.data.ADataRecord;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;
import teldavo.core.data.ValueWeight;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.discretization.bredundant.BRedundantDiscretizationTree;
import teldavo.reports.BReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class BRedundantDiscretTreeClassifier implements AClassifier
{
    private BRedundantDiscretizationTree classifier = new BRedundantDiscretizationTree();

    //
    public BRedundantDiscretizationTree getDiscretizationTree()
    {
        // Returns the tree object this classifier itself uses, so changes made through it affect
        // later classification.
        return classifier;
    }

    //
    @Override
    public void build(ADataSet aDataSet, ASettings sSettings) throws TeldaVoException
    {
        // This cast sits outside the try, so a wrong data set type throws ClassCastException
        // directly, without the trace print.
        BDataSet dataSet = (BDataSet)aDataSet;
        // Any exception here, including a settings ClassCastException, prints its trace and is
        // passed on to the caller; a TeldaVoException is rethrown as is.
        try
        {
            BRedundantDiscretTreeClassifierSettings settings = (BRedundantDiscretTreeClassifierSettings)sSettings;
            BDecisionValues decisionValues = new BDecisionValues();
            // Decision values are collected from the training set first, because buildTree takes
            // them as input.
            decisionValues.build(dataSet);
            classifier.buildTree(dataSet, null, decisionValues);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (e instanceof TeldaVoException)
            {
                throw (TeldaVoException)e;
            }
            // build declares only TeldaVoException, so any other exception is wrapped in an
            // unchecked one.
            throw new RuntimeException(e);
        }
    }

    //
    @Override
    public AValue classify(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException
    {
        BDataSet testDataSet = (BDataSet)aTestDataSet;
        AValue genDecVal = null;
        try
        {
            // Unlike build, this wraps even a TeldaVoException in a RuntimeException, so callers
            // catching TeldaVoException do not see failures from the tree.
            genDecVal = classifier.classify(testDataSet, recordIndex);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return genDecVal;
    }

    @Override
    public ArrayList<ValueWeight> classifyVW(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException
    {
        BDataSet testDataSet = (BDataSet)aTestDataSet;
        try
        {
            // Returns the tree's list of value and weight pairs for the record, with failures
            // wrapped in the same way as in classify.
            return classifier.clasifyVW(testDataSet, recordIndex);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    
    //
    public void print()
    {
        classifier.printTree(new String());
    }

    @Override
    public double classifyDForSelectedDecVal(ADataSet dataSet, int recordIndex) throws TeldaVoException
    {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }

    @Override
    public void saveClassifier(PrintWriter pw) throws IOException
    {
    }

    @Override
    public void saveClassifier(String fileName) throws IOException
    {
        // FileOutputStream creates or truncates the file before the writer overload runs. Closing
        // the PrintWriter flushes its buffer and closes the stream.
        FileOutputStream fos = new FileOutputStream(fileName);
        PrintWriter pw = new PrintWriter(fos);
        saveClassifier(pw);
        pw.close();
    }

    //
    public void loadClassifier(BufferedReader br) throws IOException
    {
    }

    public void loadClassifier(String fName) throws IOException
    {
        File inFile = new File(fName);
        // The existence check gives an IOException whose message names the file. Without it,
        // FileReader would throw FileNotFoundException instead.
        if (!inFile.exists())
        {
            throw new IOException("Cannot open file with classifier: " + fName);
        }
        FileReader fr = new FileReader(inFile);
        BufferedReader br = new BufferedReader(fr);
        // Closing the BufferedReader also closes the FileReader beneath it.
        loadClassifier(br);
        br.close();
    }

    //
    public static void main(String[] args)
    {
        try
        {
            //
            String fNameTabTrain = "src/data/heart_train.tab";
            //
            BDataSet dataSetTrain = new BDataSet();
            dataSetTrain.loadDataSet(fNameTabTrain);
            //
            BDecisionValues decisionValues = new BDecisionValues();
            decisionValues.build(dataSetTrain);
            //
            BReport report = new BReport();
            //
            double pruningParam = 0.95;
            // Classic tree settings with pruning parameter 0.95 and a report object. Their factory
            // name decides which classifier class the next lines create.
            BClassicDiscretTreeClassifierSettings classifierSettings = new BClassicDiscretTreeClassifierSettings(pruningParam, report);
            //
            String classifierFactoryClassName = classifierSettings.getClassFactoryName();
            // The factory is looked up from its class name, and the classifier it creates is built
            // on the training data.
            AFactory cFactory = AFactory.createFactory(classifierFactoryClassName);
            AClassifier classifier1 = (AClassifier)cFactory.create();
            classifier1.build(dataSetTrain, classifierSettings);
            //
            String fNameTree1 = "src/data/zarobki1.tree";
            classifier1.saveClassifier(fNameTree1);
            //
            // load:
            BClassicDiscretTreeClassifier classifier2 = new BClassicDiscretTreeClassifier();
            // Each reload goes into a fresh BClassicDiscretTreeClassifier and is saved under a new
            // name, so the three .tree files come from the built classifier, its first reload and
            // its second reload.
            classifier2.loadClassifier(fNameTree1);
            //
            String fNameTree2 = "src/data/zarobki2.tree";
            classifier2.saveClassifier(fNameTree2);
            //
            BClassicDiscretTreeClassifier classifier3 = new BClassicDiscretTreeClassifier();
            classifier3.loadClassifier(fNameTree2);
            //
            String fNameTree3 = "src/data/zarobki3.tree";
            classifier3.saveClassifier(fNameTree3);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        System.out.println("Done.");
    }

    //
    @Override
    public AValue classify(ADataRecord record) throws TeldaVoException
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public double regression(ADataSet dataSet, int recordIndex) throws TeldaVoException
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public double[] classifyToInterval(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
