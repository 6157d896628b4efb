package sysatia;

/**
 * Condition of a simple template: attribute, one value code and negation.
 */
public class SimpleDescrip
{
	Attr attr;
	int val;
	boolean negation;

	public SimpleDescrip(Attr attr, int val, boolean negation)
	{
		this.attr = attr;
		this.val = val;
		this.negation = negation;
	}
	public Attr getAttr() { return attr; }
	public int getVal() { return val; }
	public boolean getNegation() { return negation; }
}
