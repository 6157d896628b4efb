/*
 * Builds decision rules with a LEM2-style sequential covering search. calculateLem2Rules takes
 * each decision value in turn, keeps the list of that class's objects not yet covered, and
 * repeatedly calls calculateSingleRule to grow one rule from them, removing the objects the rule
 * matches and adding it to rulSet until enough of the class is covered or a rule brings no
 * progress. calculateSingleRule greedily adds attribute=value descriptors until the rule's
 * positive region reaches alfa, narrowing a scratch object list as it goes. main runs this on one
 * table file and saves the resulting rules.
 */
package sysatia;

import java.io.IOException;

public class Lers extends Element
{

//--------------------------------------------------------------------------------------
    public Lers()
    {
    super(0);
    }
//======================================================================================
//======================================================================================
    void calculateSingleRule(Table tabTrain, Rule rule, int decVal, int[] objGlobInfo,
                             int noObjGlob, boolean []attrInfo, int []objInfo, double alfa,
                             boolean notDiscernNull)
   {
   // The first noObjGlob entries of objGlobInfo are the uncovered objects; they are copied into
   // objInfo so the narrowing below leaves the caller's list untouched, and every condition
   // attribute, all but the last decision attribute, starts as selectable.
   int noObj = noObjGlob;
   for(int i=0; i<noObj; i++) objInfo[i]=objGlobInfo[i];
   int noSelAttr=0; //ile juz atrybutow wybralismy

   for(int i=0; i<tabTrain.getNoAttr()-1; i++) attrInfo[i] =true;

   // Dictionary code of "*"; a symbolic attribute showing it on any current object is skipped for
   // the whole round.
   int asterCode = Table.addWordToDictio("*");

     // Ends when no objects remain, no attribute offers a value, the positive region reaches alfa,
     // or every condition attribute has been used.
     while(noObj != 0)
      {
      int maxAttr=-1;
      int maxVal = Integer.MAX_VALUE;
      // maxTune starts at 0, so an attribute is picked only with a score above 0, and the strict
      // comparison keeps the lowest-index attribute on ties.
      int maxTune=0;
      for(int j=0; j<tabTrain.getNoAttr()-1; j++) //szukamy na wszystkich atrybutach
                {
                if(attrInfo[j])
                       {
                       BinTreeForLersWrap tree = new BinTreeForLersWrap();
                       boolean type = tabTrain.getAttrType(j);
                       boolean asterAttr=false;
                       for (int i=0; i<noObj;i++)
                               {
                               int objNum = objInfo[i];
                               int locVal = tabTrain.getTable(objNum, j);
                               if(type == Attr.SYMBOLIC && locVal==asterCode) { asterAttr=true; break; }
                               // When notDiscernNull is set, NULL values (Integer.MAX_VALUE) are
                               // never candidates; an attribute that is NULL on every current
                               // object gives an empty tree and is skipped.
                               if(notDiscernNull)
                                       {
                                       if(locVal != Integer.MAX_VALUE) tree.addElem(locVal); // nie dodajemy "NULL"
                                       }
                               else tree.addElem(locVal);
                               }

                       if(!asterAttr && tree.getNoElem()>0)  //NIE MA <*> i atrybut nie jest pusty
                               {
                               IntWrap maxValWrap = new IntWrap();
                               IntWrap maxTuneWrap = new IntWrap(0);
                               tree.getMaxVal(maxValWrap, maxTuneWrap);
                               if(maxTuneWrap.getValue()>maxTune)
                                    {
                                    maxAttr=j;
                                    maxVal=maxValWrap.getValue();
                                    maxTune=maxTuneWrap.getValue();
                                    }
                               }
                       tree = null;
                       }
                }//koniec for po wszystkich atrybutach

         // With no usable attribute in the first round the rule stays empty, which tells
         // calculateLem2Rules to stop on this class.
         if(maxAttr==-1) break; //NIE MA wartosci dla atrybutow - powody pustka lub <*>
         RuleDescrip d = new RuleDescrip(tabTrain.getAttrName(maxAttr),maxVal, false);
         rule.addDescrip(d);

         // Checked after every added descriptor, so the rule stops growing as soon as the measure
         // reaches alfa; with alfa 1.0 it must reach 1.0.
         double posReg = rule.calculatePositiveRegion(tabTrain, decVal);
         if(posReg >= alfa) break;

                // Only a descriptor that did not reach alfa retires its attribute and narrows the
                // objects.
                attrInfo[maxAttr]=false; // uaktualniamy go
                noSelAttr++;
                if(noSelAttr == tabTrain.getNoAttr()-1) break; // we have used all attributes

                // ponizej uaktualniamy tablice obiektow
                int newNoObj=0;
                // Keeps, compacted at the front of objInfo, only the objects that match the chosen
                // value, so the next round scores values among them.
                for(int i=0; i<noObj; i++)
                                        {
                                        if(tabTrain.getTable(objInfo[i], maxAttr) == maxVal)                                            {
                                            objInfo[newNoObj] = objInfo[i];
                                            newNoObj++;
                                            }
                                        }
                noObj = newNoObj;
      } //koniec while
   //KONIEC PETLI - UTWORZYLISMY REGULE

   //sprobujemy skorygowac reguly
   rule.clearRedundant(tabTrain);
   }
//======================================================================================
    public void calculateLem2Rules(Table tabTrain, RulSet  rulSet, DecValues decValues,
                                   double notCovered, double alfa, boolean notDiscernNull)
                                   throws InterruptedException
        //notDiscernNull - czy pomijac braki (NULL) przy wyborze wartosci
    {
    // Progress runs from 0 to 100 across all decision classes.
    progress(0);

    // Attributes and decision values of rulSet are set from the training table before any rule is
    // added.
    rulSet.getAttributes().copyFromTable(tabTrain);
    rulSet.makeDecValues(tabTrain, decValues);

    // objGlobInfo holds the uncovered objects of the current class, objPomInfo is the scratch list
    // calculateSingleRule narrows, and attrInfo is reset inside calculateSingleRule for each rule.
    int objGlobInfo[] = new int[tabTrain.getNoObj()];
    int objPomInfo[] = new int[tabTrain.getNoObj()]; // POMOCNICZE!!!!!!
    boolean attrInfo[] = new boolean[tabTrain.getNoAttr()-1];

    //------------------------------------------------------------------------
    //reguly dla wszystkich decyzji,
    //czyli tez i dla przypadkow ze decyzja jest NULL =  Integer.MAX_VALUE
    //------------------------------------------------------------------------

    for(int i=0; i<decValues.size(); i++) //po kolejnych decyzjach
                {
                int decVal = decValues.getDecVal(i);
                messageL("Calculating rules for decision class: " + tabTrain.getAttr(tabTrain.getNoAttr()-1).getStringValue(decVal));

                int notCoveredCount=0;
                for(int j=0; j<tabTrain.getNoObj(); j++) //dla kazdego obiektu w tabeli
                    {
                    if(tabTrain.getTable(j, tabTrain.getNoAttr()-1) == decVal)
                        {  //jak ma decyzje podobna
                        objGlobInfo[notCoveredCount] = j;
                        notCoveredCount++;
                        }
                    }

                // A decision value with no objects produces no rules.
                if(notCoveredCount==0) continue; //NIE MA obiektow przy tej klasie decyzyjnej

                int noObjInDecClass=notCoveredCount;

                // Example: 150 objects and notCovered 0.01 give (int)(0.99*150) = 148 objects that
                // must be covered; a class under 20 objects must be fully covered.
                int lowLimitCovered  = (int)((1.0-notCovered)*noObjInDecClass); //limit pokrytych obiektow
                if(notCoveredCount<20) lowLimitCovered = notCoveredCount; //brak redukcji
                // Each class gets an equal slice of the progress range: with 3 classes, class 1
                // starts at 33 with step 33, and 74 of 148 covered shows 33 + 33*74/148 = 49.
                int beginPercent = i*100/decValues.size();
                int skok = 100/decValues.size();
                int PREV_COVER_PARAM = -1;
                while(true) //do osiagniecia limitu pokrytych obiektow
                            {
                            // When the limit is 0, as with notCovered 1.0, the loop exits here
                            // before the division below, so it never divides by zero.
                            if((noObjInDecClass-notCoveredCount)>=lowLimitCovered) break;
                            int currPercent = beginPercent+skok*(noObjInDecClass-notCoveredCount)/lowLimitCovered;
                            progress(currPercent);

                            //========================================
                            //AKURAT TWORZYMY REGULY!!!!! (objGlob)
                            Rule rule = new Rule();
                            rule.addDecision(decVal);
                            // The rule is grown from the objects still uncovered, using objPomInfo
                            // as scratch space.
                            calculateSingleRule(tabTrain, rule, decVal, objGlobInfo, notCoveredCount, attrInfo, objPomInfo, alfa, notDiscernNull);

                            // An empty rule means no attribute offered a value, so the rest of
                            // this class stays uncovered.
                            if(rule.getNoDescrip() == 0) break;
                            //========================================
                           // usuwanie objGlobal, ktore sa pokryte przez regule
                           //IN OUT: objGlobInfo
                           int newCount=0;
                           // Objects matched by the new rule are dropped, compacting the remaining
                           // ones at the front of objGlobInfo.
                           for(int k=0; k<notCoveredCount; k++)
                              {
                              if(!rule.testObj(tabTrain, objGlobInfo[k]))
                                   {
                                   objGlobInfo[newCount] = objGlobInfo[k];
                                   newCount++;
                                   }
                              }

                            notCoveredCount = newCount;
                            int COVER_PARAM = noObjInDecClass-notCoveredCount;
                            // If the covered count equals that of the previous pass the rule
                            // matched nothing new, so the loop stops without adding it; the first
                            // pass always differs because PREV_COVER_PARAM starts at -1.
                            if(PREV_COVER_PARAM == COVER_PARAM) break; //warunek bezsensownego obciecia
                            PREV_COVER_PARAM = COVER_PARAM;
                            rulSet.addRule(rule);
                            //===========================================
                            }
                    }
    objGlobInfo = null;
    objPomInfo = null;
    attrInfo = null;
    progress(100);
    messageL("Number of rules computed by LEM=" + rulSet.size());

    } //koniec procedury calculateLem2Rules

//======================================================================================
//======================================================================================
    public static void main(String[] args)
   {
    // Loads one table, builds LEM2 rules with notCovered 0.01 and alfa 1.0, computes rule quality
    // and saves the rules; only I/O and interruption errors are caught.
    try{
        Table tabTrain = new Table();
        tabTrain.loadTableOld("c:\\DANE\\FOR_MERIX1\\DATA.tab");

        DecValues decValues = new DecValues();
        System.out.println("Jestem1");
        RulSet rulSet  = new RulSet();
        Lers lers = new Lers();
        lers.calculateLem2Rules(tabTrain, rulSet, decValues, 0.01, 1.0, false);
        System.out.println("Jestem3");
        rulSet.calculateQualityRules(tabTrain);
        System.out.println("Jestem4");
        rulSet.saveToFile("c:\\DANE\\FOR_MERIX1\\DATA_200.LersRUL");
        System.out.println("Jestem5");
   }
   catch(IOException e)
        {
        System.err.println(e.getMessage());
        }
   catch(InterruptedException ee)
        {
        System.err.println(ee.getMessage());
        }
  System.out.println("KONIEC");

   }  //koniec main
//======================================================================================
}
