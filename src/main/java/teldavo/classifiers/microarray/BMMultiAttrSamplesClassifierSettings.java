/*
 * Parameter holder read by BMMultiAttrSamplesClassifier.build: the two class names, the grid rows
 * and columns, and K. getClassFactoryName returns the factory's fully qualified name for creating
 * the matching classifier, and verify accepts any values.
 */
package teldavo.classifiers.microarray;

import teldavo.core.ASettings;

public class BMMultiAttrSamplesClassifierSettings implements ASettings {
   // ----------------------------------------
   // data members
   // ----------------------------------------
   protected String classifierFactoryClassName = "teldavo.classifiers.microarray.BMMultiAttrSamplesClassifierFactory";
   
   private String primaryDecClassName;
   private String secondaryDecClassName;
    
    /**
     * Grid rows; rows times columns gives the number of base models, e.g. 5 by 40 is 200.
     */
    private int noClassHoriz;
    private int noClassVert;
   
    /**
     * Neighbour count copied into each base k-NN model's settings.
     */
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
      // Always true, so unset sizes of 0 give an empty grid and null class names pass.
      return true;
   }
   @Override
   public String getClassFactoryName() {
      return classifierFactoryClassName;
   }

}
