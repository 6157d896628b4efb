package sysatia;

import java.io.IOException;

//Calculates all minimal (global or local) reducts using the Boolean
// algorithm.
public class BooleAndRS {
    AttrSetFamily discMatrix = new AttrSetFamily();// set family
    AttrSetFamily reducts = new AttrSetFamily();// set family
    int maxNoAttr;
    boolean output = true; // outputs the messages if true

    AttrSetFamily getReducts() {
        return reducts;

    }

    AttrSetFamily getDiscMatrix() {
        return discMatrix;

    }

    // Finds minimal transversals of set family discMatrix and puts them to
    // reducts
    void minimalization() {
        int i, j, k;
        int noProductAttr;

        // With an empty matrix, reducts are left as they were. Both callers clear them first.
        if (discMatrix.size() == 0)
            return;

        AttrSetFamily reducts1 = new AttrSetFamily();
        AttrSetFamily reducts2 = null;
        // Create a column: attributes from the first discernibility set (row).
        AttrSet field = discMatrix.getSet(0);
        // The first row seeds one single-attribute candidate for each of its attributes. Every
        // later row starts at index 1 for that reason.
        for (i = 0; i < maxNoAttr; i++) {
            if (field.get(i)) {
                AttrSet attrSet = new AttrSet(maxNoAttr);
                attrSet.set(i);
                reducts1.addSet(attrSet);
            }
        }

        // Combining the remaining discMatrix sets with already created reducts1
        for (i = 1; i < discMatrix.size(); i++) {
            AttrSet currField = discMatrix.getSet(i);
            reducts2 = new AttrSetFamily();
            for (j = 0; j < reducts1.size(); j++) {
                AttrSet red = reducts1.getSet(j);
                // Obliczyć iloczyn lub produkt y przez red
                noProductAttr = red.getProductSize(currField);
                // A candidate with an empty product with currField is extended once for each
                // attribute of currField. Otherwise it is carried over unchanged. Example: rows
                // {a,b} then {b,c} give {a,b}, {a,c} and {b}.
                if (noProductAttr == 0) {
                    for (k = 0; k < currField.size(); k++) {
                        if (currField.get(k)) {
                            AttrSet attrSet = new AttrSet(maxNoAttr);
                            attrSet.copy(red);
                            attrSet.set(k);
                            reducts2.add(attrSet);
                        }
                    }
                } else {
                    reducts2.add(red);
                    reducts1.setNull(j);
                }
            }
            reducts1 = null;
            reducts1 = reducts2;
        }
        if (reducts1.size() > 0)
            reducts.moveNotReplicasAndSort(reducts1);
        reducts1 = null;
        field = null;
    }

    // Helper method for simple removing of redundant reducts.
    void clearRedundant() {
        AttrSetFamily reductsFinal = new AttrSetFamily();
        AttrSetFamily reductsLoc = new AttrSetFamily();
        do {
            // new reductsLoc creation
            reductsLoc = new AttrSetFamily();
            for (int i = 0; i < reducts.size(); i++) {
                AttrSet reduct = reducts.getSet(i);// oblicz ile atrybutow zbioru
                // reduct nie pojawiło sie w żadnym zbiorze macierzy
                AttrSet core = new AttrSet(maxNoAttr);
                for (int l = 0; l < discMatrix.size(); l++) {
                    int attrNumInProduct = reduct
                            .getSingleAttrInProduct(discMatrix.getSet(l));
                    // An attribute is recorded as core when it is the single attribute of reduct
                    // found in some row, so dropping it would leave that row uncovered.
                    if (attrNumInProduct > -1)
                        core.set(attrNumInProduct);
                }
                int no_dis_attr = reduct.length() - core.length();

                // Every attribute of reduct is needed, so reduct is final.
                if (no_dis_attr == 0) {
                    reductsFinal.addSet(reduct);
                    reducts.setNull(i);
                } else {
                    // This makes one candidate for each non-core attribute, removing only that
                    // attribute while keeping all others. These candidates are re-checked in the
                    // next round.
                    for (int j = 0; j < no_dis_attr; j++) {
                        AttrSet new_red = new AttrSet(maxNoAttr);

                        int dis_attr_count = 0;
                        for (int l = 0; l < reduct.size(); l++) {
                            if (!core.get(l)) {
                                if (dis_attr_count != j)
                                    new_red.set(l);
                                dis_attr_count++;
                            } else
                                new_red.set(l);

                        }

                        reductsLoc.addSet(new_red);
                    }
                }
            }

            // Assigning to variable reducts new reductsLoc
            reducts = reductsLoc;
        } while (reducts.size() != 0);
        // reducts is empty at this point, so after the move it holds only the final sets.
        if (reductsFinal.size() > 0)
            reducts.moveNotReplicasAndSort(reductsFinal);
        reductsFinal = null;
        reductsLoc = null;
    }

    // Saves reducts to a file.
    // Throws details of input/output errors.
    public void saveReducts(String fName) throws IOException {
        reducts.saveToFile(fName);
    }

    // Calculates all global reducts based on a decision table.
    void calculateAllGlobalReducts(Table tab, boolean decTab)
            throws IOException {
        // The instance is reused, so both families are cleared before a new run. Global runs emit
        // messages, while local runs set output to false.
        output = true;
        discMatrix.clear();
        reducts.clear();

        if (!decTab)
            maxNoAttr = tab.getNoAttr();
        else
            maxNoAttr = tab.getNoAttr() - 1; // last attribute is a decision

        discMatrix.createDiscMatrix(tab, decTab, output, maxNoAttr);
        // clearRedundant needs both the filled discMatrix and the reducts from minimalization, so
        // this order is fixed.
        minimalization();
        clearRedundant();
    }

    // Calculates all local reducts based on a decision table and chosen object.
    void calculateAllLocalReducts(Table tab, int objNum, boolean decTab)
            throws IOException {
        output = false;
        discMatrix.clear();
        reducts.clear();
        if (!decTab)
            maxNoAttr = tab.getNoAttr();
        else
            maxNoAttr = tab.getNoAttr() - 1; // last attribute is a decision

        discMatrix.createDiscMatrixObj(tab, objNum, decTab, output, maxNoAttr);

        minimalization();
        clearRedundant();
    }

    public static void main(String[] args) {
        try {
            Table tab = new Table();
            tab.loadTableOld("c:\\DANE\\FOR_MERIX0\\heart.tab");

            BooleAndRS booleAndRS1 = new BooleAndRS();
            booleAndRS1.calculateAllGlobalReducts(tab, true);
            booleAndRS1.saveReducts("c:\\DANE\\FOR_MERIX0\\heart_glob_dec.red");

        } catch (IOException e) {
            System.err.println(e.getMessage());
        } catch (InterruptedException ee) {
            System.err.println(ee.getMessage());
        }
        System.out.println("KONIEC");
    }
}
