/*
 * Represents a candidate reduct: a set of attribute names, the positive region it gives on a
 * decision table, and two counters for dynamic reducts whose ratio is the stability coefficient.
 * calculatePositiveRegion adds the table's last attribute to the names, extracts that subtable and
 * caches the result in posReg, where -1 means not yet computed. Reducts are written either as one
 * text line "{ a, b } region" or field by field through saveToFile and loadFromFile.
 */
package sysatia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

public class Reduct {

	StringSack attrSet;			//set of attributes

	double	posReg;				//positive region of table

	/**
	 * Both counters start at 1, and clear, resetDynamicParam and the copy constructor set them
	 * back to 1.
	 */
	int noSubWhereReduct;		// number of subtables where attributes in subtable is reduct
	int noAllSubtable; 			// all fo subtable in dynamic reduct

	public Reduct() {
		attrSet = new StringSack();
		posReg = -1.0;
		noSubWhereReduct = 1;
		noAllSubtable = 1;
	}

	/**
	 * Copies only the attribute names; the counters and posReg are reset rather than taken from
	 * red.
	 */
	public Reduct(Reduct red)
	{
		attrSet = new StringSack();
		for(int i=0; i<red.size(); i++) {
			String attr = new String(red.getAttr(i));
			addAttr(attr);
		}
		noSubWhereReduct = 1;
		noAllSubtable = 1;
		posReg = -1.0;
	}

	public void resetDynamicParam()
	{
		noSubWhereReduct = 1;
		noAllSubtable = 1;
	}
	public void udDateNoSubWhereReduct()
	{
		noSubWhereReduct++;
	}

	public void setNoSubWhereReduct(int n)
	{
		noSubWhereReduct = n;
	}
	public void setNoAllSubtable(int n) {
		noAllSubtable = n;
	}
	public int getNoSubWhereReduct() {
		return noSubWhereReduct;
	}
	public int getNoAllSubtable() {
		return noAllSubtable;
	}
	/**
	 * The share of subtables in which the set was a reduct, e.g. 3 of 4 gives 0.75; a total of
	 * zero or less returns 0.0 instead of dividing.
	 */
	public double getStabilityCoefficient() {
		if ( noAllSubtable > 0 ) {
			return ((double) noSubWhereReduct)/noAllSubtable;
		}
		return 0.0;
	}

	public void setPosRegion(float pReg)
	{
		posReg = pReg;
	}
	public float getPosReg()
	{
		return (float)posReg;
	}
	public StringSack getAttrSack() {
		return attrSet;
	}

	public void addAttr(Attr attr)
	{
		String locAttr = new String(attr.getName());
		attrSet.add(locAttr);
	}
	public void addAttr(String attr)
	{
		String locAttr = new String(attr);
		attrSet.add(locAttr);
	}
	public void removeAttr(int num)
	{
		attrSet.remove(num);
	}
	public String getAttr(int index)
	{
		if ( index>=0 && index < attrSet.size() ) {
			return attrSet.get(index);
		} else {
			throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + attrSet.size());
		}
	}
	public int size()
	{
		return attrSet.size();
	}
	public void clear()
	{
		attrSet.clear();
		noSubWhereReduct = 1;
		noAllSubtable = 1;
		posReg = -1.0;
	}
	/**
	 * Unlike the copy constructor, this also takes over the counters and posReg. The region passes
	 * through getPosReg, so it arrives rounded to float precision.
	 */
	public void copy(Reduct red) {
		noSubWhereReduct = red.getNoSubWhereReduct();
		noAllSubtable = red.getNoAllSubtable();
		posReg = red.getPosReg();
		attrSet.copy(red.getAttrSack());
	}
	public double calculatePositiveRegion(Table table)
	{
		StringSack locAttrSack = new StringSack();

		for(int i=0; i<attrSet.size(); i++) {
			locAttrSack.add(attrSet.get(i));
		}
		// The last table attribute is added as the decision, so the extracted subtable holds the
		// reduct's condition attributes plus the decision.
		locAttrSack.add(table.getAttr(table.getNoAttr()-1).getName());
		Table newTab = table.extractTable(locAttrSack);

		posReg = newTab.calculatePosRegion();
		return posReg;
	}
	/**
	 *
	 * @param table: table to check
	 * @param attrNum: number of attribute to skip during calculation positive region
	 * @return
	 */
	public double calculatePositiveRegionWithoutDescriptor(Table table, int attrNum)
	{
		StringSack locAttrSack = new StringSack();

		for(int i=0; i<attrSet.size(); i++) {
			// attrNum is a position within this reduct, not a table column. The result is returned
			// but not stored in posReg.
			if ( i!=attrNum ) {
				locAttrSack.add(attrSet.get(i));
			}
		}
		locAttrSack.add(table.getAttr(table.getNoAttr()-1).getName());
		Table newTab = table.extractTable(locAttrSack);
		return newTab.calculatePosRegion();
	}
	public boolean equals(Reduct reduct)
	{
		return attrSet.equals(reduct.getAttrSack());
	}
	public String toString()
	{
        String s = new String("{ ");
        // Builds e.g. "{ a, b }"; an empty reduct gives "{  }".
        for(int i=0; i<this.size(); i++) {
            if ( i<(this.size()-1) ) {
                s += (this.getAttr(i).toString() + ", ");
            } else {
                s += this.getAttr(i).toString();

            }
        }
        s += " }";
        return s;
	}
	/**
	 * Saves reduct to file.
	 */
	public void saveReduct(PrintWriter pw) throws IOException {
		pw.println(toString());
	}
	public void saveReductWithPosReg(PrintWriter pw) throws IOException {
		pw.print(toString());
		if (posReg>=0.0) {
			pw.println(" " + posReg);
		}
	}
	public void saveDynamicReduct(PrintWriter pw) throws IOException {
		pw.println(toString() + "  " + noSubWhereReduct + " " + noAllSubtable + "  " + getStabilityCoefficient());
	}
	public void saveReductDynamic(PrintWriter pw) throws IOException {
		pw.println(toString() + " " + noSubWhereReduct );
	}
	/**
	 * Parses one line such as "{ a, b } 0.75". Spaces, commas and '{' are separators, so
	 * toString's output yields '}' as its own token, and the token after it is read as the region.
	 * Returns false at end of input or on an empty line.
	 */
	public boolean loadReduct(BufferedReader br) throws IOException {
		this.clear();
		posReg = -1.0;
		String line = br.readLine();
		if ( (line==null) || line.length()==0 ) {
			return false;
		}
		StringTokenizer st = new StringTokenizer(line, " \n,{");
  		if ( !st.hasMoreTokens() ) return false;
		while(st.hasMoreTokens()) {
			String attr = Element.readNextToken(st, null, " \n,{");
			if ( attr.equals("}") ) {
				if (st.hasMoreTokens()) {
					//read positive region
					String newPosRegS = st.nextToken();
					try {
						double newPosReg = Double.parseDouble(newPosRegS);
						posReg = newPosReg;
					} catch (NumberFormatException e) { throw new IOException("Bad positive region of reduct from file! (value: " + newPosRegS + ")"); }
					// A parsed region outside 0 to 1 is rejected the same way as one that cannot
					// be parsed.
					if ( posReg < 0.0 || posReg > 1.0 ) throw new IOException("Bad positive region of reduct from file! (value: " + newPosRegS + ")");
				}
			} else {
				this.addAttr(attr);
			}
		}
		// A line with no attribute names, e.g. "{ }", throws instead of returning false.
		if ( this.size() == 0 ) {
			throw new IOException("Empty reduct have been loaded! Check it, please.");
		} else {
			return true;
		}
	}
	/**
	 * Writes object data to file.
	 */
	public void saveToFile(PrintWriter pw) throws IOException
	{
		// loadFromFile reads these four parts back in this same order, so both methods must change
		// together.
		attrSet.saveToFile(pw);
		pw.println(posReg);
		pw.println(noSubWhereReduct);
		pw.println(noAllSubtable);
	}
	/**
	 * Loads object data from file.
	 */
	public void loadFromFile(BufferedReader br) throws IOException {
		this.clear();
		attrSet.loadFromFile(br);
		posReg = Element.loadDoubleFromFile(br, "Reduct.posReg");
		noSubWhereReduct = Element.loadIntFromFile(br, "Reduct.noSubWhereReduct");
		noAllSubtable = Element.loadIntFromFile(br, "Reduct.noAllSubtable");
	}
}
