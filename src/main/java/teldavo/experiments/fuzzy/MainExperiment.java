/*
 * Runs a batch of AUC experiments described in a configuration file named by the first
 * command-line argument. main reads the results file name, the data set file name and one
 * experiment line per row, each made of space-separated name=value pairs. For each row it
 * validates the shared parameters, and makeLoop then reloads the data, repeats a train/test split
 * with missing values inserted into the test part, and dispatches on the Method code to one of
 * three runners. The mean and standard deviation of the AUC come back through DoubleWrap holders.
 * The results file is truncated and given a header first, then gets one semicolon-separated row
 * per experiment.
 */
package teldavo.experiments.fuzzy;

import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.classifiers.fuzzy.BFuzzyClassifierSettings;
import teldavo.classifiers.multi.BMultiClassifierSettings;
import teldavo.core.TeldaVoException;
import teldavo.core.data.DoubleWrap;
import teldavo.core.data.StringWrap;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BRocEvaluation;
import teldavo.util.butil.BBasicTools;
import teldavo.util.butil.BMissingService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class MainExperiment {
	
	//**********************************************************************
	//
	//    UTILITIES
	//
	//**********************************************************************

	public static void ERROR(String message) {
		// Always throws, so no statement after an ERROR call is ever reached; the return null in
		// getParamValue only satisfies the compiler.
		throw new IllegalArgumentException(message);
	}

	public static String getParamValue(ArrayList<String> parameters,
			String paramName) {

		// The name before the first '=' is compared case-insensitively and the first match wins,
		// so "k=5" satisfies a lookup for "K". The value is the next '='-separated token: "a=b=c"
		// yields "b", and a pair with nothing after '=' throws NoSuchElementException from the
		// tokenizer.
		for (int i = 0; i < parameters.size(); i++) {
			String paramPair = parameters.get(i);
			StringTokenizer st = new StringTokenizer(paramPair, "=");
			String locParamName = st.nextToken();
			if (true == locParamName.equalsIgnoreCase(paramName)) {

				String value = st.nextToken();
				return value;
			}

		}

		ERROR("Cannot find paramiter: " + paramName);
		return null;
	}

	//**********************************************************************
	//
	//    METHODS
	//
	//**********************************************************************

	// 1 ClassicKnn
	// 2 Multi
	// 3 Fuzzy
	
	//**********************************************************************
	//    1 ClassicKnn
	//    **********************************************************************
	public static double classicKnn_Method(BDataSet dataSetTrain,BDataSet dataSetTest, String primaryDecClassName, ArrayList<String> parameters) throws TeldaVoException  
	{
		String K=getParamValue(parameters,"K");
		int iK=Integer.parseInt(K);
		
		// Accepted K is 1 through 99. A non-integer K throws NumberFormatException.
		if ( (iK<1) || (iK>=100) ) {;ERROR("ERROR: Parametr K should by from 1 to 100). You entered:" + iK);}	
	
		BWekaClassifierSettings classifierSettings =new BWekaClassifierSettings(BWekaClassifierSettings.WEKA_KNN);
		classifierSettings.setNoNN(iK);		
		classifierSettings.setPrimaryDecClassName(primaryDecClassName);
		
		BRocEvaluation testResult=new BRocEvaluation();
		testResult.makeTrainAndTest(dataSetTrain,dataSetTest, classifierSettings);
		
		return testResult.getAUC();
	}
	
	//**********************************************************************
	//    2 Multi
	//    **********************************************************************
	public static double multiClassifier_Method(BDataSet dataSetTrain,BDataSet dataSetTest, String primaryDecClassName, ArrayList<String> parameters) throws TeldaVoException  
	{
		// This method reads no entries from parameters; the settings depend only on the primary
		// decision class.
		BMultiClassifierSettings classifierSettings =new BMultiClassifierSettings(1);
		classifierSettings.setPrimaryDecClassName(primaryDecClassName);

		BRocEvaluation testResult=new BRocEvaluation();
		testResult.makeTrainAndTest(dataSetTrain,dataSetTest,classifierSettings);
		
		return testResult.getAUC();
	}

	//**********************************************************************
	//    3 Fuzzy
	//    **********************************************************************
	public static double fuzzyMeasure_Method(BDataSet dataSetTrain,BDataSet dataSetTest, String primaryDecClassName, ArrayList<String> parameters) throws TeldaVoException  
	{
		
		String monteCarlo=getParamValue(parameters,"MonteCarlo");
		int mCarlo=Integer.parseInt(monteCarlo);
		// Accepted values are 1 through 999. A non-integer value throws NumberFormatException from
		// parseInt before this check.
		if ( (mCarlo<1) || (mCarlo>=1000) ) 
			{;ERROR("ERROR: Parameter MonteCarlo should by from 1 to 1000). You entered:" + mCarlo);}	
		
	
		String fMeasure=getParamValue(parameters,"FMeasure");
		int iMeasure=Integer.parseInt(fMeasure);
		// Accepted measure indexes are 1 through 6 inclusive.
		if ( (iMeasure<1) || (iMeasure>6) ) 
			{;ERROR("ERROR: Parameter FMeasure should by from 1 to 6. You entered:" + iMeasure);}	
		
		
		BFuzzyClassifierSettings classifierSettings=new BFuzzyClassifierSettings();
		classifierSettings.setPrimaryDecClassName(primaryDecClassName);
		classifierSettings.setNoMonteCarloIteration(mCarlo);
		classifierSettings.setFuzzyMeasureIndex(iMeasure);

		BRocEvaluation testResult=new BRocEvaluation();
		testResult.makeTrainAndTest(dataSetTrain,dataSetTest,classifierSettings);   
		
		return testResult.getAUC();
	}
	
	//**********************************************************************
	//
	//    LOOP
	//
	//**********************************************************************

	
	public static void makeLoop(String dataSetFileName, double dPartition, double dMissing, String selectedDecValue, int iRepeat, String typeMethod, ArrayList<String> parameters, DoubleWrap aucWrap, DoubleWrap stdDevWrap) throws IOException, InterruptedException, TeldaVoException  
	{
		BDataSet dataSet=new BDataSet();
		dataSet.loadDataSet(dataSetFileName);
		// The loaded set is replaced by this extracted set before any split, so every repetition
		// works on the reduced data.
		dataSet=dataSet.extractDataSetWithNumericalConditionAttributes();
		
		
		double sumAuc=0;
		
		double RESULTS[]=new double[iRepeat];
		
		
		for (int i=0;i<iRepeat;i++)
		{
			System.out.println("Progress: " + (i+1) + "/" + iRepeat);
			
			BDataSet dataSetTrain= new BDataSet();
			BDataSet dataSetTest= new BDataSet();
		
			dataSet.splitTable(dPartition,dataSetTrain,dataSetTest);
			//utworz brakujace wartosci
			BMissingService.insertRandomMissingValue(dataSetTest,dMissing);
			
			// ERROR throws for an unknown method code, so a result of 0 is never summed for a bad
			// code; the exception ends the whole loop.
			double result=0;
			
			if (true == typeMethod.equalsIgnoreCase("C"))
			{
				result=classicKnn_Method(dataSetTrain,dataSetTest,selectedDecValue,parameters);
			}
			else if (true == typeMethod.equalsIgnoreCase("M"))
			{
				result=multiClassifier_Method(dataSetTrain,dataSetTest,selectedDecValue,parameters);
			}
			else if (true == typeMethod.equalsIgnoreCase("F"))
			{
				result=fuzzyMeasure_Method(dataSetTrain,dataSetTest,selectedDecValue,parameters);
			}
			else
			{
				ERROR("ERROR: Unexpected code of method:" + typeMethod);
			}
			sumAuc=sumAuc + result;
				
			RESULTS[i]=result;
		}
		
		// wylicz srednia z AUC
		double mean=sumAuc/iRepeat;

		// wylicz odchylenie standardowe
		double diff=0;
		for (int i=0;i<iRepeat;i++)
		{
			diff=diff+(RESULTS[i]-mean)*(RESULTS[i]-mean);
		}
		// Sample variance with n-1 in the divisor; the divisor is clamped to 1, so a single
		// repetition gives a deviation of 0. Example: results 0.8 and 0.9 give mean 0.85, squared
		// deviations 0.0025 + 0.0025 = 0.005, divided by 1, and a square root of about 0.0707.
		diff=diff/(double)Math.max(iRepeat-1, 1);
		double stndDev=Math.sqrt(diff);
		
		
		
		aucWrap.setValue(mean);
		stdDevWrap.setValue(stndDev);
	}

	
	//**********************************************************************
	//
	//    MAIN
	//
	//**********************************************************************
	
	
	public static ArrayList<String> loadConfiguration(String fName,StringWrap resultsFileParamWrap,StringWrap dataSetNameParamWrap) throws IOException {
		
		
		
		File inFile= new File(fName);
		System.out.println("Czytam plik konfiguracyjny:<"+ fName +">"); ;
		
		
		// A missing file is reported with the file name before any reader is opened.
		if (false == inFile.exists()) 
		{
			throw new IOException("Cannot open file with configuration: <"+fName+">");
		}
		
		FileReader fr = new FileReader(inFile);
		BufferedReader br = new BufferedReader(fr);
		
		// The first line must hold the RESULTS=... pair and the second the DataSet=... pair; main
		// parses both later.
		String resultFileParam=BBasicTools.loadStringFromFile(br);
		resultsFileParamWrap.setString(resultFileParam);
		
		String dataSetNameParam=BBasicTools.loadStringFromFile(br);
		dataSetNameParamWrap.setString(dataSetNameParam);
		
		ArrayList<String> experiments=new ArrayList<String>();
		String line=BBasicTools.loadStringFromFile(br);
		// Experiment lines are read until a null or empty string, so any lines after the first
		// blank line are ignored.
		while ((line != null) && (line.length() > 0 )) 
		{
			experiments.add(line);
			line=BBasicTools.loadStringFromFile(br);
		}
		br.close();
		
		return experiments;
	}

	//DEFAULT PARAMETERS
	static String [] NAME_PARAM_LIST={"Partition","Missing","Decision","Repeat","Method","k","MonteCarlo","FMeasure"};
	/**
	 * Parallel to NAME_PARAM_LIST: entry i is the default shown in the description when parameter
	 * i is absent. Both arrays must keep the same length and order as the header written in main.
	 */
	static String   [] EMPTY_VAL_LIST={"0.5"      ,"0.1"     ,"novalue" ,"1"     ,"C"     ,"0",  "0",        "1"  };

	public static String generateExperymentDescription(ArrayList<String> parameters)
	{
			String description=new String();
			String separator=";";
			
			// Values are joined with ';' in NAME_PARAM_LIST order, with a default for any missing
			// name. For example, "Partition=0.7 Method=F" gives "0.7;0.1;novalue;1;F;0;0;1".
			// Defaults only fill the description; later lookups in main still throw for a missing
			// required name. The Decision value keeps its brackets here.
			for (int i=0;i<NAME_PARAM_LIST.length;i++)
			{
				String paramName=NAME_PARAM_LIST[i];
				
				String paramValue=null;
				try
				{
					paramValue=getParamValue(parameters,paramName);
				}
				catch (IllegalArgumentException e)
				{ 
					// getParamValue reports a missing name by throwing IllegalArgumentException
					// from ERROR, which is caught here to substitute the default.
					paramValue=EMPTY_VAL_LIST[i];
				} 
				
				description=description+paramValue; 
				if (i<NAME_PARAM_LIST.length-1)
					description=description+ separator;
			}
			return description;
	}
	
	
	//*********************************************************************************
	//
	//                                MAAAIN
	//
	//*********************************************************************************

	public static void main(String args[])
	{
		try
		{
			// With no argument the program prints the error and exits with status 0.
			if (args.length == 0)
			{
				System.out.println("ERROR: One parameter is expected with a name of configuration file!");
				System.exit(0);
			}
			
			// ************************ POBIERAMY NAZWE PLIKU Z EKSPERYMENTAMI *****************
			StringWrap resultsFileParamWrap=new StringWrap();
			StringWrap dataSetNameParamWrap=new StringWrap();
			
			ArrayList<String> experiments=loadConfiguration(args[0],resultsFileParamWrap,dataSetNameParamWrap);

			
			// ************************ POBIERAMY NAZWE PLIKU Z WYNIKAMI EKSPERYMENTU *****************
			ArrayList<String> oneParameterResultsList=new ArrayList<String>(); // pojedynczy parametr
			// The single configuration line is wrapped in a list so getParamValue can split
			// "RESULTS=name" and take the file name.
			oneParameterResultsList.add(resultsFileParamWrap.getString());
			String resultsFileName=getParamValue(oneParameterResultsList,"RESULTS");
			
			System.out.println("Zapis wynikow do pliku:"+ resultsFileName);
			
			// This call opens the file without append, truncating earlier results before the
			// header is written; each experiment afterwards appends one row.
			saveRowResultToFile(resultsFileName,"Partition;Missing;Decision;Repeat;Method;k;MonteCarlo;FMeasure;AUC;STDDEV"); 
			

			// ************************ POBIERAMY NAZWE PLIKU ZE ZBIOREM DANYCH *****************
			ArrayList<String> oneParameterDataSetList=new ArrayList<String>(); // pojedynczy parametr
			oneParameterDataSetList.add(dataSetNameParamWrap.getString());
			String dataSetFileName=getParamValue(oneParameterDataSetList,"DataSet");
			
			System.out.println("Nazwa pliku ze zbiorem danych:"+ dataSetFileName);
			
			// ******************** PRZETWARZAMY EKSPERYMENTY
			
					
			for (int i=0;i<experiments.size();i++)
			{
				String experimentDescription=experiments.get(i);
				
				ArrayList<String> parameters=new ArrayList<String>() ;
				// Pairs are separated by spaces, so a parameter value cannot itself contain a
				// space.
				StringTokenizer st = new StringTokenizer(experimentDescription," ");
				while (st.hasMoreTokens()) 
				{
					String pairParam=st.nextToken();
					parameters.add(pairParam);
				}
				
                //tworz podsumowanie parametrow

				String experymentDescription=generateExperymentDescription(parameters);
				System.out.println("Parametry:" + experymentDescription);
				
				String partitionParam=getParamValue(parameters,"Partition");
				double dPartition=Double.parseDouble(partitionParam);
				// Partition must lie strictly between 0 and 1; a value of 0 or 1 is rejected.
				if ((dPartition<=0.0) || (dPartition>=1.0)) {ERROR("ERROR: Partition parameter should by from (0,1). You entered:" + dPartition);}
			
				String sMissing=getParamValue(parameters,"Missing");
				double dMissing=Double.parseDouble(sMissing);
				// Missing may be 0 but must stay below 1.
				if ((dMissing<0.0) || (dMissing>=1.0)) {ERROR("ERROR: Missing parameter should by from [0,1). You entered:" + dMissing);}
			
								
				String selectedDecValue=getParamValue(parameters,"Decision");
				// The decision value must be wrapped in square brackets, which are stripped below:
				// "[normal]" becomes "normal", and "[]" becomes an empty class name.
				if (selectedDecValue.charAt(0) != '[') {ERROR("ERROR: Expected '[' at the begining of selected decision value. You entered:" + selectedDecValue);}
				if (selectedDecValue.charAt(selectedDecValue.length()-1) != ']') {ERROR("ERROR: Expected ']' at the end of selected decision value. You entered:" + selectedDecValue);}
				selectedDecValue=selectedDecValue.substring(1,selectedDecValue.length()-1);
				
				String repeat=getParamValue(parameters,"Repeat");
				int iRepeat=Integer.parseInt(repeat);
				// Repeat is accepted from 1 through 999; it also sizes the result array in
				// makeLoop.
				if ((iRepeat<1) || (iRepeat>=1000)) {ERROR("ERROR: Repeat parameter should by from [1,1000). You entered:" + iRepeat);}
			
				// The method code is checked only inside makeLoop, after the data set has been
				// loaded and the first split made.
				String typeMethod=getParamValue(parameters,"Method");

				
				
				DoubleWrap aucWrap=new DoubleWrap();
				DoubleWrap stdDevWrap=new DoubleWrap();
				
				makeLoop(dataSetFileName, dPartition, dMissing, selectedDecValue, iRepeat, typeMethod, parameters,aucWrap,stdDevWrap);
				
				// The row pairs the description with the mean and deviation rounded by dot3,
				// matching the AUC;STDDEV header columns.
				saveResultsToFile(resultsFileName,experymentDescription,aucWrap.getValue(),stdDevWrap.getValue());
			}
			
			
		} 
		catch (Exception e)
		{
			// Only the message is printed; any failure stops all remaining experiments, but rows
			// already appended stay in the results file.
			System.out.println(e.getMessage());
		}
		System.out.println("Done.");
		
	}
	
	public static void saveRowResultToFile(String resultsFileName,String info) throws IOException
	{
		PrintWriter pw = new PrintWriter(new FileOutputStream(resultsFileName));
		pw.println(info); 
		pw.close();

	}
	
	public static	void saveResultsToFile(String resultsFileName,String experymentDescription,double meanAuc, double stdDevAuc) throws IOException
	{
		// The true flag opens in append mode, so each call adds one row below the header and
		// earlier rows.
		PrintWriter pw = new PrintWriter(new FileOutputStream(resultsFileName, true));
		pw.println(experymentDescription+";"+ dot3(meanAuc)  +";"+ dot3(stdDevAuc)); 
		pw.close();
	}
	
	static double dot3(double x)
	{
		// Rounds to three decimals: 0.84567 becomes 845.67, then 846 after Math.round, then 0.846.
		x=x*1000;
		x=Math.round(x);
		x=x/1000;
		return x;
	}
	
	
}
