package teldavo.classifiers.healthyheart;

import teldavo.core.ASettings;
import teldavo.core.TeldaVoException;
import teldavo.core.TeldaVoUnsupportedFeatureException;
import teldavo.core.classifiers.AClassifier;
import teldavo.core.data.ADataRecord;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;
import teldavo.core.data.IntWrap;
import teldavo.core.data.ValueWeight;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.data.bdata.BNominalValue;
import teldavo.discretization.bclassic.BClassicDiscretizationTree;
import teldavo.util.butil.BBasicTools;
import teldavo.util.butil.BStringSet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Klasyfikator dedykowany do klasyfikacji serca (trzy pola decyzyjne)
 */
public class BHealthyHeartClassifier implements AClassifier {
    
    //Klasyfikatory. Każdy z nich zawiera
    //w sobie jedno pole decyzyjne (z trzech dostępnych).
    private BClassicDiscretizationTree classifier70 = new BClassicDiscretizationTree();
    private BClassicDiscretizationTree classifier50 = new BClassicDiscretizationTree();
    private BClassicDiscretizationTree classifierANY = new BClassicDiscretizationTree();
    
    /**
     * Returns the live tree field rather than a copy, so changes made through it affect this
     * classifier. The same holds for the 50 and ANY getters.
     */
    public BClassicDiscretizationTree getDiscretizationTree70()
    {
        return classifier70;
    }
    
    public BClassicDiscretizationTree getDiscretizationTree50()
    {
        return classifier50;
    }
    
    public BClassicDiscretizationTree getDiscretizationTreeANY()
    {
        return classifierANY;
    }
    
    /**
     * Buduje klasyfikator na danym zbiorze obiektów trenujących (zakładamy,
     * że są tam pola decyzyjne DEC2_70, DEC2_50, DEC2_ANY i DecHH)
     */
    @Override
    public void build(ADataSet aDataSet, ASettings sSettings) throws TeldaVoException 
    {
        // Any exception in this block, including a failed cast, prints the stack trace and is
        // passed on to the caller.
        try {
            // Settings must be a BHealthyHeartClassifierSettings, or the cast fails and the
            // error goes to the caller.
            BHealthyHeartClassifierSettings settings = (BHealthyHeartClassifierSettings)sSettings;
            boolean useHolterParams = settings.isUseHolterAttributes();
            BDataSet dataSet = (BDataSet)aDataSet;

            // Each tree trains on a data set without the other three decision attributes, so
            // DEC2_70 is the only one of the four left for this tree. The blocks for 50 and ANY
            // follow the same pattern.
            BStringSet attributeNameList70 = new BStringSet();
            attributeNameList70.add("DEC2_50");
            attributeNameList70.add("DEC2_ANY");
            attributeNameList70.add("DecHH");
            BDataSet dataSet70 = dataSet.extractDataSetWithoutAttrSet(attributeNameList70);
            
            BStringSet attributeNameList50 = new BStringSet();
            attributeNameList50.add("DEC2_70");
            attributeNameList50.add("DEC2_ANY");
            attributeNameList50.add("DecHH");
            BDataSet dataSet50 = dataSet.extractDataSetWithoutAttrSet(attributeNameList50);
            
            BStringSet attributeNameListANY = new BStringSet();
            attributeNameListANY.add("DEC2_70");
            attributeNameListANY.add("DEC2_50");
            attributeNameListANY.add("DecHH");
            BDataSet dataSetANY = dataSet.extractDataSetWithoutAttrSet(attributeNameListANY);

            // Decision values come from the reduced set, so they hold only the classes of the
            // remaining decision attribute.
            BDecisionValues decisionValues70 = new BDecisionValues();
            decisionValues70.build(dataSet70);
            // All three trees get the same pruning parameter and report, so they are built under
            // identical settings.
            classifier70.buildTree(dataSet70, null, decisionValues70, true, settings.getPruningParam(), 0, 100, settings.getReport());

            BDecisionValues decisionValues50 = new BDecisionValues();
            decisionValues50.build(dataSet50);
            classifier50.buildTree(dataSet50, null, decisionValues50, true, settings.getPruningParam(), 0, 100, settings.getReport());

            BDecisionValues decisionValuesANY = new BDecisionValues();
            decisionValuesANY.build(dataSetANY);
            classifierANY.buildTree(dataSetANY, null, decisionValuesANY, true, settings.getPruningParam(), 0, 100, settings.getReport());
        }
        catch (Exception e) 
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Klasyfikuje obiekt i-ty podanego zbioru danych. Zwraca wartość decyzyjną.
     * Jeśli choć jeden z klasyfikatorów zwróci TAK to wynikiem koncowym jest NO
     * Jeśli wszystkie zwrócą NIE to wynikiem końcowym jest YES
     * W przeciwnym przypadku wartość null
     */
    @Override
    public AValue classify(ADataSet aTestDataSet, int recordIndex) 
            throws TeldaVoException 
    {
        BDataSet testDataSet = (BDataSet)aTestDataSet;
        AValue genDecVal70 = null;
        AValue genDecVal50 = null;
        AValue genDecValANY = null;
        // Fresh result objects are created on each call. The NO/YES output labels differ from the
        // TAK/NIE labels the trees produce.
        BNominalValue yesVal = new BNominalValue("YES");
        BNominalValue noVal = new BNominalValue("NO");
        try {
            genDecVal70 = classifier70.testObjDT(testDataSet, recordIndex);
            String genDecVal70Test=null;
            // The null check guards toString(). Quotation marks are stripped so "TAK" and TAK
            // compare equal.
            if (genDecVal70!=null)
                genDecVal70Test = BBasicTools.removeQuotationMarks(genDecVal70.toString()); 
            String genDecVal50Test=null;
            genDecVal50 = classifier50.testObjDT(testDataSet, recordIndex);
            if (genDecVal50!=null)
                genDecVal50Test = BBasicTools.removeQuotationMarks(genDecVal50.toString()); 
            String genDecValANYTest=null;
            genDecValANY = classifierANY.testObjDT(testDataSet, recordIndex);
            if (genDecValANY!=null)
                genDecValANYTest = BBasicTools.removeQuotationMarks(genDecValANY.toString()); 
            
            // If any tree gives no answer, the combined result is null, even when another tree
            // answered TAK.
            if (genDecVal70Test==null || genDecVal50Test==null || genDecValANYTest==null)
                return null;
            // One TAK from any tree decides the result: TAK,NIE,NIE gives NO, NIE,NIE,NIE gives
            // YES, and NIE,NIE plus any other label gives null.
            if (genDecVal70Test.equalsIgnoreCase("TAK") || genDecVal50Test.equalsIgnoreCase("TAK") || genDecValANYTest.equalsIgnoreCase("TAK"))
                return noVal;
            else if (genDecVal70Test.equalsIgnoreCase("NIE") && genDecVal50Test.equalsIgnoreCase("NIE") && genDecValANYTest.equalsIgnoreCase("NIE"))
                return yesVal;
            else
                return null;
        }
        catch (Exception e) {
            // Failures are passed on to the caller.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Weighted classification is not provided and always returns null.
     */
    @Override
    public ArrayList<ValueWeight> classifyVW(ADataSet aTestDataSet, int recordIndex) 
            throws TeldaVoException {
        return null;
    }

    /**
     * Wypisanie zbudowanego drzewa/reguł.
     */
    public void print() 
    {
        // The rule counter starts at 1, and only the DEC2_70 tree is printed.
        IntWrap foo = new IntWrap(1);   //wrapper do liczby wyprodukowanych reguł
        classifier70.printTree(new String(), foo);
    }

    /**
     * Zwraca wartość numeryczną w zakresie 0..1 (dla prawdopodobieństwa),
     * lub 0..inf (dla punktacji), dotyczącą przynależności obiektu
     * o podanym indeksie ze wskazanego zbioru danych do wybranej wartości
     * indeksie. Traktowane jako prawdopodobieństwo, a nie wartość pewną
     * na etapie klasyfikacji.
     *
     * Obecnie mechanizm nie jest zaimplementowane w klasyfikatorze.

     * @param dataSet
     * @param recordIndex
     * @return wartość mapowana na prawdopodobieństwo
     * @throws TeldaVoException
     */
    @Override
    public double classifyDForSelectedDecVal(ADataSet dataSet, int recordIndex) throws TeldaVoException {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }

    @Override
    public void saveClassifier(PrintWriter pw) throws IOException {
        // The three trees are written one after another: DEC2_70, DEC2_50, DEC2_ANY.
        classifier70.saveOrLoadFile(true, pw, null);
        classifier50.saveOrLoadFile(true, pw, null);
        classifierANY.saveOrLoadFile(true, pw, null);
    }

    /**
     * Zapis trzech drzew do pliku o nazwie fileName.
     * Realizuje to metoda saveClassifier(PrintWriter).
     */
    @Override
    public void saveClassifier(String fileName) throws IOException {
        FileOutputStream fos = new FileOutputStream(fileName);
        PrintWriter pw = new PrintWriter(fos);
        this.saveClassifier(pw);
        pw.close();
    }

    /**
     * Odczyt trzech drzew z pliku
     * @param br
     * @throws IOException
     */
    public void loadClassifier(BufferedReader br) throws IOException 
    {
        // The trees are read back in the order saveClassifier wrote them.
        classifier70.saveOrLoadFile(false, null, br);
        classifier50.saveOrLoadFile(false, null, br);
        classifierANY.saveOrLoadFile(false, null, br);
    }

    /**
     * Odczyt trzech drzew z pliku o nazwie fName.
     * Realizuje to metoda loadClassifier(BufferedReader)
     * @param fName
     * @throws IOException
     */
    public void loadClassifier(String fName) throws IOException 
    {
        File inFile = new File(fName);
        // The existence check turns a missing file into an IOException that carries the file name.
        if (!inFile.exists()) {
            throw new IOException("Cannot open file with classifier: "+fName);
        }
        FileReader fr = new FileReader(inFile);
        BufferedReader br = new BufferedReader(fr);
        try {
            loadClassifier(br);
        } finally {
            br.close();
        }
    }

    @Override
    public AValue classify(ADataRecord record) throws TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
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
