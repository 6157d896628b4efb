/*
 * Keeps an ordered list of MereoAgent objects and answers lookups on it by list position, by ID,
 * by name or by screen point. The methods that manage connections walk this list and edit each
 * agent's list of connected IDs, so the list is the single place where agents find one another.
 * Lookups by ID or name throw IndexOutOfBoundsException on a miss instead of returning null, and
 * every method that takes an ID relies on them. The static main builds a Global data agent plus
 * three single agents from three table files, and runs rule learning and classification for each.
 */
package sysatia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

public class MereoAgentSet {
    /**
     * Raw list of MereoAgent instances in insertion order; positions returned by
     * getPositionAgentWithID are indexes into it, and ArrayList.remove(int) shifts every later
     * agent down by one.
     */
    ArrayList agentSet = new ArrayList();

    public MereoAgentSet() {
    }

    public void addAgent(MereoAgent a) {
       agentSet.add(a);
    }
    public  MereoAgent getAgent(int index) {
        // Checked here so that the exception message names this set and its size.
        if ( index < 0 || index >= agentSet.size())
          throw new IndexOutOfBoundsException(
          "AgentSet - Index: "+index+", Size: "+agentSet.size());
        return (MereoAgent)agentSet.get(index);

    }

    public int size() {
      return agentSet.size();
    }

    public void clear() {
      agentSet.clear();
    }

    public MereoAgent getSelectedAgent(int x, int y) {
      MereoAgent ma;
      // When agent areas overlap, the agent added earliest wins because the scan runs in list
      // order; null means no agent contains the point.
      for(int i = 0;i < size(); i++) {
         ma =  getAgent(i);
         if(ma.testAgentArea( x,  y) == true)
         return ma;
      }
      return null;

    }

   public MereoAgent getAgentWithID(int id) {
      MereoAgent ma;
      // Linear scan that returns the first agent with a matching ID, so if IDs were duplicated the
      // later agents with that ID could not be reached.
      for(int i = 0;i < size(); i++) {
         ma =  getAgent(i);
         if(ma.getID() == id)
            return ma;
      }
      throw new IndexOutOfBoundsException("Brak agenta o ID="+id);
   }

   public MereoAgent getAgentWithName(String name) {
      MereoAgent ma;
      for(int i = 0;i < size(); i++) {
         ma =  getAgent(i);
         // compareTo returning 0 means an exact, case-sensitive match; a null name makes compareTo
         // throw NullPointerException.
         if(ma.getAgentName().compareTo(name) == 0)
            return ma;
      }
      throw new IndexOutOfBoundsException("Brak agenta o nazwie: "+name);
   }

   public int getPositionAgentWithID(int id) {
      MereoAgent ma;
      // Same scan as getAgentWithID, but it returns the list index, which removeAgent passes to
      // agentSet.remove.
      for(int i = 0;i < size(); i++) {
         ma =  getAgent(i);
         if(ma.getID() == id)
            return i;
      }
      throw new IndexOutOfBoundsException("Brak agenta o ID="+id);
   }

  public void clearConectionToAgent(int id) {
    MereoAgent ma;
    for (int i = 0; i < size(); i++) {
      ma = getAgent(i);
      // Walks each connection list from the end so a removal never shifts an entry that is still
      // to be visited; for example, connections [3,5,3] with id 3 go to [3,5] at j=2, keep 5 at
      // j=1 and end as [5] at j=0.
      for (int j = ma.getNoConection() - 1; j >= 0; j--) {
        int locID = ma.getConectionID(j);
        if (locID == id)
           ma.removeConectionID(j);
      }
    }
  }

  public void insertConectionToID(int id) {
    // Each (agent name, attribute) pair in the agent's table structure links the named agent back
    // to id; the call is made once per pair, so an agent named in several pairs gets
    // addConectionID several times.
    MereoAgent agent = getAgentWithID(id);
    StringSack2 agentTabStructure = agent.getTableStructure();
    for(int i=0;i<agentTabStructure.size();i++) {
       StringWrap2 agentAndAttrNames = agentTabStructure.get(i);
       String agentName = agentAndAttrNames.getString1();
       MereoAgent locAgent = getAgentWithName(agentName);
       if(locAgent != null)
          locAgent.addConectionID(id);
    }
  }

  public void insertConectionToID(int id, StringSack selectedAgentsNames) {
    // Links every selected agent to id by name; a name with no agent throws from getAgentWithName
    // before any later names are handled.
    for (int i = 0; i < selectedAgentsNames.size(); i++) {
      String agentName = selectedAgentsNames.get(i);
      MereoAgent locAgent = getAgentWithName(agentName);
      if (locAgent != null)
        locAgent.addConectionID(id);
    }
    // przylacz polaczenie do Global Agent
    MereoAgent globalAgent = getAgentWithID(0);// 0 musi miec id globalnego agenta
    globalAgent.addConectionID(id);
  }

   public void clearLocalTableStructureFromID(int id) {
      MereoAgent agent = getAgentWithID(id);
      // Clears the table structure of every agent this one connects to, not of the agent itself;
      // an unknown connected ID throws partway through, after the earlier agents have already been
      // cleared.
      for (int i = 0; i < agent.getNoConection(); i++) {
         int farID = agent.getConectionID(i);
         MereoAgent farAgent = getAgentWithID(farID);
         farAgent.clearTableStructure();
      }
   }

  public IntSack getConectionsIDSackForAgent(int id) {

    IntSack sack = new IntSack();
    for(int i=0;i<size();i++) {
      MereoAgent ma = getAgent(i);
      // Only SINGLE_AGENT agents are reported, so data agents that list the connection are left
      // out.
      if(ma.getAgentType() == MereoAgent.SINGLE_AGENT) {
         for (int j = 0; j < ma.getNoConection(); j++) {
           int locID = ma.getConectionID(j);
           if (locID == id) {
             sack.addNoEqual(ma.getID());
             // Stops at the first match so each agent's ID is offered to the sack at most once per
             // call.
             break;
           }
         }
      }
    }
    return sack;
  }


  public DoubleSack  getMereoCharacteristic(int id,IntSack idSack,double epsilonLimit) {
    // The current agent's table is composed with mode 0 and each compared agent's table with mode
    // 1, each with that agent's own decision attribute as the single extra attribute.
    MereoAgent currentAgent = getAgentWithID(id);
    DoubleSack doubleSack = new DoubleSack();
    StringSack2 mainTableStruct = currentAgent.getTableStructure();
    StringSack newAttrSet = new StringSack();
    newAttrSet.add(currentAgent.getDecisionAttr());

    Table mainValidTab = currentAgent.composeTable(mainTableStruct,this, newAttrSet,0);

    currentAgent.getLocalRulSet();
    DecValues mainDecValues = currentAgent.getDecValues();
    double mainResDecVal[]= new double[mainDecValues.size()];
    // The result gets one value per ID in idSack, in the same order as idSack.
    for(int a=0;a<idSack.size();a++) {
      int localID=idSack.get(a);
      MereoAgent localAgent = getAgentWithID(localID);
      // Starts at 1.0 and can only be lowered, by the locEpsilon comparison below.
      double minEpsilon=1.0;
      for(int i=0;i<mainValidTab.getNoObj();i++) {
         mainValidTab.getTableString(i,mainValidTab.getNoAttr()-1);
         new StringWrap();
         double mainSum=0.0;
         int properDecValPos=-1;
         for(int j=0;j<mainDecValues.size();j++) {
            mainSum+=mainResDecVal[j];
         }
         double mainEpsilon = mainResDecVal[properDecValPos]/mainSum;
         // A compared agent's table is composed only for objects whose main epsilon reaches
         // epsilonLimit.
         if(mainEpsilon>=epsilonLimit){
            StringSack2 localTableStruct = localAgent.getTableStructure();
            StringSack attrSet = new StringSack();
            attrSet.add(localAgent.getDecisionAttr());
            Table localValidTab =  localAgent.composeTable(localTableStruct,this, attrSet,1);
            localAgent.getLocalRulSet();
            DecValues localDecValues =localAgent.getDecValues();
            double localResDecVal[]= new double[localDecValues.size()];
            localValidTab.getTableString(i,localValidTab.getNoAttr()-1);
            double localSum=0.0;
            int localProperDecValPos=-1;
            for(int j=0;j<localDecValues.size();j++) {
               localSum+=localResDecVal[j];
            }
            double locEpsilon = localResDecVal[localProperDecValPos]/localSum;
            if(locEpsilon<minEpsilon) minEpsilon=locEpsilon;
         }
      }

      doubleSack.add(minEpsilon);
    }
 return doubleSack;

  }

   public void removeAgent(int id) {
      int pos = getPositionAgentWithID(id);
      if(pos > -1) {
         // Connections that point at the agent are removed from all other agents before the agent
         // leaves the list, so no agent keeps a link to the removed ID.
         clearConectionToAgent(id);
         agentSet.remove(pos);
      }
   }

   public void loadFromFile(String fName) throws IOException{
     BufferedReader br;
    // creating object file
     // throwing an exception IOException if can't open the file
     clear();
     File inFile= new File(fName);
     if(!inFile.exists()) throw new IOException(
                 "Can't open file with table: "+fName);
     FileReader fr = new FileReader(inFile);
     br=new BufferedReader(fr);
     br.readLine();

     br.close();
   }

  public void saveToFile(String fName) throws IOException {
     FileOutputStream fos = new FileOutputStream(fName);
     OutputStreamWriter osw = new OutputStreamWriter(fos);
     PrintWriter pw = new PrintWriter(osw);
     // The agent count is written first, then each agent writes its own section in list order.
     pw.println(size());
     for(int i = 0;i<size();i++) {
         MereoAgent agent = getAgent(i);
         agent.saveToFile(pw);
     }
     pw.close();
     // PrintWriter does not throw on write errors, so the error flag checked after close is the
     // only sign that writing or closing failed.
     if (pw.checkError()) throw new IOException(
                 "Can't write file: "+fName);
   }

  public static void main(String[] args) {

    try {
      // Training, validation and test tables are loaded from three separate files; each agent
      // below takes column subsets of all three.
      Table startTrainTab = new Table();
      startTrainTab.loadTableOld(
          "c:\\DANE\\FOR_MERIX1\\NDATA_100.tab");
      Table startValidTab = new Table();
      startValidTab.loadTableOld(
          "c:\\DANE\\FOR_MERIX1\\NDATA_200.tab");
      Table startTestTab = new Table();
      startTestTab.loadTableOld(
          "c:\\DANE\\FOR_MERIX1\\NDATA_5000.tab");
      Table decAttrTrain1;
      Table decAttrTrain2;
      Table decAttrValid1;
      Table decAttrValid2;
      Table decAttrTest1;
      Table decAttrTest2;
      StringSack attrSack;
      boolean weightRuleMode = true;
      // Agent 0 holds the whole tables; composeTable takes the decisions from them.
      MereoAgentSet mereoAgentSet = new MereoAgentSet();
      // The Global data agent is added first and holds the complete tables.
      MereoAgent agent = new MereoAgent(MereoAgent.DATA_AGENT);
      agent.setAgentName("Global");
      agent.setTrainTable(startTrainTab);
      agent.setValidTable(startValidTab);
      agent.setTestTable(startTestTab);
      mereoAgentSet.addAgent(agent);

      System.out.println("Analiza wezla blisko");
      agent = new MereoAgent(MereoAgent.SINGLE_AGENT);
      agent.setAgentName("blisko");
      mereoAgentSet.addAgent(agent);
      attrSack = new StringSack();
      // Columns 0-7 are the condition attributes. Column 8 paired with 9, then 8 paired with 10,
      // are split off as decision columns.
      // The node keeps the condition columns as its tables; 8 is the final decision that its
      // formulas evolve for, 9 (10) its own decision.
      for (int i = 0; i < 8; i++) {
        attrSack.add(startTrainTab.getAttrName(i));
        agent.getTableStructure().addNoEqual(new StringWrap2(agent.getAgentName(), startTrainTab.getAttrName(i)));
      }
      // Each node receives the condition columns 0 to 7 of the train, validation and test tables.
      agent.setTrainTable(startTrainTab.extractTable(attrSack));
      agent.setValidTable(startValidTab.extractTable(attrSack));
      agent.setTestTable(startTestTab.extractTable(attrSack));
      attrSack = new StringSack();
      attrSack.add(startTrainTab.getAttrName(8));
      decAttrTrain1 = startTrainTab.extractTable(attrSack);
      decAttrValid1 = startValidTab.extractTable(attrSack);
      decAttrTest1 = startTestTab.extractTable(attrSack);
      attrSack = new StringSack();
      attrSack.add(startTrainTab.getAttrName(9));
      decAttrTrain2 = startTrainTab.extractTable(attrSack);
      decAttrValid2 = startValidTab.extractTable(attrSack);
      decAttrTest2 = startTestTab.extractTable(attrSack);
      agent.setDecisionAttr(decAttrTrain2.getAttrName(0));
      agent.evolution(mereoAgentSet, decAttrTrain1.getAttrName(0));
      // Prints the size and fitness of the best formula set that evolution found.
      System.out.println("  formulas: " + agent.getBestFormulaSet().size() + ", fitness: " + agent.getBestFormulaSet().getFitness());
      teachAndClassify(agent, mereoAgentSet);

      System.out.println("Analiza wezla slisko");
      agent = new MereoAgent(MereoAgent.SINGLE_AGENT);
      agent.setAgentName("slisko");
      mereoAgentSet.addAgent(agent);
      attrSack = new StringSack();
      for (int i = 0; i < 8; i++) {
        attrSack.add(startTrainTab.getAttrName(i));
        agent.getTableStructure().addNoEqual(new StringWrap2(agent.getAgentName(), startTrainTab.getAttrName(i)));
      }
      agent.setTrainTable(startTrainTab.extractTable(attrSack));
      agent.setValidTable(startValidTab.extractTable(attrSack));
      agent.setTestTable(startTestTab.extractTable(attrSack));
      attrSack = new StringSack();
      attrSack.add(startTrainTab.getAttrName(8));
      decAttrTrain1 = startTrainTab.extractTable(attrSack);
      decAttrValid1 = startValidTab.extractTable(attrSack);
      decAttrTest1 = startTestTab.extractTable(attrSack);
      attrSack = new StringSack();
      attrSack.add(startTrainTab.getAttrName(10));
      decAttrTrain2 = startTrainTab.extractTable(attrSack);
      decAttrValid2 = startValidTab.extractTable(attrSack);
      decAttrTest2 = startTestTab.extractTable(attrSack);
      agent.setDecisionAttr(decAttrTrain2.getAttrName(0));
      agent.evolution(mereoAgentSet, decAttrTrain1.getAttrName(0));
      System.out.println("  formulas: " + agent.getBestFormulaSet().size() + ", fitness: " + agent.getBestFormulaSet().getFitness());
      teachAndClassify(agent, mereoAgentSet);

      System.out.println("Analiza wezla final");
      agent = new MereoAgent(MereoAgent.SINGLE_AGENT);
      agent.setAgentName("final");
      mereoAgentSet.addAgent(agent);
      attrSack = new StringSack();
      for (int i = 0; i < 8; i++) {
        attrSack.add(startTrainTab.getAttrName(i));
        agent.getTableStructure().addNoEqual(new StringWrap2(agent.getAgentName(), startTrainTab.getAttrName(i)));
      }
      agent.setTrainTable(startTrainTab.extractTable(attrSack));
      agent.setValidTable(startValidTab.extractTable(attrSack));
      agent.setTestTable(startTestTab.extractTable(attrSack));
      // decAttrTrain1 still holds column 8 from the block above, so this node learns the final
      // decision directly from the condition columns, without running evolution.
      agent.setDecisionAttr(decAttrTrain1.getAttrName(0));
      teachAndClassify(agent, mereoAgentSet);

      System.out.println("KONIEC");

    }
    catch (IOException e) {
      // Both failure paths print only the exception message, and control then reaches the closing
      // print.
      System.err.println(e.getMessage());
    }
    catch (InterruptedException ee) {
      System.err.println(ee.getMessage());
    }
    System.out.println("KONIEC");
  }

  /**
   * LEM2 rules of the agent's decision on its train table and their quality, then its
   * classification of its test table, printed per decision class.
   */
  private static void teachAndClassify(MereoAgent agent, MereoAgentSet mereoAgentSet) throws InterruptedException {
    // The agent's decision attribute is the single attribute added to its composed tables.
    StringSack decSack = new StringSack(agent.getDecisionAttr());
    // Mode 0 gives the training table; the classification below uses mode 2.
    Table trainTab = agent.composeTable(agent.getTableStructure(), mereoAgentSet, decSack, 0);
    DecValues decValues = new DecValues();
    // The decision values are built from the training table and stored on the agent before the
    // rules are computed, because calculateRules receives them.
    decValues.makeDecValues(trainTab);
    agent.setDecValues(decValues);
    agent.calculateRules(trainTab, decValues, agent.getLocalRulSet());
    // Rule quality is measured on the same training table that produced the rules.
    agent.getLocalRulSet().calculateQualityRules(trainTab);
    agent.classifyTable(agent.composeTable(agent.getTableStructure(), mereoAgentSet, decSack, 2), RulSet.STANDARD_VOTING);
  }
}
