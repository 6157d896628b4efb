/*
 * Lists the discretization kinds, each carrying a fixed integer code that
 * getDiscretizationMakerTypeIntValue returns.
 */
package teldavo.discretization.bdrslib;

public enum BDDiscretizationMakerType {
	NoDiscretization(0),
	LocalDiscretization(1);	
	
	private int type;
	
	private BDDiscretizationMakerType(int t){
		type = t;
	}
	
	public int getDiscretizationMakerTypeIntValue(){
		return type;
	}
}
