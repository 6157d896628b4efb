/*
 * Gives a new, empty BDDicretizationMaker on every call to create.
 */
package teldavo.discretization.bdrslib;

import teldavo.core.AFactory;
import teldavo.core.AMiningObject;

public class BDDicretizationMakerFactory extends AFactory {

	@Override
	public AMiningObject create() {
		return new BDDicretizationMaker();
	}

	
	
}
