/*
 * Runs batches of cross-validation experiments listed in a configuration file and writes one
 * semicolon-separated summary row per experiment to a results file. main reads the results-file
 * line, the data-set line and the experiment lines through loadConfiguration, writes the header
 * row, then for each experiment checks NoFold, Decision and Repeat and calls makeLoop. makeLoop
 * loads the data set, runs the evaluation picked by the Method code Repeat times, and hands means
 * and sample standard deviations back through DoubleWrap out-parameters. saveResultsToFile then
 * appends the row, with each value rounded by dot3. An exception ends all remaining experiments,
 * because main catches it outside the loop.
 */
package teldavo.experiments.fuzzy;

import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.classifiers.multi.BMultiClassifierSettings;
import teldavo.classifiers.multiE.BMultiEClassifierSettings;
import teldavo.core.TeldaVoException;
import teldavo.core.data.DoubleWrap;
import teldavo.core.data.IntWrap;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BUBeltEvaluation;
import teldavo.util.butil.BBasicTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

import sysatia.StringWrap;

public class MainExperimentUBelt_DRYGASIA {
	/**
	 * Every validation failure goes through here and throws IllegalArgumentException, which
	 * unwinds to the catch in main. generateExperymentDescription catches this exact type to fall
	 * back to defaults, so changing the exception type would break that fallback.
	 */
	public static void ERROR(String message) {
		throw new IllegalArgumentException(message);
	}

	/**
	 * Each entry is a "name=value" pair, and the name is matched without regard to case, so the
	 * first matching entry wins. For example, "K=5" matches paramName "k" and returns "5". Only
	 * the token after the first '=' is returned, so "a=b=c" gives "b". A pair with nothing after
	 * '=' makes the second nextToken throw NoSuchElementException instead of going through ERROR.
	 */
	public static String getParamValue(ArrayList<String> parameters,
			String paramName) {
		for (int i = 0; i < parameters.size(); i++) {
			String paramPair = parameters.get(i);
			StringTokenizer st = new StringTokenizer(paramPair, "=");
			String locParamName = st.nextToken();
			if (locParamName.equalsIgnoreCase(paramName)) {
				String value = st.nextToken();
				return value;
			}
		}
		ERROR("Brak parametru: " + paramName);
		// This line is never reached, because ERROR always throws; it only satisfies the String
		// return type.
		return null;
	}

	public static void classicKnn_Method(int noFold, BDataSet dataSet,
			String primaryDecClassName, ArrayList<String> parameters,
			DoubleWrap eAUC_NORMAL_Wrap, DoubleWrap eAUC_MNOZNIK_Wrap,
			DoubleWrap aucOptWrap, DoubleWrap aucRealWrap,
			IntWrap noERocPointWrap) throws TeldaVoException, Exception {
		// The parameter lookup ignores case, so the "k" listed in NAME_PARAM_LIST and "K=" in a
		// configuration line refer to the same value.
		String K = getParamValue(parameters, "K");
		int iK = Integer.parseInt(K);
		// Only values 1 through 99 pass this check.
		if (iK < 1 || iK >= 100) {
			ERROR("ERROR: Parametr K should by from 1 to 100). You entered:"
					+ iK);
		}
		BWekaClassifierSettings classifierSettings = new BWekaClassifierSettings(
				BWekaClassifierSettings.WEKA_KNN);
		classifierSettings.setNoNN(iK);
		classifierSettings.setPrimaryDecClassName(primaryDecClassName);
		BUBeltEvaluation testResult = new BUBeltEvaluation();
		// Runs noFold-fold cross-validation with k-nearest-neighbour settings, using the given
		// decision value as the primary class.
		testResult.makeCrossValidation(dataSet, classifierSettings, noFold, true);
		// The results go into the caller's wrappers, which act as out-parameters; makeLoop
		// allocates a fresh set of wrappers for each repeat.
		eAUC_NORMAL_Wrap.setValue(testResult.getMeanEAUC_NORMAL());
		eAUC_MNOZNIK_Wrap.setValue(testResult.getMeanEAUC_MNOZNIK());
		aucOptWrap.setValue(testResult.getAUC_OPT());
		aucRealWrap.setValue(testResult.getAUC_REAL());
		noERocPointWrap.setValue(testResult.getNoEROCPoint());
	}

	public static void multiClassifier_Method(int noFold, BDataSet dataSet,
			String primaryDecClassName, ArrayList<String> parameters,
			DoubleWrap eAUC_NORMAL_Wrap, DoubleWrap eAUC_MNOZNIK_Wrap,
			DoubleWrap aucOptWrap, DoubleWrap aucRealWrap,
			IntWrap noERocPointWrap) throws TeldaVoException, Exception {
		String mode = getParamValue(parameters, "Mode");
		int iMode = Integer.parseInt(mode);
		// The Mode value 1, 2 or 3 goes directly to the BMultiClassifierSettings constructor.
		if (iMode < 1 || iMode > 3) {
			ERROR("ERROR: Parameter Mode should by from 1 to 3. You entered:"
					+ iMode);
		}
		BMultiClassifierSettings classifierSettings = new BMultiClassifierSettings(
				iMode);
		classifierSettings.setPrimaryDecClassName(primaryDecClassName);
		BUBeltEvaluation testResult = new BUBeltEvaluation();
		testResult.makeCrossValidation(dataSet, classifierSettings, noFold, true);
		eAUC_NORMAL_Wrap.setValue(testResult.getMeanEAUC_NORMAL());
		eAUC_MNOZNIK_Wrap.setValue(testResult.getMeanEAUC_MNOZNIK());
		aucOptWrap.setValue(testResult.getAUC_OPT());
		aucRealWrap.setValue(testResult.getAUC_REAL());
		noERocPointWrap.setValue(testResult.getNoEROCPoint());
	}

	public static void fuzzyMeasure_Method(int noFold, BDataSet dataSet,
			String primaryDecClassName, ArrayList<String> parameters,
			DoubleWrap eAUC_NORMAL_Wrap, DoubleWrap eAUC_MNOZNIK_Wrap,
			DoubleWrap aucOptWrap, DoubleWrap aucRealWrap,
			IntWrap noERocPointWrap) throws TeldaVoException, Exception {
		// The same "Mode" parameter used by multiClassifier_Method is read here and passed as the
		// second constructor argument of BMultiEClassifierSettings.
		String eMeasure = getParamValue(parameters, "Mode");
		int ieMeasure = Integer.parseInt(eMeasure);
		if (ieMeasure < 1 || ieMeasure > 3) {
			ERROR("ERROR: Parameter Mode should by from 1 to 3. You entered:"
					+ ieMeasure);
		}
		String eValue = getParamValue(parameters, "EValue");
		double deValue = Double.parseDouble(eValue);
		// EValue must lie strictly inside (0,1). For example, 0.6 is accepted, while 0 and 1.0 are
		// rejected.
		if (deValue <= 0 || deValue >= 1) {
			ERROR("ERROR: Parameter EValue should by from (0,1). You entered:"
					+ deValue);
		}

		BMultiEClassifierSettings classifierSettings = new BMultiEClassifierSettings(
				deValue, ieMeasure);
		classifierSettings.setPrimaryDecClassName(primaryDecClassName);
		BUBeltEvaluation testResult = new BUBeltEvaluation();
		testResult.makeCrossValidation(dataSet, classifierSettings,
				noFold, true);
		eAUC_NORMAL_Wrap.setValue(testResult.getMeanEAUC_NORMAL());
		eAUC_MNOZNIK_Wrap.setValue(testResult.getMeanEAUC_MNOZNIK());
		aucOptWrap.setValue(testResult.getAUC_OPT());
		aucRealWrap.setValue(testResult.getAUC_REAL());
		noERocPointWrap.setValue(testResult.getNoEROCPoint());
	}

	static void makeLoop(String dataSetFileName, String selectedDecValue,
			int noFold, int iRepeat, String typeMethod,
			ArrayList<String> parameters, DoubleWrap EAUC_NORMAL_Wrap,
			DoubleWrap stdDevEAUC_NORMAL_Wrap, DoubleWrap EAUC_MNOZNIK_Wrap,
			DoubleWrap stdDevEAUC_MNOZNIK_Wrap, DoubleWrap AUC_OPT_Wrap,
			DoubleWrap stdDevAUC_OPT_Wrap, DoubleWrap AUC_REAL_Wrap,
			DoubleWrap stdDevAUC_REAL_Wrap, DoubleWrap noERocPointWrap)
			throws IOException, InterruptedException, TeldaVoException,
			Exception {
		// The file is loaded once per experiment, and only numerical condition attributes are
		// kept. Every repeat below runs on this same reduced data set.
		BDataSet dataSet = new BDataSet();
		dataSet.loadDataSet(dataSetFileName);
		dataSet = dataSet.extractDataSetWithNumericalConditionAttributes();
		double sumEAucNormal = 0;
		double sumEAucMnoznik = 0;
		double sumAucOpt = 0;
		double sumAucReal = 0;
		int sumEROCPoint = 0;

		// Each repeat's values are kept so the second pass can compute deviations from the mean.
		// The ROC point count is only summed, because only its mean is reported.
		double RESULTS_EAUC_NORMAL[] = new double[iRepeat];
		double RESULTS_EAUC_MNOZNIK[] = new double[iRepeat];
		double RESULTS_AUC_OPT[] = new double[iRepeat];
		double RESULTS_AUC_REAL[] = new double[iRepeat];

		for (int i = 0; i < iRepeat; i++) {
			System.out.println("Experiment: " + (i + 1) + "/" + iRepeat);
			DoubleWrap locEAUC_NORMAL_Wrap = new DoubleWrap();
			DoubleWrap locEAUC_MNOZNIK_Wrap = new DoubleWrap();
			DoubleWrap locAUC_OPT_Wrap = new DoubleWrap();
			DoubleWrap locAUC_REAL_Wrap = new DoubleWrap();
			IntWrap locNoEAUCPointWrap = new IntWrap();

			// The method code ignores case. An unknown code throws on the first iteration, before
			// any result is recorded.
			if (typeMethod.equalsIgnoreCase("C")) {
				classicKnn_Method(noFold, dataSet, selectedDecValue,
						parameters, locEAUC_NORMAL_Wrap, locEAUC_MNOZNIK_Wrap,
						locAUC_OPT_Wrap, locAUC_REAL_Wrap, locNoEAUCPointWrap);
			} else if (typeMethod.equalsIgnoreCase("M")) {
				multiClassifier_Method(noFold, dataSet, selectedDecValue,
						parameters, locEAUC_NORMAL_Wrap, locEAUC_MNOZNIK_Wrap,
						locAUC_OPT_Wrap, locAUC_REAL_Wrap, locNoEAUCPointWrap);
			} else if (typeMethod.equalsIgnoreCase("F")) {
				fuzzyMeasure_Method(noFold, dataSet, selectedDecValue,
						parameters, locEAUC_NORMAL_Wrap, locEAUC_MNOZNIK_Wrap,
						locAUC_OPT_Wrap, locAUC_REAL_Wrap, locNoEAUCPointWrap);
			} else {
				ERROR("ERROR: Unexpected code of method:" + typeMethod);
			}

			sumEAucNormal += locEAUC_NORMAL_Wrap.getValue();
			RESULTS_EAUC_NORMAL[i] = locEAUC_NORMAL_Wrap.getValue();
			sumEAucMnoznik += locEAUC_MNOZNIK_Wrap.getValue();
			RESULTS_EAUC_MNOZNIK[i] = locEAUC_MNOZNIK_Wrap.getValue();
			sumAucOpt += locAUC_OPT_Wrap.getValue();
			sumAucReal += locAUC_REAL_Wrap.getValue();
			RESULTS_AUC_OPT[i] = locAUC_OPT_Wrap.getValue();
			RESULTS_AUC_REAL[i] = locAUC_REAL_Wrap.getValue();
			sumEROCPoint += locNoEAUCPointWrap.getValue();
		}

		double meanEAUC_NORMAL = sumEAucNormal / (double) iRepeat;
		double meanEAUC_MNOZNIK = sumEAucMnoznik / (double) iRepeat;
		double meanAUC_OPT = sumAucOpt / (double) iRepeat;
		double meanAUC_REAL = sumAucReal / (double) iRepeat;
		// The integer point total is divided as a double, so counts of 3 and 4 over two repeats
		// give 3.5. This is why the caller's noERocPointWrap is a DoubleWrap, while each run fills
		// an IntWrap.
		double meannoEROCPoints = sumEROCPoint / (double) iRepeat;

		double diffEAUC_NORMAL = 0;
		double diffEAUC_MNOZNIK = 0;
		double diffAUC_OPT = 0;
		double diffAUC_REAL = 0;

		// detect stndrd deviation
		for (int i = 0; i < iRepeat; i++) {
			diffEAUC_NORMAL += (RESULTS_EAUC_NORMAL[i] - meanEAUC_NORMAL)
					* (RESULTS_EAUC_NORMAL[i] - meanEAUC_NORMAL);
			diffEAUC_MNOZNIK += (RESULTS_EAUC_MNOZNIK[i] - meanEAUC_MNOZNIK)
					* (RESULTS_EAUC_MNOZNIK[i] - meanEAUC_MNOZNIK);
			diffAUC_OPT += (RESULTS_AUC_OPT[i] - meanAUC_OPT)
					* (RESULTS_AUC_OPT[i] - meanAUC_OPT);
			diffAUC_REAL += (RESULTS_AUC_REAL[i] - meanAUC_REAL)
					* (RESULTS_AUC_REAL[i] - meanAUC_REAL);
		}
		// Dividing by iRepeat - 1 gives the sample variance. Math.max keeps iRepeat = 1 from
		// dividing by zero; in that case the only squared deviation is 0, so the deviation is
		// reported as 0. Worked example: EAUC values of 0.80 and 0.90 give a mean of 0.85 and
		// squared deviations of 0.0025 each. Their sum, 0.005, divided by 1 gives a standard
		// deviation of about 0.0707.
		diffEAUC_NORMAL /= (double) Math.max(iRepeat - 1, 1);
		diffEAUC_MNOZNIK /= (double) Math.max(iRepeat - 1, 1);
		diffAUC_OPT /= (double) Math.max(iRepeat - 1, 1);
		diffAUC_REAL /= (double) Math.max(iRepeat - 1, 1);

		double stndDevEAUC_NORMAL = Math.sqrt(diffEAUC_NORMAL);
		double stndDevEAUC_MNOZNIK = Math.sqrt(diffEAUC_MNOZNIK);
		double stndDevAUC_OPT = Math.sqrt(diffAUC_OPT);
		double stndDevAUC_REAL = Math.sqrt(diffAUC_REAL);

		EAUC_NORMAL_Wrap.setValue(meanEAUC_NORMAL);
		stdDevEAUC_NORMAL_Wrap.setValue(stndDevEAUC_NORMAL);
		EAUC_MNOZNIK_Wrap.setValue(meanEAUC_MNOZNIK);
		stdDevEAUC_MNOZNIK_Wrap.setValue(stndDevEAUC_MNOZNIK);
		AUC_OPT_Wrap.setValue(meanAUC_OPT);
		AUC_REAL_Wrap.setValue(meanAUC_REAL);
		stdDevAUC_OPT_Wrap.setValue(stndDevAUC_OPT);
		stdDevAUC_REAL_Wrap.setValue(stndDevAUC_REAL);
		noERocPointWrap.setValue(meannoEROCPoints);
	}

	/**
	 * The first line must hold the results-file pair and the second the data-set pair, and both
	 * are returned through the StringWrap arguments. Each later line describes one experiment.
	 * Reading stops at the first null or empty string returned by BBasicTools.loadStringFromFile.
	 */
	public static ArrayList<String> loadConfiguration(String fName,
			StringWrap resultsFileParamWrap, StringWrap dataSetNameParamWrap)
			throws IOException {
		File inFile = new File(fName);
		System.out.println("Czytam plik konfiguracyjny:<" + fName + ">");
		// A missing file is reported as an IOException, which ends main through its catch before
		// any output file is created.
		if (!inFile.exists()) {
			throw new IOException("Cannot open file with configuration: <"
					+ fName + ">");
		}
		FileReader fr = new FileReader(inFile);
		BufferedReader br = new BufferedReader(fr);

		String resultFileParam = BBasicTools.loadStringFromFile(br);
		resultsFileParamWrap.setString(resultFileParam);
		String dataSetNameParam = BBasicTools.loadStringFromFile(br);
		dataSetNameParamWrap.setString(dataSetNameParam);

		ArrayList<String> experiments = new ArrayList<String>();
		String line = BBasicTools.loadStringFromFile(br);
		while (line != null && line.length() > 0) {
			experiments.add(line);
			line = BBasicTools.loadStringFromFile(br);
		}
		br.close();
		return experiments;
	}
	/**
	 * Names of decidive parameters, Orders and names are importan. Do not
	 * change it.
	 */
	static String[] NAME_PARAM_LIST = { "Decision", "NoFold", "Repeat",
			"Method", "k", "EValue", "Mode" };
	/**
	 * This array runs parallel to NAME_PARAM_LIST: entry i is printed when parameter i is absent.
	 * These defaults affect only the description columns of the results row. The method functions
	 * still call getParamValue directly, so a missing K, Mode or EValue still fails there.
	 */
	static String[] EMPTY_VAL_LIST = { "1", "10", "10", "C", "0", "0.6", "1" };

	/**
	 * Joins the seven values in NAME_PARAM_LIST order with ';', which matches the first seven
	 * header columns. For example, Decision=[yes] NoFold=5 Method=F EValue=0.7 gives
	 * "[yes];5;10;F;0;0.7;1". The Decision value keeps its brackets here, because main strips them
	 * only from its own copy.
	 */
	public static String generateExperymentDescription(
			ArrayList<String> parameters) {
		String description = new String();
		for (int i = 0; i < NAME_PARAM_LIST.length; i++) {
			String paramName = NAME_PARAM_LIST[i];
			String paramValue = null;
			try {
				paramValue = getParamValue(parameters, paramName);
			} catch (IllegalArgumentException e) {
				paramValue = EMPTY_VAL_LIST[i];
			}
			description += paramValue;
			if (i < NAME_PARAM_LIST.length - 1)
				description += ";";
		}
		return description;
	}

	public static void main(String args[]) {
		try {
			// Without a configuration file name, the program prints a message and exits with
			// status 0.
			if (args.length == 0) {
				System.out
						.println("ERROR: One parameter is expected with a name of configuration file!");
				System.exit(0);
			}
			StringWrap resultsFileParamWrap = new StringWrap();
			StringWrap dataSetNameParamWrap = new StringWrap();

			ArrayList<String> experiments = loadConfiguration(args[0],
					resultsFileParamWrap, dataSetNameParamWrap);
			/* read name of file with results */
			ArrayList<String> oneParameterResultsList = new ArrayList<String>();
			oneParameterResultsList.add(resultsFileParamWrap.getString());
			String resultsFileName = getParamValue(oneParameterResultsList,
					"RESULTS");
			System.out.println("Zapis wynikow do pliku:" + resultsFileName);
			// This call opens the file without append, so the header replaces any earlier
			// contents. Its 16 columns are the seven description fields plus the nine values
			// written by saveResultsToFile.
			saveRowResultToFile(
							resultsFileName,
							"Decision;NoFold;Repeat;Method;k;EValue;Mode;EAUC;ESTDDEV;MEAUC;MESTDDEV;AUC;ASTDDEV;RAUC;RASTDDEV;NoROCPoints");
			/* read name of file with data set */
			ArrayList<String> oneParameterDataSetList = new ArrayList<String>();
			oneParameterDataSetList.add(dataSetNameParamWrap.getString());
			String dataSetFileName = getParamValue(oneParameterDataSetList,
					"DataSet");
			System.out.println("Nazwa pliku ze zbiorem danych:"
					+ dataSetFileName);
			/* make all experiments from configuration file */
			for (int i = 0; i < experiments.size(); i++) {
				String experimentDescription = experiments.get(i);
				ArrayList<String> parameters = new ArrayList<String>();
				// Pairs are separated by spaces, so a parameter value cannot contain a space.
				StringTokenizer st = new StringTokenizer(experimentDescription,
						" ");
				while (st.hasMoreTokens()) {
					String pairParam = st.nextToken();
					parameters.add(pairParam);
				}
				String experymentDescription = generateExperymentDescription(parameters);
				System.out.println("Parametry:" + experymentDescription);

				String noFold = getParamValue(parameters, "NoFold");
				int iNoFold = Integer.parseInt(noFold);
				// Only NoFold values 2 through 10 pass this check.
				if (iNoFold < 2 || iNoFold > 10) {
					ERROR("ERROR: NoFold parameter should by from 3 to 10. You entered:"
							+ iNoFold);
				}
				String selectedDecValue = getParamValue(parameters, "Decision");
				// The Decision value must be enclosed in brackets, which are then removed. For
				// example, "[yes]" becomes "yes" before it is passed on as the primary class name.
				if (selectedDecValue.charAt(0) != '[') {
					ERROR("ERROR: Expected '[' at the begining of selected decision value. You entered:"
							+ selectedDecValue);
				}
				if (selectedDecValue.charAt(selectedDecValue.length() - 1) != ']') {
					ERROR("ERROR: Expected ']' at the end of selected decision value. You entered:"
							+ selectedDecValue);
				}
				selectedDecValue = selectedDecValue
						.substring(1, selectedDecValue.length() - 1);

				String repeat = getParamValue(parameters, "Repeat");
				int iRepeat = Integer.parseInt(repeat);
				// Only Repeat values 1 through 999 pass this check.
				if (iRepeat < 1 || iRepeat >= 1000) {
					ERROR("ERROR: Repeat parameter should by from [1,1000). You entered:"
							+ iRepeat);
				}
				// Method is not checked here; makeLoop rejects an unknown code.
				String typeMethod = getParamValue(parameters, "Method");
				// results from experiment
				DoubleWrap EAUC_NORMAL_Wrap = new DoubleWrap();
				DoubleWrap stdDevEAUC_NORMAL_Wrap = new DoubleWrap();
				DoubleWrap EAUC_MNOZNIK_Wrap = new DoubleWrap();
				DoubleWrap stdDevEAUC_MNOZNIK_Wrap = new DoubleWrap();
				DoubleWrap AUC_OPT_Wrap = new DoubleWrap();
				DoubleWrap stdDevAUC_OPT_Wrap = new DoubleWrap();
				DoubleWrap AUC_REAL_Wrap = new DoubleWrap();
				DoubleWrap stdDevAUC_REAL_Wrap = new DoubleWrap();
				DoubleWrap noERocPointWrap = new DoubleWrap();
				// make experiments...
				makeLoop(dataSetFileName, selectedDecValue, iNoFold, iRepeat,
						typeMethod, parameters, EAUC_NORMAL_Wrap,
						stdDevEAUC_NORMAL_Wrap, EAUC_MNOZNIK_Wrap,
						stdDevEAUC_MNOZNIK_Wrap, AUC_OPT_Wrap,
						stdDevAUC_OPT_Wrap, AUC_REAL_Wrap,
						stdDevAUC_REAL_Wrap, noERocPointWrap);
				// The row is appended only after all repeats succeed, so a failing experiment
				// leaves no partial row.
				saveResultsToFile(resultsFileName, experymentDescription,
						EAUC_NORMAL_Wrap.getValue(),
						stdDevEAUC_NORMAL_Wrap.getValue(),
						EAUC_MNOZNIK_Wrap.getValue(),
						stdDevEAUC_MNOZNIK_Wrap.getValue(),
						AUC_OPT_Wrap.getValue(), stdDevAUC_OPT_Wrap.getValue(),
						AUC_REAL_Wrap.getValue(),
						stdDevAUC_REAL_Wrap.getValue(),
						noERocPointWrap.getValue());
			}// for i
		} catch (Exception e) {
			// Only the message is printed, and the remaining experiments are skipped. Rows already
			// appended stay in the file, and "Done." is printed on both paths.
			System.out.println("!!!!!!!!!!!!!!!!!!!!!! " + e.getMessage());
		}
		System.out.println("Done.");
	}// main

	public static void saveRowResultToFile(String resultsFileName, String info)
			throws IOException {
		// Without the append flag, this truncates the file. It is meant for the header row only;
		// calling it later would erase earlier results.
		PrintWriter pw = new PrintWriter(new FileOutputStream(resultsFileName));
		pw.println(info);
		pw.close();
	}

	public static void saveResultsToFile(String resultsFileName,
			String experymentDescription, double EAUC_NORMAL,
			double stdDevEAUC_NORMAL, double EAUC_MNOZNIK,
			double stdDevEAUC_MNOZNIK, double AUC_OPT, double stdDevAUC_OPT,
			double AUC_REAL, double stdDevAUC_REAL, double meanNoPoints)
			throws IOException {
		// The append flag keeps the header and the earlier rows, and each call opens and closes
		// the file for a single line.
		PrintWriter pw = new PrintWriter(new FileOutputStream(resultsFileName,
				true)); // append result
		pw.println(experymentDescription + ";" + dot3(EAUC_NORMAL) + ";"
				+ dot3(stdDevEAUC_NORMAL) + ";" + dot3(EAUC_MNOZNIK) + ";"
				+ dot3(stdDevEAUC_MNOZNIK) + ";" + dot3(AUC_OPT) + ";"
				+ dot3(stdDevAUC_OPT) + ";" + dot3(AUC_REAL) + ";"
				+ dot3(stdDevAUC_REAL) + ";" + dot3(meanNoPoints));
		pw.close();
	}

	/**
	 * Rounds to three decimals: the value is scaled by 1000, rounded with Math.round, then scaled
	 * back. For example, 0.12345 becomes 123.45, then 123, then 0.123. Because Math.round rounds
	 * halves toward positive infinity, 0.8125 becomes 0.813.
	 */
	static double dot3(double x) {
		x *= 1000;
		x = Math.round(x);
		x /= 1000.0;
		return x;
	}
}
