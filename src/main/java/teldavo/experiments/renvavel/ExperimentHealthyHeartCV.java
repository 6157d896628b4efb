/*
 * Builds a combined table from several tables over the same rows and cross-validates the
 * healthy-heart classifier on it. One preparation method copies the last column of three source
 * tables into separate files. prepareTableForHHearth reads two of those files back, derives a
 * YES/NO column row by row, saves it, and joins all three onto the table from fNameTab70. main
 * runs these steps in that order, because the second reads files the first writes, then reduces
 * the joined table and runs ten-fold cross-validation with pruning 0.9.
 */
package teldavo.experiments.renvavel;

import teldavo.classifiers.healthyheart.BHealthyHeartClassifierSettings;
import teldavo.core.data.AValue;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.data.bdata.BNominalValue;
import teldavo.evaluation.BBasicEvaluation;
import teldavo.reports.BReport;
import teldavo.util.butil.BBasicTools;

import java.io.IOException;

public class ExperimentHealthyHeartCV {
	
	/**
	 * All paths are relative to the working directory: the first four name source tables, the next
	 * three hold extracted last columns, and fNameHH holds the derived column.
	 */
	static String DIR="src/main/java/data/renvavel/";
	static String fNameTab70=DIR+"data_set_RSES_ID_200_DEC2_70.tab";
	static String fNameTab50=DIR+"data_set_RSES_ID_200_DEC2_50.tab";
	static String fNameTabANY=DIR+"data_set_RSES_ID_200_DEC2_ANY.tab";
	static String fNameTabSDEC6=DIR+"data_set_RSES_ID_200_SDEC6.tab";

	
	static String fNameDec50=DIR+"DEC_50.tab";
	static String fNameDecANY=DIR+"DEC_ANY.tab";
	static String fNameSDEC6=DIR+"DEC_S6.tab";
	
	static String fNameHH=DIR+"DEC_HH.tab";

	/**
	 * Loads the three source tables and writes the last attribute of each to its own file: the 50
	 * table to fNameDec50, the ANY table to fNameDecANY and the SDEC6 table to fNameSDEC6.
	 */
	public static void prepareTableWith3DEC() throws IOException, InterruptedException {
		  
		//load tables as datasets
        BDataSet dataSet50=new BDataSet();
		dataSet50.loadDataSet(fNameTab50);
		
        BDataSet dataSetANY=new BDataSet();
        dataSetANY.loadDataSet(fNameTabANY);
        
        BDataSet dataSetSDEC6=new BDataSet();
        dataSetSDEC6.loadDataSet(fNameTabSDEC6);
	        
        //store raw HHD results
        BDataSet dataSetDEC2_50=dataSet50.extractDataSetWithLastAttrOnly();
        
        dataSetDEC2_50.saveDataSet(fNameDec50);
        
        BDataSet dataSetDecANY=dataSetANY.extractDataSetWithLastAttrOnly();
        dataSetDecANY.saveDataSet(fNameDecANY);
        
        BDataSet dataSetDEC_SDEC6=dataSetSDEC6.extractDataSetWithLastAttrOnly();
        dataSetDEC_SDEC6.saveDataSet(fNameSDEC6);
  }
	
	
	/**
	 * Performs the same extraction as prepareTableWith3DEC; main calls this one. It must run
	 * before prepareTableForHHearth, which reads fNameDec50 and fNameDecANY.
	 */
	public static void prepare3TableWith3DEC() throws IOException, InterruptedException {
		  
		//load tables as datasets
     BDataSet dataSet50=new BDataSet();
		dataSet50.loadDataSet(fNameTab50);
		
     BDataSet dataSetANY=new BDataSet();
     dataSetANY.loadDataSet(fNameTabANY);
     
     BDataSet dataSetSDEC6=new BDataSet();
     dataSetSDEC6.loadDataSet(fNameTabSDEC6);
	        
     //store raw HHD results
     BDataSet dataSetDEC2_50=dataSet50.extractDataSetWithLastAttrOnly();
     
     dataSetDEC2_50.saveDataSet(fNameDec50);
     
     BDataSet dataSetDecANY=dataSetANY.extractDataSetWithLastAttrOnly();
     dataSetDecANY.saveDataSet(fNameDecANY);
     
     BDataSet dataSetDEC_SDEC6=dataSetSDEC6.extractDataSetWithLastAttrOnly();
     dataSetDEC_SDEC6.saveDataSet(fNameSDEC6);
}
	
	/**
	 * Values are matched across the three tables by row index alone, so the two decision files
	 * must list the same rows in the same order as the table from fNameTab70.
	 */
	public static BDataSet prepareTableForHHearth() throws IOException, InterruptedException {
		  BDataSet dataSet70=new BDataSet();
		  dataSet70.loadDataSet(fNameTab70);
		 
		  BDataSet dec50=new BDataSet();
		  dec50.loadDataSet(fNameDec50);
		 
		  BDataSet decANY=new BDataSet();
		  decANY.loadDataSet(fNameDecANY);
		  
		  BDataSet finalDec=new BDataSet();
		  // A second load of the ANY decision file, used as a one-column template whose values are
		  // overwritten below, so decANY itself stays unchanged for the join.
		  finalDec.loadDataSet(fNameDecANY);
		  
		  
		  BNominalValue yesVal=new BNominalValue("YES");
		  BNominalValue noVal=new BNominalValue("NO");
		  
		  // The loop runs over the row count of the 70 table, so dec50 and decANY need at least as
		  // many rows.
		  for(int i=0;i<dataSet70.getDataRecordCount();i++) {
				AValue decVal70=dataSet70.getAttributeValue(i, dataSet70.getAttributeCount()-1);
				AValue decVal50=dec50.getAttributeValue(i, dec50.getAttributeCount()-1);
				AValue decValANY=decANY.getAttributeValue(i, decANY.getAttributeCount()-1);
				
				// Quotation marks are stripped, so a value stored with or without quotes compares
				// the same.
				String decVal70Text=BBasicTools.removeQuotationMarks(decVal70.toString());
				String decVal50Text=BBasicTools.removeQuotationMarks(decVal50.toString());
				String decValANYText=BBasicTools.removeQuotationMarks(decValANY.toString());
				
				// A row gets YES only when all three last-column values equal NIE ignoring case;
				// for example NIE, nie, NIE gives YES, and any other value in any one of the three
				// gives NO.
				if(decVal70Text.toString().equalsIgnoreCase("NIE") && decVal50Text.toString().equalsIgnoreCase("NIE") && decValANYText.toString().equalsIgnoreCase("NIE")) {
					finalDec.setAttributeValue(i, finalDec.getAttributeCount()-1, yesVal);
				}else {
					finalDec.setAttributeValue(i, finalDec.getAttributeCount()-1, noVal);
				}
				
			}
			// Renamed before saving and joining, so both the saved file and the joined table carry
			// DecHH as this column's name.
			finalDec.getAttribute(finalDec.getAttributeCount()-1).setName("DecHH");
			
			finalDec.saveDataSet(fNameHH);
		  
		  //join
			dataSet70=dataSet70.joinWithDataSetVertical(dec50);
			dataSet70=dataSet70.joinWithDataSetVertical(decANY);
			dataSet70=dataSet70.joinWithDataSetVertical(finalDec);
			
			
		    BDecisionValues decisionValues=new BDecisionValues();
			decisionValues.build(dataSet70);
			// Decision values are built and printed only as a console check of the joined table;
			// main gets the table itself.
			decisionValues.print();
			
			return dataSet70;
			
	}
	
	
	public static void main(String[] args) {
		  
		  try {
			BDataSet dataSet;
			
	   		 // Must come first: prepareTableForHHearth reads the decision files this call writes.
	   		 prepare3TableWith3DEC();
	   		 
	   		 String fNameTab2="src/main/java/data/renvavel/holter2_200_DEC_HH.tab";
	   		 	dataSet=prepareTableForHHearth();
	   		 boolean useHolterAttr=true;
	   		 	// The same useHolterAttr flag goes to both the reduction and the classifier
	   		 	// settings, so change them together.
	   		 	dataSet=dataSet.extractDataSetForRenvavel(useHolterAttr);
	   		 
	   		 // Saved before evaluation, so the exact table that is cross-validated can be
	   		 // inspected afterwards.
	   		 dataSet.saveDataSet(fNameTab2);
	            
	            		BDecisionValues decisionValues=new BDecisionValues();
	            		decisionValues.build(dataSet);
	            	BReport report=new BReport();
	            	
	            	double pruningParam=0.9;
	            	
	            	BHealthyHeartClassifierSettings classifierSettings=new BHealthyHeartClassifierSettings(pruningParam, useHolterAttr, report);
	                    
	        	BBasicEvaluation testResult=new BBasicEvaluation(decisionValues);
	        	// Ten folds over the reduced table, with decision values built from that same
	        	// table.
	        	testResult.makeCrossValidation(dataSet,classifierSettings, 10, true);
	        	testResult.printReport();
	            
	            
		  }catch(Exception e) {
			  e.printStackTrace();
		  }
	      
	     

	      System.out.println("Done.");
	   }
}
