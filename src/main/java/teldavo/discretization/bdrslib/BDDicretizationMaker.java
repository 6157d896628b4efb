package teldavo.discretization.bdrslib;

import teldavo.core.AMiningObject;
import teldavo.core.TeldaVoException;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;
import teldavo.core.discretization.ADicretizationMaker;
import teldavo.data.bdata.BAttribute;
import teldavo.data.bdata.BAttributeSet;
import teldavo.data.bdata.BDataRecord;
import teldavo.data.bdata.BDataSet;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import sysatia.CutsForAttr;
import sysatia.Element;
import sysatia.GeneralizedCutSet;
import sysatia.IntervalCut;
import sysatia.Table;

/**
 * Holds interval sets per condition attribute and relabels numeric values with interval names.
 */
public class BDDicretizationMaker implements ADicretizationMaker, AMiningObject {

	/** Set of all attributes in the related information system. */
	BAttributeSet  attributeSet;
	
	/** Intervals for each attribute.
	 *  There is a respond between these lists. For example: an interval on first
	 *  position on this list is related to first attribute in attributeSet.
	 */
	ArrayList<BDAttributeIntervalSet> attrIntervalSetList;
	
	/**
	 * Passed to RSESTableConverter when the table is built. It defaults to 2 and is reset to 2 by
	 * clear.
	 */
	int attributePrecision;
	
	public BDDicretizationMaker() {
		attributeSet = new BAttributeSet();
		attrIntervalSetList = new ArrayList<BDAttributeIntervalSet>();
		attributePrecision = 2;
	}
	
	public void clear() {
		attributeSet.clear();
		attrIntervalSetList.clear();
		attributePrecision = 2;
	}
	
	public void setAttributePrecision(int precision) {
		attributePrecision = precision;
	}
	
	public int getAttributePrecision() {
		return attributePrecision;
	}

	public boolean isEmpty() {
		return (attributeSet.size() == 0);
	}
	
	@Override
	public void create(ADataSet aDataSet) throws TeldaVoException {
		try {
			BDataSet dataSet = (BDataSet) aDataSet;
			attrIntervalSetList.clear();
			attributeSet.copy(dataSet.getAttributeSet());
			// Creates one interval set per attribute except the last, the decision. List index
			// equals position in attributeSet.
			for(int i=0; i<(attributeSet.size()-1); i++) {
				BDAttributeIntervalSet aiSet = new BDAttributeIntervalSet(attributeSet.get(i));
				attrIntervalSetList.add(aiSet);
			}

			// prepare data for RSES 
 			Table rsesTable = RSESTableConverter.buildRSESTable(dataSet, attributePrecision);
 			// preserve cuts in memory
 			GeneralizedCutSet cutSet = new GeneralizedCutSet();
 			cutSet.setIncludeSymbolic(false);
 			cutSet.generateCutsAndGoups(rsesTable);
 			
 			// copy cuts from RSES to TeldaVo
 			for(int i=0; i<cutSet.size(); i++) {
 				CutsForAttr cutsForAttr = cutSet.getCutsForAttr(i);
 				// Attributes without cuts keep an empty interval set, so scallValue maps their
 				// values to "*".
 				if(cutsForAttr.size() > 0) {
 					String attrName = cutsForAttr.getAttr().getName();
 					// Cuts are matched by attribute name, not by position.
 					int attrIndex = attributeSet.getPositionAttrByName(attrName);
 											
 					BDAttributeIntervalSet aIntervalSet = attrIntervalSetList.get(attrIndex);
						
					for(int j=0; j<cutsForAttr.size(); j++) {
						IntervalCut iCut = cutsForAttr.getIntervalCut(j);
						double lowValue = iCut.getLowValue();
						double hightValue = iCut.getHighValue();
						BDInterval nIterval = new BDInterval(lowValue, hightValue);
						aIntervalSet.addInteval(nIterval);
					}					
 				}
 			}			
			
		}catch(Exception e){
			// Any failure becomes a TeldaVoException carrying only the message.
			throw new TeldaVoException(e.getMessage());
		}
	}

	/**
	 * Every condition attribute becomes nominal and the decision is copied as it is. Numeric
	 * values become interval labels such as "[2.5;MAX)".
	 */
	@Override
	public ADataSet scall(ADataSet aDataSet) throws TeldaVoException {				
		// build new data set
		BDataSet dataSet = (BDataSet)aDataSet;
		// build new attributes set
		// replace every conditional attribute by nominal one
		BAttributeSet newAttributeSet = new BAttributeSet();
		for(int i=0; i<dataSet.getAttributeCount(); i++) {
			if(i<(dataSet.getAttributeCount()-1)) {
				// the last attribute is decision one
				String attrName = dataSet.getAttribute(i).getName();
				BAttribute condAttr = new BAttribute(attrName, BAttribute.NOMINAL);				
				newAttributeSet.add(condAttr);
			}else{
				// the last attribute should remain decision one
				BAttribute origDecAttr = (BAttribute)dataSet.getAttribute(dataSet.getAttributeCount()-1);
				BAttribute decAttr = new BAttribute(origDecAttr);
				newAttributeSet.add(decAttr);
			}			
		}
		// build new data set with proper attribute list
		BDataSet newDataSet = new BDataSet(newAttributeSet);		
		// add data records
		for(int i=0; i<dataSet.getDataRecordCount(); i++) {
			BDataRecord newRecord = new BDataRecord(newAttributeSet);
			newDataSet.addDataRecord(newRecord);
		}
		// fill data records
		for(int i=0; i<newDataSet.getAttributeCount(); i++) {
			if(i<(newDataSet.getAttributeCount()-1)) {
				// search for equivalent attribute in original data set
				BAttribute locOrigAttr = (BAttribute)dataSet.getAttribute(i);
				// Nominal and string values need no intervals and are copied as they are.
				if(locOrigAttr.isNominal() || locOrigAttr.isString()){
					// the attribute is nominal or string, 
					// so simply copies attribute values
					for(int j=0; j<newDataSet.getDataRecordCount(); j++) {
						AValue value = dataSet.getAttributeValue(j, i);
						newDataSet.setAttributeValue(j, i, value);
					}
				}else{					
					String attrName = dataSet.getAttribute(i).getName();
					// Looked up by name, so the column order may differ from the data set passed
					// to create, but the name must exist in it.
					int attrIndex = attributeSet.getPositionAttrByName(attrName);
					BDAttributeIntervalSet aIntervalSet = attrIntervalSetList.get(attrIndex);
					// uses aIntervalSet to convert data in numerical the attribute to symbolic one
					for(int j=0; j<newDataSet.getDataRecordCount(); j++){
						AValue locValue = dataSet.getAttributeValue(j, i);
						// The interval label is a value of the new nominal attribute, as in the rules built on it.
						AValue newVal = newAttributeSet.get(i).getValue(aIntervalSet.scallValue(locValue).toString());
						newDataSet.setAttributeValue(j, i, newVal);
					}
				}
			}else{
				// the last attribute should remain decision one
				for(int j=0; j<newDataSet.getDataRecordCount(); j++) {
					AValue decValue = dataSet.getAttributeValue(j, i);
					newDataSet.setAttributeValue(j, i, decValue);					
				}				
			}
		}
		return newDataSet;
	}

	public void saveDicretizationMaker(String fName) throws IOException {
		
		FileOutputStream fos = new FileOutputStream(fName);
		// Closing the PrintWriter also closes the underlying file stream.
		PrintWriter pw = new PrintWriter(fos);
		
		saveToFile(pw);
		// close writer
		pw.close();						
		if (pw.checkError()) {
			throw new IOException("Error writing file " + fName);
		}
		
	}
	
	public void saveToFile(PrintWriter pw) throws IOException {
		
		// The layout is the attribute set, the set count, then each interval set, then the precision.
		attributeSet.saveToFile(pw);
		pw.println(attrIntervalSetList.size());
		
		for(int i = 0; i < attrIntervalSetList.size(); ++i)
		{
			attrIntervalSetList.get(i).saveToFile(pw);
		}
		
		pw.println(attributePrecision);
	}
	
	public void loadFromFile(BufferedReader br) throws IOException{
		
		// Reads must follow the same order as saveToFile.
		attributeSet.loadFromFile(br);
		int noIntervalSet = Element.loadIntFromFile(br, "DicretizationMaker");
		attrIntervalSetList.clear();
		for(int i = 0; i < noIntervalSet; ++i)
		{
			BDAttributeIntervalSet ais = new BDAttributeIntervalSet();
			ais.loadFromFile(br);
			attrIntervalSetList.add(ais);
		}
		
		attributePrecision = Element.loadIntFromFile(br, "DicretizationMaker");
	}

}
