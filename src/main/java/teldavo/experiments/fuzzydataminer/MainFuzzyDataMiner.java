package teldavo.experiments.fuzzydataminer;

import teldavo.core.data.DoubleWrap;
import teldavo.experiments.fuzzy.MainExperiment;
import teldavo.experiments.microarray.MainExperiment_F_MULTI_ATTR_SUBTABLES;
import teldavo.util.butil.BBasicTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

/** Main class that is used to control experiments configured in an external text file.
 * The configuration file contains a list of experiments (one experiment is in one row).
  */
public class MainFuzzyDataMiner {
  /** Signals an error by throwing an IllegalArgumentException with the given message. */
  public static void ERROR(String message) {
    // Always throws, so a call to ERROR never returns; any statement after it is only there to
    // satisfy the compiler.
    throw new IllegalArgumentException(message);
  }

  /** Method searches for a value of the given parameter in the given experiment definition (which is a text row with parameter definitions).
   * When the parameter is not found an error is generated; when it occurs more than once, the first value is returned.
   * @param parameters An array with parameters of the experiment (these parameters are presented as <name>=<value> pairs).
   * @param paramName Name of the parameter, we are looking for.
   * @return Method returns the value of the parameter being looked for.
   */
  public static String getParamValueLOC(ArrayList<String> parameters, String paramName) {
    for (int i = 0; i < parameters.size(); i++) {
      String paramPair = parameters.get(i);
      // A pair is split on '=': "k=5" gives name "k" and value "5". "a=b=c" gives value "b", and
      // "k=" makes the second nextToken throw NoSuchElementException rather than
      // IllegalArgumentException.
      StringTokenizer st = new StringTokenizer(paramPair, "=");
      String locParamName = st.nextToken();
      // Names match ignoring case, so "partition=0.7" matches "Partition", and the first matching
      // pair wins.
      if (locParamName.equalsIgnoreCase(paramName)) {
        String value = st.nextToken();
        return value;
      }
    }
    // An absent name always ends in IllegalArgumentException. generateExperymentDescription
    // catches exactly that type to fall back to defaults.
    ERROR("Cannot find paramiter: " + paramName);
    return null;
  }

  /**
   * Loads configuration from an external text file with a definition of one or more experiments.
   * @param fName The name	of the external text file with a definition of one or more experiments.
   * @return The configuration is returned as a list of rows where each is a text with parameters.
   * @throws IOException When there is a problem with the external text file, exception is generated.
   */
  public static ArrayList<String> loadConfiguration(String fName) throws IOException {
    File inFile = new File(fName);
    System.out.println("Loading configuration file:<" + fName + ">");
    // The existence check comes first so that the error message names the configuration file.
    if (!inFile.exists()) {
      throw new IOException("Cannot open file with configuration: <" + fName + ">");
    }
    FileReader fr = new FileReader(inFile);
    BufferedReader br = new BufferedReader(fr);
    ArrayList<String> experiments = new ArrayList<String>();
    String line = BBasicTools.loadStringFromFile(br);
    // Reading stops at the first null or empty line, so rows after a blank line are never run.
    while (line != null && line.length() > 0) {
      experiments.add(line);
      line = BBasicTools.loadStringFromFile(br);
    }
    br.close();
    return experiments;
  }

  // FOR SINGLE ATTRIBUTE SUBTABLES (F or M methods).
  static String[] NAME_PARAM_LIST_S = {"Partition", "Missing", "Decision", "Repeat", "Method", "k", "MonteCarlo", "FMeasure"};
  /**
   * Defaults are positional: entry i is used when NAME_PARAM_LIST_S[i] is absent. Both arrays must
   * keep the same length and order, and the -S header in main lists the same names in the same
   * order.
   */
  static String[] EMPTY_VAL_LIST_S =  {"0.5", "0.1", "novalue",   "1",     "C",       "0",            "0",        "1"};

  // FOR MULTIPLE ATTRIBUTES SUBTABLES.
  static String[] NAME_PARAM_LIST_M = {"Decision1", "Decision2", "Repeat", "NoClassHoriz", "NoClassVert", "Method", "k", "FMeasure"};
  /**
   * Positional defaults for NAME_PARAM_LIST_M. Keep them aligned with it and with the -M header in
   * main.
   */
  static String[] EMPTY_VAL_LIST_M =  {"novalue",    "novalue",     "1",       "1",              "1",              "M",      "0",   "0"};

  /**
   * Builds the start of a result row: one value per name, in list order, joined by ';' with no
   * trailing separator. Values are kept as typed, brackets included. With -S lists and
   * "Partition=0.7 Decision=[Tumor]" the result is "0.7;0.1;[Tumor];1;C;0;0;1".
   */
  public static String generateExperymentDescription(ArrayList<String> parameters, String[] NAME_PARAM_LIST, String[] EMPTY_VAL_LIST) {
    String description = new String();
    for (int i = 0; i < NAME_PARAM_LIST.length; i++) {
      String paramName = NAME_PARAM_LIST[i];
      String paramValue = null;
      try {
        paramValue = getParamValueLOC(parameters, paramName);
      } catch (IllegalArgumentException e) {
        // Defaults only fill the description. Parameters that main later reads with
        // getParamValueLOC still throw when absent.
        paramValue = EMPTY_VAL_LIST[i]; // Take default.
      }
      description += paramValue;
      if (i < NAME_PARAM_LIST.length-1) {
        description += ";";
      }
    }
    return description;
  }

  /** Main class that is used to control experiments configured in an external text file.
   * @param args The array of command line parameters
   * 1. Type of experiment (-S or -M)
   * 2. Input data set file (*.tab).
   * 3. Configuration file name.
   * 4. Results file name - the results (one experiment per one row) are written to the file and saved.
   */
  public static void main(String[] args) {
  try {
    System.out.println("**********************************");
    System.out.println("   >>> FUZZY DATA MINER 1.0 <<<   ");
    System.out.println(" This is an experimental software ");
    System.out.println(" related to the postdoctoral ");
    System.out.println(" thesis of Dr. Jane Doe ");
    System.out.println("**********************************");
    // With fewer than four arguments the program exits with status 0. Arguments beyond the fourth
    // are ignored.
    if (args.length < 4) {
      System.out.println("ERROR: Four parameters are expected!");
      System.exit(0);
    }
    String MODE = args[0];
    if (!MODE.equalsIgnoreCase("-S") && !MODE.equalsIgnoreCase("-M")) {
      System.out.println("ERROR: First parameter is expected as -S or -M");
      System.exit(0);
    }
    String dataSetFileName = args[1];
    // The configuration is loaded before the results file is created, so a missing configuration
    // leaves an existing results file unchanged.
    ArrayList<String> experiments = loadConfiguration(args[2]);
    String resultsFileName = args[3];

    // The results file is truncated and the header written once per run. Every experiment row is
    // appended after it, so the header columns must follow the name list order followed by the
    // result columns.
    if (MODE.equalsIgnoreCase("-S")) {
      saveRowResultToFile(resultsFileName, "Partition;Missing;Decision;Repeat;Method;k;MonteCarlo;FMeasure;AUC;STDDEV");  // Header.
    } else {  // MODE.equalsIgnoreCase("-M")
      saveRowResultToFile(resultsFileName, "Decision1;Decision2;Repeat;NoClassHoriz;NoClassVert;Method;k;FMeasure;ACC;SD_ACC;SEN;SD_SEN;SPEC;SD_SPEC");  // Header.
    }

    // Main loop for all experiments.
    for (int i = 0; i < experiments.size(); i++) {
      String experimentDescription = experiments.get(i);
      // Parse parameters.
      ArrayList<String> parameters = new ArrayList<String>();
       // Pairs are separated by spaces only, so no value may contain a space. A tab stays inside
       // its token.
       StringTokenizer st = new StringTokenizer(experimentDescription, " ");
      while (st.hasMoreTokens()) {
        String pairParam = st.nextToken();
        parameters.add(pairParam);
      }
      if (MODE.equalsIgnoreCase("-S")) { // Single attribute subtables mode.
        // Generate experymentDescription - should be equal experimentDescription (but with default values) for saving results.
        String experymentDescription = generateExperymentDescription(parameters, NAME_PARAM_LIST_S, EMPTY_VAL_LIST_S);
        System.out.println("Parameters:" + experymentDescription);
        // Decode parameters - see experimentDescription
        String partitionParam = getParamValueLOC(parameters, "Partition");
        double dPartition = Double.parseDouble(partitionParam);
        // Partition must lie strictly between 0 and 1.
        if (dPartition <= 0 || dPartition >= 1) {
          ERROR("ERROR: Partition parameter should by from (0,1). You entered:"+dPartition);
        }
        String sMissing = getParamValueLOC(parameters, "Missing");
        double dMissing = Double.parseDouble(sMissing);
        // Missing may be 0 but must stay below 1.
        if (dMissing < 0 || dMissing >= 1) {
          ERROR("ERROR: Missing parameter should by from [0,1). You entered:"+dMissing);
        }
        String selectedDecValue = getParamValueLOC(parameters, "Decision");
        // Decision values must be wrapped in brackets, which are stripped below: "[Tumor]" becomes
        // "Tumor", and "[]" becomes an empty string.
        if (selectedDecValue.charAt(0) != '[') {
          ERROR("ERROR: Expected '[' at the begining of selected decision value. You entered:"+selectedDecValue);
        }
        if (selectedDecValue.charAt(selectedDecValue.length()-1) != ']') {
          ERROR("ERROR: Expected ']' at the end of selected decision value. You entered:"+selectedDecValue);
        }
        selectedDecValue = selectedDecValue.substring(1, selectedDecValue.length()-1);
        String repeat = getParamValueLOC(parameters, "Repeat");
        int iRepeat = Integer.parseInt(repeat);
        // Repeat accepts 1 to 99 inclusive.
        if (iRepeat < 1 || iRepeat >= 100) {
          ERROR("ERROR: Repeat parameter should by from [1,100). You entered:"+iRepeat);
        }
        String typeMethod = getParamValueLOC(parameters, "Method");
        // Computations.
        DoubleWrap aucWrap = new DoubleWrap();
        DoubleWrap stdDevWrap = new DoubleWrap();
        // Results come back through the DoubleWrap holders. The whole parameter list is passed as
        // well, so pairs not decoded here, such as k, MonteCarlo and FMeasure, go on unchecked.
        MainExperiment.makeLoop(dataSetFileName, dPartition, dMissing, selectedDecValue, iRepeat, typeMethod, parameters, aucWrap, stdDevWrap);
        // Saving to a file.
        saveResultsToFileS(resultsFileName, experymentDescription, aucWrap.getValue(), stdDevWrap.getValue());
      } else {  // Multiple attributes subtables mode.
        // Generate experymentDescription - should be equal experimentDescription (but with default values) for saving results.
        String experymentDescription = generateExperymentDescription(parameters, NAME_PARAM_LIST_M, EMPTY_VAL_LIST_M);
        System.out.println("Parameters:" + experymentDescription);
        // Decode parameters - see experimentDescription
        String noClassHoriz = getParamValueLOC(parameters, "NoClassHoriz");
        int iNoClassHoriz = Integer.parseInt(noClassHoriz);
        // Both class counts must be positive. There is no upper bound.
        if (iNoClassHoriz <= 0) {
          ERROR("ERROR: NoClassHoriz parameter should by > 0. You entered:"+iNoClassHoriz);
        }
        String noClassVert = getParamValueLOC(parameters, "NoClassVert");
        int iNoClassVert = Integer.parseInt(noClassVert);
        if (iNoClassVert <= 0) {
          ERROR("ERROR: NoClassVert parameter should by > 0. You entered:"+iNoClassVert);
        }
        String selectedDecValue1 = getParamValueLOC(parameters, "Decision1");
        if (selectedDecValue1.charAt(0) != '[') {
          ERROR("ERROR: Expected '[' at the begining of selected decision value. You entered:"+selectedDecValue1);
        }
        if (selectedDecValue1.charAt(selectedDecValue1.length()-1) != ']') {
          ERROR("ERROR: Expected ']' at the end of selected decision value. You entered:"+selectedDecValue1);
        }
        selectedDecValue1 = selectedDecValue1.substring(1, selectedDecValue1.length()-1);
        String selectedDecValue2 = getParamValueLOC(parameters, "Decision2");
        if (selectedDecValue2.charAt(0) != '[') {
          ERROR("ERROR: Expected '[' at the begining of selected decision value. You entered:"+selectedDecValue2);
        }
        if (selectedDecValue2.charAt(selectedDecValue2.length()-1) != ']') {
          ERROR("ERROR: Expected ']' at the end of selected decision value. You entered:"+selectedDecValue2);
        }
        selectedDecValue2 = selectedDecValue2.substring(1, selectedDecValue2.length()-1);
        String repeat = getParamValueLOC(parameters, "Repeat");
        int iRepeat = Integer.parseInt(repeat);
        if (iRepeat < 1 || iRepeat >= 100) {
          ERROR("ERROR: Repeat parameter should by from [1,100). You entered:"+iRepeat);
        }
        String typeMethod = getParamValueLOC(parameters, "Method");
        String K = getParamValueLOC(parameters, "k");
        int iK = Integer.parseInt(K);
        // Accepted k is 1 to 19 inclusive.
        if (iK < 1 || iK >= 20) {
          ERROR("ERROR: Parametr K should by from 1 to 20). You entered:"+ iK);
        }
        // Computations.
        DoubleWrap accWrap = new DoubleWrap();
        DoubleWrap stdDevAccWrap = new DoubleWrap();
        DoubleWrap senWrap = new DoubleWrap();
        DoubleWrap stdDevSenWrap = new DoubleWrap();
        DoubleWrap specWrap = new DoubleWrap();
        DoubleWrap stdDevSpecWrap = new DoubleWrap();
        MainExperiment_F_MULTI_ATTR_SUBTABLES.makeLoop(dataSetFileName, selectedDecValue1, selectedDecValue2, iRepeat,
            iNoClassHoriz, iNoClassVert, typeMethod, iK, parameters,
            accWrap, stdDevAccWrap, senWrap, stdDevSenWrap, specWrap, stdDevSpecWrap);
        // Saving to a file.
        saveResultsToFileM(resultsFileName, experymentDescription,
            accWrap.getValue(), stdDevAccWrap.getValue(),
            senWrap.getValue(), stdDevSenWrap.getValue(),
            specWrap.getValue(), stdDevSpecWrap.getValue());
      }
    }
  } catch (Exception e) {
    // Any exception, including a validation ERROR, ends the whole loop. Later experiments are
    // skipped, rows already appended remain, and only the message is printed.
    System.out.println(e.getMessage());
  }
  System.out.println("Done.");
  }

  /**
   * Method is used to save the header of the results table to an external text file (CSV format).
   * @param resultsFileName Name of the file where results are saved.
   * @param info Text with the row of results.
   * @throws IOException When there is a problem with the file, exception is generated.
   */
  public static void saveRowResultToFile(String resultsFileName, String info) throws IOException {
    // Opened without append, so this truncates the file and discards rows from an earlier run.
    PrintWriter pw = new PrintWriter(new FileOutputStream(resultsFileName));
    pw.println(info);
    pw.close();
  }

  /** Method is used to save a row with results to an external text file (CSV format).
   * @param resultsFileName Name of the file where results are saved.
   * @param experymentDescription Parameters describing a single experiment.
   * @param meanAuc Mean AUC.
   * @param stdDevAuc Standard deviation of AUC.
   * @throws IOException
   */
  public static void saveResultsToFileS(String resultsFileName, String experymentDescription,
                                       double meanAuc, double stdDevAuc) throws IOException {
    // Append mode. The file is opened and closed per row, so rows written so far survive a failure
    // in a later experiment.
    PrintWriter pw = new PrintWriter(new FileOutputStream(resultsFileName, true));
    pw.println(experymentDescription + ";" + dot3(meanAuc) + ";" + dot3(stdDevAuc));
    pw.close();
  }

  /** Method is used to save a row with results to an external text file (CSV format).
   * @param resultsFileName Name of the file where results are saved.
   * @param experymentDescription Parameters describing a single experiment.
   * @param meanAcc Mean accuracy.
   * @param stdDevAcc Standard deviation of accuracy.
   * @param meanSen Mean sensitivity.
   * @param stdDevSen Standard deviation of sensitivity.
   * @param meanSpec Mean specificity.
   * @param stdDevSpec Standard deviation of specificity.
   * @throws IOException Exception is generated when there is a problem with the external text file.
   */
  public static void saveResultsToFileM(String resultsFileName, String experymentDescription,
                                        double meanAcc, double stdDevAcc,
                                        double meanSen, double stdDevSen,
                                        double meanSpec, double stdDevSpec) throws IOException {
    PrintWriter pw = new PrintWriter(new FileOutputStream(resultsFileName, true));
    pw.println(experymentDescription + ";" + dot3(meanAcc) + ";" + dot3(stdDevAcc) + ";" +
                                              dot3(meanSen) + ";" + dot3(stdDevSen) + ";" +
                                              dot3(meanSpec) + ";" + dot3(stdDevSpec));
    pw.close();
  }

  /** Method is used to round a double value to three digits after the decimal point.
   * @param x A double value, it will be rounded.
   * @return The rounded double value.
   */
    static double dot3(double x) {
        // Worked example: 0.87654 becomes 876.54, rounds to 877, giving 0.877. Math.round rounds
        // halves upward, so -1.2345 gives -1.234.
        x *= 1000;
        x = Math.round(x);
        x /= 1000;
        return x;
    }
}
