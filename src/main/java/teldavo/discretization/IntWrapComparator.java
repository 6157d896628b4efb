/*
 * Orders row indices wrapped in IntWrap by their values in one dataset column. The order is
 * ascending by AValue.compareTo, or descending when negation is true.
 */
package teldavo.discretization;

import teldavo.core.data.AValue;
import teldavo.core.data.IntWrap;
import teldavo.data.bdata.BDataSet;

import java.util.Comparator;

public class IntWrapComparator implements Comparator<IntWrap>
{
	BDataSet dataSet;
	int attrNum;
	boolean negation;

	public IntWrapComparator(BDataSet dataSet,int attrNum)
	{
		this.dataSet=dataSet;
		this.attrNum=attrNum;
		this.negation=false;
	}

	public IntWrapComparator(BDataSet dataSet,int attrNum,boolean negation)
	{
		this.dataSet=dataSet;
		this.attrNum=attrNum;
		this.negation=negation;
	}

	@Override
	public int compare(IntWrap o1, IntWrap o2)
	{
		// Values are fetched on every comparison, so the dataset must not change while a sort is
		// running. o1.getValue() is used as the row index.
		AValue val1=dataSet.getAttributeValue(o1.getValue(),attrNum);
		AValue val2=dataSet.getAttributeValue(o2.getValue(),attrNum);
		if (!negation)
			return val1.compareTo(val2);
		else
			return -1*(val1.compareTo(val2));
	}
}
