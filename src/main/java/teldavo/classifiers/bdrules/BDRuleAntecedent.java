/*
 * A conjunction of rule descriptors: a record matches only when every descriptor matches it, and
 * an empty list matches any record. toString joins the descriptors with "&", as in "(a=1)&(b=2)".
 * saveToFile writes the count line first, and loadFromFile reads that count and then that many
 * descriptors.
 */
package teldavo.classifiers.bdrules;

import teldavo.core.classifiers.rules.AAntecedent;
import teldavo.core.data.ADataSet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import sysatia.Element;

public class BDRuleAntecedent implements AAntecedent
{
  public void addRuleDescriptor(BDRuleDescriptor descriptor)
  {
    descriptorList.add(descriptor);
  }
  
  public BDRuleDescriptor getRuleDescriptor(int index)
  {
    return descriptorList.get(index);
  }
  
  public int getRuleDescriptorCount()
  {
    return descriptorList.size();
  }

  public boolean matching(ADataSet physicalDataSet, int recordIndex) 
  {
    for (int i=0; i<getRuleDescriptorCount(); i++)
    {
      BDRuleDescriptor descrip = getRuleDescriptor(i);
      // Checking stops at the first descriptor that does not match.
      if (descrip.matching(physicalDataSet, recordIndex)==false)
        return false;
    }
    return true;
  }

  public String toString()
  {
    String text = new String();
    for (int i=0; i<getRuleDescriptorCount(); i++)
    {
      text = text + getRuleDescriptor(i).toString();
      if (i<getRuleDescriptorCount()-1)
        text = text + "&";
    }
    return text; 
  }
  
  public void saveToFile(PrintWriter pw) throws IOException 
  {
    pw.println( getRuleDescriptorCount() );
    for (int i=0; i<getRuleDescriptorCount(); i++) 
      getRuleDescriptor(i).saveToFile(pw);   
  }

  public void loadFromFile(BufferedReader br) throws IOException 
  {
    int noDes = Element.loadIntFromFile(br,"RuleAntecedent");
    // Loaded descriptors are appended without clearing the list, so the list must be empty first
    // to get an exact copy.
    for (int i=0; i<noDes; i++)
    {
      BDRuleDescriptor rd = new BDRuleDescriptor();
      rd.loadFromFile(br);
      descriptorList.add(rd);
    }
  }

  /**
   * The field has package access, so other classes in this package can change the list directly.
   */
  ArrayList<BDRuleDescriptor> descriptorList;  
  
  public BDRuleAntecedent()
  {
    descriptorList = new ArrayList<BDRuleDescriptor>();
  }

}
