/*
 * Finds the single binary test on one conditional attribute that best splits the numeric decision
 * values held in a data set's last attribute. Numeric attributes are swept in sorted order, with
 * running means and standard deviations evaluated at each change of value; nominal attributes try
 * attribute == v against the rest for each distinct v. Quality is the global standard deviation
 * minus the size-weighted standard deviations of the two parts, or in antyregression mode just
 * that weighted sum. Only a strictly positive best is turned into a descriptor of attribute and
 * cut value. Objects missing the tested attribute are left out of all statistics for that
 * attribute.
 */
package teldavo.discretization.bregression;

import teldavo.core.data.AValue;
import teldavo.core.data.DoubleWrap;
import teldavo.core.data.IntWrap;
import teldavo.core.data.ValueWrap;
import teldavo.data.bdata.BAttribute;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDoubleValue;
import teldavo.data.bdata.BValueSet;
import teldavo.discretization.BDescriptor;
import teldavo.discretization.IntWrapComparator;
import teldavo.util.butil.BStringSet;

import java.util.Arrays;

/****

Optimal partition for regression


****/



public class BRegressionPartitionSearcher
{
  /**
   * Mean after adding x: (n*mean + x)/(n + 1); for mean 2, n 2 and x 5 this gives (4 + 5)/3 = 3. A
   * zero divisor ends the whole process.
   */
  private static double changeMeanUP(double prevMean, int prevN, double addedElem)
  {
    if ((prevN+1) == 0) {
      System.out.println("Błąd krytyczny dzielenia przez 0! - 0");
      System.exit(0);
    }
    return (prevN*prevMean+addedElem)/(prevN+1);
  }
  
  /**
   * Mean after removing x: (n*mean - x)/(n - 1); for mean 3, n 3 and x 5 this gives (9 - 5)/2 = 2.
   * The numeric sweep breaks once N_MORE reaches 1, so it always calls this with n of at least 2.
   */
  private static double changeMeanDOWN(double prevMean, int prevN, double releasedElem)
  {
    if ((prevN-1) == 0) {
      System.out.println("Błąd krytyczny dzielenia przez 0! - 1");
      System.exit(0);
    }
    return (prevN*prevMean-releasedElem)/(prevN-1);
  }
  
  /**
   * Population standard deviation as E[x²] - mean², where currMean must already include x and
   * prevSqrSum must not. Math.max clamps small negatives caused by rounding: with sum 0, n 0, x 4
   * and mean 4, the result is sqrt(16 - 16) = 0.
   */
  private static double changeStdDevUP(double prevSqrSum, double currMean, int prevN, double addedElem)
  {
    if ((prevN+1) == 0) {
      System.out.println("Błąd krytyczny dzielenia przez 0! - 2");
      System.exit(0);
    }
    return Math.sqrt(Math.max(0.0, (prevSqrSum+addedElem*addedElem)/(prevN+1) - currMean*currMean));
  }
  
  /**
   * Mirror of changeStdDevUP for removal: currMean must already exclude x, and prevSqrSum must
   * still include it.
   */
  private static double changeStdDevDOWN(double prevSqrSum, double currMean, int prevN, double removedElem)
  {
    if ((prevN-1) == 0) {
      System.out.println("Błąd krytyczny dzielenia przez 0! - 3");
      System.exit(0);
    }
    return Math.sqrt(Math.max(0.0, (prevSqrSum-removedElem*removedElem)/(prevN-1) - currMean*currMean));
  }
  
  /*=============================================================*/
  private static boolean searchOptimalPartitionForNumericAttr(BDataSet dataSet, int attrNum, 
      boolean antyregression, IntWrap[] locArray, ValueWrap maxValWrap, DoubleWrap maxQualityWrap)
  {
     // locArray is scratch space shared across attributes, sized to the record count; it is
     // refilled with indices 0..n-1 and then sorted by this attribute's value.
     for (int i=0; i<dataSet.getDataRecordCount( ); i++) {
       locArray[i].setValue(i);
     }
     
     Arrays.sort(locArray, new IntWrapComparator(dataSet, attrNum));
     
 //policzenie mean i sdt.Dev.
     double sum_GLOB = 0.0;
     int N_GLOB = 0;
     for (int i=0; i<dataSet.getDataRecordCount( ); i++) {
       int currObjNum = locArray[i].getValue( );
       AValue locVal = dataSet.getAttributeValue(currObjNum, attrNum);
       if (!locVal.isMissing( )) {
         AValue currDecRegVal = dataSet.getAttributeValue(currObjNum, dataSet.getAttributeCount( )-1);
         double currDecRegValDouble = currDecRegVal.toDouble( );
         sum_GLOB += currDecRegValDouble;
         N_GLOB++;
       }
     }
     // At least two known values are needed to form two non-empty parts.
     if (N_GLOB < 2) {
       return false;
     }
    double meanGLOB = sum_GLOB / N_GLOB;
     
     double sqrSumDIFF_GLOB = 0.0;
     double sqrSum_GLOB = 0.0;
     for (int i=0; i<dataSet.getDataRecordCount( ); i++) {
       int currObjNum = locArray[i].getValue( );
       AValue locVal = dataSet.getAttributeValue(currObjNum, attrNum);
       if (!locVal.isMissing( )) {
         AValue currDecRegVal = dataSet.getAttributeValue(currObjNum, dataSet.getAttributeCount( )-1);
         double currDecRegValDouble = currDecRegVal.toDouble( );
         double sqrDiff = (currDecRegValDouble-meanGLOB)*(currDecRegValDouble-meanGLOB);
         sqrSumDIFF_GLOB += sqrDiff;
         sqrSum_GLOB += currDecRegValDouble * currDecRegValDouble;
       }
     }
     double stdDev_GLOB = Math.sqrt(sqrSumDIFF_GLOB/N_GLOB);
     
       //LOKALNE
       int N_LESS = 0;
       int N_MORE = N_GLOB;
       double mean_LESS = 0.0;
       double stdDev_LESS = 0.0;
       double mean_MORE = meanGLOB;
       double stdDev_MORE = stdDev_GLOB;
       double sqrSum_LESS = 0.0;
       double sqrSum_MORE = sqrSum_GLOB;
       
       // At index 0 currVal is the same object's value as prevVal, so no cut is tried before an
       // object has moved into LESS.
       AValue prevVal = dataSet.getAttributeValue(locArray[0].getValue( ), attrNum);
       //finding new max Q
       BDoubleValue maxVal = null;
       // Starting at 0 means only strictly positive qualities are ever accepted.
       double maxQuality = 0.0;
       
       for (int i=0; i<dataSet.getDataRecordCount( ); i++) {
         int currObjNum = locArray[i].getValue( );
         AValue currVal = dataSet.getAttributeValue(currObjNum, attrNum);
         if (currVal.isMissing( )) {
           continue;  //unmatching
         }
 
        // A cut is tried only between distinct values. Example with values 1,1,3,5 and decisions
        // 10,12,30,32: at value 3, LESS={10,12} and MORE={30,32} each have std 1, the global std
        // is sqrt(404/4) ≈ 10.05, and the quality is 10.05 - (0.5 + 0.5) ≈ 9.05 with cut (1 + 3)/2
        // = 2. Moving 30 then leaves N_MORE at 1 and the loop stops.
        if (!currVal.equals(prevVal)) {
           double sigma_LESS = ((double)N_LESS / N_GLOB) * stdDev_LESS;
           double sigma_MORE = ((double)N_MORE / N_GLOB) * stdDev_MORE;
           double quality = 0.0;

           if (!antyregression) {
             quality = stdDev_GLOB - (sigma_LESS+sigma_MORE);
           }
           else {
             quality = sigma_LESS+sigma_MORE;
           }
      
           if (quality > maxQuality) {
             // The cut lies midway between the last value in LESS and the first in MORE.
             double prevValue = prevVal.toDouble( );
             double currValue = currVal.toDouble( );
             double cutValue = (prevValue+currValue)/2.0;
             maxQuality = quality;
             maxVal = new BDoubleValue(cutValue);
            }
          }
         
 //move elem (update)
        AValue currDecRegVal = dataSet.getAttributeValue(currObjNum, dataSet.getAttributeCount( )-1);
        double currDecRegValDouble = currDecRegVal.toDouble( );
        
        //mean, stdDev
        mean_LESS = changeMeanUP(mean_LESS, N_LESS, currDecRegValDouble);
        mean_MORE = changeMeanDOWN(mean_MORE, N_MORE, currDecRegValDouble);
        stdDev_LESS = changeStdDevUP(sqrSum_LESS, mean_LESS, N_LESS, currDecRegValDouble);
        stdDev_MORE = changeStdDevDOWN(sqrSum_MORE, mean_MORE, N_MORE, currDecRegValDouble);
        sqrSum_LESS += currDecRegValDouble * currDecRegValDouble;
        sqrSum_MORE -= currDecRegValDouble * currDecRegValDouble;
        
        N_LESS++;
        N_MORE--;
        // Stops once MORE holds a single object, so changeMeanDOWN never divides by zero.
        if (N_MORE == 1) break;
          
        prevVal = currVal;
      } //for i
    
    // Null when no cut had strictly positive quality, including the case where the only distinct
    // value change comes at the last object.
    if (maxVal == null) {
      return false;  //no improving cut found
    }
    
    maxValWrap.setValue(maxVal);
    maxQualityWrap.setValue(maxQuality);
    
    return true;
}
  
  /*=============================================================*/
  private static boolean searchOptimalPartitionForNominalAttr(BDataSet dataSet, int indexAttr, 
      boolean antyregression, ValueWrap maxValWrap, DoubleWrap maxQualityWrap)
  {
//odszukujemy zbiór v of Vals(a) rozdzielający obiekty z wybraną wartością oraz obiekty z inną wartością
    
    // policzenie Vals(attr)
    BValueSet attrValSet = new BValueSet( ); 
    // Distinct known values of the attribute, in order of first appearance.
    for (int i=0; i<dataSet.getDataRecordCount( ); i++) {
      AValue locVal = dataSet.getAttributeValue(i, indexAttr);
      if (!locVal.isMissing( )) {
        attrValSet.addUnique(locVal);
      }
    }
    // Fewer than two distinct values cannot split the objects.
    if (attrValSet.size( ) < 2) {
      return false;  //all values are equal
    }
    
    //policzenie mean i sdt.Dev.
    double sum_GLOB = 0.0;
    int N_GLOB = 0;
    for (int i=0; i<dataSet.getDataRecordCount( ); i++) {
      AValue locVal = dataSet.getAttributeValue(i, indexAttr);
      if (!locVal.isMissing( )) {
        AValue currDecRegVal = dataSet.getAttributeValue(i, dataSet.getAttributeCount( )-1);
        double currDecRegValDouble = currDecRegVal.toDouble( );
        sum_GLOB += currDecRegValDouble;
        N_GLOB++;
      }
    }
    if (N_GLOB == 0) {
      return false;
    }
   double meanGLOB = sum_GLOB / N_GLOB;
    
    double sqrSumDIFF_GLOB = 0.0;
    double sqrSum_GLOB = 0.0;
    for (int i=0; i<dataSet.getDataRecordCount( ); i++) {
      AValue locVal = dataSet.getAttributeValue(i, indexAttr);
      if (!locVal.isMissing( )) {
        AValue currDecRegVal = dataSet.getAttributeValue(i, dataSet.getAttributeCount( )-1);
        double currDecRegValDouble = currDecRegVal.toDouble( );
        double sqrDiff = (currDecRegValDouble-meanGLOB)*(currDecRegValDouble-meanGLOB);
        sqrSumDIFF_GLOB += sqrDiff;
        sqrSum_GLOB += currDecRegValDouble * currDecRegValDouble;
      }
    }
    double stdDev_GLOB = Math.sqrt(sqrSumDIFF_GLOB/N_GLOB);
    
    AValue maxVal = null;
    double maxQuality = 0.0;

   //wybor Quality
    for (int i=0; i<attrValSet.size( ); i++) {
      // Each distinct value v defines the one-vs-rest test attribute == v; arbitrary subsets of
      // values are never tried.
      AValue currAttrVal = attrValSet.get(i);

      //znalezienie najlepszego podzialu ze wzgl. na wybrana wartosc(equal) --> mean, stdDev
      double sum_EQUAL = 0.0;
      double sum_NOT_EQUAL = 0.0;
      int N_EQUAL = 0;
      int N_NOT_EQUAL = 0;
      for (int j=0; j<dataSet.getDataRecordCount( ); j++) {
        AValue locVal = dataSet.getAttributeValue(j, indexAttr);
        if (!locVal.isMissing( )) {
          AValue currDecRegVal = dataSet.getAttributeValue(j, dataSet.getAttributeCount( )-1);
          double currDecRegValDouble = currDecRegVal.toDouble( );
          if (locVal.equals(currAttrVal)) {  //EQUAL distribution
            N_EQUAL++;
            sum_EQUAL += currDecRegValDouble;
          }
          else {  //NOT_EQUAL distribution
            N_NOT_EQUAL++;
            sum_NOT_EQUAL += currDecRegValDouble;
          }
        }
      }
      
      // An empty side rejects the whole attribute, not just this value.
      if ((N_EQUAL == 0) || (N_NOT_EQUAL == 0)) {  //brak  rozkładu
        return false;
      }
      
      //policzenie mean
      double mean_EQUAL = sum_EQUAL / N_EQUAL;
      double mean_NOT_EQUAL = sum_NOT_EQUAL / N_NOT_EQUAL;
      
      //policzenie SqrSum i sdt.Dev.
      double sqrSumDIFF_EQUAL = 0.0;
      double sqrSumDIFF_NOT_EQUAL = 0.0;
      for (int j=0; j<dataSet.getDataRecordCount( ); j++) {
        AValue locVal = dataSet.getAttributeValue(j, indexAttr);
        if (!locVal.isMissing( )) {
          AValue currDecRegVal = dataSet.getAttributeValue(j, dataSet.getAttributeCount( )-1);
          double currDecRegValDouble = currDecRegVal.toDouble( );
          if (locVal.equals(currAttrVal)) {  //EQUAL distribution
            double sqrDiff = (currDecRegValDouble-mean_EQUAL)*(currDecRegValDouble-mean_EQUAL);
            sqrSumDIFF_EQUAL += sqrDiff;
          }
          else {  //NOT_EQUAL distribution
            double sqrDiff = (currDecRegValDouble-mean_NOT_EQUAL)*(currDecRegValDouble-mean_NOT_EQUAL);
            sqrSumDIFF_NOT_EQUAL += sqrDiff;
          }
        }
      }
      double stdDev_EQUAL = Math.sqrt(sqrSumDIFF_EQUAL/N_EQUAL);
      double stdDev_NOT_EQUAL = Math.sqrt(sqrSumDIFF_NOT_EQUAL/N_NOT_EQUAL);

      //policzenie Quality
      double sigma_LESS = ((double)N_EQUAL / N_GLOB) * stdDev_EQUAL;
      double sigma_MORE = ((double)N_NOT_EQUAL / N_GLOB) * stdDev_NOT_EQUAL;
      double quality = 0.0;

      if (!antyregression) {
        quality = stdDev_GLOB - (sigma_LESS+sigma_MORE);
      }
      else {
        quality = sigma_LESS+sigma_MORE;
      }

      // The strict comparison keeps the earliest value in set order when qualities tie.
      if (quality > maxQuality) {
        maxQuality = quality;
        maxVal = currAttrVal;
      }
        
    } //for
    
    if (maxVal == null) {
      return false;  //no improving partition found
    }
    
    maxValWrap.setValue(maxVal);
    maxQualityWrap.setValue(maxQuality);
    
    return true;
  }

  //#######################################################################
  public static BDescriptor searchOptimalDescriptor(
      BDataSet dataSet,
      boolean ANTYREGRESSION,
      DoubleWrap maxQualityWrap)
  {
    // Convenience form with no forbidden attributes.
    return searchOptimalDescriptor(dataSet,
          ANTYREGRESSION, null, maxQualityWrap);
  }
  
  
  //#######################################################################
  public static BDescriptor searchOptimalDescriptor(BDataSet dataSet, 
      boolean antyregression, 
      BStringSet forbidenAttrNameSet,
      DoubleWrap maxQualityGlobWrap)
  {
      //the best partition over the whole set of attributes
      AValue maxValGlob = null;
      // Starting at 0 means an attribute wins only with strictly positive quality.
      double maxQualityGlob = 0.0;
      int maxAttrIndex = -1; //maximum Quality for attribute indexAttr=maxAttrIndex

      //arrays for sorting
      int noObj = dataSet.getDataRecordCount( );
      
      // One index array is allocated once and reused by every numeric attribute search.
      IntWrap[] locArray = new IntWrap[noObj];
      for (int i=0; i<noObj; i++) {
        locArray[i] = new IntWrap( );
      }
      
      // Scans attributes 1 through count-2, so attribute 0 and the last (decision) attribute are
      // never tested; string attributes and forbidden names are skipped.
      for (int j=1; j<dataSet.getAttributeCount( )-1; j++) {
        BAttribute locAttr = (BAttribute)dataSet.getAttribute(j);
        if (locAttr.isString( )) continue;
        if ((forbidenAttrNameSet != null) && 
            forbidenAttrNameSet.contains(locAttr.getName( ))) continue;
        
        ValueWrap maxValWrap = new ValueWrap( );
        DoubleWrap maxQualityWrap = new DoubleWrap( );
        
        boolean result = false;
        
        if (locAttr.isNominal( )) {
          result = searchOptimalPartitionForNominalAttr(dataSet, j, 
              antyregression, maxValWrap, maxQualityWrap);
        }
        else {
          result = searchOptimalPartitionForNumericAttr(dataSet, j, 
              antyregression, locArray, maxValWrap, maxQualityWrap);
        }
        
        if (result) {
          // Strict comparison, so ties go to the lower attribute index.
          if (maxQualityWrap.getValue( ) > maxQualityGlob) {
            maxQualityGlob = maxQualityWrap.getValue( );
            maxAttrIndex = j;
            maxValGlob = maxValWrap.getValue( );
          }
        }
      } //for j
      
      if (maxAttrIndex == -1) {
        return null;  //no acceptable partition
      }
      
      // The descriptor holds a new BAttribute built from the chosen one together with the cut
      // (numeric) or the value (nominal). maxQualityGlobWrap is set only here, so a null return
      // leaves it untouched.
      BAttribute optimalAttribute = new BAttribute((BAttribute)dataSet.getAttribute(maxAttrIndex));
      AValue optimalValue = maxValGlob;
      BDescriptor descrip = new BDescriptor(optimalAttribute, optimalValue);
      maxQualityGlobWrap.setValue(maxQualityGlob);

    return descrip;
  }
  
}
