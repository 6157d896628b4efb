package teldavo.util.butil;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Miscellaneous functions for text manipulation and reading data.
 */
public class BBasicTools {

    /**
     * Return value with precision: 3 decimal digits.
     * 
     * @param x any value
     * @return x with precision dot: 3 decimal digits
     */
    public static double dot3(double x) {
        // Rounds at the third decimal, e.g. 2.34567 becomes 2345.67, then 2346, then 2.346; the
        // binary double may sit slightly off that decimal value.
        x *= 1000.;
        x = Math.round(x);
        x /= 1000.;
        return x;
    }

    /**
     * Add Quotation marks to text.
     * 
     * @param oldText any text
     * @return new text from oldText with quotation marks
     */
    public static String addQuotationMarks(String oldText) {

        // null text or empty text
        if (oldText == null)
            return oldText;
        // Empty input yields a pair of quotes rather than an empty string.
        if (oldText.length() == 0) 
            return "\"\"";

        // default text: old
        String newText = null;
        
        // normal text
        if (oldText.charAt(0) != '"' && oldText.charAt(oldText.length()-1) != '"') {
            newText = new String("\"" + oldText + "\"");
        }
        
        // text with opening quotation marks
        else if (oldText.charAt(0) == '"' && oldText.charAt(oldText.length()-1) != '"') {
            newText = new String(oldText + "\"");
        }
        
        // text with closing quotation marks
        else if (oldText.charAt(0) != '"' && oldText.charAt(oldText.length()-1) == '"') {
            newText = new String("\"" + oldText);
        }
        
        // capsulated text
        else {
            newText = oldText;
        }
        
        return newText;
    }
        
    /**
     * Remove Quotation marks from text.
     * 
     * @param oldText any text
     * @return new text from oldText with removed quotation marks (if exists)
     */
    public static String removeQuotationMarks(String oldText) {
        
        // null text or empty text or text too short
        if (oldText == null || oldText.length() == 0 )
            return oldText;
        // Texts of at most two characters, including a bare pair of quotes, are returned
        // unchanged.
        if (oldText.length() <= 2)
            return oldText;
        
        // search first char position
        int i = 0;
        // Leading spaces are skipped to find the first significant character; an all-space text is
        // returned unchanged.
        while (oldText.charAt(i) == ' ') {
            i++;
            if (i == oldText.length()) 
                return oldText;
        }
        
        // first char
        char firstChar = oldText.charAt(i);
        
        // search last char position
        int j = oldText.length() - 1;
        while (oldText.charAt(j) == ' ') {
            j--;
            if (j == 0 || i > j) 
                return oldText;
        }
        
        // last char
        char lastChar = oldText.charAt(j);
        
        // remove quotation marks
        String newText = null;
        // When both ends are quotes, the surrounding spaces go with them, e.g. ' "a b" ' becomes
        // 'a b'; otherwise the whole text, spaces included, is kept.
        if (firstChar == '"' && lastChar == '"') {
            newText = oldText.substring(i+1, j);
        } else {
            newText = new String(oldText);
        }
        
        return newText;
    }
    
    /**
     * Code space ' ' characters inside quotations marks '"' with '^'.
     * This conversion cheats StringTokenizer by removing all spaces inside quotation marks.
     * 
     * @param oldText any text
     * @return new text from oldText in which all spaces inside quotion marks are coded with '^'
     */
    public static String codeTextWithQuotationMarksBeforeStringTokenizer(String oldText) {
        // Each quote toggles the state, so an unpaired quote codes every later space. Example: a
        // "b c" d becomes a "b^c" d; the quotes stay.
        String newText = new String();
        boolean inQuationMark = false;
        for (int i=0; i < oldText.length(); i++) {
            char ch = oldText.charAt(i);
            if (ch == '"') {
                inQuationMark = !inQuationMark;
                newText += ch;
            } else {
                if (inQuationMark) {
                    if (ch == ' ') {
                        newText += '^';
                    } else {
                        newText += ch;
                    }
                } else {
                    newText += ch;
                }
            }
        }
        return newText;
    }

    /**
     * Decode all '^' character inside text to space ' ' character.
     * This conversion is together with codeTextWithQuotationMarksBeforeStringTokenizer.
     * 
     * @param oldText any text
     * @return new text from oldText in which all '^' character are replaced by space ' '
     * character
     */
    public static String unCodeTextWithQuotationMarksAfterStringTokenizer(String oldText) {
        // Every '^' is replaced, not only those inside quotes, so a '^' already present in the
        // input also becomes a space.
        String newText = new String();
        for (int i=0; i < oldText.length(); i++) {
            char ch = oldText.charAt(i);
            if (ch == '^') {
                newText += ' ';
            } else {
                newText += ch;
            }
        }
        return newText;
    }
    
    /**
     * Load a string from file.
     * All last spaces ' ' are removed.
     * 
     * @param br a file id for BufferedReader
     * @return loaded text
     */
    public static String loadStringFromFile(BufferedReader br) throws IOException {
        
        // A null from readLine marks end of stream and is passed on to the caller.
        String line = br.readLine();

        // termination
        if (line == null)
            return null;

        // empty text
        if (line.length() == 0) 
            return line;
        
        // all spaces
        int lastPos = line.length()-1;
        // Only trailing ' ' characters are trimmed; tabs and leading spaces stay, and a line of
        // only spaces becomes empty.
        while (lastPos >= 0 && line.charAt(lastPos) == ' ') 
            lastPos--;
        if (lastPos == -1)
            return new String();
        
        // no spaces at the end
        if (lastPos == (line.length()-1))
            return line;
        
        // with spaces at the end
        else
            return line.substring(0, lastPos+1);
    }
    
    /**
     * Load an integer value from file.
     * 
     * @param br a file id for BufferedReader
     * @param localization parameter name
     * @return loaded integer value
     */
    public static int loadIntFromFile(BufferedReader br, String localization) throws IOException {

        // Only the first whitespace-separated token is parsed and the rest of the line is ignored;
        // a blank line makes nextToken throw NoSuchElementException, not IOException.
        String line = br.readLine();
        StringTokenizer st = new StringTokenizer(line);
        String stringVal = st.nextToken();
        int intVal = 0;
        try {
            intVal = Integer.parseInt(stringVal);
        } catch (NumberFormatException e) {
            // The parse failure is rethrown as IOException carrying the parameter name, so callers
            // handle it like a read error.
            throw new IOException("Format error with integer value, variable: " + localization);
        }
        return intVal;
    }
   
    /**
     * Load a double value from file.
     * 
     * @param br a file id for BufferedReader
     * @param localization parameter name
     * @return loaded double value
     */
    public static double loadDoubleFromFile(BufferedReader br, String localization) throws IOException {
        // Same single-token rule as loadIntFromFile; the raw token is printed before the exception
        // is thrown.
        String line = br.readLine();
        StringTokenizer st = new StringTokenizer(line);
        String stringVal = st.nextToken();
        double doubleVal = 0;
        try {
            doubleVal = Double.parseDouble(stringVal);
        } catch (NumberFormatException e) {
            System.out.println("Loaded: " + stringVal);
            throw new IOException("Format error with double value, variable: " + localization);
        }
        return doubleVal;
    }
    
}
