/*
 * Evaluates a binary classifier by leave-one-out over a data set, tuning a weight scale and a
 * cut-off before scoring. makeLeaveOneOut first trains one classifier per held-out record to
 * collect its weight, then grid-searches the scale t and cut-off tt that maximize overall accuracy
 * damped by the gap between the two class accuracies. A second leave-one-out pass retrains each
 * classifier and labels the held-out record upDecValue when weight times t exceeds tt, and
 * downDecValue otherwise. That pass fills the global and per-class accuracy, coverage and
 * precision fields when the data set has at least two records. The getters and printReport only
 * read those fields, so they reflect the last makeLeaveOneOut call.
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

public class BBinBalansEvoluation extends BReport implements AEvaluation {

	/**
	 * Share of records that received a predicted decision; set by makeLeaveOneOut and zeroed when
	 * the data set has fewer than two records.
	 */
	protected double coverage = 0;
	/**
	 * Share of predicted records whose prediction matched the original decision.
	 */
	protected double accuracy = 0;
	
	/**
	 * Maps decision values to array indexes; it is rebuilt from the data set at the start of each
	 * makeLeaveOneOut, so the per-class arrays match its value count.
	 */
	protected BDecisionValues decisionValues;
	
	/**
	 * Per-class arrays indexed through decisionValues; they stay null until a makeLeaveOneOut run
	 * with at least two records, so the per-class getters must follow such a run.
	 */
	protected double[] accuracyDecVal = null;
	protected double[] precisionDecVal = null;
	protected double[] coverageDecVal = null;
	
	/**
	 * The positive class, compared by text with each record's decision during the threshold
	 * search; any other decision is counted on the down side.
	 */
	String upDecValue;
	String downDecValue;
	
	public BBinBalansEvoluation(BDecisionValues decisionValues, String upDecValue, String downDecValue) {
		this.decisionValues = decisionValues;
		this.upDecValue = upDecValue;
		this.downDecValue = downDecValue;
	}
	
	@Override
	public double getAccuracy() {
		return accuracy;
	}

	@Override
	public double getAccuracy(AValue decValue) {
		int decValIndex = this.decisionValues.getIndexForDecVal(decValue);
		return accuracyDecVal[decValIndex];
	}

	@Override
	public double getAccuracy(String decValue) {
		int decValIndex = this.decisionValues.getIndexForDecValText(decValue);
		return accuracyDecVal[decValIndex];
	}
	

	/**
	 * Uses the up class's per-class accuracy: correct up predictions over all records whose
	 * original decision is up, since every record gets a prediction in the test pass.
	 */
	public double getSensitivity() {
		int decValIndex = this.decisionValues.getIndexForDecValText(upDecValue);
		return accuracyDecVal[decValIndex];
	}
	

	/**
	 * The same ratio for the down class: correct down predictions over all records originally
	 * labelled down.
	 */
	public double getSpecificity() {
		int decValIndex = this.decisionValues.getIndexForDecValText(downDecValue);
		return accuracyDecVal[decValIndex];
	}
	

	@Override
	public double getCoverage() {
		return coverage;
	}

	@Override
	public double getCoverage(AValue decValue) {
		int decValIndex = this.decisionValues.getIndexForDecVal(decValue);
		return coverageDecVal[decValIndex];
	}

	@Override
	public double getCoverage(String decValue) {
		int decValIndex = this.decisionValues.getIndexForDecValText(decValue);
		return coverageDecVal[decValIndex];
	}

	/**
	 * Correct predictions of this class divided by all predictions of this class, as counted in
	 * the test pass.
	 */
	public double getPrecision(AValue decValue) {
		int decValIndex = this.decisionValues.getIndexForDecVal(decValue);
		return precisionDecVal[decValIndex];
	}

	public double getPrecision(String decValue) {
		int decValIndex = this.decisionValues.getIndexForDecValText(decValue);
		return precisionDecVal[decValIndex];
	}
	
	
	@Override
	public void makeTrainAndTest(ADataSet trainingDataSet,
			ADataSet testingDataSet, ASettings settings) throws TeldaVoException {
		this.makeTrainAndTest(trainingDataSet, testingDataSet, settings, true);
	}

	// Not implemented: does nothing.
	public void makeTrainAndTest(ADataSet trainingDataSet,
			ADataSet testingDataSet, ASettings settings, boolean resultsNormalization) throws TeldaVoException {
	}
	
	
	/**
	 * For record i it trains a fresh classifier, built by the factory named in settings, on every
	 * other record. It then stores the held-out record's weight and its original decision text at
	 * the same position in the two lists.
	 */
	private void generateLeaveOneOutDecisionWeights(ADataSet dataSet, ASettings settings, ArrayList<Double> resultWeightList, ArrayList<String> orygDecisionList) throws TeldaVoException {

		for (int i = 0; i < dataSet.getDataRecordCount(); i++){
			
			// classifier trenowanie		
			ADataSet trainDataSet = dataSet.buildDataSetWithoutOneRecord(i);
			
			String classifierFactoryClassName = settings.getClassFactoryName();
			AFactory cFactory = AFactory.createFactory(classifierFactoryClassName);
			
			AClassifier classifier = (AClassifier) cFactory.create();
			
			classifier.build(trainDataSet, settings);

			// wygenerowanie decyzji
			ADataSet testDataSet = dataSet.buildDataSetWithOneRecord(i);
			ADataRecord testDataRecord = testDataSet.getDataRecord(0);
			
			// The decision is taken to be the last attribute of the record.
			int lastAttrIndex = testDataSet.getAttributeCount()-1;
			AValue originalDecValue = testDataRecord.getAttributeValue(lastAttrIndex);
			orygDecisionList.add(originalDecValue.toString());
			
			double genWeight = classifier.classifyDForSelectedDecVal(testDataSet, 0);
			resultWeightList.add(genWeight);			
		}
	}
	
	
	/**
	 * Returns the best scale t and writes the matching cut-off tt into ttWrap. A record counts as
	 * correct when its decision equals upDecValue and t*weight > tt, or when it has any other
	 * decision and t*weight <= tt. Only a strictly higher score replaces the best, so ties keep
	 * the earliest pair in loop order.
	 */
	private double findOptimalThreshold(ArrayList<Double> resultWeightList, ArrayList<String> orygDecisionList, DoubleWrap ttWrap) {
		double locWeight = 0.0;
		int allDownDec = 0;
		int allUpDec = 0;
	
		double optFMeasure = 0.0;
		double optThreshold = 0.0;
		double optTT = 0.0;
		boolean first = true;

		// Both loops add 0.01 to a double, so later grid values are close to, not exactly,
		// multiples of 0.01.
		for (double tt = 0.01; tt < 1.0; tt+=0.01) {
			
			for (double t = 0.01; t < 1.0; t+=0.01){

				// testowanie
				// pobranie wygenerowanej wartosci decyzyjnej oraz orygialnej wartosci decyzyjnej
				int posUpDec = 0, posDownDec = 0;
				allUpDec = 0;
				allDownDec = 0;
				
				for (int i = 0; i < resultWeightList.size(); i++) {
				
					locWeight = t * resultWeightList.get(i);
					String orygDec = orygDecisionList.get(i);
					
					if (orygDec.equals(this.upDecValue)) {
						allUpDec++;
						if (locWeight > tt)
							posUpDec++;
					}
					else {
						allDownDec++;
						if (locWeight <= tt)
							posDownDec++;
					}
				}
				
				// If a class has no records, the accuracy of the other class stands in for it, so
				// the gap between the two is 0.
				double accUpDec = allUpDec > 0 ? (double)posUpDec / allUpDec : (double)posDownDec / allDownDec;
				double accDownDec = allDownDec > 0 ? (double)posDownDec / allDownDec : accUpDec;
				double acc = (double) (posDownDec+posUpDec) / (allUpDec+allDownDec);
				// Example: 4 up and 6 down records. With 3 up and 6 down correct, acc 0.9 and gap
				// 0.25 give 0.675. With 4 up and 5 down correct, acc 0.9 and gap about 0.167 give
				// 0.75, so the balanced pair wins.
				double fMeasure = acc * (1 - Math.abs(accUpDec-accDownDec));	
				
				if (first) {
					// inicjalizacja
					optFMeasure = fMeasure;
					optThreshold = t;
					optTT = tt;
					first = false;
				}
				else {
					// zapamietywanie najlepszych wynikow
					if (fMeasure > optFMeasure) {
						optFMeasure = fMeasure;
						optThreshold = t;
						optTT = tt;
					}
				}
			}
		}
		
		ttWrap.setValue(optTT);
		
		return optThreshold;
	}
	

	@Override
	public void makeLeaveOneOut(ADataSet dataSet, ASettings settings) throws TeldaVoException {
	
		// decision values selection
		decisionValues.build(dataSet);
	
		// With one record the training set would be empty. Global results are zeroed here, and the
		// per-class arrays keep whatever an earlier run left in them.
		if (dataSet.getDataRecordCount() < 2) {
		
			this.coverage = 0;
			this.accuracy = 0;

			return;
		}
					
		System.out.println("Generating decision values...");
		
		// generowanie wszystkich decyzji
		ArrayList <Double> resultWeightList = new ArrayList<Double>();
		ArrayList <String> orygDecisionList = new ArrayList<String>();
		// The lists are filled in record order and stay parallel, which findOptimalThreshold
		// relies on when it pairs them by index.
		generateLeaveOneOutDecisionWeights(dataSet, settings, resultWeightList, orygDecisionList);

		System.out.println("Optimization...");
		
		// szukanie optymalnego parametru oraz treshold
		DoubleWrap ttWrap = new DoubleWrap();
		double optThreshold = findOptimalThreshold(resultWeightList, orygDecisionList, ttWrap);
		
		System.out.println("Testing...");
		
		// faza testowa
		// detail evaluation
	
		int[] positiveRecordCountDecVal 			= new int[decisionValues.getDecisionValueCount()];
		int[] allRecognizedRecordCountDecVal		= new int[decisionValues.getDecisionValueCount()];
		int[] allRecordCountDecVal	 				= new int[decisionValues.getDecisionValueCount()];
		int[] allPrecisionRecordCountDecVal 		= new int[decisionValues.getDecisionValueCount()];
		int[] positivePrecisionRecordCountDecVal 	= new int[decisionValues.getDecisionValueCount()];
		
		int allDecisionValCount = decisionValues.getDecisionValueCount();
		for (int i = 0; i < allDecisionValCount; i++) {
			positiveRecordCountDecVal[i] 			= 0;
			allRecognizedRecordCountDecVal[i] 		= 0;
			allRecordCountDecVal[i]					= 0;
			allPrecisionRecordCountDecVal[i] 		= 0;
			positivePrecisionRecordCountDecVal[i] 	= 0;
		}
		
		// global evaluation
		int positiveRecordsCount = 0;  	// recognized and correct
		int allRecRecordsCount = 0;  	// record count with recognized decision value
		
		// Second leave-one-out pass: classifiers are rebuilt from scratch with the same settings,
		// so the weights are produced again rather than read from the lists above.
		for (int i = 0; i < dataSet.getDataRecordCount(); i++){
			
			// classifier trenowanie		
			ADataSet trainDataSet = dataSet.buildDataSetWithoutOneRecord(i);
			
			String classifierFactoryClassName = settings.getClassFactoryName();
			AFactory cFactory = AFactory.createFactory(classifierFactoryClassName);
			
			AClassifier classifier = (AClassifier) cFactory.create();
			
			classifier.build(trainDataSet, settings);

			// klasyfikacja
			ADataSet testDataSet = dataSet.buildDataSetWithOneRecord(i);
			
			double generatedWeight = classifier.classifyDForSelectedDecVal(testDataSet, 0);
			AValue generatedDecValue = null;
			// Example: a weight of 0.8 with t 0.5 gives 0.4. With tt 0.3 that predicts upDecValue;
			// with tt 0.4 it predicts downDecValue, because equality falls to the down side, as in
			// the search.
			generatedWeight *= optThreshold;
			
			if (generatedWeight > ttWrap.getValue())
				generatedDecValue = new BNominalValue(upDecValue);
			else 
				generatedDecValue = new BNominalValue(downDecValue);
			

			// rezultat 
			ADataRecord testDataRecord = testDataSet.getDataRecord(0);
			
			// wyciagniecie orginalnej wartosc decyzyjnej 
			int lastAttrIndex = testDataRecord.getAttributeCount()-1;
			AValue originalDecValue = testDataRecord.getAttributeValue(lastAttrIndex);
			
			// Coverage and accuracy counts use the original class index, while precision counts
			// use the predicted class index.
			int origDecIndex = decisionValues.getIndexForDecVal(originalDecValue);
			allRecordCountDecVal[origDecIndex]++;
			
			// Both branches above assign a value, so each record enters this block and is counted
			// as recognized.
			if  (generatedDecValue != null) {
			
				allRecRecordsCount++;
				allRecognizedRecordCountDecVal[origDecIndex]++;
				
				int geneDecIndex = decisionValues.getIndexForDecVal(generatedDecValue);
				allPrecisionRecordCountDecVal[geneDecIndex]++;
				
				// The prediction is a BNominalValue built from text, so a match depends on AValue
				// equality between it and the record's own value.
				if(generatedDecValue.equals(originalDecValue)) {
					positiveRecordsCount++;
					positiveRecordCountDecVal[origDecIndex]++;
					positivePrecisionRecordCountDecVal[geneDecIndex]++;
				}
			}
		}
		
		// detail evaluation
		accuracyDecVal = new double[decisionValues.getDecisionValueCount()];
		precisionDecVal = new double[decisionValues.getDecisionValueCount()];
		coverageDecVal = new double[decisionValues.getDecisionValueCount()];
		
		for (int i = 0; i < decisionValues.getDecisionValueCount(); i++) {
			
			// Each per-class ratio falls back to 0 when its denominator is zero, for instance for
			// a decision value that was never predicted, which gives it a precision of 0.
			if (allRecognizedRecordCountDecVal[i] > 0)
				accuracyDecVal[i] = (double)positiveRecordCountDecVal[i] / allRecognizedRecordCountDecVal[i];
			else
				accuracyDecVal[i] = 0;
			
			if (allRecordCountDecVal[i] > 0)
				coverageDecVal[i] = (double)allRecognizedRecordCountDecVal[i] / allRecordCountDecVal[i];
			else
				coverageDecVal[i] = 0;

			if (allPrecisionRecordCountDecVal[i] > 0)
				precisionDecVal[i] = (double)positivePrecisionRecordCountDecVal[i] / allPrecisionRecordCountDecVal[i];
			else
				precisionDecVal[i] = 0;
		}
		
		// Example: 10 records all predicted give coverage 1.0, and 8 of them correct give accuracy
		// 0.8.
		if (dataSet.getDataRecordCount() > 0)
			coverage = (double)allRecRecordsCount / (double)dataSet.getDataRecordCount();
		else
			coverage = 0;
		
		if (allRecRecordsCount > 0)
			accuracy = (double)positiveRecordsCount / (double)allRecRecordsCount;
		else
			accuracy = 0;
	}

	@Override
	public void makeCrossValidation(ADataSet dataSet, ASettings settings,
			int noFold) throws TeldaVoException {
		this.makeCrossValidation(dataSet, settings, noFold, true);
	}

	// Not implemented: does nothing.
	public void makeCrossValidation(ADataSet dataSet, ASettings settings,
			int noFold, boolean randomPartition) throws TeldaVoException {
	}
	


	@Override
	public void printReport() {
		// Prints the global figures first, then one line per decision value in index order;
		// precision is printed only when its array exists.
		System.out.print("Global results: accuracy="+accuracy);    
		System.out.println("  coverage="+coverage);
	
		if (accuracyDecVal != null && coverageDecVal != null){			
			for (int i = 0; i < accuracyDecVal.length; i++) {
				System.out.print("  Class:"+decisionValues.getDecisionValue(i).toString());        
				System.out.print(" accuracy="+accuracyDecVal[i]);
				System.out.print("  coverage="+coverageDecVal[i]);
				if (precisionDecVal != null)
					System.out.print("    precision="+precisionDecVal[i]);
				System.out.println();
			}
		}
	}

	/**
	 * Same layout as printReport() but written to the given writer, which is neither flushed nor
	 * closed here.
	 */
	public void printReport(PrintWriter pw) {
		pw.print("Global results:  accuracy="+accuracy);    
		pw.println("  coverage="+coverage);
		if (accuracyDecVal != null && coverageDecVal != null){
			 for (int i = 0; i < accuracyDecVal.length; i++) {
				 pw.print("  Class:"+decisionValues.getDecisionValue(i).toString());      
				 pw.print("  accuracy="+accuracyDecVal[i]);
				 pw.print("  coverage="+coverageDecVal[i]);
				 if (precisionDecVal != null)
					 pw.print("  precision="+precisionDecVal[i]);
				 pw.println();
			 }
		}	 
	}	
	
}
