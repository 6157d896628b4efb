/*
 * Maps the string form of a value to its BValueStatistics, so values with equal text share one
 * entry.
 */
package teldavo.discretization.bredundant;

import teldavo.core.data.AValue;

import java.util.HashMap;
import java.util.Set;

public class BValueStatisticsSet
{
	private final HashMap<String,BValueStatistics> valuesStatistics = new HashMap<>();

	public int getValuesCount()
	{
		return valuesStatistics.size();
	}
	/**
	 * Throws IndexOutOfBoundsException rather than returning null for an unknown value.
	 */
	public BValueStatistics getValueStatistics(String value)
	{
		String val = value.toString();
		BValueStatistics vs = valuesStatistics.get(val);
	  if (vs == null)
	    throw new IndexOutOfBoundsException("Cannot find statistics for given value: " + value.toString());
		return vs;
	}
	public Set<String> getValues()
	{
		// Returns the live key view, whose iteration order is unspecified.
		return valuesStatistics.keySet();
	}
	public BValueStatistics addValueStatistics(AValue value, int numOfDecValues)
	{
		String val = value.toString();
		BValueStatistics vs = new BValueStatistics(val, numOfDecValues);
		// Replaces any entry with the same string key, discarding its counts.
		valuesStatistics.put(val, vs);
		return vs;
	}
}
