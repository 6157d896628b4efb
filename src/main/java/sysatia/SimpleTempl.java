package sysatia;

import java.util.ArrayList;

/**
 * Conjunction of simple descriptors, put before a rule's own by Rule.copy(SimpleTempl, Rule).
 */
public class SimpleTempl
{
	ArrayList descripSet = new ArrayList();

	public void addDescriptor(SimpleDescrip d) { descripSet.add(d); }
	public SimpleDescrip getDescriptor(int index) { return (SimpleDescrip) descripSet.get(index); }
	public int size() { return descripSet.size(); }
}
