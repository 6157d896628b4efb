package teldavo.examples.bbasic;

import teldavo.classifiers.classicdiscrettree.BClassicDiscretTreeClassifier;
import teldavo.classifiers.classicdiscrettree.BClassicDiscretTreeClassifierSettings;
import teldavo.core.data.ValueWeight;
import teldavo.data.bdata.BDataSet;
import teldavo.reports.BReport;

import java.util.ArrayList;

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
			BClassicDiscretTreeClassifierSettings classifierSettings = new BClassicDiscretTreeClassifierSettings(d, report);
			BClassicDiscretTreeClassifier classifier = new BClassicDiscretTreeClassifier();
			classifier.build(dataSetTrain, classifierSettings);
			
			for (int i=0; i < dataSetTrain.getDataRecordCount(); i++){
				ArrayList<ValueWeight> resultList = classifier.classifyVW(dataSetTrain, i);
				System.out.print("Oryginalna=" + dataSetTrain.getDecisionAttributeValue(i).toString() + "  ");
				if (resultList != null){
					for (int j=0; j < resultList.size(); j++){
						ValueWeight result = resultList.get(j);
						System.out.print("Decyzja:" + result.getValue().toString() + " Waga:" + result.getWeight() + " | ");
					}//for j
					System.out.println();
				}else{
					System.out.println("* Obiekt "+i+" nie zosta\u0142 sklasyfikowany!");
				}//if
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("Done.");
	}

}
