/*
 * Turns an expression matrix into a BDataSet with one DOUBLE attribute per expression row, named
 * after its gene, and a nominal DEC attribute last. Each expression column becomes one record once
 * its code is matched in polaczenieKodow. That match gives TYP and the NAZWISKO + " " + IMIE key,
 * which fetches the decision from BioDecDataSet. Columns whose decision is MISSING or BRAK, or
 * whose TYP is not "krew", are printed and left out. main then relabels DEC with
 * DecisionColumnChanger before saving.
 */
package teldavo.bioinfo.biodata;

import teldavo.data.bdata.BAttribute;
import teldavo.data.bdata.BAttributeSet;
import teldavo.data.bdata.BDataRecord;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDoubleValue;
import teldavo.data.bdata.BNominalValue;

import java.util.ArrayList;

public class BDataSetBuilder2018 {
    public BDataSetBuilder2018() {
    }

    /**
     * spotList must hold one spot per expression row in row order, as
     * BioExpressionDataSet.loadDataSet fills it, so attribute i is named after the gene of row i;
     * a shorter list throws IndexOutOfBoundsException.
     */
    public BDataSet buildBDataSet2018(BioExpressionDataSet expressionDataSet, BioDecDataSet decDataSet, BDataSet polaczenieKodow, GeneNameSet geneNameSet, ArrayList<String> spotList) {
        BAttributeSet attributeSet = new BAttributeSet();
        for (int i=0; i<expressionDataSet.size(); i++) {
            String spot = spotList.get(i);
            String geneName = geneNameSet.getGeneName(spot);

            BAttribute attr = new BAttribute(geneName,BAttribute.DOUBLE);
            attributeSet.add(attr);
        }
        attributeSet.add(new BAttribute("DEC",BAttribute.NOMINAL));

        BDataSet dataSet = new BDataSet(attributeSet);

        // Record value j is column i's value in row j, so the matrix is transposed: patients
        // become records and genes become attributes.
        for (int i=0; i<expressionDataSet.getNoColumn(); i++) {
            String patientCode = expressionDataSet.getColumn(i);

            BDataRecord newDataRecord = new BDataRecord(attributeSet);
            for (int j=0; j<expressionDataSet.size(); j++) {
                BioExpressionDataRow expRow = expressionDataSet.getRow(j);
                Double expVal = expRow.getValue(i);
                newDataRecord.setAttributeValue(j, new BDoubleValue(expVal.doubleValue()));

            } //for j

            //znajdowanie w pliku "polaczenie" odpowiedniej osoby

            int kodMaterialuIndex = polaczenieKodow.getAttributeIndex("Kod_materialu");
            int typMaterialuIndex = polaczenieKodow.getAttributeIndex("Typ");

            int nazwiskoIndex = polaczenieKodow.getAttributeIndex("Nazwisko");
            int imieIndex = polaczenieKodow.getAttributeIndex("Imie");
            String IMIE = null;
            String NAZWISKO = null;
            String TYP = null;

            // The scan has no break, so when several rows share the code, the last one supplies
            // IMIE, NAZWISKO and TYP.
            for (int j=0; j<polaczenieKodow.getDataRecordCount(); j++) {
                String polaczenieKod = polaczenieKodow.getAttributeValueAsString(j, kodMaterialuIndex);
                if(polaczenieKod.equalsIgnoreCase(patientCode)) {
                    IMIE = polaczenieKodow.getAttributeValueAsString(j, imieIndex);
                    NAZWISKO = polaczenieKodow.getAttributeValueAsString(j, nazwiskoIndex);
                    TYP = polaczenieKodow.getAttributeValueAsString(j, typMaterialuIndex);
                }
            }
            // IMIE stays null only when no row matched; the whole process then ends with exit
            // status 0 and nothing is saved.
            if(IMIE==null) {
                System.out.println("Nie moge znalezc osoby dla kodu:"+patientCode);
                System.exit(0);
            }

            String ID_STASI = NAZWISKO + " " + IMIE;

            String decName = "BAL-eozynofile(%) 0.1 znaczy poj eole";
            // getColumnIndexByName throws TeldaVoRuntimeException if the decision file has no
            // column of this name, ignoring case.
            int decIndex = decDataSet.getColumnIndexByName(decName);
            // Throws TeldaVoRuntimeException when no decision row has this key.
            String decision = decDataSet.getDecValForPatient(ID_STASI, decIndex);

            String WYBRANY_TYP = "krew";
            // A skipped column yields no record, so the result can hold fewer records than
            // getNoColumn().
            if(decision.equals("MISSING") || decision.equals("BRAK") || !TYP.equals(WYBRANY_TYP)) {
                System.out.println("Osoba: "+ID_STASI+"  decyzja:"+decision);
            }
            else {
                // The last attribute is DEC, added after all gene attributes.
                newDataRecord.setAttributeValue(newDataRecord.getAttributeCount()-1, new BNominalValue(decision));
                dataSet.addDataRecord(newDataRecord);
            }

        } //for i

        return dataSet;
    }

    public static void main(String[] args) {
        try {

            String fNameDecDataSet = "src/data/bioinfo_astma/kliniczne_stasia_III_2018_BRAK.txt";
            BioDecDataSet dataSetDec = new BioDecDataSet();
            dataSetDec.loadDataSet(fNameDecDataSet, ';');

            String fName = "src/data/bioinfo_astma/GAL_RED2A.txt";
            GeneNameSet geneNameSet = new GeneNameSet();
            geneNameSet.loadFile(fName);

            String fNameEDataSet = "src/data/bioinfo_astma/data_N.txt";
            BioExpressionDataSet expressionDataSet = new BioExpressionDataSet();
            ArrayList<String> spotList = new ArrayList<String>();
            expressionDataSet.loadDataSet(fNameEDataSet,spotList);

            String fNamePolaczenie2018 = "src/data/bioinfo_astma/polaczenie_kodow.tab";
            BDataSet polaczenieKodow = new BDataSet();
            polaczenieKodow.loadDataSet(fNamePolaczenie2018);

            BDataSetBuilder2018 builder = new BDataSetBuilder2018();
            BDataSet dataSet = builder.buildBDataSet2018(expressionDataSet, dataSetDec, polaczenieKodow, geneNameSet, spotList);

            String fNameDataSet = "src/data/bioinfo_astma/data2018.tab";
            // Runs before saving, so the saved DEC holds NAD or POD rather than the raw numbers.
            DecisionColumnChanger.changeByMedian(dataSet);
            dataSet.saveDataSet(fNameDataSet);
        } // try
        catch(Exception e) {
            e.printStackTrace();
        }
        System.out.println("Done.");
    }
}
