package teldavo.evaluation;

import teldavo.core.AFactory;
import teldavo.core.ASettings;
import teldavo.core.TeldaVoException;
import teldavo.core.classifiers.AClassifier;
import teldavo.core.classifiers.AEvaluation;
import teldavo.core.data.ADataRecord;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;
import teldavo.data.bdata.BDecisionValues;
import teldavo.reports.BReport;
import teldavo.util.butil.BIntegerSet;

import java.io.PrintWriter;
import java.util.Random;

/**
 * Klasa bazujaca na raporcie BReport
 * Moze ona ewaluowac algorytm klasyfikacyjny
 * Potrafi robic trening na danych treningowych (training set)
 * a nastepnie testowac na danych testowych (testing set)
 * Potrafi takze dokonywac testu leave-one-out oraz walidacji krzyzowej
 */
public class BBasicEvaluation extends BReport implements AEvaluation {

    protected double coverage = 0.0;                  // coverage globalny (wszystkie DecVal razem)
    protected double accuracy = 0.0;                  // accuracy globalne (wszystkie DecVal razem)
    protected BDecisionValues decisionValues;         // posiadane wartosci decyzyjne
    protected double accuracyDecVal[] = null;         // accuracy w podziale na wartosci decyzyjne
    protected double precisionDecVal[] = null;        // precision w podziale na wartosci decyzyjne
    protected double coverageDecVal[] = null;         // coverage w podziale na wartosci decyzyjne


    /** Konstruktor obiektu obliczajacego statystyki
      * Konstruktor przyjmuje na wejsciu klase reprezentujaca
      * wartosci decyzyjne testowanych obiektow.
      * @param decisionValues obiekt posiadajacy liste wartosci decyzyjnych
      */
    public BBasicEvaluation(BDecisionValues decisionValues) {
        super();
        this.decisionValues = decisionValues;
    }


    /* funkcja zwraca wartosc accuracy
    */
    @Override
    public double getAccuracy() {
        return this.accuracy;
    }


    /* funkcja zwraca wartosc accuracy dla wybranej wartosci decyzyjnej
    */
    @Override
    public double getAccuracy(AValue decValue) {
        // The per-class arrays are null until a run creates them, so per-class getters work only
        // after a run that got past its early return.
        int decValIndex = this.decisionValues.getIndexForDecVal(decValue);
        return this.accuracyDecVal[decValIndex];
    }


    /* funkcja zwraca wartosc accuracy dla wybranej wartosci decyzyjnej
    */
    @Override
    public double getAccuracy(String decValue) {
        int decValIndex = decisionValues.getIndexForDecValText(decValue);
        return this.accuracyDecVal[decValIndex];
    }


    /* funkcja zwraca wartosc coverage
    */
    @Override
    public double getCoverage() {
        return this.coverage;
    }


    /* funkcja zwraca wartosc coverage dla wybranej wartosci decyzyjnej
    */
    @Override
    public double getCoverage(AValue decValue) {
        int decValIndex = this.decisionValues.getIndexForDecVal(decValue);
        return this.coverageDecVal[decValIndex];
    }


    /* funkcja zwraca wartosc coverage dla wybranej wartosci decyzyjnej
    */
    @Override
    public double getCoverage(String decValue) {
        int decValIndex = decisionValues.getIndexForDecValText(decValue);
        return this.coverageDecVal[decValIndex];
    }
    
    
    /* funkcja zwraca wartosc precision dla wybranej wartosci decyzyjnej
    */
    public double getPrecision(AValue decValue) {
        // precisionDecVal is filled only by makeLeaveOneOut; the other runs set it to null.
        int decValIndex = this.decisionValues.getIndexForDecVal(decValue);
        return this.precisionDecVal[decValIndex];
    }


    /* funkcja zwraca wartosc precision dla wybranej wartosci decyzyjnej
    */
    public double getPrecision(String decValue) {
        int decValIndex = decisionValues.getIndexForDecValText(decValue);
        return this.precisionDecVal[decValIndex];
    }
  
    

    /** Metoda dokonyje treningu na danym zestawie danych (trainingDataSet),
     * oraz nastepnie dokonuje testow na danych testowych (testingDataSet).
     *
     * @param trainingDataSet dane treningowe (ktorymi trenujemy klasyfikator)
     * @param testingDataSet dane testowe (na ktorych testujemy klasyfikator)
     * @param settings opsisuje klase i parametry klasyfikatora
     */
    @Override
    public void makeTrainAndTest(ADataSet trainingDataSet, ADataSet testingDataSet,
                                 ASettings settings) throws TeldaVoException {
        this.makeTrainAndTest(trainingDataSet, testingDataSet, settings, true);
    }
    

    /** Metoda dokonyje treningu na danym zestawie danych (trainingDataSet),
     * oraz nastepnie dokonuje testow na danych testowych (testingDataSet).
     *
     * @param trainingDataSet dane treningowe (ktorymi trenujemy klasyfikator)
     * @param testingDataSet dane testowe (na ktorych testujemy klasyfikator)
     * @param settings opsisuje klase i parametry klasyfikatora
     * @param resultsNormalization czy ma byc normalizacja won (true - sa normalizowane wyniki)
     */
    public void makeTrainAndTest(ADataSet trainingDataSet, ADataSet testingDataSet,
                                 ASettings settings, boolean resultsNormalization) throws TeldaVoException {

        // weryfikacja: czy sa w ogole obiekty testowe
        if (testingDataSet.getDataRecordCount() == 0) {
            // Only the global values are reset; the per-class arrays keep whatever an earlier run
            // left in them, or stay null.
            this.coverage = 0.0;
            this.accuracy = 0.0;
            return; // nie ma testowanych obiektow !!!
            }

        // tworzymy klasyfikator
        String classifierFactoryClassName = settings.getClassFactoryName();
        AFactory cFactory = AFactory.createFactory(classifierFactoryClassName);
        AClassifier classifier = (AClassifier) cFactory.create();
        classifier.build(trainingDataSet, settings);

        // dokonujemy testow na danych testowych
        int positiveRecordCountDecVal[] = new int[this.decisionValues.getDecisionValueCount()];
        int allRecognizedRecordCountDecVal[] = new int[this.decisionValues.getDecisionValueCount()];
        int allRecordCountDecVal[] = new int[this.decisionValues.getDecisionValueCount()];
        for (int i = 0; i < this.decisionValues.getDecisionValueCount(); i++) {
            positiveRecordCountDecVal[i] = 0;
            allRecognizedRecordCountDecVal[i] = 0;
            allRecordCountDecVal[i] = 0;
            }
        int positiveRecordsCount = 0;
        int allRecRecordsCount = 0;
        int allRecordsCount = 0;

        for (int i = 0; i < testingDataSet.getDataRecordCount(); i++) {
            // Integer arithmetic, so progress runs from 0 to below 100 during the loop and reaches
            // 100 only at the end.
            progress(100 * i / testingDataSet.getDataRecordCount());

            ADataRecord dataRecord = testingDataSet.getDataRecord(i);

            AValue generatedDecValue = classifier.classify(testingDataSet, i);

            // wczymuje "prawdziwa" wartosc decyzyjna z danych
            int lastAttrIndex = dataRecord.getAttributeCount() - 1;
            // The decision is taken to be the last attribute of the record.
            AValue originalDecValue = dataRecord.getAttributeValue(lastAttrIndex);
            int origDecIndex = this.decisionValues.getIndexForDecVal(originalDecValue);
            allRecordsCount++;
            allRecordCountDecVal[origDecIndex]++;

            // A null result means the classifier gave no decision: the record still counts toward
            // the total, so it lowers coverage but not accuracy.
            if (generatedDecValue != null) {
                // obiekt zostal sklasyfikowany
                allRecRecordsCount++;
                allRecognizedRecordCountDecVal[origDecIndex]++;
                if (generatedDecValue.equals(originalDecValue)) {
                    // poprawna klasyfikacja
                    positiveRecordsCount++;
                    positiveRecordCountDecVal[origDecIndex]++;
                    message(i + ". DOBRZE oryginalnaDec=" + originalDecValue.toString());  // do debugowania wyniku
                    } else {
                    message(i + ". ZLE oryginalnaDec=" + originalDecValue.toString());  // do debugowania wyniku
                    } // else - end

                } // if obiekt sklasyfikowany - end
            } // for

        this.accuracyDecVal = new double[this.decisionValues.getDecisionValueCount()];
        this.coverageDecVal = new double[this.decisionValues.getDecisionValueCount()];
        this.precisionDecVal = null;

        if (resultsNormalization == true) {
            // wyliczam praktyczne wyniki
            // na podzie obliczonych rzeczy (z powyzszego for) wyliczymy dane eval.oddzielnie w podziale na wartosci decyzyjne
            for (int i = 0; i < this.decisionValues.getDecisionValueCount(); i++) {
                if (allRecognizedRecordCountDecVal[i] > 0) {
                    accuracyDecVal[i] = ((double) positiveRecordCountDecVal[i]) / ((double) allRecognizedRecordCountDecVal[i]);
                    } else {
                    accuracyDecVal[i] = 0.0;
                    } // jesli jest cos do podzielenia - end

                if (allRecordCountDecVal[i] > 0) {
                    coverageDecVal[i] = ((double) allRecognizedRecordCountDecVal[i]) / ((double) allRecordCountDecVal[i]);
                    } else {
                    coverageDecVal[i] = 0.0;
                    } // jesli jest cos do podzielenia - end
                } // for

            // zewnetrzy eval w podziale na wszystkie wartosci decyzyjne (globalny)
            if (testingDataSet.getDataRecordCount() > 0) {
                this.coverage = ((double) allRecRecordsCount) / ((double) allRecordsCount);
                } else {
                this.coverage = 0.0;
                }// if - end
            if (allRecRecordsCount > 0) {
                this.accuracy = ((double) positiveRecordsCount) / ((double) allRecRecordsCount);
                } else {
                this.accuracy = 0.0;
                }// if - end
            } else {
            // zamiast normalizowac zapisujemy surowe liczniki rekordow
            for (int i = 0; i < this.decisionValues.getDecisionValueCount(); i++) {
                // Without normalization the fields hold raw counts stored as doubles:
                // accuracyDecVal gets the number of correctly classified records and
                // coverageDecVal the number of classified records of each class, and the global
                // fields get the same totals. Cross-validation relies on this to sum folds before
                // dividing.
                this.accuracyDecVal[i] = positiveRecordCountDecVal[i];
                this.coverageDecVal[i] = allRecognizedRecordCountDecVal[i];
                } // for - end

            this.coverage = allRecRecordsCount;
            this.accuracy = positiveRecordsCount;
            }// if - end
        
        progress(100);
    } // makeTrainAndTest(...) - end

    

    /** Pomocnicza wiadomosc wykorzystywana przy przeprowadzaniu testow.
     */
    public static String INFO = new String();
    
    /** Metoda dokonyje testu leave-one-out
      * @param dataSet dane na ktorym chcemy dokonac testu
      * @param settings opsisuje klase i parametry klasyfikatora
      */
    @Override
    public void makeLeaveOneOut(ADataSet dataSet, ASettings settings) throws TeldaVoException {
        // Built from the whole data set so every true and predicted value found there can be
        // turned into an index.
        this.decisionValues.build(dataSet);

        // With fewer than two records, leaving one out would leave no training data.
        if (dataSet.getDataRecordCount() < 2) {
            this.coverage = 0.0;
            this.accuracy = 0.0;
            return; // nie ma sensu tego robic
            }

        int positiveRecordCountDecVal[] = new int[this.decisionValues.getDecisionValueCount()];
        int allRecognizedRecordCountDecVal[] = new int[this.decisionValues.getDecisionValueCount()];
        int allRecordCountDecVal[] = new int[this.decisionValues.getDecisionValueCount()];
        int allPrecisionRecordCountDecVal[] = new int[this.decisionValues.getDecisionValueCount()];
        int positivePrecisionRecordCountDecVal[] = new int[this.decisionValues.getDecisionValueCount()];
        for (int i = 0; i < this.decisionValues.getDecisionValueCount(); i++) {
            positiveRecordCountDecVal[i] = 0;
            allRecognizedRecordCountDecVal[i] = 0;
            allRecordCountDecVal[i] = 0;
            allPrecisionRecordCountDecVal[i] = 0;
            positivePrecisionRecordCountDecVal[i] = 0;
            }
        int positiveRecordsCount = 0;
        int allRecRecordsCount = 0;

        for (int i = 0; i < dataSet.getDataRecordCount(); i++) {
            System.out.println(i+"/"+dataSet.getDataRecordCount());
            // INFO is static, so it is shared by all instances and reset before each left-out
            // record is trained and classified.
            INFO=""; // czyscimy stringa         
            ADataSet trainDataSet = dataSet.buildDataSetWithoutOneRecord(i);

            // TRENUJEMY: tworzymy klasyfikator
            String classifierFactoryClassName = settings.getClassFactoryName();
            AFactory cFactory = AFactory.createFactory(classifierFactoryClassName);
            AClassifier classifier = (AClassifier) cFactory.create();
            classifier.build(trainDataSet, settings);

            // TESTUJEMY: dokonujemy testow na danym rekordzie
            ADataSet testDataSet = dataSet.buildDataSetWithOneRecord(i);
            // The test set holds only the left-out record, so it is classified at index 0.
            AValue generatedDecValue = classifier.classify(testDataSet, 0);

            // wczymuje "prawdziwa" wartosc decyzyjna z danych
            ADataRecord testDataRecord = testDataSet.getDataRecord(0);
            int lastAttrIndex = testDataRecord.getAttributeCount() - 1;
            AValue originalDecValue = testDataRecord.getAttributeValue(lastAttrIndex);
            int origDecIndex = this.decisionValues.getIndexForDecVal(originalDecValue);
            allRecordCountDecVal[origDecIndex]++;

            if (generatedDecValue != null) {
                // obiekt zostal sklasyfikowany
                allRecRecordsCount++;
                allRecognizedRecordCountDecVal[origDecIndex]++;
                int geneDecIndex = this.decisionValues.getIndexForDecVal(generatedDecValue);
                // Precision counters are indexed by the predicted class, unlike the other
                // counters, which use the record's true class; precision of a class is the share
                // of records predicted as that class that truly belong to it.
                allPrecisionRecordCountDecVal[geneDecIndex]++;
                if (generatedDecValue.equals(originalDecValue)) {
                    // poprawna klasyfikacja
                    positiveRecordsCount++;
                    positiveRecordCountDecVal[origDecIndex]++;
                    positivePrecisionRecordCountDecVal[geneDecIndex]++;
                    message((i + 1) + ". DOBRZE oryginalnaDec=" + originalDecValue.toString());  // do debugowania wyniku
                    } else {
                    message((i + 1) + ". ZLE oryginalnaDec=" + originalDecValue.toString()+ "  sklasyfikowal do:"+generatedDecValue);  // do debugowania wyniku
                    } // else - end
                } // if obiekt sklasyfikowany - end
            } // for

        this.accuracyDecVal = new double[this.decisionValues.getDecisionValueCount()];
        this.precisionDecVal = new double[this.decisionValues.getDecisionValueCount()];
        this.coverageDecVal = new double[this.decisionValues.getDecisionValueCount()];
        for (int i = 0; i < this.decisionValues.getDecisionValueCount(); i++) {
            if (allRecognizedRecordCountDecVal[i] > 0) {
                accuracyDecVal[i] = ((double) positiveRecordCountDecVal[i]) / ((double) allRecognizedRecordCountDecVal[i]);
                } else {
                accuracyDecVal[i] = 0.0;
                } // jesli jest cos do podzielenia - end

            if (allRecordCountDecVal[i] > 0) {
                coverageDecVal[i] = ((double) allRecognizedRecordCountDecVal[i]) / ((double) allRecordCountDecVal[i]);
                } else {
                coverageDecVal[i] = 0.0;
                } // jesli jest cos do podzielenia - end

            if (allPrecisionRecordCountDecVal[i] > 0) {
                precisionDecVal[i] = ((double) positivePrecisionRecordCountDecVal[i]) / ((double) allPrecisionRecordCountDecVal[i]);
                } else {
                precisionDecVal[i] = 0.0;
                } // jesli jest cos do podzielenia - end
            } // for


        if (dataSet.getDataRecordCount() > 0) {
            // Each record is left out and tested exactly once, so the record count is the number
            // of tests.
            this.coverage = ((double) allRecRecordsCount) / ((double) dataSet.getDataRecordCount());
            } else {
            this.coverage = 0.0;
            }// if - end

        if (allRecRecordsCount > 0) {
            this.accuracy = ((double) positiveRecordsCount) / ((double) allRecRecordsCount);
            }// if - end
        else {
            this.accuracy = 0.0;
            }// else - Koniec

    } // makeLeaveOneOut(...) - end

    
    /** Metoda dokonyje testu N-krotnej walidacji krzyzowej
      * @param dataSet dane na ktorym chcemy dokonac testu
      * @param settings opsisuje klase i parametry klasyfikatora
      * @param noFold liczba partycji walidacji krzyzowej
      */
    @Override
    public void makeCrossValidation(ADataSet dataSet, ASettings settings, int noFold)
            throws TeldaVoException {
        this.makeCrossValidation(dataSet, settings, noFold, true);
        }
    
    
    /** Metoda dokonyje testu N-krotnej walidacji krzyzowej
      * @param dataSet dane na ktorym chcemy dokonac testu
      * @param settings opsisuje klase i parametry klasyfikatora
      * @param noFold liczba partycji walidacji krzyzowej
      * @param randomPartition: true - kolejnosc obiektow jest losowo mieszana przed podzialem na partycje
      */
    public void makeCrossValidation(ADataSet dataSet, ASettings settings, int noFold,
                                    boolean randomPartition) throws TeldaVoException {
        // Built from the whole data set before the split so that the per-class totals below can
        // index every record.
        this.decisionValues.build(dataSet);

        if (dataSet.getDataRecordCount() < 2) {
            this.coverage = 0.0;
            this.accuracy = 0.0;
            return; // nie ma sensu tego robic
            }

        // This check comes after the small-data return, so a data set with fewer than two records
        // returns zeros even for an invalid fold count.
        if (noFold < 2) {
            throw new TeldaVoException("Bad number of folds for CV: "+noFold);
            }

        // OBJ maps a position in the fold order to a record index; without shuffling, each test
        // fold is a contiguous block of the original record order.
        int[] OBJ = new int[dataSet.getDataRecordCount()];
        for (int i=0; i<dataSet.getDataRecordCount(); i++) OBJ[i] = i;

        if (randomPartition) {
            // Unseeded, so the partition and the results can differ between runs.
            Random rnd = new Random();
            for (int i=0; i<dataSet.getDataRecordCount(); i++) {
                // mieszamy (czyli losowo ustawiamy indeksy obiektow)
                int randObj = rnd.nextInt(dataSet.getDataRecordCount());
                if (i==randObj) continue;
                int pom = OBJ[i];
                OBJ[i] = OBJ[randObj];
                OBJ[randObj] = pom;
                } // for
            } // koniec randomPartition

        // liczymy rozmiar partycji - skladowej walidacji krzyzowej
        int testPartSize = dataSet.getDataRecordCount() / noFold;

        // inicjalizujemy wyniki
        this.coverage = 0.0;
        this.accuracy = 0.0;
        this.accuracyDecVal = new double[this.decisionValues.getDecisionValueCount()];
        this.coverageDecVal = new double[this.decisionValues.getDecisionValueCount()];
        this.precisionDecVal = null;
        double allRecordCountDecVal[] = new double[this.decisionValues.getDecisionValueCount()];
        for (int i = 0; i < this.accuracyDecVal.length; i++) this.accuracyDecVal[i] = 0.0;
        for (int i = 0; i < this.coverageDecVal.length; i++) this.coverageDecVal[i] = 0.0;
        for (int i = 0; i < allRecordCountDecVal.length; i++) allRecordCountDecVal[i] = 0;

        // obliczenie liczby obiektow kazdej z wartosci decyzyjnych
        int lastAttrIndex = dataSet.getAttributeCount() - 1;
        // Per-class totals are counted over the whole data set; the final per-class coverage
        // divides by these totals.
        for (int i = 0; i < dataSet.getDataRecordCount(); i++) {
            ADataRecord testDataRecord = dataSet.getDataRecord(i);
            AValue originalDecValue = testDataRecord.getAttributeValue(lastAttrIndex);
            int origDecIndex = this.decisionValues.getIndexForDecVal(originalDecValue);
            allRecordCountDecVal[origDecIndex] += 1;
            }//for - end

        int noTest = 0; // liczba testow
        // uruchamiamy walidacje krzyżową
        for (int f = 0; f < noFold; f++) {
            System.out.println("FOLD: "+(f+1)+"/"+noFold);
            this.message("FOLD: " + f);
            progress(100 * f / noFold);

            noTest++; // podbijamy liczbe wykonanych testow

            // podzial zbioru danych na treningowy i testowy
            int firstTestObjIndex = f * testPartSize;
            // testPartSize is the integer quotient of the record count by noFold; the last fold
            // also takes the (count modulo noFold) positions left over, so every record is tested
            // once. For example, 103 records and 10 folds give nine folds of 10 and one of 13.
            int lastTestObjIndex = ((f + 1) * testPartSize) - 1;

            BIntegerSet testRecordSet = new BIntegerSet();
            BIntegerSet trainRecordSet = new BIntegerSet();
            for (int i = 0; i < dataSet.getDataRecordCount(); i++) {
                if ((i >= firstTestObjIndex) && (i <= lastTestObjIndex || f == noFold - 1)) {
                    testRecordSet.add(OBJ[i]);
                    } else {
                    trainRecordSet.add(OBJ[i]);
                    }// else - end
                }// for

            ADataSet trainingDataSet = dataSet.buildDataSetWithRecordSet(trainRecordSet);
            ADataSet testingDataSet = dataSet.buildDataSetWithRecordSet(testRecordSet);

            // The local decision values are built from the full data set, not the fold's training
            // part, so every class has a slot in the fold result even if the fold holds no record
            // of it.
            BDecisionValues locDecisionValues = new BDecisionValues();
            locDecisionValues.build(dataSet);

            BBasicEvaluation locTestResults = new BBasicEvaluation(locDecisionValues);
            locTestResults.setLogLevel(1);
            locTestResults.setLogStatus(this.getLogStatus());

            // wyniki bez normalizacji - sumujemy surowe liczniki ze wszystkich partycji
            locTestResults.makeTrainAndTest(trainingDataSet, testingDataSet, settings, false);
            
            // Each fold ran without normalization, so getAccuracy returns the fold's count of
            // correct records and getCoverage its count of classified records; summing them gives
            // totals over all folds rather than an average of fold ratios.
            this.accuracy += locTestResults.getAccuracy();
            this.coverage += locTestResults.getCoverage();
            for (int i = 0; i < this.decisionValues.getDecisionValueCount(); i++) {
                // Values are looked up by AValue rather than by index, so the fold result's own
                // BDecisionValues may order its classes differently without mixing them up.
                AValue locDecVal = this.decisionValues.getDecisionValue(i);
                this.accuracyDecVal[i] = this.accuracyDecVal[i] + locTestResults.getAccuracy(locDecVal);
                this.coverageDecVal[i] = this.coverageDecVal[i] + locTestResults.getCoverage(locDecVal);
                } // end for (wewnetrzy)

            // Fold reports are printed before the final normalization and show the fold's raw
            // counts, not ratios.
            if (this.getLogStatus() == true) locTestResults.printReport(); // wyswietla "pojedynczy" report - od razu !!!

            } // end for (zewnetrzny)

        // normalizacja zsumowanych licznikow
        if (this.coverage > 0) this.accuracy /= coverage;
        // This division must stay after accuracy is divided by coverage, because until here
        // coverage holds the summed count of classified records, which is the denominator for
        // accuracy. For example, with 100 records, 90 classified and 72 correct over all folds,
        // accuracy becomes 72/90 = 0.8 and then coverage becomes 90/100 = 0.9.
        this.coverage /= (double)dataSet.getDataRecordCount();

        for (int i = 0; i < this.decisionValues.getDecisionValueCount(); i++) {
            // Same order as for the global values: while coverageDecVal still holds the raw count
            // of classified records of the class, it divides the correct count, and only the next
            // line turns it into a fraction of all records of that class.
            if (this.coverageDecVal[i] > 0) this.accuracyDecVal[i] = this.accuracyDecVal[i] / this.coverageDecVal[i];
            this.coverageDecVal[i] = this.coverageDecVal[i] / allRecordCountDecVal[i];
            } // for - end

        } // koniec makeCrossValidation(...)
    
    
    /** Metoda drukuje raport wykorzysujac metody println drukujace do okienka konsoli debagowej
      */
    @Override
    public void printReport() {
        // PODSUMOWANIE
        System.out.print("Global results: accuracy=" + accuracy);
        System.out.println("  coverage=" + coverage);
        // Before any run has produced per-class results, only the global values are printed;
        // precision is printed only once a leave-one-out run has filled it.
        if ((this.accuracyDecVal != null) && (this.coverageDecVal != null)) {
            for (int i = 0; i < this.accuracyDecVal.length; i++) {
                System.out.print("  Class:" + this.decisionValues.getDecisionValue(i).toString());
                System.out.print(" accuracy=" + this.accuracyDecVal[i]);
                System.out.print("  coverage=" + this.coverageDecVal[i]);
                if(this.precisionDecVal!=null) System.out.print("    precision="+this.precisionDecVal[i]);
                System.out.println();
                
            } // for - end
            }
        } // printReport() - end


    /** Metoda drukuje raport wykorzysujac podany obiekt do zapisu do pliku
      * @param pw obiekt PrintWriter do zapisu
      */
    public void printReport(PrintWriter pw) {
        // PODSUMOWANIE
        pw.print("Global results: "+ " accuracy=" + this.accuracy);
        pw.println("  coverage=" + this.coverage);
        if ((this.accuracyDecVal != null) && (this.coverageDecVal != null)) {
            for (int i = 0; i < this.accuracyDecVal.length; i++) {
                pw.print("  Class:" + this.decisionValues.getDecisionValue(i).toString());
                pw.print("  accuracy=" + this.accuracyDecVal[i]);
                pw.print("  coverage=" + this.coverageDecVal[i]);
                if(this.precisionDecVal!=null) pw.print("  precision="+this.precisionDecVal[i]);
                pw.println();
                } // for - end
            }
        } // printReport() - end

} //teldavo.evaluation.BBasicEvaluation
