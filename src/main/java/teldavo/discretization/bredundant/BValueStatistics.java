/*
 * Holds, for one candidate value of a redundant attribute, per-decision counts of objects on the
 * lower and upper side of a split, plus the numeric cut at that split. The arrays are sized by the
 * decision count at construction and start at zero, and cutValue stays 0.0 until it is set.
 */
package teldavo.discretization.bredundant;

public class BValueStatistics
{
	private final String value;
	private final int [] numLessDecValues, numMoreDecValues;
	private double cutValue;

	public BValueStatistics(String value, int numOfDecValues)
	{
		this.value = value;
		this.numLessDecValues = new int[numOfDecValues];
		this.numMoreDecValues = new int[numOfDecValues];
	}

	public String getValue()
	{
		return value;
	}

	public double getCutValue()
	{
		return cutValue;
	}
	public void setCutValue(double value)
	{
		cutValue = value;
	}
	public int getNumOfLessDecisionValues(int decIndex)
	{
		return numLessDecValues[decIndex];
	}
	public int getNumOfMoreDecisionValues(int decIndex)
	{
		return numMoreDecValues[decIndex];
	}
	public void incrementNumOfLessDecisionValues(int decIndex)
	{
		numLessDecValues[decIndex]++;
	}
	public void incrementNumOfMoreDecisionValues(int decIndex)
	{
		numMoreDecValues[decIndex]++;
	}
	public void setNumOfLessDecisionValues(int decIndex, int value)
	{
		numLessDecValues[decIndex] = value;
	}
	public void setNumOfMoreDecisionValues(int decIndex, int value)
	{
		numMoreDecValues[decIndex] = value;
	}
  /**
   * Returns the internal array rather than a copy, so writes through it change these counts.
   */
  public int [] getNumOfLessDecisionValuesArray()
  {
    return numLessDecValues;
  }
  public int [] getNumOfMoreDecisionValuesArray()
  {
    return numMoreDecValues;
  }
}
