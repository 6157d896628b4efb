/*
 * Evaluates, by leave-one-out, a binary classifier that returns a weight interval for each record.
 * makeLeaveOneOut first trains one classifier per left-out record to collect every record's
 * interval and true decision. findOptimalThreshold then grid-searches a mode, two scale factors
 * and a cut-off t that turn intervals into up or down decisions with the best balanced score. A
 * final leave-one-out pass applies that choice to the stored intervals and fills the global and
 * per-class accuracy, coverage and precision that the getters and both printReport methods read.
 * Per-class arrays are indexed through decisionValues, which each run rebuilds from its dataset.
 */
package teldavo.evaluation;

import teldavo.core.AFactory;
import teldavo.core.ASettings;
import teldavo.core.TeldaVoException;
import teldavo.core.classifiers.AClassifier;
import teldavo.core.classifiers.AEvaluation;
import teldavo.core.data.ADataRecord;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;
import teldavo.core.data.DoubleWrap;
import teldavo.data.bdata.BDecisionValues;
import teldavo.data.bdata.BNominalValue;
import teldavo.reports.BReport;

import java.io.PrintWriter;
import java.util.ArrayList;

public class BBinBalansIntervalEvoluation extends BReport implements AEvaluation {
  // class values
  protected double coverage = 0, accuracy = 0;
  protected BDecisionValues decisionValues;
  /**
   * Per-class results indexed through decisionValues. They stay null until a makeLeaveOneOut call
   * gets past its two-record check, so the per-class getters throw a NullPointerException before
   * then.
   */
  protected double[] accuracyDecVal = null;
  protected double[] precisionDecVal = null;
  protected double[] coverageDecVal = null;
  /**
   * Decision labels compared as text; in the threshold search any record whose decision text
   * differs from upDecValue counts as a down record, whatever downDecValue holds.
   */
  String upDecValue, downDecValue;

  public BBinBalansIntervalEvoluation(BDecisionValues vDecisionValues, String pUpDecValue, String pDownDecValue) {
    decisionValues = vDecisionValues;
    upDecValue = pUpDecValue;
    downDecValue = pDownDecValue;
  }

  public double getAccuracy() {
    return accuracy;
  }

  public double getAccuracy(AValue decValue) {
    int decValIndex = decisionValues.getIndexForDecVal(decValue);
    return accuracyDecVal[decValIndex];
  }

  public double getAccuracy(String decValue) {
    int decValIndex = decisionValues.getIndexForDecValText(decValue);
    return accuracyDecVal[decValIndex];
  }

  /**
   * Sensitivity is the per-class accuracy of the up label, i.e. correct up decisions over up
   * records; getSpecificity does the same for the down label.
   */
  public double getSensitivity() {
    int decValIndex = decisionValues.getIndexForDecValText(upDecValue);
    return accuracyDecVal[decValIndex];
  }

  public double getSpecificity() {
    int decValIndex = decisionValues.getIndexForDecValText(downDecValue);
    return accuracyDecVal[decValIndex];
  }


  public double getCoverage() {
    return coverage;
  }

  public double getCoverage(AValue decValue) {
    int decValIndex = decisionValues.getIndexForDecVal(decValue);
    return coverageDecVal[decValIndex];
  }

  public double getCoverage(String decValue) {
    int decValIndex = decisionValues.getIndexForDecValText(decValue);
    return coverageDecVal[decValIndex];
  }

  public double getPrecision(AValue decValue) {
    int decValIndex = decisionValues.getIndexForDecVal(decValue);
    return precisionDecVal[decValIndex];
  }

  public double getPrecision(String decValue) {
    int decValIndex = decisionValues.getIndexForDecValText(decValue);
    return precisionDecVal[decValIndex];
  }

  public void makeTrainAndTest(ADataSet trainingDataSet, ADataSet testingDataSet, ASettings settings) throws TeldaVoException {
    makeTrainAndTest(trainingDataSet, testingDataSet, settings, true);
  }

  public void makeTrainAndTest(ADataSet trainingDataSet, ADataSet testingDataSet, ASettings settings, boolean resultsNormalization) throws TeldaVoException {
  }

  /**
   * For record i it trains a fresh classifier on all other records and classifies the left-out
   * record to an interval. It appends the interval's ends and the record's true decision text (its
   * last attribute) to the three lists, so index i in every list refers to record i.
   */
  private void generateLeaveOneOutDecisionWeights(ADataSet dataSet, ASettings settings, ArrayList<Double> resultMinWeightList, ArrayList<Double> resultMaxWeightList, ArrayList<String> orygDecisionList) throws TeldaVoException {
    // foreach record in dataset
    for (int i = 0; i < dataSet.getDataRecordCount(); i++) {
      // create training dataset without one record

      ADataSet trainDataSet = dataSet.buildDataSetWithoutOneRecord(i);

      // create new classifier
      String classifierFactoryClassName = settings.getClassFactoryName();
      AFactory cFactory = AFactory.createFactory(classifierFactoryClassName);
      AClassifier classifier = (AClassifier) cFactory.create();
      classifier.build(trainDataSet, settings);

      // build testing dataset
      ADataSet testDataSet = dataSet.buildDataSetWithOneRecord(i);

      // test classifier for testing dataset
      ADataRecord testDataRecord = testDataSet.getDataRecord(0);
      int lastAttrIndex = testDataSet.getAttributeCount() - 1;
      AValue originalDecValue = testDataRecord.getAttributeValue(lastAttrIndex);
      orygDecisionList.add(originalDecValue.toString());

      // Element 0 is kept as the interval's lower end and element 1 as its upper end.
      double arryMinMax[] = classifier.classifyToInterval(testDataSet, 0);

      resultMinWeightList.add(arryMinMax[0]);
      resultMaxWeightList.add(arryMinMax[1]);
    }// for i

  }


  public static double START_GLOB_MAX_DIFF = 0.3;


  /**
   * search for optimal thresholds
   * <p/>
   * meanWeight>threshold ? DEC_UP : DEC_DOWN
   */
  private int findOptimalThreshold(ArrayList<Double> resultMinWeightList,
                                   ArrayList<Double> resultMaxWeightList,
                                   ArrayList<String> orygDecisionList,
                                   DoubleWrap optThresholdMinWrap,
                                   DoubleWrap optThresholdMaxWrap,
                                   DoubleWrap optTWrap) {
    // Exhaustive search over four modes and over t, a and b in steps of 0.01. Each combination
    // rescales every stored interval, is dropped if any rescaled interval is empty or reversed,
    // and is otherwise scored on all records. That is about four million combinations, each
    // scanning the whole list, so run time grows with record count. The winning mode is returned
    // and a, b and t go into the wrappers.
    double optFMeasure = 0;
    double optThresholdMin = 0;
    double optThresholdMax = 0;
    double optT = 0;
    // Stays 0 when no combination passes the interval check; makeLeaveOneOut then takes its
    // unexpected-mode branch.
    int maxMode = 0;
    boolean first = true;

    // MODE =======================================================
    // each mode scales the interval ends either towards 0 (x*w)
    // or towards 1 (1-x*(1-w))
    for (int MODE = 1; MODE <= 4; MODE++)
      //threshold: (0, 1.0)
      for (double t = 0.01; t < 1; t += 0.01)
        //thresholdMin: (0,1.0)
        for (double a = 0.00; a < 1; a += 0.01)
          //thresholdMax: (0, 1.0)
          for (double b = 0.00; b < 1; b += 0.01) {

            int posUpDec = 0;
            int posDownDec = 0;
            int allUpDec = 0;
            int allDownDec = 0;

            boolean GOOD = true;
            for (int i = 0; i < resultMinWeightList.size(); i++) {
              double locWeightMin = 0;
              double locWeightMax = 0;

              // Modes 1 and 2 scale the lower end w to a·w, modes 3 and 4 to 1-a(1-w); modes 1 and
              // 3 map the upper end to 1-b(1-w), modes 2 and 4 to b·w. Example, mode 1 with
              // a=b=0.5 and interval [0.2, 0.6]: lower 0.1, upper 1-0.5·0.4=0.8.
              if (MODE == 1) {
                locWeightMin = a * resultMinWeightList.get(i);
                locWeightMax = 1 - (b * (1 - resultMaxWeightList.get(i)));
              } else if (MODE == 2) {
                locWeightMin = a * resultMinWeightList.get(i);
                locWeightMax = b * resultMaxWeightList.get(i);
              } else if (MODE == 3) {
                locWeightMin = 1 - (a * (1 - resultMinWeightList.get(i)));
                locWeightMax = 1 - (b * (1 - resultMaxWeightList.get(i)));
              } else { // MODE==4
                locWeightMin = 1 - (a * (1 - resultMinWeightList.get(i)));
                locWeightMax = b * resultMaxWeightList.get(i);

              }


              // One record with a rescaled lower end not below its upper end rejects the whole
              // combination; for example a=b=0 in mode 2 maps every interval to [0, 0].
              if (locWeightMin >= locWeightMax) {
                GOOD = false;
                break;
              }


              // The decision uses the midpoint: in the example above it is 0.45, so t=0.4 predicts
              // up and t=0.5 predicts down.
              double locMeanWeight = (locWeightMin + locWeightMax) / 2;

              String orygDec = orygDecisionList.get(i);

              if (orygDec.equals(this.upDecValue)) //- Dec_Up
              {
                allUpDec++;
                if (locMeanWeight > t) posUpDec++;
              } else //- Dec_down
              {
                allDownDec++;
                if (locMeanWeight <= t) posDownDec++;
              }
            }

            if (GOOD == false) continue;

            // If a class has no records, the accuracy of the other class stands in for it, so the
            // gap between the two is 0.
            double accUpDec = allUpDec > 0 ? (double) posUpDec / allUpDec : (double) posDownDec / allDownDec;
            double accDownDec = allDownDec > 0 ? (double) posDownDec / allDownDec : accUpDec;

            // Overall share of correct decisions; the early return in makeLeaveOneOut guarantees
            // at least two records, so the denominator is positive.
            double acc = (double) (posDownDec + posUpDec) / (allUpDec + allDownDec);
            // The score penalises uneven class accuracy. 6 of 8 up and 3 of 4 down right gives acc
            // 0.75, gap 0, score 0.75; 8 of 8 up and 1 of 4 down also gives acc 0.75 but gap 0.75,
            // score 0.1875.
            double fMeasure = acc * (1 - Math.abs(accUpDec - accDownDec));

            // The first valid combination is taken even with score 0. Later ones replace it only
            // when strictly better, so ties go to the earliest in loop order: lower mode, then
            // lower t, a and b.
            if (first) {
              optFMeasure = fMeasure;
              optThresholdMin = a;
              optThresholdMax = b;
              maxMode = MODE;
              optT = t;
              first = false;
            } else {
              if (fMeasure > optFMeasure) {
                optFMeasure = fMeasure;
                optThresholdMin = a;
                optThresholdMax = b;
                maxMode = MODE;
                optT = t;
              }
            }//else (if first) ==================

          }//foreach a,b in thresholdMin,thresholdMax ----------------------


    optThresholdMinWrap.setValue(optThresholdMin);
    optThresholdMaxWrap.setValue(optThresholdMax);
    optTWrap.setValue(optT);

    return maxMode;

  }


  /**
   * Steps run in a fixed order. decisionValues is rebuilt first so the per-class arrays are sized
   * and indexed for this dataset; then intervals are collected, the threshold is searched, and a
   * last pass turns each stored interval into a decision and tallies the results.
   */
  public void makeLeaveOneOut(ADataSet dataSet, ASettings settings) throws TeldaVoException {


    //-------------------
    decisionValues.build(dataSet);
    // compute output for some special cases ----------------------

    if (dataSet.getDataRecordCount() < 2) {
      // too few records, ignore
      coverage = 0;
      accuracy = 0;
      // Returning here leaves the per-class arrays as an earlier run left them, null on a first
      // call.
      return;
    }

    System.out.println("Generating decision values......");

    ArrayList<Double> resultMinWeightList = new ArrayList<Double>();
    ArrayList<Double> resultMaxWeightList = new ArrayList<Double>();
    ArrayList<String> orygDecisionList = new ArrayList<String>();


    //---- generate weights---------------------------------
    generateLeaveOneOutDecisionWeights(dataSet, settings, resultMinWeightList, resultMaxWeightList, orygDecisionList);
    //------------------------------------------------------


    System.out.println("Optimization...");

    //----- optimize ---------------------------------------
    DoubleWrap optThresholdMinWrap = new DoubleWrap();
    DoubleWrap optThresholdMaxWrap = new DoubleWrap();
    DoubleWrap optTWrap = new DoubleWrap();

    int maxMode = findOptimalThreshold(resultMinWeightList, resultMaxWeightList, orygDecisionList, optThresholdMinWrap, optThresholdMaxWrap, optTWrap);

    //------------------------------------------------------


    System.out.println("Testing...");

    // compute results --------------------------------------
    //---count different decision classes---set accuracyDecVal, coverageDecVal, accuracy, coverage
    int positiveRecords = 0;
    int allRecRecords = 0;
    int orygDecCountDecVal[];
    int accuracyDecCountDecVal[];
    int allDecValRecCountDecVal[];
    int precisionDecCountDecVal[];
    int positivePrecisionDecCountDecVal[];


    // All five tallies are indexed through decisionValues: records per true class, correct per
    // true class, decided per true class, decisions naming each class, and correct decisions
    // naming each class.
    orygDecCountDecVal = new int[decisionValues.getDecisionValueCount()];
    accuracyDecCountDecVal = new int[decisionValues.getDecisionValueCount()];
    allDecValRecCountDecVal = new int[decisionValues.getDecisionValueCount()];
    precisionDecCountDecVal = new int[decisionValues.getDecisionValueCount()];
    positivePrecisionDecCountDecVal = new int[decisionValues.getDecisionValueCount()];

    for (int i = 0; i < decisionValues.getDecisionValueCount(); i++) {
      orygDecCountDecVal[i] = 0;
      accuracyDecCountDecVal[i] = 0;
      allDecValRecCountDecVal[i] = 0;
      precisionDecCountDecVal[i] = 0;
      positivePrecisionDecCountDecVal[i] = 0;
    }

    // testing:  foreach record in dataset

    for (int i = 0; i < dataSet.getDataRecordCount(); i++) {

      // create training dataset without one record
      ADataSet trainDataSet = dataSet.buildDataSetWithoutOneRecord(i);

      // create new classifier
      String classifierFactoryClassName = settings.getClassFactoryName();
      AFactory cFactory = AFactory.createFactory(classifierFactoryClassName);
      AClassifier classifier = (AClassifier) cFactory.create();
      classifier.build(trainDataSet, settings);


      // build testing dataset
      ADataSet testDataSet = dataSet.buildDataSetWithOneRecord(i);


      // test classifier for testing dataset
      double locWeightMin = 0;
      double locWeightMax = 0;

      classifier.classifyToInterval(testDataSet, 0);

      // The decision for record i comes from its interval stored by the first pass, rescaled with
      // the chosen mode, a and b exactly as in findOptimalThreshold.
      if (maxMode == 1) {
        locWeightMin = optThresholdMinWrap.getValue() * resultMinWeightList.get(i);
        locWeightMax = 1 - (optThresholdMaxWrap.getValue() * (1 - resultMaxWeightList.get(i)));
      } else if (maxMode == 2) {
        locWeightMin = optThresholdMinWrap.getValue() * resultMinWeightList.get(i);
        locWeightMax = optThresholdMaxWrap.getValue() * resultMaxWeightList.get(i);
      } else if (maxMode == 3) {
        locWeightMin = 1 - (optThresholdMinWrap.getValue() * (1 - resultMinWeightList.get(i)));
        locWeightMax = 1 - (optThresholdMaxWrap.getValue() * (1 - resultMaxWeightList.get(i)));
      } else if (maxMode == 4) {
        locWeightMin = 1 - (optThresholdMinWrap.getValue() * (1 - resultMinWeightList.get(i)));
        locWeightMax = optThresholdMaxWrap.getValue() * resultMaxWeightList.get(i);
      } else {
        // Reached only when maxMode is 0, meaning no combination survived the search; it prints a
        // message and ends the JVM with status 0.
        System.out.println("Nieoczekiwany tryb! " + maxMode);
        System.exit(0);
      }

      // Same midpoint rule as the search: above t gives the up label, otherwise, a tie at t
      // included, the down label.
      double generatedWeight = (locWeightMin + locWeightMax) / 2;
      AValue generatedDecValue = null;

      if (generatedWeight > optTWrap.getValue()) {
        generatedDecValue = new BNominalValue(this.upDecValue);
      } else {
        generatedDecValue = new BNominalValue(this.downDecValue);
      }


      // get result value and original value
      ADataRecord testDataRecord = testDataSet.getDataRecord(0);
      int lastAttrIndex = testDataRecord.getAttributeCount() - 1;
      AValue originalDecValue = testDataRecord.getAttributeValue(lastAttrIndex);
      int origDecIndex = decisionValues.getIndexForDecVal(originalDecValue);

      orygDecCountDecVal[origDecIndex]++;


      // check result

      if (generatedDecValue != null) {
        allRecRecords++;
        allDecValRecCountDecVal[origDecIndex]++;

        int geneDecIndex = decisionValues.getIndexForDecVal(generatedDecValue);
        precisionDecCountDecVal[geneDecIndex]++;

        //-------------------------------------------
        if (generatedDecValue.equals(originalDecValue)) {
          positiveRecords++;
          accuracyDecCountDecVal[origDecIndex]++;
          positivePrecisionDecCountDecVal[geneDecIndex]++;
        }

      }
    }// foreach record in dataset ------------------


    // accuracyDecVal, coverageDecVal
    accuracyDecVal = new double[decisionValues.getDecisionValueCount()];
    precisionDecVal = new double[decisionValues.getDecisionValueCount()];
    coverageDecVal = new double[decisionValues.getDecisionValueCount()];

    for (int i = 0; i < decisionValues.getDecisionValueCount(); i++) {
      // Per-class accuracy is correct over decided records of that true class, the value
      // getSensitivity and getSpecificity return. A class with no decided records gets 0, and
      // coverage and precision below do the same in their zero-denominator cases.
      if (allDecValRecCountDecVal[i] > 0) {
        this.accuracyDecVal[i] = (double) accuracyDecCountDecVal[i] / allDecValRecCountDecVal[i];
      } else {
        this.accuracyDecVal[i] = 0;
      }
      if (orygDecCountDecVal[i] > 0) {
        this.coverageDecVal[i] = (double) allDecValRecCountDecVal[i] / orygDecCountDecVal[i];
      } else {
        this.coverageDecVal[i] = 0;
      }
      if (precisionDecCountDecVal[i] > 0) {
        // Example: if 10 records were predicted as a class and 7 of them truly belong to it, its
        // precision is 0.7; a class never predicted gets 0.
        this.precisionDecVal[i] = (double) positivePrecisionDecCountDecVal[i] / precisionDecCountDecVal[i];
      } else {
        this.precisionDecVal[i] = 0;
      }

    }// for i

    // accuracy, coverage
    if (dataSet.getDataRecordCount() > 0) {
      this.coverage = (double) allRecRecords / dataSet.getDataRecordCount();
    } else {
      this.coverage = 0;
    }
    if (allRecRecords > 0) {
      this.accuracy = (double) positiveRecords / allRecRecords;
    } else {
      this.accuracy = 0;
    }
  }

  public void makeCrossValidation(ADataSet dataSet, ASettings settings, int noFold) throws TeldaVoException {
    makeCrossValidation(dataSet, settings, noFold, true);
  }

  public void makeCrossValidation(ADataSet dataSet, ASettings settings, int noFold, boolean randomPartition) throws TeldaVoException {
  }

  /**
   * Prints global accuracy and coverage, then a line per class with accuracy, coverage and, if
   * computed, precision. The per-class lines are skipped until a run fills the arrays. The
   * PrintWriter version writes the same to pw.
   */
  public void printReport() {
    System.out.print("Global results: accuracy=" + accuracy);
    System.out.println("  coverage=" + coverage);
    if (accuracyDecVal != null && coverageDecVal != null) {
      for (int i = 0; i < accuracyDecVal.length; i++) {
        System.out.print("  Class:" + decisionValues.getDecisionValue(i).toString());
        System.out.print(" accuracy=" + accuracyDecVal[i]);
        System.out.print("  coverage=" + coverageDecVal[i]);
        if (precisionDecVal != null) {
          System.out.print("    precision=" + precisionDecVal[i]);
        }
        System.out.println();
      }
    }
  }

  public void printReport(PrintWriter pw) {
    pw.print("Global results:  accuracy=" + accuracy);
    pw.println("  coverage=" + coverage);
    if (accuracyDecVal != null && coverageDecVal != null) {
      for (int i = 0; i < accuracyDecVal.length; i++) {
        pw.print("  Class:" + decisionValues.getDecisionValue(i).toString());
        pw.print("  accuracy=" + accuracyDecVal[i]);
        pw.print("  coverage=" + coverageDecVal[i]);
        if (precisionDecVal != null) {
          pw.print("  precision=" + precisionDecVal[i]);
        }
        pw.println();
      }
    }
  }
}
