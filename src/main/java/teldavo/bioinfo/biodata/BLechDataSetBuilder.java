/*
 * Fills in the pesel and material annotations of an expression data set, column by column. Each
 * column's code is looked up in polaczenieKodow to get TYP and the NAZWISKO + " " + IMIE key, and
 * that key then finds the pesel in the decision file. main loads the three files, annotates, and
 * writes the result through BioExpressionDataSet.saveDataSet, which puts the annotations in two
 * extra header lines.
 */
package teldavo.bioinfo.biodata;

import teldavo.data.bdata.BDataSet;

public class BLechDataSetBuilder {
    public BLechDataSetBuilder() {
    }

    /**
     * For each expression column, finds the polaczenieKodow row whose Kod_materialu matches the
     * column name (case ignored). It then stores the pesel value from decDataSet and the Typ value
     * on that column. An unmatched code ends the process. A missing key or pesel column throws
     * TeldaVoRuntimeException.
     */
    public void addPeselToBioExpressionDataSet(BioExpressionDataSet expressionDataSet, BioDecDataSet decDataSet,
                                               BDataSet polaczenieKodow) {
        for (int i=0; i<expressionDataSet.getNoColumn(); i++) {
            String patientCode = expressionDataSet.getColumn(i);

            //znajdowanie w pliku "polaczenie" odpowiedniej osoby

            int kodMaterialuIndex = polaczenieKodow.getAttributeIndex("Kod_materialu");
            int typMaterialuIndex = polaczenieKodow.getAttributeIndex("Typ");

            int nazwiskoIndex = polaczenieKodow.getAttributeIndex("Nazwisko");
            int imieIndex = polaczenieKodow.getAttributeIndex("Imie");
            String IMIE = null;
            String NAZWISKO = null;
            String TYP = null;

            // No break: with duplicate codes, the last matching row wins.
            for (int j=0; j<polaczenieKodow.getDataRecordCount(); j++) {
                String polaczenieKod = polaczenieKodow.getAttributeValueAsString(j, kodMaterialuIndex);
                if(polaczenieKod.equalsIgnoreCase(patientCode)) {
                    IMIE = polaczenieKodow.getAttributeValueAsString(j, imieIndex);
                    NAZWISKO = polaczenieKodow.getAttributeValueAsString(j, nazwiskoIndex);
                    TYP = polaczenieKodow.getAttributeValueAsString(j, typMaterialuIndex);
                }
            }
            if(IMIE==null) {
                System.out.println("Nie moge znalezc osoby dla kodu:"+patientCode);
                System.exit(0);
            }

            // This key must equal column 0 of a decision row, ignoring case, including the single
            // space between the two parts.
            String ID_STASI = NAZWISKO + " " + IMIE;

            int peselIndex = decDataSet.getColumnIndexByName("pesel");
            String pesel = decDataSet.getDecValForPatient(ID_STASI, peselIndex);

            // Both setters replace the "-" placeholders that loadDataSet put at index i, one per
            // column, so i is always in range here.
            expressionDataSet.setPesel(i, pesel);
            expressionDataSet.setMaterial  (i, TYP);
        } //for i
    }

    /**
     * The expression file is loaded without a spot list because spot ids are not needed here;
     * data_N_2.txt is overwritten.
     */
    public static void main(String[] args) {
        try {
            String fNameDecDataSet = "src/data/bioinfo_astma/kliniczne_stasia_III_2018_BRAK.txt";
            BioDecDataSet dataSetDec = new BioDecDataSet();
            dataSetDec.loadDataSet(fNameDecDataSet, ';');

            String fNameEDataSet = "src/data/bioinfo_astma/data_N.txt";
            BioExpressionDataSet expressionDataSet = new BioExpressionDataSet();
            expressionDataSet.loadDataSet(fNameEDataSet,null);

            String fNamePolaczenie2018 = "src/data/bioinfo_astma/polaczenie_kodow.tab";
            BDataSet polaczenieKodow = new BDataSet();
            polaczenieKodow.loadDataSet(fNamePolaczenie2018);

            BLechDataSetBuilder builder = new BLechDataSetBuilder();
            builder.addPeselToBioExpressionDataSet(expressionDataSet, dataSetDec, polaczenieKodow);

            String fNameDataSet2 = "src/data/bioinfo_astma/data_N_2.txt";
            expressionDataSet.saveDataSet(fNameDataSet2);
        } // try
        catch(Exception e) {
            e.printStackTrace();
        }
        System.out.println("Done.");
    }
}
