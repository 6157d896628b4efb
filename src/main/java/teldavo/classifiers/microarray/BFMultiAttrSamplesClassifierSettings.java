/*
 * Plain parameter holder for BFMultiAttrSamplesClassifier. build reads the two class names, the
 * grid size, the fuzzy measure index and K from it, and getClassFactoryName names the factory that
 * creates that classifier. verify accepts any values, so unset ints stay 0 and unset names stay
 * null; row and column counts of 0 produce an empty grid.
 */
package teldavo.classifiers.microarray;

import teldavo.core.ASettings;

public class BFMultiAttrSamplesClassifierSettings implements ASettings {
   // ----------------------------------------
   // data members
   // ----------------------------------------
   protected String classifierFactoryClassName = "teldavo.classifiers.microarray.BFMultiAttrSamplesClassifierFactory";
   
   private String primaryDecClassName;
   private String secondaryDecClassName;
    
    /**
     * Rows of the model grid; each row contributes one min and one max score to the fuzzy measure.
     */
    private int noClassHoriz;
    /**
     * Models per row; rows times columns gives the model count, e.g. 5 by 40 is 200.
     */
    private int noClassVert;
    /**
     * Passed unchanged to AggregationMesures.fuzzyMeasure as its first argument.
     */
    private int fuzzyMeasureIndex;
    private int K;
   // ----------------------------------------
   // properties
   // ----------------------------------------
   @Override
   public String getPrimaryDecClassName() {
        return primaryDecClassName;
    }

    public void setPrimaryDecClassName(String primaryDecClassName) {
        this.primaryDecClassName = primaryDecClassName;
    }

    public String getSecondaryDecClassName() {
        return secondaryDecClassName;
    }

    public void setSecondaryDecClassName(String secondaryDecClassName) {
        this.secondaryDecClassName = secondaryDecClassName;
    }
    public int getFuzzyMeasureIndex() {
        return fuzzyMeasureIndex;
    }

    public void setFuzzyMeasureIndex(int fuzzyMeasureIndex) {
        this.fuzzyMeasureIndex = fuzzyMeasureIndex;
    }
    public int getNoClassHoriz() {
        return noClassHoriz;
    }

    public void setNoClassHoriz(int noClassHoriz) {
        this.noClassHoriz = noClassHoriz;
    }
    public int getNoClassVert() {
        return noClassVert;
    }

    public void setNoClassVert(int noClassVert) {
        this.noClassVert = noClassVert;
    }
    public int getK() {
        return K;
    }

    public void setK(int K) {
        this.K = K;
    }

   // ----------------------------------------
   // ASettings derivitives
   // ----------------------------------------
   @Override
   public boolean verify() {
      // No checks are made, so zero or negative sizes and null class names all pass.
      return true;
   }
   @Override
   public String getClassFactoryName() {
      return classifierFactoryClassName;
   }

}
