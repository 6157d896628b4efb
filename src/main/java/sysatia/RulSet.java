package sysatia;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;
import java.util.TreeSet;

/**
 * A set of decision rules with the attributes of the table they come from (the last one is the
 * decision) and the decision values the votes are counted for.
 */
public class RulSet extends Element
{
	/** Each matching rule votes for each of its decisions with that decision's support. */
	public static final int STANDARD_VOTING = 0;

	ArrayList rules = new ArrayList();
	AttrSack attributes = new AttrSack();
	DecValues decValues = new DecValues();

	public RulSet()
	{
		super(0);
	}
	public void addRule(Rule rule) { rules.add(rule); }
	public Rule getRule(int index) { return (Rule) rules.get(index); }
	public int size() { return rules.size(); }
	public void clear() { rules.clear(); }
	public AttrSack getAttributes() { return attributes; }
	/**
	 * Adds the rules of rulSet (the same objects, not copies).
	 */
	public void concat(RulSet rulSet)
	{
		for(int i=0; i<rulSet.size(); i++) addRule(rulSet.getRule(i));
	}
	/**
	 * Fills decValues from table; the set keeps it for its votes.
	 */
	public void makeDecValues(Table table, DecValues decValues)
	{
		decValues.makeDecValues(table);
		this.decValues = decValues;
	}
	/**
	 * Support (cover and the tune of each decision) of every rule on table; posReg becomes the
	 * share of the covered objects that have one of the rule's decisions (0 if none is covered).
	 */
	public void calculateQualityRules(Table table) throws InterruptedException
	{
		for(int i=0; i<size(); i++) {
			progress(i*100/size());
			Rule rule = getRule(i);
			rule.calculateQualityRule(table);
			rule.posReg = rule.getMatch()==0 ? 0.0 : (double)rule.getMatchGUI()/rule.getMatch();
		}
		progress(100);
	}
	/**
	 * All minimal decision rules of table. The generalized decision of an object is the set of
	 * decisions of the objects it cannot be told apart from. For each object x the attributes that
	 * discern it from each object of another generalized decision form a clause; every minimal
	 * attribute set that meets all clauses gives the rule (a=x[a] for a in the set) => the
	 * decisions of the objects it matches, with their supports on table (calculateQualityRules).
	 * notDiscernNull: a missing value discerns nothing.
	 */
	public void calculateAllRules(Table table, DecValues decValues, boolean notDiscernNull) throws InterruptedException
	{
		attributes.copyFromTable(table);
		this.decValues = decValues;
		int decAttr = table.getNoAttr()-1;
		String[] genDec = new String[table.getNoObj()];
		for(int x=0; x<table.getNoObj(); x++) {
			TreeSet decs = new TreeSet();
			for(int y=0; y<table.getNoObj(); y++) {
				if ( discern(table, x, y, notDiscernNull).isEmpty() ) decs.add(Integer.valueOf(table.getTable(y, decAttr)));
			}
			genDec[x] = decs.toString();
		}
		// Columns equal on every object discern the same pairs: only the first of them is searched
		int[] first = new int[decAttr];
		for(int a=0; a<decAttr; a++) {
			first[a] = a;
			for(int b=0; b<a && first[a]==a; b++) {
				boolean equal = first[b]==b;
				for(int y=0; y<table.getNoObj() && equal; y++) equal = table.getTable(y, a)==table.getTable(y, b);
				if ( equal ) first[a] = b;
			}
		}
		HashSet done = new HashSet();
		for(int x=0; x<table.getNoObj(); x++) {
			progress(x*100/table.getNoObj());
			ArrayList clauses = new ArrayList();
			for(int y=0; y<table.getNoObj(); y++) {
				if ( genDec[y].equals(genDec[x]) ) continue;
				BitSet clause = discern(table, x, y, notDiscernNull);
				for(int a=clause.nextSetBit(0); a>=0; a=clause.nextSetBit(a+1)) if ( first[a]!=a ) clause.clear(a);
				if ( !clause.isEmpty() ) clauses.add(clause);
			}
			clauses = minimalSets(clauses);
			ArrayList implicants = new ArrayList();
			implicants.add(new BitSet());
			for(int c=0; c<clauses.size(); c++) {
				BitSet clause = (BitSet) clauses.get(c);
				ArrayList next = new ArrayList();
				for(int t=0; t<implicants.size(); t++) {
					BitSet implicant = (BitSet) implicants.get(t);
					if ( implicant.intersects(clause) ) { next.add(implicant); continue; }
					for(int a=clause.nextSetBit(0); a>=0; a=clause.nextSetBit(a+1)) {
						BitSet longer = (BitSet) implicant.clone();
						longer.set(a);
						next.add(longer);
					}
				}
				implicants = minimalSets(next);
			}
			// a copy of a searched column may stand for it in a rule
			for(int a=0; a<decAttr; a++) {
				for(int t=0, n=implicants.size(); t<n && first[a]!=a; t++) {
					BitSet implicant = (BitSet) implicants.get(t);
					if ( !implicant.get(first[a]) ) continue;
					BitSet copy = (BitSet) implicant.clone();
					copy.clear(first[a]);
					copy.set(a);
					implicants.add(copy);
				}
			}
			for(int t=0; t<implicants.size(); t++) {
				BitSet implicant = (BitSet) implicants.get(t);
				String key = "";
				for(int a=implicant.nextSetBit(0); a>=0; a=implicant.nextSetBit(a+1)) key += a + "=" + table.getTable(x, a) + ";";
				if ( !done.add(key) ) continue;
				Rule rule = new Rule();
				for(int a=implicant.nextSetBit(0); a>=0; a=implicant.nextSetBit(a+1)) {
					rule.addDescrip(new RuleDescrip(table.getAttrName(a), table.getTable(x, a), false));
				}
				rule.upDateDecisionDescriptor(table);
				addRule(rule);
			}
		}
		calculateQualityRules(table);
		progress(100);
		messageL("Number of all rules=" + size());
	}
	/**
	 * The conditional attributes on which objects x and y differ.
	 */
	private static BitSet discern(Table table, int x, int y, boolean notDiscernNull)
	{
		BitSet clause = new BitSet();
		for(int a=0; a<table.getNoAttr()-1; a++) {
			int vx = table.getTable(x, a);
			int vy = table.getTable(y, a);
			if ( vx!=vy && !(notDiscernNull && (vx==Attr.MISSING_VALUE || vy==Attr.MISSING_VALUE)) ) clause.set(a);
		}
		return clause;
	}
	/**
	 * The sets of which no other is a subset (of equal sets the first).
	 */
	private static ArrayList minimalSets(ArrayList sets)
	{
		ArrayList result = new ArrayList();
		for(int i=0; i<sets.size(); i++) {
			BitSet s = (BitSet) sets.get(i);
			boolean minimal = true;
			for(int j=0; j<sets.size() && minimal; j++) {
				BitSet rest = (BitSet) ((BitSet) sets.get(j)).clone();
				rest.andNot(s);
				int sizeJ = ((BitSet) sets.get(j)).cardinality();
				if ( j!=i && rest.isEmpty() && (sizeJ<s.cardinality() || j<i) ) minimal = false;
			}
			if ( minimal ) result.add(s);
		}
		return result;
	}
	/**
	 * Puts into shortRulSet each rule shortened to its decision of the largest support: its
	 * descriptors are dropped, from the last, while the rest still give at least accuracy alfa
	 * for that decision on table. Rules that do not reach alfa and repeats are left out.
	 */
	public void shortRules(Table table, double alfa, RulSet shortRulSet) throws InterruptedException
	{
		shortRulSet.clear();
		shortRulSet.attributes = attributes;
		shortRulSet.decValues = decValues;
		for(int i=0; i<size(); i++) {
			progress(i*100/size());
			Rule rule = getRule(i);
			int best = 0;
			for(int j=1; j<rule.getNoDecision(); j++) {
				if ( rule.getDecisionTune(j)>rule.getDecisionTune(best) ) best = j;
			}
			Rule shortRule = new Rule();
			shortRule.copyWithOneDecision(rule, rule.getDecision(best));
			int decVal = shortRule.getDecision(0);
			for(int k=shortRule.getNoDescrip()-1; k>=0 && shortRule.getNoDescrip()>1; k--) {
				if ( shortRule.calculatePositiveRegionWithoutDescrip(table, decVal, k)>=alfa ) shortRule.removeDescrip(k);
			}
			if ( shortRule.calculatePositiveRegion(table, decVal)<alfa ) continue;
			boolean isRule = false;
			for(int j=0; j<shortRulSet.size() && !isRule; j++) isRule = shortRulSet.getRule(j).equals(shortRule);
			if ( !isRule ) shortRulSet.addRule(shortRule);
		}
		progress(100);
		messageL("Number of short rules=" + shortRulSet.size());
	}
	/**
	 * Puts into rulSet the rules none of whose descriptors holds selDescripValue, each without the
	 * decision selDec; a rule left with no decision is dropped.
	 */
	public void removeRulesWithSelDescripValueAndWithoutSelDec(int selDescripValue, int selDec, RulSet rulSet)
	{
		rulSet.clear();
		rulSet.attributes = attributes;
		rulSet.decValues = decValues;
		for(int i=0; i<size(); i++) {
			Rule rule = getRule(i);
			boolean withValue = false;
			for(int j=0; j<rule.getNoDescrip(); j++) {
				if ( rule.getDescrip(j).getValues().check(selDescripValue) ) withValue = true;
			}
			if ( withValue ) continue;
			Rule newRule = new Rule();
			newRule.copyWithoutOneDecision(rule, selDec);
			if ( newRule.getNoDecision()>0 ) rulSet.addRule(newRule);
		}
	}
	public boolean getDecisionForObj(Table table, int objNum, int votingMethod, double[] RESULTS, IntWrap generatedDec)
	{
		return getDecisionForObj(table, objNum, votingMethod, RESULTS, generatedDec, decValues);
	}
	/**
	 * Votes of the rules that match object objNum (STANDARD_VOTING): RESULTS[j] gets the votes for
	 * decValues.getDecVal(j), decisions that decValues lacks are not counted. generatedDec gets
	 * the decision with the most votes (the first on ties). Without any vote: false, and
	 * generatedDec is Integer.MAX_VALUE.
	 */
	public boolean getDecisionForObj(Table table, int objNum, int votingMethod, double[] RESULTS, IntWrap generatedDec,
	                                 DecValues decValues)
	{
		int noDec = Math.min(decValues.size(), RESULTS.length);
		for(int j=0; j<RESULTS.length; j++) RESULTS[j] = 0.0;
		for(int i=0; i<size(); i++) {
			Rule rule = getRule(i);
			if ( !rule.testObj(table, objNum) ) continue;
			for(int k=0; k<rule.getNoDecision(); k++) {
				for(int j=0; j<noDec; j++) {
					if ( decValues.getDecVal(j)==rule.getDecision(k) ) RESULTS[j] += rule.getDecisionTune(k);
				}
			}
		}
		int best = -1;
		for(int j=0; j<noDec; j++) {
			if ( RESULTS[j]>0.0 && (best==-1 || RESULTS[j]>RESULTS[best]) ) best = j;
		}
		generatedDec.setValue(best==-1 ? Integer.MAX_VALUE : decValues.getDecVal(best));
		return best!=-1;
	}
	/**
	 * Readable rules, one a line: (a=v)&(b=w)=>(dec=x[support]).
	 */
	public void saveRules(String fName) throws IOException
	{
		PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fName)));
		pw.println("RULES " + size());
		for(int i=0; i<size(); i++) getRule(i).saveRule(pw, attributes);
		pw.close();
	}
	/**
	 * The ELEMENT line, the number of attributes and their lines, the number of rules and the
	 * rules; loadFromFile(String) reads it back.
	 */
	public void saveToFile(String fName) throws IOException, InterruptedException
	{
		PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fName)));
		try {
			saveToFile(pw);
			pw.println(attributes.size());
			for(int i=0; i<attributes.size(); i++) attributes.get(i).saveToFile(pw);
			pw.println(size());
			for(int i=0; i<size(); i++) getRule(i).saveToFile(pw, attributes);
		}
		finally {
			pw.close();
		}
	}
	/**
	 * Reads a file of saveToFile(String); the decision values become those of the rules.
	 */
	public void loadFromFile(String fName) throws IOException, InterruptedException
	{
		BufferedReader br = new BufferedReader(new FileReader(fName));
		try {
			loadFromFile(br);
			attributes = new AttrSack();
			int noAttr = loadIntFromFile(br, "RulSet.attributes");
			for(int i=0; i<noAttr; i++) {
				Attr attr = new Attr();
				attr.loadFromFile(br);
				attributes.add(attr);
			}
			clear();
			int noRules = loadIntFromFile(br, "RulSet.size");
			IntSack decs = new IntSack();
			for(int i=0; i<noRules; i++) {
				Rule rule = new Rule();
				rule.loadFromFile(br, attributes);
				addRule(rule);
				for(int j=0; j<rule.getNoDecision(); j++) decs.addNoEqual(rule.getDecision(j));
			}
			decs.qSort();
			decValues = new DecValues();
			decValues.values = new int[decs.size()];
			for(int i=0; i<decs.size(); i++) decValues.values[i] = decs.get(i);
		}
		finally {
			br.close();
		}
	}
}
