/*
 * Holds an expression matrix read from a comma-separated file: the header names the columns, and
 * each later line is one row that starts with a spot id followed by one number per column. Each
 * column also carries a pesel and a material string, both "-" until set, which saveDataSet writes
 * as two extra lines after the header. Rows are reached by index, columns through getNoColumn and
 * getColumn.
 */
package teldavo.bioinfo.biodata;

import teldavo.util.butil.BBasicTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class BioExpressionDataSet {

    /**
     * These three lists have one entry per column and are filled together in loadDataSet, so the
     * same index addresses the name, pesel and material of a column.
     */
    private ArrayList<String>  columnNameList;
    private ArrayList<String>  peselList;
    private ArrayList<String>  materialList;

    private ArrayList<BioExpressionDataRow> rowList;

    public BioExpressionDataSet() {
        columnNameList = new ArrayList<String>();
        peselList = new ArrayList<String>();
        materialList = new ArrayList<String>();
        rowList = new ArrayList<BioExpressionDataRow>();
    }

    public int getNoColumn() { return columnNameList.size(); }
    public String getColumn(int index) { return columnNameList.get(index); }

    public String getPesel(int index) { return peselList.get(index); }
    /**
     * Only replaces an existing entry, so index must be below getNoColumn(), or
     * IndexOutOfBoundsException is thrown.
     */
    public void setPesel(int index, String newPesel) {
        peselList.set(index, newPesel);
    }

    public String getMaterial(int index) { return materialList.get(index); }
    public void setMaterial(int index, String newMat) {
        materialList.set(index, newMat);
    }


    public void addRow(BioExpressionDataRow row) { rowList.add(row); }
    public BioExpressionDataRow getRow(int index) { return rowList.get(index); }
    public int size() { return rowList.size(); }

    // Load

    public void loadDataSet(String fName, ArrayList<String> spotList) throws IOException {
        columnNameList.clear();
        rowList.clear();
        peselList.clear();
        materialList.clear();

        File inFile = new File(fName);
        if (! inFile.exists())
            throw new IOException("Cannot open text file: " + fName);

        FileReader      fr = new FileReader(inFile);
        BufferedReader  br = new BufferedReader(fr);
        try {

        // Read names of columns
        String firstLine = BBasicTools.loadStringFromFile(br);
        // StringTokenizer drops empty tokens, so "a,,b" gives two columns, not three.
        StringTokenizer stFirst = new StringTokenizer(firstLine, ",");
        while (stFirst.hasMoreTokens()) {
            String token = stFirst.nextToken();
            columnNameList.add(token);
            peselList.add("-");
            materialList.add("-");
        }

        String line = BBasicTools.loadStringFromFile(br);
        while (line != null && line.length()>0) {
            int count = 0;
            // Tokens
            StringTokenizer st = new StringTokenizer(line, ",");
            // The first token is the spot id, not a value; it is collected only when spotList is
            // non-null, one per row in row order.
            String spot = st.nextToken();
            if(spotList != null) {
                spotList.add(spot);
            }
            BioExpressionDataRow newRow = new BioExpressionDataRow();
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                // A non-numeric token throws NumberFormatException, which is not caught here.
                double val = Double.parseDouble(token);
                newRow.addValue(new Double(val));
                count++;
            }
            // With three column names, the line "s1,1.0,2.0" gives count 2 and fails; the finally
            // block still closes the reader.
            if(count != columnNameList.size()) {
                throw new IOException("Niezgodnosc liczby kolumn z liczbą wartości w wierszu: "+columnNameList.size()+", "+count);
            }
            // add
            rowList.add(newRow);
            // read next line
            line = BBasicTools.loadStringFromFile(br);
        }
        System.out.println("Liczba odczytanych wierszy:"+rowList.size());
        } finally {
            br.close();
        }
    }

    // Save

    public void saveDataSet(String fName) throws IOException {
        // The output has three header lines before the rows, and the rows omit the spot ids, so
        // its layout differs from the file loadDataSet reads; FileOutputStream replaces any
        // existing file.
        FileOutputStream fos = new FileOutputStream(fName);
        PrintWriter pw = new PrintWriter(fos);

        // Write names of columns
        for (int i=0; i<columnNameList.size(); i++) {
            pw.print(columnNameList.get(i));
            if(i<columnNameList.size()-1)
                pw.print(",");
        }
        pw.println();

        //write PESEL for columns
        for (int i=0; i<peselList.size(); i++) {
            pw.print(peselList.get(i));
            if(i<peselList.size()-1)
                pw.print(",");
        }
        pw.println();


        //write MAT for columns
        for (int i=0; i<materialList.size(); i++) {
            pw.print(materialList.get(i));
            if(i<materialList.size()-1)
                pw.print(",");
        }
        pw.println();

        // rows
        for (int i=0; i<rowList.size(); i++) {
            String rowText = rowList.get(i).toString();
            pw.println(rowText);
        }
        pw.close();
    }

    /**
     * Copies data_N.txt into data_N_2.txt, adding the "-" pesel and material lines.
     */
    public static void main(String[] args) {
        try {
            String fNameDataSet = "src/data/bioinfo_astma/data_N.txt";
            BioExpressionDataSet expressionDataSet1 = new BioExpressionDataSet();
            expressionDataSet1.loadDataSet(fNameDataSet,null);

            String fNameDataSet2 = "src/data/bioinfo_astma/data_N_2.txt";
            expressionDataSet1.saveDataSet(fNameDataSet2);

        } // try
        catch(Exception e) {
            e.printStackTrace();
        }
        System.out.println("Done.");
    }
}
