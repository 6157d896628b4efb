/*
 * Orders BDescriptorAndIntQuality by quality in descending order, so sorting places the highest
 * score first.
 */
package teldavo.discretization;

import java.util.Comparator;

public class BDescriptorAndIntQualityComparator implements Comparator<BDescriptorAndIntQuality>
{

	public BDescriptorAndIntQualityComparator()
	{
	}

	@Override
	public int compare(BDescriptorAndIntQuality d1, BDescriptorAndIntQuality d2)
	{
		int res;
		int quality1=d1.getQuality();
		int quality2=d2.getQuality();
		res=Integer.compare(quality1,quality2);
		// Integer.compare returns only -1, 0 or 1, so negating its result cannot overflow.
		return -1*res;
	}
}
