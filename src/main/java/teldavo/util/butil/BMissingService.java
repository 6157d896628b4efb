package teldavo.util.butil;

import teldavo.core.TeldaVoRuntimeException;
import teldavo.core.data.AValue;
import teldavo.data.bdata.BDataSet;

import java.util.Random;

/**
 * Option service for missing values.
 *
 */
public class BMissingService {

    /**
     * Main missing text to present a value to user.
     */
    public static String MAIN_MISSING_TEXT = "MISSING";

    /**
     * Accepted spellings of a missing value, compared after upper-casing, so "null" and "Missing"
     * match too; the quoted forms cover values read with their quotes kept.
     */
    public static String MISSING_TEXT1 = "MISSING";
    public static String MISSING_TEXT2 = "\"MISSING\"";
    public static String MISSING_TEXT3 = "NULL";
    public static String MISSING_TEXT4 = "\"NULL\"";
    public static String MISSING_TEXT5 = "?";
    public static String MISSING_TEXT6 = "\"?\"";

    public static int INTEGER_MISSING_VALUE = Integer.MAX_VALUE;
    public static double DOUBLE_MISSING_VALUE = Double.MAX_VALUE;
    public static String NOMINAL_MISSING_VALUE = "MISSING";
    public static String STRING_MISSING_VALUE = "MISSING";

    /**
     * Compare, if input text is missing value. 
     * 
     * @param text input text
     * @return true if input text is equivalent to the missing option
     */
    public static boolean isMissing(String text) {
	// A null text throws NullPointerException at toUpperCase.
	return 
	(
	    (text.toUpperCase().compareTo(MISSING_TEXT1) == 0) ||
	    (text.toUpperCase().compareTo(MISSING_TEXT2) == 0) ||
	    (text.toUpperCase().compareTo(MISSING_TEXT3) == 0) ||
	    (text.toUpperCase().compareTo(MISSING_TEXT4) == 0) ||
	    (text.toUpperCase().compareTo(MISSING_TEXT5) == 0) ||
	    (text.toUpperCase().compareTo(MISSING_TEXT6) == 0)
	);
    }

    /**
     * Write missing values into condition attributes at randomly chosen positions.
     * 
     * @param dataSet data set
     * @param param fraction of condition values to be set as missing
     */
    public static void insertRandomMissingValue(BDataSet dataSet, double param) {
	
	// data set allocation
	int noObj = dataSet.getDataRecordCount();
	// The last attribute is treated as the decision and never changed; only columns 0 to noAttr-2
	// can become missing.
	int noAttr = dataSet.getAttributeCount();

	// loop condition
	int expectedNumberMissingVal = (int) (param * noObj * (noAttr - 1));

	// attribute setup
	boolean[][] table = new boolean[noObj][noAttr - 1];
	for (int i = 0; i < noObj; i++)
	    for (int j = 0; j < noAttr - 1; j++)
		table[i][j] = false;

	// missing value generating
	int noMissingValues = 0;
	Random random = new Random();
	// Cells already chosen are drawn again, so exactly the expected number of distinct cells is
	// marked; this slows down as param nears 1.
	while (noMissingValues < expectedNumberMissingVal) {
	    int randRow = random.nextInt(noObj);
	    int randColumn = random.nextInt(noAttr - 1);
	    if (!table[randRow][randColumn]) {
		table[randRow][randColumn] = true;
		noMissingValues++;
	    }
	}

	// mark selected values as missing
	for (int i = 0; i < noObj; i++) {
	    for (int j = 0; j < noAttr - 1; j++) {
		if (table[i][j]) {
		    // The value returned by the data set is marked missing in place.
		    AValue value = dataSet.getAttributeValue(i, j);
		    value.setMissing();
		}
	    }
	}
    }


    /**
     * Generate new decision value for data set.
     * Decision value is generated randomly with param probability.
     * 
     * @param seed seed for generation
     * @param dataSet data set
     * @param param probability p = params
     * @param decVal1 decision value for label 1
     * @param decVal2 decision value for label 2
     */
    public static void insertRandomDecValue(long seed, 
	BDataSet dataSet, double param, AValue decVal1, AValue decVal2)
    {

	// parameter
	int noObj = dataSet.getDataRecordCount();
	
	// For example, param 0.25 with 40 records selects 10 records.
	int expectedNumberRandomDecVal = (int)(param * noObj);
	boolean[] RAND = new boolean[noObj];
	
	// set all noise change values
	for (int i=0; i < noObj; i++) {
	    RAND[i] = false;
	}
	
	// random action (negative seed: unseeded generator)
	Random random = null;
	// A seed of zero or more repeats the same selection on every run.
	if (seed < 0)
	    random = new Random();
	else
	    random = new Random(seed);
	int index;
	int count = 0;
	
	// while not all changed attributes has been inserted
	while (count < expectedNumberRandomDecVal) {
		    
	    // generate random value
	    index = random.nextInt(noObj);
	    	
	    // if attribute not inserted
	    if (!RAND[index]) {
		RAND[index] = true;
		count++;
	    }
	}

	// change attribute value of selected objects
	for (int i=0; i < noObj; i++) {
	    if (RAND[i]) {
	
		// swap decision values
		AValue currentDecVal = dataSet.getAttributeValue(i, 
		    dataSet.getAttributeCount()-1);
		// Only two decision values are handled; any other value in a selected row throws, after
		// earlier rows have already been swapped.
		if (currentDecVal.equals(decVal1)) {
		    dataSet.setAttributeValue(i, dataSet.getAttributeCount()-1, decVal2);
		    
		} else if (currentDecVal.equals(decVal2)) {
		    dataSet.setAttributeValue(i, dataSet.getAttributeCount()-1, decVal1);
		    
		} else {
		    throw new TeldaVoRuntimeException("Unknown decision value:" + 
			    currentDecVal.toString());
		}
    } 
  }
  
}


}
