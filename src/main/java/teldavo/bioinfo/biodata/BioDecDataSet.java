/*
 * Reads a delimited text table whose first line names the columns and whose other lines are rows
 * of string fields, then answers lookups on it. A column is found by its name and a row by its
 * column 0 value, both compared ignoring case, so any field can be fetched for a patient key.
 * Missing columns or keys throw TeldaVoRuntimeException rather than returning null.
 */
package teldavo.bioinfo.biodata;

import teldavo.core.TeldaVoRuntimeException;
import teldavo.util.butil.BBasicTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class BioDecDataSet {
    /**
     * columnNameList and rowList are replaced together on each load; rows are not required to have
     * as many fields as there are names.
     */
    private ArrayList<String>  columnNameList;
    private ArrayList<BioDecDataRow> rowList;

    public BioDecDataSet() {
        columnNameList = new ArrayList<String>();
        rowList = new ArrayList<BioDecDataRow>();
    }

    public void addRow(BioDecDataRow row) { rowList.add(row); }
    public BioDecDataRow getRow(int index) { return rowList.get(index); }
    public int sizeCOLUMN() { return columnNameList.size(); }
    public int sizeROW()    { return rowList.size(); }
    public String getColumnName(int index) { return columnNameList.get(index); }

    /**
     * Matching ignores case, and the first match wins. Throws TeldaVoRuntimeException when no
     * column matches.
     */
    public int getColumnIndexByName(String name) {
        for(int i=0; i<sizeCOLUMN(); i++) {
            String locName =  columnNameList.get(i);
            if(locName.equalsIgnoreCase(name))
                return i;
        }
        for(int i=0; i<sizeCOLUMN(); i++) {
            String s = columnNameList.get(i);
        }
        throw  new TeldaVoRuntimeException("No column:["+name+"]");
    }

    /**
     * Column 0 is the row key that getDecValForPatient compares against.
     */
    public String getStasiKodValue(int rowIndex) {
        BioDecDataRow row = getRow(rowIndex);
        return row.getValue(0);
    }

    public String getDecValue(int rowIndex, int attrIndex) {
        BioDecDataRow row = getRow(rowIndex);
        return row.getValue(attrIndex);
    }

    /**
     * Returns the value from the first row whose column 0 equals the key, ignoring case. Throws
     * TeldaVoRuntimeException when none matches.
     */
    public String getDecValForPatient(String kod_stasi_nazwisko_imie, int decAttrIndex) {
        for(int i=0; i<sizeROW(); i++) {
            String locStasiKod =  getStasiKodValue(i);
            if(locStasiKod.equalsIgnoreCase(kod_stasi_nazwisko_imie)) {
                String locDec = getDecValue(i, decAttrIndex);
                return locDec;
            }
        }
        throw  new TeldaVoRuntimeException("Brak decyzji dla kodu["+kod_stasi_nazwisko_imie+"]");
    }

    // Load
    public void loadDataSet(String fName, char separator) throws IOException {
        // Clearing first makes a second load replace the data rather than append to it.
        columnNameList.clear();
        rowList.clear();

        File inFile = new File(fName);
        if (! inFile.exists())
            throw new IOException("Cannot open text file: " + fName);

        FileReader      fr = new FileReader(inFile);
        BufferedReader  br = new BufferedReader(fr);
        try {

        // Read names of columns
        String firstLine = BBasicTools.loadStringFromFile(br);
        // Pattern.quote makes the separator literal even for regex characters such as '|' or '.',
        // and the -1 limit keeps trailing empty fields: with ';', "a;;" gives three tokens "a",
        // "", "".
        String[] stFirst = firstLine.split(Pattern.quote(Character.toString(separator)), -1);
        for (String token : stFirst) {
            columnNameList.add(token);
        }

        String line = BBasicTools.loadStringFromFile(br);
        // Reading stops at the first empty line as well as at a null line, so rows after a blank
        // line are not read.
        while (line != null && line.length()>0) {
            // Tokens
            String[] st = line.split(Pattern.quote(Character.toString(separator)), -1);
            BioDecDataRow newRow = new BioDecDataRow();
            for (String token : st) {
                newRow.addValue(token);
            }
            // add
            rowList.add(newRow);
            // A field count that differs from the header is only printed; the row is kept, and
            // getValue on an index it lacks then throws IndexOutOfBoundsException.
            if(columnNameList.size()!=newRow.size()) {
                System.out.println(columnNameList.size()+"  "+newRow.size());
            }
            // read next line
            line = BBasicTools.loadStringFromFile(br);
        }
        System.out.println("Liczba odczytanych wierszy:"+rowList.size());
        } finally {
            br.close();
        }
    }

    /**
     * Loads the 2018 clinical file with ';' and prints the index of one named column.
     */
    public static void main(String[] args) {
        try {
            String fNameDataSet = "src/data/bioinfo_astma/kliniczne_stasia_III_2018_BRAK.txt";
            BioDecDataSet dataSet = new BioDecDataSet();
            dataSet.loadDataSet(fNameDataSet,';');

            String decName = "wall thichness/airway diameter ratio RB1";
            int decIndex = dataSet.getColumnIndexByName(decName);
            System.out.println("Indeks atrybutu "+decName+": "+decIndex);
        } // try
        catch(Exception e) {
            e.printStackTrace();
        }
        System.out.println("Done.");
    }



} // class
