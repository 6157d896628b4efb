package teldavo.core.classifiers.rules;

import teldavo.core.data.ADataSet;

/**
 * A Common Object Data Mining There is some abstract interfaces for algorithms and
 * data structures.
 *
 * AAntecedent is a maching condition for data sets.
 */
public interface AAntecedent {

    /** Returns true if given record is mached by the antecedent. */
    public boolean matching( ADataSet dataSet, int recordIndex );

}
