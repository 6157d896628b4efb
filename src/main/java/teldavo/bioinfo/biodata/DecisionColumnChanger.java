/*
 * Turns the numeric last attribute of a BDataSet into the two nominal labels NAD and POD, split at
 * a median-like threshold chosen from the values themselves. Values equal to BRAK, in any case,
 * are ignored when choosing the threshold and are left as they are.
 */
package teldavo.bioinfo.biodata;

import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BNominalValue;
import teldavo.util.butil.BStringSet;

public class DecisionColumnChanger {

    /**
     * Replaces every comma with a dot, so a decimal comma such as "0,5" becomes "0.5" for
     * Double.parseDouble.
     */
    private static String getCommaToDot(String text) {
        String newText = new String();
        for(int i=0; i<text.length(); i++) {
            char z = text.charAt(i);
            if(z==',') {
                newText = newText + '.';
            }
            else {
                newText = newText + z;
            }
        }
        return newText;
    }

    public static void changeByMedian(BDataSet dataSet) {
        BStringSet decValSet = new BStringSet();
        for(int i=0; i<dataSet.getDataRecordCount(); i++) {
            String decVal = dataSet.getAttributeValueAsString(i, dataSet.getAttributeCount() - 1);
            if(!decVal.equalsIgnoreCase("BRAK")) {
                decVal = getCommaToDot(decVal);
                decValSet.addUnique(decVal);
            }
        }

        double minDist = -1;
        double optVal = 0;

        // For each distinct value, up counts values strictly above it and down counts the rest,
        // itself included. With values 1, 2, 3, 4 the distances are 2, 0, 2, 4, so 2 is chosen.
        // The strict comparison keeps the earliest candidate in decValSet on ties, and with no
        // candidates optVal stays 0.
        for(int i=0; i<decValSet.size(); i++) {
            String currDecVal = decValSet.get(i);
            System.out.println(currDecVal);

            double dCurrDecVal = Double.parseDouble(currDecVal);

            int up = 0;
            int down = 0;
            for(int j=0; j<dataSet.getDataRecordCount(); j++) {
                String decVal = dataSet.getAttributeValueAsString(j, dataSet.getAttributeCount() - 1);
                if(!decVal.equalsIgnoreCase("BRAK")) {
                    decVal = getCommaToDot(decVal);
                    double dDecVal = Double.parseDouble(decVal);
                    if(dDecVal > dCurrDecVal) {
                        up++;
                    }
                    else {
                        down++;
                    }
                }
            }
            double dist = Math.abs(up - down);
            if(minDist < 0) {
                minDist = dist;
                optVal = dCurrDecVal;
            }
            else {
                if(dist < minDist) {
                    minDist = dist;
                    optVal = dCurrDecVal;
                }
            }

        }

        System.out.println("optVal="+optVal);

        for(int j=0; j<dataSet.getDataRecordCount(); j++) {
            String decVal = dataSet.getAttributeValueAsString(j, dataSet.getAttributeCount() - 1);
            if(!decVal.equalsIgnoreCase("BRAK")) {
                decVal = getCommaToDot(decVal);
                double dDecVal = Double.parseDouble(decVal);
                // With optVal 2, the values 1 and 2 become POD and 3 and 4 become NAD.
                if(dDecVal > optVal) {
                    System.out.println("--->"+decVal+"  NAD");
                    dataSet.setAttributeValue(j, dataSet.getAttributeCount() - 1, new BNominalValue("NAD"));
                }
                else {
                    System.out.println("--->"+decVal+"  POD");
                    dataSet.setAttributeValue(j, dataSet.getAttributeCount() - 1, new BNominalValue("POD"));
                }
            }
        }
    }
}
