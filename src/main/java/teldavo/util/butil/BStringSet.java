package teldavo.util.butil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Set of strings.
 *
 */
public class BStringSet {

    // internal string set
    ArrayList<String> stringSet;

    /**
     * Constructor.
     */
    public BStringSet() {
        stringSet = new ArrayList<String>();
    }

    /**
     * Add new string to set.
     * 
     * @param s string to add (no validation)
     */
    public void add(String s) {
        stringSet.add(s);
    }

    /**
     * Add a new string to set, if not exists in the set.
     * 
     * @param s string to add
     * @return true if the string has been added
     */
    public boolean addUnique(String s) {
	// Linear scan with equals, so each insert costs time proportional to the size.
	for (int i=0; i < size(); i++) {
	    String locString = get(i);
	    if (locString.equals(s)) {
		return false;
	    }
	}
	stringSet.add(s);
	return true;
    }

    /**
     * Get string at an index.
     * @param index
     * @return string at index
     */
    public String get(int index) {
        return stringSet.get(index);
    }

    /**
     * Return size of the set.
     * @return number of objects in this set
     */
    public int size() {
        return stringSet.size();
    }
    
    /**
     * Clear all strings.
     */
    public void clear() {
	stringSet.clear();
    }
    
    /**
     * Check, if string set contains a given string.
     * 
     * @param s string to check
     * @return true, if s already exists in string set
     */
    public boolean contains(String s) {
    	for (int i=0; i < size(); i++) {
    	    if (get(i).equals(s)) {
    		return true;
    	    }
    	}
    	return false;
    }
   
    /**
     * Get first index of string.
     * @param s string which index is looked for
     * @return first index of query
     */
    public int getIndex(String s) {
        for (int i=0; i < size(); i++) {
            if (get(i).equals(s)) {
        	return i;
            }
        }
        // An absent string throws instead of returning -1, so callers check contains first.
        throw new IndexOutOfBoundsException("Cannot find text: " + s);
    }

    /**
     * Copy external string set into this set.
     * 
     * @param extSet external set
     */
    public void copy(BStringSet extSet) {
	// Passing this set as extSet clears it first and leaves it empty.
	clear();
	for (int i=0; i < extSet.size(); i++)
	    add(extSet.get(i));
    }

    /**
     * Load a string set from a file.
     * 
     * @param fName file name to load
     */
    public void loadStringSet(String fName) throws IOException {

	// clear all strings
	clear();
	
	// open file
	File inFile = new File(fName);
	// A missing file is reported as IOException before any stream is opened.
	if (!inFile.exists())
	    throw new IOException("Cannot open text file: " + fName);
	
	// open stream
	FileReader fr = new FileReader(inFile);
	BufferedReader br = new BufferedReader(fr);

	// loading file (stops at end of file or first empty line)
	String line = BBasicTools.loadStringFromFile(br);
	// Loading ends at the first empty or all-space line, and every later line is ignored; stored
	// lines lose their trailing spaces.
	while (line != null && line.length() > 0) {
	    
	    add(line);
	    
	    // next line
	    line = BBasicTools.loadStringFromFile(br);
	}
	
	// close stream
	br.close();
    }

    /**
     * Save this string set into a file 
     * 
     * @param fName file name to save
     */
    public void saveStringSet(String fName) throws IOException {

	// open stream
	FileOutputStream fos = new FileOutputStream(fName);
	OutputStreamWriter osw = new OutputStreamWriter(fos);
	// One string per line; an empty or all-space string written here ends the list when it is
	// loaded back.
	PrintWriter pw = new PrintWriter(osw);

	// writing strings
	for (int i=0; i < size(); i++)
	    pw.println(get(i));
	
	// close stream
	pw.close();
	if (pw.checkError())
	    throw new IOException("Cannot write text file: " + fName);
    }
    
}
