/*
 * An ordered list of GTemplates that can compute each template's statistics and turn a table into
 * a windowed time-series table. Both extract methods walk wholeTab, where column 1 groups
 * consecutive rows into runs (accounts). A first pass counts windows of serSize consecutive rows
 * within one run. A second pass fills a new table with one row per window, reading template
 * matches from table at the same row indices and copying the decision of the window's last row.
 * Template order fixes column order. saveToFile writes a header with the template count and then
 * one line per template.
 */
package sysatia;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

class GTemplateSet
{
       public GTemplateSet() { 
    
    	   templSet = new ArrayList();
       }
       
      
	  
	   public void addGTemplate(GTemplate t) {
          templSet.add(t);
	   }
	   
	   public GTemplate getGTemplate(int index) {
          if (index < 0 || index >= templSet.size())
             throw new IndexOutOfBoundsException("TempalteSet - Index: "+ index + ", Size: " + templSet.size());
          return (GTemplate) templSet.get(index);
	   }
	   
	   public int size() { return templSet.size(); }
	   
	  	   
	   public void calculateSupport(Table table) {
		  for(int i=0; i<size(); i++){
			 GTemplate templ = getGTemplate(i);
			 templ.calculateSupport(table);
		  }
      }
	    
	   // One row per window of serSize consecutive objects of the same account; each column counts matches of one template
	   public Table extractTimeSeriesTable1(Table wholeTab, Table table, int serSize) {
	
		   
		  // Row i closes a window once its run has reached serSize rows. For example, with serSize
		  // 3 a run of 5 rows closes windows at its 3rd, 4th and 5th rows, giving 3 rows, and a
		  // run shorter than 3 gives none. The count is checked only after it is incremented, so
		  // with serSize 1 a run of n rows gives n - 1 windows.
		  int newObjCount = 0;
		  int currAcct = wholeTab.getTable(0,1);
		  int acctCount = 1;
		  System.out.println(wholeTab.getAttrName(0));
		  for(int i=1; i<wholeTab.getNoObj(); i++) {
			 int locAcct = wholeTab.getTable(i,1);
			 if( locAcct == currAcct) {
				 acctCount++;
			     if( acctCount >= serSize ) 
				    newObjCount++;
			 }
			 else {
				 currAcct = locAcct;
				 acctCount = 1;
			 }
		  }
		  Table newTable = new Table();
		  // One count column per template, plus the decision column last.
		  newTable.createTable(newObjCount, this.size() + 1);
		  for(int j=0; j<newTable.getNoAttr()-1; j++ ) {
			    newTable.setAttrName(j, new String("w" + (j+1) ) );
			    newTable.setAttrType(j);
		  }
		  // The decision column takes its name, type and precision from table's last column.
		  newTable.setAttrName(newTable.getNoAttr()-1, table.getAttrName(table.getNoAttr()-1));
    	  newTable.setAttrType(newTable.getNoAttr()-1, table.getAttrType(table.getNoAttr()-1), table.getAttrPrec(table.getNoAttr()-1));
		  // Resetting the counters makes the second pass visit exactly the windows counted above,
		  // so newObjCount runs from 0 to the row count minus 1.
		  newObjCount = 0;
		  currAcct = wholeTab.getTable(0,1);
		  acctCount = 1;
		  for(int i=1; i<wholeTab.getNoObj(); i++) {
			 // Progress is printed every 1000 rows.
			 if( i / 1000 * 1000 == i ) System.out.println("   "+i);
			 int locAcct = wholeTab.getTable(i,1);
			 if( locAcct == currAcct) {
				 acctCount++;
			     if( acctCount >= serSize ) {
			    	for(int j=0; j<newTable.getNoAttr()-1; j++ ) {
    			 	   GTemplate templ = getGTemplate(j);
    			 	   int count = 0;
    			 	   // The window covers rows i - serSize + 1 through i of table, so table's
    			 	   // rows must line up with wholeTab's rows. Each count ranges from 0 to
    			 	   // serSize.
    			 	   for(int k = i - serSize + 1; k <=i; k++ ) {
    			 		 if( templ.matchingObj(table, k) ) count++;
    			 	   }
    			 	   newTable.setTable(newObjCount, j, count);
			    	}
    			 
    			 
    			    // The row's decision is taken from the last object in the window.
    			    newTable.setTable(newObjCount, newTable.getNoAttr()-1, table.getTable(i, table.getNoAttr()-1));
    		        newObjCount++;
			     }
			 }
			 else {
				 currAcct = locAcct;
				 acctCount = 1;
			 }
		  }
		  return newTable;
       }
	   
	   // Like extractTimeSeriesTable1, but one 0/1 column per template and time step in the window
	   public Table extractTimeSeriesTable2(Table wholeTab, Table table, int serSize) {
	
		   
		  int newObjCount = 0;
		  int currAcct = wholeTab.getTable(0,1);
		  int acctCount = 1;
		  System.out.println(wholeTab.getAttrName(0));
		  for(int i=1; i<wholeTab.getNoObj(); i++) {
			 int locAcct = wholeTab.getTable(i,1);
			 if( locAcct == currAcct) {
				 acctCount++;
			     if( acctCount >= serSize ) 
				    newObjCount++;
			 }
			 else {
				 currAcct = locAcct;
				 acctCount = 1;
			 }
		  }
		  Table newTable = new Table();
		  // Column j belongs to template j / serSize at time step j % serSize. For example,
		  // serSize 3 and 2 templates give w0_0, w0_1, w0_2, w1_0, w1_1, w1_2 plus the decision
		  // column. Unlike extractTimeSeriesTable1, templates are numbered from 0.
		  newTable.createTable(newObjCount, this.size() * serSize + 1);
		  int templCount = 0;
		  int time = 0;
		  for(int j=0; j<newTable.getNoAttr()-1; j++ ) {
			  newTable.setAttrName(j, new String("w" + templCount + "_" + time));
			  newTable.setAttrType(j, Attr.NUMERIC, 0);
			  if( ++time == serSize ) {
				  time = 0;
				  templCount++;
			  }
		  }
		  newTable.setAttrName(newTable.getNoAttr()-1, table.getAttrName(table.getNoAttr()-1));
    	  newTable.setAttrType(newTable.getNoAttr()-1, table.getAttrType(table.getNoAttr()-1), table.getAttrPrec(table.getNoAttr()-1));
		  newObjCount = 0;
		  currAcct = wholeTab.getTable(0,1);
		  acctCount = 1;
		  for(int i=1; i<wholeTab.getNoObj(); i++) {
			 if( i / 1000 * 1000 == i ) System.out.println("   "+i);
			 int locAcct = wholeTab.getTable(i,1);
			 if( locAcct == currAcct) {
				 acctCount++;
			     if( acctCount >= serSize ) {
			    	 // Restarts the template and time counters for every window so that column j
			    	 // maps exactly as in the header loop.
			    	 templCount = 0;
					 time = 0;
			    	for(int j=0; j<newTable.getNoAttr()-1; j++ ) {
			    	   GTemplate templ = getGTemplate(templCount);
			    	   // Time 0 is the oldest row in the window and time serSize - 1 is row i
			    	   // itself.
			    	   int posCurrObj = i - serSize + 1 + time; 
			    	   if( templ.matchingObj(table, posCurrObj) ) {
			    		  newTable.setTable(newObjCount, j, 1);
			    	   }
			    	   else
			    	      newTable.setTable(newObjCount, j, 0);
			    	   if( ++time == serSize ) {
			    		   time = 0;
			    		   templCount++;
			    	   }
			    	}
    			 
    			    newTable.setTable(newObjCount, newTable.getNoAttr()-1, table.getTable(i, table.getNoAttr()-1));
    		        newObjCount++;
			     }
			 }
			 else {
				 currAcct = locAcct;
				 acctCount = 1;
			 }
		  }
		  return newTable;
       }
	   /**
	    * Delegates to each template; a template that matches no object ends up with NaN.
	    */
	   void calculatePositiveRegion(Table table) {
		  for(int i=0; i<size(); i++){
			 GTemplate templ = getGTemplate(i);
			 templ.calculatePositiveRegion(table);
		  }
      }
	   
	   /**
	    * OutputStreamWriter without a charset uses the platform's default encoding. Closing the
	    * PrintWriter also closes the underlying file stream.
	    */
	   void saveToFile(String fName) throws IOException {
		  FileOutputStream fos = new FileOutputStream(fName);
		  OutputStreamWriter osw = new OutputStreamWriter (fos);
		  PrintWriter pw = new PrintWriter(osw);
		  
		  pw.println("GTemplates: " + "("+size()+")");
		  for(int i=0; i<size(); i++){
			 GTemplate templ = getGTemplate(i);
			 templ.saveToFile(pw);
		  } 
            
          pw.close();
      }
	     
	   
       /**
        * Assigned in the constructor, which runs after field initializers, so every method sees a
        * non-null list.
        */
       ArrayList templSet;
	}
