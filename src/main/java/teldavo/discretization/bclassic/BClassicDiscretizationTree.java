/*
 * Builds a binary decision tree over a BDataSet by narrowing a template of descriptors node by
 * node, then uses it to classify records, collect split attributes or descriptors, print leaves,
 * and save or reload itself as text. buildTree selects the records matching a node's template and
 * counts their decision values, taken from the last attribute. It stops at a leaf once the
 * majority share reaches pruningParam; otherwise it asks BClassicPartitionSearcher for a
 * descriptor and recurses, right on the descriptor and left on its negation. classify and
 * clasifyVW walk from the root through descriptor matches to a leaf, and saveOrLoadFile writes and
 * reads the fields in one fixed depth-first order, right child first.
 */
package teldavo.discretization.bclassic;

import teldavo.core.data.AValue;
import teldavo.core.data.IntWrap;
import teldavo.core.data.ValueWeight;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.discretization.BDescriptor;
import teldavo.discretization.BDescriptorList;
import teldavo.discretization.BTemplate;
import teldavo.reports.BReport;
import teldavo.util.butil.BBasicTools;
import teldavo.util.butil.BStringSet;

import renvavel.holteride.PatternInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class BClassicDiscretizationTree {

	/**
	 * Node kinds held in NODE_TYPE; every traversal method throws on NODE_NO_TYPE, so a node must
	 * be built or loaded before use.
	 */
	public static int  NODE_NO_TYPE        = 0;
	public static int  NODE_INTERNAL       = 1;
	public static int  NODE_EMPTY          = 2;
	public static int  NODE_LEAF           = 3;
	private int        NODE_TYPE;
	
	public int getNODE_TYPE() {
		return NODE_TYPE;
	}

	
	/**
	 * Split descriptor of an internal node: records that match go to treeRight, records that do
	 * not go to treeLeft.
	 */
	private BDescriptor      descripLoc=new BDescriptor();

	/**
	 * Conjunction of descriptors on the path from the root to this node; it selects the node's
	 * records and is printed for a leaf.
	 */
	private BTemplate        descripSetGlob=new BTemplate();
	
	private BClassicDiscretizationTree treeLeft=null;
	private BClassicDiscretizationTree treeRight=null;

	/**
	 * The same decision-value table is passed to every child, and counts and probabilities are
	 * indexed by its positions.
	 */
	private BDecisionValues  decisionValues;
	private double[]         probDecValArray;
	private AValue           maximalDecVal;
	private int              localSupport;

	/**
	 * Leaves the node as NODE_NO_TYPE until buildTree or saveOrLoadFile sets its kind.
	 */
	public BClassicDiscretizationTree() {
		super();
		NODE_TYPE =NODE_NO_TYPE;
		treeLeft=null;
		treeRight=null;
		maximalDecVal=null; decisionValues=null;
		probDecValArray = null;
		localSupport=0;
	}

	BClassicDiscretizationTree getLeftTree() {return treeLeft;}
	BClassicDiscretizationTree getRightTree() {return treeRight;}
	
	// return value: true if no error has occurred
	public boolean buildTree(BDataSet globDataSet,  BTemplate  descripSetGLOB, BDecisionValues decisionValuesGLOB, 
			 boolean exploreSymbolicalAttr,		 double pruningParam,
			int lowPercentLevel, int highPercentLevel,	BReport report) throws IOException, InterruptedException{
		
		// Progress is reported in the range lowPercentLevel to highPercentLevel, and each exit
		// reports highPercentLevel so a finished subtree closes its share of the range.
		this.decisionValues=decisionValuesGLOB;
		
		// pruningParam must lie in (0, 1]; for example 0.9 makes a node a leaf once 90% of its
		// records share one decision value.
		if (pruningParam<=0.0 || pruningParam>1.0 ) 
			throw new IndexOutOfBoundsException("Bad 'pruningParam': "+pruningParam+" (should be >0.0 and <=1.0"  );
		
		// build the template set
		descripSetGlob=new BTemplate();
		// The caller's template is copied rather than kept, and a null template starts from an
		// empty one, which is how the root is built.
		if(descripSetGLOB!=null) descripSetGlob.copy(descripSetGLOB);
		
		// build the data set for the current tree node
		BDataSet dataSetTrain=null;
		// Each node selects from the whole global data set with its full template, not from its
		// parent's subset.
		dataSetTrain = descripSetGlob.selectDataSet(globDataSet);
		// noSuppObj is the denominator for splitting the progress range between the two children.
		int noSuppObj= dataSetTrain.getDataRecordCount();
		
		// if no data records has matched the Template set then set its nod type as NODE_EMPTY
		if (dataSetTrain==null || dataSetTrain.getDataRecordCount()==0) {
			// A node reached by no record keeps no majority value; classify and clasifyVW return
			// null here.
			NODE_TYPE = NODE_EMPTY;
			maximalDecVal = null; localSupport=0;
			
			probDecValArray = null;
			
			report.progress(highPercentLevel);
			return true;
		}
		
		// local set node size
		this.localSupport= dataSetTrain.getDataRecordCount();

		// internal node unless a leaf condition is met below
		NODE_TYPE = NODE_INTERNAL;

		// -----------------------------------------------------------------
		//  test whether discrim_threshold is reached
		// -----------------------------------------------------------------
		
		// array of NO. objects for individual decision values
		int[] noObjDecValArray= new int[decisionValues.getDecisionValueCount()];
		probDecValArray=new double[decisionValues.getDecisionValueCount()];
		for(int i=0; i<decisionValues.getDecisionValueCount(); i++)
		{
			noObjDecValArray[i]=0; probDecValArray[i]=0;
		}
		for(int j=0; j<dataSetTrain.getDataRecordCount(); j++)
		{
			// The decision is read from the last attribute of each record.
			AValue currDecVal=dataSetTrain.getAttributeValue(j,  dataSetTrain.getAttributeCount()-1);
			int indexDecValLoc = decisionValues.getIndexForDecVal(currDecVal);
			noObjDecValArray[indexDecValLoc]++;
		}
		
		int sumNoObjDecVal=0;
		for(int i=0; i<decisionValues.getDecisionValueCount(); i++)
			sumNoObjDecVal+=noObjDecValArray[i];

		// Example: counts {6, 3, 1} give sum 10 and probabilities 0.6, 0.3, 0.1; the sum equals
		// localSupport and is never zero here because empty nodes returned above.
		for(int i=0; i<decisionValues.getDecisionValueCount(); i++)
			probDecValArray[i]=(double)(noObjDecValArray[i])/(double)(sumNoObjDecVal);
		
		// get the maximal decision value
		int maxNoObj = Integer.MIN_VALUE;
		// The comparison is strict, so on a tie the decision value with the lowest index is kept
		// as maximalDecVal.
		for(int i=0; i<decisionValues.getDecisionValueCount(); i++)
			if ( noObjDecValArray[i] > maxNoObj )
			{
				maxNoObj = noObjDecValArray[i];
				maximalDecVal = decisionValues.getDecisionValue(i);
			}

		// test the number of different NO. decision values for positive discrimThreshold
		if(Double.compare(pruningParam, 1.0)==0 ) { // if discrimThreshold=1.0 (100%) only a pure node becomes a leaf
			// Exact integer comparison: the node is a leaf only when every record has the majority
			// value, with no floating-point ratio involved.
			if(sumNoObjDecVal == maxNoObj) 
			{
				NODE_TYPE = NODE_LEAF;
				report.progress(highPercentLevel);
				return true;
			}
		}
		else
		{
			// Example: counts {6, 3, 1} with pruningParam 0.6 give 6/10 = 0.6, a leaf; with 0.7
			// the node goes on to split.
			double localFraction = (double)(maxNoObj) / sumNoObjDecVal;
			if( localFraction >= pruningParam )
			{
				NODE_TYPE = NODE_LEAF;
				report.progress(highPercentLevel);
				return true;
			}
		}

		// -----------------------------------------------------------------
		//  search partitions on attributes and create leafs
		// -----------------------------------------------------------------
		
		IntWrap maxNoDiscPairExportWrap=new IntWrap();
		// The searcher picks a split descriptor over this node's records only.
		descripLoc = BClassicPartitionSearcher.searchOptimalDescriptor(
				dataSetTrain, exploreSymbolicalAttr, 
				this.decisionValues,   maxNoDiscPairExportWrap);

		if(descripLoc==null) // no split was found
		{
			// A fresh descriptor replaces null so printTree and saveOrLoadFile still have an
			// object to call at this leaf.
			descripLoc = new BDescriptor();
			report.progress(highPercentLevel);
			NODE_TYPE = NODE_LEAF;
			
			return true;
		}

		int newDescriptorSize=descripLoc.getNoMathingObj(dataSetTrain);
		// Splits the progress range in proportion to matching records: low 0, high 100 and 30 of
		// 120 matching give mPercent 25, so the right child reports 0 to 25 and the left 25 to
		// 100.
		int mPercent=lowPercentLevel+ (highPercentLevel-lowPercentLevel)*newDescriptorSize/noSuppObj;

		// Drops this node's subset before recursing; each child selects its own records again.
		dataSetTrain=null;

		//-------------------------------------------------------------------------------------------------------------------------
		// building of RIGHT subtree
		//-------------------------------------------------------------------------------------------------------------------------

		BTemplate descripSetExport = new BTemplate();
		// The children's template is this node's template plus the new descriptor as its last
		// element.
		descripSetExport.copy(descripSetGlob);
		descripSetExport.addDescriptor(descripLoc);
		
		// the right subtree is built on objects matching the (non-negated) descriptor
		descripSetExport.getLastDescriptor().unSelectNegation();
		
		treeRight=new BClassicDiscretizationTree();
		// The right child is built fully before the last descriptor is negated for the left child.
		boolean res1=treeRight.buildTree(globDataSet, descripSetExport, this.decisionValues,  exploreSymbolicalAttr, 
				 pruningParam,  lowPercentLevel,  mPercent, report);
		if(res1==false){ NODE_TYPE = NODE_LEAF; report.progress(highPercentLevel); return true;  }
		
		//-------------------------------------------------------------------------------------------------------------------------
		//building of LEFT subtree
		//-------------------------------------------------------------------------------------------------------------------------
		// the left subtree is built on objects matching the negated descriptor
		
		descripSetExport.getLastDescriptor().selectNegation();

		// and build a left subtree
		treeLeft=new BClassicDiscretizationTree();
		// The same export template is reused with its last descriptor negated, so the left child
		// sees the complement of the right child's records within this node.
		boolean res2=treeLeft.buildTree(globDataSet, descripSetExport, this.decisionValues, 
				    exploreSymbolicalAttr, 
				    pruningParam, 
				    mPercent, highPercentLevel, report);
		
		if(res2==false){ NODE_TYPE = NODE_LEAF; report.progress(highPercentLevel); return true; }
		
		descripSetExport=null;
		
		return true;
		
	}
	
	
	/**
	 * Adds the attribute name of each internal node's split once, through addUnique, visiting
	 * right before left; leaves and empty nodes add nothing.
	 */
	public void extractAttributeSet(BStringSet attributeSet)
	{
		if (NODE_TYPE==NODE_NO_TYPE)
		{	throw new IndexOutOfBoundsException("Unexpected type of node!"); }
		else
			if (NODE_TYPE==NODE_EMPTY || NODE_TYPE==NODE_LEAF) { return; }
		else
		{
			String nameLoc=descripLoc.getAttribute().getName();
			attributeSet.addUnique(nameLoc);
			
			if (treeRight!=null) treeRight.extractAttributeSet(attributeSet);
			if (treeLeft!=null) treeLeft.extractAttributeSet(attributeSet);
		}
		
	}
	
	/**
	 * Appends each internal node's split descriptor in preorder, right subtree before left.
	 */
	public void extractDescriptorList(BDescriptorList descriptorList)
	{
		if (NODE_TYPE==NODE_NO_TYPE)
		{	throw new IndexOutOfBoundsException("Unexpected type of node!"); }
		else
			if (NODE_TYPE==NODE_EMPTY || NODE_TYPE==NODE_LEAF) { return; }
		else
		{
			if (descripLoc!=null)
				descriptorList.addDescriptor(descripLoc);
			
			if (treeRight!=null) treeRight.extractDescriptorList(descriptorList);
			if (treeLeft!=null) treeLeft.extractDescriptorList(descriptorList);
		}
		
	}
	
	
	/**
	 * Prints one line per leaf, numbered through countWrap, which is shared across the recursion
	 * so numbers run on from one leaf to the next.
	 */
	public void printTree(String path, IntWrap countWrap) {

		if (NODE_TYPE==NODE_NO_TYPE)
			throw new IndexOutOfBoundsException("Unexpected type of node! ");

		else if (NODE_TYPE==NODE_EMPTY) { return; }

		String text = new String(path);

		// text collects the descriptors along the path and is handed to the children.
		if (descripLoc.getValue()!=null)
			text = path + descripLoc.toString();
		
		if (NODE_TYPE==NODE_LEAF)
		{
			String template = descripSetGlob.toString();		
			System.out.println( countWrap.getValue() +  " LEAF: "+template+"  "+maximalDecVal );
			countWrap.incrementValue();
			
			return;
		}

		if (treeRight!=null)
			treeRight.printTree(text, countWrap);

		if (treeLeft!=null)
			treeLeft.printTree(text, countWrap);
	}	
	
	
	// test one given object by means of decision tree   
	public AValue testObjDT(BDataSet testDataSetGlob, int objIndex) throws InterruptedException{
		// Delegates to classify.
		return classify(testDataSetGlob, objIndex);
	}

	// test one given object by means of decision tree
	public AValue classify(BDataSet testDataSetGlob, int objIndex) throws InterruptedException {

		// At a leaf the majority value is returned and the leaf's template and support are written
		// to PatternInfo's static fields, so they describe the last leaf reached.
		if (NODE_TYPE == NODE_NO_TYPE)
			throw new IndexOutOfBoundsException("Unexpected node type");

		if (NODE_TYPE == NODE_EMPTY) { return null; }

		if (NODE_TYPE == NODE_LEAF) {
			//SAVE THE RULE FOR AUTOMATIC REASONING
			PatternInfo.PATTEERN_DESCRIPTION= descripSetGlob.toStringGUI();
			PatternInfo.PATTEERN_SUPPORT= localSupport;
			
			return maximalDecVal;
		}
		
		// matchingObj result 1 descends right, 0 descends left, and any other result gives null.
		int res = descripLoc.matchingObj(testDataSetGlob, objIndex);
		if(res==1) //only if matching is perfect
				return treeRight.testObjDT(testDataSetGlob, objIndex);
		else 
			if(res==0)
				return treeLeft.testObjDT(testDataSetGlob, objIndex);
		else
			return null;
	}

	// test one given object by means of decision tree
	public ArrayList<ValueWeight> clasifyVW(BDataSet testDataSetGlob, int objIndex) throws InterruptedException {
				
		// Returns the reached leaf's per-value probabilities in decisionValues order; a leaf with
		// counts {6, 3, 1} yields weights 0.6, 0.3, 0.1.
		if (NODE_TYPE == NODE_NO_TYPE)
			throw new IndexOutOfBoundsException("Unexpected node type");

		if (NODE_TYPE == NODE_EMPTY) { return null; }
		
		ArrayList<ValueWeight> probArray = new ArrayList<ValueWeight>();
		
		if (NODE_TYPE == NODE_LEAF) {
			// An all-zero probability array gives null instead of a list.
			double sum = 0;
			for (int i=0; i<decisionValues.getDecisionValueCount(); i++)
			{
				sum += this.probDecValArray[i];
				
				AValue currDecVal = decisionValues.getDecisionValue(i);
				ValueWeight probAValue = new ValueWeight(currDecVal, this.probDecValArray[i]);
				
				probArray.add(probAValue);
			}
			
			// if class array has all zero-valued elements, return NULL
			if( Double.compare(sum, 0.0)==0)
				return null;

			return probArray;
		}
		
		// Same branching rule as classify: 1 goes right, 0 goes left, anything else returns null.
		int res = descripLoc.matchingObj(testDataSetGlob, objIndex);
		if(res==1) //only if matching is perfect
				return treeRight.clasifyVW(testDataSetGlob, objIndex);
		else
			if(res==0)
				return treeLeft.clasifyVW(testDataSetGlob, objIndex);
		else
			return null;
	}

	// the operation is 'save' if (isSaving=true)
	public void saveOrLoadFile(boolean isSaving, PrintWriter pw, BufferedReader br) throws IOException {

		//save or load the TYPE_NODE 
		if (isSaving) 
			pw.println(this.NODE_TYPE); 
		else 
			this.NODE_TYPE=BBasicTools.loadIntFromFile(br, "TomoDiscretizationTree.NODE_TYPE"); 

		//save or load the local descriptor 
		if (isSaving) 
			descripLoc.saveToFile(pw);
		else 
			this.descripLoc.loadFromFile(br); 

		//save or load the global descriptor set 
		if (isSaving) descripSetGlob.saveToFile(pw); else this.descripSetGlob.loadFromFile(br); 

		//save or load 'probDecValArray' 
		if (isSaving) 
		{
			// "-1" marks a null array; otherwise the length is written, followed by one value per
			// line.
			if (this.probDecValArray==null) pw.println("-1"); 
			else
			{
			 pw.println(this.probDecValArray.length);
			 for(int i=0; i<this.probDecValArray.length; i++)
				 pw.println(this.probDecValArray[i]);
			}

		}
		else
		{
			// Reads the length line first and then exactly that many doubles, mirroring the save
			// order.
			int noDecVal = BBasicTools.loadIntFromFile(br, "TomoDiscretizationTree.probDecValArray"); 
			if(noDecVal!=-1)
			{
				 this.probDecValArray = new double[noDecVal];
				 for(int i=0; i<noDecVal; i++)
					 this.probDecValArray[i]= BBasicTools.loadDoubleFromFile(br, "DiscretizationTree.probDecValArray");
				}
			else 
				this.probDecValArray=null;
		 }

		//save or load the decisionValues, which clasifyVW reads at a leaf
		if (isSaving) 
		{
			// Each node writes its own copy of the decision values behind a NULL or NOT_NULL
			// marker, since clasifyVW reads them at a leaf after loading.
			if (decisionValues==null) pw.println("NULL"); else { pw.println("NOT_NULL"); decisionValues.saveToFile(pw); }
		}
		else
		{
			// Reset first, so a NULL marker leaves the field null.
			decisionValues=null;
			if(BBasicTools.loadStringFromFile(br).equals("NOT_NULL")) { decisionValues=new BDecisionValues(); decisionValues.loadFromFile(br); }
		}

		//save or load the maximalDecVal 
		if (isSaving) 
		{
			// Same marker format as decisionValues, read back through AValue.load.
			if (maximalDecVal==null) pw.println("NULL"); else { pw.println("NOT_NULL"); maximalDecVal.save(pw); }
		}
		else
		{
			String text=BBasicTools.loadStringFromFile(br); 
			
			if(text.equals("NOT_NULL"))
				maximalDecVal=AValue.load(br);
			else
				maximalDecVal=null;
		}

		
		// save or load leaves 
		if (isSaving) 
		{
			// right leaf 
			if (treeRight!=null) 
			{
				// Each marker is followed by the child's whole subtree, so the right subtree is
				// complete before the left marker appears, which is the order the loader reads.
				pw.println("RIGHT_LEAF=GENERATED"); 
				treeRight.saveOrLoadFile(true, pw, null); 
			} 
			else pw.println("RIGHT_LEAF=NULL"); 

			// left leaf 
			if (treeLeft!=null)
			{
				pw.println("LEFT_LEAF=GENERATED"); 
				treeLeft.saveOrLoadFile(true, pw, null);
			}
			else pw.println("LEFT_LEAF=NULL");
		}
		else 
		{
			// right leaf 
			String TEXT = BBasicTools.loadStringFromFile(br);
			// Any line other than the GENERATED marker leaves the child unchanged, which is null
			// for a freshly constructed node.
			if (TEXT.compareTo("RIGHT_LEAF=GENERATED")==0){ treeRight = new BClassicDiscretizationTree(); treeRight.saveOrLoadFile(false, null, br); }
			// left leaf
			TEXT = BBasicTools.loadStringFromFile(br);
			if (TEXT.compareTo("LEFT_LEAF=GENERATED")==0){ treeLeft = new BClassicDiscretizationTree(); treeLeft.saveOrLoadFile(false, null, br); }
		}
	}
	
	//TEST
	public static void main(String[] args) {

		// Loads a tab file, derives the decision values, builds a tree with pruningParam 1.0 so
		// splitting continues until nodes are pure or no descriptor is found, then prints the
		// leaves numbered from 1.
		try {
			String fNameTabTrain="c:/SKRYPTY/Python/dane/serce.tab";
			
			BDataSet dataSet=new BDataSet();
			dataSet.loadDataSet(fNameTabTrain);
			
			BReport report = new BReport();
			
			BDecisionValues decisionValues = new BDecisionValues();
			decisionValues.build(dataSet);

			BClassicDiscretizationTree  tree = new BClassicDiscretizationTree();
			// A null template makes this call build the root.
			tree.buildTree(dataSet, null, decisionValues, true, 1.0, 0, 100, report);

			tree.printTree(" ", new IntWrap(1));

		} catch (Exception e) {  e.printStackTrace(); }

		// Printed even after an exception, since the catch only prints the stack trace.
		System.out.println("Done.");

	}
	
}
