/*
 * Trains and evaluates a two-level rule classifier. createHighLevelsClassifier2 discretizes the
 * training data, learns NO_RULE_SET base rule sets under a falling shortening parameter, and for
 * each learns a second rule set that predicts whether the base set is right (code 10) or wrong
 * (code 11). getHighLevelTable, through makeObjForMainTable, turns every object into graded vote
 * weights per rule set, decision value and threshold, and mainRulSet is learned on that table. The
 * fields filled during training (cuts, decision value sets, rule sets, maximal weights) must exist
 * before testTable runs. crossValidation and makeCVTest average coverage and accuracy over folds
 * and repeated runs.
 */
package sysatia;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Random;

public class HighLevelClassifier {
    /**
     * Number of base rule sets, and the length of every per-rule-set array built in the
     * constructor.
     */
    int NO_RULE_SET = 8;
    /**
     * Amount subtracted from the shortening parameter after each base rule set, so the eight sets
     * use 1.0, 0.95, … down to about 0.65.
     */
    double SHORTING_PARAM_JUMP = 0.05;
    
    /**
     * Top-level rule set learned on the high-level table; testTable classifies with it.
     */
    RulSet mainRulSet;    
    /**
     * Base rule sets learned on the first training half, one for each shortening parameter.
     */
    RulSet[] ruleSetMainArray = null;
    /**
     * Per base set, the rules that predict code 10 (base set correct) or 11 (base set wrong) from
     * the raw attributes.
     */
    RulSet[] ruleSetInitArray = null;    
    /**
     * Shortening parameter used for each base set, kept so it can be written into the high-level
     * attribute names.
     */
    double[] shortParameters = null;
    
    /**
     * Per base set, the cuts learned on its relabelled table; makeObjForMainTable scales test
     * objects with them before asking ruleSetInitArray.
     */
    GeneralizedCutSet[] cutSetInitArray = null;
    
    /**
     * For each base set, the largest gap between the vote for one decision and the summed votes
     * for all others, as seen on the second training half; it bounds the thresholds d.
     */
    double[] maximalDWeigths = null;
    
    /**
     * Decision values of the relabelled tables (codes 10 and 11), built once and shared.
     */
    DecValues decValuesInit;
    /**
     * Decision values of the original data; replaced by the caller's set in
     * createHighLevelsClassifier2.
     */
    DecValues decValuesNorm;
    /**
     * Decision values of the high-level table, including the conflict code 100 when such rows
     * exist; built once on the first training.
     */
    DecValues decValuesConf;
    
    /**
     * Cuts learned on the weighted training table and applied to every object before the base rule
     * sets see it.
     */
    GeneralizedCutSet cutSet;
    /**
     * Cuts for the high-level table; only created when getHighLevelTable runs with GENERATE_CUTS
     * true, and reused on later calls that pass false.
     */
    GeneralizedCutSet mainCutSet;
 
    /** Creates a new instance of HighLevelClassifier */
    public HighLevelClassifier() 
    {
        // The array slots start empty; createHighLevelsClassifier2 fills them, and
        // makeObjForMainTable reads every slot.
        mainRulSet = new RulSet();
        ruleSetMainArray = new RulSet[NO_RULE_SET];    
        ruleSetInitArray = new RulSet[NO_RULE_SET];
        maximalDWeigths = new double[NO_RULE_SET];
        
        for (int i=0;i<NO_RULE_SET;i++) {
            ruleSetMainArray[i] = null;
            ruleSetInitArray[i] = null;
        }
        cutSetInitArray = new GeneralizedCutSet[NO_RULE_SET];
        
        shortParameters = new double[NO_RULE_SET];
        
        decValuesNorm = new DecValues();
        
        decValuesConf = null;       
        decValuesInit = null;
        
        cutSet = new GeneralizedCutSet();    
    }
    
    /**
     * Classifies every object of validTable with currRulSet and returns the largest absolute
     * difference between the vote for selectedDecVal and the summed votes for all other values.
     * For example, votes 0.6, 0.3 and 0.1 with the first value selected give |0.6 − 0.4| = 0.2.
     */
    private double searchMaximalDWeight(RulSet currRulSet, Table validTable, int selectedDecVal) {                              
        double RESULTS[] = new double[decValuesNorm.size()];         
        for (int i=0;i<RESULTS.length;i++)
            RESULTS[i] = 0.0;
        
        // Sentinel value; every real delta is at least 0, so it is replaced as soon as one object
        // is seen.
        double maxDelta = Integer.MIN_VALUE;
                
        for (int i=0;i<validTable.getNoObj();i++) {
            IntWrap generatedD = new IntWrap();
            
            // RESULTS receives one vote weight per entry of decValuesNorm, in the same order as
            // getDecVal, which the loop below relies on.
            boolean result = currRulSet.getDecisionForObj(validTable,i,RulSet.STANDARD_VOTING,RESULTS,generatedD,decValuesNorm);

            double weightYes = 0.0;
            double weightNo = 0.0;
            
            for (int j=0;j<decValuesNorm.size();j++) {
                int localDecVal = decValuesNorm.getDecVal(j);
                
                // The selected value's weight is taken as it is, while all other weights are
                // summed against it.
                if (localDecVal==selectedDecVal) {
                    weightYes = RESULTS[j];
                } else {
                    weightNo += RESULTS[j];
                }
            }
            
            // The absolute value is taken, so a strong vote against the selected value counts as
            // much as a strong vote for it.
            double locDelta = Math.abs(weightYes-weightNo);
            if (locDelta>maxDelta) {
                maxDelta = locDelta;
            }
        }            
                
        // The sentinel only survives when validTable has no objects, and in that case the program
        // stops.
        if (maxDelta==Integer.MIN_VALUE) {
            System.out.println("maxDelta==Integer.MIN_VALUE");
            System.exit(0);
        }
        return(maxDelta);
    }            
    
    /**
     * For each base rule set, stores the largest delta over all decision values, starting from
     * 0.0. makeObjForMainTable later divides this bound into steps for d.
     */
    private void searchMaximalDWeights(Table validTable) {
        
        
        for (int i=0;i<NO_RULE_SET;i++) {        
            
            // Starts at 0.0, so a rule set whose deltas are all zero gets a bound of 0.0.
            double maxDWeights = 0.0;
            
            for (int k=0;k<decValuesNorm.size();k++) {
                int selDecVal = decValuesNorm.getDecVal(k); 
            
                double maxDelta = searchMaximalDWeight(ruleSetMainArray[i],validTable,selDecVal);            
                if (maxDelta>maxDWeights) {
                    maxDWeights = maxDelta;
                }
            }
            maximalDWeigths[i] = maxDWeights;
        }                    
    }
    
    /**
     * Training entry point. trainTableW gives the cuts, trainTable1 trains the base sets, and
     * trainTable2 trains the correctness predictors and the top-level rule set. Every object of
     * trainTable2 is needed in both raw and discretized form.
     */
    public void createHighLevelsClassifier2(Table trainTableW, Table trainTable1, Table trainTable2, DecValues decValuesGlob) throws java.io.IOException, InterruptedException, UnsatisfiedLinkSysaTiaDLLError {            
        double shortingParam = 1.0;
        
        decValuesNorm = decValuesGlob;
        
        // ustawianie obiektu, który przechwytuje komunikaty systemu rough sets
        SysaTiaProgress sysaTiaProgress = new SysaTiaProgress();      
        
        // obliczanie obszaru pozytywnego (liczonego tylko dla trainTableWaga - tabela wazona)
        trainTableW.calculatePosRegion();            
                                
        Table trainTable2Init = new Table();        
        // The copy is taken before scalTable is applied to trainTable2, so trainTable2Init keeps
        // the values that makeObjForMainTable scales again with each cut set.
        trainTable2Init.copy(trainTable2);

//***********************************************************************
//*********************** POCZATEK: WYZNACZENIE PRZEDZIALOW DYSKRETYZACYJNYCH ******************
        
        // wyznaczanie parcia przedzialow dyskretyzacyjnych
        cutSet = new GeneralizedCutSet();   
        // Only cutSet learned from trainTableW is used on both halves, so base rules and test
        // objects share the same intervals.
        cutSet.setIncludeSymbolic(false);
        cutSet.generateDLLCuts(trainTableW);
        cutSet.scalTable(trainTable1);
        cutSet.scalTable(trainTable2);        

//***********************************************************************
//***************** KONIEC: WYZNACZENIE PRZEDZIALOW DYSKRETYZACYJNYCH ******************

//***********************************************************************
//**************** POCZATEK: WYZNACZENIE GLOWNEGO SYSTEMU REGULOWEGO *******************            
        // obliczanie obszaru pozytywnego (obliczane dla Waga - tabela wazona)
        trainTableW.calculatePosRegion();            
                        
        // Each pass relearns all rules from trainTable1 and shortens them with the current
        // parameter. Pass 0 uses 1.0, and pass 7 uses 1.0 − 7·0.05 ≈ 0.65.
        for (int i=0;i<NO_RULE_SET;i++) {
            RulSet ruleSetLoc = new RulSet();
            ruleSetLoc.calculateAllRules(trainTable1,decValuesNorm,false);

            ruleSetMainArray[i] = new RulSet();

            // Recorded before the decrement, so index i holds the parameter that set i was
            // actually shortened with.
            shortParameters[i] = shortingParam;
            ruleSetLoc.shortRules(trainTable1,shortingParam,ruleSetMainArray[i]);
            ruleSetMainArray[i].calculateQualityRules(trainTable1);

            // The subtraction is repeated in floating point, so later parameters are close to, not
            // exactly, multiples of 0.05.
            shortingParam -= SHORTING_PARAM_JUMP;
        }

        // Measured on the second half, the one the base sets were not trained on.
        searchMaximalDWeights(trainTable2);            

//***********************************************************************
//******************** KONIEC: WYZNACZENIE GLOWNEGO SYSTEMU REGULOWEGO ********************            

//************************************************************
//*************** POCZATEK: WYZNACZENIE RULESET'OW ***************        

        double RESULTS_NORM[] = new double[decValuesNorm.size()];         
        for (int i=0;i<RESULTS_NORM.length;i++)
            RESULTS_NORM[i] = 0.0;
        
        // For each base set, a fresh raw copy of trainTable2 has its decision replaced by whether
        // the base set classified that object correctly.
        for (int i=0;i<NO_RULE_SET;i++) {
            
            Table locTrainTable2Init = new Table();
            locTrainTable2Init.copy(trainTable2Init);
            // 10 and 11 are plain numbers, not words of the dictionary
            locTrainTable2Init.setAttrNumeric(locTrainTable2Init.getNoAttr()-1,0);
            
            // Object j of the scaled trainTable2 and row j of the raw copy are the same object, so
            // the row index links the two.
            for (int j=0;j<trainTable2.getNoObj();j++) {
                int orygDec = trainTable2.getTable(j,trainTable2.getNoAttr()-1);
                        
                IntWrap generatedD = new IntWrap();
                boolean result = ruleSetMainArray[i].getDecisionForObj(trainTable2,j,RulSet.STANDARD_VOTING,RESULTS_NORM,generatedD,decValuesNorm);                 

                // Code 10 needs both a decision and a correct one; an object the rules do not
                // cover is marked 11 just like a misclassified one.
                if (result && orygDec==generatedD.getValue()) {
                    locTrainTable2Init.setTable(j,locTrainTable2Init.getNoAttr()-1,10);
                } else {
                    locTrainTable2Init.setTable(j,locTrainTable2Init.getNoAttr()-1,11);
                }
            }
            
            // The positive region is computed on the relabelled table before any cuts or rules are
            // learned on it.
            locTrainTable2Init.calculatePosRegion();
            ruleSetInitArray[i] = new RulSet();
            // Built once, holding both codes 10 and 11, and shared by every init rule set.
            if (decValuesInit==null) {
                Table decTable = new Table();
                decTable.createTable(2,locTrainTable2Init.getNoAttr());
                decTable.copyAttributes(locTrainTable2Init);
                decTable.setTable(0,decTable.getNoAttr()-1,10);
                decTable.setTable(1,decTable.getNoAttr()-1,11);
                decValuesInit = new DecValues();
                decValuesInit.makeDecValues(decTable);
            }                     
            // These cuts come from the relabelled raw table, so they can differ between base sets
            // and from cutSet.
            cutSetInitArray[i] = new GeneralizedCutSet();  
            cutSetInitArray[i].setIncludeSymbolic(false);
            cutSetInitArray[i].generateDLLCuts(locTrainTable2Init);
            cutSetInitArray[i].scalTable(locTrainTable2Init);
            // Every init set shares decValuesInit, so vote arrays sized from it line up across all
            // eight sets.
            ruleSetInitArray[i].calculateAllRules(locTrainTable2Init,decValuesInit,false);            
            ruleSetInitArray[i].calculateQualityRules(locTrainTable2Init);
        }
//*************** KONIEC: WYZNACZENIE RULESET'OW ***************        
//************************************************************
        
        Table mainTable = getHighLevelTable(trainTable2Init,true,true);
                
        // A new set each time; the progress output is attached before rule generation.
        mainRulSet = new RulSet();
        
        mainRulSet.setMessageOutput(sysaTiaProgress); 
        
        // Built from the first high-level table only; a later retraining on the same instance
        // keeps the old set.
        if (decValuesConf==null) {
            decValuesConf = new DecValues();
            decValuesConf.makeDecValues(mainTable);
        }
        
        sysaTiaProgress.progressOff();
        
        // Rules are learned on the scaled high-level table, whose attributes are weight intervals
        // and whose decision may contain 100.
        mainRulSet.calculateAllRules(mainTable,decValuesConf,false);
        
        RulSet selRulSet = new RulSet();
        // Passes the missing-weight marker Integer.MAX_VALUE and the conflict code 100, the two
        // special codes of the high-level table. The kept rules land in selRulSet, which then
        // replaces mainRulSet.
        mainRulSet.removeRulesWithSelDescripValueAndWithoutSelDec(Integer.MAX_VALUE,100,selRulSet);                
        mainRulSet = selRulSet;
        mainRulSet.calculateQualityRules(mainTable);        
                
        // Writes the final rules to a file in the working directory.
        mainRulSet.saveRules("A_MAIN_RULES");
    }
        
    /**
     * Appends, for object objNum of a raw table, one name and one value for each combination of
     * base set, decision value and threshold d, always in the same order. getHighLevelTable relies
     * on that order matching across objects. Needs training to have filled decValuesInit, cutSet
     * and the arrays first.
     */
    public void makeObjForMainTable(Table testTable, int objNum, StringSack resultsSackNames, DoubleSack resultsSackValues) throws InterruptedException {
        double omega = 0.000001;
                
        // Sized from decValuesInit, which is null before training.
        double RESULTS_INIT[] = new double[decValuesInit.size()];         
        for (int i=0;i<RESULTS_INIT.length;i++)
            RESULTS_INIT[i] = 0.0;
        
        double RESULTS_NORM[] = new double[decValuesNorm.size()];         
        for (int i=0;i<RESULTS_NORM.length;i++)
            RESULTS_NORM[i] = 0.0;
        
        
        // --------------------------- Takie same CUTY dla wszystkich ------
        Table singleTestObjTab = new Table();
        // A one-row table holding the raw object, so each cut set can scale its own copy without
        // touching testTable.
        singleTestObjTab.createTable(1,testTable.getNoAttr());
        singleTestObjTab.copyAttributes(testTable);
        for (int j=0;j<testTable.getNoAttr();j++) {
            singleTestObjTab.setTable(0,j,testTable.getTable(objNum,j));
        }
        
        // Scaled with the shared cuts for the base rule sets; per-set copies below are scaled with
        // cutSetInitArray instead.
        Table singleTestObjTabMain = new Table();
        singleTestObjTabMain.copy(singleTestObjTab);
        cutSet.scalTable(singleTestObjTabMain);
        
        int TestObjDecision = singleTestObjTabMain.getTable(0,singleTestObjTabMain.getNoAttr()-1);
                
        // --- Dla kazdego systemu regulowego
        for (int i=0;i<NO_RULE_SET;i++) {                     
            // A fresh raw copy for each set, because each init rule set was learned on values
            // scaled with its own cuts.
            Table singleTestObjTabInit = new Table();
            singleTestObjTabInit.copy(singleTestObjTab);
            cutSetInitArray[i].scalTable(singleTestObjTabInit);
            
            IntWrap genDecInit = new IntWrap();
            // resultInit and genDecInit decide below whether this base set's weights are recorded
            // or replaced by the missing marker.
            boolean resultInit = ruleSetInitArray[i].getDecisionForObj(singleTestObjTabInit,0,RulSet.STANDARD_VOTING,RESULTS_INIT,genDecInit,decValuesInit);                                
            
            IntWrap genDecMain = new IntWrap();
            // Only the vote weights in RESULTS_NORM are used; the returned decision is not.
            ruleSetMainArray[i].getDecisionForObj(singleTestObjTabMain,0,RulSet.STANDARD_VOTING,RESULTS_NORM,genDecMain,decValuesNorm);                     
            
            // ------ Dla kazdej wartosci decydujacej
            for (int k=0;k<decValuesNorm.size();k++) {
                int selectedDecVal = decValuesNorm.getDecVal(k);
        
                double weightYes = 0.0;                
                double weightNo = 0.0;
            
                for (int j=0;j<decValuesNorm.size();j++) {
                    int localDecVal = decValuesNorm.getDecVal(j);
                
                    // Same for/against split as in searchMaximalDWeight, but here the signed
                    // difference weightYes − weightNo is kept.
                    if (localDecVal==selectedDecVal) {
                        weightYes = RESULTS_NORM[j];                       
                    } else {
                        weightNo += RESULTS_NORM[j];                        
                    }
                }                
                
                // The larger side of the vote; when both are below omega the object is treated as
                // having no vote.
                double maxWeight = weightYes;
                if (weightYes<weightNo)
                    maxWeight = weightNo;
                
                //------ Po deltach
                
                double step = maximalDWeigths[i]/20.0;
                // Steps of one twentieth of the bound, so about 20 thresholds from 0 up to just
                // below maximalDWeigths[i] (floating-point summation can shift the count).
                for (double d=0.0;d<maximalDWeigths[i];d+=step) {
                
                    // Attribute name joins the formatted shortening parameter, the decision value
                    // and the formatted d with underscores.
                    String localName = Element.formatDouble(shortParameters[i],2);                    
                    localName += "_" + selectedDecVal;
                    localName += "_" + Element.formatDouble(d,4);
                
                    resultsSackNames.add(localName);
                
                    // Wyznaczenie wagi w stosunku do selectedDecVal
                    double localWeight = 0.0;
                    
                    // With no real vote the weight is 0.0, even if the difference test would have
                    // passed.
                    if (maxWeight<omega) {
                        localWeight = 0.0;
                    } else if (weightYes-weightNo>=d) {                    
                        localWeight = 1.0;
                    } else if (weightYes-weightNo<=-d) {
                        localWeight = 0.0;
                    } else {                        
                        
                        // Linear ramp from 0 at −d to 1 at +d. For example, weightYes 0.5,
                        // weightNo 0.3 and d 0.4 give (0.4 + 0.2) / 0.8 = 0.75.
                        double param = (d+weightYes-weightNo)/(2.0*d);
                        localWeight = param;
                    }
                    
                    // The weight is kept only when the init rule set predicts this base set to be
                    // correct. Otherwise Integer.MAX_VALUE marks it as missing; the name is still
                    // added, so names and values stay aligned.
                    if (resultInit && genDecInit.getValue()==10) {
                        resultsSackValues.add(localWeight);
                    } else {                    
                        resultsSackValues.add(Integer.MAX_VALUE);
                    }
                }
            }
        }                
    }        
    
    /**
     * Relabels every inconsistent group, meaning objects with equal condition values but differing
     * decisions, to newDecVal. Flags mark objects that are already relabelled.
     */
    private void makeConsistentTable(Table table, int newDecVal) {
        boolean[] OBJ = new boolean[table.getNoObj()];
        for (int i=0;i<table.getNoObj();i++)
            OBJ[i] = true;
        
        for (int i=0;i<table.getNoObj();i++) {
            if (OBJ[i]==true) {
                boolean unconsistency = false;
                // The inner scan stops at the first conflicting twin of object i.
                for (int j=0;j<table.getNoObj();j++) {
                    if (i!=j) {
                        if (OBJ[j]==true) {
                            boolean rowne = true;
                            for (int k=0;k<table.getNoAttr()-1;k++) {
                                if (table.getTable(i,k)!=table.getTable(j,k)) {
                                    rowne = false;
                                    break;
                                }
                            }
                                                
                            if (rowne==true) {
                                if (table.getTable(i,table.getNoAttr()-1)!=table.getTable(j,table.getNoAttr()-1)) {
                                    unconsistency = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Object i is relabelled first, so the comparison below is against newDecVal.
                // Every remaining twin then differs and is relabelled too. Rows A = 1, B = 2 and C
                // = 1 with equal conditions all end up newDecVal.
                if (unconsistency==true) {
                    OBJ[i] = false;
                    table.setTable(i,table.getNoAttr()-1,newDecVal);
                    
                    // Relabelled twins are flagged, so the outer loop skips them later.
                    for (int j=0;j<table.getNoObj();j++) {
                        if (i!=j) {
                            if (OBJ[j]==true) {
                                boolean rowne = true;
                                for (int k=0;k<table.getNoAttr()-1;k++) {
                                    if (table.getTable(i,k)!=table.getTable(j,k)) {
                                        rowne = false;
                                        break;
                                    }
                                }
                                                
                                if (rowne==true) {
                                    if (table.getTable(i,table.getNoAttr()-1)!=table.getTable(j,table.getNoAttr()-1)) {
                                        OBJ[j] = false;
                                        table.setTable(j,table.getNoAttr()-1,newDecVal);                                       
                                    }
                                }
                            }
                        }
                    }   
                }
            }
        }        
    }
        
    
    /**
     * Returns a new table holding only objects that have no twin with equal conditions and a
     * different decision. All members of a conflicting pair are dropped; the input is left as it
     * is.
     */
    private Table makeConsistentTable(Table table) {
        boolean[] OBJ = new boolean[table.getNoObj()];
        for (int i=0;i<table.getNoObj();i++)
            OBJ[i] = true;
        
        for (int i=0;i<table.getNoObj();i++) {
            boolean unconsistency = false;
            for (int j=0;j<table.getNoObj();j++) {
                if (i!=j) {
                    boolean rowne = true;
                    for (int k=0;k<table.getNoAttr()-1;k++) {
                        if (table.getTable(i,k)!=table.getTable(j,k)) {
                            rowne = false;
                            break;
                        }
                    }
                                                
                    if (rowne==true) {
                        if (table.getTable(i,table.getNoAttr()-1)!=table.getTable(j,table.getNoAttr()-1)) {
                            unconsistency = true;
                            break;
                        }
                    }
                }
            }
            if (unconsistency==true) {
                OBJ[i] = false;
            }
        }
        
        int objCount = 0;
        for (int i=0;i<table.getNoObj();i++) {
            if (OBJ[i]==true)
                objCount++;
        }
        // Prints how many consistent objects were kept.
        System.out.println("Liczba niesprzecznych obiektow="+objCount);
        
        Table newTable = new Table();
        newTable.createTable(objCount,table.getNoAttr());
        for (int i=0;i<newTable.getNoAttr();i++) {
            newTable.getAttr(i).copy(table.getAttr(i));
        }
        
        objCount = 0;
        for (int i=0;i<table.getNoObj();i++) {
            if (OBJ[i]==true) {
                for (int j=0;j<table.getNoAttr();j++) {
                    newTable.setTable(objCount,j,table.getTable(i,j));
                }
                objCount++;
            }
        }        
        
        return(newTable);
    }
    
    /**
     * Builds the high-level table of a raw table: one column per name from makeObjForMainTable,
     * plus the original decision. Values are coded through each attribute and then scaled with
     * mainCutSet. The table must have at least one object, because object 0 provides the column
     * layout.
     */
    public Table getHighLevelTable(Table table, boolean GENERATE_CUTS, boolean MAKE_CONSISTENT) throws java.io.IOException, InterruptedException, UnsatisfiedLinkSysaTiaDLLError {                
        StringSack resultsSackNames = new StringSack();        
        DoubleSack resultsSackValues = new DoubleSack();
        
        // Run once on object 0 only to learn the column names and count; the values are discarded.
        makeObjForMainTable(table,0,resultsSackNames,resultsSackValues);        
        Table mainTable = new Table();
        // One extra column for the decision, taken from the last attribute of the input.
        mainTable.createTable(table.getNoObj(),resultsSackNames.size()+1);
        
        for (int j=0;j<mainTable.getNoAttr()-1;j++) {
            mainTable.setAttrName(j,resultsSackNames.get(j));
            mainTable.setAttrNumeric(j,3);
        }
        
        // The decision attribute is taken from the input table, so the codes written on the next
        // rows keep their meaning.
        mainTable.setAttr(mainTable.getNoAttr()-1,table.getAttr(table.getNoAttr()-1));
        // The decision codes stay; numeric, so that the conflict code 100 of makeConsistentTable can be written
        mainTable.setAttrNumeric(mainTable.getNoAttr()-1,0);
                        
        // Each object gets fresh sacks, so index j always refers to the j-th column.
        for (int i=0;i<mainTable.getNoObj();i++) {
                        
            resultsSackNames = new StringSack();        
            resultsSackValues = new DoubleSack();
            
            makeObjForMainTable(table,i,resultsSackNames,resultsSackValues);        
                                    
            for (int j=0;j<mainTable.getNoAttr()-1;j++) {
                Attr currAttr = mainTable.getAttr(j);
                int codeValue = Integer.MAX_VALUE;
                double dVal = resultsSackValues.get(j);
                
                // Weights lie in [0, 1], so the cast gives 0 or 1 and never equals the marker.
                // Only the marker itself keeps the code Integer.MAX_VALUE.
                if ((int)dVal!=Integer.MAX_VALUE) {
                    codeValue = currAttr.getCodeFromDouble(resultsSackValues.get(j));
                }
                mainTable.setTable(i,j,codeValue);
            }
            mainTable.setTable(i,mainTable.getNoAttr()-1,table.getTable(i,table.getNoAttr()-1));
        }
        
        // Saved before conflict relabelling and scaling, so the file holds the coded weights.
        mainTable.saveTable("AA_MAIN_TABLE");
        
        // Only training passes true; test rows keep their original decisions.
        if (MAKE_CONSISTENT) {
            makeConsistentTable(mainTable,100);
        }
        
        // Training learns and saves the cuts; test calls pass false and reuse the cuts from
        // training.
        if (GENERATE_CUTS) {
            mainCutSet = new GeneralizedCutSet();  
            mainCutSet.setIncludeSymbolic(false);
            mainCutSet.generateDLLCuts(mainTable);
            mainCutSet.saveToFile("A_MAIN_CUTS",true);            
        }
        
        // Both paths scale with mainCutSet, which exists only after a call with GENERATE_CUTS
        // true.
        mainCutSet.scalTable(mainTable);
                
        return(mainTable);    
    }
    
    /**
     * Classifies a raw test table through the high-level table and mainRulSet. It reports
     * coverage, accuracy among covered objects, and correct decisions over all objects.
     */
    public void testTable(Table testTable, DoubleWrap coverageWrap, DoubleWrap accuracyWrap, DoubleWrap realAccuracyWrap) throws java.io.IOException, InterruptedException, UnsatisfiedLinkSysaTiaDLLError {
        double RESULTS[] = new double[decValuesConf.size()];         
        
        Table testMainTab = getHighLevelTable(testTable,false,false);
                        
        int acc = 0;
        int cov = 0;        
        
        for (int i=0;i<testMainTab.getNoObj();i++) {
            int orygDec = testMainTab.getTable(i,testMainTab.getNoAttr()-1);
                        
            IntWrap generatedD = new IntWrap();
            boolean result = mainRulSet.getDecisionForObj(testMainTab,i,RulSet.STANDARD_VOTING,RESULTS,generatedD,decValuesConf);                     
            // A decision of 100 (the conflict code) does not count as covered.
            if (result==true && generatedD.getValue()!=100) {
                cov++;

                if (orygDec==generatedD.getValue()) {
                    acc++;
                }
            }
        }
        
        // With 50 objects, 40 covered and 30 correct, this gives coverage 0.8, accuracy 0.75 and
        // real accuracy 0.6. When nothing is covered, accuracy is 0.0.
        coverageWrap.setValue((double)cov/testMainTab.getNoObj());
        accuracyWrap.setValue(cov==0 ? 0.0 : (double)acc/cov);
        realAccuracyWrap.setValue((double)acc/testMainTab.getNoObj());
    }
    
    /**
     * Baseline: one rule set learned directly on the discretized training table, evaluated the
     * same way as testTable but without the conflict code.
     */
    public void classicalTestTable(Table trainTable, Table testTable, DoubleWrap coverageWrap, DoubleWrap accuracyWrap, DoubleWrap realAccuracyWrap) throws java.io.IOException, InterruptedException, UnsatisfiedLinkSysaTiaDLLError {
        
        
        // ******** POCZATEK : STANDARDOWA KLASYFIKACJA LER  ************
        GeneralizedCutSet locCutSet;
        locCutSet = new GeneralizedCutSet();                        
        locCutSet.setIncludeSymbolic(false);
        locCutSet.generateDLLCuts(trainTable);
        // Both tables are scaled with cuts from the training table alone, and the scaled tables
        // are what the rules are learned and tested on.
        locCutSet.scalTable(trainTable);
        locCutSet.scalTable(testTable);
                
        DecValues locDecValues;
        locDecValues = new DecValues();
        locDecValues.makeDecValues(trainTable);
        
        double RESULTS[] = new double[locDecValues.size()];
        
        // ustawianie obiektu, który przechwytuje komunikaty systemu rough sets
        SysaTiaProgress sysaTiaProgress = new SysaTiaProgress();        
        sysaTiaProgress.progressOff();
        
        RulSet tradRulSet = new RulSet();            
        tradRulSet.setMessageOutput(sysaTiaProgress);
        // All rules are kept, with no shortening step.
        tradRulSet.calculateAllRules(trainTable,locDecValues,false);        
        sysaTiaProgress.progressOff();
        tradRulSet.calculateQualityRules(trainTable);
        
        int acc = 0;
        int cov = 0;
        
        double maxWeightValue = Integer.MIN_VALUE;
        double minWeightValue = Integer.MAX_VALUE;
        
        // Any decision counts as covered here, since no special code exists in this path.
        for (int i=0;i<testTable.getNoObj();i++) {
            int orygDec = testTable.getTable(i,testTable.getNoAttr()-1);
                        
            IntWrap generatedD = new IntWrap();
            boolean result = tradRulSet.getDecisionForObj(testTable,i,RulSet.STANDARD_VOTING,RESULTS,generatedD,locDecValues);                     
            if (result==true) {
                cov++;

                if (orygDec==generatedD.getValue()) {
                    acc++;
                }
            }
        }
        // ******** KONIEC : STANDARDOWA KLASYFIKACJA LER  ***************
        
        coverageWrap.setValue((double)cov/testTable.getNoObj());
        accuracyWrap.setValue(cov==0 ? 0.0 : (double)acc/cov);
        realAccuracyWrap.setValue((double)acc/testTable.getNoObj());        
    }
    
    /** CV
     param typ=0 klasyflikator standardowy 
     param typ=1 klasyflikator moj
     */    
    public static void crossValidation(int typOldOrNew, Table table ,int noFold, DoubleWrap coverageWrapG, DoubleWrap accuracyWrapG, DoubleWrap realAccuracyWrapG) throws java.io.IOException, InterruptedException, UnsatisfiedLinkSysaTiaDLLError {
        // Fewer than two folds are rejected before any work is done.
        if (noFold<2) {
            throw new IndexOutOfBoundsException("Number of folds has to be equal not less than 2!");
        }
                
        DecValues decValues = new DecValues();
        decValues.makeDecValues(table);
                
        double coverage = 0.0;
        double accuracy = 0.0;
        double realAccuracy = 0.0;
        
        
        // Permutation of object indices; folds take consecutive slices of it.
        int[] OBJ = new int[table.getNoObj()];
        for (int i=0;i<table.getNoObj();i++)
            OBJ[i] = i;              
        
        Random rnd = new Random();
        
        // Each position swaps with a uniformly chosen index, which may be itself.
        for (int i=0;i<table.getNoObj();i++) {
            int randObj = rnd.nextInt(table.getNoObj());
            if (i!=randObj) {
                int pom = OBJ[i];
                
                OBJ[i] = OBJ[randObj];
                OBJ[randObj] = pom;
            }
        }
                                       
        // Integer division, so with 105 objects and 10 folds each test fold holds 10 objects. The
        // last 5 shuffled objects are in training for every fold.
        int sizeTestTab = table.getNoObj()/noFold;        
        if (table.getNoObj()-sizeTestTab==0) {
            throw new IndexOutOfBoundsException("The size of train table during CV cannot by equal 0!");
        }
        
        if (sizeTestTab==0) {
            throw new IndexOutOfBoundsException("The size of test table during CV cannot by equal 0!");
        }
        
        // ************************* BEGIN CROSS VALIDATION *******************************
        
        for (int n=0;n<noFold;n++) {
            System.out.println("=================== CURRENT FOLD: " + (n+1) + " (" + noFold + ")");
                                            
            Table trainTable = new Table();
            Table testTable = new Table();
            
            trainTable.createTable(table.getNoObj()-sizeTestTab,table.getNoAttr());
            testTable.createTable(sizeTestTab,table.getNoAttr());
            
            for (int j=0;j<table.getNoAttr();j++) {
                trainTable.getAttr(j).copy(table.getAttr(j));
                testTable.getAttr(j).copy(table.getAttr(j));
            }
            
            // Kopiowanie obiektow, ostroznie
            int firstObjNum = n*sizeTestTab;
            
            int trainCount = 0;
            int testCount = 0;
            for (int i=0;i<table.getNoObj();i++) {
                int curObjNumber = OBJ[i];
                
                // Positions n·size to (n+1)·size − 1 of the shuffled order form the test fold;
                // every other position goes to training.
                if (i>=firstObjNum && i<firstObjNum+sizeTestTab) {
                    for (int j=0;j<table.getNoAttr();j++) {
                        testTable.setTable(testCount,j,table.getTable(curObjNumber,j));
                    }
                    testCount++;
                } else {
                    for (int j=0;j<table.getNoAttr();j++) {
                        trainTable.setTable(trainCount,j,table.getTable(curObjNumber,j));
                    }
                    trainCount++;
                }
            }                    
            
            Table trainTab1 = new Table();
            Table trainTab2 = new Table();
            
            // splitTable with 0.5 fills trainTab1 for the base sets and trainTab2 for the higher
            // levels. The whole trainTable still supplies the cuts.
            trainTable.splitTable(0.5,trainTab1,trainTab2);
            
            IntWrap noRules = new IntWrap();
            DoubleWrap coverageWrap = new DoubleWrap();
            DoubleWrap accuracyWrap = new DoubleWrap();
            DoubleWrap realAccuracyWrap = new DoubleWrap();
            
            // 0 selects the baseline, and any other value selects the high-level classifier; a new
            // instance per fold keeps earlier folds' fields out.
            if (typOldOrNew==0) {

                HighLevelClassifier classifier = new HighLevelClassifier(); 
                classifier.classicalTestTable(trainTable,testTable,coverageWrap,accuracyWrap,realAccuracyWrap);                               
            } else {
                HighLevelClassifier classifier = new HighLevelClassifier(); 
                classifier.createHighLevelsClassifier2(trainTable,trainTab1,trainTab2,decValues);                                                                                                                                    

                classifier.testTable(testTable,coverageWrap,accuracyWrap,realAccuracyWrap);                            
            }

            // Each fold counts equally in the mean, whatever its size.
            coverage += coverageWrap.getValue();
            accuracy += accuracyWrap.getValue();
            realAccuracy += realAccuracyWrap.getValue();
        }
        // ************************* END CROSS VALIDATION *******************************
        
        coverage /= (double)noFold;
        // Averaged over folds; makeCVTest then averages again over repeated runs.
        accuracy /= (double)noFold;
        realAccuracy /= (double)noFold;
        
        coverageWrapG.setValue(coverage);
        accuracyWrapG.setValue(accuracy);
        realAccuracyWrapG.setValue(realAccuracy);        
    }
        
    
    /**
     * Loads one data file, repeats cross-validation noTest times with fresh shuffles, and prints
     * the averaged error (1 − accuracy), real error (1 − real accuracy) and coverage to both
     * stdout and pw.
     */
    public static void makeCVTest(String dataName, int typOldOrNew, int noTest, int noFold, PrintWriter pw) throws java.io.IOException, InterruptedException, UnsatisfiedLinkSysaTiaDLLError {
                    System.out.println("       ************* TESTOWANIE DANYCH: " + dataName + " ************");

        Table table = new Table();
        table.loadTable(dataName);        
        
        double coverage = 0.0;
        double accuracy = 0.0;
        double realAccuracy = 0.0;
                
        // Each run reshuffles, so the runs give different folds.
        for (int i=0;i<noTest;i++) {
            System.out.println("-------------------------------------------CURRENT TEST: " + (i+1) + " (" + noTest + ")" + "  " + dataName);
            
            DoubleWrap coverageWrap = new DoubleWrap();
            DoubleWrap accuracyWrap = new DoubleWrap();
            DoubleWrap realAccuracyWrap = new DoubleWrap();
            
            crossValidation(typOldOrNew,table,noFold,coverageWrap,accuracyWrap,realAccuracyWrap);
                        
            coverage += coverageWrap.getValue();
            accuracy += accuracyWrap.getValue();
            realAccuracy += realAccuracyWrap.getValue();
        }
        // noTest of 0 would make these divisions produce NaN.
        coverage /= noTest;
        accuracy /= noTest;
        realAccuracy /= noTest;             
                        
        System.out.print(dataName + " Type=" + typOldOrNew + " ");
        // Error values are printed as complements. Accuracy 0.85 becomes err=0.150 at three
        // decimals.
        System.out.print("err=" + Element.formatDouble(1.0-accuracy,3) + " " );
        System.out.print("realErr=" + Element.formatDouble(1.0-realAccuracy,3) + " ");
        System.out.print("cov=" + Element.formatDouble(coverage,3) + " ");
        System.out.print("NoFold=" + noFold + " ");
        System.out.println("NoTest=" + noTest);
        
        pw.print(dataName + " Type=" + typOldOrNew + " ");
        pw.print("err=" + Element.formatDouble(1.0-accuracy,3) + " " );
        pw.print("realErr=" + Element.formatDouble(1.0-realAccuracy,3) + " ");
        pw.print("cov=" + Element.formatDouble(coverage,3) + " ");
        pw.print("NoFold=" + noFold + " ");
        pw.println("NoTest=" + noTest);                
    }
        
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
                
        
        try {                       
                    
            // ****** POCZATEK:  EKSPERYMENTY
            
            FileOutputStream fos = new FileOutputStream("./DANE/RESULTS1.txt");
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            PrintWriter pw = new PrintWriter(osw);
            // The inner finally closes the writer even when an experiment throws.
            try {
            
            SysaTiaProgress.messageOff();
            SysaTiaProgress.progressOff();                            
            
            // Every experiment uses type 1 (high-level classifier) with 10 repeats; the fold
            // counts differ per data file.
            makeCVTest("./DANE/lymn.tab",1,10,10,pw);
            makeCVTest("./DANE/heart.tab",1,10,9,pw);
            makeCVTest("./DANE/diab.tab",1,10,12,pw);
            makeCVTest("./DANE/austra.tab",1,10,10,pw);                        
            
            } finally {
                pw.close();
            }
            
            // ****** KONIEC:  EKSPERYMENTY
            
            Table table = new Table();
            Table train1 = new Table();
            Table train2 = new Table();
            Table train3 = new Table();
            
            HighLevelClassifier classifier = new HighLevelClassifier();
        } catch (Exception eeee) {
            System.err.println(eeee.getMessage());
            eeee.printStackTrace();
        }                                    
        System.out.println("KONIEC");
    }    
}
