/*
 * Holds one expression row as Double values, one per data column of BioExpressionDataSet, in
 * column order.
 */
package teldavo.bioinfo.biodata;

import java.util.ArrayList;

public class BioExpressionDataRow {
    private ArrayList<Double>  rowData;

    public BioExpressionDataRow() {
        rowData = new ArrayList<Double>();
    }

    public void addValue(Double val) { rowData.add(val); }
    public Double getValue(int index) { return rowData.get(index); }

    public int size() { return rowData.size(); }

    // Print
    public void print() {
        System.out.println("SIZE:"+size());
        for (int i=0; i<size(); i++)
            System.out.println(getValue(i).toString());
    }

    // Report
    @Override
    public String toString() {
        // Joins the values with commas and no trailing comma, using Double.toString: values 1 and
        // 2.5 give "1.0,2.5", and an empty row gives "".
        String text = new String();
        for (int i=0; i<size(); i++) {
            text = text + getValue(i).toString();
            if(i<size()-1)
                text = text + ",";
        }
        return text;
    }
}
