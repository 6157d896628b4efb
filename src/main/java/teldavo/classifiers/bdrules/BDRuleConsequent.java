/*
 * Holds a rule's decision attribute and its decision values, each with a support count, kept in
 * the order they were added. toString prints the attribute name and the braced pairs, as in
 * "d={yes[5],no[2]}".
 */
package teldavo.classifiers.bdrules;

import teldavo.core.classifiers.rules.AConsequent;
import teldavo.core.data.AValue;
import teldavo.data.bdata.BAttribute;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import sysatia.Element;

public class BDRuleConsequent implements AConsequent
{
  /**
   * Pairs one decision value with its support. Its own save writes the value and then the support
   * on a line, and its load reads them back in that order.
   */
  class BDDecisionInfo
  {
    /**
     * The value stays null, so toString and saveToFile need a value loaded first or they throw
     * NullPointerException.
     */
    public BDDecisionInfo()
    {
      value = null;
      support = 0;
    }
    
    public BDDecisionInfo(AValue value, int support)
    {
      this.value = value;
      this.support = support;
    }
    
    public AValue getValue()
    {
      return value;
    }
    
    public int getSupport()
    {
      return support;
    }
    
    public void setSupport(int nSupport)
    {
      support = nSupport;
    }
    
    public String toString()
    {
      return value.toString() + "[" + support + "]";
    }
    
    public void saveToFile(PrintWriter pw) throws IOException 
    {
      value.save(pw);
      pw.println(support);
    }

    public void loadFromFile(BufferedReader br) throws IOException 
    {
      value = AValue.load(br);
      support = Element.loadIntFromFile(br, "DecisionInfo");
    }

    AValue value;
    int support;
  }

  public BDRuleConsequent()
  {
    // The default consequent starts with a new BAttribute and no decision values.
    decAttr = new BAttribute();
    decValueList = new ArrayList<BDDecisionInfo>();
  }
  
  public BDRuleConsequent(BAttribute attr)
  {
    decAttr = new BAttribute(attr);
    decValueList = new ArrayList<BDDecisionInfo>();
  }
  
  public BAttribute getDecAttribute()
  {
    return decAttr;
  }
  
  public int getDecisionValueCount()
  {
    return decValueList.size();
  }
  
  /**
   * Values are not merged: adding the same value twice gives two entries, each with its own
   * support.
   */
  public void addDecisionValue(AValue value, int support)
  {
    BDDecisionInfo newDecisionInfo = new BDDecisionInfo(value,support);
    decValueList.add(newDecisionInfo);
  }
  
  /**
   * The index must be in the range 0 to getDecisionValueCount()-1; otherwise ArrayList throws
   * IndexOutOfBoundsException.
   */
  public AValue getDecisionValue(int index)
  {
    return decValueList.get(index).getValue();
  }
  
  public int getDecisionSupport(int index)
  {
    return decValueList.get(index).getSupport();
  }

  public String toString()
  {
    String decAttrName = decAttr.getName();
    String text = new String(decAttrName + "={");
    for (int i=0; i<decValueList.size(); i++)
    {
      text = text + decValueList.get(i).toString();
      // The comma goes only between entries, so no value leaves "d={}".
      if (i<decValueList.size()-1)
        text = text + ",";
    }
    text = text + "}";
    return text; 
  }
  
  public void saveToFile(PrintWriter pw) throws IOException 
  {
    
  }  
  
  public void loadFromFile(BufferedReader br) throws IOException 
  {
    
  }  
  
  BAttribute decAttr;
  ArrayList<BDDecisionInfo> decValueList;      
}
