/*
 * Keeps the decisions of a rule as two parallel sacks, with a value and its tune at the same
 * index, so every add, clear and copy touches both. The copy methods rebuild this object from
 * another one and keep the tunes; they can keep one value only or leave some values out.
 * saveDecisions prints a readable form, while saveToFile and loadFromFile exchange a counted block
 * of "value tune" lines, with each value converted through the decision attribute.
 */
package sysatia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 * Decision values of a rule, each with its tune (support: the matching objects of the table
 * that have that decision).
 */
public class Decisions
{
	IntSack decVals = new IntSack();
	IntSack decTunes = new IntSack();

	public int size() { return decVals.size(); }
	public int getDecVal(int index) { return decVals.get(index); }
	public int getDecTune(int index) { return decTunes.get(index); }
	/**
	 * A value added without a tune starts with tune zero.
	 */
	public void addDecVal(int decVal) { addDecVal(decVal, 0); }
	void addDecVal(int decVal, int tune)
	{
		decVals.add(decVal);
		decTunes.add(tune);
	}
	public void incDecTune(int index)
	{
		((IntWrap) decTunes.sack.get(index)).incValue();
	}
	public void clear()
	{
		decVals.clear();
		decTunes.clear();
	}
	public void clearTunes()
	{
		for(int i=0; i<size(); i++) ((IntWrap) decTunes.sack.get(i)).setValue(0);
	}
	public void copy(Decisions d)
	{
		// An empty skip sack leaves nothing out, so all values and their tunes are copied.
		copyWithoutDecisions(d, new IntSack());
	}
	public void copyWithOneDecision(Decisions d, int selDecValue)
	{
		clear();
		for(int i=0; i<d.size(); i++) {
			if ( d.getDecVal(i)==selDecValue ) addDecVal(d.getDecVal(i), d.getDecTune(i));
		}
	}
	public void copyWithoutOneDecision(Decisions d, int selDecValue)
	{
		IntSack skip = new IntSack();
		skip.add(selDecValue);
		copyWithoutDecisions(d, skip);
	}
	public void copyWithoutDecisions(Decisions d, IntSack decValSack)
	{
		clear();
		for(int i=0; i<d.size(); i++) {
			// Entries whose value the skip sack's check matches are dropped; the rest keep their
			// order and tunes.
			if ( !decValSack.check(d.getDecVal(i)) ) addDecVal(d.getDecVal(i), d.getDecTune(i));
		}
	}
	/**
	 * Same decision values, in any order; tunes are not compared.
	 */
	public boolean equals(Decisions d)
	{
		if ( size()!=d.size() ) return false;
		for(int i=0; i<size(); i++) {
			if ( !d.decVals.check(getDecVal(i)) ) return false;
		}
		return true;
	}
	/**
	 * Readable form: (dec=v[tune]) or (dec={v[tune],w[tune]}).
	 */
	public void saveDecisions(PrintWriter pw, Attr decAttr)
	{
		// With values a (tune 3) and b (tune 1) this prints (dec={a[3],b[1]}); with a alone it
		// prints (dec=a[3]).
		pw.print("(" + decAttr.toStringGUI() + "=" + (size()>1 ? "{" : ""));
		for(int i=0; i<size(); i++) {
			pw.print(decAttr.getStringValue(getDecVal(i)) + "[" + getDecTune(i) + "]" + (i<size()-1 ? "," : ""));
		}
		pw.print((size()>1 ? "}" : "") + ")");
	}
	/**
	 * Number of decisions, then one line each: the value as text and its tune.
	 */
	public void saveToFile(PrintWriter pw, Attr decAttr) throws IOException
	{
		pw.println(size());
		for(int i=0; i<size(); i++) {
			pw.println(Table.wordForFile(decAttr.getStringValue(getDecVal(i))) + " " + getDecTune(i));
		}
	}
	public void loadFromFile(BufferedReader br, Attr decAttr) throws IOException
	{
		clear();
		int noDec = Element.loadIntFromFile(br, "Decisions.size");
		for(int i=0; i<noDec; i++) {
			String line = br.readLine();
			if ( line==null ) throw new IOException("Unexpected end of file in Decisions");
			try {
				StringTokenizer st = new StringTokenizer(line, " \t");
				int decVal = decAttr.getIntValue(Element.readNextToken(st, null, " \t"));
				// Tokenizer errors, an unparsable tune and value conversion errors all arrive as
				// RuntimeException and become one IOException naming the line.
				addDecVal(decVal, Integer.parseInt(st.nextToken()));
			}
			catch (RuntimeException e) {
				throw new IOException("Bad decision line: " + line);
			}
		}
	}
}
