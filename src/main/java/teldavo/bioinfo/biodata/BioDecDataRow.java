/*
 * Holds one line of a delimited decision file as strings, in the order the fields appear;
 * BioDecDataSet reads field 0 as the row's key when it looks up a patient.
 */
package teldavo.bioinfo.biodata;

import java.util.ArrayList;

public class BioDecDataRow {
    private ArrayList<String>  rowData;

    public BioDecDataRow() {
        rowData = new ArrayList<String>();
    }

    public void addValue(String val) { rowData.add(val); }
    public String getValue(int index) { return rowData.get(index); }
    public int size() { return rowData.size(); }

    // Print
    public void print() {
        System.out.println("SIZE:"+size());
        for (int i=0; i<size(); i++)
            System.out.println(getValue(i).toString());
    }
}
