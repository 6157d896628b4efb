/*
 * Fixed settings for the interval discretization maker: verify always succeeds, the factory name
 * points to BDDicretizationMakerFactory, and the ROC values are constants.
 */
package teldavo.discretization.bdrslib;

import teldavo.core.ASettings;
import teldavo.core.TeldaVoUnsupportedFeatureException;

public class BDDicretizationMakerSettings implements ASettings {

	BDDiscretizationMakerType discretType;
	String factoryClassName;
	
	public BDDicretizationMakerSettings(BDDiscretizationMakerType discretType) {
		this.discretType = discretType; 
		factoryClassName = "teldavo.discretization.bdrslib.BDDicretizationMakerFactory";
	}
	
	public BDDiscretizationMakerType getDiscretType() {
		return discretType;
	}
	
	@Override
	public boolean verify() {
		return true;
	}

	@Override
	public String getClassFactoryName() {
		return factoryClassName;
	}

    /**
     * The ROC threshold is always 0.5, and the selected ROC decision value is always null.
     */
    public double getScoringThresholdROC() {
        return 0.5;
    }

    public String getSelectedDecValueROC() {
        return null;
    }

    /**
     * Always throws TeldaVoUnsupportedFeatureException, so callers cannot get a primary decision
     * class from these settings.
     */
    @Override
    public String getPrimaryDecClassName() {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }

	
}
