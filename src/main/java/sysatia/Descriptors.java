/*
 * Holds the conditions of a rule as a list of RuleDescrip, each with an attribute name, a negation
 * flag and a sack of coded values. Writing and reading need an AttrSack, because each descriptor's
 * values are converted between codes and text through the attribute found by its name. A name the
 * sack lacks makes getAttrByName throw. Equality ignores order.
 */
package sysatia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * The conditions (RuleDescrip) of a rule, in the order they were added.
 */
public class Descriptors
{
	ArrayList descripSet = new ArrayList();

	public void addDescrip(RuleDescrip d) { descripSet.add(d); }
	public RuleDescrip getDescrip(int index) { return (RuleDescrip) descripSet.get(index); }
	public void removeDescrip(int index) { descripSet.remove(index); }
	public int size() { return descripSet.size(); }
	/**
	 * A descriptor is never changed after it is made, so the copy shares them.
	 */
	public void copy(Descriptors d)
	{
		// This makes a new list, so adding or removing here leaves the list of d unchanged.
		descripSet = new ArrayList(d.descripSet);
	}
	/**
	 * Same descriptors, in any order.
	 */
	public boolean equals(Descriptors d)
	{
		if ( size()!=d.size() ) return false;
		for(int i=0; i<size(); i++) {
			boolean isDescrip = false;
			for(int j=0; j<d.size(); j++) {
				// One matching descriptor in d is enough for each descriptor here.
				if ( getDescrip(i).equals(d.getDescrip(j)) ) {
					isDescrip = true;
					break;
				}
			}
			if ( !isDescrip ) return false;
		}
		return true;
	}
	/**
	 * Readable form: (a=v)&(b={v|w})&(c<>v).
	 */
	public void saveDescriptors(PrintWriter pw, AttrSack attributes)
	{
		for(int i=0; i<size(); i++) {
			RuleDescrip d = getDescrip(i);
			Attr attr = attributes.getAttrByName(d.getAttr());
			// Values of a negated descriptor are joined by & and those of a plain one by |, so a
			// negated b with values v and w prints (b<>{v&w}).
			String sep = d.getNegation() ? "&" : "|";
			pw.print("(" + d.getAttr() + (d.getNegation() ? "<>" : "=") + (d.size()>1 ? "{" : ""));
			for(int j=0; j<d.size(); j++) {
				pw.print(attr.getStringValue(d.getValue(j)) + (j<d.size()-1 ? sep : ""));
			}
			pw.print((d.size()>1 ? "}" : "") + ")" + (i<size()-1 ? "&" : ""));
		}
	}
	/**
	 * Number of descriptors, then one line each: attribute, negation (0/1), number of values and
	 * the values as text.
	 */
	public void saveToFile(PrintWriter pw, AttrSack attributes) throws IOException
	{
		pw.println(size());
		for(int i=0; i<size(); i++) {
			RuleDescrip d = getDescrip(i);
			Attr attr = attributes.getAttrByName(d.getAttr());
			// For example, a plain descriptor on age with two values writes "age 0 2" followed by
			// the two values.
			pw.print(Table.wordForFile(d.getAttr()) + " " + (d.getNegation() ? 1 : 0) + " " + d.size());
			for(int j=0; j<d.size(); j++) {
				pw.print(" " + Table.wordForFile(attr.getStringValue(d.getValue(j))));
			}
			pw.println();
		}
	}
	public void loadFromFile(BufferedReader br, AttrSack attributes) throws IOException
	{
		descripSet.clear();
		int noDescrip = Element.loadIntFromFile(br, "Descriptors.size");
		for(int i=0; i<noDescrip; i++) {
			String line = br.readLine();
			if ( line==null ) throw new IOException("Unexpected end of file in Descriptors");
			try {
				StringTokenizer st = new StringTokenizer(line, " \t");
				String attrName = Element.readNextToken(st, null, " \t");
				// Any negation token other than 1 reads as a plain descriptor.
				boolean negation = Integer.parseInt(st.nextToken())==1;
				int noVal = Integer.parseInt(st.nextToken());
				Attr attr = attributes.getAttrByName(attrName);
				IntSack vals = new IntSack();
				for(int j=0; j<noVal; j++) {
					vals.add(attr.getIntValue(Element.readNextToken(st, null, " \t")));
				}
				addDescrip(new RuleDescrip(attrName, vals, negation));
			}
			catch (RuntimeException e) {
				// Missing tokens, bad numbers and an unknown attribute name all end here as one
				// IOException naming the line.
				throw new IOException("Bad descriptor line: " + line);
			}
		}
	}
}
