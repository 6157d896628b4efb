/*
 * Holds a list of distinct Formula objects, a fitness score and a local epsilon, and serves as one
 * member of a FormulaSetPopulation. addFormula rejects any formula equal to one already held, and
 * copy rebuilds this set from another one and takes over its fitness. mutation draws a new epsilon
 * and then, for some formulas, either adds a rule from a RulSet that keeps the formula's
 * positive-region check passing or removes one of its rules. calculateFitness induces LEM2 rules
 * on a training table and scores them on a test table by the geometric mean of per-class accuracy.
 */
package sysatia;

import java.util.ArrayList;
import java.util.Random;

public class FormulaSet
{
       double fitness ;

       public double getFitness() { return fitness; }
       public void   setFitness(double f) { fitness = f; }
       
       /**
        * A formula is mutated only when rand.nextInt(100) is at most this value, so 30 gives 31
        * chances in 100.
        */
       int    probMutation = 30;

	   /**
	    * Starts at 0.0, so the first call to mutation always reports a change, because every drawn
	    * value is at least 0.5.
	    */
	   double locEpsilon ;
       
	   /**
	    * mutation draws from the Random passed to it, not from this field.
	    */
	   Random rand = new Random();
	   
       ArrayList formulaSet;

	   public FormulaSet() {
          formulaSet = new ArrayList();
	   }

       
	   /**
	    * Linear scan using Formula.equals; a duplicate is not stored and the method returns false.
	    */
	   public boolean addFormula(Formula f) {
          for( int i = 0; i < size(); i++ ) {
		     Formula lf = getFormula(i);
			 if( lf.equals(f) ) return false;
          }  
          formulaSet.add(f); 
		  return true;
       }
 
	   public Formula getFormula(int index) {
          if (index < 0 || index >= formulaSet.size())
             throw new IndexOutOfBoundsException("FormulaSet - Index: "+ index + ", Size: " + formulaSet.size());
          return (Formula) formulaSet.get(index);
	   }
	   
	   public int size() { return formulaSet.size(); }

	   public void clear() { formulaSet.clear(); }
	   
		/**
		 * Clearing first makes copy a replacement, not a merge; each element is a new Formula
		 * filled by Formula.copy, so this set holds no Formula objects that are also in fs.
		 */
		public void copy( FormulaSet fs ) {
		    
			this.clear();
		    for(int i=0; i<fs.size(); i++){
		       Formula f1 = fs.getFormula(i);
		       Formula f2 = new Formula();
		       f2.copy(f1);
		       this.addFormula(f2);
		    }
		    this.setFitness(fs.getFitness());
		}
	   

       // Picks a new local epsilon in [0.5, 1.0] and randomly adds or removes rules in the formulas
       public boolean mutation(RulSet rulSet, Table trainTabWithNewDec, Random rand){
		   boolean changed = false;
		   // nextInt(6) yields 0..5, so the value is 0.5 to 1.0 in steps of 0.1; the two checks
		   // below end the process with status 11 for anything outside that range.
		   double newLocEpsilon =  (5 + rand.nextInt(6)) / 10.0;
		   if( newLocEpsilon > 1.0) System.exit(11);
		   if( newLocEpsilon < 0.5) System.exit(11);
		   if( newLocEpsilon != locEpsilon ) {
		       changed = true;
		       locEpsilon = newLocEpsilon;
		   }
		   
		   for(int j=0; j<size(); j++){
			  if( rand.nextInt(100) > probMutation ) continue;
			  Formula formula = getFormula(j);
			  // A coin flip: 1 tries to add a rule, 0 tries to remove one.
			  if( rand.nextInt(2) == 1 ) {
				  int selRuleNum = -1;
				  // Makes up to 2 * rulSet.size() random draws, with replacement. Each candidate
				  // rule is tried on a copy, so a failing rule leaves the formula unchanged. The
				  // first candidate whose extended copy passes checkPositiveRegion at locEpsilon
				  // is chosen; for example, 5 rules allow at most 10 tries. An empty RulSet skips
				  // the loop, so nothing is added.
				  for(int k = 0; k < rulSet.size() * 2; k++ ) {
					 Formula f = new Formula();
					 f.copy(formula);
					 int ruleNum = rand.nextInt(rulSet.size());
					 Rule rule = rulSet.getRule(ruleNum);
					 f.addRule(rule);
					 boolean check = f.checkPositiveRegion(trainTabWithNewDec, locEpsilon);
					 if( check ) {
					    selRuleNum = ruleNum;
					    break;
					 }
				  }
				  if( selRuleNum > -1 ) {
					  changed = true;
				      Rule rule = rulSet.getRule(selRuleNum);
				      formula.addRule(rule);
				  }
			  }
			  else {
				  // A formula with only one rule is left unchanged, so this branch never empties a
				  // formula.
				  if( formula.size() > 1 ) {
					changed = true;
        		    int ruleNumFromFormula = rand.nextInt(formula.size());
        		    formula.removeRule(ruleNumFromFormula);
				   }
			  }
		   }
	       // True when the epsilon changed or any formula gained or lost a rule.
	       return changed;
	   }

	   public void calculateSupportAndEpsilon(Table table) {
		  for(int j=0; j<size(); j++){
			 Formula f = getFormula(j);
			 f.calculateSupportAndEpsilon(table);
		  }	  
	   }
	   
	    /**
	     * The score is computed from trainTab, testTab and weightRuleMode alone; the formulas held
	     * in this set are not read here.
	     */
	    public void calculateFitness(Table trainTab, Table testTab, int weightRuleMode) throws InterruptedException {
		   RulSet rulSet = new RulSet();
		   DecValues decValues = new DecValues();
		   decValues.makeDecValues(trainTab);
		   Lers lers = new Lers();
		   
		   double noCovered  = 0.01;
		   System.out.println("  przed regulami");
		   lers.calculateLem2Rules(trainTab, rulSet, decValues, noCovered, 1.0, false);
		   System.out.println("  po regulach");
		   System.out.println("  przed quality");
		   rulSet.calculateQualityRules(trainTab);
		   System.out.println("  po quality");
		   // Objects of testTab with each decision value (all) and those the rules classify right (ok)
		   int[] all = new int[decValues.size()];
		   int[] ok = new int[decValues.size()];
		   double[] RESULTS = new double[decValues.size()];
		   for(int o=0; o<testTab.getNoObj(); o++) {
			   // The true decision is the last column of testTab.
			   int dec = testTab.getTable(o, testTab.getNoAttr()-1);
			   IntWrap genDec = new IntWrap();
			   // genDec receives the predicted decision; the RESULTS buffer is reused for every
			   // object.
			   rulSet.getDecisionForObj(testTab, o, weightRuleMode, RESULTS, genDec, decValues);
			   for(int i=0; i<decValues.size(); i++) {
				   if( decValues.getDecVal(i)==dec ) { all[i]++; if( genDec.getValue()==dec ) ok[i]++; }
			   }
		   }
		   // Geometric mean of the accuracies in the decision classes; a class that testTab lacks counts 1.
		   double gm = 1.0;
		   for(int i=0; i<decValues.size(); i++) {
			   // For example, class accuracies 1.0, 0.5 and 0.8 with three classes give (1 * 0.5 *
			   // 0.8)^(1/3) ≈ 0.737. A present class with no correct prediction makes the whole
			   // score 0.
			   if( all[i]>0 ) gm *= Math.pow((double)ok[i]/all[i], 1.0/decValues.size());
		   }
		   fitness = gm;
	  }
	   
	   public static void main(String[] args){

		   System.out.println("KONIEC");
	   }

	  
}
