package teldavo.core.discretization;

import teldavo.core.AMiningObject;
import teldavo.core.TeldaVoException;
import teldavo.core.data.ADataSet;

/**
 * Both steps take a whole data set and report failures as TeldaVoException.
 */
public interface ADicretizationMaker extends AMiningObject {
    void create(ADataSet dataSet) throws TeldaVoException;
    ADataSet scall(ADataSet dataSet) throws TeldaVoException;
}
