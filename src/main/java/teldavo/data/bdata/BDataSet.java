/*
 * Keeps an in-memory table made of an ordered attribute set, whose last position is treated as the
 * decision attribute, and a list of records whose value positions match that set. Tables are read
 * through loadDataSet, which expects an ATTRIBUTES count, one attribute description per attribute,
 * an OBJECTS count and one whitespace-separated row per record. They are written back in that
 * plain format, or as CSV, RSES or Weka files. The splitting, extraction, joining and row-removal
 * methods build their result from a fresh set of copied attributes, create records against it and
 * fill them position by position; several of them look up original positions by attribute name.
 * Value collections, min/max scans and discretization cuts skip missing values, while the positive
 * region compares records pairwise on their condition attributes.
 */
package teldavo.data.bdata;

import teldavo.core.data.AAttribute;
import teldavo.core.data.ADataRecord;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;
import teldavo.util.butil.BIntegerSet;
import teldavo.util.butil.BMissingService;
import teldavo.util.butil.BStringSet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.StringTokenizer;

import sysatia.BooleanWrap;

/**
 * A temporal data set implementation
 */
public class BDataSet implements ADataSet
{
	/** 
	 * Attribute set
	 */
	private BAttributeSet attributeSet;
	
	/** 
	 * Data records
	 */
	private ArrayList<BDataRecord> dataRecordList;
	
	/**
	 * Initializes data
	 */
	public BDataSet()
	{
		// Starts with an empty attribute set and an empty record list.
		attributeSet = new BAttributeSet();
		
	    dataRecordList = new ArrayList<BDataRecord>();	
	}
	
	public BDataSet(BAttributeSet extAttributeSet)
	{
		// Builds a new set and copies the given attributes into it instead of keeping the caller's
		// reference, so adding or reordering attributes here does not change the caller's set
		// object.
		attributeSet = new BAttributeSet(); 
		attributeSet.copy(extAttributeSet);
		
		dataRecordList = new ArrayList<BDataRecord>();
	}
	
	public BDataSet(BDataSet extBMDataSet)
	{
		// The attribute set is copied first because every copied record below is constructed
		// against this data set's own set, not the source's.
		attributeSet = new BAttributeSet(); 
		attributeSet.copy(extBMDataSet.getAttributeSet());
		
		dataRecordList = new ArrayList<BDataRecord>();
		
		for(int i=0; i<extBMDataSet.getDataRecordCount(); i++)
		{
			// Each record is a new object filled via copy, so this data set does not share record
			// objects with the source list.
			BDataRecord newDataRecord = new BDataRecord(attributeSet);
			
			BDataRecord dataRecord = (BDataRecord)extBMDataSet.getDataRecord(i);
			newDataRecord.copy(dataRecord);
			
			dataRecordList.add(newDataRecord);
		}
	}
	
	/**
	 * Clears the members
	 */
	public void clear()
	{
		// Replaces both members with new empty instances rather than emptying them, so a set
		// obtained earlier through getAttributeSet keeps its attributes; code that clears and then
		// fills a data set, such as splitTable, must call getAttributeSet again after clear.
		attributeSet = new BAttributeSet();
		
	    dataRecordList = new ArrayList<BDataRecord>();
	}
	
	public void addAttribute(AAttribute attribute)
	{
		// The cast requires a BAttribute. Only the attribute set changes; records already in the
		// list are not touched here.
		attributeSet.add((BAttribute)attribute);
	}
	
	public AAttribute getAttribute(int index)
	{
		return attributeSet.get(index);
	}
	
	public int getAttributeCount()
	{
		return attributeSet.size();
	}
	
	public int getAttributeIndex(String attributeName)
	{
		// Returns whatever BAttributeSet.getPositionAttrByName gives for the name; callers in this
		// class use the result directly as an index without checking it.
		return attributeSet.getPositionAttrByName(attributeName);
	}
	
	public BAttributeSet getAttributeSet()
	{
		return attributeSet;
	}
	
	public void setDecisionAttribute(int index)
	{
		// The decision attribute is always the last position (see getDecisionAttributeValue), so
		// making another column the decision means swapping it with the last one; if it is already
		// last, nothing changes.
		if(index==(attributeSet.size()-1))
			return;
			
		BAttribute attr1 = attributeSet.get(index);
		BAttribute attr2 = attributeSet.get(attributeSet.size()-1);

		attributeSet.set(index, attr2);
		attributeSet.set(attributeSet.size()-1, attr1);
		
		// The values in every record are swapped as well, so each record's positions still match
		// the reordered attributes. Example: with attributes A,B,C and index 0, the set becomes
		// C,B,A and a row 1,2,3 becomes 3,2,1.
		for(int i=0; i<getDataRecordCount(); i++)
		{
			// Both values are read before either write; writing position index first would
			// overwrite the value that still has to move to the last slot.
			AValue value1 = getAttributeValue(i, index);
			AValue value2 = getAttributeValue(i, attributeSet.size()-1);
			
			dataRecordList.get(i).setAttributeValue(index, value2);
			dataRecordList.get(i).setAttributeValue(attributeSet.size()-1, value1);
		}
	}
	
	public void setDecisionAttribute(String attributeName)
	{
		// The index from the name lookup is passed on without any check.
		int attributeIndex = getAttributeIndex(attributeName);
		
		setDecisionAttribute(attributeIndex);
	}
	
	public int getDataRecordCount()
	{
		return dataRecordList.size();
	}
	
	public void addDataRecord(ADataRecord record)
	{
		// The record is stored as given, not copied, and must be a BDataRecord; its layout is not
		// compared with this attribute set.
		dataRecordList.add((BDataRecord)record);
	}
	
	/**
	 * Builds data record from strings cell list. Not all strings should have assigned values, some of them may be null.
	 * 
	 * @param row
	 * @return
	 */
	public BDataRecord getDataRecordByStringRow(ArrayList<String> row)
	{
		// Cells map to attributes by position, so the row must have exactly one cell per
		// attribute.
		if(attributeSet.size()!=row.size())
			throw new IndexOutOfBoundsException("Row size should be equal with local number of attributes!");
		
		BDataRecord newRecord = new BDataRecord(attributeSet);
		
		for(int i=0; i<attributeSet.size(); i++)
		{
			BAttribute bAttribute = attributeSet.get(i);
			String rValue = row.get(i);
			
			if(rValue==null)
			{
				// A null cell becomes the attribute's initial value marked missing, so the cell
				// still holds a value of the column's type even though nothing was read.
				AValue value = bAttribute.getInitValue();
				
				value.setMissing();
				
				newRecord.setAttributeValue(i, value);
			}
			else
			{
				// Non-null text is parsed by the attribute at the same position, so the column's
				// type decides how the string is interpreted.
				AValue value = bAttribute.getValue(rValue);
				
				newRecord.setAttributeValue(i, value);
			}
		}
		
		return newRecord;
	}
	
	public ADataRecord getDataRecord(int recordIndex)
	{
		return dataRecordList.get(recordIndex);
	}

	public AValue getAttributeValue(int recordIndex, int attributeIndex)
	{
		return dataRecordList.get(recordIndex).getAttributeValue(attributeIndex);
	}
	
	/**
	 * The string and double forms come from the record itself, so how a missing value is rendered
	 * is decided there.
	 */
	public String getAttributeValueAsString(int recordIndex, int attributeIndex)
	{
		return dataRecordList.get(recordIndex).getAttributeValueAsString(attributeIndex);
	}
	
	public double getAttributeValueAsDouble(int recordIndex, int attributeIndex)
	{
		return dataRecordList.get(recordIndex).getAttributeValueAsDouble(attributeIndex);
	}
	
	public void setAttributeValue(int recordIndex, int attributeIndex, AValue sValue)
	{
		// The value is stored as given; its type is not checked against the attribute at that
		// position.
		dataRecordList.get(recordIndex).setAttributeValue(attributeIndex, sValue);
	}
	
	/**
	 * Gets decision value of record with specified index
	 * 
	 * @param recordIndex
	 * @return
	 */
	public AValue getDecisionAttributeValue(int recordIndex)
	{
		// The decision attribute is the last one; with no attributes this index is -1.
		int decAttrIndex = getAttributeCount()-1;
		return dataRecordList.get(recordIndex).getAttributeValue(decAttrIndex);
	}

	public ArrayList<String> getValueCollectionOfAttribute(int attrIndex, BooleanWrap wasMissing)
	{
		// The raw HashSet removes duplicates by string form; the returned list follows hash
		// iteration order, not record order.
		HashSet attrValSet = new HashSet();
		
		// The optional flag is reset first, so it reports only whether this scan met a missing
		// value.
		if(wasMissing!=null)
			wasMissing.setValue(false);
		
		for(int i=0; i<getDataRecordCount(); i++)
		{
			AValue aValue = getAttributeValue(i, attrIndex);
			
			if(wasMissing!=null && aValue.isMissing())
				wasMissing.setValue(true);
			
			// Missing values set the flag but never enter the collection.
			if(aValue.isMissing())
				continue; 
			
			String value = getAttributeValueAsString(i, attrIndex);
			
			if(!attrValSet.contains(value))
				attrValSet.add(value);
		}
		
		Iterator<String> iterator = attrValSet.iterator();
		
		ArrayList<String> values = new ArrayList<String>();
		while(iterator.hasNext()) 
		{
			String val = iterator.next();
			values.add(val);
		}
		
		return values;
	}

	public int[] getIntegerMinMaxValueOfAttribute(int attrIndex)
	{
		// Both bounds start at zero and are overwritten by the first non-missing value; if there
		// are no records or every value is missing, the result is {0, 0}.
		int maxValue = 0;
		int minValue = 0;
		boolean first = true;
		
		for(int i=0; i<getDataRecordCount(); i++)
		{
			AValue value = getAttributeValue(i, attrIndex);
			
			if(value.isMissing())
				continue; 
			
			// Each non-missing value is converted through toInteger, whatever the attribute's
			// declared type.
			int iValue = value.toInteger();
			
			if(first)
			{
				maxValue = iValue;
				minValue = iValue;
				first = false;
			}
			else
			{
				if(iValue>maxValue)
					maxValue = iValue;
				
				if(iValue<minValue)
					minValue = iValue;			
			}
		}
		
		// Index 0 holds the minimum and index 1 the maximum. Example: values 7, missing, 3, 9 give
		// {3, 9}.
		int[] pair = new int[2];
		pair[0] = minValue;
		pair[1] = maxValue;
		return pair;
	}

	public double[] getDoubleMinMaxValueOfAttribute(int attrIndex)
	{
		double maxValue = 0;
		double minValue = 0;
		boolean first = true;
		
		for(int i=0; i<getDataRecordCount(); i++)
		{
			AValue value = getAttributeValue(i, attrIndex);
			
			if(value.isMissing())
				continue; 
			
			double dValue = value.toDouble();
			
			if(first)
			{
				maxValue = dValue;
				minValue = dValue;
				first = false;
			}
			else
			{
				if(dValue>maxValue)
					maxValue = dValue;
				
				if(dValue<minValue)
					minValue = dValue;			
			}
		}
		
		double[] pair = new double[2];
		pair[0] = minValue;
		pair[1] = maxValue;
		return pair;
	}

	public AValue getRandomAttrValue(int attrIndex)
	{
		// Types are tested in the order integer, double, nominal, and any other attribute falls
		// back to a string value; a new unseeded Random is created on every call.
		BAttribute attr = (BAttribute)getAttribute(attrIndex);
		Random random = new Random();
		
		if(attr.isInteger())
		{
			int[] valMinMax = getIntegerMinMaxValueOfAttribute(attrIndex);
			
			// The +1 makes the range include both ends. Example: min 3 and max 9 give range 7, so
			// results run from 3 to 9.
			int range = valMinMax[1]-valMinMax[0]+1;
			int randVal = valMinMax[0]+random.nextInt(range);
			return new BIntegerValue(randVal);
		}
		
		if(attr.isDouble())
		{
			double[] valMinMax = getDoubleMinMaxValueOfAttribute(attrIndex);
			
			// nextDouble is below 1, so the draw lies in [min, max). Example: min 1.5 and max 4.0
			// give 1.5 plus up to 2.5.
			double range = valMinMax[1]-valMinMax[0];
			double randIntervalSize = random.nextDouble()*range;
			return new BDoubleValue(valMinMax[0]+randIntervalSize);
		}

		if(attr.isNominal())
		{
			// Values are drawn from the distinct strings actually present, each equally likely
			// however often it occurs; nextInt throws IllegalArgumentException when no non-missing
			// value exists.
			ArrayList<String> values = getValueCollectionOfAttribute(attrIndex, null);
			
			int randPos = random.nextInt(values.size());
			
			return new BNominalValue(values.get(randPos));
		}
		
		ArrayList<String> values = getValueCollectionOfAttribute(attrIndex, null);
		
		int randPos = random.nextInt(values.size());
		
		return new BStringValue(values.get(randPos));
	}

	public void saveDataSet(String fName) throws IOException
	{
		// Opens the named file, replacing any existing content, writes the plain format through
		// saveToFile, then closes the writer, which also flushes it.
		FileOutputStream fos = new FileOutputStream(fName);

		PrintWriter pw = new PrintWriter(fos);

		saveToFile(pw);
		
		pw.close();
	}

	public void saveToFile(PrintWriter pw) throws IOException
	{
		// The layout is what loadFromFile reads: the ATTRIBUTES line with its count, one
		// description per attribute written by BAttribute.saveToFile, the OBJECTS line with its
		// count, then one line per record.
		pw.println("ATTRIBUTES " + getAttributeCount());

		for (int i = 0; i < getAttributeCount(); i++)
		{
			BAttribute attr = attributeSet.get(i);
			attr.saveToFile(pw);
		}

		pw.println("OBJECTS " + getDataRecordCount());

		for (int i = 0; i < getDataRecordCount(); i++)
		{
			for (int j = 0; j < getAttributeCount(); j++)
			{
				// Values are separated by single spaces, with none after the last, matching the
				// whitespace tokenizer in loadFromFile.
				pw.print(getAttributeValueAsString(i, j));

				if (j < getAttributeCount() - 1)
				{ // przed ostatnim
					pw.print(" ");
				}
			}
			pw.println();
		}
	}

	public void saveDataSetToCSV(String fName) throws IOException
	{
		// Writes a header row of attribute names, then one row per record, all comma-separated,
		// with values printed as their plain strings.
		FileOutputStream fos = new FileOutputStream(fName);

		PrintWriter pw = new PrintWriter(fos);

		// save header
		for (int i = 0; i < getAttributeCount(); i++)
		{
			BAttribute attr = attributeSet.get(i);
			pw.print(attr.getName());
			
			if (i < getAttributeCount() - 1)
			{ // before last
				pw.print(",");
			}
		}		
		pw.println();

		
		// save records
		
		for (int i = 0; i < getDataRecordCount(); i++)
		{
			for (int j = 0; j < getAttributeCount(); j++)
			{
				pw.print(getAttributeValueAsString(i, j));

				if (j < getAttributeCount() - 1)
				{ // before last
					pw.print(",");
				}
			}
			pw.println();
		}
		
		
		pw.close();
	}
	
	/**
	 * This method saves specified data set to a file with specified name using RSES trabular format. 
	 * 
	 * @param dataSet
	 * @param fileName
	 * @throws FileNotFoundException 
	 */
	public static void saveToRSESFormat(BDataSet dataSet, String fileName) throws FileNotFoundException
	{
		// RSES layout: a TABLE RSES line, the ATTRIBUTES count, one line per attribute with its
		// name and kind, the OBJECTS count, then comma-separated rows.
		FileOutputStream fos = new FileOutputStream(new File(fileName));
		PrintWriter pw  = new PrintWriter(fos);
		
		pw.println("TABLE RSES");
	
		pw.println("ATTRIBUTES " + dataSet.getAttributeCount());
		
		for(int i=0; i<dataSet.getAttributeCount(); i++)
		{
			BAttribute attr = dataSet.getAttributeSet().get(i);
			
			pw.print(" " + attr.getName() + " ");
			
			// Integer attributes are written as numeric 0 and double attributes as numeric 3;
			// every other type is written as symbolic.
			if(attr.getType() == BAttribute.INTEGER)
			{
				pw.println("numeric 0");
			}
			else if(attr.getType() == BAttribute.DOUBLE)
			{
				pw.println("numeric 3");
			}
			else
			{
				pw.println("symbolic");
			}
		}
		
		pw.println("OBJECTS " + dataSet.getDataRecordCount());
		
		for(int i=0; i<dataSet.getDataRecordCount(); i++)
		{
			for(int j=0; j<dataSet.getAttributeCount(); j++)
			{
				pw.print(dataSet.getAttributeValueAsString(i, j));
				
				if(j < dataSet.getAttributeCount()-1)
				{ // before last
					pw.print(",");
				}
			}
			pw.println();
		}
		
		pw.close();
	}
	
	/**
	 * This method saves specified data set to a file with specified name using WEKA format. 
	 * 
	 * @param dataSet
	 * @param fileName
	 * @throws FileNotFoundException
	 * @throws IOException 
	 */
	public static void saveToWekaFormat(BDataSet dataSet, String fileName) throws FileNotFoundException, IOException
	{
		// The body runs inside try/finally, so the writer is closed even when an unexpected
		// attribute type aborts the header.
		FileOutputStream fos = new FileOutputStream(new File(fileName));
		PrintWriter pw  = new PrintWriter(fos);
		
		try
		{
		pw.println("@relation weka");

		pw.println();
		
		for(int i=0; i<dataSet.getAttributeCount(); i++)
		{
			BAttribute attr = dataSet.getAttributeSet().get(i);
			
			pw.print("@attribute " + attr.getName() + " ");
			
			// Integer and double both map to numeric, nominal attributes list their values, and
			// any other type throws an IOException, which leaves a partly written file behind.
			if(attr.getType() == BAttribute.INTEGER)
			{
				pw.println("numeric");
			}
			else if(attr.getType() == BAttribute.DOUBLE)
			{
				pw.println("numeric");
			}
			else if(attr.getType() == BAttribute.NOMINAL)
			{
				// The value list holds the distinct toString forms of this column over all
				// records, without skipping missing ones, in HashSet iteration order.
				HashSet<String> valList = new HashSet<String>();

				for(int j=0; j<dataSet.getDataRecordCount(); j++)
				{
					String val = dataSet.getAttributeValue(j, i).toString();

					if(!valList.contains(val))
					{
						valList.add(val);
					}
				}
				
				pw.print("{");
				
				Iterator<String> iterator = valList.iterator();
				
				while(iterator.hasNext()) 
				{
					String elem = iterator.next();
					
					pw.print(elem);

					// A comma is printed only when another element follows.
					if(iterator.hasNext()) 
					{
						pw.print(",");
					}
				}
	
				pw.println("}");
			}		
			else
			{
				throw new IOException("Unexpected type of attribute:" + attr.getType());
			}
		}
		
		pw.println();
		pw.println("@data");
		
		for(int i=0; i<dataSet.getDataRecordCount(); i++)
		{
			for(int j=0; j<dataSet.getAttributeCount(); j++)
			{
				AValue val = dataSet.getAttributeValue(i, j);

				// Missing values are written as ?, the ARFF marker for an unknown value.
				if(!val.isMissing())
				{
					pw.print(val.toString());
				}
				else
				{
					pw.print("?");
				}
				
				if(j < dataSet.getAttributeCount()-1)
				{ // before last
					pw.print(",");
				}
			}

			pw.println();
		}	

		}
		finally
		{
			pw.close();
		}
	}

	public void loadDataSet(File inFile, boolean addIDToAttrNames) throws IOException, InterruptedException, NumberFormatException
	{
        // Existence is checked before a reader is opened, so a missing file yields an IOException
        // that names it.
        if(!inFile.exists())
        {
            throw new IOException("Cannot open file with data set: " + inFile.getName());
        }

		FileReader fr = new FileReader(inFile);

		BufferedReader br = new BufferedReader(fr);

		// try/finally closes the reader whether parsing succeeds or throws.
		try
		{
			// load from file
			loadFromFile(br, addIDToAttrNames);
		}
		finally
		{
			br.close();
		}
	}

	public void loadDataSet(String fNameTab) throws IOException, InterruptedException, NumberFormatException
	{
		// By default, attribute names are kept exactly as read.
		this.loadDataSet(fNameTab, false);
	}

	public void loadDataSet(String fNameTab, boolean addIDToAttrNames) throws IOException, InterruptedException, NumberFormatException
	{
		File inFile = new File(fNameTab);

		loadDataSet(inFile, addIDToAttrNames);
	}
	
	/**
	 * Reads the same header layout as loadFromFile but splits record lines on spaces, commas and
	 * semicolons, and for symbolic attributes rejoins a double-quoted value that this split broke
	 * into several tokens.
	 */
	public void loadFromFileOLD(BufferedReader br) throws IOException
	{
		String line, token;
		int noAllAttr;
		StringTokenizer st;

		// The first line must begin with ATTRIBUTES, in any case, followed by the count; empty
		// input gives a null line, which makes the tokenizer constructor throw.
		line = br.readLine();
		st = new StringTokenizer(line); 

		token = st.nextToken();
		String TOKEN = token.toUpperCase();

		if (TOKEN.compareTo("ATTRIBUTES") != 0)
		{
			throw new IOException("Expected key word: 'ATTRIBUTES'!");
		}

		token = st.nextToken();

		try
		{
			// A non-numeric count is rethrown as an IOException that carries the bad token.
			noAllAttr = Integer.parseInt(token);
		}
		catch(NumberFormatException e)
		{
			throw new IOException("Bad number of attributes! - " + token);
		}
		 
		// The set is cleared before any attribute is read, so a failure partway leaves only the
		// attributes read so far.
		attributeSet.clear();
		
		for (int i = 0; i < noAllAttr; i++)
		{
			BAttribute attr = new BAttribute();
			
			attr.loadFromFile(br);
			
			attributeSet.add(attr);
		}

		line = br.readLine();
		st = new StringTokenizer(line); 

		token = st.nextToken();
		TOKEN = token.toUpperCase();

		if (TOKEN.compareTo("OBJECTS") != 0)
		{
			throw new IOException("Expected key word: 'OBJECTS'!");
		}

		token = st.nextToken();
		int noObj = 0;
		
		try
		{
			noObj = Integer.parseInt(token);
		}
		catch(NumberFormatException e)
		{
			throw new IOException("Bad number of objects! - " + token);
		}

		dataRecordList.clear();
		
		// Zero objects returns with the attributes loaded and no records.
		if (noObj == 0)
		{
			return;
		}

		for (int i = 0; i < noObj; i++)
		{
			BDataRecord dataRecord = new BDataRecord(attributeSet); 
			
			line = br.readLine();
			// Comma and semicolon are delimiters as well as space, so rows separated by spaces or
			// by commas both parse.
			st = new StringTokenizer(line, " ,;\n");
			
			for (int l = 0; l < noAllAttr; l++)
			{
				token = st.nextToken();

				// A token recognised by BMissingService marks the cell missing before any
				// type-specific parsing.
				if (BMissingService.isMissing(token)) 
				{ // set missing values
					dataRecord.setAttributeMissingValue(l);
				}
				else
				{
					BAttribute attr = attributeSet.get(l);
					
					if(attr.isSymbolic())
					{
						String locText = token;
						
						// A token that starts with a quote, other than the empty quoted string,
						// opens a quoted value; delimiters removed by the split are not restored
						// when pieces are joined.
						if(token.charAt(0) =='\"' && !token.equals("\"\""))
						{
							// A lone quote means a delimiter followed the opening quote, so
							// exactly one more token, ending with a quote, must complete the
							// value.
							if(token.length() == 1)
							{//with space

								token = st.nextToken();

								if(token.charAt(token.length()-1) =='\"')
								{
									locText += token;
								}
								else
								{
									throw new IOException("Unexpected end of string! - " + locText);	
								}
							}
							else if(token.charAt(token.length()-1) =='\"')
							{//' - single
								// ok!
							}
							else
							{
								// more elements
								
								while(true)
								{	
									token = st.nextToken();

									locText += token;
									
									if(token.charAt(token.length()-1) =='\"')
									{
										break;
									}
									else
									{

										if(!st.hasMoreTokens())
										{
											throw new IOException("Unexpected end of string! - " + locText);
										}
									}
								}
							}
						}
						
						// The joined text, quotes included, is parsed by the attribute.
						AValue val = attr.getValue(locText);// for symbolic
						
						dataRecord.setAttributeValue(l, val);
					}
					else
					{
						AValue val = attr.getValue(token);
						
						dataRecord.setAttributeValue(l, val);
					}
				}
			}

			dataRecordList.add(dataRecord);
		}
	}
	
	/**
	 * Reads the plain format written by saveToFile: header, attribute descriptions, OBJECTS count,
	 * then one row per record split on whitespace only.
	 */
	public void loadFromFile(BufferedReader br, boolean addIDToAttrNames) throws IOException
	{
		String line, token;
		int noAllAttr;
		StringTokenizer st;

		line = br.readLine();
		st = new StringTokenizer(line); 

		token = st.nextToken();
		String TOKEN = token.toUpperCase();

		if (TOKEN.compareTo("ATTRIBUTES") != 0)
		{
			throw new IOException("Expected key word: 'ATTRIBUTES'!");
		}

		token = st.nextToken();

		try
		{
			noAllAttr = Integer.parseInt(token);
		}
		catch(NumberFormatException e)
		{
			throw new IOException("Bad number of attributes! - " + token);
		}
		 
		attributeSet.clear();
		
		for (int i = 0; i < noAllAttr; i++)
		{
			BAttribute attr = new BAttribute();
			
			attr.loadFromFile(br);
			
			// Appends an underscore and the position to each name, e.g. age at position 2 becomes
			// age_2, so two attributes that shared a name no longer do.
			if(addIDToAttrNames)
			{
				String attrName = attr.getName();
				
				attr.setName(attrName + "_" + i);
			}
			
			attributeSet.add(attr);
		}

		line = br.readLine();
		// The line after the attribute block must start with OBJECTS; a missing line gives null
		// and fails in the tokenizer.
		st = new StringTokenizer(line); 

		token = st.nextToken();
		TOKEN = token.toUpperCase();

		if (TOKEN.compareTo("OBJECTS") != 0)
		{
			throw new IOException("Expected key word: 'OBJECTS'!");
		}

		token = st.nextToken();
		int noObj = 0;
		
		try
		{
			noObj = Integer.parseInt(token);
		}
		catch(NumberFormatException e)
		{
			throw new IOException("Bad number of objects! - " + token);
		}

		// Records are cleared only here, after the attribute set has already been replaced.
		dataRecordList.clear();
		
		if (noObj == 0)
		{
			return;
		}

		for (int i = 0; i < noObj; i++)
		{
			BDataRecord dataRecord = new BDataRecord(attributeSet); 
			
			line = br.readLine();
			// The default tokenizer splits on whitespace, so each value must be a single token; a
			// row with fewer tokens than attributes throws NoSuchElementException, and extra
			// tokens are ignored.
			st = new StringTokenizer(line);
            
			for (int l = 0; l < noAllAttr; l++)
			{
				token = st.nextToken();
				
				if (BMissingService.isMissing(token)) 
				{ // set missing values
					dataRecord.setAttributeMissingValue(l);
				}
				else
				{
					BAttribute attr = attributeSet.get(l);
						
					// The attribute at the same position parses the text, so the column type
					// drives the conversion.
					AValue val = attr.getValue(token);
					
					dataRecord.setAttributeValue(l, val);
				}
			}

			dataRecordList.add(dataRecord);
		}
	}
    

	public void splitTable(double percent, BDataSet dataSet1, BDataSet dataSet2) throws InterruptedException
	{
		// Seed -1 selects an unseeded generator, so the split differs from call to call.
		splitTable(-1, percent, dataSet1, dataSet2);
	}
	
	public void splitTable(long seed, double percent, BDataSet dataSet1, BDataSet dataSet2) throws InterruptedException
	{
		// The fraction must lie strictly between 0 and 1.
		if(percent <= 0 || percent >= 1)
			throw new IndexOutOfBoundsException("Bad spliting parameter");

		// Each target is emptied and given a copy of this attribute set; getAttributeSet is called
		// after clear because clear replaces the set object.
		dataSet1.clear();
		dataSet1.getAttributeSet().copy(this.getAttributeSet());
				
		dataSet2.clear();
		dataSet2.getAttributeSet().copy(this.getAttributeSet());
		
		// negative seed means an unseeded generator
		Random rand = null;
		
		if(seed < 0)
			rand = new Random();
		else
			rand = new Random(seed);
		
		int noObj = this.getDataRecordCount();
		
		// The size of the first part is truncated. Example: percent 0.7 gives 7 of 10 records, and
		// 6 of 9 records because 6.3 is cut down.
		int noRandomObj1 = (int)(percent*noObj);
		
		HashSet<Integer> selectedIndexSet = new HashSet<Integer>();
		
		{
			int i=0;
			
			// Indices are drawn with replacement and only new ones are counted, so the loop ends
			// with exactly noRandomObj1 distinct indices, a count that truncation keeps at or
			// below noObj.
			while(i<noRandomObj1)
			{
				int r = rand.nextInt(noObj);
				
				boolean addedResult = selectedIndexSet.add(new Integer(r));
				
				if(addedResult)
					i++;
			}
		}
		
		// Each record is copied into a new BDataRecord and goes to dataSet1 if its index was
		// drawn, otherwise to dataSet2, so each part keeps this data set's record order.
		for(int i=0; i<noObj; i++)
		{
			BDataRecord locRecord = (BDataRecord)this.getDataRecord(i);
			
			//create new record
			BDataRecord newRecord = new BDataRecord(locRecord);
			
			if(selectedIndexSet.contains(new Integer(i)))
				dataSet1.addDataRecord(newRecord);
			else
				dataSet2.addDataRecord(newRecord);
		}
	}
	
    /**
     * Splits by the distinct values of an ID attribute instead of by record, so all records
     * sharing an ID land in the same part; the generator here is always unseeded.
     */
    public void splitTableByID(double percent, String idAttrName, BDataSet dataSet1, BDataSet dataSet2) throws InterruptedException
    {
        if(percent <= 0 || percent >= 1)
            throw new IndexOutOfBoundsException("Bad spliting parameter");

        int idAttrIndex = getAttributeIndex(idAttrName);

        // addUnique keeps one entry per ID string; the fraction is applied to this pool.
        BStringSet idSet = new BStringSet();
        for(int i=0; i<getDataRecordCount(); i++)
        {
            String value = getAttributeValueAsString(i, idAttrIndex);
            idSet.addUnique(value);
        }

        dataSet1.clear();
        dataSet1.getAttributeSet().copy(this.getAttributeSet());

        dataSet2.clear();
        dataSet2.getAttributeSet().copy(this.getAttributeSet());

        Random rand = new Random();


        int noIndexes = idSet.size();
        // The fraction counts IDs, not records. Example: 5 distinct IDs and percent 0.5 send 2 IDs
        // to dataSet1, whatever their record counts.
        int noRandomObj1 = (int)(percent*noIndexes);

        HashSet<String> selectedIndexSet = new HashSet<String>();

        {
            int i=0;

            while(i<noRandomObj1)
            {
                int r = rand.nextInt(noIndexes);

                boolean addedResult = selectedIndexSet.add(idSet.get(r));

                if(addedResult)
                    i++;
            }
        }

        for(int i=0; i<this.getDataRecordCount(); i++)
        {
            BDataRecord locRecord = (BDataRecord)this.getDataRecord(i);

            //create new record
            BDataRecord newRecord = new BDataRecord(locRecord);

            // Membership is tested on the ID's string form, the same form used when collecting
            // IDs.
            String idValue = getAttributeValueAsString(i, idAttrIndex);

            if(selectedIndexSet.contains(idValue))
                dataSet1.addDataRecord(newRecord);
            else
                dataSet2.addDataRecord(newRecord);
        }
    }
	
	public ADataSet buildDataSetWithoutOneRecord(int recordIndex)
	{
		// Valid indices run from 0 to count-1.
		if(recordIndex<0 || recordIndex>this.getDataRecordCount()-1)
			throw new IndexOutOfBoundsException("Bad record index!");
		
		BDataSet newDataSet = new BDataSet();
		
		newDataSet.getAttributeSet().copy(this.getAttributeSet());
		
		for(int i=0; i<this.getDataRecordCount(); i++)
		{
			BDataRecord locRecord = (BDataRecord)this.getDataRecord(i);
			
			//create new record
			BDataRecord newRecord = new BDataRecord(locRecord);
			
			// Every record except recordIndex is added as a copy, in the original order.
			if(i!=recordIndex)
				newDataSet.addDataRecord(newRecord);
		}
		
		return newDataSet;
	}

	public ADataSet buildDataSetWithOneRecord(int recordIndex)
	{
		// The same index check applies; the result holds a copy of the attribute set and one
		// copied record.
		if(recordIndex<0 || recordIndex>this.getDataRecordCount()-1)
			throw new IndexOutOfBoundsException("Bad record index!");
		
		BDataSet newDataSet = new BDataSet();
		
		newDataSet.getAttributeSet().copy(this.getAttributeSet());
		
		BDataRecord locRecord = (BDataRecord)this.getDataRecord(recordIndex);
		
		//create new record
		BDataRecord newRecord = new BDataRecord(locRecord);
		
		newDataSet.addDataRecord(newRecord);
		
		return newDataSet;
	}
	
	public ADataSet buildDataSetWithRecordSet(BIntegerSet recordIndexSet)
	{
		// An empty index set is rejected rather than yielding an empty table. Indices outside
		// 0..count-1 are ignored because only existing positions are tested.
		if(recordIndexSet.size()==0)
			throw new IndexOutOfBoundsException("Bad record index set! (size=0)");
		
		BDataSet newDataSet = new BDataSet();
		
		newDataSet.getAttributeSet().copy(this.getAttributeSet());
		
		// Output follows record order, not the order of the index set.
		for(int i=0; i<this.getDataRecordCount(); i++)
		{
			if(recordIndexSet.contains(i))
			{
				BDataRecord locRecord = (BDataRecord)this.getDataRecord(i);
				
				//create new record
				BDataRecord newRecord = new BDataRecord(locRecord);
				
				newDataSet.addDataRecord(newRecord);
			}
		}
		
		return newDataSet;
	}

	/**
	 * Selects records whose ID string differs from temporalObjectID; if every record has that ID,
	 * the set is empty and buildDataSetWithRecordSet throws.
	 */
	public ADataSet buildDataSetWithoutOneTemporalObject(int idAttrIndex, String temporalObjectID)
	{
		BIntegerSet recordIndexSet = new BIntegerSet();
		
		for(int i=0; i<this.getDataRecordCount(); i++)
		{
			AValue idValue = this.getAttributeValue(i, idAttrIndex);
			
			String value = idValue.toString();
			
			if(!value.equals(temporalObjectID))
				recordIndexSet.add(i);
		}
		
		return buildDataSetWithRecordSet(recordIndexSet);
	}
	
	/**
	 * Selects records whose ID string equals temporalObjectID; an ID that no record has leads to
	 * the same exception.
	 */
	public ADataSet buildDataSetWithOneTemporalObject(int idAttrIndex, String temporalObjectID)
	{
		BIntegerSet recordIndexSet = new BIntegerSet();
		
		for(int i=0; i<this.getDataRecordCount(); i++)
		{
			AValue idValue = this.getAttributeValue(i, idAttrIndex);
			
			String value = idValue.toString();
			
			if(value.equals(temporalObjectID))
				recordIndexSet.add(i);
		}
		
		return buildDataSetWithRecordSet(recordIndexSet);
	}
	
	/**
	 * Keeps integer and double condition attributes plus the last, decision attribute whatever its
	 * type, then delegates to extractDataSet, which keeps that order.
	 */
	public BDataSet extractDataSetWithNumericalConditionAttributes()
	{
		BStringSet selectedAttributeNameList = new BStringSet();
		
		for(int i=0; i<this.getAttributeCount(); i++)
		{
			BAttribute attr = (BAttribute)this.getAttribute(i);
			
			//if it is decision attribute
			if( i==(this.getAttributeCount()-1))
			{
				String name = attr.getName();
				
				selectedAttributeNameList.add(name);
				
				continue;
			}
			
			if(attr.isDouble() || attr.isInteger())
			{
				String name = attr.getName();
				
				selectedAttributeNameList.add(name);
			}
		}
		
		return extractDataSet(selectedAttributeNameList);
	}

	/**
	 * Attributes come out in the order of the name list, each one copied; their positions in this
	 * set are found by name, which relies on each name identifying one attribute.
	 */
	public BDataSet extractDataSet(BStringSet attributeNameList)
	{
		// build new attribute set
		
		BAttributeSet newAttrSet = new BAttributeSet();
		
		for(int i=0; i<attributeNameList.size(); i++)
		{
			String locAttrName = attributeNameList.get(i);
			
			int attrIndex = attributeSet.getPositionAttrByName(locAttrName);
			
			BAttribute newAttribute = new BAttribute(attributeSet.get(attrIndex));
			
			newAttrSet.add(newAttribute);
		}

		// create empty dataset
		
		BDataSet newDataSet = new BDataSet(newAttrSet);
		
		for(int i=0; i<this.getDataRecordCount(); i++)
		{
			// Each record is new, but the value objects are placed as returned by
			// getAttributeValue and are not rebuilt here.
			BDataRecord newRecord = new BDataRecord(newAttrSet);
			
			for(int j=0; j<newRecord.getAttributeCount(); j++)
			{
				String locAttrName = newAttrSet.get(j).getName();
				// The same name lookup runs for every cell; the mapping from new to original
				// positions is identical for every record.
				int indexInOrig = attributeSet.getPositionAttrByName(locAttrName);

				AValue value = this.getAttributeValue(i, indexInOrig);
				
				newRecord.setAttributeValue(j, value);
			}
			
			newDataSet.addDataRecord(newRecord);
		}
		
		return newDataSet;
	}
	
	/**
	 * Builds a one-column table holding only the last, decision attribute and its values; an empty
	 * attribute set gives index -1.
	 */
	public BDataSet extractDataSetWithLastAttrOnly()
	{
		BAttributeSet newAttrSet = new BAttributeSet();
		
		int attrIndex = attributeSet.size()-1;
		
		BAttribute newAttribute = new BAttribute(attributeSet.get(attrIndex));
		
		newAttrSet.add(newAttribute);

		// create empty dataset
		
		BDataSet newDataSet = new BDataSet(newAttrSet);
		
		for(int i=0; i<this.getDataRecordCount(); i++)
		{
			BDataRecord newRecord = new BDataRecord(newAttrSet);
			
			for(int j=0; j<newRecord.getAttributeCount(); j++)
			{
				String locAttrName = newAttrSet.get(j).getName();
				int indexInOrig = attributeSet.getPositionAttrByName(locAttrName);

				AValue value = this.getAttributeValue(i, indexInOrig);
				
				newRecord.setAttributeValue(j, value);
			}
			
			newDataSet.addDataRecord(newRecord);
		}
		
		return newDataSet;
	}
	
	/**
	 * Keeps the first noFirstConditionAttr attributes plus the decision attribute; asking for more
	 * condition attributes than exist returns this same object, not a copy.
	 */
	public BDataSet extractDataSetWithFirstConditionAttr(int noFirstConditionAttr)
	{
		// if more than existing
		if(noFirstConditionAttr>this.getAttributeCount()-1)
			return this;
		
		BAttributeSet newAttrSet = new BAttributeSet();
		
		// copy first conditional attributes
		for(int i=0; i<noFirstConditionAttr; i++)
		{
			BAttribute newAttribute = new BAttribute(attributeSet.get(i));
			
			newAttrSet.add(newAttribute);
		}

		// add last (decision)
		BAttribute newDecAttribute = new BAttribute(attributeSet.get(this.getAttributeCount()-1));
		// The decision attribute is appended last so it remains the decision in the result.
		// Example: attributes A,B,C,D with 2 give A,B,D.
		newAttrSet.add(newDecAttribute);
		
		// create empty dataset
		
		BDataSet newDataSet = new BDataSet(newAttrSet);
		
		for(int i=0; i<this.getDataRecordCount(); i++)
		{
			BDataRecord newRecord = new BDataRecord(newAttrSet);
			
			for(int j=0; j<newRecord.getAttributeCount(); j++)
			{
				String locAttrName = newAttrSet.get(j).getName();
				int indexInOrig = attributeSet.getPositionAttrByName(locAttrName);

				AValue value = this.getAttributeValue(i, indexInOrig);
				
				newRecord.setAttributeValue(j, value);
			}
			
			newDataSet.addDataRecord(newRecord);
		}
		
		return newDataSet;
	}
	
	/**
	 * Extracts data madae from attributes which are not specified in parameter attributeNameList.
	 * 
	 * @param attributeNameList	list of attributes which don't appear as attributes in the extracted decision table
	 * @return
	 */
	public BDataSet extractDataSetWithoutAttrSet(BStringSet attributeNameList)
	{
		// build new attribute set
		
		BAttributeSet newAttrSet = new BAttributeSet();
		
		// Keeps, in their original order, the attributes whose names are not in the list; names in
		// the list that match nothing have no effect.
		for(int i=0; i<this.attributeSet.size(); i++)
		{
			String locAttrName = this.attributeSet.get(i).getName();
			
			if(!attributeNameList.contains(locAttrName))
			{
				BAttribute newAttribute = new BAttribute(attributeSet.get(i));
				
				newAttrSet.add(newAttribute);
			}
		}

		// create empty dataset
		
		BDataSet newDataSet = new BDataSet(newAttrSet);
		
		for(int i=0; i<this.getDataRecordCount(); i++)
		{
			BDataRecord newRecord = new BDataRecord(newAttrSet);
			
			for(int j=0; j<newRecord.getAttributeCount(); j++)
			{
				String locAttrName = newAttrSet.get(j).getName();
				int indexInOrig = attributeSet.getPositionAttrByName(locAttrName);

				AValue value = this.getAttributeValue(i, indexInOrig);
				
				newRecord.setAttributeValue(j, value);
			}
			
			newDataSet.addDataRecord(newRecord);
		}
		
		return newDataSet;
	}
	
	/**
	 * Extracts data set without aggregated attributes (names starting with Total, StdDev, Mean
	 * and, when holter attributes are not used, also First, Last, Max, Min).
	 * 
	 * @param useHolterAttributes	flag specifying if dataset for holter should be extracted
	 * @return
	 */
	public BDataSet extractDataSetForRenvavel(boolean useHolterAttributes)
	{
		// build new attribute set
		
		BAttributeSet newAttrSet = new BAttributeSet();
		
		// Filters by name prefix: with the flag set only Total, StdDev and Mean prefixes are
		// dropped, and without it First, Last, Max and Min are dropped too. startsWith is
		// case-sensitive, so MaxRate is kept with the flag and dropped without it.
		for(int i=0; i<this.attributeSet.size(); i++)
		{
			String locAttrName = this.attributeSet.get(i).getName();
			
			if(useHolterAttributes)
			{
				if(!locAttrName.startsWith("Total") && !locAttrName.startsWith("StdDev") && !locAttrName.startsWith("Mean"))
				{
					BAttribute newAttribute = new BAttribute(attributeSet.get(i));
					
					newAttrSet.add(newAttribute);
				}
			}
			else
			{			
				if(!locAttrName.startsWith("First") && !locAttrName.startsWith("Last") && !locAttrName.startsWith("Max") &&
						!locAttrName.startsWith("Min") && !locAttrName.startsWith("StdDev") && !locAttrName.startsWith("Mean") && !locAttrName.startsWith("Total"))
				{
					BAttribute newAttribute = new BAttribute(attributeSet.get(i));
					
					newAttrSet.add(newAttribute);
				}
			}
		}

		// create empty dataset
		
		BDataSet newDataSet = new BDataSet(newAttrSet);
		
		for(int i=0; i<this.getDataRecordCount(); i++)
		{
			BDataRecord newRecord = new BDataRecord(newAttrSet);
			
			for(int j=0; j<newRecord.getAttributeCount(); j++)
			{
				String locAttrName = newAttrSet.get(j).getName();
				int indexInOrig = attributeSet.getPositionAttrByName(locAttrName);

				AValue value = this.getAttributeValue(i, indexInOrig);
				
				newRecord.setAttributeValue(j, value);
			}
			
			newDataSet.addDataRecord(newRecord);
		}
		
		return newDataSet;
	}	
	
	public BDataSet extractDatSetWithSelectedRowSet(BIntegerSet recordIndexSet)
	{
		// build new attribute set
		
		BAttributeSet newAttrSet = new BAttributeSet();
		
		// All attributes are copied unchanged; only the rows are chosen.
		for(int i=0; i<this.getAttributeCount(); i++)
		{
			BAttribute newAttribute = new BAttribute(attributeSet.get(i));
			
			newAttrSet.add(newAttribute);
		}

		// create empty dataset
		BDataSet newDataSet = new BDataSet(newAttrSet);

		// add empty rows
		for(int i=0; i<recordIndexSet.size(); i++)
		{
			// Empty rows are created first and filled in a second pass through setAttributeValue.
			BDataRecord newRecord = new BDataRecord(newAttrSet);
			
			newDataSet.addDataRecord(newRecord);
		}
		
		// copy values
		
		for(int i=0; i<newDataSet.getDataRecordCount(); i++)
		{
			// The i-th entry that the index set returns through get becomes row i, so the result
			// follows the set's order rather than record order.
			int currentObjIndex = recordIndexSet.get(i);
			
			for(int j=0; j<newDataSet.getAttributeCount(); j++)
			{
				AValue value = this.getAttributeValue(currentObjIndex, j);
				
				newDataSet.setAttributeValue(i, j, value);
			}
		}
		
		return newDataSet;
	}
	
	/**
	 * Picks records whose value of the named attribute is in selectedValueSet, as decided by
	 * BValueSet.contains; an empty selection throws instead of returning an empty table.
	 */
	public BDataSet extractDatSetWithSelectedAttributeValues(String attributeName, BValueSet selectedValueSet)
	{
		int selectedAttrIndex = getAttributeIndex(attributeName);
		
		BIntegerSet selectedRecordIndexSet = new BIntegerSet();
		
		for(int i=0; i<getDataRecordCount(); i++)
		{
			AValue locValue = getAttributeValue(i, selectedAttrIndex);
			
			if(selectedValueSet.contains(locValue))
			{
				selectedRecordIndexSet.add(i);
			}
		}
		
		if(selectedRecordIndexSet.size() == 0)
			throw new IndexOutOfBoundsException("No records with selected values!");
	
		return extractDatSetWithSelectedRowSet(selectedRecordIndexSet);
	}

	public BDataSet joinWithDataSetVertical(BDataSet secondDataSet)
	{
		// Rows are paired by index, so both data sets must have the same record count.
		if(this.getDataRecordCount() != secondDataSet.getDataRecordCount())
			throw new IndexOutOfBoundsException("Two datasets can be joined when they have the same number of records! " + this.getDataRecordCount() + " " + secondDataSet.getDataRecordCount());
		
		// Columns of this data set come first and the second set's follow, so the result's last
		// attribute, its decision, is the second set's last attribute.
		BAttributeSet newAttrSet = new BAttributeSet();
		
		// copy attributes from first dataset
		
		for(int i=0; i<this.getAttributeCount(); i++)
		{
			BAttribute newAttribute = new BAttribute((BAttribute)getAttribute(i));
			
			newAttrSet.add(newAttribute);
		}

		// copy attributes from second dataset
		
		for(int i=0; i<secondDataSet.getAttributeCount(); i++)
		{
			BAttribute newAttribute = new BAttribute((BAttribute)secondDataSet.getAttribute(i));
			
			newAttrSet.add(newAttribute);
		}
		
		// create empty dataset
		BDataSet newDataSet = new BDataSet(newAttrSet);

		// add empty rows
		for(int i=0; i<this.getDataRecordCount(); i++)
		{
			BDataRecord newRecord = new BDataRecord(newAttrSet);
			
			newDataSet.addDataRecord(newRecord);
		}

		// copy values from first data set records
		
		for(int i=0; i<this.getDataRecordCount(); i++)
		{
			// attrCount carries on from this set's columns into the second set's. Example: 3 plus
			// 2 attributes fill positions 0..2, then 3..4.
			int attrCount = 0;
			
			for(int j=0; j<this.getAttributeCount(); j++)
			{
				AValue value = this.getAttributeValue(i, j);
				
				newDataSet.setAttributeValue(i, attrCount, value);
				attrCount++;
			}
			
			// extend from second data set
			for(int j=0; j<secondDataSet.getAttributeCount(); j++)
			{
				AValue value = secondDataSet.getAttributeValue(i, j);
				
				newDataSet.setAttributeValue(i, attrCount, value);
				attrCount++;
			}
		}
		
		return newDataSet;
	}
	
	public BDataSet removeRowsFromDataSet(String attributeName, BValueSet removeValues)
	{
		// Copies every record except those whose value of the named attribute is in removeValues;
		// attributes keep their order.
		BAttributeSet newAttrSet = new BAttributeSet();
		
		// copy attributes from first dataset
		
		for(int i=0; i<this.getAttributeCount(); i++)
		{
			BAttribute newAttribute = new BAttribute((BAttribute)getAttribute(i));
			
			newAttrSet.add(newAttribute);
		}

		// create empty dataset
		
		BDataSet newDataSet = new BDataSet(newAttrSet);

		int selectedAttrIndex = getAttributeIndex(attributeName);
		
		// copy rows except removed values
		
		for(int i=0; i<this.getDataRecordCount(); i++)
		{
			//create new row
			
			BDataRecord newRecord = new BDataRecord(newAttrSet);

			AValue locValue = this.getAttributeValue(i, selectedAttrIndex);
			
			// copy only if the value sholud not be removed
			if(!removeValues.contains(locValue))
			{
				for(int j=0; j<newRecord.getAttributeCount(); j++)
				{
					String locAttrName = newAttrSet.get(j).getName();
					int indexInOrig = attributeSet.getPositionAttrByName(locAttrName);

					AValue value = this.getAttributeValue(i, indexInOrig);
					
					newRecord.setAttributeValue(j, value);
				}
				
				newDataSet.addDataRecord(newRecord);
			}
		}
		
		return newDataSet;
	}
	
	public void removeAttribute(int attributeIndex)
	{
		// The attribute and the matching value slot of every record are removed together, so
		// records stay aligned with the set; records are changed in place, not copied.
		attributeSet.remove(attributeIndex);
		
		for(int i=0; i<getDataRecordCount(); i++)
		{
			BDataRecord record = (BDataRecord)getDataRecord(i);
			
			record.removeAttribute(attributeIndex);
		}
	}
	
	/**
	 * Drops every attribute, the decision included, whose values are all equal across records
	 * under equals; with zero or one record every column counts as constant and the result has no
	 * attributes.
	 */
	public BDataSet removeUselessAttributes()
	{
		// one position for each attribute
		boolean ATTR[] = new boolean[this.getAttributeCount()]; 
		
		for(int i=0; i<this.getAttributeCount(); i++)
			ATTR[i] = true;

		// mark useless attributes
		for(int j=0; j<this.getAttributeCount(); j++)
		{
			// prevValue stays at the first record's value, each later value is compared with it,
			// and the first difference marks the column as varying.
			AValue prevValue = null;
			
			boolean MORE = false; 
			
			for(int i=0; i<this.getDataRecordCount(); i++)
			{
				AValue value = this.getAttributeValue(i, j);
				
				if(prevValue == null)
				{
					prevValue = value;
				}
				else
				{
					if(!value.equals(prevValue))
					{
						MORE = true;
						break;
					}
				}
			}
			
			if(!MORE)
			{
				ATTR[j] = false;
			}
		}
		
		// create attribute set

		BAttributeSet newAttrSet = new BAttributeSet();
		
		for(int i=0; i<this.getAttributeCount(); i++)
		{
			if(ATTR[i])
			{
				BAttribute newAttribute = new BAttribute((BAttribute)getAttribute(i));
				
				newAttrSet.add(newAttribute);
			}
		}

		// create data set
		
		BDataSet newDataSet = new BDataSet(newAttrSet);

		// add empty rows
		for(int i=0; i<this.getDataRecordCount(); i++)
		{
			BDataRecord newRecord = new BDataRecord(newAttrSet);
			
			newDataSet.addDataRecord(newRecord);
		}
		
		// copy values of included attributes
		
		for(int i=0; i<this.getDataRecordCount(); i++)
		{
			// attrCount advances only on kept columns, mapping original position j to its place in
			// the result. Example: kept flags true,false,true map columns 0 and 2 to 0 and 1.
			int attrCount = 0;
			
			for(int j=0; j<this.getAttributeCount(); j++)
			{
				if(!ATTR[j])
					continue;
				
				AValue value = this.getAttributeValue(i, j);
				
				newDataSet.setAttributeValue(i, attrCount, value);
				
				attrCount++;
			}
		}
		
		return newDataSet;
	}
	
	/**
	 * Returns the share of records that no other record matches on all condition attributes (every
	 * attribute but the last) while differing in decision, i.e. the rough-set positive region; the
	 * cost grows with the square of the record count.
	 */
	public double calculatePositiveRegion()
	{
		// An empty table returns 0 instead of dividing by zero.
		if(this.getDataRecordCount() == 0)
			return 0;
		
		int noPosObj = 0;
		
		for(int i=0; i<this.getDataRecordCount(); i++)
		{
			// look for other objects with same conditional attributes and different decision
			
			boolean isInPositiveRegion = true; // assume that the object is in positive regin
			
			for(int j=0; j<this.getDataRecordCount(); j++)
			{
				// A record is not compared with itself.
				if(i==j)
					continue;
				
				// check if the object j and i are equal on conditional attributes
				
				boolean equalsOnCond = true;
				
				for(int k=0; k<this.getAttributeCount()-1; k++)
				{
					AValue val1 = this.getAttributeValue(i, k);
					AValue val2 = this.getAttributeValue(j, k);
					
					// find not equal attribute
					if(!val1.equals(val2))
					{
						equalsOnCond = false; // found not equal
						break;
					}
				}
				
				// check whether the objects are not equal on decision attribute

				if(equalsOnCond)
				{ // equals on conditional attributes
					
					AValue decVal1 = this.getAttributeValue(i, this.getAttributeCount()-1);
					AValue decVal2 = this.getAttributeValue(j, this.getAttributeCount()-1);
					
					// check if decision values are not equal
					if(!decVal1.equals(decVal2))
					{
						// One conflicting record is enough to exclude record i.
						isInPositiveRegion  = false; // found object not in Pos(D,C)
						break;
					}
				}
			}
			
			if(isInPositiveRegion)
				noPosObj++;
		}
		
		// Example: with 4 records where records 2 and 3 share condition values but differ in
		// decision, 2 of 4 records remain and the result is 0.5.
		double positiveRegion = ((double)noPosObj)/((double)this.getDataRecordCount());
		return positiveRegion;
	}
	
	/**
	 * Symbolic attributes give their distinct values, integer and double attributes give cut
	 * points from their sorted values, and any other type throws.
	 */
	public BValueSet getValueCollectionForAttrDiscretization(int attrIndex)
	{
		BAttribute attr = (BAttribute)getAttribute(attrIndex);
	
		if(attr.isSymbolic())
		{
			// Values are distinguished by toString, and the first value object seen for each
			// string is the one stored.
			HashSet<String> valueMem = new HashSet<String>();
			
			BValueSet valueSet = new BValueSet();
			
			for(int i=0; i<getDataRecordCount(); i++)
			{
				AValue aValue = getAttributeValue(i, attrIndex);
			
				if(aValue.isMissing())
					continue;

				String locVal = aValue.toString();
				
				if(!valueMem.contains(locVal))
				{
					valueSet.add(aValue);
					valueMem.add(locVal);
				}
			}
			
			return valueSet;
		}

		// here should be numerical!
		
		if(attr.getType() == BAttribute.INTEGER)
		{
			ArrayList<Integer> valueMem = new ArrayList<Integer>();
	
			// collect values
			for(int i=0; i<getDataRecordCount(); i++)
			{
				// The cast expects integer attributes to hold BIntegerValue objects.
				BIntegerValue value = (BIntegerValue)getAttributeValue(i, attrIndex);
				
				if(value.isMissing())
					continue;
				
				valueMem.add(value.getValue()); 
			}
			
			// discretize using sorted values
			Collections.sort(valueMem);
			
			BValueSet valueSet = new BValueSet();
			
			// Fewer than two non-missing values produce no cuts.
			if(valueMem.size() > 1)
			{
				int previousVal = valueMem.get(0).intValue();
				
				for(int i=1; i<valueMem.size(); i++)
				{
					int currVal = valueMem.get(i).intValue(); 

					// A cut is added at each change between neighbouring sorted values; after
					// sorting currVal is the larger one, so it becomes the cut. Example: values
					// 2,2,5,7 give cuts 5 and 7.
					if(currVal != previousVal)
					{
						int cut = previousVal;
						 
						if(currVal>previousVal)
							cut = currVal;
						
						BIntegerValue cutValue = new BIntegerValue(cut);
						
						valueSet.add(cutValue);
					}
					
					previousVal = currVal;
				}
			}
			
			return valueSet;
		}
		else if(attr.getType() == BAttribute.DOUBLE)
		{
			ArrayList<Double> valueMem = new ArrayList<Double>();
			
			for(int i=0; i<getDataRecordCount(); i++)
			{
				// The cast expects double attributes to hold BDoubleValue objects.
				BDoubleValue value = (BDoubleValue)getAttributeValue(i, attrIndex);
				
				if(value.isMissing())
					continue;

				valueMem.add(value.getValue()); 
			}

			// discretize using sorted values
			Collections.sort(valueMem);
			
			BValueSet valueSet = new BValueSet();
			
			if(valueMem.size() > 1)
			{
			
				Double previousVal = valueMem.get(0);
				
				for(int i=1; i<valueMem.size(); i++)
				{
					Double currVal = valueMem.get(i);

					// Equal neighbours are skipped without updating previousVal, which changes
					// nothing because the two are equal.
					if(currVal.equals(previousVal))
						continue;
					
					// The cut is the midpoint of two neighbouring distinct values. Example: values
					// 1.0, 1.0, 2.0, 4.0 give cuts 1.5 and 3.0.
					double cut = (currVal + previousVal)/2.0;					
					
					BDoubleValue cutValue = new BDoubleValue(cut);
					
					valueSet.add(cutValue);
					
					previousVal = currVal;
				}
			}
			
			return valueSet;
		}
		
		// Reached only for attributes that are neither symbolic, integer nor double.
		throw new IndexOutOfBoundsException("Unknown type of attribute!");
	}
}
