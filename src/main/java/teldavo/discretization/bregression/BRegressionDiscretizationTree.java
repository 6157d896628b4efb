/*
 * Grows a binary regression tree over a data set whose last attribute holds the numeric decision
 * value, then walks the finished tree to collect the tested attributes or descriptors, print
 * leaves, or predict one object. buildTree selects the objects matching the conjunction inherited
 * from the ancestors and computes their decision mean and population standard deviation. It then
 * either stops as a leaf or asks BRegressionPartitionSearcher for the best descriptor, recursing
 * into the right child (descriptor satisfied) before the left child (descriptor negated). The
 * traversal methods expect buildTree to have run first, because a node still untyped throws. Node
 * IDs come from one static counter shared by every instance.
 */
package teldavo.discretization.bregression;

import teldavo.core.data.AValue;
import teldavo.core.data.DoubleWrap;
import teldavo.data.bdata.BDataSet;
import teldavo.discretization.BDescriptor;
import teldavo.discretization.BDescriptorList;
import teldavo.discretization.BTemplate;
import teldavo.reports.BReport;
import teldavo.util.butil.BStringSet;

import java.io.IOException;

public class BRegressionDiscretizationTree
{
  /**
   * Node kinds held in NODE_TYPE; NODE_NO_TYPE marks a node that buildTree has not yet typed.
   */
  static public int NODE_NO_TYPE = 0;  //to be recognized more premisely
  static public int NODE_INTERNAL = 1;
  static public int NODE_EMPTY = 2;
  static public int NODE_LEAF = 3;
  
  /**
   * Shared by every tree and incremented once per construction without being reset here, so IDs
   * keep growing across trees built in one run; printTree uses them to name leaf files.
   */
  static public int ID_COUNTER = 1;
  
  private int NODE_TYPE;
  private int ID;
  
  public int getNODE_TYPE()
  {
    return NODE_TYPE;
  }
  
  // Private fields:
  private BDescriptor descripLoc = new BDescriptor( ); //local test for the node; Element of conjunction
  /**
   * Conjunction of all ancestor tests plus the one leading here; it selects this node's objects
   * from the global data set and is printed for leaves.
   */
  private BTemplate descripSetGlob = new BTemplate( );  //global test for the node; represent conjunction
  private BRegressionDiscretizationTree treeLeft = null; //objects not satisfying the local test
  private BRegressionDiscretizationTree treeRight = null; //objects satisfying the local test
  
  private double mean; //mean of decision values in the node
  private double stdDev; //standard deviation of decision values in the node
  private int localSupport; //number of objects. satisfy the rule
  
  //konstruktor
  public BRegressionDiscretizationTree( )
  {
    NODE_TYPE = NODE_NO_TYPE;
    treeLeft = null;
    treeRight = null;
    mean = 0.0;
    stdDev = 0.0;
    localSupport = 0;
    ID = ID_COUNTER;
    ID_COUNTER++;
  }
  
  BRegressionDiscretizationTree getLeftTree( )
  {
    return treeLeft;
  }
  
  BRegressionDiscretizationTree getRightTree( )
  {
    return treeRight;
  }
  
  /**
   * Subset selected for this node, kept after building so printTree can save leaf contents.
   */
  BDataSet dataSetTrain = null;
  
  /**
   * Progress is reported within [lowPercentLevel, highPercentLevel], and each finished subtree
   * reports its high bound. Every path shown returns true.
   */
  public boolean buildTree(BDataSet globDataSet, BTemplate descripSetGLOB, int maximalLeafSize, 
      boolean antyregression, int lowPercentLevel, int highPercentLevel, BReport report)
  throws IOException, InterruptedException
  {
    // A null template means the root, which starts with an empty conjunction.
    descripSetGlob = new BTemplate( );
    if (descripSetGLOB != null) {
      descripSetGlob.copy(descripSetGLOB);
    }

    // Every level filters the full global data set with the whole conjunction rather than
    // narrowing the parent's subset.
    dataSetTrain = descripSetGlob.selectDataSet(globDataSet);
    if ((dataSetTrain == null) || (dataSetTrain.getDataRecordCount() == 0)) {  //nie ma elementow
      //internal: root of an empty subtree
      NODE_TYPE = NODE_EMPTY;
      mean = 0.0;
      stdDev = 0.0;
      localSupport = 0;
      report.progress(highPercentLevel);
      return true;
    }
    
    localSupport = dataSetTrain.getDataRecordCount( );
    
    NODE_TYPE = NODE_INTERNAL;
    
  //policzenie mean i sdt.Dev.
    double sum_GLOB = 0.0;
    int N_GLOB = 0;
    for (int i=0; i<dataSetTrain.getDataRecordCount( ); i++) {
      AValue currDecRegVal = dataSetTrain.getAttributeValue(i, dataSetTrain.getAttributeCount( )-1);
      double currDecRegValDouble = currDecRegVal.toDouble( );
      sum_GLOB += currDecRegValDouble;
      N_GLOB++;
    }
    // N_GLOB is at least 1 here because the empty case has already returned.
    mean = sum_GLOB / N_GLOB;
    
    double sqrSumDIFF_GLOB = 0.0;
    double sqrSum_GLOB = 0.0;
    for (int i=0; i<dataSetTrain.getDataRecordCount( ); i++) {
      AValue currDecRegVal = dataSetTrain.getAttributeValue(i, dataSetTrain.getAttributeCount( )-1);
      double currDecRegValDouble = currDecRegVal.toDouble( );
      double sqrDiff = (currDecRegValDouble-mean)*(currDecRegValDouble-mean);
      sqrSumDIFF_GLOB += sqrDiff;
      sqrSum_GLOB += currDecRegValDouble * currDecRegValDouble;
    }
    stdDev = Math.sqrt(sqrSumDIFF_GLOB/N_GLOB);
       
    // With maximalLeafSize 150, a node holding 150 objects becomes a leaf, while one holding 151
    // goes on to the split search.
    if (N_GLOB <= maximalLeafSize) {
      report.progress(highPercentLevel);
      descripLoc = null;
      NODE_TYPE = NODE_LEAF;
      return true;
    }
    
    //find the "best"  partition/test
    DoubleWrap maxQualityWrap = new DoubleWrap( );
    descripLoc = BRegressionPartitionSearcher.searchOptimalDescriptor(
        dataSetTrain, antyregression, maxQualityWrap);

    if (descripLoc == null) {  //no acceptable descriptor found
      report.progress(highPercentLevel);
      NODE_TYPE = NODE_LEAF;  
      return true;
    }
    
    // Splits the progress range by the share of objects that satisfy the descriptor: with low 0,
    // high 100, localSupport 400 and 100 matches, mPercent = 100*100/400 = 25, so the right
    // subtree reports 0..25 and the left 25..100. Multiplying before dividing keeps the integer
    // truncation to the final step.
    int newDescriptorSize = descripLoc.getNoMathingObj(dataSetTrain);
    int mPercent = lowPercentLevel+(highPercentLevel-lowPercentLevel)*newDescriptorSize/localSupport;
    
    BTemplate descripSetExport = new BTemplate( );
    descripSetExport.copy(descripSetGlob);
    descripSetExport.addDescriptor(descripLoc);
    // The same template object serves both children: the right child copies it while the last
    // descriptor is positive, and only afterwards is it negated for the left, so this order must
    // be kept.
    descripSetExport.getLastDescriptor( ).unSelectNegation( );

    //right branch: objects satisfying the local test
    treeRight = new BRegressionDiscretizationTree( );
    boolean res1 = treeRight.buildTree(globDataSet, descripSetExport, maximalLeafSize, antyregression, lowPercentLevel, mPercent, report);
    // A failed child demotes this node to a leaf that keeps the mean and stdDev computed above.
    if (!res1) {
      NODE_TYPE = NODE_LEAF;
      report.progress(highPercentLevel);
      return true;
    }
    
    //left
    descripSetExport.getLastDescriptor( ).selectNegation( );
    treeLeft = new BRegressionDiscretizationTree( );
    boolean res2 = treeLeft.buildTree(globDataSet, descripSetExport, maximalLeafSize, antyregression, mPercent, highPercentLevel, report);
    if (!res2) {
      NODE_TYPE = NODE_LEAF;
      report.progress(highPercentLevel);
      return true;
    }
    
    descripSetExport = null;
    
    return true;
  }
  
  /**
   * Adds the attribute name of each internal node's test, right subtree before left, with
   * addUnique dropping repeats. An internal node always has a non-null descripLoc, since buildTree
   * turns a node into a leaf whenever no descriptor is found.
   */
  public void extractAttributeSet(BStringSet attributeSet)
  {
    if (NODE_TYPE == NODE_NO_TYPE) {
      throw new IndexOutOfBoundsException("Unexpected type of node!");
    }
    if ((NODE_TYPE == NODE_EMPTY) || (NODE_TYPE == NODE_LEAF)) {
      return;
    }

    attributeSet.addUnique(descripLoc.getAttribute( ).getName( ));

    if (treeRight != null) {
      treeRight.extractAttributeSet(attributeSet);
    }
    if (treeLeft != null) {
      treeLeft.extractAttributeSet(attributeSet);
    }
  }

  /**
   * Appends the descriptors in preorder, right before left; repeated descriptors are kept.
   */
  public void extractDescriptorList(BDescriptorList descriptorList)
  {
    if (NODE_TYPE == NODE_NO_TYPE) {
      throw new IndexOutOfBoundsException("Unexpected type of node!");
    }
    if ((NODE_TYPE == NODE_EMPTY) || (NODE_TYPE == NODE_LEAF)) {
      return;
    }

    if (descripLoc != null) {
      descriptorList.addDescriptor(descripLoc);
    }

    if (treeRight != null) {
      treeRight.extractDescriptorList(descriptorList);
    }
    if (treeLeft != null) {
      treeLeft.extractDescriptorList(descriptorList);
    }
  }
  
  /**
   * Prints one line per leaf with its conjunction, statistics and support, and saves its records
   * as a CSV named leaf_ID. The directory is joined by plain concatenation, so it needs a trailing
   * separator.
   */
  public void printTree(String path, String directory)
  throws IOException
  {
    if (NODE_TYPE == NODE_NO_TYPE) {
      throw new IndexOutOfBoundsException("Unexpected type of node!");
    }
    
    if (NODE_TYPE == NODE_EMPTY) {
      return;
    }
    
    String text = new String(path);
    if (descripLoc != null) {
      text = path + descripLoc.toString( );
    }
    
    if (NODE_TYPE == NODE_LEAF) {
      String template = descripSetGlob.toString( );
      System.out.println("LEAF "+ID+": "+template+"  mean="+mean+" stdev="+stdDev+" support="+localSupport);
      dataSetTrain.saveDataSetToCSV(directory+"leaf_"+ID);
      return;
    }
    
    if (treeRight != null) {
      treeRight.printTree(text, directory);
    }
  
    if (treeLeft != null) {
      treeLeft.printTree(text, directory);
    }
    
  }

  /**
   * Empty nodes and unmatched tests return without touching the wrappers, so callers should preset
   * them to detect "no prediction".
   */
  public void classifyByRegression(BDataSet testDataSetGlob, int objIndex, DoubleWrap meanWrap, DoubleWrap stdDevWrap)
  throws InterruptedException
  {
    if (NODE_TYPE == NODE_NO_TYPE) {
      throw new IndexOutOfBoundsException("Unexpected node type");
    }

    if (NODE_TYPE == NODE_EMPTY) {
      return;
    }
    
    if (NODE_TYPE == NODE_LEAF) {
      meanWrap.setValue(this.mean);
      stdDevWrap.setValue(this.stdDev);
      return;
    }
    
    // A result of 1 follows the right (satisfying) branch, 0 the left, and any other value stops
    // the descent.
    int res = descripLoc.matchingObj(testDataSetGlob, objIndex);
    if (res == 1) {
      treeRight.classifyByRegression(testDataSetGlob, objIndex, meanWrap, stdDevWrap);
    }
    else if (res == 0) {
      treeLeft.classifyByRegression(testDataSetGlob, objIndex, meanWrap, stdDevWrap);
    }
    else {
      return;  //N/A
    }

  }
  
  
  /**
   * Demo run: loads a tab file, builds a tree with leaves of at most 150 objects, and saves the
   * leaves. Any exception is printed, and "Done." is printed either way.
   */
  public static void main(String[] args)
  {
    try {
      String fNameTabTrain = "c:/SKRYPTY/Python/dane/serce.tab";
      BDataSet dataSet = new BDataSet( );
      dataSet.loadDataSet(fNameTabTrain);
      
      BReport report = new BReport( );

      BRegressionDiscretizationTree tree = new BRegressionDiscretizationTree( );
      int maximalLeafSize = 150;
      boolean antyregression = false;
      tree.buildTree(dataSet, null, maximalLeafSize, 
          antyregression, 0, 100, report);
      String directory = "c:/SKRYPTY/Python/dane/timetables/";
      tree.printTree(" ", directory+"tables/");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    
    System.out.println("Done.");
  }

}
