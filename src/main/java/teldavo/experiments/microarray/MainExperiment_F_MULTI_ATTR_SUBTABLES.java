/*
 * Runs batch classification experiments described by a configuration file, whose first entry names
 * the results file, whose second names the data set, and whose following entries each describe one
 * experiment as space-separated name=value pairs. main validates each experiment line and passes
 * it to makeLoop, which loads the data set and repeats leave-one-out evaluation with either the M
 * or the F classifier settings. makeLoop then reduces the per-repeat accuracy, sensitivity and
 * specificity to means and sample standard deviations, returned through DoubleWrap out-parameters.
 * The results file is truncated and given a header first, then one semicolon-separated row is
 * appended per experiment, so an exception that stops the run leaves the rows already finished.
 */
package teldavo.experiments.microarray;

import teldavo.classifiers.microarray.BFMultiAttrSamplesClassifierSettings;
import teldavo.classifiers.microarray.BMMultiAttrSamplesClassifierSettings;
import teldavo.core.TeldaVoException;
import teldavo.core.data.DoubleWrap;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.evaluation.BBinBalansEvoluation;
import teldavo.evaluation.BBinBalansIntervalEvoluation;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

import sysatia.StringWrap;

/**
 * This class lets us run experiments including use of multi-attribute subtables. <br>
 * The parameters are loaded from the configuration file.<br>
 *
 */
public class MainExperiment_F_MULTI_ATTR_SUBTABLES {

    /**
     * Always throws IllegalArgumentException; generateExperymentDescription catches exactly this
     * type to substitute defaults, so changing the exception type would break that fallback.
     */
    public static void ERROR(String mess){
        throw new java.lang.IllegalArgumentException(mess);
    }

    /**
     * Splits each entry on '=' and compares the name case-insensitively, returning the first
     * match; only the second token is returned, so "a=b=c" yields "b", and a matching entry with
     * nothing after '=' makes nextToken throw NoSuchElementException instead of the
     * missing-parameter error.
     */
    public static String getParamValue(ArrayList<String> parameters,String paramName){
        for(int i=0; i<parameters.size(); i++){
            String paramPair = parameters.get(i);
            StringTokenizer st = new StringTokenizer(paramPair, "=");
            String locParamName = st.nextToken();
            if(locParamName.equalsIgnoreCase(paramName)){
                String value = st.nextToken();
                return value;
            }
        }

        ERROR("Cannot find paramiter: " + paramName);
        // Never reached because ERROR always throws; it only satisfies the compiler's return
        // requirement.
        return null;
    }

    /**
     * Runs one leave-one-out evaluation with BMMultiAttrSamplesClassifierSettings and writes its
     * accuracy, sensitivity and specificity into the three wraps; aucWrap receives the accuracy
     * value, not an area under a curve.
     */
    public static void multiClassifier_Method(BDataSet dataSet,
            String primaryDecClassName,
            String secondaryDecClassName,
            int noClassHoriz, int noClassVert,
            int K,
            ArrayList<String> parameters,
            DoubleWrap aucWrap,DoubleWrap senWrap,DoubleWrap specWrap)throws TeldaVoException{

        // The settings object carries the two decision class names, the horizontal and vertical
        // counts and K into the evaluator.
        BMMultiAttrSamplesClassifierSettings classifierSettings = new BMMultiAttrSamplesClassifierSettings();

        classifierSettings.setPrimaryDecClassName(primaryDecClassName);
        classifierSettings.setSecondaryDecClassName(secondaryDecClassName);

        classifierSettings.setNoClassHoriz(noClassHoriz);
        classifierSettings.setNoClassVert(noClassVert);
        classifierSettings.setK(K);

        // Decision values are built from the whole data set before the evaluator is constructed,
        // because its constructor takes them together with the two class names.
        BDecisionValues decisionValues = new BDecisionValues();
        decisionValues.build(dataSet);

        BBinBalansEvoluation testResult = new BBinBalansEvoluation(decisionValues,
                                                                   primaryDecClassName,
                                                                   secondaryDecClassName);
        testResult.makeLeaveOneOut(dataSet,classifierSettings);
        aucWrap.setValue( testResult.getAccuracy() );
        senWrap.setValue( testResult.getSensitivity() );
        specWrap.setValue( testResult.getSpecificity() );
    }


    /**
     * Same flow as multiClassifier_Method but with fuzzy settings and the interval evaluator;
     * FMeasure is read only here, so experiments using method M may omit it.
     */
    public static void fuzzyMeasure_Method(BDataSet dataSet,
            String primaryDecClassName,
            String secondaryDecClassName,
            int noClassHoriz, int noClassVert,
            int K,
            ArrayList<String> parameters,
            DoubleWrap aucWrap,DoubleWrap senWrap,DoubleWrap specWrap)throws TeldaVoException{

        String fMeasure = getParamValue(parameters,"FMeasure");
        int iMeasure = Integer.parseInt(fMeasure);
        // Accepts only 1 to 6; a non-numeric value fails earlier in parseInt with
        // NumberFormatException.
        if(iMeasure <1 || iMeasure>6)ERROR("ERROR: Parameter FMeasure should by from 1 to 6. You entered:"+iMeasure);

        BFMultiAttrSamplesClassifierSettings classifierSettings = new BFMultiAttrSamplesClassifierSettings();

        classifierSettings.setPrimaryDecClassName(primaryDecClassName);
        classifierSettings.setSecondaryDecClassName(secondaryDecClassName);

        classifierSettings.setNoClassHoriz(noClassHoriz);
        classifierSettings.setNoClassVert(noClassVert);
        classifierSettings.setK(K);

        classifierSettings.setFuzzyMeasureIndex(iMeasure);

        BDecisionValues decisionValues = new BDecisionValues();
        decisionValues.build(dataSet);

        BBinBalansIntervalEvoluation testResult = new BBinBalansIntervalEvoluation(decisionValues,
            primaryDecClassName,
            secondaryDecClassName);
        testResult.makeLeaveOneOut(dataSet,classifierSettings);
        aucWrap.setValue( testResult.getAccuracy() );
        senWrap.setValue( testResult.getSensitivity() );
        specWrap.setValue( testResult.getSpecificity() );
    }

    /**
     * Loads the data set again for every experiment, runs iRepeat evaluations on the same set, and
     * reduces them to means and standard deviations in the six out-wraps.
     */
    public static void makeLoop(String dataSetFileName,
            String selectedDecValue1,String selectedDecValue2,
            int iRepeat,
            int noClassHoriz, int noClassVert,
            String  typeMethod,
            int K,
            ArrayList<String> parameters,
            DoubleWrap aucWrap,DoubleWrap stdDevWrap,
            DoubleWrap senWrap,DoubleWrap stdDevSenWrap,
            DoubleWrap specWrap,DoubleWrap stdDevSpecWrap)throws IOException,InterruptedException,TeldaVoException{

        BDataSet dataSet = new BDataSet();
        dataSet.loadDataSet(dataSetFileName,true);
        // The set returned by extractDataSetWithNumericalConditionAttributes replaces the loaded
        // one, and only that result is passed to every repeat.
        dataSet = dataSet.extractDataSetWithNumericalConditionAttributes();

        double []RESULTS_ACC = new double[iRepeat];
        double []RESULTS_SEN = new double[iRepeat];
        double []RESULTS_SPEC = new double[iRepeat];

        for(int i=0; i<iRepeat; i++){

            System.out.println("Progress:"+(i+1)+"/"+iRepeat);
            DoubleWrap locAucWrap = new DoubleWrap();
            DoubleWrap locSenWrap = new DoubleWrap();
            DoubleWrap locSpecWrap = new DoubleWrap();
            // The method code is checked inside the loop, so an unknown code fails only after the
            // data set has been loaded, during the first repeat.
            if (typeMethod.equalsIgnoreCase("M")){
                multiClassifier_Method(dataSet,selectedDecValue1,selectedDecValue2,
                                       noClassHoriz,noClassVert,K,parameters,
                                       locAucWrap,locSenWrap,locSpecWrap);
            }else if(typeMethod.equalsIgnoreCase("F")){
                fuzzyMeasure_Method(dataSet,selectedDecValue1,selectedDecValue2,
                                       noClassHoriz,noClassVert,K,parameters,
                                       locAucWrap,locSenWrap,locSpecWrap);

            }else ERROR("ERROR: Unexpected code of method:" + typeMethod);

            RESULTS_ACC[i] = locAucWrap.getValue();
            RESULTS_SEN[i] = locSenWrap.getValue();
            RESULTS_SPEC[i] = locSpecWrap.getValue();
        }

        // Calculate means
        double sumAcc = 0.0;
        double sumSen = 0.0;
        double sumSpec = 0.0;
        for(int i=0; i<iRepeat; i++){
           sumAcc += RESULTS_ACC[i];
           sumSen += RESULTS_SEN[i];
           sumSpec += RESULTS_SPEC[i];
        }
        // main guarantees iRepeat is at least 1; with 0 these divisions would give NaN.
        double meanAcc = sumAcc / iRepeat;
        double meanSen = sumSen / iRepeat;
        double meanSpec = sumSpec / iRepeat;

        double diffAcc = 0.0;
        double diffSen = 0.0;
        double diffSpec = 0.0;
        for(int i=0; i<iRepeat; i++){
           diffAcc += (RESULTS_ACC[i]-meanAcc)*(RESULTS_ACC[i]-meanAcc);
           diffSen += (RESULTS_SEN[i]-meanSen)*(RESULTS_SEN[i]-meanSen);
           diffSpec += (RESULTS_SPEC[i]-meanSpec)*(RESULTS_SPEC[i]-meanSpec);
        }
        // Sample variance uses n-1, clamped to 1 so a single repeat yields 0 instead of NaN; e.g.
        // accuracies 0.8 and 0.9 give mean 0.85, squared deviations summing to 0.005, divided by
        // 1, standard deviation about 0.0707.
        diffAcc /= Math.max(iRepeat-1, 1);
        diffSen /= Math.max(iRepeat-1, 1);
        diffSpec /= Math.max(iRepeat-1, 1);

        double stndDevAcc = Math.sqrt(diffAcc);
        double stndDevSen = Math.sqrt(diffSen);
        double stndDevSpec = Math.sqrt(diffSpec);

        aucWrap.setValue(meanAcc);
        stdDevWrap.setValue(stndDevAcc);
        senWrap.setValue(meanSen);
        stdDevSenWrap.setValue(stndDevSen);
        specWrap.setValue(meanSpec);
        stdDevSpecWrap.setValue(stndDevSpec);
    }


    /**
     * Reads the results entry and data set entry into the two wraps, then collects experiment
     * entries until a null or empty string, so anything after the first empty line is ignored.
     */
    public static ArrayList<String> loadConfiguration(String fName,
                                                     StringWrap resultsFileParamWrap,
                                                     StringWrap dataSetNameParamWrap)throws IOException{
        java.io.File inFile = new java.io.File(fName);
        System.out.println("Czytam plik konfiguracyjny:<"+fName+">");
        // The explicit existence check gives a clear message naming the file instead of the
        // reader's own exception.
        if(inFile.exists()==false) throw new IOException("Cannot open file with configuration: <"+fName+">");

        java.io.FileReader fr = new java.io.FileReader(inFile);
        java.io.BufferedReader br = new java.io.BufferedReader(fr);

        String resultFileParam = teldavo.util.butil.BBasicTools.loadStringFromFile(br);
        resultsFileParamWrap.setString(resultFileParam);

        String dataSetNameParam = teldavo.util.butil.BBasicTools.loadStringFromFile(br);
        dataSetNameParamWrap.setString(dataSetNameParam);

        ArrayList<String> experiments = new ArrayList<String>();

        String line = teldavo.util.butil.BBasicTools.loadStringFromFile(br);
        while(line != null && line.length()>0){
            experiments.add(line);
            line = teldavo.util.butil.BBasicTools.loadStringFromFile(br);
        }
        br.close();
        return experiments;
    }

    /**
     * Column order of the description string; it must stay aligned with the first eight header
     * columns written in main and with EMPTY_VAL_LIST by index.
     */
    static String [] NAME_PARAM_LIST = {"Decision1","Decision2",
                                        "Repeat",
                                        "NoClassHoriz","NoClassVert",
                                        "Method", "k",
                                        "FMeasure"
                                        };

    /**
     * Defaults used only for the printed and saved description when a parameter is absent; they do
     * not feed the run, so a missing Repeat shows "1" here but still fails later in main's
     * getParamValue.
     */
    static String [] EMPTY_VAL_LIST = {"novalue","novalue",
                                        "1",
                                        "1","1",
                                        "M", "0",
                                        "0"
                                        };
    /**
     * Joins the raw value of each listed parameter with ';', e.g. Decision1=[a] Decision2=[b]
     * Repeat=5 NoClassHoriz=3 NoClassVert=2 Method=M k=7 gives "[a];[b];5;3;2;M;7;0", brackets
     * kept and FMeasure defaulted.
     */
    public static String generateExperymentDescription(ArrayList<String> parameters){
        String description = new String();
        for(int i=0; i<NAME_PARAM_LIST.length; i++){
            String paramName = NAME_PARAM_LIST[i];
            String paramValue = null;
            try{
                paramValue = getParamValue(parameters,paramName);
            }catch(IllegalArgumentException e){
              paramValue = EMPTY_VAL_LIST[i];
            }
            description += paramValue;
            if(i<NAME_PARAM_LIST.length-1){
                description += ";";
            }
        }
        return description;
    }

    public static void main(String args[]) {

        try {
            // Exits with status 0 when no configuration file name is given.
            if (args.length == 0) {
                System.out.println("ERROR: One parameter is expected with a name of configuration file!");
                System.exit(0);
            }

            StringWrap resultsFileParamWrap = new StringWrap();
            StringWrap dataSetNameParamWrap = new StringWrap();
            ArrayList<String> experiments = loadConfiguration(args[0],resultsFileParamWrap,dataSetNameParamWrap);

            ArrayList<String> oneParameterResultsList = new ArrayList<String>();
            oneParameterResultsList.add(resultsFileParamWrap.getString());
            // The first configuration entry must itself be a RESULTS=name pair; wrapping it in a
            // one-element list reuses getParamValue to parse it.
            String resultsFileName = getParamValue(oneParameterResultsList, "RESULTS");
            System.out.println("Zapis wynikow do pliku:" + resultsFileName);

            // write attribute names
            saveRowResultToFile(resultsFileName,
                    "Decision1;Decision2;Repeat;NoClassHoriz;NoClassVert;Method;k;FMeasure;ACC;SD_ACC;SEN;SD_SEN;SPEC;SD_SPEC");

            ArrayList<String> oneParameterDataSetList = new ArrayList<String>();
            oneParameterDataSetList.add(dataSetNameParamWrap.getString());
            // Likewise the second entry must be a DataSet=name pair.
            String dataSetFileName = getParamValue(oneParameterDataSetList,"DataSet");
            System.out.println("Nazwa pliku ze zbiorem danych:"+dataSetFileName);

            for(int i=0; i< experiments.size(); i++){
                String experimentDescription = experiments.get(i);
                ArrayList<String> parameters = new ArrayList<String>();

                // Pairs are separated by spaces, so no parameter value can contain a space.
                StringTokenizer st = new StringTokenizer(experimentDescription, " ");
                while(st.hasMoreTokens() ){
                    String pairParam = st.nextToken();
                    parameters.add(pairParam);
                }

                String experymentDescription = generateExperymentDescription(parameters);
                System.out.println("Parametry:"+experymentDescription);

                String noClassHoriz = getParamValue(parameters,"NoClassHoriz");
                int iNoClassHoriz = Integer.parseInt(noClassHoriz);
                // A non-integer here throws NumberFormatException, which main's catch turns into a
                // printed message that ends all remaining experiments.
                if(iNoClassHoriz<=0)ERROR("ERROR: NoClassHoriz parameter should by > 0. You entered:"+iNoClassHoriz);

                String noClassVert = getParamValue(parameters,"NoClassVert");
                int iNoClassVert = Integer.parseInt(noClassVert);
                if(iNoClassVert<=0)ERROR("ERROR: NoClassVert parameter should by > 0. You entered:"+iNoClassVert);

                String selectedDecValue1 = getParamValue(parameters,"Decision1");
                // Decision values must be written in square brackets, which are stripped below,
                // e.g. "[yes]" becomes "yes" before it reaches the classifier settings.
                if(selectedDecValue1.charAt(0)!='['){
                    ERROR("ERROR: Expected '[' at the begining of selected decision value. You entered:"+selectedDecValue1);
                }
                if(selectedDecValue1.charAt(selectedDecValue1.length()-1)!=']'){
                    ERROR("ERROR: Expected ']' at the end of selected decision value. You entered:"+selectedDecValue1);
                }
                selectedDecValue1 = selectedDecValue1.substring(1,selectedDecValue1.length()-1);

                String selectedDecValue2 = getParamValue(parameters,"Decision2");
                if(selectedDecValue2.charAt(0)!='['){
                    ERROR("ERROR: Expected '[' at the begining of selected decision value. You entered:"+selectedDecValue2);
                }
                if(selectedDecValue2.charAt(selectedDecValue2.length()-1)!=']'){
                    ERROR("ERROR: Expected ']' at the end of selected decision value. You entered:"+selectedDecValue2);
                }
                selectedDecValue2 = selectedDecValue2.substring(1,selectedDecValue2.length()-1);


                String repeat = getParamValue(parameters,"Repeat");
                int iRepeat = Integer.parseInt(repeat);
                // Accepts 1 to 999 repeats.
                if(iRepeat<1 || iRepeat>=1000)ERROR("ERROR: Repeat parameter should by from [1,1000). You entered:"+iRepeat);

                // Not validated here; makeLoop rejects anything other than M or F, compared
                // case-insensitively.
                String typeMethod = getParamValue(parameters,"Method");

                String K = getParamValue(parameters,"k");
                int iK = Integer.parseInt(K);
                // Accepts 1 to 99.
                if(iK<1 || iK>=100)ERROR("ERROR: Parametr K should by from 1 to 100). You entered:"+iK);

                // local variables to collect results
                teldavo.core.data.DoubleWrap accWrap = new teldavo.core.data.DoubleWrap();
                teldavo.core.data.DoubleWrap stdDevAccWrap = new teldavo.core.data.DoubleWrap();
                teldavo.core.data.DoubleWrap senWrap = new teldavo.core.data.DoubleWrap();
                teldavo.core.data.DoubleWrap stdDevSenWrap = new teldavo.core.data.DoubleWrap();
                teldavo.core.data.DoubleWrap specWrap = new teldavo.core.data.DoubleWrap();
                teldavo.core.data.DoubleWrap stdDevSpecWrap = new teldavo.core.data.DoubleWrap();

                // Fills the six wraps as out-parameters; they are read only after makeLoop
                // returns.
                makeLoop(dataSetFileName,
                        selectedDecValue1,selectedDecValue2,
                        iRepeat,
                        iNoClassHoriz,iNoClassVert,
                        typeMethod,iK,parameters,
                        accWrap,stdDevAccWrap,
                        senWrap,stdDevSenWrap,
                        specWrap,stdDevSpecWrap);

                // append results to the file
                saveResultsToFile(resultsFileName, experymentDescription, accWrap.getValue(), stdDevAccWrap.getValue(),
                                                   senWrap.getValue(), stdDevSenWrap.getValue(),
                                                   specWrap.getValue(), stdDevSpecWrap.getValue());
            }
        }catch(Exception e){
            // Only the message is printed, and "Done." follows even after a failure, so the run
            // can look complete while later experiments were skipped.
            System.out.println(e.getMessage());
        }
        System.out.println("Done.");
    }

    /**
     * Opens without append mode and so replaces any existing file content; main calls it once,
     * before any experiment row is appended.
     */
    public static void saveRowResultToFile(String resultsFileName,String info)throws IOException{
        PrintWriter pw = new PrintWriter(new java.io.FileOutputStream(resultsFileName));
        pw.println(info);
        pw.close();
    }

    public static void saveResultsToFile(String resultsFileName,
                                          String experymentDescription,
                                          double meanAcc,double stdDevAcc,
                                          double meanSen,double stdDevSen,
                                          double meanSpec,double stdDevSpec)throws IOException{
        // Append mode keeps the header and earlier rows, and the writer is closed after every row
        // so each finished experiment is already in the file.
        PrintWriter pw = new PrintWriter(new java.io.FileOutputStream(resultsFileName,true));

        pw.println(
                experymentDescription+";"+
                dot3(meanAcc) + ";" + dot3(stdDevAcc) + ";" +
                dot3(meanSen) + ";" + dot3(stdDevSen) + ";" +
                dot3(meanSpec) + ";" + dot3(stdDevSpec)
                );

        pw.close();
    }

    /**
     * Rounds to three decimals through Math.round, which rounds half up, e.g. 0.87654 becomes
     * 876.54, then 877, then 0.877.
     */
    static double dot3(double x){
        x*=1e3;
        x=Math.round(x);
        x/=1e3;
        return x;
    }
}
