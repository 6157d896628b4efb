/*
 * Represents one candidate attribute subset as a 0/1 gene array with a cached score.
 * calculatePositiveRegion must run before getPositiveRegion or getFitness reflect a table, and
 * copy carries the cached score over.
 */
package sysatia;

/**
 * Candidate attribute subset: one gene (0 or 1) per condition attribute, plus the positive-region
 * score cached by calculatePositiveRegion.
 */
class PopulaRed
{
	int sizeAttrs;
	byte attrs[];	
	float posReg;

	public PopulaRed(int n_attr)
	{
		sizeAttrs = n_attr;
		attrs = new byte[sizeAttrs];
		posReg = 0;
	}

	public int getSize()
	{
		return sizeAttrs;
	}

	/**
	 * Returns 1 only when every gene matches red, else 0; red needs at least sizeAttrs genes or
	 * getGen throws.
	 */
	public int compare(PopulaRed red)
	{
		for (int i=0;i<sizeAttrs;i++)
			if (attrs[i] != red.getGen(i)) return 0;
		return 1;	
	}

	public float getPositiveRegion()
	{
		return posReg;
	}

	/**
	 * Adds the cached score to the share of unselected genes, so smaller subsets rank higher; e.g.
	 * 4 genes with one set and posReg 0.5 give 0.5 + 3/4 = 1.25.
	 */
	public float getFitness()
	{
		int liczba_0 = 0;

		for (int i=0;i<sizeAttrs;i++)
			if (attrs[i] == 0) liczba_0++;
		return posReg + ((float)liczba_0/sizeAttrs);
	}

	public byte getGen(int index)
	{
		if ((index < 0) || (index >= sizeAttrs))
            throw new IndexOutOfBoundsException("PopulaRed - Index: "+ index +
                                            ", Size: "+ sizeAttrs);
		else
			return attrs[index];
	}

	public void setGen(int index, byte val)
	{
		if ((index < 0) || (index >= sizeAttrs))
            throw new IndexOutOfBoundsException("PopulaRed - Index: "+ index +
                                            ", Size: "+ sizeAttrs);
		else
		{
			// Any positive value stores 1 and anything else stores 0, keeping genes strictly
			// binary.
			if (val > 0) attrs[index] = 1;
			else attrs[index] = 0; 			
		}
	}

	public void copy(PopulaRed red)
	{
		if (red.getSize() != getSize())
		{
			sizeAttrs = red.getSize();
			attrs = new byte[sizeAttrs];
		}
		for (int i=0;i<red.getSize();i++)
			attrs[i] = red.getGen(i);
		posReg = red.getPositiveRegion();		
	}

	public void calculatePositiveRegion(Table table)
	{
		int all_des_pair = 0;
		int pos_pair = 0;

		// Visits each unordered pair of objects once over columns 0..sizeAttrs-1; breaking at the
		// first differing selected column is harmless because both counters are already positive
		// by then.
		for (int i=0;i<table.getNoObj();i++)
			for (int j=0;j<i;j++)
			{
				int no_des_attr = 0;					
				int no_des_red_attr = 0;
				for (int k=0;k<getSize();k++)
				{
					int val1 = table.getTable(i,k);
					int val2 = table.getTable(j,k);
					if (val1 != val2)
					{
			        	no_des_attr++;
						if (getGen(k) == 1)
		        		{
							no_des_red_attr++;break;
						}
					}
				}
				if (no_des_attr > 0) all_des_pair++;
				if (no_des_red_attr > 0) pos_pair++;
			}		
		// With no differing pair, as in a table of one object, the score is 1.
		posReg = (all_des_pair == 0) ? 1 : (float)pos_pair/(float)all_des_pair;
	}
}
