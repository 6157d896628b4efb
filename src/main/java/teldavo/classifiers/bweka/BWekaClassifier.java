/*
 * Wraps seven Weka learners behind the AClassifier interface. build reads the classifier type code
 * and the primary decision class from the settings and keeps an empty header of the converted
 * training data. It then calls the one build method that trains the matching Weka model and stores
 * the class labels in VALUES. Every classify method needs a successful build first. Each one
 * recodes a test record against the header through trainingInstance and asks the same model for a
 * label index, a full distribution, or the probability of the primary class. classifierType picks
 * the model in every call, and VALUES maps Weka class indices back to label strings.
 */
package teldavo.classifiers.bweka;

import teldavo.core.ASettings;
import teldavo.core.TeldaVoException;
import teldavo.core.TeldaVoUnsupportedFeatureException;
import teldavo.core.classifiers.AClassifier;
import teldavo.core.data.ADataRecord;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;
import teldavo.core.data.ValueWeight;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BNominalValue;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import weka.classifiers.bayes.NaiveBayes;
import weka.classifiers.functions.Logistic;
import weka.classifiers.functions.SMO;
import weka.classifiers.functions.SimpleLogistic;
import weka.classifiers.trees.J48;
import weka.classifiers.trees.RandomForest;
import weka.core.Attribute;
import weka.core.DenseInstance;
import weka.core.EuclideanDistance;
import weka.core.Instance;
import weka.core.Instances;
import weka.core.Utils;
import weka.core.neighboursearch.LinearNNSearch;

/**
 * Classification methods implementation using Weka.
 */

public class BWekaClassifier implements AClassifier {

    private J48 j48Tree;
    private ExtIBk kNN;
    /**
     * Filled only by classifyDForSelectedDecVal when the type is kNN, with the neighbours found
     * for the last record it scored; other types leave the previous list untouched.
     */
    private ArrayList<String> knnNeighbours;
    private NaiveBayes naiveBayes;
    private SMO svm;
    private RandomForest randomForest;
    private SimpleLogistic simpleLogisticRegression;
    private Logistic logisticRegression;
    /**
     * Copied from the settings in build; every classify method dispatches on it, so it must name
     * the model that was actually trained.
     */
    private int classifierType;
    /**
     * Stays null until a build method gets past buildClassifier. Entry i is Weka's class value i,
     * so a predicted index or distribution[i] maps to VALUES[i].
     */
    String[] VALUES = null; // list of possible decision values
    /** The training data's header: test records are coded by its labels. */
    private Instances header;
    /**
     * Label whose probability classifyDForSelectedDecVal returns; copied from the settings in
     * build and may be null if the settings never set it.
     */
    private String primaryDecClassName = null;

    /**
     * Starts with no model; only build creates the one model that the classify methods use.
     */
    public BWekaClassifier() {
        j48Tree = null;
        kNN = null;
        naiveBayes = null;
        svm = null;
        randomForest = null;
        simpleLogisticRegression = null;
        logisticRegression = null;
        knnNeighbours = null;
    }

    /**
     * @return the knnNeighbours
     */
    public ArrayList<String> getKnnNeighbours() {
        return knnNeighbours;
    }

    /**
     * @param knnNeighbours the knnNeighbours to set
     */
    public void setKnnNeighbours(ArrayList<String> knnNeighbours) {
        this.knnNeighbours = knnNeighbours;
    }

    /**
     * Converts the data set, then trains J48 with the option string from the settings split into
     * tokens. For example, "-C 0.25 -M 2" becomes ["-C","0.25","-M","2"]. setOptions runs before
     * buildClassifier so the pruning confidence and minimum leaf size apply to this tree. Any
     * failure is printed and rethrown as TeldaVoException carrying only the message.
     */
    public void build45(BDataSet dataSet, BWekaClassifierSettings settings) throws TeldaVoException {
        try {
            Instances data = BWekaDataImporter.dataSetToInstances(dataSet);
            // Treats the last converted column as the decision; Weka requires a class index before
            // training, and trainingInstance relies on the same layout.
            data.setClassIndex(data.numAttributes() - 1);
            String[] options = Utils.splitOptions(settings.getC45Parameters());
            j48Tree = new J48();
            j48Tree.setOptions(options);
            j48Tree.buildClassifier(data);
            // Copies the class labels in Weka's index order, so a predicted index such as 1.0
            // later resolves to VALUES[1].
            Attribute decAttr = data.classAttribute();
            VALUES = new String[decAttr.numValues()];
            for (int k = 0; k < decAttr.numValues(); k++) {
                VALUES[k] = decAttr.value(k);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new TeldaVoException(e.getMessage());
        }
    }

    /**
     * Trains ExtIBk with the neighbour count from the settings, 3 by default. A LinearNNSearch
     * with Euclidean distance compares each query against every training instance. Labels are
     * captured as in build45.
     */
    public void buildKNN(BDataSet dataSet, BWekaClassifierSettings settings) throws TeldaVoException {
        try {
            Instances data = BWekaDataImporter.dataSetToInstances(dataSet);
            data.setClassIndex(data.numAttributes() - 1);
            // The constructor argument is the k taken from the settings.
            kNN = new ExtIBk(settings.getNoNN());
            EuclideanDistance distance = new EuclideanDistance();
            LinearNNSearch linearNN = new LinearNNSearch();
            linearNN.setDistanceFunction(distance);
            // The search algorithm is set before buildClassifier so the stored training data goes
            // into this linear search.
            kNN.setNearestNeighbourSearchAlgorithm(linearNN);
            kNN.buildClassifier(data);
            Attribute decAttr = data.classAttribute();
            VALUES = new String[decAttr.numValues()];
            for (int k = 0; k < decAttr.numValues(); k++) {
                VALUES[k] = decAttr.value(k);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new TeldaVoException(e.getMessage());
        }
    }

    /**
     * Same conversion, class index and label capture as build45, with NaiveBayes at its default
     * options; the settings argument is not read.
     */
    public void buildNaiveBayes(BDataSet dataSet, BWekaClassifierSettings settings) throws TeldaVoException {
        try {
            Instances data = BWekaDataImporter.dataSetToInstances(dataSet);
            data.setClassIndex(data.numAttributes() - 1);
            naiveBayes = new NaiveBayes();
            naiveBayes.buildClassifier(data);
            Attribute decAttr = data.classAttribute();
            VALUES = new String[decAttr.numValues()];
            for (int k = 0; k < decAttr.numValues(); k++) {
                VALUES[k] = decAttr.value(k);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new TeldaVoException(e.getMessage());
        }
    }

    /**
     * Same steps as buildNaiveBayes, but with Weka's SMO support vector learner at default
     * options.
     */
    public void buildSVM(BDataSet dataSet, BWekaClassifierSettings settings) throws TeldaVoException {
        try {
            Instances data = BWekaDataImporter.dataSetToInstances(dataSet);
            data.setClassIndex(data.numAttributes() - 1);
            svm = new SMO();
            svm.buildClassifier(data);
            Attribute decAttr = data.classAttribute();
            VALUES = new String[decAttr.numValues()];
            for (int k = 0; k < decAttr.numValues(); k++) {
                VALUES[k] = decAttr.value(k);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new TeldaVoException(e.getMessage());
        }
    }

    /**
     * Same steps as buildNaiveBayes, with a RandomForest at default options.
     */
    public void buildRandomForest(BDataSet dataSet, BWekaClassifierSettings settings) throws TeldaVoException {
        try {
            Instances data = BWekaDataImporter.dataSetToInstances(dataSet);
            data.setClassIndex(data.numAttributes() - 1);
            randomForest = new RandomForest();
            randomForest.buildClassifier(data);
            Attribute decAttr = data.classAttribute();
            VALUES = new String[decAttr.numValues()];
            for (int k = 0; k < decAttr.numValues(); k++) {
                VALUES[k] = decAttr.value(k);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new TeldaVoException(e.getMessage());
        }
    }

    /**
     * Same steps as buildNaiveBayes, with SimpleLogistic at default options.
     */
    public void buildSimpleLogisticRegression(BDataSet dataSet, BWekaClassifierSettings settings) throws TeldaVoException {
        try {
            Instances data = BWekaDataImporter.dataSetToInstances(dataSet);
            data.setClassIndex(data.numAttributes() - 1);
            simpleLogisticRegression = new SimpleLogistic();
            simpleLogisticRegression.buildClassifier(data);
            Attribute decAttr = data.classAttribute();
            VALUES = new String[decAttr.numValues()];
            for (int k = 0; k < decAttr.numValues(); k++) {
                VALUES[k] = decAttr.value(k);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new TeldaVoException(e.getMessage());
        }
    }

    /**
     * Same steps as buildNaiveBayes, with Logistic at default options.
     */
    public void buildLogisticRegression(BDataSet dataSet, BWekaClassifierSettings settings) throws TeldaVoException {
        try {
            Instances data = BWekaDataImporter.dataSetToInstances(dataSet);
            data.setClassIndex(data.numAttributes() - 1);
            logisticRegression = new Logistic();
            logisticRegression.buildClassifier(data);
            Attribute decAttr = data.classAttribute();
            VALUES = new String[decAttr.numValues()];
            for (int k = 0; k < decAttr.numValues(); k++) {
                VALUES[k] = decAttr.value(k);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new TeldaVoException(e.getMessage());
        }
    }

    @Override
    public void build(ADataSet aDataSet, ASettings sSettings) throws TeldaVoException {
        BWekaClassifierSettings settings = (BWekaClassifierSettings) sSettings;
        BDataSet dataSet = (BDataSet) aDataSet;

        // The type and primary class are stored before training, so classification later uses what
        // this build was given even if the settings object changes.
        classifierType = settings.getClassifierType();
        primaryDecClassName = settings.getPrimaryDecClassName();
        // Copies only the attribute definitions (zero instances) from a separate conversion of the
        // same data. trainingInstance codes test records against these labels, so the header must
        // exist before any classify call.
        header = new Instances(BWekaDataImporter.dataSetToInstances(dataSet), 0);
        header.setClassIndex(header.numAttributes() - 1);

        // Exactly one model field is filled per build; the others keep whatever a previous build
        // left, but dispatch by classifierType ignores them.
        if (classifierType == BWekaClassifierSettings.WEKA_C45) {
            build45(dataSet, settings);
        } else if (classifierType == BWekaClassifierSettings.WEKA_KNN) {
            buildKNN(dataSet, settings);
        } else if (classifierType == BWekaClassifierSettings.WEKA_NBAYES) {
            buildNaiveBayes(dataSet, settings);
        } else if (classifierType == BWekaClassifierSettings.WEKA_SVM) {
            buildSVM(dataSet, settings);
        } else if (classifierType == BWekaClassifierSettings.WEKA_RANDOM_FOREST) {
            buildRandomForest(dataSet, settings);
        } else if (classifierType == BWekaClassifierSettings.WEKA_SIMPLE_LOGISTIC_REGRESSION) {
            buildSimpleLogisticRegression(dataSet, settings);
        } else if (classifierType == BWekaClassifierSettings.WEKA_LOGISTIC_REGRESSION) {
            buildLogisticRegression(dataSet, settings);
        } else {
            // Thrown outside any try, so an unknown code reaches the caller as
            // IndexOutOfBoundsException, not TeldaVoException.
            throw new IndexOutOfBoundsException("Unknown Weka classifier of code:" + settings.getClassifierType());
        }
    }

    /**
     * The record coded by the training header; a nominal value that the training data lacks is
     * missing, a missing one takes the training data's "?" label where it has one.
     */
    private Instance trainingInstance(BDataSet testDataSet, int recordIndex) {
        ADataRecord record = testDataSet.getDataRecord(recordIndex);
        Instance inst = new DenseInstance(header.numAttributes());
        // Linking the instance to the header makes Weka read nominal numbers as indices into the
        // training labels and use the header's class index.
        inst.setDataset(header);
        // Walks the header's attributes by position, so the test record must have at least as many
        // values in the same order, with the decision last.
        for (int j = 0; j < header.numAttributes(); j++) {
            AValue v = record.getAttributeValue(j);
            if (header.attribute(j).isNominal()) {
                // If an attribute had training labels {a, b}, a test value "c" gives index -1 and
                // is stored as missing. A missing test value is looked up as "?" and becomes
                // missing too when the training data has no such label.
                int k = header.attribute(j).indexOfValue(v.isMissing() ? "?" : v.toString());
                inst.setValue(j, k < 0 ? Utils.missingValue() : k);
            } else {
                // Numeric attributes are copied as doubles; missing ones become Weka's missing
                // marker rather than a number.
                inst.setValue(j, v.isMissing() ? Utils.missingValue() : v.toDouble());
            }
        }
        return inst;
    }

    /**
     * Classifies particular record (weka classify).
     *
     * @param aTestDataSet
     * @param recordIndex
     * @return generated decision value
     * @throws teldavo.core.TeldaVoException
     */
    @Override
    public AValue classify(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException {
        // This check sits outside the try, so an unbuilt classifier reaches the caller as
        // IndexOutOfBoundsException, not TeldaVoException.
        if (VALUES == null) {
            throw new IndexOutOfBoundsException("Not generated classifier!");
        }
        BDataSet testDataSet = (BDataSet) aTestDataSet;
        String genDecValString = null;
        try {
            // An out-of-range recordIndex fails here and is rethrown as TeldaVoException.
            Instance inst = trainingInstance(testDataSet, recordIndex);
            double genDecision = -1.0;
            // Each branch returns the index of the predicted class as a double, read against the
            // header's class attribute.
            if (classifierType == BWekaClassifierSettings.WEKA_C45) {
                genDecision = j48Tree.classifyInstance(inst);
            } else if (classifierType == BWekaClassifierSettings.WEKA_KNN) {
                kNN.distributionForInstance(inst);
                genDecision = kNN.classifyInstance(inst);
            } else if (classifierType == BWekaClassifierSettings.WEKA_NBAYES) {
                genDecision = naiveBayes.classifyInstance(inst);
            } else if (classifierType == BWekaClassifierSettings.WEKA_SVM) {
                genDecision = svm.classifyInstance(inst);
            } else if (classifierType == BWekaClassifierSettings.WEKA_RANDOM_FOREST) {
                genDecision = randomForest.classifyInstance(inst);
            } else if (classifierType == BWekaClassifierSettings.WEKA_SIMPLE_LOGISTIC_REGRESSION) {
                genDecision = simpleLogisticRegression.classifyInstance(inst);
            } else if (classifierType == BWekaClassifierSettings.WEKA_LOGISTIC_REGRESSION) {
                genDecision = logisticRegression.classifyInstance(inst);
            } else {
                throw new IndexOutOfBoundsException("Unknown Weka classifier of code:" + classifierType);
            }

            // Truncates the index to int and turns it back into the label captured at build time.
            genDecValString = VALUES[(int) genDecision];
        } catch (Exception e) {
            e.printStackTrace();
            throw new TeldaVoException(e.getMessage());
        }

        // The label is returned as a nominal value, so callers compare it with the record's
        // decision as a value, not as an index.
        BNominalValue decValue = new BNominalValue(genDecValString);
        return decValue;
    }

    @Override
    public AValue classify(ADataRecord record) throws TeldaVoException {
        // Records outside a data set cannot be classified here; only the index-based overload is
        // supported.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Calculates weights of particular decision values.
     * @param aTestDataSet
     * @param recordIndex
     * @return weights of decision values, or null if no distribution was calculated
     * @throws IndexOutOfBoundsException
     * @throws TeldaVoException
     */
    @Override
    public ArrayList<ValueWeight> classifyVW(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException {
        // Like classify, this throws IndexOutOfBoundsException before the try when no model was
        // built.
        if (VALUES == null) {
            throw new IndexOutOfBoundsException("Not generated classifier!");
        }
        BDataSet testDataSet = (BDataSet) aTestDataSet;
        double[] distribution = null;
        try {
            Instance inst = trainingInstance(testDataSet, recordIndex);
            if (classifierType == BWekaClassifierSettings.WEKA_C45) {
                distribution = j48Tree.distributionForInstance(inst);
            } else if (classifierType == BWekaClassifierSettings.WEKA_KNN) {
                distribution = kNN.distributionForInstance(inst);
            } else if (classifierType == BWekaClassifierSettings.WEKA_NBAYES) {
                distribution = naiveBayes.distributionForInstance(inst);
            } else if (classifierType == BWekaClassifierSettings.WEKA_SVM) {
                distribution = svm.distributionForInstance(inst);
            } else if (classifierType == BWekaClassifierSettings.WEKA_RANDOM_FOREST) {
                distribution = randomForest.distributionForInstance(inst);
            } else if (classifierType == BWekaClassifierSettings.WEKA_SIMPLE_LOGISTIC_REGRESSION) {
                distribution = simpleLogisticRegression.distributionForInstance(inst);
            } else if (classifierType == BWekaClassifierSettings.WEKA_LOGISTIC_REGRESSION) {
                distribution = logisticRegression.distributionForInstance(inst);
            } else {
                throw new IndexOutOfBoundsException("Unknown Weka classifier of code:" + classifierType);
            }

            // A null distribution returns null instead of a list, so callers must check for null.
            if (distribution == null) {
                return null;
            }
            ArrayList<ValueWeight> decisions = new ArrayList<>();
            // Pairs each probability with the label at the same index. For example, VALUES
            // {"a","b"} and distribution {0.2, 0.8} give [(a, 0.2), (b, 0.8)] in class order.
            for (int i = 0; i < distribution.length; i++) {
                String value = VALUES[i];
                BNominalValue nValue = new BNominalValue(value);
                double weight = distribution[i];
                ValueWeight valueWeight = new ValueWeight(nValue, weight);
                decisions.add(valueWeight);
            }
            return decisions;
        } catch (Exception e) {
            e.printStackTrace();
            throw new TeldaVoException(e.getMessage());
        }
    }
    
    @Override
    public double classifyDForSelectedDecVal(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException {
        // An unbuilt classifier is reported as IndexOutOfBoundsException, outside the rethrow
        // below.
        if (VALUES == null) {
            throw new IndexOutOfBoundsException("Not generated classifier!");
        }
        BDataSet testDataSet = (BDataSet) aTestDataSet;
        double[] distribution = null;
        try {
            Instance inst = trainingInstance(testDataSet, recordIndex);
            if (classifierType == BWekaClassifierSettings.WEKA_C45) {
                distribution = j48Tree.distributionForInstance(inst);
            } else if (classifierType == BWekaClassifierSettings.WEKA_KNN) {
                distribution = kNN.distributionForInstance(inst);
                // Read right after distributionForInstance, so the list belongs to this record.
                setKnnNeighbours(kNN.getNeighbors()); // necessary to get list of generated neighbours
            } else if (classifierType == BWekaClassifierSettings.WEKA_NBAYES) {
                distribution = naiveBayes.distributionForInstance(inst);
            } else if (classifierType == BWekaClassifierSettings.WEKA_SVM) {
                distribution = svm.distributionForInstance(inst);
            } else if (classifierType == BWekaClassifierSettings.WEKA_RANDOM_FOREST) {
                distribution = randomForest.distributionForInstance(inst);
            } else if (classifierType == BWekaClassifierSettings.WEKA_SIMPLE_LOGISTIC_REGRESSION) {
                distribution = simpleLogisticRegression.distributionForInstance(inst);
            } else if (classifierType == BWekaClassifierSettings.WEKA_LOGISTIC_REGRESSION) {
                distribution = logisticRegression.distributionForInstance(inst);
            } else {
                throw new IndexOutOfBoundsException("Unknown Weka classifier of code:" + classifierType);
            }

            // A missing distribution is reported as -1.0, which no probability can equal, rather
            // than as an exception.
            if (distribution == null) {
                return -1.0;
            }
            // Searches the labels for the primary class. For example, VALUES {"a","b"}, primary
            // "b" and distribution {0.3, 0.7} return 0.7. A null or unknown primary name matches
            // nothing and falls through to the throw.
            for (int i = 0; i < distribution.length; i++) {
                String value = VALUES[i];
                if (value.equals(primaryDecClassName)) {
                    return distribution[i];
                }
            }
            // Thrown inside the try, so the caller receives it rewrapped as TeldaVoException
            // carrying this message.
            throw new TeldaVoUnsupportedFeatureException("No weight for decision value:" + primaryDecClassName);
        } catch (Exception e) {
            // Writes the message to standard output as well as the stack trace before rewrapping;
            // the caller sees only the message text.
            System.out.println("ERROR:" + e.getLocalizedMessage());
            e.printStackTrace();
            throw new TeldaVoException(e.getMessage());
        }
    }

    @Override
    public void saveClassifier(PrintWriter pw) throws IOException {
        // Throws for every writer; no model state is ever written.
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }

    @Override
    public void saveClassifier(String fName) throws IOException {
        // Opening the stream creates or truncates the file before the delegate runs. Because the
        // delegate always throws, the file is left empty, and the finally block still closes the
        // writer.
        FileOutputStream fos = new FileOutputStream(fName);
        PrintWriter pw = new PrintWriter(fos);
        try {
            saveClassifier(pw);
        } finally {
            pw.close();
        }
    }

    /**
     * Demonstration run: trains C4.5 with pruning confidence 0.10 and at least 2 records per leaf
     * on one tab file, classifies every record of a second file, and prints each decision next to
     * the original.
     */
    public static void main(String args[]) {
        try {
            String fNameTabTrain = "src/data/heart_train.tab";
            BDataSet dataSetTrain = new BDataSet();
            dataSetTrain.loadDataSet(fNameTabTrain);
            // The type code passed here decides which build method and which model the classify
            // calls use.
            BWekaClassifierSettings classifierSettings = new BWekaClassifierSettings(BWekaClassifierSettings.WEKA_C45);
            classifierSettings.setC45Parameters("-C 0.10 -M 2");
            BWekaClassifier classifier = new BWekaClassifier();
            classifier.build(dataSetTrain, classifierSettings);

            String fNameTabTest = "src/data/heart_test.tab";
            BDataSet dataSetTest = new BDataSet();
            dataSetTest.loadDataSet(fNameTabTest);
            int accCount = 0;
            int covCount = 0;
            for (int i = 0; i < dataSetTest.getDataRecordCount(); i++) {
                AValue generatedDecVal = classifier.classify(dataSetTest, i);
                // A non-null decision counts toward coverage, and toward accuracy only when it
                // equals the record's own decision value.
                if (generatedDecVal != null) {
                    covCount++;
                    String generatedDecValText = (generatedDecVal).toString();
                    AValue originalDecVal = dataSetTest.getDecisionAttributeValue(i);
                    if (generatedDecVal.equals(originalDecVal)) {
                        accCount++;
                    }
                    System.out.println("Dla obiektu " + i + " wygenerowano decyzje:" + generatedDecValText + "   oryginalna:" + originalDecVal.toString());
                } else {
                    System.out.println("* Obiekt " + i + " nie zosta\u0142 sklasyfikowany!");
                }
            }
            // Accuracy is correct over covered, and coverage is covered over all records. For
            // example, 40 correct out of 50 covered, with 50 records, gives 0.8 and 1.0. An empty
            // test file makes both 0/0, which is NaN in double arithmetic.
            double accuracy = (double) accCount / (double) covCount;
            double coverage = (double) covCount / (double) dataSetTest.getDataRecordCount();
            System.out.println("Accuracy=" + accuracy + "  Coverage=" + coverage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("Done.");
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
