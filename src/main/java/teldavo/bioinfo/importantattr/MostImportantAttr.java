/*
 * Ranks the single-cut descriptors of a data set, attaches to each its redundant "brother"
 * descriptors, then drops entries lower in the sorted order whose brothers share an attribute with
 * an entry kept above them. It then collects the descriptors of the kept entries, builds a reduced
 * data set from them, checks its positive region and saves it in three formats. BRANIE, LISTY and
 * DLISTY are parallel arrays that share the indices of the sorted bestList, so each must stay the
 * same length as bestList and in step with it.
 */
package teldavo.bioinfo.importantattr;

import teldavo.core.TeldaVoException;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.discretization.BDescriptor;
import teldavo.discretization.BDescriptorAndIntQuality;
import teldavo.discretization.BDescriptorAndIntQualityComparator;
import teldavo.discretization.BDescriptorList;
import teldavo.discretization.bclassic.BClassicPartitionCollectionSearcher;
import teldavo.discretization.bredundant.BRedundantPartitionSearcher;
import teldavo.util.butil.BStringSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class MostImportantAttr 
{
  
  public static void searchMostImportantAttr(BDataSet dataSet) throws TeldaVoException, IOException
  {
    BDecisionValues decisionValues = new BDecisionValues();
    decisionValues.build(dataSet);
    
    int maxNumberCut = 1000;
    
    ArrayList<BDescriptorAndIntQuality> bestList = BClassicPartitionCollectionSearcher.searchOptimalDescriptor(
        maxNumberCut, dataSet, null, true, decisionValues);

    // After sorting, an earlier entry always takes precedence: the reduction pass only ever drops
    // entries that come after it.
    Collections.sort(bestList, new BDescriptorAndIntQualityComparator());
    
    // BRANIE[i] true keeps bestList entry i in the output, and every entry starts as kept.
    boolean BRANIE[] = new boolean[bestList.size()];
    
    for (int i=0; i<bestList.size(); i++)
      BRANIE[i] = true;    
    
    // LISTY[i] holds descriptor i first and then its redundant descriptors, so the log line in the
    // reduction pass can read index 0 as the entry's own descriptor.
    BDescriptorList LISTY[] = new BDescriptorList[bestList.size()];
    for (int i=0; i<bestList.size(); i++)
      LISTY[i] = new BDescriptorList();
    
    System.out.println("Szukam braci ci\u0119cia...");
    
    // DLISTY[i] collects the descriptors whose values are printed and exported for entry i. It
    // holds entry i's own descriptor plus same-attribute descriptors taken from later entries. A
    // Java generic array cannot be created, so it is an Object array and every read needs a cast.
    Object DLISTY[] = new Object[bestList.size()];
    for (int i=0; i<bestList.size(); i++)
      DLISTY[i] = new ArrayList<BDescriptor>();

    for (int i=0; i<bestList.size(); i++)
    {
      BDescriptorAndIntQuality descripAndQuality = bestList.get(i);
      BDescriptor descrip = descripAndQuality.getDescriptor();
      ArrayList<BDescriptor> dlista = (ArrayList<BDescriptor>) DLISTY[i];   
      dlista.add(descrip);
      int quality = descripAndQuality.getQuality();
      System.out.println(i + "/" + bestList.size() + ". " + descrip.toString() + "  " + quality);
      
      double expectedMinQuality = 0.6;
      int maxNumberOfRedundantDescriptors= 100;
      // The two limits passed here are a minimum expected quality of 0.6 and at most 100 redundant
      // descriptors for each searched descriptor.
      ArrayList<BDescriptor> redundantDescriptors = BRedundantPartitionSearcher.searchOptimalRedundantDescriptors(dataSet, 
          null, decisionValues, descrip, quality, expectedMinQuality, maxNumberOfRedundantDescriptors);
      
      LISTY[i].addDescriptor(descrip);
      
      for (int j=0; j<redundantDescriptors.size(); j++)
      {
        BDescriptor locDescrip = redundantDescriptors.get(j);
        LISTY[i].addDescriptor(locDescrip);
        
        System.out.println("         " + locDescrip.toString());
      }
    }

    System.out.println("Usuwam ci\u0119cia...");

    // The last entry has no later entries to compare against, so the outer loop stops one short.
    for (int i=0; i<bestList.size()-1; i++)
    {
      if (BRANIE[i]==true)
      {
        BDescriptorAndIntQuality descripAndQuality = bestList.get(i);
        BDescriptor descrip = descripAndQuality.getDescriptor();      
        String currAttrName = descrip.getAttribute().getName();
        ArrayList<BDescriptor> dlista = (ArrayList<BDescriptor>) DLISTY[i]; 
        
        System.out.println("   Badam atrybut:"+currAttrName);
        
        // BRANIE[j] is not checked here, so an entry that an earlier i already dropped can still
        // pass descriptors into this entry's DLISTY.
        for (int j=i+1; j<bestList.size(); j++)
        {
          boolean is = false;
          BDescriptorList LISTA = LISTY[j];
          for (int k=0; k<LISTA.size(); k++)
          {
            BDescriptor locDescrip = LISTA.getDescriptor(k);
            String locAttrName = locDescrip.getAttribute().getName();
            // Only attribute names are compared, not values. For example, if entry 0 splits
            // attribute g1 and any brother of entry 3 is also on g1, entry 3 is dropped and that
            // brother joins DLISTY[0].
            if (locAttrName.equals(currAttrName)==true)
            {
              is = true;
              dlista.add(locDescrip);
            }
          }
          // One matching brother is enough to drop entry j.
          if (is==true)
          {
            BRANIE[j] = false;
            System.out.println(">>>>>>>>> REDUKUJE "+LISTA.getDescriptor(0).getAttribute().getName());
          }
        }
      }
    }
    
    System.out.println("Wypisuje wyniki");
    
    BDescriptorList globalDescriptorList = new BDescriptorList();

    int count = 0;
    for (int i=0; i<bestList.size(); i++)
      if (BRANIE[i]==true)
      {
        count++;
        BDescriptorAndIntQuality descripAndQuality = bestList.get(i);
        BDescriptor descrip = descripAndQuality.getDescriptor();
        int quality = descripAndQuality.getQuality();
        System.out.print(count + ". " + descrip.toString() + "  " + quality + " # ");

        ArrayList<BDescriptor> dlista = (ArrayList<BDescriptor>) DLISTY[i]; 
        
        // addUnique prints each cut value once even if several collected descriptors share it, and
        // the values are separated by "|".
        BStringSet values = new BStringSet();
        for (int j=0; j<dlista.size(); j++)
        {
          BDescriptor locDescrip = dlista.get(j);
          // Every collected descriptor of every kept entry goes into the global list that defines
          // the columns of the reduced data set.
          globalDescriptorList.addAbsoluteDescriptor(locDescrip);
          values.addUnique(locDescrip.getValue().toString());
        }
        for (int j=0; j<values.size(); j++)
          System.out.print(values.get(j)+"|");
        System.out.println();
        
        System.out.println("  BRACIA:");
        for (int j=0; j<LISTY[i].size(); j++)
        {
          BDescriptor locDescrip = LISTY[i].getDescriptor(j);
          System.out.println("         " + locDescrip.toString());
        }
      }
    
    System.out.println("globalDescriptorList.size()="+globalDescriptorList.size());
    
    BDataSet newDataSet = globalDescriptorList.getDescriptorListDataSet(dataSet);
    
    double posReg = newDataSet.calculatePositiveRegion();
    
    System.out.println("posReg="+posReg);
    // A positive region below 1.0 only prints a warning; the reduced data set is still saved.
    if (posReg<1.0)
    {
      System.out.println("Alarm Alarm Alarm Alarm Alarm Alarm Alarm Alarm Alarm Alarm ");
    }
    
    // The output paths are relative, so they resolve against the working directory.
    newDataSet.saveDataSet("src/data/bioinfo_astma/data2018_BINARY.tab");
    
    BDataSet.saveToRSESFormat(newDataSet, "src/data/bioinfo_astma/data2018_RSES.tab");
    
    BDataSet.saveToWekaFormat(newDataSet, "src/data/bioinfo_astma/data2018_WEKA.arff");
  }

  /**
   * Any exception is printed and "Done." is still printed, so a failed run does not show up in the
   * exit status.
   */
  public static void main(String[] args) 
  {
    try
    {
      String fNameDataSet = "src/data/bioinfo_astma/data2018.tab";
      BDataSet dataSet = new BDataSet();
      dataSet.loadDataSet(fNameDataSet);
      searchMostImportantAttr(dataSet);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    System.out.println("Done.");
  }
  
}
