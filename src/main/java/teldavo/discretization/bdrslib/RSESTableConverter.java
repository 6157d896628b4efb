/*
 * Copies a BDataSet into a sysatia Table. It sizes the table from the record and attribute counts,
 * then sets each column's type from the matching source attribute. Finally it fills every cell
 * with the string form of the corresponding value.
 */
package teldavo.discretization.bdrslib;

import teldavo.core.data.AValue;
import teldavo.data.bdata.BAttribute;
import teldavo.data.bdata.BAttributeSet;
import teldavo.data.bdata.BDataSet;

import sysatia.Attr;
import sysatia.Table;

/**
 * Class serving conversion from BDataSet to RSESTable.
 */
public class RSESTableConverter {

    public static Table buildRSESTable(BDataSet dataSet, int dPrecision) {
        int noAllObj = dataSet.getDataRecordCount();
        int noAllAttr = dataSet.getAttributeCount();

        Table table = new Table();
        table.createTable(noAllObj, noAllAttr);
        //adding attributes to table
        BAttributeSet attributeSet = dataSet.getAttributeSet();
        for (int i = 0; i < table.getNoAttr(); i++) {
            BAttribute attribute = attributeSet.get(i);
            Attr attr = new Attr();
            attr.setName(attribute.getName());
            // Integer attributes become numeric with precision 0 and doubles use dPrecision.
            // Nominal attributes become symbolic, and any other type throws
            // IndexOutOfBoundsException, which aborts the whole conversion.
            if (attribute.isInteger()) {
                attr.setNumeric(0);
            } else if (attribute.isDouble()) {
                attr.setNumeric(dPrecision);
            } else if (attribute.isNominal()) {
                attr.setSymbolic();
            } else {
                throw new IndexOutOfBoundsException("Unexpected type of attribute: " + attribute.getType());
            }

            table.getAttr(i).copy(attr);
        }

        //adding objectsValues to table
        for (int i = 0; i < table.getNoObj(); i++) {
            for (int j = 0; j < table.getNoAttr(); j++) {
                AValue value = dataSet.getAttributeValue(i, j);
                String val = value.toString();
                // Every cell, including the last column, is stored as the value's toString text.
                table.setTableString(i, j, val);
            }
        }

        return table;

    }
}
