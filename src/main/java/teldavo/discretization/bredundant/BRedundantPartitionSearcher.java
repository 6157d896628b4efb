/*
 * Searches each attribute, other than the decision and the main descriptor's own attribute, for a
 * descriptor that splits the objects the way a given main descriptor does. The score counts pairs
 * of objects with different decisions that fall on matching sides of both the main descriptor and
 * the candidate split, divided by numOfDiscPairByMainDescrip. Numeric attributes are swept forward
 * and then backward over objects sorted by their value, and every midpoint cut is scored. Nominal
 * attributes test each distinct value as an equality split. Each attribute is searched for the
 * main descriptor and again for its negation, and the winners are gathered in a
 * BRedundantDescriptorsSet built with the minimal quality and maximal count.
 */
package teldavo.discretization.bredundant;

import teldavo.core.TeldaVoException;
import teldavo.core.data.AValue;
import teldavo.core.data.DoubleWrap;
import teldavo.core.data.IntWrap;
import teldavo.core.data.ValueWrap;
import teldavo.data.bdata.BAttribute;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.data.bdata.BDoubleValue;
import teldavo.data.bdata.BValueSet;
import teldavo.discretization.BDescriptor;
import teldavo.discretization.IntWrapComparator;
import teldavo.util.butil.BStringSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

public class BRedundantPartitionSearcher
{
  /**
   * Counts pairs with different decisions, one object from the first array and one from the
   * second, and divides by the pairs the main descriptor discerns. Example: first [2,1], second
   * [0,3] and a divisor of 10 give (2*3 + 1*0)/10 = 0.6.
   */
  private static double getCutQuality(int [] numOfLessMainLessRedundantDecVal, int [] numOfMoreMainMoreRedundantDecVal,
    int numOfDiscPairByMainDescrip)
  {
    int numOfDiscPairMain_Redundant = 0;
    for (int i=0; i<numOfLessMainLessRedundantDecVal.length; i++)
      for (int j=0; j<numOfMoreMainMoreRedundantDecVal.length; j++)
      {
        // tylko pary obiektow o roznych decyzjach
        if (i == j) continue;
        numOfDiscPairMain_Redundant += numOfLessMainLessRedundantDecVal[i] * numOfMoreMainMoreRedundantDecVal[j];
      }
    // Both operands are doubles, so the ratio is not truncated to an integer.
    double quality = (double)numOfDiscPairMain_Redundant/(double)numOfDiscPairByMainDescrip;
    return quality;
  }

  /**
   * Finds the best threshold on a numeric redundant attribute. locArray is scratch space with at
   * least as many entries as there are records, and it is overwritten here. Both passes write into
   * one statistics entry per boundary, keyed by the value just above the cut. The method returns
   * true and fills maxValue and maxCutQuality with the best cut, or returns false and leaves them
   * untouched.
   */
  private static boolean searchOptimalPartitionForNumericAttr(BDataSet dataSet, BDecisionValues decisionValues,
    int mainAttrIndex, int redundantAttrIndex, IntWrap[] locArray, BDescriptor mainDescrip, int numDiscPairByMainDescrip,
    ValueWrap maxValue, DoubleWrap maxCutQuality) throws TeldaVoException
  {
    // sortuję vektor wskaźników na obiekty wg wartosci atrybutu redundantnego
    for (int i=0; i<dataSet.getDataRecordCount(); i++) locArray[i].setValue(i);
    // Sorting indices leaves the data set's order unchanged, and both sweeps rely on equal
    // redundant values lying next to each other.
    Arrays.sort(locArray, new IntWrapComparator(dataSet, redundantAttrIndex));
    BValueStatisticsSet valueRedundantStatistics = new BValueStatisticsSet();
    // The plain arrays hold running per-decision totals of main-matching objects below the current
    // group. The Loc arrays count the current group of equal redundant values and are folded in
    // only when the group ends, so no object counts below its own value.
    int [] numOfLessMainLessRedundantDecVal = new int[decisionValues.getDecisionValueCount()];
    int [] numOfLessMainLessRedundantDecValLoc = new int[decisionValues.getDecisionValueCount()];
    for (int i=0; i<decisionValues.getDecisionValueCount(); i++) numOfLessMainLessRedundantDecValLoc[i] = 0;
    // This is seeded from the first sorted object, so the first group is a continuation rather
    // than a boundary, and no entry is made for the smallest value.
    AValue prevValRedundantAttr = dataSet.getAttributeValue(locArray[0].getValue(), redundantAttrIndex);
    for (int i=0; i<dataSet.getDataRecordCount(); i++)
    {
      int currObjNum = locArray[i].getValue();
      AValue currValMainAttr = dataSet.getAttributeValue(currObjNum, mainAttrIndex);
      AValue currValRedundantAttr = dataSet.getAttributeValue(currObjNum, redundantAttrIndex);
      // An object missing either value takes part in neither count.
      if (currValMainAttr.isMissing() || currValRedundantAttr.isMissing()) continue;
      // The decision is read from the last attribute.
      AValue currDecVal = dataSet.getAttributeValue(currObjNum, dataSet.getAttributeCount()-1);
      if (currValRedundantAttr.equals(prevValRedundantAttr))
      {
        int match = mainDescrip.matchingValue(currValMainAttr);
        if (match == 1)
        {
          int currDecValueIndex = decisionValues.getIndexForDecVal(currDecVal);
          numOfLessMainLessRedundantDecValLoc[currDecValueIndex]++;
        }
      }
      else
      {
        // When a new value starts, the finished group is folded in, and the totals below the new
        // value are stored under its key. Example: values 2 then 5 give a cut of (2+5)/2 = 3.5,
        // with counts of main-matching objects valued below 5.
        for (int j=0; j<decisionValues.getDecisionValueCount(); j++)
          numOfLessMainLessRedundantDecVal[j] += numOfLessMainLessRedundantDecValLoc[j];
        double prevValue = prevValRedundantAttr.toDouble();
        double currValue = currValRedundantAttr.toDouble();
        double cutValue = (prevValue+currValue)/2.0f;
        BValueStatistics vs = valueRedundantStatistics.addValueStatistics(currValRedundantAttr,
          decisionValues.getDecisionValueCount());
        for (int j=0; j<decisionValues.getDecisionValueCount(); j++)
          vs.setNumOfLessDecisionValues(j, numOfLessMainLessRedundantDecVal[j]);
        vs.setCutValue(cutValue);

        prevValRedundantAttr = currValRedundantAttr;
        for (int j=0; j<decisionValues.getDecisionValueCount(); j++)
          numOfLessMainLessRedundantDecValLoc[j] = 0;
        // The object that opened the new group is counted here, because the reset above cleared
        // the group counts.
        int match = mainDescrip.matchingValue(currValMainAttr);
        if (match == 1)
        {
          int currDecValueIndex = decisionValues.getIndexForDecVal(currDecVal);
          numOfLessMainLessRedundantDecValLoc[currDecValueIndex] = 1;
        }
      }
    }

    int [] numOfMoreMainMoreRedundantDecVal = new int[decisionValues.getDecisionValueCount()];
    int [] numOfMoreMainMoreRedundantDecValLoc = new int[decisionValues.getDecisionValueCount()];
    for (int i=0; i<decisionValues.getDecisionValueCount(); i++) numOfMoreMainMoreRedundantDecValLoc[i] = 0;
    // The backward sweep starts unseeded and takes the first usable object from the top as its
    // first group.
    prevValRedundantAttr = null;
    // This mirrors the forward sweep from the largest value down, counting objects the main
    // descriptor does not match (matchingValue 0). Each boundary thus gets per-decision totals of
    // objects at or above its upper value.
    for (int i=dataSet.getDataRecordCount() - 1; i>=0; i--)
    {
      int currObjNum = locArray[i].getValue();
      AValue currValMainAttr = dataSet.getAttributeValue(currObjNum, mainAttrIndex);
      AValue currValRedundantAttr = dataSet.getAttributeValue(currObjNum, redundantAttrIndex);
      if (currValMainAttr.isMissing() || currValRedundantAttr.isMissing()) continue;
      if (prevValRedundantAttr == null) prevValRedundantAttr = currValRedundantAttr;
      AValue currDecVal = dataSet.getAttributeValue(currObjNum, dataSet.getAttributeCount()-1);
      if (currValRedundantAttr.equals(prevValRedundantAttr))
      {
        int match = mainDescrip.matchingValue(currValMainAttr);
        if (match == 0)
        {
          int currDecValueIndex = decisionValues.getIndexForDecVal(currDecVal);
          numOfMoreMainMoreRedundantDecValLoc[currDecValueIndex]++;
        }
      }
      else
      {
        for (int j=0; j<decisionValues.getDecisionValueCount(); j++)
          numOfMoreMainMoreRedundantDecVal[j] += numOfMoreMainMoreRedundantDecValLoc[j];

        // The entry is looked up under the boundary's upper value, the same key the forward pass
        // used, so both sides of one cut land in one entry; an unknown key throws
        // IndexOutOfBoundsException.
        BValueStatistics vs = valueRedundantStatistics.getValueStatistics(prevValRedundantAttr.toString());
        for (int j=0; j<decisionValues.getDecisionValueCount(); j++)
          vs.setNumOfMoreDecisionValues(j, numOfMoreMainMoreRedundantDecVal[j]);

        prevValRedundantAttr = currValRedundantAttr;
        for (int j=0; j<decisionValues.getDecisionValueCount(); j++)
          numOfMoreMainMoreRedundantDecValLoc[j] = 0;
        int match = mainDescrip.matchingValue(currValMainAttr);
        if (match == 0)
        {
          int currDecValueIndex = decisionValues.getIndexForDecVal(currDecVal);
          numOfMoreMainMoreRedundantDecValLoc[currDecValueIndex] = 1;
        }
      }
    }

    // Starting at -1 means the first cut scored is taken. A later cut replaces it only when
    // strictly better, so among equal scores the winner depends on HashMap key order.
    double maxCutVal = 0;
    double maxCutQualityLoc = -1;
    Set<String> values = valueRedundantStatistics.getValues();
    for (String val : values)
    {
      BValueStatistics redundantVS = valueRedundantStatistics.getValueStatistics(val);
      double quality = getCutQuality(redundantVS.getNumOfLessDecisionValuesArray(),
        redundantVS.getNumOfMoreDecisionValuesArray(),
        numDiscPairByMainDescrip);
      if (quality > maxCutQualityLoc)
      {
        maxCutQualityLoc = quality;
        maxCutVal = redundantVS.getCutValue();
      }
    }

    // The value is still negative when no cut was recorded, for example when all usable objects
    // share one redundant value.
    if (maxCutQualityLoc < 0 /*tzn ze nie ma dyskretnych redo*/) return false;

    // The cut is returned as a double even for integer attributes, since a midpoint can fall
    // between two integers.
    BDoubleValue maxCutValue = new BDoubleValue(maxCutVal);
    maxValue.setValue(maxCutValue);
    maxCutQuality.setValue(maxCutQualityLoc);
    return true;
  }

  /**
   * Finds the best equality test on a nominal redundant attribute. For each distinct non-missing
   * value v, it counts per decision the objects that match the main descriptor and have redundant
   * value v, and the objects that do not match and have a value other than v. It scores them with
   * getCutQuality and returns true with the best value and score.
   */
  private static boolean searchOptimalPartitionForSymbolicAttr(BDataSet dataSet, BDecisionValues decisionValues,
    int mainAttrIndex, int redundantAttrIndex, BDescriptor mainDescrip, int numOfDiscPairByMainDescrip,
    ValueWrap maxValue, DoubleWrap maxPartitionQuality) throws TeldaVoException
  {
    BValueSet attrValSet = new BValueSet();
    for (int i=0; i<dataSet.getDataRecordCount(); i++)
    {
      AValue locVal = dataSet.getAttributeValue(i, redundantAttrIndex);
      if (!locVal.isMissing()) attrValSet.addUnique(locVal);
    }
    // With only one value the objects cannot be split, so no candidate is tried.
    if (attrValSet.size() < 2) return false;

    AValue maxValLoc = null;
    double maxPartitionQualityLoc = -1;
    for (int i=0; i < attrValSet.size(); i++)
    {
      AValue selectedAttrVal = attrValSet.get(i);  // kandydat na wartosc partycjonujaca
      int [] numOfLessMainEqualRedundantDecVal = new int[decisionValues.getDecisionValueCount()];
      int [] numOfMoreMainNotEqualRedundantDecVal = new int[decisionValues.getDecisionValueCount()];
      for (int j=0; j<dataSet.getDataRecordCount(); j++)
      {
        AValue currValMainAttr = dataSet.getAttributeValue(j, mainAttrIndex);
        AValue currValRedundantAttr = dataSet.getAttributeValue(j, redundantAttrIndex);
        if (currValMainAttr.isMissing() || currValRedundantAttr.isMissing()) continue;
        AValue currDecVal = dataSet.getAttributeValue(j, dataSet.getAttributeCount()-1);
        int currDecValueIndex = decisionValues.getIndexForDecVal(currDecVal);
        // An object whose match is neither 1 nor 0 counts on neither side. Example for v = red: a
        // matching red object adds to the first array, a non-matching blue one to the second, and
        // a matching blue or non-matching red object to neither.
        int match = mainDescrip.matchingValue(currValMainAttr);
        if (match == 1)
        {
          if (currValRedundantAttr.equals(selectedAttrVal))
            numOfLessMainEqualRedundantDecVal[currDecValueIndex]++;
          // else add to "later" nothing
        }
        else if (match == 0)
        {
          if (!currValRedundantAttr.equals(selectedAttrVal))
            numOfMoreMainNotEqualRedundantDecVal[currDecValueIndex]++;
          // else add to "later" nothing
        }
      }
      double locPartitionQuality = getCutQuality(numOfLessMainEqualRedundantDecVal,
        numOfMoreMainNotEqualRedundantDecVal, numOfDiscPairByMainDescrip);
      // The strict comparison keeps the earliest value in set order among equal scores.
      if (locPartitionQuality > maxPartitionQualityLoc)
      {
        maxPartitionQualityLoc = locPartitionQuality;
        maxValLoc = selectedAttrVal;
      }
    }
    if (maxPartitionQualityLoc < 0 /*tzn ze nie ma dyskretnych redo*/) return false;

    maxValue.setValue(maxValLoc);
    maxPartitionQuality.setValue(maxPartitionQualityLoc);
    return true;
  }  // searchOptimalPartitionForSymbolicAttr

  /**
   * Returns descriptors on attributes other than the main attribute, the forbidden attributes and
   * the last (decision) attribute. Every forbidden name must exist in the data set, or
   * IndexOutOfBoundsException is thrown. Only nominal, integer and double attributes are searched;
   * any other type throws. BRedundantDescriptorsSet decides which candidates survive given
   * expectedMinQuality and maxNumberOfRedundantDescriptors.
   */
  public static ArrayList<BDescriptor> searchOptimalRedundantDescriptors(BDataSet dataSet,
    BStringSet forbidenAttrNameSet, BDecisionValues decisionValues, BDescriptor mainDescrip,
    int numOfDiscPairByMainDescrip, double expectedMinQuality, int maxNumberOfRedundantDescriptors)
    throws TeldaVoException
  {
    BRedundantDescriptorsSet redundantDescriptorSet = new BRedundantDescriptorsSet(expectedMinQuality,
      maxNumberOfRedundantDescriptors);
    String mainAttrName = mainDescrip.getAttribute().getName();
    int mainAttrIndex = dataSet.getAttributeIndex(mainAttrName);
    int noObj = dataSet.getDataRecordCount();
    IntWrap [] locArray = new IntWrap[noObj];
    // One index array is shared by all numeric searches, and each search refills it before use.
    for (int i=0; i<noObj; i++) locArray[i] = new IntWrap();

    if (forbidenAttrNameSet != null)
    {
      // The names are checked before any search, so a forbidden name absent from the data set
      // fails instead of excluding nothing.
      for (int i=0; i<forbidenAttrNameSet.size(); i++)
      {
        String forbidenName = forbidenAttrNameSet.get(i);
        boolean is = false;
        for (int j=0; j<dataSet.getAttributeCount(); j++)
        {
          String aName = dataSet.getAttribute(j).getName();
          if (aName.equals(forbidenName))
          {
            is = true;
            break;
          }
        }
        if (!is) throw new IndexOutOfBoundsException("Nie moge znalezc w tablicy zabronionego atrybutu:"+forbidenName);
      }
    }

    // The bound stops before the last attribute, which holds the decision.
    for (int j=0; j < dataSet.getAttributeCount()-1; j++)  // j - redundant attr index
    {
      if (j == mainAttrIndex) continue;  // nie rozpatruję samej siebie jako samej siebie np. faver = tak vs. faver = tak
      BAttribute locAttr = (BAttribute)dataSet.getAttribute(j);
      if (forbidenAttrNameSet != null && forbidenAttrNameSet.contains(locAttr.getName())) continue;

      // Both searches of one attribute reuse these wrappers. They are read only after a search
      // returns true, and a true return always overwrites them.
      ValueWrap maxValWrap = new ValueWrap();
      DoubleWrap maxPartitionQualityWrap = new DoubleWrap();

      if (locAttr.getType() == BAttribute.NOMINAL)
      {
        //----------------------------------------------------------------------
        // szukam redundantow da cech symbolicznych
        // first, dla + faver
        boolean result = searchOptimalPartitionForSymbolicAttr(dataSet, decisionValues, mainAttrIndex, j, mainDescrip,
          numOfDiscPairByMainDescrip, maxValWrap, maxPartitionQualityWrap);
        if (result)
        {
          BAttribute currentAttribute = new BAttribute((BAttribute)dataSet.getAttribute(j));
          BDescriptor descrip = new BDescriptor(currentAttribute, maxValWrap.getValue());
          BRedundantDescriptor rDescrip = new BRedundantDescriptor(descrip, maxPartitionQualityWrap.getValue());
          redundantDescriptorSet.addRedundantDescriptor(rDescrip);
        }
        // second, dla -faver;
        BDescriptor negationMainDescrip = new BDescriptor(mainDescrip);
        // With the negated descriptor the sides swap: objects it matches form the lower or equal
        // side.
        negationMainDescrip.inverseNegation();
        result = searchOptimalPartitionForSymbolicAttr(dataSet, decisionValues, mainAttrIndex, j, negationMainDescrip,
          numOfDiscPairByMainDescrip, maxValWrap, maxPartitionQualityWrap);
        // negacja aby ta znaleziona reguła być w dobrej orientacji
        if (result)
        {
          BAttribute currentAttribute = new BAttribute((BAttribute)dataSet.getAttribute(j));
          BDescriptor descrip = new BDescriptor(currentAttribute, maxValWrap.getValue());
          descrip.inverseNegation();
          BRedundantDescriptor rDescrip = new BRedundantDescriptor(descrip, maxPartitionQualityWrap.getValue());
          redundantDescriptorSet.addRedundantDescriptor(rDescrip);
        }
      }
      else if (locAttr.getType() == BAttribute.INTEGER || locAttr.getType() == BAttribute.DOUBLE)
      {
        //----------------------------------------------------------------------
        // szukam redundantow dla cech liczbowych (ciaglych)
        // first, dla + faver
        boolean result = searchOptimalPartitionForNumericAttr(
          dataSet, decisionValues, mainAttrIndex, j, locArray, mainDescrip, numOfDiscPairByMainDescrip,
          maxValWrap, maxPartitionQualityWrap);
        if (result)
        {
          BAttribute currentAttribute = new BAttribute((BAttribute)dataSet.getAttribute(j));
          BDescriptor descrip = new BDescriptor(currentAttribute, maxValWrap.getValue());
          BRedundantDescriptor rDescrip = new BRedundantDescriptor(descrip, maxPartitionQualityWrap.getValue());
          redundantDescriptorSet.addRedundantDescriptor(rDescrip);
        }
        // second, dla -faver;
        BDescriptor negationMainDescrip = new BDescriptor(mainDescrip);
        negationMainDescrip.inverseNegation();
        // This call refills the same locArray.
        result = searchOptimalPartitionForNumericAttr(dataSet, decisionValues, mainAttrIndex, j, locArray,
          negationMainDescrip, numOfDiscPairByMainDescrip, maxValWrap, maxPartitionQualityWrap);
        // negacja aby ta znaleziona reguła być w dobrej orientacji
        if (result)
        {
          BAttribute currentAttribute = new BAttribute((BAttribute)dataSet.getAttribute(j));
          BDescriptor descrip = new BDescriptor(currentAttribute, maxValWrap.getValue());
          descrip.inverseNegation();
          BRedundantDescriptor rDescrip = new BRedundantDescriptor(descrip, maxPartitionQualityWrap.getValue());
          redundantDescriptorSet.addRedundantDescriptor(rDescrip);
        }
      } else throw new IndexOutOfBoundsException("Cannot search redundant cuts for attribute "+
        locAttr.getName()+" of type:"+locAttr.getType());
    }
    //------------------
    // return the final result
    // convert BRedundantDescriptorsSet to ArrayList
    ArrayList<BDescriptor> descriptors = new ArrayList<BDescriptor>();
    // Copies the set into a list in index order.
    for (int i=0; i<redundantDescriptorSet.size(); i++)
    {
      descriptors.add(redundantDescriptorSet.getRedundantDescriptor(i));
    }
    return descriptors;
  }  // searchOptimalRedundantDescriptors
}
