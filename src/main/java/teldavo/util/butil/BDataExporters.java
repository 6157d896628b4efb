/*
 * Writes a BDataSet to text files in three formats: separated values, an RSES table and a
 * Weka-style @relation/@attribute/@data file. Each saver walks the data set through its count and
 * value accessors, writing a header built from the attributes and then one line per record in
 * index order. The RSES and Weka savers also check each attribute's integer and double flags to
 * choose its declared type. main loads one table file and writes it back out in RSES form.
 */
package teldavo.util.butil;

import teldavo.core.data.AValue;
import teldavo.data.bdata.BAttribute;
import teldavo.data.bdata.BDataRecord;
import teldavo.data.bdata.BDataSet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Exporter for different data formats.
 *
 */
public class BDataExporters {
    
    /**
     * Save BDataSet into CSV format.
     * 
     * @param dataSet data set to save
     * @param fName name of output file
     * @param separator separator sign (',' or ';')
     */
    public static void saveDataSetToCSV(BDataSet dataSet, String fName, char separator) throws IOException {
	FileOutputStream fos = new FileOutputStream(fName);
	OutputStreamWriter osw = new OutputStreamWriter(fos);
	PrintWriter pw = new PrintWriter(osw);
	
	// The header row holds the attribute names, with the separator only between them; attributes
	// a, b and c with ';' give "a;b;c".
	for (int i=0; i < dataSet.getAttributeCount(); i++) {
	    String attrName = dataSet.getAttribute(i).getName();
	    pw.print(attrName);
	    if (i < dataSet.getAttributeCount()-1)
		pw.print(separator);
	}
	pw.println();
	
	for (int i=0; i < dataSet.getDataRecordCount(); i++) {
	    for (int j=0; j < dataSet.getAttributeCount(); j++) {
		// Values are written through toString with no quoting, so value i,j lands in row i, column
		// j.
		String value = dataSet.getAttributeValue(i,j).toString();
		pw.print(value);
		if (j < dataSet.getAttributeCount()-1)
		    pw.print(separator);
	    }
	    pw.println();
	}
	// PrintWriter swallows IOExceptions, so checkError after close is the only sign of a failed
	// write; it is turned into an IOException here.
	pw.close();
	if (pw.checkError())
	    throw new IOException("Error writing file " + fName);
    }
    
    /**
     * Save BDataSet into RSES format.
     * 
     * @param dataSet dataSet to save into file
     * @param fileName file name of output file (recomended extension *.tab)
     */
    public static void saveToRSESFormat(BDataSet dataSet, String fileName) throws FileNotFoundException {
        
        // open file stream
        FileOutputStream fos = new FileOutputStream(new File(fileName));
        PrintWriter pw = new PrintWriter(fos);
        
        // print header
        pw.println("TABLE TMP");
        // The declared attribute count must match the number of attribute lines written below.
        pw.println("ATTRIBUTES " + dataSet.getAttributeCount());
        
        // attributes
        for (int i=0; i < dataSet.getAttributeCount(); i++) {
            BAttribute attr = dataSet.getAttributeSet().get(i);
            pw.print(" " + attr.getName() + " ");
            // Integer is tested before double, and any attribute that is neither is written as
            // symbolic.
            if (attr.isInteger()) {
                pw.println("numeric 0");
            } else if (attr.isDouble()) {
                pw.println("numeric 3");
            } else {
                pw.println("symbolic");
            }
        }
        
        // print examples
        pw.println("OBJECTS " + dataSet.getDataRecordCount());
        for (int i=0; i < dataSet.getDataRecordCount(); i++) {
            for (int j=0; j < dataSet.getAttributeCount(); j++) {
                String val = dataSet.getAttributeValueAsString(i, j);
                // Every value, the last one included, is followed by a space, so each object line
                // ends with a trailing space.
                pw.print(val + " ");
            }
            pw.println();
        }
        
        pw.close();
    }
    
    /**
     * Save BDataSet into Weka format.
     * 
     * @param dataSet data set to save
     * @param fileName name of output file
     */
    public static void saveToWekaFormat(BDataSet dataSet, String fileName) throws FileNotFoundException {
        
        // open stream
        FileOutputStream fos = new FileOutputStream(new File(fileName));
        PrintWriter pw = new PrintWriter(fos);
        
        // relation
        pw.println("@relation no_name");
        pw.println();
        
        // attributes
        for (int i=0; i < dataSet.getAttributeCount(); i++) {
            BAttribute attr = dataSet.getAttributeSet().get(i);
            pw.print("@attribute " + attr.getName() + " ");
            // Integer and double attributes both map to plain numeric in this format.
            if (attr.isInteger()) {
                pw.println("numeric");
            } else if (attr.isDouble()) {
                pw.println("numeric");
            } else {
            	// A nominal attribute's domain is collected by scanning column i across all
            	// records, and the HashSet drops repeated values. The values then appear in the
            	// HashSet's iteration order, not in the order they occur in the data.
            	HashSet<String> valList = new HashSet<>();
            	for (int j=0; j < dataSet.getDataRecordCount(); j++) {
            		String val = dataSet.getAttributeValue(j, i).toString();
            		if (!valList.contains(val))
            			valList.add(val);
            	}
            	pw.print("{");
            	for (Iterator<String> iterator = valList.iterator(); iterator.hasNext();) {
            	    String elem = iterator.next();
            		pw.print(elem);
            		if (iterator.hasNext())
            			pw.print(",");
				}
            	pw.println("}");
            }
        }
        pw.println();
        
        pw.println("@data");
        for (int i=0; i < dataSet.getDataRecordCount(); i++) {
            // The column count comes from each record rather than from the data set.
            BDataRecord rec = (BDataRecord) dataSet.getDataRecord(i);
            for (int j=0; j < rec.getAttributeCount(); j++) {
                AValue val = rec.getAttributeValue(j);
                // Missing values are written as "?", and values on a line are separated by commas.
                if (!val.isMissing())
                    pw.print(val.toString());
                else 
                    pw.print("?");
                if (j < rec.getAttributeCount()-1)
                    pw.print(",");
            }
            pw.println();
        }
        
        pw.close();
    }

    /**
     * Main function for testing.
     * 
     * @param args program arguments (not used)
     */
    public static void main(String args[]) {
	try {
	    // Loads a fixed relative path and rewrites it in RSES format, printing any exception's
	    // stack trace.
	    String fNameTab = "src/main/java/data/renvavel/data_set_RSES_ID_200_DEC2_70.tab";
	    BDataSet dataSet = new BDataSet();
	    dataSet.loadDataSet(fNameTab);
	    
	    saveToRSESFormat(dataSet, "src/main/java/data/renvavel/data_set_ID_200_DEC2_70_RSES.tab");
	    
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
