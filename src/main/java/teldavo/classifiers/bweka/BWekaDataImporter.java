/*
 * Turns a BDataSet into Weka Instances and writes Instances to ARFF files. Both conversion methods
 * first build the same Weka header from the BDataSet attribute set. DOUBLE and INTEGER attributes
 * become numeric attributes, NOMINAL becomes a label list taken from the data, and STRING becomes
 * a string attribute. They then add empty DenseInstances and copy the cell values in.
 * dataSetToInstances copies every record, while dataSetToOneInstance copies a single record under
 * the full header, so its labels match a set converted from the same data. saveData stands apart
 * and accepts any Instances.
 */
package teldavo.classifiers.bweka;

import teldavo.core.data.AValue;
import teldavo.data.bdata.BAttribute;
import teldavo.data.bdata.BAttributeSet;
import teldavo.data.bdata.BDataRecord;
import teldavo.data.bdata.BDataSet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import sysatia.BooleanWrap;

import weka.core.Attribute;
import weka.core.DenseInstance;
import weka.core.Instance;
import weka.core.Instances;
import weka.core.converters.ArffSaver;

/**
 * Converts a TeldaVo BDataSet into Weka Instances and writes Weka data sets as ARFF files.
 */
public class BWekaDataImporter {

    /**
     * Creates a Weka 'set of instances' (Instances) from a BDataSet (TeldaVo).
     */
    public static Instances dataSetToInstances(BDataSet dataSet) {
        //utworzenie wektora atrybutów...
        ArrayList<Attribute> attributes = new ArrayList<Attribute>();
        BAttributeSet bAttributeSet = dataSet.getAttributeSet();

        // Attribute order is kept, so Weka attribute i matches BDataSet attribute i; the value
        // copy below relies on this when it indexes both by j.
        for (int i = 0; i < bAttributeSet.size(); i++) {
            BAttribute bAttribute = bAttributeSet.get(i);
            Attribute newAttr = null;
            if(bAttribute.getType() == BAttribute.DOUBLE) {
                newAttr = new Attribute(bAttribute.getName());
            } else if(bAttribute.getType() == BAttribute.INTEGER) {
                // Integers have no Weka type of their own, so they become numeric attributes and
                // hold the value as a double.
                newAttr = new Attribute(bAttribute.getName());
            } else if(bAttribute.getType() == BAttribute.NOMINAL) {
                //nominal attribute
                BooleanWrap wasMissing = new BooleanWrap();
                // The labels are the values that occur in column i; the call sets wasMissing when
                // the column also has missing cells.
                ArrayList<String> values = dataSet.getValueCollectionOfAttribute(i, wasMissing);
                if(wasMissing.getValue()) {
                    // Adding ? as an ordinary label lets the copy loop store a missing nominal
                    // cell with setValue(j, "?"), which Weka accepts only for a declared label;
                    // e.g. values a and b plus a gap give labels a, b, ? and the gap gets the
                    // label ?.
                    values.add("?");
                }
                newAttr = new Attribute(bAttribute.getName(), values);
            } else if(bAttribute.getType() == BAttribute.STRING) {
                // A null value list makes Weka create a string attribute, whose values are added
                // as they are set.
                newAttr = new Attribute(bAttribute.getName(), (ArrayList) null);
            } else {
                // Any other type stops the conversion before any instance is made.
                throw new IllegalArgumentException("Invalid attribute type.");
            }
            attributes.add(newAttr);
        }

        //utworzenie 'zestawu przykładów'...
        Instances instances = new Instances("Table", attributes, 0);
        // Empty instances.

        //wypełnianie 'zestawu przykładów'...
        //najpierw tworzymy pustych przykładów w ilości przykładów źródłowego zestawu danych...
        for (int i = 0; i < dataSet.getDataRecordCount(); i++) {
            // A new DenseInstance of this size starts with every value missing.
            DenseInstance instance = new DenseInstance(attributes.size());
            // Instances are added before values are set because setValue with a string needs the
            // instance to belong to a data set that defines the attribute.
            instances.add(instance);
        }

        for(int i = 0; i < instances.numInstances(); i++) {
            BDataRecord dataRecord = (BDataRecord)dataSet.getDataRecord(i);
            // The instance is fetched back from the set and filled in place, so the values end up
            // in the returned Instances.
            Instance instance = instances.instance(i);

            //kopiujemy wszystkie wartości atrybutów z dataRecord (przykł. z bazy cml )
            // do instance (przykł. z WEKA)
            for(int j = 0; j < dataRecord.getAttributeCount(); j++) {
                // The type comes from the data set's attribute j, the same one that defined Weka
                // attribute j.
                BAttribute bAttribute = (BAttribute) dataSet.getAttribute(j);
                AValue attrVal = dataRecord.getAttributeValue(j);

                if(attrVal.isMissing()) {
                    if(bAttribute.isInteger() || bAttribute.isDouble()) {
                        // NaN is Weka's marker for a missing numeric value.
                        instance.setValue(j, Double.NaN);
                    } else {
                        // For nominal columns this is the ? label added above; for string columns
                        // ? is added as a new string value.
                        instance.setValue(j, "?");
                    }
                } else {
                    //wartość znana
                    if(bAttribute.isInteger()) {
                        instance.setValue(j, attrVal.toDouble());
                    } else if(bAttribute.isDouble()) {
                        double value = attrVal.toDouble();
                        instance.setValue(j, value);
                    } else if(bAttribute.isNominal()) {
                        String value = attrVal.toString();
                        // The value is one of the labels collected above, because they were taken
                        // from this same data set.
                        instance.setValue(j, value);
                    } else if(bAttribute.isString()) {
                        String value = attrVal.toString();
                        instance.setValue(j, value);
                    } else {
                        throw new IllegalArgumentException("Invalid attribute type.");
                    }
                }
            }
        }
        return instances;
    }



    /**
     * Builds the same header as dataSetToInstances but holds only the record at rowIndex, which
     * must be a valid record index; nominal labels still come from the whole data set, so the
     * result matches a full conversion of that data set.
     */
    public static Instances dataSetToOneInstance(BDataSet dataSet, int rowIndex) {
        //utworzenie wektora atrybutów...
        ArrayList<Attribute> attributes = new ArrayList<Attribute>();
        BAttributeSet bAttributeSet = dataSet.getAttributeSet();

        for (int i = 0; i < bAttributeSet.size(); i++) {
            BAttribute bAttribute = bAttributeSet.get(i);
            Attribute newAttr = null;
            if(bAttribute.getType() == BAttribute.DOUBLE) {
                newAttr = new Attribute(bAttribute.getName());
            } else if(bAttribute.getType() == BAttribute.INTEGER) {
                newAttr = new Attribute(bAttribute.getName());
            } else if(bAttribute.getType() == BAttribute.NOMINAL) {
                //nominal attribute
                BooleanWrap wasMissing = new BooleanWrap();
                ArrayList<String> values = dataSet.getValueCollectionOfAttribute(i, wasMissing);
                if(wasMissing.getValue()) {
                    values.add("?");
                }
                newAttr = new Attribute(bAttribute.getName(), values);
            } else if(bAttribute.getType() == BAttribute.STRING) {
                newAttr = new Attribute(bAttribute.getName(), (ArrayList) null);
            } else {
                throw new IllegalArgumentException("Invalid attribute type.");
            }
            attributes.add(newAttr);
        }

        //utworzenie 'zestawu przykładów'...
        Instances instances = new Instances("Table", attributes, 0);
        // Empty instances.
        //wypełnianie 'zestawu przykładów' jednym pustym przykładem...

        DenseInstance newInstance = new DenseInstance(attributes.size());
        instances.add(newInstance);
        // The set holds only this one instance, so its index is 0.
        int i = 0;

        BDataRecord dataRecord = (BDataRecord)dataSet.getDataRecord(rowIndex);
        Instance instance = instances.instance(i);

        //kopiujemy wszystkie wartości atrybutów z dataRecord (przykł. z bazy cml )
        // do instance (przykł. z WEKA)
        for(int j = 0; j < dataRecord.getAttributeCount(); j++) {
            BAttribute bAttribute = (BAttribute) dataSet.getAttribute(j);
            AValue attrVal = dataRecord.getAttributeValue(j);

            if(attrVal.isMissing()) {
                if(bAttribute.isInteger() || bAttribute.isDouble()) {
                    instance.setValue(j, Double.NaN);
                } else {
                    instance.setValue(j, "?");
                }
            } else {
                //wartość znana
                if(bAttribute.isInteger()) {
                    instance.setValue(j, attrVal.toDouble());
                } else if(bAttribute.isDouble()) {
                    double value = attrVal.toDouble();
                    instance.setValue(j, value);
                } else if(bAttribute.isNominal()) {
                    String value = attrVal.toString();
                    instance.setValue(j, value);
                } else if(bAttribute.isString()) {
                    String value = attrVal.toString();
                    instance.setValue(j, value);
                } else {
                    throw new IllegalArgumentException("Invalid attribute type.");
                }
            }
        }

        return instances;
    }





    //saving a WEKA dataset in ARFF format
    public static void saveData(Instances data, String fileName) throws IOException {
        // Once given the target file and the data, writeBatch writes the ARFF header and all
        // instances in one go.
        ArffSaver saver = new ArffSaver();
        saver.setFile(new File(fileName));
        saver.setInstances(data);
        saver.writeBatch();
    }

    //testing
    public static void main(String[] args) {
        // Loads a .tab file, saves it back under a second name, converts it to Instances and
        // writes those in ARFF format.
        try {
            //tabele z danymi - .tab
            String fNameTabTrain1 = "src/data/heart_train.tab";
            String fNameTabTrain2 = "src/data/heart_train2.tab";

            BDataSet dataSetB = new BDataSet();
            dataSetB.loadDataSet(fNameTabTrain1);
            dataSetB.saveDataSet(fNameTabTrain2);

            Instances wekaDataSetB = BWekaDataImporter.dataSetToInstances(dataSetB);

            BWekaDataImporter.saveData(wekaDataSetB, "src/data/zarobki30_.tab");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        System.out.println("Done.");
    }
}
