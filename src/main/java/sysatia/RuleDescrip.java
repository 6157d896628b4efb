package sysatia;

/**
 * Condition of a rule: attribute name and its value codes; without negation the object's value
 * must be one of them, with negation none of them.
 */
public class RuleDescrip
{
	String attr;
	IntSack values;
	boolean negation;

	public RuleDescrip(String attrName, int val, boolean negation)
	{
		attr = attrName;
		values = new IntSack();
		values.add(val);
		this.negation = negation;
	}
	public RuleDescrip(String attrName, IntSack vals, boolean negation)
	{
		attr = attrName;
		values = new IntSack();
		for(int i=0; i<vals.size(); i++) values.add(vals.get(i));
		this.negation = negation;
	}
	public String getAttr() { return attr; }
	public boolean getNegation() { return negation; }
	public IntSack getValues() { return values; }
	public int getValue(int index) { return values.get(index); }
	public int size() { return values.size(); }
	/**
	 * Same attribute, negation and values (in the same order).
	 */
	public boolean equals(RuleDescrip d)
	{
		if ( !attr.equals(d.getAttr()) || negation!=d.getNegation() || size()!=d.size() ) return false;
		for(int i=0; i<size(); i++) {
			if ( getValue(i)!=d.getValue(i) ) return false;
		}
		return true;
	}
}
