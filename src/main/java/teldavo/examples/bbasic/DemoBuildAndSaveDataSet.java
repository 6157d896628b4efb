package teldavo.examples.bbasic;

import teldavo.data.bdata.BAttribute;
import teldavo.data.bdata.BAttributeSet;
import teldavo.data.bdata.BDataRecord;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDoubleValue;
import teldavo.data.bdata.BIntegerValue;
import teldavo.data.bdata.BNominalValue;
import teldavo.data.bdata.BStringValue;

public class DemoBuildAndSaveDataSet{
	
	public DemoBuildAndSaveDataSet(){
	}
	
	/**
	 * @param args the command line arguments
	 */
	public static void main(String[] args){
		try{
			
			// Budowa atrybutów:
			BAttribute intAttr = new BAttribute("Liczby", BAttribute.INTEGER);
			BAttribute doubleAttr = new BAttribute("Ulamki", BAttribute.DOUBLE);
			BAttribute nominalAttr = new BAttribute("NTeksty", BAttribute.NOMINAL);
			BAttribute stringAttr = new BAttribute("STeksty", BAttribute.STRING);

			// Budowa zbioru atrybutów:
			BAttributeSet attributeSet = new BAttributeSet();
			// The order of adding fixes the column indices used below: 0 integer, 1 double, 2
			// nominal, 3 string.
			attributeSet.add(intAttr);
			attributeSet.add(doubleAttr);
			attributeSet.add(nominalAttr);
			attributeSet.add(stringAttr);
			
			// Budowa tablicy:
			BDataSet dataSet = new BDataSet(attributeSet);
			
			// Wypełnienie tablicy wartościami:
			for (int i = 0; i < 10; i++){
				// Tworzenie nowego obiektu tablicy:
				BDataRecord dataRecord = new BDataRecord(attributeSet);
				// The record is appended before its values are set, and setAttributeValue finds it
				// by row index i, which assumes the set starts with no records.
				dataSet.addDataRecord(dataRecord);

				// Wstawianie wartości do czterech atrybutów.
				// Liczby całkowite:
				BIntegerValue iValue = new BIntegerValue(i);
				dataSet.setAttributeValue(i, 0, iValue); // Pierwszy atrybut.
				
				// Liczby zmiennoprzecinkowe:
				BDoubleValue dValue = new BDoubleValue(i / 10.0);
				// i / 10.0 gives 0.0 to 0.9; e.g. row 3 holds 0.3.
				dataSet.setAttributeValue(i, 1, dValue); // Drugi atrybut.
				
				// Teksty nominalne:
				BNominalValue nValue = new BNominalValue("NAla"+i);
				dataSet.setAttributeValue(i, 2, nValue); // Trzeci atrybut.

                                // Teksty:
				BStringValue sValue = new BStringValue("SAla"+i);
				dataSet.setAttributeValue(i, 3, sValue); // Czwarty atrybut.
				
			}

			// Zapis do pliku:
			String fNameDataSet = "src/data/nowa_tablica.tab";
			// Relative path, resolved against the working directory.
			dataSet.saveDataSet(fNameDataSet);

		}catch (Exception e) {
			e.printStackTrace();
		}
		// Printed even when an exception occurred.
		System.out.println("Done.");
	}

}
