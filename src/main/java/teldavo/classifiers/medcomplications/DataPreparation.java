/*
 * Fills the last column of a patient table with decision labels, looking each one up by patient ID
 * in a second table, and separately runs a ten-fold cross-validation of a pruned discrete decision
 * tree on a tab-separated dataset. makeTable walks every record of the first table, reads its
 * id_patient value and asks findDecVal for the last-column value of the matching ID row in the
 * second table. main does not call makeTable.
 */
package teldavo.classifiers.medcomplications;

import teldavo.classifiers.classicdiscrettree.BClassicDiscretTreeClassifierSettings;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.data.bdata.BNominalValue;
import teldavo.evaluation.BBasicEvaluation;
import teldavo.reports.BReport;

public class DataPreparation {   
    
    /**
     * Scans linearly and returns the last attribute of the first record whose ID equals
     * expectedID, so with duplicate IDs the earliest row wins. With no match it prints a message
     * and returns the string -1, which then becomes the stored decision value.
     */
    private static String findDecVal(BDataSet dataSetPowiklania, String expectedID) {
        int idIndexPowiklania = dataSetPowiklania.getAttributeIndex("ID");
        String patientID,DECISION;
        for (int i =0 ; i < dataSetPowiklania.getDataRecordCount() ; i++) {
            patientID = dataSetPowiklania.getAttributeValueAsString( i , idIndexPowiklania);
            if (expectedID.equals(patientID) ) {
                  DECISION = dataSetPowiklania.getAttributeValueAsString(i,dataSetPowiklania.getAttributeCount() - 1);
                  return DECISION;
                }   
            }
        System.out.println("Nie ma deczycji dla ID=" + expectedID);
        return "-1";
    }
    
    public static void makeTable(BDataSet dataSet , BDataSet dataSetPowiklania) {
        int idIndex = dataSet.getAttributeIndex("id_patient");
        // Renames the last column before overwriting it, so the first table must already have a
        // trailing column to hold the labels.
        dataSet.getAttribute(dataSet.getAttributeCount() - 1).setName("DECISION");
        String patientID,DECISION;

        for (int i =0 ; i < dataSet.getDataRecordCount() ; i++) {
            patientID = dataSet.getAttributeValueAsString( i , idIndex);
            // Each lookup rescans the whole second table, so the cost grows with the product of
            // the two record counts.
            DECISION = findDecVal(dataSetPowiklania, patientID);
            BNominalValue decVal = new BNominalValue(DECISION);
            dataSet.setAttributeValue(i, dataSet.getAttributeCount() - 1, decVal);
        }
    }
    
    public static void main(String argv[]) {

        try {
            String fNameDataSet = "src/main/java/data/powiklania/Z_RSES/diabetes.tab";
            // build decision values
            BDataSet dataSet = new BDataSet();
            dataSet.loadDataSet(fNameDataSet);
                BDecisionValues decisionValues = new BDecisionValues();
                decisionValues.build(dataSet);

                // classificator settings
                BReport report = new BReport();

                double pruningParam = 0.98;
                BClassicDiscretTreeClassifierSettings classifierSettings = 
                        new BClassicDiscretTreeClassifierSettings(pruningParam,report);

                // testing
                BBasicEvaluation testResult = new BBasicEvaluation(decisionValues);

                // Runs 10-fold cross-validation with the tree settings; printReport then outputs
                // the collected results.
                testResult.makeCrossValidation(dataSet, classifierSettings, 10, true);
                testResult.printReport();
        } catch (Exception e) {
            // Any failure in loading, building or evaluating is printed here, and main still
            // reaches the final message.
            e.printStackTrace();
        }
        System.out.println("Done.");
    }
}
