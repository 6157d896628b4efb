package teldavo.bioinfo.biodata;

import teldavo.data.bdata.BAttribute;
import teldavo.data.bdata.BAttributeSet;
import teldavo.data.bdata.BDataRecord;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDoubleValue;
import teldavo.data.bdata.BNominalValue;

public class BDataSetBuilder {
    public BDataSetBuilder() {
    }

    /**
     * Builds an attribute set with one DOUBLE attribute per expression row, then a nominal DEC
     * attribute in the last position. For each expression column, a record is filled so that value
     * j comes from row j of that column, and DEC holds column 1 of the decision row whose key is
     * the column's patient code.
     */
    public BDataSet buildBDataSet(BioExpressionDataSet expressionDataSet, BioDecDataSet decDataSet) {
        BAttributeSet attributeSet = new BAttributeSet();
        for (int i=0; i<expressionDataSet.size(); i++) {
            // Names follow the row index, so 3 rows give E0, E1 and E2, and DEC sits at index 3.
            BAttribute attr = new BAttribute("E"+i,BAttribute.DOUBLE);
            attributeSet.add(attr);
        }
        attributeSet.add(new BAttribute("DEC",BAttribute.NOMINAL));

        BDataSet dataSet = new BDataSet(attributeSet);

        for (int i=0; i<expressionDataSet.getNoColumn(); i++) {
            String patientCode = expressionDataSet.getColumn(i);
            BDataRecord newDataRecord = new BDataRecord(attributeSet);
            for (int j=0; j<expressionDataSet.size(); j++) {
                BioExpressionDataRow expRow = expressionDataSet.getRow(j);
                // Column i of row j is unboxed here, so a null value would throw
                // NullPointerException.
                Double expVal = expRow.getValue(i);
                newDataRecord.setAttributeValue(j, new BDoubleValue(expVal.doubleValue()));
            } //for j
            newDataRecord.setAttributeValue(expressionDataSet.size(), new BNominalValue(decDataSet.getDecValForPatient(patientCode, 1)));
            dataSet.addDataRecord(newDataRecord);
        } //for i

        return dataSet;
    }

    public static void main(String[] args) {
        try {
            String fNameDecDataSet = "src/data/bioinfo_astma/decData.txt";
            BioDecDataSet dataSetDec = new BioDecDataSet();
            dataSetDec.loadDataSet(fNameDecDataSet, ',');

            String fNameEDataSet = "src/data/bioinfo_astma/data_N.txt";
            BioExpressionDataSet expressionDataSet = new BioExpressionDataSet();
            // With null, spot names are not collected.
            expressionDataSet.loadDataSet(fNameEDataSet,null);

            BDataSetBuilder builder = new BDataSetBuilder();
            BDataSet dataSet = builder.buildBDataSet(expressionDataSet, dataSetDec);

        String fNameDataSet = "src/data/bioinfo_astma/data.tab";
        dataSet.saveDataSet(fNameDataSet);
        } // try
        catch(Exception e) {
            e.printStackTrace();
        }
        System.out.println("Done.");
    }
}
