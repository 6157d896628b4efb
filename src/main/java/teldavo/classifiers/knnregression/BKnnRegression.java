package teldavo.classifiers.knnregression;

import teldavo.core.ASettings;
import teldavo.core.TeldaVoException;
import teldavo.core.TeldaVoUnsupportedFeatureException;
import teldavo.core.classifiers.AClassifier;
import teldavo.core.data.ADataRecord;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;
import teldavo.core.data.DoubleWrap;
import teldavo.core.data.ValueWeight;
import teldavo.data.bdata.BDataSet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Prosta Metoda K Najbliższych Sąsiadów
 * Bazuje na obliczanu odległości dla atrybutów warunków.
 */
public class BKnnRegression implements AClassifier 
{
    //Zbuór obiektów trenujących
    private BDataSet dataSetSetTrain;
    //Liczba najbliższych sąsiadów
    private int k;
    
    /**
     * Buduje klasyfikator na danym zbiorze obiektów trenujących (zakładamy,
     * że jest tam również jeden atrybut decyzyjny)
     */
    @Override
    public void build(ADataSet aDataSet, ASettings sSettings) throws TeldaVoException 
    {
        try {
            // Build keeps a reference to the training set and k from the settings. Nothing is
            // copied or precomputed. A failed cast prints the trace and throws TeldaVoException.
            dataSetSetTrain = (BDataSet)aDataSet;
            k = ((BKnnRegressionSettings)sSettings).getK();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            throw new TeldaVoException(e.toString());
        }
    }
    
    //Odległość euklidesowa po wszystkich atrybutach poza ostatnim (decyzyjnym)
    private double getDistance(BDataSet dataSet1, int objIndex1,
            BDataSet dataSet2, int objIndex2)
    {
        // The last attribute is assumed to be the decision and is skipped. The loop bound comes
        // from dataSet1, so both sets need the same column order. Example: (1,2,d) against (4,6,d)
        // gives sqrt(9+16) = 5. A set with only the decision attribute always gives 0.
        double dist = 0;
        for(int i = 0 ; i < dataSet1.getAttributeCount()-1 ; i++)
        {
            double val1 = dataSet1.getAttributeValue(objIndex1, i).toDouble();
            double val2 = dataSet2.getAttributeValue(objIndex2, i).toDouble();
            double diff = Math.abs(val1-val2);
            dist += diff*diff;
        }
        return Math.sqrt(dist);
    }

    
    /**
     * Klasyfikacja nie jest zaimplementowana - zawsze zwraca null.
     */
    @Override
    public AValue classify(ADataSet aTestDataSet, int recordIndex) 
            throws TeldaVoException 
    {

        // Classification always returns null, whatever the training set holds.
        return null;
    }
    
    @Override
    public ArrayList<ValueWeight> classifyVW(ADataSet aTestDataSet, int recordIndex) 
            throws TeldaVoException {
        return null;
    }

    public void print() {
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

    /**
     * Nothing is written, and loadClassifier reads nothing, so saving and loading does not restore
     * the training set.
     */
    @Override
    public void saveClassifier(PrintWriter pw) throws IOException {

    }

    /**
     * Zapis klasyfikatora do pliku o nazwie fileName.
     * Realizuje to metoda saveClassifier(PrintWriter).
     */
    @Override
    public void saveClassifier(String fileName) throws IOException {
        FileOutputStream fos = new FileOutputStream(fileName);
        PrintWriter pw = new PrintWriter(fos);
        this.saveClassifier(pw);
        pw.close();
    }

    public void loadClassifier(BufferedReader br) throws IOException 
    {

    }

    /**
     * Odczyt klasyfikatora z pliku o nazwie fName.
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
        loadClassifier(br);
        br.close();
    }

    @Override
    public AValue classify(ADataRecord record) throws TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public double regression(ADataSet dataSet, int recordIndex) throws TeldaVoException {
        // Średnia decyzji k najbliższych obiektów trenujących (decyzja to ostatni atrybut).
        BDataSet testDataSet = (BDataSet)dataSet;
        BNeighbourDataList neighbours = new BNeighbourDataList(k);
        int decIndex = dataSetSetTrain.getAttributeCount() - 1;
        for(int i = 0 ; i < dataSetSetTrain.getDataRecordCount() ; i++)
        {
            neighbours.addNeighbourData(getDistance(testDataSet, recordIndex, dataSetSetTrain, i),
                    dataSetSetTrain.getAttributeValue(i, decIndex).toDouble());
        }
        return neighbours.getMeanRegDecision(new DoubleWrap(), new DoubleWrap());
    }

    @Override
    public double[] classifyToInterval(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
