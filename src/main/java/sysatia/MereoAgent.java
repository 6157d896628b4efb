/*
 * Each agent is a node in a set of agents: it builds decision tables from columns held by other
 * agents, derives rules from them and evolves a set of formulas built from those rules. Agent 0 of
 * the set holds the global train, validation and test tables; composeTable selects one of them by
 * mode 0, 1 or 2 and copies columns named by (agent, attribute) pairs. evolution and
 * evolutionWithOtherRules fill evolutionRulSet first, because initFormulaSetPopulation throws on
 * an empty rule set. They then repeat mutation, calculateFitness and selection on the shared
 * population field, and finally copy the winner into bestFormulaSet. The class also keeps position
 * and text used to draw the node, and saveToFile writes these settings as one value per line.
 */
package sysatia;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Random;

public class MereoAgent
{
    //--------------------------------------
    static public int globalAgentID=0;
    int agentType;
    public int getAgentType() { return agentType; }
    /**
     * Pairs of (agent name, attribute name); composeTable turns each pair, in order, into one
     * column of a composed table.
     */
    private StringSack2 locTableStructure = new StringSack2();
    public StringSack2 getTableStructure() {return locTableStructure;}
    public void clearTableStructure() {locTableStructure.clear();}
    private String locDecisionAttr = new String();
    public String getDecisionAttr() { return locDecisionAttr;  }
    public void setDecisionAttr(String da) { locDecisionAttr = new String(da);  }
    private StringSack additionalGlobalAttr = new StringSack();
    public StringSack getAdditionalGlobalAttr() { return additionalGlobalAttr; }
    public void clearAdditionalGlobalAttr() { additionalGlobalAttr.clear(); }
    private DecValues localDecValues = new DecValues();
    public DecValues getDecValues() { return localDecValues; }
    /**
     * Copies into the held DecValues object rather than keeping the caller's reference.
     */
    public void setDecValues(DecValues dv) { localDecValues.copy(dv); }

    private Table trainTable = new Table();
    /**
     * Stores the reference as given; the same holds for the validation and test setters, and
     * generateLocalTableBasedOnFormulas replaces these tables through them.
     */
    public void setTrainTable(Table t) { trainTable = t;}
    public Table getTrainTable() { return trainTable;}

    private Table validTable = new Table();
    public void setValidTable(Table t) { validTable = t;}
    public Table getValidTable() { return validTable;}

    private Table testTable = new Table();
    private RulSet localRulSet;
    private RulSet evolutionRulSet;
    FormulaSetPopulation population;
    FormulaSet bestFormulaSet;
    public void setTestTable(Table t) { testTable = t;}
    public Table getTestTable() { return testTable;}
    public RulSet getLocalRulSet(){ return localRulSet;}
    public FormulaSet getBestFormulaSet(){ return bestFormulaSet;}
    
    int noGeneration = 50;
    public void setNoGenerations(int n){noGeneration=n;}
    int populationSize = 30;
    public void setPopulationSize(int n){populationSize=n;}
    /**
     * mutation picks a set when rand.nextInt(100) <= probMutation, so the default 60 picks it on
     * 61 of the 100 possible draws.
     */
    int probMutation = 60;
    public void setMutationProb(int n){probMutation = n;}
    /**
     * Written out by saveToFile; no method in this class reads it otherwise.
     */
    int probCrossover = 40;
    //------- Display parameters ----------------
    int ID; //! local ID
    public int getID() { return ID;}
    int locX=0; //! left top x coordinate
    public void setLocX(int x) { locX = x;} 
    public int getLocX() { return locX;}
    int locY=0; //! left top y coordinate
    public void setLocY(int y) { locY = y;} 
    public int getLocY() { return locY;}
    int high=0; //! height
    public void setHigh(int h) { high = h;} 
    public int getHigh() { return high;}
    private String agentName = new String();
    public void setAgentName(String t) { agentName = new String(t);}
    public String getAgentName() { return agentName;}
    private String trainTableName = new String("empty");
    public void setTrainTableName(String t) { trainTableName = new String(t);}
    public String getTrainTableName() { return trainTableName;}
    private String validTableName = new String("empty");
    public void setValidTableName(String t) { validTableName = new String(t);}
    public String getValidTableName() { return validTableName;}
    private String testTableName = new String("empty");
    public void setTestTableName(String t) { testTableName = new String(t);}
    public String getTestTableName() { return testTableName;}
    private String rulesInfo = new String("not generated");
    public void setRulesInfo(String t) { rulesInfo = new String(t);}
    public String getRulesInfo() { return rulesInfo;}
    private String formulasInfo = new String("not generated");
    public void setFormulasInfo(String t) { formulasInfo = new String(t);}
    public String getFormulasInfo() { return formulasInfo;}
        
    public int getWidth() {
        int duzeLitery = 14;
        int maleLitery = 11;
        // Estimates the box width in pixels: the longest of the six strings times a per-character
        // width (14 for the name, 11 for the rest), plus a margin of 20. For example, the name
        // "Node3" gives 5*14=70 and a train name "generated" gives 9*11=99, so the width is
        // 99+20=119.
        int maxLength = agentName.length()*duzeLitery;
        if(maxLength<trainTableName.length()*maleLitery)
            maxLength = trainTableName.length()*maleLitery;
        if(maxLength<validTableName.length()*maleLitery)
            maxLength = validTableName.length()*maleLitery;
        if(maxLength<testTableName.length()*maleLitery)
            maxLength = testTableName.length()*maleLitery;
        if(maxLength<rulesInfo.length()*maleLitery)
            maxLength = rulesInfo.length()*maleLitery;
        if(maxLength<formulasInfo.length()*maleLitery)
            maxLength = formulasInfo.length()*maleLitery;
        return maxLength+20;
    }
    //------- Display parameters ----------------
    IntSack conectionToID = new IntSack(); //id agentow z polaczeniami
    /**
     * Ids of agents this node is linked to; getConectionID and getNoConection read the list by
     * position and size.
     */
    public void addConectionID(int id) { conectionToID.add(id);}
    public int getConectionID(int n){ return conectionToID.get(n); }
    public void removeConectionID(int n){ conectionToID.remove(n); }
    public int getNoConection(){ return conectionToID.size();}
    
    public boolean testAgentArea(int x, int y){
        // Hit test for the drawn box, with inclusive edges; the width is recomputed on every call,
        // so it follows later changes to any of the displayed strings.
        if(x<locX)    return false;
        if(x>locX+getWidth())    return false;
        if(y<locY)    return false;
        if(y>locY+high)    return false;
        return true;
    }
    Random rand = new Random();
    /**
     * Values for agentType; the class itself only stores the type and returns it through
     * getAgentType.
     */
    public static int DATA_AGENT = 0;
    public static int SINGLE_AGENT = 1;
    public static int COMPOSER_AGENT = 2;    
    //--------------------------------------------------------
    //                   Konstruktory
    //--------------------------------------------------------
    public MereoAgent(int type){
        // The static counter gives each new agent the next id in creation order, starting at 0,
        // for the whole run. This constructor leaves the name empty and the position and height at
        // 0.
        ID   = globalAgentID;
        globalAgentID++;
        agentType = type;
        localRulSet = new RulSet();
        evolutionRulSet = new RulSet();
        population = new FormulaSetPopulation();
        bestFormulaSet = new FormulaSet(); 
    }
    public MereoAgent(int initLocX, int initLocY, int type){
        ID   = globalAgentID;
        globalAgentID++;
        agentType = type;
        locX = initLocX;
        locY = initLocY;
        // Id 0 is the first agent created, and it gets the name "Global" and a shorter box (66
        // against 90). Other agents are named "Node" plus their id, so the third agent created is
        // "Node2".
        if(ID==0) agentName = new String("Global");
        else agentName = new String("Node"+ID);
        
        if(ID==0) high = 66;
        else high = 90;
        
        localRulSet = new RulSet();
        evolutionRulSet = new RulSet();
        population = new FormulaSetPopulation();
        bestFormulaSet = new FormulaSet();
    }
    //--------------------------------------------------------
   
    //--------------------------------------------------------
    public void calculateRules(Table table, DecValues localDecValues, RulSet rulSet) throws InterruptedException
    {
        // Empties the target rule set first, so each call replaces its rules instead of adding to
        // them; the rules come from Lers.calculateLem2Rules, called with the fixed arguments 0.01,
        // 1.0 and false.
        rulSet.clear();
        System.out.println("Calculating rules...");
        Lers lers = new Lers();
        double noCovered = 0.01;
        lers.calculateLem2Rules(table, rulSet, localDecValues, noCovered, 1.0, false);
        System.out.println("Done rules");
    }
    //--------------------------------------------------------
    // input: tableStructure
    // output: newTable
    //--------------------------------------------------------
    public Table composeTable(StringSack2 tableStructure, MereoAgentSet mereoAgentSet,
        StringSack additionalAttrs, int mode){
        // Builds one column per structure pair, then one per additional attribute. Row counts come
        // from agent 0's table for the mode, and row j of every source table is copied to row j,
        // so all agents' tables must have the same objects in the same order and at least as many
        // rows. Any mode other than 0, 1 or 2 ends the process with status -44. For example, 3
        // pairs and 1 additional attribute give 4 columns, and the additional one sits at index 3.
        Table table = new Table();
        MereoAgent dataAgent = mereoAgentSet.getAgent(0);
        Table globalTable;
        switch(mode){
            case 0: globalTable = dataAgent.getTrainTable(); break;
            case 1: globalTable = dataAgent.getValidTable(); break;
            case 2: globalTable = dataAgent.getTestTable(); break;
            default: 
                globalTable = null;
                System.exit(-44);
        }
        int noAttrInNewTable = tableStructure.size();
        if(additionalAttrs!=null)
            noAttrInNewTable+=additionalAttrs.size();
        
        table.createTable(globalTable.getNoObj(), noAttrInNewTable);
        for(int i=0; i < tableStructure.size(); i++){
            StringWrap2 sw = tableStructure.get(i);
            String agentName = sw.getString1();
            String agentAttribute = sw.getString2();
            // The named agent's table for the same mode supplies the values, name, type and
            // precision of the column.
            MereoAgent ma = mereoAgentSet.getAgentWithName(agentName);
            Table externalTable = null;
            switch(mode){
                case 0: externalTable = ma.getTrainTable(); break;
                case 1: externalTable = ma.getValidTable(); break;
                case 2: externalTable = ma.getTestTable(); break;
                default: System.exit(-44);
            }
            int attrNum = externalTable.getAttrCode(agentAttribute);
            for(int j=0; j<table.getNoObj(); j++)
                table.setTable(j, i, externalTable.getTable(j, attrNum));
            table.setAttrName(i, externalTable.getAttrName(attrNum));
            table.setAttrType(i, externalTable.getAttrType(attrNum), externalTable.getAttrPrec(attrNum));
        }
        // Additional attributes always come from agent 0's table; a null list adds none, which is
        // how callers build tables with no decision column.
        if(additionalAttrs!=null){
            int attrPos = tableStructure.size();
            for(int i=0; i<additionalAttrs.size(); i++){
                String attrName = additionalAttrs.get(i);
                int attrCode= globalTable.getAttrCode(attrName);
                for(int j=0; j<table.getNoObj(); j++)
                    table.setTable(j, attrPos, globalTable.getTable(j, attrCode));                
                table.setAttrName(attrPos, globalTable.getAttrName(attrCode));
                table.setAttrType(attrPos, globalTable.getAttrType(attrCode), globalTable.getAttrPrec(attrCode));
                attrPos++;
            }
        }
        return table;
    }
    //--------------------------------------------------------
    // input: formulaSet, structTable
    // output: newTable - tabela z wartosciami formul + dodatkowe atrybuty dodane na koncu tabeli
    //--------------------------------------------------------
    public Table getTableOnFormulaSet(FormulaSet formulaSet, Table structTable,
        Table globalTable, StringSack additionalAttrs){
        // An empty formula set or a null list throws IndexOutOfBoundsException, while an empty
        // list is accepted and gives a table with formula columns only. Columns 0 to size-1 hold
        // one formula each, and the remaining columns copy the additional attributes from
        // globalTable.
        if(formulaSet.size()==0)
            throw new IndexOutOfBoundsException("Brak policzonych formul!");
        if(additionalAttrs==null)
            throw new IndexOutOfBoundsException("Niezainicjowano dodatkowych atrybutow!");
        Table tab = new Table();
        tab.createTable(structTable.getNoObj(), formulaSet.size()+additionalAttrs.size());
        int additionalAttrCount=0;
        for(int i=0; i<tab.getNoAttr(); i++){
            if(i<formulaSet.size()){
                Formula f = formulaSet.getFormula(i);
                // Adding the index to the name keeps column names apart when two formulas print
                // the same text.
                tab.setAttrName(i, "["+f.toString()+"_"+i+"]");
            }
            else{
                tab.setAttrName(i, additionalAttrs.get(additionalAttrCount));
                additionalAttrCount++;
            }
        }
        additionalAttrCount = 0;
        for(int i=0; i<tab.getNoAttr(); i++){
            if(i<formulaSet.size())
                tab.setAttrType(i, Attr.NUMERIC, 2);
            else{
                String name = additionalAttrs.get(additionalAttrCount);
                int code = globalTable.getAttrCode(name);
                tab.setAttrType(i, globalTable.getAttrType(code), globalTable.getAttrPrec(code));
                additionalAttrCount++;
            }
        }
  
        for(int i=0; i<tab.getNoObj(); i++){
            additionalAttrCount = 0;
            for(int j=0; j<tab.getNoAttr(); j++){
                if(j<formulaSet.size()){
                    Formula f = formulaSet.getFormula(j);
                    // The matching value of formula j on row i of structTable is scaled by 100 and
                    // cut to an integer, so 0.876 is stored as 87.
                    float param = f.getMatchingParam(structTable, i);
                    int i_param = (int)(param*100);
                    float newFloat = i_param/100.0f;
                    tab.setTable(i, j, i_param);
                }
                else{
                    // Values come from row i of globalTable, so that table must be of the same
                    // mode as structTable and have matching rows.
                    String name = additionalAttrs.get(additionalAttrCount);
                    int code = globalTable.getAttrCode(name);
                    tab.setTable(i, j, globalTable.getTable(i, code));
                    additionalAttrCount++;
                }
            }
        }
        return tab;
    }
    public void generateLocalTableBasedOnFormulas(MereoAgentSet mereoAgentSet, Table globalTable,
        StringSack additionalAttrs, int mode){
        // The structure table is composed without extra columns, because getTableOnFormulaSet
        // appends the additional attributes itself from globalTable. The result replaces this
        // agent's table for the mode and is named "generated". The mode must be the one
        // globalTable was taken from, and bestFormulaSet must already be filled.
        Table structTable = composeTable(getTableStructure(), mereoAgentSet, null, mode);
        Table table = getTableOnFormulaSet(getBestFormulaSet(), structTable, globalTable, additionalAttrs);
        switch(mode){
            case 0:
                setTrainTable(table);
                setTrainTableName("generated"); break;
            case 1:
                setValidTable(table);
                setValidTableName("generated"); break;
            case 2:
                setTestTable(table);
                setTestTableName("generated"); break;
            default:
                System.exit(-44);
        }
    }
    //--------------------------------------------------------
    // Lokalna klasyfikacji tabeli x.
    //--------------------------------------------------------
    public void classifyTable(Table testTable, int weightRuleMode)
    {
        System.out.println("Testing...");
        // The last column of testTable is the decision, and the decision values and rules are
        // taken from this agent's fields, not from the arguments. Objects whose decision is not in
        // localDecValues are not counted. RESULTS is passed to getDecisionForObj for every object.
        int noDec = localDecValues.size();
        // Objects of testTable with each decision value (all) and those localRulSet classifies right (ok)
        int[] all = new int[noDec];
        int[] ok = new int[noDec];
        double[] RESULTS = new double[noDec];
        for(int o=0; o < testTable.getNoObj(); o++){
            int dec = testTable.getTable(o, testTable.getNoAttr()-1);
            IntWrap genDec = new IntWrap();
            localRulSet.getDecisionForObj(testTable, o, weightRuleMode, RESULTS, genDec, localDecValues);
            for(int i=0; i < noDec; i++)
                if(localDecValues.getDecVal(i)==dec){ all[i]++; if(genDec.getValue()==dec) ok[i]++; }
        }
        for(int i=0; i < noDec; i++){
            System.out.println("  " + testTable.getAttr(testTable.getNoAttr()-1).getStringValue(localDecValues.getDecVal(i))
                + ": " + ok[i] + "/" + all[i]);
        }
        System.out.println("Test done");
    }
    //--------------------------------------------------------
    //  initFormulaSetPopulation
    //--------------------------------------------------------
    public void initFormulaSetPopulation(Table trainTabWithNewDec)
    {
        // Rules must already be in evolutionRulSet. Each of populationSize attempts draws a target
        // size k from 1 to the number of rules and an epsilon from 0.5 to 1.0 in steps of 0.1,
        // since 5+nextInt(6) ranges from 5 to 10.
        if(evolutionRulSet.size()==0)
            throw new IndexOutOfBoundsException("Brak policzonych regul!");
        population.clear();
        for(int i=0; i < populationSize; i++){
            // ---> losowanie epsilon i wektora genetycznego <--------------------
            int locSizeFormulaSet = rand.nextInt(evolutionRulSet.size())+1;
            double epsilon = (double)(5+rand.nextInt(6))/10;
            if(epsilon>1)
                System.exit(11);
            if(epsilon<0.5)
                System.exit(11);
            FormulaSet formulaSet = new FormulaSet();
            int count = 0;
            // At most 3k rules are drawn, with replacement, so a set may hold the same rule twice.
            // Each rule becomes a one-rule formula and is kept only when checkPositiveRegion
            // passes with this epsilon. For example, with k=2 the loop stops after 2 accepted
            // formulas or 6 draws.
            for(int j=0; (count<locSizeFormulaSet)&&(j<locSizeFormulaSet*3); j++){
                Formula formula = new Formula();
                int ruleNum = rand.nextInt(evolutionRulSet.size());
                Rule rule = evolutionRulSet.getRule(ruleNum);
                formula.addRule(rule);
                if(formula.checkPositiveRegion(trainTabWithNewDec, epsilon)){
                    formulaSet.addFormula(formula);
                    count++;
                }
            }            
            // Sets with no accepted formula are dropped, so fewer than populationSize sets can
            // result, and fewer than 2 throws.
            if(formulaSet.size()>0)
                population.addFormulaSet(formulaSet);
        }
        if(population.size()<2)
            throw new IndexOutOfBoundsException("Nie moge utworzyc populacji co najmniej 2 formul w initFormulaSetPopulation!");
    }
    //--------------------------------------------------------
    //  mutation
    //--------------------------------------------------------
    public boolean mutation(Table trainTabWithNewDec){
        boolean changed = false;
        Random rand = new Random();
        // Only the sets present on entry are visited, so copies appended during this pass are not
        // mutated again until the next generation.
        int oldSize = population.size();
        for(int j=0; j<oldSize; j++){
            if(rand.nextInt(100)<=probMutation){
                FormulaSet fs1 = population.getFormulaSet(j);
                FormulaSet fs2 = new FormulaSet();
                fs2.copy(fs1);
                // Each chosen set is copied and mutated, and the copy is appended only when its
                // mutation reports a change; the original stays in place. The method returns true
                // if at least one copy was appended.
                if(fs2.mutation(evolutionRulSet, trainTabWithNewDec, rand)){
                    population.addFormulaSet(fs2);
                    changed = true;
                }
            }
        }
        return changed;
    }    
    //--------------------------------------------------------
    // calculateFitness
    //--------------------------------------------------------
    public void calculateFitness(Table globalTrainTable, Table globalValidTable, Table trainTabStructure, Table validTabStructure,
        StringSack additionalAttrs, int weightRuleMode, int oldSize) throws IOException, InterruptedException{
        // Scores only the sets from index oldSize on, which are the ones mutation appended in this
        // generation; callers pass 0 in the first generation so that the initial population is
        // scored too. For each set, formula tables are built for train and validation, with the
        // additional attributes appended at the end.
        for(int j=oldSize; j<population.size(); j++){
            System.out.println("  ---------> FITNESS for: "+j+" from "+population.size());
            FormulaSet fs = population.getFormulaSet(j);
            Table locTrain = getTableOnFormulaSet(fs, trainTabStructure, globalTrainTable, additionalAttrs);
            Table locValid = getTableOnFormulaSet(fs, validTabStructure, globalValidTable, additionalAttrs);
            fs.calculateFitness(locTrain, locValid, weightRuleMode);
        }
    } 
     public void selection(){
        // The order left by qSort decides which sets survive, and the old population is replaced
        // as a whole.
        population.qSort();
        FormulaSetPopulation newPopulation = new FormulaSetPopulation();
        // Keeps the first populationSize sets after sorting, as copies, or all sets when the
        // population holds fewer.
        for(int i=0; i<populationSize && i<population.size(); i++){
            FormulaSet fs1 = population.getFormulaSet(i);
            FormulaSet fs2 = new FormulaSet();
            fs2.copy(fs1);
            newPopulation.addFormulaSet(fs2);
        }
        population = null;
        population = newPopulation;
    }
     public void setBestFormulaSet(){
        // With an empty population, bestFormulaSet keeps its earlier content.
        if(population.size()==0) return;  
        double maxFitness = 0.0;
        int maxNum = -1;
        for(int i=0; i< population.size(); i++){
            FormulaSet fs = population.getFormulaSet(i);
            // Uses a strict comparison, so the first of several sets with equal top fitness wins,
            // and only fitness above 0 can be chosen.
            if(fs.getFitness()>maxFitness){
                maxNum = i;
                maxFitness = fs.getFitness();
            }
        }
        // When no set has fitness above 0, a random set is copied instead.
        if(maxNum==-1){
            System.out.print("WARNING: ALL FITNESS = 0");        
            Random r = new Random();
            maxNum = r.nextInt(population.size());
        }
        bestFormulaSet.copy(population.getFormulaSet(maxNum));
    } 
    //--------------------------------------------------------
    // evolution                           
    //--------------------------------------------------------
    public void evolution(MereoAgentSet mereoAgentSet, String newDecisionName) throws IOException, InterruptedException {
        // Every table is composed from this agent's own structure. The train and validation tables
        // without a decision are used for fitness. The train table with the old decision attribute
        // is used to derive rules. The train table with newDecisionName is used for the
        // positive-region checks and the final support and epsilon.
        Table globalTrainTable = mereoAgentSet.getAgent(0).getTrainTable();
        Table globalValidTable = mereoAgentSet.getAgent(0).getValidTable();
        Table trainTabWithoutDec = composeTable(getTableStructure(), mereoAgentSet, null, 0);        
        Table validTabWithoutDec = composeTable(getTableStructure(), mereoAgentSet, null, 1);
        StringSack attrSetWithOldDec = new StringSack();
        attrSetWithOldDec.add(getDecisionAttr());
        Table trainTabWithOldDec = composeTable(getTableStructure(), mereoAgentSet, attrSetWithOldDec, 0);
        StringSack attrSetWithNewDec = new StringSack();
        attrSetWithNewDec.add(newDecisionName);
        Table trainTabWithNewDec = composeTable(getTableStructure(), mereoAgentSet, attrSetWithNewDec, 0);
        
        evolutionRulSet = new RulSet();
        DecValues decValues = new DecValues();
        decValues.makeDecValues(trainTabWithOldDec);
        // Rules are derived into evolutionRulSet before the population is initialised, because
        // initFormulaSetPopulation throws while that set is empty.
        calculateRules(trainTabWithOldDec, decValues, evolutionRulSet);
        initFormulaSetPopulation(trainTabWithNewDec);
        int weightRuleMode = RulSet.STANDARD_VOTING;
        for(int i=0; i<noGeneration; i++){
            System.out.println("        Generation: "+(i+1)+" from "+noGeneration+" Population size: "+populationSize);
            int oldSize = population.size();
            // Before the first mutation no set has a fitness yet, so every set is scored; in later
            // generations the sets kept by selection are skipped and only the copies added by
            // mutation are scored.
            if(i==0)
                oldSize = 0;
            System.out.println("  MUTATION");
            if(mutation(trainTabWithNewDec)){
            }
            // attrSetWithNewDec is passed as the additional attributes, so each fitness table ends
            // with the new decision column copied from agent 0.
            calculateFitness(globalTrainTable, globalValidTable, trainTabWithoutDec, validTabWithoutDec,
                attrSetWithNewDec, weightRuleMode, oldSize);            
            selection();
        }
        // After the last generation, the fittest set is copied into bestFormulaSet, which
        // generateLocalTableBasedOnFormulas later uses.
        setBestFormulaSet();
        bestFormulaSet.calculateSupportAndEpsilon(trainTabWithNewDec);
        setFormulasInfo("generated");        
        System.out.println("Evolution done");
    }
    public boolean evolutionWithOtherRules(MereoAgentSet mereoAgentSet, StringSack selectedAgents,
        StringSack additionalAttr, String newDecisionName, StringWrap info) throws IOException, InterruptedException {
        // Decision attribute and additional attributes are stored before the agents are checked. A
        // selected agent with an empty structure stops the method with false and a message in
        // info, and by then the agents handled before it already have new local rules.
        Table globalTrainTable = mereoAgentSet.getAgent(0).getTrainTable();
        Table globalValidTable = mereoAgentSet.getAgent(0).getValidTable();
        additionalGlobalAttr.copy(additionalAttr);
        setDecisionAttr(newDecisionName);
        evolutionRulSet = new RulSet();
        StringSack2 tableStructure = new StringSack2();
        for(int i=0; i<selectedAgents.size(); i++){
            MereoAgent agent = mereoAgentSet.getAgentWithName(selectedAgents.get(i));
            StringSack2 tStruct = agent.getTableStructure();
            if(tStruct.size()==0){
                info.setString("The structure of train table is not created in node: "+agent.getAgentName());
                return false;
            }
            StringSack attrSet = new StringSack();
            attrSet.add(agent.getDecisionAttr());
            // Each selected agent's own rule set is cleared and recomputed from its structure plus
            // its decision attribute. The rules and structures of all selected agents are then
            // concatenated, in the order the agents were selected.
            Table locTrainTabWithOldDec = agent.composeTable(tStruct, mereoAgentSet, attrSet, 0);
            DecValues decValues = new DecValues();
            decValues.makeDecValues(locTrainTabWithOldDec);
            RulSet locRulSet = agent.getLocalRulSet();
            locRulSet.clear();
            calculateRules(locTrainTabWithOldDec, decValues, locRulSet);
            evolutionRulSet.concat(locRulSet);
            tableStructure.concat(agent.getTableStructure());
        }
        String globalAgentName = mereoAgentSet.getAgent(0).getAgentName();
        for(int i=0; i<additionalGlobalAttr.size(); i++){
            // Each additional attribute becomes a pair naming agent 0, added to the combined
            // structure through addNoEqual.
            StringWrap2 sw = new StringWrap2(globalAgentName, additionalGlobalAttr.get(i));
            tableStructure.addNoEqual(sw);
        }
        // The combined structure becomes this agent's own structure, so later calls to
        // composeTable on getTableStructure and to generateLocalTableBasedOnFormulas use the same
        // columns.
        locTableStructure.copy(tableStructure);
        setDecisionAttr(newDecisionName);
        int newDecCode = globalTrainTable.getAttrCode(newDecisionName);
        Table trainTabWithoutDec = composeTable(tableStructure, mereoAgentSet, null, 0);        
        Table validTabWithoutDec = composeTable(tableStructure, mereoAgentSet, null, 1);
        StringSack newAttrSet = new StringSack();
        newAttrSet.add(newDecisionName);
        Table trainTabWithNewDec = composeTable(tableStructure, mereoAgentSet, newAttrSet, 0);        
        // From here on, the steps are the same as in evolution: build the population, then run
        // noGeneration rounds of mutation, fitness of the new sets and selection. At the end, the
        // best set is kept with its support and epsilon computed.
        initFormulaSetPopulation(trainTabWithNewDec);
        int weightRuleMode = RulSet.STANDARD_VOTING;
        for(int i=0; i<noGeneration; i++){
            System.out.println("        Generation: "+(i+1)+" from "+noGeneration+" Population size: "+populationSize);
            int oldSize = population.size();
            if(i==0)
                oldSize = 0;
            if(mutation(trainTabWithNewDec)){
            }
            calculateFitness(globalTrainTable, globalValidTable, trainTabWithoutDec, validTabWithoutDec,
                newAttrSet, weightRuleMode, oldSize);            
            selection();
        }
        setBestFormulaSet();
        bestFormulaSet.calculateSupportAndEpsilon(trainTabWithNewDec);
        setFormulasInfo("generated");        
        System.out.println("Evolution done");
        return true;
    }
    //--------------------------------------------------------
    public void saveToFile(PrintWriter pw) {
        // Writes one value per line in a fixed order: name, id, position, height, the five info
        // strings, the four evolution settings, then the connection list and the table structure.
        // Anything that reads this back must use the same order.
        pw.println(agentName);
        pw.println(ID);
        pw.println(locX);
        pw.println(locY);
        pw.println(high);
        pw.println(trainTableName);
        pw.println(validTableName);
        pw.println(testTableName);
        pw.println(rulesInfo);
        pw.println(formulasInfo);
        pw.println(noGeneration);
        pw.println(populationSize);
        pw.println(probMutation);
        pw.println(probCrossover);
        conectionToID.saveToFile(pw);
        locTableStructure.saveToFile(pw);
    }
    //--------------------------------------------------------
    public static void main(String[] args) {
        // Loads a train and a test table with loadTableOld, derives rules into the local rule set,
        // computes their quality on the train table and prints per-decision results on the test
        // table. IOException and InterruptedException are printed to standard error.
        try
        {   
            Table tabTrain = new Table();
            tabTrain.loadTableOld("c:\\DANE\\FOR_ROSEN\\heart1.tab");
            Table tabTest = new Table();
            tabTest.loadTableOld("c:\\DANE\\FOR_ROSEN\\heart.tab");
            DecValues decValues = new DecValues();
            decValues.makeDecValues(tabTrain);
            MereoAgent agent = new MereoAgent(SINGLE_AGENT);
            agent.setDecValues(decValues);
            agent.calculateRules(tabTrain, decValues, agent.getLocalRulSet());
            agent.getLocalRulSet().calculateQualityRules(tabTrain);
            agent.classifyTable(tabTest, RulSet.STANDARD_VOTING);
        }
        catch(IOException e)
        { System.err.println(e.getMessage());
        }
        catch(InterruptedException ee)
        { System.err.println(ee.getMessage());
        }
    }
}
