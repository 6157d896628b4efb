/*
 * A decision rule: an antecedent that is a conjunction of attribute=value descriptors, plus a
 * consequent listing decision values with their supports. Matching a record depends on the
 * antecedent alone. Saving and loading handle the antecedent first and then the consequent, so
 * both must keep the same order.
 */
package teldavo.classifiers.bdrules;

import teldavo.core.classifiers.rules.AAntecedent;
import teldavo.core.classifiers.rules.AConsequent;
import teldavo.core.classifiers.rules.ADecisionRule;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;
import teldavo.data.bdata.BAttribute;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

public class BDRule implements ADecisionRule
{
  public BDRule()
  {
    antecedent = new BDRuleAntecedent();
    consequent = new BDRuleConsequent();
  }
  
  /**
   * The consequent is built from decAttr through a BAttribute constructor rather than by keeping
   * this reference.
   */
  public BDRule(BAttribute decAttr)
  {
    antecedent = new BDRuleAntecedent();
    consequent = new BDRuleConsequent(decAttr);
  }
  
  /**
   * The given parts are stored as they are, so later changes made through the caller's references
   * also change this rule.
   */
  public BDRule(BDRuleAntecedent antecedent, BDRuleConsequent consequent)
  {
    this.consequent = consequent;
    this.antecedent = antecedent;
  }

  public AAntecedent getAntecedent()
  {
    return antecedent;
  }

  public AConsequent getConsequent()
  {
    return consequent;
  }
  
  public void addRuleDescriptor(BAttribute attr, AValue value)
  {
    BDRuleDescriptor descriptor = new BDRuleDescriptor(attr,value);
    antecedent.addRuleDescriptor(descriptor);
  }
  
  public void addDecisionValue(AValue value, int support)
  {
    consequent.addDecisionValue(value, support);
  }
  
  /**
   * A rule with no descriptors matches every record, because the antecedent's loop then finds no
   * mismatch.
   */
  public boolean matching(ADataSet dataSet, int recordIndex) 
  {
    return antecedent.matching(dataSet, recordIndex);
  }
  
  public String toString()
  {
    return antecedent.toString() + "=>" + consequent.toString();
  }
  
  public void saveToFile(PrintWriter pw) throws IOException 
  {
    antecedent.saveToFile(pw);
    consequent.saveToFile(pw);   
  }

  /**
   * The antecedent appends what it reads to its current descriptors, so loading into a rule that
   * already has descriptors extends its conjunction.
   */
  public void loadFromFile(BufferedReader br) throws IOException 
  {
    antecedent.loadFromFile(br);
    consequent.loadFromFile(br);      
  }

  private BDRuleAntecedent antecedent;
  private BDRuleConsequent consequent;  
}
