/*
 * A half-open numeric interval [down; up) used to label values. The no-argument constructor covers
 * every double by using -Double.MAX_VALUE and Double.MAX_VALUE, which toString prints as MIN and
 * MAX. Bounds are saved and loaded as two lines, lower first.
 */
package teldavo.discretization.bdrslib;

import teldavo.core.data.AValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

import sysatia.Element;

public class BDInterval {
	
	double downValue;
	double upValue;

	public BDInterval() {
		downValue = -Double.MAX_VALUE;
		upValue = Double.MAX_VALUE;
	}	
	
	public BDInterval(double downValue, double upValue) {
		this.downValue = downValue;
		this.upValue = upValue;
	}
	
	public double getDownValue() {
		return downValue;
	}
	
	public double getUpValue() {
		return upValue;
	}
	
	/**
	 * Parses the value's toString as a double, so non-numeric text makes parseDouble throw
	 * NumberFormatException. The lower bound is included and the upper bound excluded: in
	 * [1.0;2.0), 1.0 matches and 2.0 does not.
	 */
	public boolean isValueInInterval(AValue value) {
		String sValue = value.toString();
		double dValue = Double.parseDouble(sValue);
		if((dValue >= downValue) && (dValue < upValue)) {
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Double.compare makes NaN bounds equal to each other and treats 0.0 and -0.0 as different.
	 */
	public boolean equals(BDInterval extInterval) {
		if(Double.compare(downValue, extInterval.getDownValue())!=0) {
			return false;
		}
		if(Double.compare(upValue, extInterval.getUpValue())!=0){
			return false;
		}		
		return true;
	}	
	
	@Override
	public String toString() {
		String sDownValue = null;
		if(Double.compare(downValue, -Double.MAX_VALUE)==0) {
			sDownValue = new String("MIN");
		}else{
			sDownValue = Double.toString(downValue);
		}
		String sUpValue = null;
		if(Double.compare(upValue, Double.MAX_VALUE)==0) {
			sUpValue = new String("MAX");
		}else {
			sUpValue = Double.toString(upValue);
		}
		return "["+sDownValue+";"+sUpValue+")";
	}
    
    public void saveToFile(PrintWriter pw)
    {    	
    	pw.println(downValue);    	
    	pw.println(upValue);
    }
    
    public void loadFromFile(BufferedReader br) throws IOException{
    	
    	downValue = Element.loadDoubleFromFile(br,"BDInterval");    	    
    	upValue =  Element.loadDoubleFromFile(br,"BDInterval");
    	
    }
    	
}
