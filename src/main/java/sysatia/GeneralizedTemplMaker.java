/*
 * Builds, for each decision class of a table, a cover of generalized templates: conjunctions of
 * descriptors that each hold one attribute to a neighbourhood of values. calculateTemplCover walks
 * the classes and calls calculateSingleTempl again and again on the class objects not yet covered.
 * After each call it drops the objects the new template matches, and stops once at most a given
 * fraction of the class remains. calculateSingleTempl grows one template greedily and asks
 * getSymbolicNeighbourhood or getNumericNeighbourhood to widen each chosen value, using a tree
 * built over the table objects still matched. The index arrays are allocated once per cover and
 * reused as scratch buffers by every template search.
 */
package sysatia;

import java.io.IOException;

public class GeneralizedTemplMaker
{ 
  /**
   * Puts into nInts and nString the symbolic values near attrValCode, judged by a tree filled with
   * attribute attrNum of only the first sizeObjPom objects listed in objPom; the ratio of the two
   * tunes found for the seed value is the threshold handed to selectNearValues.
   */
  private void getSymbolicNeighbourhood(Table table, 
                                        int currentDecValCode, 
                                        int attrNum,
                                        int attrValCode,
                                        String attrValString,
                                        int[] objPom,
                                        int sizeObjPom,
                                        IntSack nInts,
                                        StringSack nString
                                        )
  { BinTreeIntStringTune2Wrap tree=new BinTreeIntStringTune2Wrap(currentDecValCode);
    for (int i=0; i<sizeObjPom; i++)
    { int objNum=objPom[i];
      tree.addElem(table,objNum,attrNum);
    }  
      
    IntWrap maxTune1=new IntWrap();
    IntWrap maxTune2=new IntWrap();
    tree.searchTunesForValueCode(attrValCode,maxTune1,maxTune2);
    // Float division: a zero maxTune1 yields Infinity or NaN, not an exception.
    float PMain=(float)maxTune2.getValue()/(float)maxTune1.getValue();
 
    tree.selectNearValues(PMain,nInts,nString); 
    
    tree=null;
  }
    
  /**
   * Numeric counterpart of getSymbolicNeighbourhood: instead of a set of values it yields an
   * interval, with its bounds as codes in intValue1 and intValue2 and as strings in stringValue1
   * and stringValue2.
   */
  public void getNumericNeighbourhood(Table table, 
                                      int currentDecValCode, 
                                      int attrNum, 
                                      int attrValCode, 
                                      String attrValString, 
                                      int[] objPom,
                                      int sizeObjPom,
                                      IntWrap intValue1, 
                                      IntWrap intValue2, 
                                      StringWrap stringValue1, 
                                      StringWrap stringValue2
                                     )
  { BinTreeIntStringTune2Wrap tree=new BinTreeIntStringTune2Wrap(currentDecValCode);
    for (int i=0; i<sizeObjPom; i++)
    { int objNum=objPom[i];
      tree.addElem(table,objNum,attrNum);
    }  
      
    IntWrap maxTune1=new IntWrap();
    IntWrap maxTune2=new IntWrap();
    tree.searchTunesForValueCode(attrValCode,maxTune1,maxTune2);
    float PMain=(float)maxTune2.getValue()/(float)maxTune1.getValue();
    // Both bounds start at the seed value, so selectNearValues receives a one-value interval to
    // adjust around it.
    intValue1.setValue(attrValCode);
    intValue2.setValue(attrValCode);
    stringValue1.setString(attrValString);
    stringValue2.setString(attrValString);
    
    tree.selectNearValues(PMain,intValue1,intValue2,stringValue1,stringValue2);
    tree=null;
  }
  
  /**
   * objPom and objPomDecVal are scratch arrays of at least table.getNoObj() entries, and attrInfo
   * has one entry per condition attribute; all three are overwritten. Only the first
   * sizeObjGlobDecVal0 entries of objGlobDecVal are read, and they are not changed. The returned
   * template may be empty.
   */
  public GTemplate calculateSingleTempl(Table table, 
                                        int[] objGlobDecVal,
                                        int sizeObjGlobDecVal0, 
                                        boolean[] attrInfo, 
                                        DecValues decValues,
                                        int selDecValNum, 
                                        int[]objPom, 
                                        int[]objPomDecVal)
  { // Greedy: each step adds, on a new attribute, the descriptor (most frequent value of the class
    // objects still matched, widened to its neighbourhood) that keeps the most of them; it stops
    // once no matched object of the table has another decision. objPom holds the matched
    // objects of the table, objPomDecVal the matched not covered objects of the class.
    int decValCode=decValues.getDecVal(selDecValNum);
    // The decision is the last column of the table, so that attribute decodes the class name.
    GTemplate templ=new GTemplate(decValCode, table.getAttr(table.getNoAttr()-1).getStringValue(decValCode));
    int sizeObjPom=table.getNoObj();
    // Every object of the table starts as matched, because no descriptor has been added yet.
    for (int i=0; i<sizeObjPom; i++) objPom[i]=i;
    int sizeObjPomDecVal=sizeObjGlobDecVal0;
    // Works on a copy, so the caller's list of not covered objects survives the search.
    for (int i=0; i<sizeObjPomDecVal; i++) objPomDecVal[i]=objGlobDecVal[i];
    for (int j=0; j<table.getNoAttr()-1; j++) attrInfo[j]=true;

    while (!templ.checkPositiveRegion(table,objPom,sizeObjPom))
    { GDescriptor bestDescrip=null;
      int bestAttr=-1;
      // A descriptor must keep at least one class object to win. On equal quality the
      // lower-numbered attribute stays chosen because the test is strict.
      int bestQuality=0;
      for (int j=0; j<table.getNoAttr()-1; j++)
      { if (!attrInfo[j]) continue;
        BinTreeForLersWrap tree=new BinTreeForLersWrap();
        for (int i=0; i<sizeObjPomDecVal; i++)
        { int val=table.getTable(objPomDecVal[i],j);
          if (val!=Attr.MISSING_VALUE) tree.addElem(val);
        }
        // Skips an attribute whose value is missing for every remaining class object, since no
        // seed value exists.
        if (tree.getNoElem()==0) continue;
        IntWrap valCode=new IntWrap();
        tree.getMaxVal(valCode,new IntWrap(0));
        String valString=table.getAttr(j).getStringValue(valCode.getValue());
        GDescriptor d;
        if (table.getAttrType(j)==Attr.SYMBOLIC)
        { IntSack nInts=new IntSack();
          StringSack nString=new StringSack();
          getSymbolicNeighbourhood(table,decValCode,j,valCode.getValue(),valString,objPom,sizeObjPom,nInts,nString);
          d=new GDescriptor(j,table.getAttrName(j),Attr.SYMBOLIC,nInts,nString);
        }
        else
        { IntWrap intValue1=new IntWrap(), intValue2=new IntWrap();
          StringWrap stringValue1=new StringWrap(), stringValue2=new StringWrap();
          getNumericNeighbourhood(table,decValCode,j,valCode.getValue(),valString,objPom,sizeObjPom,intValue1,intValue2,stringValue1,stringValue2);
          d=new GDescriptor(j,table.getAttrName(j),Attr.NUMERIC,intValue1.getValue(),intValue2.getValue(),stringValue1.getString(),stringValue2.getString());
        }
        int quality=0;
        for (int i=0; i<sizeObjPomDecVal; i++) if (d.matchingObj(table,objPomDecVal[i])) quality++;
        if (quality>bestQuality) { bestQuality=quality; bestAttr=j; bestDescrip=d; }
      }
      // No attribute is left, or none keeps a class object: the template is returned as it is,
      // even if matched objects of other decisions remain.
      if (bestAttr==-1) break;
      templ.addGDescriptor(bestDescrip);
      // An attribute is used at most once per template.
      attrInfo[bestAttr]=false;
      int newSize=0;
      // Filters in place and keeps order: objPom [0,1,2,3] with matches 1 and 3 becomes [1,3] with
      // size 2. Both lists shrink, so the next step's neighbourhoods and qualities see only
      // objects that match every descriptor so far.
      for (int i=0; i<sizeObjPom; i++) if (bestDescrip.matchingObj(table,objPom[i])) { objPom[newSize]=objPom[i]; newSize++; }
      sizeObjPom=newSize;
      newSize=0;
      for (int i=0; i<sizeObjPomDecVal; i++) if (bestDescrip.matchingObj(table,objPomDecVal[i])) { objPomDecVal[newSize]=objPomDecVal[i]; newSize++; }
      sizeObjPomDecVal=newSize;
    }
    return templ;
  }
  
  
  /**
   * maxNotCoveredParam is the fraction of each class allowed to stay uncovered. The buffers are
   * sized by object count, and attrInfo leaves out the decision column.
   */
  public GTemplateSet calculateTemplCover(Table table, DecValues decValues, float maxNotCoveredParam)
  { 
    int sizeOfDecClass;
    GTemplateSet templSet=new GTemplateSet();
    int[] objGlobDecVal=new int[table.getNoObj()];
    int[] objPom=new int[table.getNoObj()];
    int[] objPomDecVal=new int[table.getNoObj()];
    boolean[] attrInfo=new boolean[table.getNoAttr()-1];
    
    // For each decision we try to find templates
    for (int i=0; i<decValues.size(); i++)
    { String decValString;
      int decValCode=decValues.getDecVal(i);
      decValString=table.getAttr(table.getNoAttr()-1).getStringValue(decValCode);
      System.out.println("For decision class: " + decValString);
      
      // Initialization wektora objGlobDecVal
      int notCoveredDecVal=0;
      int noObjInDecClass=0;
      // Gathers the indices of the class objects, in table order, as the first not covered list.
      for (int j=0; j<table.getNoObj(); j++)
      { if (table.getTable(j,table.getNoAttr()-1)==decValCode) 
        { objGlobDecVal[notCoveredDecVal]=j;
          notCoveredDecVal++;
          noObjInDecClass++;
        }
      }
      sizeOfDecClass=noObjInDecClass;

      // Truncated: with 0.010 and a class of 250 objects at most 2 may stay uncovered, so the loop
      // runs while 3 or more remain. A class under 100 objects gets 0 and must be fully covered.
      int maxNotCovered=(int)(maxNotCoveredParam*noObjInDecClass);
      int coveredDecVal=0;
      while (noObjInDecClass-coveredDecVal>maxNotCovered)
      { 
        System.out.println("DO POKRYCIA: "+notCoveredDecVal);
        
        //calculate pattern covering max number of objects with a given decision value
        GTemplate templ=calculateSingleTempl(table, objGlobDecVal, notCoveredDecVal, attrInfo, decValues, i, objPom, objPomDecVal);
        // With no descriptor found, a retry on the same not covered list would repeat the same
        // search, so the class is left here.
        if (templ.size()==0) 
	  { 
	    System.out.println("********************* templ.size()==0");
	    break;
	  }
        
        int newCountObjDecVal=0;
        // Removes, in place and in order, every not covered object the new template matches.
        for (int k=0; k<notCoveredDecVal; k++) if (templ.matchingObj(table,objGlobDecVal[k])==false) { objGlobDecVal[newCountObjDecVal]=objGlobDecVal[k]; newCountObjDecVal++; }
        
        notCoveredDecVal=newCountObjDecVal;
        // Objects count as covered even when the template is then rejected for low support, so the
        // loop still advances.
        coveredDecVal=noObjInDecClass-notCoveredDecVal;
        
        // Update templ support
        templ.calculateSupport(table);
        
        // A template is kept with support above 0.40 of its decision class: a class of 500 objects
        // needs above 200.
        if (templ.getSupport()>(int)(0.40*(double)sizeOfDecClass)) templSet.addGTemplate(templ);
      }  
    }

    objGlobDecVal=null;
    objPom=null;
    objPomDecVal=null;
    attrInfo=null;
    
    return templSet;
  }
  
  /**
   * Runs a cover that leaves at most 1% of each class uncovered on a fixed table file and saves
   * the templates beside it.
   */
  public static void main (String[] args)
  { 
    try 
    { String tableName=new String("c:\\DANE\\BOA2\\boa2_S.tab");
      
      Table table=new Table();
      table.loadTableOld(tableName);
      System.out.println("Dla tablicy: " + tableName);
      
      DecValues decValues=new DecValues();
      decValues.makeDecValues(table);

      GeneralizedTemplMaker templMaker=new GeneralizedTemplMaker();
      GTemplateSet templSet=templMaker.calculateTemplCover(table, decValues, 0.010f);
      
      templSet.saveToFile("c:\\DANE\\BOA2\\boa2_S.gtempl");
    }
      
  	catch (IOException e)
  	  { System.err.println(e.getMessage());
     }
  	catch (InterruptedException ee)
  	  { System.err.println(ee.getMessage());
   }
    
  	// Printed whether or not an exception was caught.
  	System.out.println("KONIEC");
   }
  
}
