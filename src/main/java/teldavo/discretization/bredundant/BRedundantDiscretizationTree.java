package teldavo.discretization.bredundant;

import teldavo.core.TeldaVoException;
import teldavo.core.data.AValue;
import teldavo.core.data.IntWrap;
import teldavo.core.data.ValueWeight;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.discretization.BDescriptor;
import teldavo.discretization.BTemplate;
import teldavo.discretization.bclassic.BClassicPartitionSearcher;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Class implementing data structure called
 * discretization tree. It implements that tree
 * by binary tree (connected by left an right sons).
 *
 */

public class BRedundantDiscretizationTree {

    /**
     * A node stays NODE_NO_TYPE until buildTree has run on it, and the print methods throw for
     * such a node.
     */
    public static int NODE_NO_TYPE = 0;
    public static int NODE_INTERNAL = 1;
    public static int NODE_EMPTY = 2;
    public static int NODE_LEAF = 3;

    private int NODE_TYPE;

    public int getNODE_TYPE() {
        return NODE_TYPE;
    }

    //for NODE_TYPE == NODE_INTERNAL
    private BDescriptor descripLoc = new BDescriptor();
    private BTemplate descripSetGlob = new BTemplate();
    ArrayList<BDescriptor> redundantDescriptors = null;
    private BRedundantDiscretizationTree treeLeft = null;  //son without selected Desc.
    private BRedundantDiscretizationTree treeRight = null; //son with selected Desc.

    //for NODE_TYPE == NODE_LEAF
    private BDecisionValues decisionValues; //decision values
    private double[] probDecValArray;       //probabilities(for dec. values)
    private AValue maximalDecVal;           //maximal dec.value (by probability)
    private int localSupport;               //support in the node

    private int mainCutQuality;             //number of pairs of objects discerned by the main cut

    /**
     * Constructor of BRedundantDiscretizationTree - sets default values of tree's
     * main informations: NO_TYPE, null values of nodes and
     * default values of leaf's informations.
     */

    public BRedundantDiscretizationTree() {

        NODE_TYPE = NODE_NO_TYPE;
        treeLeft = null;
        treeRight = null;

        maximalDecVal = null;
        BDecisionValues decisionValues = null;
        probDecValArray = null;
        localSupport = 0;
        mainCutQuality = 0;
    }

    BRedundantDiscretizationTree getLeftTree() {
        return treeLeft;
    }

    BRedundantDiscretizationTree getRightTree() {
        return treeRight;
    }


    /**
     * Builds this node and its subtree recursively. A node with no matching records becomes EMPTY.
     * A node with a single decision class, or with no usable cut, becomes a LEAF. Otherwise it
     * becomes INTERNAL, with the right son taking the found descriptor and the left son its
     * negation.
     */
    public boolean buildTree(BDataSet globDataSet,        //global dataSet
                             BTemplate descripSetGLOB,  //current template
                             BDecisionValues decisionValuesGLOB        //decision values
    )
            throws IOException, InterruptedException, TeldaVoException {

        //setting up parameters
        decisionValues = decisionValuesGLOB;
        //creating template descripSetLoc
        descripSetGlob = new BTemplate();
        if (descripSetGLOB != null)
            descripSetGlob.copy(descripSetGLOB); //by copy because of possible updating of external template

        //creating dataSet - by selecting from globDataSet
        BDataSet dataSetTrain = null;
        dataSetTrain = descripSetGlob.selectDataSet(globDataSet);
        if ((dataSetTrain == null) ||
                (dataSetTrain != null && dataSetTrain.getDataRecordCount() == 0)) { //the node has no support in the training set
            NODE_TYPE = NODE_EMPTY;
            maximalDecVal = null;
            probDecValArray = null;
            localSupport = 0;
            return true;    //last boolean value is result of building tree
        }
        //after this point dataSetTrain contains objects to produce tree
        localSupport = dataSetTrain.getDataRecordCount();
        NODE_TYPE = NODE_INTERNAL; //need to create node prelimin internal (for safe processing)

        //- writing how object are classified
        int[] noObjDecValArray = new int[decisionValues.getDecisionValueCount()];
        probDecValArray = new double[decisionValues.getDecisionValueCount()];
        for (int i = 0; i < decisionValues.getDecisionValueCount(); i++) {
            noObjDecValArray[i] = 0;
            probDecValArray[i] = 0.0;
        }

        for (int j = 0; j < dataSetTrain.getDataRecordCount(); j++) {
            // The decision is always read from the last attribute.
            AValue currDecVal = dataSetTrain.getAttributeValue(j, dataSetTrain.getAttributeCount() - 1);
            //indexDecValLoc - is index of the decision value
            int indexDecValLoc = decisionValues.getIndexForDecVal(currDecVal);
            noObjDecValArray[indexDecValLoc]++;
        }
        //finding majority class and calculating probability;
        int sumNoObjDecVal = 0;
        for (int i = 0; i < decisionValues.getDecisionValueCount(); i++) {
            sumNoObjDecVal += noObjDecValArray[i];
        }
        for (int i = 0; i < decisionValues.getDecisionValueCount(); i++) {
            // Division by zero cannot happen here, because an empty subset has already returned as
            // EMPTY. For example, counts 3 and 1 give 0.75 and 0.25.
            probDecValArray[i] = ((double) noObjDecValArray[i]) / sumNoObjDecVal;
        }
        //for the evaluation algorithm of maximal probability
        int maxProb = Integer.MIN_VALUE;
        for (int i = 0; i < decisionValues.getDecisionValueCount(); i++) {
            if (noObjDecValArray[i] > maxProb) {
                maxProb = noObjDecValArray[i];
                maximalDecVal = decisionValues.getDecisionValue(i);
            }
        }
        // stop if the maximal probability is 100%
        if (sumNoObjDecVal == maxProb) {
            NODE_TYPE = NODE_LEAF;
            return true;        //correct adding new leaf
        }

        //for current template looks for optimal descriptor
        IntWrap maxNoDiscPairExportWrap = new IntWrap();
        descripLoc = BClassicPartitionSearcher.searchOptimalDescriptor(dataSetTrain, true, decisionValues, maxNoDiscPairExportWrap);
        mainCutQuality = maxNoDiscPairExportWrap.getValue();
        //stop if there was not found any partition
        if (descripLoc == null) {
            NODE_TYPE = NODE_LEAF;
            return true;        //need to creat new leaf!!
        }
        // The alternative descriptors are only kept for printing. The split itself always uses
        // descripLoc.
        int maxNumberOfRedundantDescriptors = 10;
        double minQuality = 0.6;
        redundantDescriptors = BRedundantPartitionSearcher.searchOptimalRedundantDescriptors(dataSetTrain, null, decisionValues,
                descripLoc, maxNoDiscPairExportWrap.getValue(), minQuality, maxNumberOfRedundantDescriptors);

        // The sons select their own records from globDataSet, so the subset is no longer needed.
        dataSetTrain = null;

        BTemplate descripSetExport;
        //the descripSetLoc is updated by optimal found descriptor
        //selection of optimal descriptor in the template
        descripSetExport = new BTemplate();
        descripSetExport.copy(descripSetGlob);

        // One template is reused for both sons. This works only because buildTree copies the
        // template on entry, so flipping the negation afterwards leaves the right son unchanged.
        descripSetExport.addDescriptor(descripLoc);
        descripSetExport.getLastDescriptor().unSelectNegation();

        treeRight = new BRedundantDiscretizationTree();
        boolean res1 = treeRight.buildTree(globDataSet,
                descripSetExport,
                decisionValues);
        if (res1 == false) {
            NODE_TYPE = NODE_LEAF;
            return true;
        }
        //- adding current condition negation and new treeLeft
        descripSetExport.getLastDescriptor().selectNegation();

        treeLeft = new BRedundantDiscretizationTree();
        boolean res2 = treeLeft.buildTree(globDataSet,
                descripSetExport,
                decisionValues);
        if (res2 == false) {
            NODE_TYPE = NODE_LEAF;
            return true;
        }
        descripSetExport = null;
        return true;
    }

    // test one given object by means of decision tree
    public AValue classify(BDataSet testDataSetGlob, int objIndex) throws InterruptedException {
        if (NODE_TYPE == NODE_NO_TYPE)
            throw new IndexOutOfBoundsException("Unexpected node type");
        if (NODE_TYPE == NODE_EMPTY)
            return null;
        if (NODE_TYPE == NODE_LEAF)
            return maximalDecVal;

        int res = descripLoc.matchingObj(testDataSetGlob, objIndex);
        if (res == 1) //only if matching is perfect
            return treeRight.classify(testDataSetGlob, objIndex);
        else if (res == 0)
            return treeLeft.classify(testDataSetGlob, objIndex);
        else
            return null;
    }

    // test one given object by means of decision tree, giving the class shares of its leaf
    public ArrayList<ValueWeight> clasifyVW(BDataSet testDataSetGlob, int objIndex) throws InterruptedException {
        if (NODE_TYPE == NODE_NO_TYPE)
            throw new IndexOutOfBoundsException("Unexpected node type");
        if (NODE_TYPE == NODE_EMPTY)
            return null;

        if (NODE_TYPE == NODE_LEAF) {
            ArrayList<ValueWeight> probArray = new ArrayList<ValueWeight>();
            for (int i = 0; i < decisionValues.getDecisionValueCount(); i++)
                probArray.add(new ValueWeight(decisionValues.getDecisionValue(i), probDecValArray[i]));
            return probArray;
        }

        int res = descripLoc.matchingObj(testDataSetGlob, objIndex);
        if (res == 1) //only if matching is perfect
            return treeRight.clasifyVW(testDataSetGlob, objIndex);
        else if (res == 0)
            return treeLeft.clasifyVW(testDataSetGlob, objIndex);
        else
            return null;
    }

    /**
     * Prints only leaves, right son before left son. EMPTY nodes print nothing.
     */
    public void printTree(String path) {
        if (NODE_TYPE == NODE_NO_TYPE)
            throw new IndexOutOfBoundsException("Unexpected type of node!");
        if (NODE_TYPE == NODE_EMPTY)
            return;

        String text = new String(path);
        // descripLoc is null on a leaf where the search found no descriptor.
        if (descripLoc != null && descripLoc.getValue() != null)
            text = path + descripLoc.toString();

        if (NODE_TYPE == NODE_LEAF) {


            String template = descripSetGlob.toString();
            System.out.println("LEAF: " + template + "  " + maximalDecVal);

            return;
        }

        if (treeRight != null) {
            treeRight.printTree(text);
        }
        if (treeLeft != null) {
            treeLeft.printTree(text);
        }
    }

    /**
     * Appends one line per leaf to liscie, right subtree before left. Each internal node is
     * printed with its main cut quality and its alternative descriptors.
     */
    public void printRedundantTree(String path, ArrayList<String> liscie) {
        if (NODE_TYPE == NODE_NO_TYPE)
            throw new IndexOutOfBoundsException("Unexpected type of node!");
        if (NODE_TYPE == NODE_EMPTY)
            return;

        if (NODE_TYPE == NODE_LEAF) {
            String template = descripSetGlob.toString();
            String lisc = template + "  Decyzja:" + maximalDecVal + " Wsparcie(lizba pacjentow):" + localSupport;
            liscie.add(lisc);
            return;
        }

        String text = new String(path);
        // Internal nodes always have a non-null descripLoc, since a null search result makes the
        // node a leaf.
        if (descripLoc.getValue() != null) {
            text = descripLoc.toString() + " Liczba rozroznionych par pacjent\u00f3w:" + mainCutQuality;
            System.out.println("WEZEL Z GENEM: " + text + ": ");
            System.out.println("   BRACIA:");
            if (redundantDescriptors != null) {
                for (int i = 0; i < redundantDescriptors.size(); i++) {
                    String dd = redundantDescriptors.get(i).toString();
                    System.out.println("         " + dd);
                }
            }
        }
        if (treeRight != null) {
            treeRight.printRedundantTree(text, liscie);
        }
        if (treeLeft != null) {
            treeLeft.printRedundantTree(text, liscie);
        }
    }

}
