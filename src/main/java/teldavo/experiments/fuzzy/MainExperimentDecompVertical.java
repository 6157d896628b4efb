/*
 * Runs a batch of classifier experiments described by a configuration file and appends one summary
 * row per experiment to a results file. main reads the file through loadConfiguration. The first
 * two lines name the results file and the data set, and every later line holds space-separated
 * name=value pairs that getParamValue looks up. For each experiment line, makeLoop reloads the
 * data set and repeatedly splits it into train and test parts. It runs the classifier chosen by
 * Method through one of the three *_Method helpers and hands back the mean and sample standard
 * deviation of the AUC values through DoubleWrap holders. saveRowResultToFile truncates the
 * results file and writes a header before any experiment runs, and saveResultsToFile then appends
 * to it, so the header call must come first.
 */
package teldavo.experiments.fuzzy;

import teldavo.classifiers.subtabtrees.BClassicSubTabTreeClassifierSettings;
import teldavo.classifiers.subtabtrees.BFSubTabTreeClassifierSettings;
import teldavo.classifiers.subtabtrees.BMSubTabTreeClassifierSettings;
import teldavo.core.TeldaVoException;
import teldavo.core.data.DoubleWrap;
import teldavo.core.data.StringWrap;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BRocEvaluation;
import teldavo.util.butil.BBasicTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class MainExperimentDecompVertical {
	
	
	/**
	 * Every validation failure goes through here. generateExperymentDescription catches the
	 * IllegalArgumentException it throws to substitute defaults, and main's catch-all reports it.
	 */
	public static void ERROR(String message){
		throw new IllegalArgumentException(message);
	}
	
	// parameters are "name=value" pairs; the name is matched case-insensitively
	public static String getParamValue(ArrayList<String> parameters, String paramName){
		// Pairs are scanned in order and the first matching name wins, so a duplicated name keeps
		// its first value. The value is the text up to the next '=', e.g. "k=5" gives "5" for
		// paramName "K". A pair with nothing after '=' makes the second nextToken throw
		// NoSuchElementException instead of reaching ERROR.
		for(int i=0;i<parameters.size();i++){
			String paramPair = parameters.get(i);
			StringTokenizer st = new StringTokenizer(paramPair,"=");
			String locParamName = st.nextToken();
			if(locParamName.equalsIgnoreCase(paramName)==true){
				String value = st.nextToken();
				return value;
			}
		}
		// ERROR always throws, so the return below is never reached and a missing name surfaces as
		// IllegalArgumentException.
		ERROR("Brak parametru: "+ paramName);
		return null;
	}
	
	public static double classicKnn_Method(
		int noSubTables,
		double dPercent,
		BDataSet dataSetTrain, 
		BDataSet dataSetTest,
		String primaryDecClassName,
		ArrayList<String> parameters
	) throws TeldaVoException
	{
		// K comes from the experiment's own pairs, not from the arguments; the case-insensitive
		// lookup lets the "k=5" pairs in configuration lines match.
		String K = getParamValue(parameters,"K");
		int iK = Integer.parseInt(K);
		if(iK < 1 || iK >= 100){ERROR("ERROR: Parametr K should by from 1 to 100). You entered:"+iK);}
		
		
		// noSubTables and dPercent arrive unchanged from makeLoop; this settings object carries
		// them, K and the positive decision class into the evaluation.
		BClassicSubTabTreeClassifierSettings classifierSettings = new BClassicSubTabTreeClassifierSettings();
		classifierSettings.setPrimaryDecClassName(primaryDecClassName);
		classifierSettings.setNoClassifiers(noSubTables);
		classifierSettings.setKParam(iK);
		classifierSettings.setSubTablePercent(dPercent);
		
		BRocEvaluation testResult = new BRocEvaluation();
		// Training on dataSetTrain and scoring dataSetTest both happen inside this one call, and
		// getAUC is read only after it returns.
		testResult.makeTrainAndTest(dataSetTrain, dataSetTest, classifierSettings);
		
		return testResult.getAUC();
	}
	
	
	public static double multiClassifier_Method(
		int noSubTables,
		double dPercent,
		BDataSet dataSetTrain, 
		BDataSet dataSetTest,
		String primaryDecClassName,
		ArrayList<String> parameters
	) throws TeldaVoException
	{
		String K = getParamValue(parameters,"K");
		int iK = Integer.parseInt(K);
		if(iK < 1 || iK >= 100){ERROR("ERROR: Parametr K should by from 1 to 100). You entered:"+iK);}
	
		//multi
		BMSubTabTreeClassifierSettings classifierSettings = new BMSubTabTreeClassifierSettings();
		classifierSettings.setPrimaryDecClassName(primaryDecClassName);
		classifierSettings.setNoClassifiers(noSubTables);
		classifierSettings.setKParam(iK);
		classifierSettings.setSubTablePercent(dPercent);
		
		BRocEvaluation testResult = new BRocEvaluation();
		testResult.makeTrainAndTest(dataSetTrain, dataSetTest, classifierSettings);
		
		return testResult.getAUC();
	}
	
	public static double fuzzyMeasure_Method(
			int noSubTables,
			double dPercent,
			BDataSet dataSetTrain, 
			BDataSet dataSetTest,
			String primaryDecClassName,
			ArrayList<String> parameters
		) throws TeldaVoException
	{
		// This method reads FMeasure instead of K, an index limited to 1..6. The sub-table count
		// goes through setNoSubTables here rather than setNoClassifiers.
		String fMeasure = getParamValue(parameters,"FMeasure");
		int iMeasure = Integer.parseInt(fMeasure);
		if(iMeasure < 1 || iMeasure > 6){ERROR("ERROR: Parameter FMeasure should by from 1 to 6. You entered:"+iMeasure);}
		
		//fuzzy
		BFSubTabTreeClassifierSettings classifierSettings = new BFSubTabTreeClassifierSettings();
		classifierSettings.setPrimaryDecClassName(primaryDecClassName);
		classifierSettings.setNoSubTables(noSubTables);
		classifierSettings.setFuzzyMeasureIndex(iMeasure);
		classifierSettings.setSubTablePercent(dPercent);
		
		BRocEvaluation testResult = new BRocEvaluation();
		testResult.makeTrainAndTest(dataSetTrain, dataSetTest, classifierSettings);
		
		return testResult.getAUC();
	}
	
	
	static void makeLoop(
		String dataSetFileName,
		double dPartition, 
		int noSubTables,
		double dPercent,
		String selectedDecValue, 
		int iRepeat,
		String typeMethod,
		ArrayList<String> parameters,
		DoubleWrap aucWrap,
		DoubleWrap stdDevWrap
	)throws IOException,InterruptedException,TeldaVoException{
				
		// The data set is reloaded from disk on every call, so once per experiment line, and
		// replaced by the result of extractDataSetWithNumericalConditionAttributes before any
		// split.
		BDataSet dataSet = new BDataSet();
		dataSet.loadDataSet(dataSetFileName);
	
		dataSet = dataSet.extractDataSetWithNumericalConditionAttributes();
		

    	double sumAuc = 0;
    	// Per-repetition AUCs are kept so the deviation can be computed once the mean is known.
    	double RESULTS[] = new double[iRepeat];
    	
        for (int i=0;i<iRepeat;i++){
        	System.out.println("Experiment: "+(i+1)+"/"+iRepeat);
        	
        	BDataSet dataSetTrain = new BDataSet();
        	BDataSet dataSetTest = new BDataSet();
        	
        	// A fresh train/test pair is filled from dataSet on each repetition using the
        	// dPartition ratio.
        	dataSet.splitTable(dPartition, dataSetTrain, dataSetTest);
        	
        	double result = 0;
        
        	// Method is compared case-insensitively, so "c" and "C" both pick this branch. An
        	// unknown code throws before anything is added to sumAuc.
        	if(typeMethod.equalsIgnoreCase("C")==true){
        		
        		result = classicKnn_Method(noSubTables, 
        				dPercent, 
        				dataSetTrain, 
        				dataSetTest,
        				selectedDecValue,
        				parameters);
        		
        	}else if(typeMethod.equalsIgnoreCase("M")==true){
        		result = multiClassifier_Method(noSubTables, 
        				dPercent, 
        				dataSetTrain, 
        				dataSetTest,
        				selectedDecValue,
        				parameters);
        	}
        	else if(typeMethod.equalsIgnoreCase("F")==true){
        		result = fuzzyMeasure_Method(noSubTables, 
        				dPercent, 
        				dataSetTrain, 
        				dataSetTest,
        				selectedDecValue,
        				parameters
        				);
        	}
        	else{
        		ERROR("ERROR: Unexpected code of method:"+typeMethod);
        	}
        	
        	
        	sumAuc = sumAuc + result;
        	RESULTS[i] = result;
        }
        
        // main only passes iRepeat of at least 1, so this division is defined.
        double mean = sumAuc/iRepeat;
        
        // sample standard deviation of the AUC values
        double diff = 0;
        for(int i=0;i<iRepeat;i++){
        	diff = diff + (RESULTS[i] - mean)*(RESULTS[i] - mean);
        }
        // Dividing by n-1 gives the sample deviation. The max keeps the divisor at 1 when iRepeat
        // is 1, where the single value equals the mean and the deviation is 0. Example: AUCs 0.8,
        // 0.9 and 1.0 give mean 0.9, squared sum 0.02, then 0.02/2 = 0.01 and deviation 0.1.
        diff = diff / ((double)Math.max(iRepeat-1, 1));
        double stndDev = Math.sqrt(diff);
        

        
        // Results go back through the caller's DoubleWrap objects because the method returns void.
        aucWrap.setValue(mean);
        stdDevWrap.setValue(stndDev);
	}
	

	
	public static ArrayList<String> loadConfiguration(String fName,StringWrap resultsFileParamWrap,StringWrap dataSetNameParamWrap)throws IOException{
		
		// Existence is checked first so that a missing file gets this message rather than
		// FileReader's own exception.
		File inFile = new File(fName);
        System.out.println("Czytam plik konfiguracyjny:<"+fName+">");
        if(!inFile.exists()){
        	throw new IOException("Cannot open file with configuration: <"+fName+">");
        }
        FileReader fr = new FileReader(inFile);
        BufferedReader br = new BufferedReader( fr );
        
		// The first two lines are fixed: the results-file pair, then the data-set pair. Each is
		// kept whole for main to parse with getParamValue.
		String resultFileParam = BBasicTools.loadStringFromFile(br);
		resultsFileParamWrap.setString(resultFileParam);
		
		String dataSetNameParam = BBasicTools.loadStringFromFile(br);
		dataSetNameParamWrap.setString(dataSetNameParam);
		
		ArrayList<String> experiments = new ArrayList<String>();
		
		// one experiment per line, until end of file or an empty line
		String line = BBasicTools.loadStringFromFile(br);
		// Reading stops at the first null or empty line, so anything after a blank line is
		// ignored.
		while(line != null && line.length() > 0){
			experiments.add(line);
			line = BBasicTools.loadStringFromFile(br);
		}
		
		br.close();
		
		return experiments;
	}
	
	
	/**
	 * These are parallel arrays: each name's default sits at the same index. Their order matches
	 * the first seven header columns written in main, so all three must change together.
	 */
	static String[] NAME_PARAM_LIST = {"Partition", "Percent", "Decision", "Repeat", "Method","k", "FMeasure"};
	static String[] EMPTY_VAL_LIST = {"0.5", "0.1","novalue","1","C","0","1"};
	
	/**
	 * Builds the semicolon-joined key columns of a result row, using the default for any parameter
	 * missing from the line. Example: Partition=0.5 Percent=0.2 Decision=[1] Repeat=10 Method=C
	 * k=5 yields "0.5;0.2;[1];10;C;5;1", where the last 1 is the FMeasure default.
	 */
	public static String generateExperymentDescription(ArrayList<String> parameters){
		
		String description = new String();
		
		for(int i = 0; i < NAME_PARAM_LIST.length;i++){
			String paramName = NAME_PARAM_LIST[i];
			
			String paramValue = null;
			try{
				paramValue = getParamValue(parameters,paramName);
			}catch(IllegalArgumentException e){
				paramValue = EMPTY_VAL_LIST[i];
			}
			
			description = description + paramValue;
			
			// No separator follows the last value; saveResultsToFile adds the one before the AUC
			// column.
			if(i < NAME_PARAM_LIST.length-1){
				description = description + ";";
			}
			
		}
		
		return description;
	}
	

	public static void main(String[] args) {
		
		try{
			
			// Without an argument the program prints a message and exits with status 0.
			if(args.length == 0){
				System.out.println("ERROR: One parameter is expected with a name of configuration file!");
				System.exit(0);
			}
			
			
			StringWrap resultsFileParamWrap = new StringWrap();
			StringWrap dataSetNameParamWrap = new StringWrap();
			ArrayList<String> experiments = loadConfiguration(args[0],resultsFileParamWrap,dataSetNameParamWrap);
			

			// The single results line is wrapped in a list so getParamValue can parse it. It must
			// use the name RESULTS, e.g. "RESULTS=out.txt".
			ArrayList<String> oneParameterResultsList = new ArrayList<String>();
			oneParameterResultsList.add(resultsFileParamWrap.getString());
			String resultsFileName = getParamValue(oneParameterResultsList,"RESULTS");
			System.out.println("Zapis wynikow do pliku:"+resultsFileName);
			// The file is opened without append, so any earlier contents are discarded before the
			// first experiment runs.
			saveRowResultToFile(resultsFileName,"Partition;Percent;Decision;Repeat;Method;k;FMeasure;AUC;STDDEV");
			
			
			ArrayList<String> oneParameterDataSetList = new ArrayList<String>();
			oneParameterDataSetList.add(dataSetNameParamWrap.getString());
			String dataSetFileName = getParamValue(oneParameterDataSetList,"DataSet");
			System.out.println("Nazwa pliku ze zbiorem danych:"+dataSetFileName);
			
			for(int i=0;i<experiments.size();i++){
				
				String experimentDescription = experiments.get(i);
				
				ArrayList<String> parameters = new ArrayList<String>();
				// Tokens are split on spaces. The description is built and printed before
				// validation, so it still appears when a value below fails.
				StringTokenizer st = new StringTokenizer(experimentDescription," ");
				while(st.hasMoreTokens()){
					String pairParam = st.nextToken();
					parameters.add(pairParam);
				}
				
				String experymentDescription = generateExperymentDescription(parameters);
				
				
				System.out.println("Parametry:"+experymentDescription);
				
				
				String partitionParam = getParamValue(parameters,"Partition");
				double dPartition = Double.parseDouble( partitionParam );
				// Partition and Percent must both lie strictly between 0 and 1.
				if(dPartition <= 0.0 || dPartition >= 1.0) {ERROR("ERROR: Partition parameter should by from (0,1). You entered:"+dPartition);}
				
				
				String sPercent = getParamValue(parameters,"Percent");
				double dPercent = Double.parseDouble( sPercent );
				if(dPercent <= 0.0 || dPercent >= 1.0) {ERROR("ERROR: Percent parameter should by from [0,1). You entered:"+dPercent);}
				
				
				// decision value is given in brackets, e.g. [1]
				String selectedDecValue = getParamValue(parameters,"Decision");
				// The brackets are required and stripped, e.g. "[1]" becomes "1", which is passed
				// on as the primary decision class name.
				if(selectedDecValue.charAt(0) != '['){ERROR("ERROR: Expected '[' at the begining of selected decision value. You entered:"+selectedDecValue);}
				if(selectedDecValue.charAt(selectedDecValue.length()-1) != ']'){ERROR("ERROR: Expected ']' at the end of selected decision value. You entered:"+selectedDecValue);}
				selectedDecValue = selectedDecValue.substring(1,selectedDecValue.length()-1);
				
				
				String repeat = getParamValue(parameters,"Repeat");
				int iRepeat = Integer.parseInt( repeat );
				if(iRepeat < 1 || iRepeat >= 1000){ERROR("ERROR: Repeat parameter should by from [1,1000). You entered:"+iRepeat);}
				
				String typeMethod = getParamValue(parameters,"Method");
				
				
				// The sub-table count is fixed at 10 for every experiment and is not read from the
				// configuration.
				int noSubTables = 10;
				
				DoubleWrap aucWrap = new DoubleWrap();
				DoubleWrap stdDevWrap = new DoubleWrap();
				
				makeLoop(
						dataSetFileName,
						dPartition,
						noSubTables,
						dPercent,
						selectedDecValue,
						iRepeat,
						typeMethod,
						parameters,
						aucWrap,
						stdDevWrap
				);
				
				// Each row is appended as soon as its experiment finishes, so rows of completed
				// experiments stay in the file if a later one fails.
				saveResultsToFile(
						resultsFileName,
					experymentDescription,
				aucWrap.getValue(), 
				stdDevWrap.getValue()
				);		
			}
			
			
		}catch(Exception e){
			// Any exception ends the whole run and skips the remaining experiment lines; only its
			// message is printed.
			System.out.println(e.getMessage());
		}
		
		
		System.out.println("Done.");
	}
	
	
    public static void saveRowResultToFile(
    		String resultsFileName, 
    		String info) throws IOException{
    	PrintWriter pw = new PrintWriter( new FileOutputStream( resultsFileName ));
    	pw.println(info);
    	pw.close();	
    }
    
	    
    public static void saveResultsToFile(
    		String resultsFileName, 
    		String experymentDescription,
    		double meanAuc, 
    		double stdDevAuc) throws IOException{
    	
    	// The true flag opens the file in append mode, adding one row after the header and earlier
    	// rows.
    	PrintWriter pw = new PrintWriter( new FileOutputStream( resultsFileName, true ));
    	pw.println(experymentDescription+";"+dot3(meanAuc)+";"+dot3(stdDevAuc));
    	pw.close();

    }	
    
    // rounds to three decimal places
    static double dot3(double x){
    	// Scales up, rounds to the nearest whole number, then scales back, e.g. 0.87654 becomes
    	// 876.54, then 877, then 0.877.
    	x = x*1000;
    	x = Math.round(x);
    	x = x/1000;
    	return x;
    }

}
