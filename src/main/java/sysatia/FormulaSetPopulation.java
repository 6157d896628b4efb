/*
 * Keeps FormulaSet members in a list and sorts them in place by fitness, highest first. compare
 * and swap go through the bounds-checked getters and setFormulaSet, so sorting only reorders
 * existing entries and never changes the size.
 */
package sysatia;

import java.util.ArrayList;


class FormulaSetPopulation {
	
	ArrayList population;
	
      public FormulaSetPopulation() {
    	  population = new ArrayList();
      }
     
 	public void addFormulaSet(FormulaSet f) {
 		population.add(f);
 	}
 	
	   public FormulaSet getFormulaSet(int index) {
	       if (index < 0 || index >= population.size())
	           throw new IndexOutOfBoundsException("FormulaPopulation - Index: "+ index + ", Size: " + population.size());
	       return (FormulaSet) population.get(index);
	   }
	   
		public void setFormulaSet(int index, FormulaSet formulaSet) {
			 if (index < 0 || index >= population.size())
			     throw new IndexOutOfBoundsException("FormulaPopulation - Index: "+ index + ", Size: " + population.size());
			 population.set(index, formulaSet);
		}
 	  public int size() { return population.size(); }
 	  public void clear() { population.clear(); }
 	  
	/**
	 * Returns 1 when n1 is fitter than n2, -1 when it is less fit, and 0 on equal fitness.
	 */
	int compare(int n1, int n2){
		FormulaSet fs1 = getFormulaSet(n1);
		double fitness1 = fs1.getFitness();
		FormulaSet fs2 = getFormulaSet(n2);
		double fitness2 = fs2.getFitness();
		if( fitness1 == fitness2 ) return 0;
		if( fitness1 < fitness2 ) return -1;
		return 1;
    }

	private void swap(int n1, int n2)
	{
		FormulaSet fs1 = getFormulaSet(n1);
		FormulaSet fs2 = getFormulaSet(n2);
		setFormulaSet(n1, fs2);
		setFormulaSet(n2, fs1);
	}

    // Quicksort by fitness, highest first
    private void qSort(int left, int right)
    {
		
	// Partitions around the entry at left: only entries strictly fitter than the pivot move in
	// front of it. For example, fitness [0.5, 0.9, 0.2] gives m = 1 after the loop, and swap(0, 1)
	// yields [0.9, 0.5, 0.2].
	if( left < right )
	{
		int m = left;
		int i;
		for( i = left + 1; i <= right; i++) { 
		    if(compare(i, left) == 1) {
			    m = m + 1;
				swap(m, i);
		    }
		}
		swap(left, m);
		qSort(left, m - 1);
        qSort(m + 1, right);
	}
}
    
	public void qSort(){
        // For an empty population this calls qSort(0, -1), which does nothing.
        qSort(0, size()-1);
	}
	
}
