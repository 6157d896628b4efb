/*
 * Loads a data set from a relative path and builds its decision values. It grows a redundant-cut
 * discretization tree from both, prints the tree, then prints the decision patterns gathered into
 * a list during that printing.
 */
package teldavo.experiments.microarray;

import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.discretization.bredundant.BRedundantDiscretizationTree;

import java.util.ArrayList;

/**
 * Example shows how to build a decision tree for redundant cuts and print its decision patterns.
 */
public class Experiment_REDUNDANT_CUTS {
	public static void main(String[] args) {
		try {
			String fNameTabTrain = "src/data/bioinfo_astma/data2018.tab";

			BDataSet dataSet = new BDataSet();
			dataSet.loadDataSet(fNameTabTrain);


			BDecisionValues decisionValues = new BDecisionValues();
			decisionValues.build(dataSet);

			BRedundantDiscretizationTree tree = new BRedundantDiscretizationTree();

			tree.buildTree(dataSet, null, decisionValues);

			ArrayList<String> liscie = new ArrayList<String>();
			// The list is filled as a side effect of printing the tree and is read only after this
			// call returns.
			tree.printRedundantTree("  ", liscie);

			System.out.println("=====================================================");
			System.out.println("Wzorce decyzyjne:");
			for (int i = 0; i < liscie.size(); i++) {
				System.out.println(liscie.get(i));
			}

    } catch (Exception e) {
      e.printStackTrace();
    }
    System.out.println("Done.");
  }
}
