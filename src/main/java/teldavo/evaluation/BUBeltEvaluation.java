/*
 * Trains a classifier named by the settings, scores each test object with a value in [0,1], and
 * turns these scores into belt ROC measures. Either makeTrainAndTest (one train/test split) or
 * makeCrossValidation fills a score array and a decision array indexed by object. In
 * cross-validation each object is scored once, by the fold that held it out. Both methods hand the
 * arrays to calculateEROC_and_ROC, which sweeps pairs of thresholds and feeds two BeltROC_surface
 * and two ROC_curve objects. Their results go into the five fields read by the getters and
 * printReport, which keep the last run's values and are zero before any run.
 */
package teldavo.evaluation;

import teldavo.core.AFactory;
import teldavo.core.ASettings;
import teldavo.core.TeldaVoException;
import teldavo.core.classifiers.AClassifier;
import teldavo.core.data.ADataRecord;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;
import teldavo.util.butil.BIntegerSet;

import java.util.Random;

public class BUBeltEvaluation {

    public int getNoEROCPoint() {
        return noEROCPoint;
    }

    /**
     * Results of the last calculateEROC_and_ROC call: the plain and weighted mean belt values, the
     * AUC of the opt and real ROC curves, and the number of distinct points on the belt surface.
     */
    private double meanEAUC_NORMAL = 0;
    private double meanEAUC_MNOZNIK = 0;
    private double AUC_OPT = 0;
    private double AUC_REAL = 0;
    private int noEROCPoint = 0;

    public double getMeanEAUC_NORMAL() {
        return meanEAUC_NORMAL;
    }

    public double getMeanEAUC_MNOZNIK() {
        return meanEAUC_MNOZNIK;
    }

    public double getAUC_OPT() {
        return AUC_OPT;
    }

    public double getAUC_REAL() {
        return AUC_REAL;
    }

    /**
     * For each threshold pair, a primary-class object scoring above senTh is a true positive and
     * one at or below specTh a false negative. Any other object at or below specTh is a true
     * negative and one above senTh a false positive. Scores in the belt (specTh, senTh], and
     * scores of -1 or less, are counted as belt objects of their class instead. With specTh equal
     * to senTh the belt holds only such scores, so those pairs give plain ROC points.
     */
    private void calculateEROC_and_ROC(
            String primaryDecClassName,
            double[] DRESULTS, // DRESULTS[i] - result for object i <0,1>
            String[] ORYG_DECISIONS,
            int noAllObj
    ) throws Exception {

        BeltROC_surface beltROC_surface_NORMAL = new BeltROC_surface();
        BeltROC_surface beltROC_surface_MNOZNIK = new BeltROC_surface();
        ROC_curve ROC_curveOPT = new ROC_curve();
        ROC_curve ROC_curveREAL = new ROC_curve();

        // The thresholds advance in steps of 0.05 counted by integer indices, and the inner loop
        // only visits pairs where specTh <= senTh.
        for (int senI = 0; senI <= 20; senI++) {
            // 21 values of senI give 0.0 to 1.0; with specI <= senI there are 231 threshold pairs
            // in all.
            double senTh = senI * 0.05D;
            for (int specI = 0; specI <= senI; specI++) {
                double specTh = specI * 0.05D;
                int sensitivity = 0;
                int specificity = 0;
                int sensitivityAll = 0;
                int specificityAll = 0;

                int noInBeltSen = 0;
                int noInBeltSpec = 0;
                // Belt weight shrinks as the belt widens: senTh 0.6 and specTh 0.4 give 1 - 0.2 =
                // 0.8, while equal thresholds give 1.
                double MNOZNIK_BELT = 1 - Math.abs(senTh - specTh);
                for (int i = 0; i < DRESULTS.length; i++) {
                    double locWeight = DRESULTS[i];
                    if (ORYG_DECISIONS[i].equals(primaryDecClassName)) {
                        if (locWeight > -1)  // nie syutacja atrybutu deycyzyjnego niezdefiniowana
                        {
                            sensitivityAll++;

                            if (locWeight > senTh)
                                sensitivity++;
                            else {
                                if (locWeight > specTh)
                                {
                                    noInBeltSen++;
                                    // The object was already counted in sensitivityAll above and
                                    // is taken out again, so sensitivityAll ends as TP+FN without
                                    // belt objects.
                                    sensitivityAll--;
                                }
                            }
                        } else {
                            // A score of -1 or less counts as belt but never enters
                            // sensitivityAll, so it changes the real rate and the belt fraction
                            // but not the opt rate.
                            noInBeltSen++;
                        }
                    } else {
                        if (locWeight > -1)  // nie syutacja atrybutu deycyzyjnego niezdefiniowana
                        {
                            specificityAll++;
                            if (locWeight <= specTh)
                                specificity++;
                            else {
                                if (locWeight <= senTh)
                                {
                                    noInBeltSpec++;
                                    specificityAll--;
                                }
                            }
                        } else {
                            noInBeltSpec++;
                        }
                    }
                }
                // sensitivity = TP
                // specificity = TN
                // sensitivityAll = TP+FN
                // specificityAll = FP+TN
                double dOptSensitivity = (double) sensitivity / (double) (sensitivityAll);
                // Opt rates leave belt objects out, while real rates keep them in the denominator.
                // When both are defined, real <= opt. A rate is NaN (0/0) when its denominator is
                // zero; the opt curve takes only the pairs with both opt rates defined.
                double dRealSensitivity = (double) sensitivity / (double) (sensitivityAll + noInBeltSen);

                double dOptSpecificity = (double) specificity / (double) (specificityAll);
                double dRealSpecificity = (double) specificity / (double) (specificityAll + noInBeltSpec);

                // Share of all objects of either class that fall in the belt; the MNOZNIK variant
                // scales it by the belt weight.
                double locDInBelt = (double) (noInBeltSen + noInBeltSpec) / (double) (noAllObj);
                double locMnoznikBelt = locDInBelt * MNOZNIK_BELT;
                // The surface point is x = 1 - specificity, y = sensitivity; addPoint keeps the
                // smallest belt value seen for the same (x, y), so each distinct ROC point ends
                // with its narrowest belt share.
                beltROC_surface_NORMAL.addPoint(1 - dOptSpecificity, dOptSensitivity, locDInBelt);
                beltROC_surface_MNOZNIK.addPoint(1 - dOptSpecificity, dOptSensitivity, locMnoznikBelt);
                if ((sensitivityAll > 0) && (specificityAll > 0))
                    ROC_curveOPT.addPoint(dOptSensitivity, dOptSpecificity);
                // The real curve takes every pair, including ones where a rate is NaN.
                ROC_curveREAL.addPoint(dRealSensitivity, dRealSpecificity);
            }
        }
        meanEAUC_NORMAL = beltROC_surface_NORMAL.computeEAUC();
        meanEAUC_MNOZNIK = beltROC_surface_MNOZNIK.computeEAUC();
        // Counts distinct (x, y) points, which can be fewer than 231 because duplicates merge.
        noEROCPoint = beltROC_surface_NORMAL.getPointList().size();
        AUC_OPT = ROC_curveOPT.computeAUC();
        AUC_REAL = ROC_curveREAL.computeAUC();
    }

    /**
     * Same as the four-argument form with resultsNormalization set to true.
     */
    public void makeTrainAndTest(ADataSet trainingDataSet,
                                 ADataSet testingDataSet,
                                 ASettings settings
    ) throws TeldaVoException, Exception {
        makeTrainAndTest(trainingDataSet, testingDataSet, settings, true);
    }

    /**
     * The classifier comes from the factory class named in settings and is trained once on
     * trainingDataSet, then each testing record is scored with classifyDForSelectedDecVal. Its
     * true decision is read from its last attribute as a string, which calculateEROC_and_ROC
     * compares with the primary class name. The belt fraction is taken over the number of testing
     * records.
     */
    public void makeTrainAndTest(ADataSet trainingDataSet,
                                 ADataSet testingDataSet,
                                 ASettings settings,
                                 boolean resultsNormalization
    ) throws TeldaVoException, Exception {

        String classifierFactoryClassName = settings.getClassFactoryName();
        AFactory cFactory = AFactory.createFactory(classifierFactoryClassName);
        AClassifier classifier = ((AClassifier) cFactory.create());
        classifier.build(trainingDataSet, settings);

        double[] DRESULTS = new double[testingDataSet.getDataRecordCount()]; // DRESULTS[i] - result for object i <0,1>
        String[] ORYG_DECISIONS = new String[testingDataSet.getDataRecordCount()];

        for (int i = 0; i < testingDataSet.getDataRecordCount(); i++) {
            ADataRecord dataRecord = testingDataSet.getDataRecord(i);

            DRESULTS[i] = classifier.classifyDForSelectedDecVal(testingDataSet, i);

            int lastAttrIndex = dataRecord.getAttributeCount() - 1;
            AValue originalDecValue = dataRecord.getAttributeValue(lastAttrIndex);

            ORYG_DECISIONS[i] = originalDecValue.toString();
        }
        String primaryDecClassName = settings.getPrimaryDecClassName();
        calculateEROC_and_ROC(primaryDecClassName, DRESULTS, ORYG_DECISIONS, testingDataSet.getDataRecordCount());
    }

    public void makeCrossValidation(ADataSet dataSet, /* TRAIN DATA SET */
                                    ASettings settings, /* SETTINGS */
                                    int noFold /* Number of fold in CV */
    ) throws TeldaVoException, Exception {

        // Same as the four-argument form with a random partition.
        makeCrossValidation(dataSet, settings, noFold, true);
    }

    public void makeCrossValidation(ADataSet dataSet, /* TRAIN DATA SET */
                                    ASettings settings, /* SETTINGS */
                                    int noFold, /* Number of fold in CV */
                                    boolean randomPartition
    ) throws TeldaVoException, Exception {
        // With one fold, that fold would test every record and train on none, so fewer than two
        // folds are rejected.
        if (noFold < 2) throw new TeldaVoException("Bad number of folds for CV: " + noFold);

        // OBJ maps a position in fold order to an original record index; without randomPartition
        // the folds are contiguous runs of records.
        int[] OBJ = new int[dataSet.getDataRecordCount()];
        for (int i = 0; i < dataSet.getDataRecordCount(); i++) OBJ[i] = i;

        if (randomPartition) {
            Random rnd = new Random();

            // Each position is swapped with a randomly chosen one, so OBJ stays a permutation of
            // 0..n-1 and each record still lands in exactly one test fold.
            for (int i = 0; i < dataSet.getDataRecordCount(); i++) {
                int randObj = rnd.nextInt(dataSet.getDataRecordCount()); // 0...dataSet.getDataRecordCount()-1
                if (i != randObj) {
                    int pom = OBJ[i];
                    OBJ[i] = OBJ[randObj];
                    OBJ[randObj] = pom;
                }
            }
        }
        // make partition

        int testPartSize = dataSet.getDataRecordCount() / noFold;
        System.out.println("testPartSize=" + testPartSize + "     " + dataSet.getDataRecordCount() + "  noFold=" + noFold);

        // Indexed by original record index; since each record is tested in exactly one fold, every
        // slot is filled by the end of the fold loop.
        double[] DRESULTS = new double[dataSet.getDataRecordCount()]; // DRESULTS[i] - result for object i <0,1>
        String[] ORYG_DECISIONS = new String[dataSet.getDataRecordCount()];


        for (int f = 0; f < noFold; f++) {
            System.out.println("FOLD: " + (f + 1) + "/" + noFold);
            // build test, train datasets
            int firstTestObjIndex = f * testPartSize; // FOR LOCAL OBJECTS LIST ( after remmaping)
            int lastTestObjIndex = (f + 1) * testPartSize - 1;

            BIntegerSet testRecordSet = new BIntegerSet();
            BIntegerSet trainRecordSet = new BIntegerSet();

            for (int i = 0; i < dataSet.getDataRecordCount(); i++) {

                // The last fold also takes the remainder: 10 records and 3 folds give testPartSize
                // 3, and folds test positions 0-2, 3-5 and 6-9. With fewer records than folds
                // testPartSize is 0, earlier folds test nothing, and the last fold tests every
                // record with an empty training set.
                if ((f == noFold - 1) && (i >= firstTestObjIndex))
                    testRecordSet.add(OBJ[i]);
                else if ((i >= firstTestObjIndex) && (i <= lastTestObjIndex))
                    testRecordSet.add(OBJ[i]);
                else
                    trainRecordSet.add(OBJ[i]);
            }

            ADataSet trainingDataSet = dataSet.buildDataSetWithRecordSet(trainRecordSet);
            ADataSet testingDataSet = dataSet.buildDataSetWithRecordSet(testRecordSet);

            String classifierFactoryClassName = settings.getClassFactoryName();
            AFactory cFactory = AFactory.createFactory(classifierFactoryClassName);
            // A new classifier is built for each fold, so nothing learned on one fold's training
            // data is used for another.
            AClassifier classifier = ((AClassifier) cFactory.create());
            classifier.build(trainingDataSet, settings);

            // przeglądaj obiekty testingDataSet
            for (int i = 0; i < testingDataSet.getDataRecordCount(); i++) {
                ADataRecord dataRecord = testingDataSet.getDataRecord(i);

                // testRecordSet.get(i) is taken as the original index of the i-th testing record,
                // which puts the score back at that record's place in the full data set.
                int realTestObjIndex = testRecordSet.get(i);
                DRESULTS[realTestObjIndex] = classifier.classifyDForSelectedDecVal(testingDataSet, i);
                int lastAttrIndex = dataRecord.getAttributeCount() - 1;
                AValue originalDecValue = dataRecord.getAttributeValue(lastAttrIndex);
                ORYG_DECISIONS[realTestObjIndex] = originalDecValue.toString();
            }
        }
        String primaryDecClassName = settings.getPrimaryDecClassName();
        // The belt fraction is taken over the whole data set.
        calculateEROC_and_ROC(primaryDecClassName, DRESULTS, ORYG_DECISIONS, dataSet.getDataRecordCount());
    }

    public void printReport() {
        System.out.println("noEROCPoint=" + noEROCPoint + " meanEAUC_NORMAL=" + meanEAUC_NORMAL
                + " meanEAUC_MNOZNIK=" + meanEAUC_MNOZNIK + " AUC_OPT=" + AUC_OPT + " AUC_REAL=" + AUC_REAL);
    }
}
