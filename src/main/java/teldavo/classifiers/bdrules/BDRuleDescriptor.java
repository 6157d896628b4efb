/*
 * One attribute=value test of a rule. matching finds the attribute's column by name in the given
 * data set on each call, so that data set may order its columns differently from the one the rule
 * came from. equals takes a BDRuleDescriptor and so overloads rather than overrides Object.equals;
 * collections such as List.contains still use identity. The no-argument constructor leaves the
 * value null, so matching, equals and toString need a value first.
 */
package teldavo.classifiers.bdrules;

import teldavo.core.data.ADataRecord;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;
import teldavo.data.bdata.BAttribute;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

public class BDRuleDescriptor 
{
  public BDRuleDescriptor()
  {
    attr = new BAttribute();
    value = null;
  }
  
  public BDRuleDescriptor(BAttribute attr, AValue value)
  {
    // A new BAttribute is built from attr rather than keeping the caller's reference.
    this.attr = new BAttribute(attr);
    this.value = value;
  }
  
  public BAttribute getAttribute()
  {
    return attr;
  }
  
  public AValue getValue()
  {
    return value;
  }
  
  public boolean equals(BDRuleDescriptor rulDescrip)
  {
    if (attr.equals(rulDescrip.getAttribute())==false)
      return false;
    if (value.equals(rulDescrip.getValue())==false)
      return false;
    return true;
  }
  
  public boolean matching(ADataSet aDataSet, int recordIndex)
  {
    ADataRecord aDataRecord = aDataSet.getDataRecord(recordIndex);
    int attrIndex = aDataSet.getAttributeIndex(attr.getName());
    AValue dataValue = aDataRecord.getAttributeValue(attrIndex);
    // The comparison uses the rule's value as receiver, so a null value in the data record gives
    // the result of AValue.equals(null) instead of an exception.
    return value.equals(dataValue);
  }

  public String toString()
  {
    String attrName = attr.getName();
    return "(" + attrName + "=" + value.toString() + ")"; 
  }
  
  public void saveToFile(PrintWriter pw) throws IOException 
  {
    
  }
  
  public void loadFromFile(BufferedReader br) throws IOException 
  {
    
  }
  
  private BAttribute  attr;
  private AValue      value;  
}
