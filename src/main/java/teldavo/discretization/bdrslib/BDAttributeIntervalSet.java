/*
 * Turns a value into the text label of the first stored interval that contains it, and saves or
 * loads the intervals as a count followed by each interval's two bounds. Intervals are checked in
 * the order they were added, so if two intervals overlap the earlier one wins.
 */
package teldavo.discretization.bdrslib;

import teldavo.core.data.AValue;
import teldavo.data.bdata.BAttribute;
import teldavo.data.bdata.BStringValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import sysatia.Element;

public class BDAttributeIntervalSet {

	BAttribute attribute;
	ArrayList<BDInterval> intervalSet;
	
	public BDAttributeIntervalSet() {
		attribute = new BAttribute();
		intervalSet = new ArrayList<BDInterval>();
	}
	
	public BDAttributeIntervalSet(BAttribute attribute) {
		this.attribute = attribute;
		intervalSet = new ArrayList<BDInterval>();
	}

	public void addInteval(BDInterval interval) {
		intervalSet.add(interval);
	}
	
	public BDInterval getInterval(int index) {
		return intervalSet.get(index);
	}
	
	/**
	 * String values come back unchanged. If there are no intervals, any other value gives "*",
	 * even a missing one, because size is checked before missing. A missing value gives a string
	 * value marked missing. For example, 3.5 checked against [MIN;2.0) and then [2.0;MAX) gives
	 * "[2.0;MAX)". A value that falls in no interval prints every interval and then throws.
	 */
	public BStringValue scallValue(AValue value) {
		// string values are already discrete
		if (value instanceof BStringValue) {
			return (BStringValue) value;
		}
		
		if(size() == 0) return new BStringValue("*");
		if(value.isMissing()) {
			BStringValue missingValue = new BStringValue("");
			missingValue.setMissing();
			return missingValue;			
		}
		for(int i=0; i<size(); i++) {
			BDInterval interval = getInterval(i);
			if(interval.isValueInInterval(value)) {
				return new BStringValue(interval.toString());
			}
		}
		System.out.println("Number intervals="+size());
		for(int i=0; i<size(); i++) {
			BDInterval interval = getInterval(i);
			System.out.println("-> "+interval.toString());
		}
		throw new IndexOutOfBoundsException("The value "+value.toString()+" cannot be dicretized!");
	}
	
	/** Return number of element in the set
	 * 
	 * @return number of elements
	 */
	public int size() {
		return intervalSet.size();
	}

	
	/**
	 * The count is written first because loadFromFile reads it to know how many intervals follow.
	 */
	public void saveToFile(PrintWriter pw) {
					
		pw.println(size());
				
		for(int i = 0; i < size(); ++i)
		{
			getInterval(i).saveToFile(pw);
		}		
	}
	
	/**
	 * Replaces the current intervals but does not read an attribute, so the attribute field keeps
	 * whatever the constructor set.
	 */
	public void loadFromFile(BufferedReader br) throws IOException{
		
		int noInterval = Element.loadIntFromFile(br,"AttributeIntervalSet");
		intervalSet.clear();
		
		for(int i = 0; i < noInterval; ++i)
		{			
			BDInterval interval = new BDInterval();
			interval.loadFromFile(br);
			intervalSet.add(interval);
		}
		
	}
	
}
