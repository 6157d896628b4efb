package teldavo.classifiers.subtabtrees;

import teldavo.classifiers.bweka.BWekaClassifier;
import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.core.classifiers.AClassifier;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BRocEvaluation;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * tradycyjny multiklasyfikator z wykorzystaniem klasyfikatorów bazowych uczony
 * na różnych podtabelach
 */
public class BClassicSubTabTreeClassifier implements AClassifier {

    /**
     * The arrays stay null until build runs, so classifying an unbuilt instance fails at
     * classifierArray.length.
     */
    BWekaClassifier[] classifierArray;
    BDataSet trainDataSet = null;//dla bazowego klasyfikatora
    BDataSet[] trainDataSetArray = null;//dla bazowego multiklasyfikatora
    private String primaryDecClassName;
    int noClassifiers = 0;

    public BClassicSubTabTreeClassifier() {
        classifierArray = null;
        trainDataSetArray = null;
        primaryDecClassName = null;
    }

    @Override
    public void build(teldavo.core.data.ADataSet aDataSet, teldavo.core.ASettings sSettings) throws teldavo.core.TeldaVoException {

        BClassicSubTabTreeClassifierSettings settings = (BClassicSubTabTreeClassifierSettings) sSettings;
        // A negative count makes the array allocation throw. A count of zero builds nothing, and
        // classification then returns -1, no result.
        noClassifiers = settings.getNoClassifiers();
        classifierArray = new BWekaClassifier[noClassifiers];

        //-----------------rozbicie tabeli dla bazowego multiklasyfikatora----------
        trainDataSet = (BDataSet) aDataSet;

        trainDataSetArray = new BDataSet[noClassifiers];

        // Every subtable uses the same percentage, so subtables differ only in which rows
        // splitTable keeps.
        double subTablePercent = settings.getSubTablePercent();
        //utworzenie tabel dla klasyfikatorow ze zbioru treningowego
        for (int i = 0; i < trainDataSetArray.length; i++) {
            BDataSet trainDataSetLoc = new BDataSet();
            BDataSet testDataSetLoc = new BDataSet();
            try {
                // If the split throws, the stack trace is printed and trainDataSetLoc is still
                // stored in whatever state it was left.
                trainDataSet.splitTable(subTablePercent, trainDataSetLoc, testDataSetLoc);
            } catch (Exception e) {
                e.printStackTrace();
            }
            trainDataSetArray[i] = trainDataSetLoc;

        }

        primaryDecClassName = settings.getPrimaryDecClassName();

        // One settings object is shared by all base classifiers, so all of them are kNN with the
        // same k taken from kParam.
        BWekaClassifierSettings wekaSettings = new BWekaClassifierSettings(BWekaClassifierSettings.WEKA_KNN);
        wekaSettings.setPrimaryDecClassName(primaryDecClassName);
        wekaSettings.setNoNN(settings.getKParam());

        //---------------budowanie bazowego multiklasyfikatora-------------------------------------
        for (int i = 0; i < classifierArray.length; i++) {
            classifierArray[i] = new BWekaClassifier();
            // Base classifier i is trained only on subtable i.
            classifierArray[i].build(trainDataSetArray[i], wekaSettings);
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
        int count1 = 0;
        int count0 = 0;

        for (int i = 0; i < classifierArray.length; i++) {
            double genDecWeight = classifierArray[i].classifyDForSelectedDecVal(testDataSet, recordIndex);
            // A weight of -1 or less counts for neither class, so it leaves the denominator below
            // unchanged.
            if (genDecWeight > -1) {//jesli uda sie sklasyfikowac 
                // A weight of exactly 0.5 counts as class 0.
                if (genDecWeight > 0.5)//---decyzja na dlwa przedzialy: 0-0.5 i 0.5-1.0
                {
                    count1++;
                } else {
                    count0++;
                }

            }
        }
        // This is the share of voting classifiers above 0.5. For example, 7 of 10 gives 0.7. If
        // none voted, -1 is returned as no result.
        double quality = count1 + count0 > 0 ? (double) count1 / (double) (count1 + count0) : -1.0;//ZAKLADAM, ZE KLASYFIKACJA POD 0,5 to KLASA 0 i POWYZEJ 0,5 - to KLASA 1
        return quality;
    }

    @Override
    public void saveClassifier(PrintWriter pw) throws IOException {
        throw new teldavo.core.TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }

    @Override
    public void saveClassifier(String fName) throws IOException {
    }

    public static void main(String[] args) {
        try {
            String s = "src/data/heart_train.tab";
            BDataSet dataSetTrain = new BDataSet();
            dataSetTrain.loadDataSet(s);
            BClassicSubTabTreeClassifierSettings classifierSettings = new BClassicSubTabTreeClassifierSettings();
            classifierSettings.setPrimaryDecClassName("sick");
            classifierSettings.setNoClassifiers(10);
            classifierSettings.setKParam(5);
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

    @Override
    public teldavo.core.data.AValue classify(teldavo.core.data.ADataRecord record) throws teldavo.core.TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public double regression(teldavo.core.data.ADataSet dataSet, int recordIndex) throws teldavo.core.TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public double[] classifyToInterval(teldavo.core.data.ADataSet aTestDataSet, int recordIndex) throws teldavo.core.TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
