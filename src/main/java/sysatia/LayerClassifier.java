/*
 * Builds a layered rule classifier and measures it by repeated cross-validation. createClassifier
 * derives one base rule set from a training table, either all rules or LEM2 rules from Lers, then
 * shortens it at a series of descending thresholds into one RulSet per layer. testObj asks the
 * layers in order and returns the first decision found, or Integer.MAX_VALUE when none decides.
 * crossValidationForLayerClassifier shuffles and splits a table into folds, scoring each through
 * testTableByLayerClassifier; makeCrossValidationForLayerClassifier repeats that ten times,
 * experiment sweeps the upper threshold, and main drives everything from a command-line data name.
 */
package sysatia;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Random;

public class LayerClassifier {
    /**
     * Number of layers, equal to the length of ruleSets; set by createClassifier from the upper
     * threshold, jump and minimalThreshold.
     */
    int NUMBER_RUL_LEVELS;
    RulSet []ruleSets;
    DecValues decValues;
    /**
     * Stays true until createClassifier produces at least one rule; while true, testObj returns
     * Integer.MAX_VALUE for every object.
     */
    boolean classifierWithoutRules=true;
    double minimalThreshold=0.49;   //minimalny prog zgodnosci reguly
    double jump=0.05; //skok przesuniecia progu

//======================================================================================
    public  LayerClassifier()
    {
    // Until createClassifier runs there are no layers, and classifierWithoutRules keeps testObj
    // from touching the null ruleSets.
    NUMBER_RUL_LEVELS=0;
    ruleSets=null;
    new DecValues();
    }
//======================================================================================
    public void createClassifier(Table trainTable, boolean allRules, double upperThreshold) throws  InterruptedException,UnsatisfiedLinkSysaTiaDLLError, IOException
    {
    double alfa = upperThreshold;  //gorny prog zgodnosci regul

    // wyliczamy liczbe progow do dolnego
    NUMBER_RUL_LEVELS = 0;
    // Counts the thresholds from upperThreshold down in steps of jump that stay at or above
    // minimalThreshold; for 0.70 this gives 0.70, 0.65, 0.60, 0.55 and 0.50, so 5 layers, since
    // 0.45 is below 0.49.
    while(alfa>=minimalThreshold)
       {
        NUMBER_RUL_LEVELS++;
        alfa=alfa-jump;
       }

    // The array is sized before any rule is known; if no rules are found the method returns with
    // these entries still null, which testObj never reaches because classifierWithoutRules is
    // still true.
    ruleSets = new RulSet [NUMBER_RUL_LEVELS];
    decValues = new DecValues();
    // Decision values come only from the training table.
    decValues.makeDecValues(trainTable);

    SysaTiaProgress sysaTiaProgress = new SysaTiaProgress();  //tylko dla oszukania RulSet.setMessageOutput

    RulSet ruleSet = new RulSet();
    ruleSet.setMessageOutput(sysaTiaProgress);


    // With allRules false, LEM2 is run with notCovered 0.01 and alfa 1.0, so classes of 20 or more
    // objects may leave about 1% uncovered and each rule grows until its positive region reaches
    // 1.0.
    if(allRules)
        {
        System.out.println("---> ALL RULES");
        ruleSet.calculateAllRules(trainTable, decValues, false);
        System.out.println("<--- AFTER ALL RULES");
        }
    else // z minimalizacja
        {
        Lers lers = new Lers();
        lers.calculateLem2Rules(trainTable, ruleSet ,decValues, 0.01, 1.0, false);
        }
    // Returning here leaves classifierWithoutRules true, so every later testObj call reports no
    // decision.
    if(ruleSet.size()==0) return;  //NIE MA REGUL!
    classifierWithoutRules = false; //SA REGULY

    ruleSet.calculateQualityRules(trainTable);  //zeby uaktualnic statystyki
    
    // alfa is reset so layer i uses upperThreshold minus i times jump, the same sequence counted
    // above; layer 0 has the highest threshold.
    alfa = upperThreshold;
    for(int i=0; i<NUMBER_RUL_LEVELS; i++)
      {
       ruleSets[i] = new RulSet();
       ruleSets[i].setMessageOutput(sysaTiaProgress);
       SysaTiaProgress.messageOff();   //tylko dla oszukania RulSet.shortRules
       SysaTiaProgress.messageOff();   //tylko dla oszukania RulSet.shortRules
       // Every layer is shortened from the same base ruleSet, each with its own threshold, and the
       // result goes into that layer's RulSet.
       ruleSet.shortRules(trainTable, alfa,  ruleSets[i]);
       ruleSets[i].calculateQualityRules(trainTable);  //zeby uaktualnic statystyki
       alfa = alfa-jump;
      }
    }
//======================================================================================
    public int testObj(Table testTable, int objNum)
    {
    // Integer.MAX_VALUE is the "no decision" marker; testTableByLayerClassifier counts such
    // objects as not covered.
    if(classifierWithoutRules) return Integer.MAX_VALUE;

    double  []RESULTS = new double[decValues.size()];
    for(int i=0; i<RESULTS.length; i++) RESULTS[i]=0.0;

    boolean RECOGNIZED = false;

    // kolejne poziomy regul, od najwyzszego progu; pierwsza decyzja wygrywa
    for(int l=0; l<NUMBER_RUL_LEVELS; l++)
      {
      IntWrap generatedDec = new IntWrap();
      boolean result=false;
      result = ruleSets[l].getDecisionForObj(testTable,objNum, RulSet.STANDARD_VOTING, RESULTS, generatedDec);
      // A layer that leaves Integer.MAX_VALUE in generatedDec gave no decision, so the next layer
      // with a lower threshold is tried.
      if(generatedDec.getValue()!=Integer.MAX_VALUE) return generatedDec.getValue();
      }

    // No layer decided, so the object stays unrecognized.
    return Integer.MAX_VALUE;
    }

//======================================================================================
//======================================================================================
    private static void testTableByLayerClassifier(Table trainTable, Table testTable, DecValues decValues,
                                                   boolean scaling, boolean allRules, double upperThreshold,
                                                   DoubleWrap accWrap, DoubleWrap covWrap) throws Exception
    {

    // Cuts are generated from the training table only and then applied to both tables, so test
    // values are scaled with the training boundaries; both tables are changed in place.
    if(scaling)
       {
       GeneralizedCutSet cutSet = new GeneralizedCutSet();
       cutSet.setIncludeSymbolic(false);
       cutSet.generateDLLCuts(trainTable);
       cutSet.scalTable(trainTable);
       cutSet.scalTable(testTable);
       }

    // A fresh classifier is built for each call, so no rules carry over between folds.
    LayerClassifier layerClassifier = new LayerClassifier();

    layerClassifier.createClassifier(trainTable, allRules,upperThreshold);

    double []RESULTS = new double[decValues.size()];
    int ACC=0;
    int COV=0;
    for(int i=0; i<testTable.getNoObj(); i++)
     {
     int genDec = layerClassifier.testObj(testTable, i);
     // The true decision is the last attribute of the test table.
     int orygDec = testTable.getTable(i, testTable.getNoAttr()-1);
     // Only objects that got a decision count toward coverage, and accuracy is measured over those
     // alone.
     if(genDec != Integer.MAX_VALUE)
       {
       COV++;
       if(genDec == orygDec) ACC ++;
       }
     }

    // Example: 20 test objects, 15 decided and 12 of them correct give accuracy 12/15 = 0.8 and
    // coverage 15/20 = 0.75; with no decided object accuracy is set to 0.0 rather than dividing by
    // zero.
    accWrap.setValue(COV==0 ? 0.0 : (double)ACC/COV);
    // The test table is never empty here because crossValidationForLayerClassifier rejects a zero
    // test size.
    covWrap.setValue((double)COV/testTable.getNoObj());

    }
//======================================================================================
    public static void crossValidationForLayerClassifier(String fName, int noFold, boolean scaling, boolean allRules, double upperThreshold,
                                                         DoubleWrap  ACC_WRAP, DoubleWrap  COV_WRAP) throws Exception
    //boolean allRules:
    //  TRUE: wszystkie reguly
    //  FALSE: reguly z minimalizacja
/*
ZWROT:
1 ACC (procent poprawnosci)
2 COV (procent uznanych)
*/
    {

    Table table = new Table();
    table.loadTable(fName);


    // Fewer than two folds is rejected after the table is loaded, before any work is done.
    if(noFold<2) throw new IndexOutOfBoundsException("Number of folds has to be equal not less than 2!");

    // Decision values of the whole table are passed to every fold, where they size the vote array.
    DecValues decValues = new DecValues();
    decValues.makeDecValues(table);

//==================================================================================
//             LOSUJEMY  obiekty do podzialu
//==================================================================================
    int OBJ[] = new int[table.getNoObj()] ; //DO ROZSYPANIA OBIEKTOW
    for(int i=0; i<table.getNoObj(); i++)
          OBJ[i]=i;

    // An unseeded Random gives a different split on every call, so repeated runs differ.
    Random rnd = new Random();
    // Each position is swapped with a uniformly chosen position, which may leave it in place.
    for(int i=0; i<table.getNoObj(); i++)
       {
       int randObj = rnd.nextInt(table.getNoObj());
       if(i!=randObj)
        {
        int pom = OBJ[i];
        OBJ[i] =  OBJ[randObj];
        OBJ[randObj] = pom;
        }
       }


    // Integer division drops the remainder: 23 objects in 5 folds give 4 test objects per fold,
    // and shuffled positions 20 to 22 are never tested, only trained on.
    int sizeTestTab = table.getNoObj()/noFold;
    if((table.getNoObj()-sizeTestTab)==0) throw new IndexOutOfBoundsException("The size of train table during CV cannot by equal 0!");
    if(sizeTestTab==0) throw new IndexOutOfBoundsException("The size of test table during CV cannot by equal 0!");
    
    double globAcc = 0;
    double globCov = 0;
    for(int n=0; n<noFold; n++) //TYLE NUMEROW CV
      {
      Table trainTable = new Table();
      Table testTable = new Table();
      trainTable.createTable(table.getNoObj()-sizeTestTab, table.getNoAttr());
      testTable.createTable(sizeTestTab, table.getNoAttr());
            
      for(int j=0; j<table.getNoAttr(); j++) //UZUPELNIENIE NAGLOWKOW
             {
             trainTable.getAttr(j).copy(table.getAttr(j));
             testTable.getAttr(j).copy(table.getAttr(j));
             }
       // Fold n takes the consecutive shuffled positions n*size to n*size+size-1 as its test set;
       // all other positions go to training.
       int firstObjNum = n*sizeTestTab;
       int trainCount=0;
       int testCount=0;
       for(int i=0; i<table.getNoObj(); i++)
           {
           int curObjNumber = OBJ[i];
           if(i>=firstObjNum && i<(firstObjNum+sizeTestTab))
                    {
                    //TU zapisujemy dla tablicy testowej
                    for(int j=0; j<table.getNoAttr(); j++)
                       testTable.setTable(testCount, j,table.getTable(curObjNumber,j));                    
                    testCount++;
                    }
                else
                    {
                    //TU zapisujemy dla tablicy treningowej
                    for(int j=0; j<table.getNoAttr(); j++)
                       trainTable.setTable(trainCount, j,table.getTable(curObjNumber,j));                    
                    trainCount++;
                    }
           } 

       
      //  PONIZEJ TWORZENIE KLASYFIKATORA
      DoubleWrap accWrap = new DoubleWrap();
      DoubleWrap covWrap = new DoubleWrap();
      // Each fold is scored on freshly filled tables, so scaling inside the call does not alter
      // the cell values of the loaded table.
      testTableByLayerClassifier(trainTable, testTable, decValues, scaling, allRules, upperThreshold, accWrap, covWrap);
      globAcc += accWrap.getValue();
      globCov += covWrap.getValue();
                
      }

    // Plain mean over folds, each fold weighted equally whatever its size.
    ACC_WRAP.setValue(globAcc/noFold);
    COV_WRAP.setValue(globCov/noFold);

    }

//======================================================================================
    public static void makeCrossValidationForLayerClassifier(String directory, String dataName, int noFold, boolean scaling, boolean allRules
                                                             , double upperThreshold, StringSack wyniki, PrintWriter pw) throws Exception
    {
    String fName = directory + dataName;
    String WYNIK=dataName + ":  shortT=" + upperThreshold + " scal=" + scaling + " allRul=" + allRules ;
    System.out.println(WYNIK);
    pw.println(WYNIK);
    pw.flush();

    double GLOB_ACC=0;
    double GLOB_COV=0;

    // The whole cross-validation is repeated 10 times, each with a new shuffle, and the results
    // are averaged.
    int noTest=10;
    
    DoubleWrap ACC_WRAP = new DoubleWrap();
    DoubleWrap COV_WRAP = new DoubleWrap();
    pw.println("==================================================");
    for(int i=0; i<noTest; i++)
      {
      crossValidationForLayerClassifier(fName, noFold, scaling, allRules, upperThreshold,ACC_WRAP,COV_WRAP);
      GLOB_ACC+=ACC_WRAP.getValue();
      GLOB_COV+=COV_WRAP.getValue();
      double LocACC = ACC_WRAP.getValue();
      double LocCOV = COV_WRAP.getValue();
      // Accuracy times coverage is the share of all test objects classified correctly: 0.8
      // accuracy at 0.75 coverage gives 0.6.
      double LocREAL_ACC = LocACC*LocCOV;
      // The real accuracy is printed on a second, indented line.
      pw.println("    LocAcc=" + LocACC + "  LocCov=" + LocCOV + "  LocRealAcc=");
      pw.println("                                                     " + LocREAL_ACC);
      }
    pw.println("==================================================");

    GLOB_ACC=GLOB_ACC/noTest;
    GLOB_COV=GLOB_COV/noTest;
    // The overall real accuracy is the product of the averaged accuracy and averaged coverage, not
    // the average of the per-run products.
    WYNIK = WYNIK + "  Acc=" + GLOB_ACC + "  Cov=" + GLOB_COV + "  RealAcc=" + GLOB_ACC*GLOB_COV;
    System.out.println(WYNIK);
    pw.println(WYNIK);
    pw.flush();
    
    // The summary line is also collected in wyniki for the caller.
    wyniki.add(WYNIK);
                
    }
//======================================================================================
//======================================================================================
//======================================================================================
    public static void experiment(String directory, String dataName, int noFold, StringSack wyniki, PrintWriter pw) throws Exception
    {

    SysaTiaProgress.messageOff();
    SysaTiaProgress.progressOff();

    System.out.println("********* ANALIZA DANYCH:" + dataName + "*********************************");

    boolean scaling=false;
    boolean allRules=false;
    int votingMethod = RulSet.STANDARD_VOTING;
    boolean normalization=false;
    // Thresholds 1.00, 0.95 and so on down to 0.60 give nine runs; the 0.59 bound keeps 0.60
    // despite floating-point drift from repeated subtraction.
    for(double t=1.00; t>=0.59; t=t-0.05)
      {
      for(int s=0; s<1; s++)
        {
        if(s==1) scaling=false;
            else scaling=true;

        for(int r=0; r<1; r++)
          {
         if(r==0) allRules=false;  //Z MINIMALIZACJA
         else allRules=true;
         makeCrossValidationForLayerClassifier(directory, dataName, noFold, scaling,  allRules,  t, wyniki, pw);
          }
        }
        
      // A separator follows each threshold in both the collected results and the file.
      wyniki.add("-----------------------");
      pw.println("-----------------------");
      pw.flush();
      }
    }
//======================================================================================
    public static void main(String[] args)
   {
    try{
        // With an empty directory, args[0] is used as the data path, relative to the working
        // directory.
        String katalog="";
        
        System.out.println("Liczba parametrow: " + args.length);
        int i=0;
        while(i<args.length)
                    {
                        System.out.println("  Parametr: " + args[i]);
                        i++;
                    }

        if(args.length>0)
         {
        katalog = new String();

        StringSack wyniki = new StringSack();

        // Results are written to a file named RESULT_ followed by the data name.
        FileOutputStream fos = new FileOutputStream("RESULT_"+ args[0]);
        OutputStreamWriter osw = new OutputStreamWriter(fos);
        PrintWriter pw = new PrintWriter(osw);

        pw.println("Wyniki dla danych: " + args[0]);
        pw.flush();

        // Runs the threshold sweep with 5-fold cross-validation.
        experiment(katalog, args[0], 5, wyniki, pw);

        pw.close();

        System.out.println("KONIEC OBLICZEN dla danych: " + args[0]);
        System.exit(0);
        }
        else
        {
          System.out.println("BRAK PARAMETRU!");
          System.exit(0);
        }

        }
        catch(Exception e)
        {
        // Only the exception message is printed; the System.exit calls above are then not reached.
        System.err.println(e.getMessage());
        }
    }
    //======================================================================================
}
