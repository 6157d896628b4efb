package teldavo.examples.bbasic;

import teldavo.classifiers.bweka.BWekaClassifier;
import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.core.data.AValue;
import teldavo.core.data.ValueWeight;
import teldavo.data.bdata.BDataSet;

import java.util.ArrayList;

public class DemoWekaWeights{

	/**
	 * @param args the command line arguments
	 */
	public static void main(String[] args){
		try{
			
			String fNameTabTrain = "src/data/heart_train.tab";
			BDataSet dataSetTrain = new BDataSet();
			dataSetTrain.loadDataSet(fNameTabTrain);
			
			// classifierSettings
			BWekaClassifierSettings classifierSettings;
			classifierSettings = new BWekaClassifierSettings(BWekaClassifierSettings.WEKA_NBAYES);
			classifierSettings.setNoNN(3);
			
			BWekaClassifier classifier = new BWekaClassifier();
			classifier.build(dataSetTrain, classifierSettings);
			
			// Testowanie:
			String fNameTabTest = "src/data/heart_test.tab";
			BDataSet dataSetTest = new BDataSet();
			dataSetTest.loadDataSet(fNameTabTest);
			
			
			for (int i=0; i < dataSetTest.getDataRecordCount(); i++){

                // For one record, classifyVW gives a list of candidate decisions with weights, or
                // null when the record was not classified. Both cases are handled below.
                ArrayList<teldavo.core.data.ValueWeight> resultList = classifier.classifyVW(dataSetTest, i);
                // The true decision is printed first so that it can be compared with the weighted
                // results on the same line.
                AValue orygDecision = dataSetTest.getDecisionAttributeValue(i);
                System.out.print("Oryginalna="+orygDecision.toString() + "  ");
                
                if (resultList != null){
                	for (int j=0; j < resultList.size(); j++){
                		ValueWeight result = resultList.get(j);
                		AValue decValue = result.getValue();
                		double weight = result.getWeight();

						System.out.print("Decyzja:" + decValue.toString() + " Waga:" + weight + " | ");
                	}//for j
                	System.out.println();
                }else{
                	// A null list means no decision for this record.
                	System.out.println("* Obiekt "+i+" nie zosta\u0142 sklasyfikowany!");
                }//if
            }   
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Printed even when an exception occurred.
		System.out.println("Done.");
	}

}
