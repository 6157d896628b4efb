package teldavo.examples.bbasic;

import teldavo.data.bdata.BDataSet;
import teldavo.reports.BReport;

public class DemoDecisionTreeWeights{

	/**
	 * @param args the command line arguments
	 */
	public static void main(String[] args){
		try{
			
			String fNameTabTrain = "src/data/btomo/zarobkiMala.tab";
			BDataSet dataSetTrain = new BDataSet();
			
			// The path is relative, so the demo must run from the directory that contains
			// src/data.
			dataSetTrain.loadDataSet(fNameTabTrain);
			
			// Raportowanie:
			BReport report = new BReport();
			
			double d = 0.9;
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("Done.");
	}

}
