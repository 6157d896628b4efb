/*
 * Reads spam.tab from a fixed directory and writes the same data set beside it as spam.txt, with
 * '|' as the field separator.
 */
package teldavo.experiments.fuzzy;

import teldavo.data.bdata.BDataSet;
import teldavo.util.butil.BDataExporters;

public class ExportDataToCSV {

	public static void main(String args[])
	{
		try
		{
			String fName="spam";
			
			String dataSetDictionary="C:/DANE/FUZZY_TEAM/EKSPERYMENT3/DANE_DO_EXCEL/";

			BDataSet dataSet=new BDataSet();
			dataSet.loadDataSet(dataSetDictionary +  fName + ".tab"); 
			
			BDataExporters.saveDataSetToCSV(dataSet,dataSetDictionary + fName + ".txt",'|');
		} 
		catch (Exception e)
		{
			// Only the exception message is printed, not the stack trace, before "Done." is shown.
			System.out.println(e.getMessage());
		}
		System.out.println("Done.");
	}
}
