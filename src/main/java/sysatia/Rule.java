package sysatia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * A decision rule: descriptors form the predecessor, decisions hold the decision values with their
 * per-value supports (tunes). The decision attribute is always taken as the last column of the
 * table.
 */
public class Rule {
	  Descriptors	descriptors;
	  Decisions	decisions;
	  public double posReg;
	  public int cover;

	/**
	 * Default constructor.
	 */
	public Rule()
	{
		posReg = 0.0;
		cover = 0;
		descriptors = new Descriptors();
		decisions = new Decisions();
	}
	public Decisions getDecisions()
	{
		return decisions;
	}
	/**
	 *
	 * @return Descriptors
	 */
	public Descriptors getDescriptors()
	{
		return descriptors;
	}
	/**
	 * Coppies rule.
	 * @param rule
	 */
	public void copy(Rule rule)
	{
		// Only cover, decisions and descriptors are taken. posReg keeps its current value.
		cover = rule.getMatch();
		decisions.copy(rule.getDecisions());
		descriptors.copy(rule.getDescriptors());
	}
	public void copy(SimpleTempl simpleTempl, Rule rule)
	{
		cover = rule.getMatch();
		decisions.copy(rule.getDecisions());
		// Template descriptors come first, followed by those of the source rule.
		descriptors = new Descriptors();
		// copy descriptors from simple template
		for(int i=0; i<simpleTempl.size(); i++) {
			SimpleDescrip simpleDescrip = simpleTempl.getDescriptor(i);
			String attrName = simpleDescrip.getAttr().getName();
			int val = simpleDescrip.getVal();
			boolean negation = simpleDescrip.getNegation();
			RuleDescrip newDescrip = new RuleDescrip(attrName, val, negation);
			descriptors.addDescrip(newDescrip);
		}
		// copy descriptors from source rule
		Descriptors extDescrip = rule.getDescriptors();
		for(int i=0; i<extDescrip.size(); i++) {
			RuleDescrip descrip = extDescrip.getDescrip(i);
			descriptors.addDescrip(descrip);
		}
	}
	/**
	 *
	 * @param rule
	 * @param selDecValue: this value (decision-att. value) will be skiped during rule coppy
	 */
	public void copyWithoutOneDecision(Rule rule, int selDecValue)
	{
		cover = rule.getMatch();
		decisions.copyWithoutOneDecision(rule.getDecisions(), selDecValue);
		descriptors.copy(rule.getDescriptors());
	}
	public void copyWithoutDecisions(Rule rule, IntSack decValSack)
	{
		cover = rule.getMatch();
		decisions.copyWithoutDecisions(rule.getDecisions(), decValSack);
		descriptors.copy(rule.getDescriptors());
	}
	public void copyWithoutDecision(Rule rule)
	{
		cover = rule.getMatch();
		// The result has an empty decision list.
		decisions = new Decisions();
		descriptors.copy(rule.getDescriptors());
	}
	/**
	 * Coppies rule with only one decision value.
	 * @param rule
	 * @param selDecValue: this value (decision-att. value) will be added to decisions
	 */
	public void copyWithOneDecision(Rule rule, int selDecValue)
	{
		cover = rule.getMatch();
		decisions.copyWithOneDecision(rule.getDecisions(), selDecValue);
		descriptors.copy(rule.getDescriptors());
	}
	/**
	 * if equals then true, else otherwise - true or false.
	 * @param rule
	 * @return
	 */
	public boolean equals(Rule rule)
	{
		if ( ! decisions.equals(rule.getDecisions()) ) return false;
		if ( ! descriptors.equals(rule.getDescriptors()) ) return false;
		return true;
	}

	public int getNoDescrip()
	{
		return descriptors.size();
	}
	public void addDescrip(RuleDescrip d)
	{
		descriptors.addDescrip(d);
	}
	public void removeDescrip(int num)
	{
		descriptors.removeDescrip(num);
	}
	public RuleDescrip getDescrip(int index)
	{
		return descriptors.getDescrip(index);
	}
	/**
	 * if equal create from two predecessor then return true.
	 * @param rule
	 * @return
	 */
	public boolean checkEqualsPredecessor(Rule rule)
	{
		if ( ! descriptors.equals(rule.getDescriptors()) ) return false;
		return true;
	}
	public int getNoDecision()
	{
		return decisions.size();
	}
	/**
	 * If dec of doesn't exists decision then added otherwise ignored.
	 * @param dec
	 */
	public boolean addDecision(int dec)
	{
		for(int i=0; i<decisions.size(); i++) {
			if ( decisions.getDecVal(i)==dec ) {
				return false;
			}
		}
		decisions.addDecVal(dec);
		return true;
	}
	public boolean checkDecision(int dec)
	{
		for(int i=0; i<decisions.size(); i++) {
			if ( decisions.getDecVal(i)==dec ) {
				return true;
			}
		}
		return false;
	}
	public int getDecision(int index)
	{
		return decisions.getDecVal(index);
	}
	public int getDecisionTune(int index)
	{
		return decisions.getDecTune(index);
	}
	public void upDateDecisionDescriptor(Table tab)
	{
		// Rebuilds the decision list from the objects the rule matches, in first-seen order.
		// addDecision drops repeats.
		decisions.clear();
		for(int i=0; i<tab.getNoObj(); i++) {
			if (testObj(tab, i) ) {
				int curDecVal = tab.getTable(i, tab.getNoAttr()-1);
				addDecision(curDecVal);
			}
		}
	}
	/**
	 * Sets matching(cover) of rule
	 * @param tab: table to calculate cover
	 */
	public void calculateQualityRule(Table tab)
	{
		// Tunes are reset and recounted for each matching object whose decision is already in the
		// list. Matching objects with other decisions add to cover only, so getMatchGUI() can be
		// smaller than cover.
		decisions.clearTunes();
		cover = 0;
		for(int i=0; i<tab.getNoObj(); i++) {
			if ( testObj(tab, i) ) {
				cover++;
				int curDecVal = tab.getTable(i, tab.getNoAttr()-1);
				for(int j=0; j<decisions.size(); j++) {
					if ( decisions.getDecVal(j)==curDecVal ) {
						decisions.incDecTune(j);
						break;
					}
				}
			}
		}
	}
	/**
	 * Sets matching(cover) of rule
	 * @param tab
	 */
	public void calculateQualityRuleWithoutDecision(Table tab)
	{
		cover = 0;
		for(int i=0; i<tab.getNoObj(); i++) {
			if ( testObj(tab, i) ) {
				cover++;
			}
		}
	}
	/**
	 * True when every descriptor of rul also occurs here, i.e. rul's predecessor is a subset of
	 * this one.
	 */
	public boolean checkPredecessorAsSubset(Rule rul)
	{
		// A longer predecessor cannot be a subset, so this exits early.
		if ( rul.getNoDescrip() > this.getNoDescrip() ) return false;

		for(int i=0; i<rul.getNoDescrip(); i++) {
			RuleDescrip descrip1 = rul.getDescrip(i);

			boolean isDescrip = false;
			for(int j=0; j<this.getNoDescrip(); j++) {
				RuleDescrip descrip2 = this.getDescrip(j);
				if ( descrip2.equals(descrip1)  ) {
					isDescrip = true;
					break;
				}
			}
			if ( !isDescrip ) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Calculates positive and negative support for conditional attribute.
	 * @param tab
	 * @param posDecVal:        decision value which stands for positive rule for example -1
	 * @param selAttr:  		number of selected attribute
	 * @param selAttrValue:     value of selected attribute which will be check as predecessor in rule
	 * @param posSupp:		    value of positive support
	 * @param negSupp:		    value of negative support
	 */
	public void calculatePosAndNegSupport(Table tab, int posDecVal, int selAttr, int selAttrValue, IntWrap posSupp, IntWrap negSupp)
	{
		// Counters are only incremented, never reset here, so repeated calls accumulate into the
		// same IntWrap objects.
		for(int i=0; i<tab.getNoObj(); i++) {

			// The selected attribute value is checked as an extra condition on top of the rule's
			// own descriptors.
			if ( tab.getTable(i, selAttr)==selAttrValue && testObj(tab, i) ) {

				int curDecVal = tab.getTable(i, tab.getNoAttr()-1);
				if ( curDecVal==posDecVal ) {
					posSupp.incValue();
				} else {
					negSupp.incValue();
				}
			}
		}
	}
	public int getMatch()
	{
		return cover;
	}
	/**
	 * Sums supports of all decision values of rule.
	 * @return
	 */
	public int getMatchGUI() {
		int match = 0;
		for(int i=0; i<getNoDecision(); i++) {
			match += getDecisionTune(i);
		}
		return match;
	}
	/**
	 * Returns value of matching factor for object and rule. If 0 then not even one
	 * elemental condition (attribute value) occure in object. If 1 then all elemental conditions
	 * of rule occure in object.
	 * @param tab: 	input table
	 * @param objNum: 	number of object
	 * @return
	 */
	public double getMatchingFactor(Table tab, int objNum) {

		// Counts the descriptors the object satisfies, using the same test as testObj. With two of
		// four holding the factor is 0.5. With no descriptors the division is 0/0, giving NaN.
		int matchingParam = 0;
		// Analize list of rule descriptors, to define how many descriptors matches object
		for(int i=0; i<descriptors.size(); i++) {

			RuleDescrip descrip = descriptors.getDescrip(i);
			String currAttr =  descrip.getAttr();
			// get attribute from current descriptor
			int codeCurrAttr = tab.getAttrCode(currAttr);
			// get value of current attribute
			int valueOfCurrAttr = tab.getTable(objNum, codeCurrAttr);

			if ( descrip.getNegation()==false ) {
				boolean isMatchingVal = false;
				for(int j=0; j<descrip.size(); j++) {
					int currValFromDescrip = descrip.getValue(j);
					if ( currValFromDescrip==valueOfCurrAttr ) {
						isMatchingVal = true;
						break;
					}
				}	// j
				if ( isMatchingVal ) {
					matchingParam++;
				}
			} else {
				boolean isMatchingVal = false;
				for(int j=0; j<descrip.size(); j++) {
					int currValFromDescrip = descrip.getValue(j);
					if ( currValFromDescrip==valueOfCurrAttr ) {
						isMatchingVal = true;
						break;
					}
				}	// j
				if ( !isMatchingVal ) {
					matchingParam++;
				}
			}
		}	// i
		return ((double)matchingParam / descriptors.size());
	}
	/**
	 * An object matches only if every descriptor holds. For a plain descriptor the object's value
	 * must be one of its values; for a negated one it must be none of them. With no descriptors
	 * every object matches.
	 */
	public boolean testObj(Table tab, int objNum) {

		// Analize list of rule descriptors, to check whether object matches all of them
		for(int i=0; i<descriptors.size(); i++) {

			RuleDescrip descrip = descriptors.getDescrip(i);
			String currAttr =  descrip.getAttr();
			// get attribute from current descriptor
			int codeCurrAttr = tab.getAttrCode(currAttr);
			// get value of current attribute
			int valueOfCurrAttr = tab.getTable(objNum, codeCurrAttr);

			if ( descrip.getNegation()==false ) {
				boolean isMatchingVal = false;
				for(int j=0; j<descrip.size(); j++) {
					int currValFromDescrip = descrip.getValue(j);
					if ( currValFromDescrip==valueOfCurrAttr ) {
						isMatchingVal = true;
						break;
					}
				}	// j
				if ( isMatchingVal == false ) {
					return false;
				}
			} else {
				boolean isMatchingVal = false;
				for(int j=0; j<descrip.size(); j++) {
					int currValFromDescrip = descrip.getValue(j);
					if ( currValFromDescrip==valueOfCurrAttr ) {
						isMatchingVal = true;
						break;
					}
				}	// j
				if ( isMatchingVal ) {
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * Checks rule descriptors to define whether object fills all of them (but not descriptor number "descripNum"). Returns true if object fills
	 * every such descriptor. Otherwise - false.
	 * @param tab
	 * @param objNum
	 * @param descripNum:	number of descriptor to skip
	 * @return boolean
	 */
	private boolean testObjWithoutDescriptor(Table tab, int objNum, int descripNum) {

		// Analize list of rule descriptors, to check whether object matches all of them
		for(int i=0; i<descriptors.size(); i++) {

			// Calculating will skip only "descripNum" descriptor
			if ( i!=descripNum ) {

				RuleDescrip descrip = descriptors.getDescrip(i);
				String currAttr =  descrip.getAttr();
				// get attribute from current descriptor
				int codeCurrAttr = tab.getAttrCode(currAttr);
				// get value of current attribute
				int valueOfCurrAttr = tab.getTable(objNum, codeCurrAttr);

				if ( descrip.getNegation()==false) {
					boolean isMatchingVal = false;
					for(int j=0; j<descrip.size(); j++) {
						int currValFromDescrip = descrip.getValue(j);
						if ( currValFromDescrip==valueOfCurrAttr ) {
							isMatchingVal = true;
							break;
						}
					}	// j
					if ( isMatchingVal==false ) {
						return false;
					}
				} else {
					boolean isMatchingVal = false;
					for(int j=0; j<descrip.size(); j++) {
						int currValFromDescrip = descrip.getValue(j);
						if ( currValFromDescrip==valueOfCurrAttr ) {
							isMatchingVal = true;
							break;
						}
					}	// j
					if ( isMatchingVal ) {
						return false;
					}
				}

			}	// if ( i!=descripNum)
		}
		return true;
	}
	/**
	 * Calculate positive region of rule.
	 * @param table
	 * @param decVal: value of decision attribute to calculate positive region
	 * @param descripNum: number of descriptor to test and calculation will not use it
	 * @return:	positive region
	 */
	public float calculatePositiveRegionWithoutDescrip(Table table, int decVal, int descripNum) {
		// Share of objects matching all other descriptors that have decision decVal, e.g. 3 of 4
		// gives 0.75. If nothing matches the result is 0.
		int pos = 0;
		int all = 0;
		for(int i=0; i<table.getNoObj(); i++)
		{
			if ( testObjWithoutDescriptor(table, i, descripNum)==true ) {
				all++;
				if ( table.getTable(i, table.getNoAttr()-1)==decVal ) {
					pos++;
				}
			}
		}
		if ( all==0 ) {
			return 0.0f;
		} else {
			return ((float)pos/all);
		}

	}
	/**
	 * Calculate positive region of rule.
	 * @param table
	 * @return:	positive region
	 */
	public double calculatePositiveRegion(Table table, int decVal) {
		int pos = 0;
		int all = 0;
		for(int i=0; i<table.getNoObj(); i++)
		{
			if ( testObj(table, i)==true ) {
				all++;
				if ( table.getTable(i, table.getNoAttr()-1)==decVal ) {
					pos++;
				}
			}
		}
		// No matching object gives 0.0 instead of dividing by zero.
		if ( all==0 ) {
			return 0.0;
		} else {
			return ((double)pos/all);
		}
	}
	/**
	 * if takes place positive region the return true else otherwise false.
	 * @return boolean
	 */
	boolean checkPositiveRegion(Table table, int decVal)
	{
		// True when no matched object has a decision other than decVal. This includes the case
		// where no object matches at all.
		for(int i=0; i<table.getNoObj(); i++)
		{
			if ( table.getTable(i, table.getNoAttr()-1)!=decVal && testObj(table, i)==true  ) {
				return false;
			}
		}
		return true;
	}
	/**
	 * if takes place positive region the return true else otherwise false.
	 * @return boolean
	 */
	private boolean checkPositiveRegionWithoutDescriptor(Table table, int descripNum, int decVal)
	{
		for(int i=0; i<table.getNoObj(); i++)
		{
			if ( table.getTable(i, table.getNoAttr()-1)!=decVal && testObjWithoutDescriptor(table, i, descripNum)==true  ) {
				return false;
			}
		}
		return true;
	}
	void clearRedundant(Table table)
	{
		// A rule with fewer than two descriptors is left as it is.
		if ( this.getNoDescrip()<2 ) return;
		// Redundancy is judged against a single decision value, so exactly one is required.
		if ( this.getNoDecision()!=1 ) {
			throw new IndexOutOfBoundsException("Bad number of decision values! (" + this.getNoDecision() + ")");
		}
		// Walking from the end keeps the indices still to be checked valid after a removal. Each
		// later check runs against the already shortened rule.
		for(int i=this.getNoDescrip()-1; i>=0; i--)
		{
			if ( checkPositiveRegionWithoutDescriptor(table, i, this.getDecision(0))==true ) {
				this.removeDescrip(i);
			}
		}
	}
	/**
	 * Produces e.g. "(a=1)&(b={2|3})&(c<>{4&5})". Braces appear only for multi-valued descriptors.
	 * Plain values are joined by '|', negated ones by '&'. Without attributes (null) the values
	 * are their codes.
	 */
	public String toStringPredecessor(AttrSack attributes)
	{
		String text = new String();
		for(int i=0; i<descriptors.size(); i++) {
			RuleDescrip descrip = this.getDescrip(i);
			String attrName = descrip.getAttr();
			Attr currAtrr = attributes==null ? null : attributes.getAttrByName(attrName);
			if ( descrip.getNegation()==false ) {
				text += "(" + attrName + "=";
				if ( descrip.size()>1 ) text += "{";
				for(int j=0; j<descrip.size(); j++) {
					int curVal = descrip.getValue(j);
					text += currAtrr==null ? String.valueOf(curVal) : currAtrr.getStringValue(curVal);
					if ( j<(descrip.size()-1) ) {
						text += "|";
					}
				}
				if ( descrip.size()>1 ) text += "}";
				text += ")";
				if ( i<(descriptors.size()-1) ) text += "&";
			} else {
				text += "(" + attrName + "<>";
				if ( descrip.size()>1 ) text += "{";
				for(int j=0; j<descrip.size(); j++) {
					int curVal = descrip.getValue(j);
					text += currAtrr==null ? String.valueOf(curVal) : currAtrr.getStringValue(curVal);
					if ( j<(descrip.size()-1) ) {
						text += "&";
					}
				}
				if ( descrip.size()>1 ) text += "}";
				text += ")";
				if ( i<(descriptors.size()-1) ) text += "&";
			}
		}
		return text;
	}
	/**
	 *
	 * @return  String
	 */
	public String toStringPredecessorGUI(AttrSack attributes)
	{
		String text = new String();
		for(int i=0; i<descriptors.size(); i++) {
			RuleDescrip descrip = this.getDescrip(i);
			String attrName = descrip.getAttr();
			// get reference to attribute with "attrName" name
			Attr currAtrr = attributes.getAttrByName(attrName);
			if ( descrip.getNegation()==false ) {
				text += "(" + attrName + "=";
				if ( descrip.size()>1 ) text += "{";
				for(int j=0; j<descrip.size(); j++) {
					int curVal = descrip.getValue(j);
					text += currAtrr.getStringValue(curVal);
					if ( j<(descrip.size()-1) ) {
						text += "|";
					}
				}
				if ( descrip.size()>1 ) text += "}";
				text += ")";
				if ( i<(descriptors.size()-1) ) text += "&";
			} else {
				text += "(" + attrName + "<>";
				if ( descrip.size()>1 ) text += "{";
				for(int j=0; j<descrip.size(); j++) {
					int curVal = descrip.getValue(j);
					text += currAtrr.getStringValue(curVal);
					if ( j<(descrip.size()-1) ) {
						text += "&";
					}
				}
				if ( descrip.size()>1 ) text += "}";
				text += ")";
				if ( i<(descriptors.size()-1) ) text += "&";
			}
		}
		return text;
	}
	/**
	 * Converts obect to string descritption
	 * @param attributes: table attributes
	 * @return String
	 */
	public String toString(AttrSack attributes) {
		String text = this.toStringPredecessor(attributes);
		text += "=>";
		// get last attribute, should be a decision attribute
		Attr decAttr = attributes.getLast();
		// Each decision is printed with its support in brackets, e.g. "(d={yes[4],no[2]})".
		text += "(" + decAttr.toStringGUI() + "={";
		for(int j=0; j<this.getNoDecision(); j++)
		{
			int decVal = this.getDecision(j);
			String decValString = decAttr.getStringValue(decVal);
			text += decValString;
			text += "[" + this.getDecisionTune(j) + "]";
			if ( j<(this.getNoDecision()-1) ) {
				text += ",";
			}
		}
		text += "})";
		return text;
	}
	/**
	 * Converts obect to string descritption
	 * @param attributes: table attributes
	 * @return String
	 */
	public String toStringGUI(AttrSack attributes) {
		String text = this.toStringPredecessorGUI(attributes);
		text += "=>";
		// get last attribute, should be a decision attribute
		Attr decAttr = attributes.getLast();
		text += "(" + decAttr.toStringGUI() + "={";
		for(int j=0; j<this.getNoDecision(); j++)
		{
			int decVal = this.getDecision(j);
			String decValString = decAttr.getStringValue(decVal);
			text += decValString;
			text += "[" + this.getDecisionTune(j) + "]";
			if ( j<(this.getNoDecision()-1) ) {
				text += ",";
			}
		}
		text += "})";
		return text;
	}
	/**
	 * Writes object data to text file.
	 */
	public void saveRule(PrintWriter pw, AttrSack attributes) throws IOException
	{
		descriptors.saveDescriptors(pw, attributes);
		pw.print("=>");
		// get last attribute, should be a decision attribute
		Attr decAttr = attributes.getLast();
		decisions.saveDecisions(pw, decAttr);
		// End of line
		pw.println();
	}
	/**
	 * Writes object data to file.
	 */
	public void saveToFile(PrintWriter pw, AttrSack attributes) throws IOException {
		// The write order must match loadFromFile: descriptors, decisions, posReg, cover.
		descriptors.saveToFile(pw, attributes);
		// get last attribute, should be a decision attribute
		Attr decAttr = attributes.getLast();
		decisions.saveToFile(pw, decAttr);
		pw.println(posReg);
		pw.println(cover);
	}
	/**
	 * Loads object data from file.
	 */
	public void loadFromFile(BufferedReader br, AttrSack attributes) throws IOException {
		descriptors.loadFromFile(br, attributes);
		// get last attribute, should be a decision attribute
		Attr decAttr = attributes.getLast();
		decisions.loadFromFile(br, decAttr);
		posReg = Element.loadDoubleFromFile(br, "Rule.posReg");
		cover = Element.loadIntFromFile(br, "Rule.cover");
	}
	/**
	 * Export rule info to simple string array format
	 * 	Result of this have form:
	 * 			atributeNameSet:				|a1|a2|a4|
	 * 			attributeValueSet:				|v1|v2|v4|
	 * 			decisionValueSet:				|d1|d2|
	 * 			decisionValueSupportSet:		| 4| 6|
	 * wich is stand for rule |a1(v1)&a2(v2)&a4(v4)=>(d=d1[4],d=d2[6])  (single rule with two supports)
	 * @param attributes: table attributes
	 * @param atributeNameSet
	 * @param attributeValueSet
	 * @param decisionValueSet
	 * @param decisionValueSupportSet
	 */
	public void exportSimpleRuleInfo(AttrSack attributes,
						             ArrayList<String> atributeNameSet,
						             ArrayList<String> attributeValueSet,
						             ArrayList<String> decisionValueSet,
						             ArrayList<Integer> decisionValueSupportSet) {

		// export name of attributes and related values
		for(int i=0; i<descriptors.size(); i++)
		{
			RuleDescrip descrip = this.getDescrip(i);
			String attrName = descrip.getAttr();
			// get reference to attribute with "attrName" name
			Attr currAtrr = attributes.getAttrByName(attrName);
			// add current name to set
			atributeNameSet.add(attrName);
			// Only one condition as a value in must appear for attribute
			// for simple rule.
			// Check if the value meet that requirement and get current value string
			// an it to set
			if ( descrip.size()>1 ) {
				// Each descriptor must carry exactly one value. A failure here leaves entries from
				// earlier descriptors already added to the name and value lists.
				throw new IndexOutOfBoundsException("Expected only one conditional attribute in rule descriptor! Detected: " + descrip.size() + " for attribute: " + attrName);
			}
			// The four lists are appended in parallel. Name and value entries share an index, as
			// do decision values and their supports.
			int curVal = descrip.getValue(0);
			String sCurrVal = currAtrr.getStringValue(curVal);
			// add current value to value string array
			attributeValueSet.add(sCurrVal);

		}
		// export decision value and related supports
		Attr decAttr = attributes.getLast();
		for(int i=0; i<this.getNoDecision(); i++)
		{
			// add current decision value to list
			int decVal = this.getDecision(i);
			String decValString = decAttr.getStringValue(decVal);
			decisionValueSet.add(decValString);
			// add support y current decision value
			int decValSupport = this.getDecisionTune(i);
			decisionValueSupportSet.add(new Integer(decValSupport));
		}
	}

}
