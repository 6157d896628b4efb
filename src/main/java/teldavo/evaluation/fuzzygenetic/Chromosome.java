package teldavo.evaluation.fuzzygenetic;

import teldavo.evaluation.fuzzymontecarlo.MCParam;

/**
 * One member of the genetic population: a set of measure weights (the genes) with its fitness.
 * The weights, their random draw and the fitness (AUC of a train and test run) are those of
 * MCParam.
 */
public class Chromosome extends MCParam {

	/**
	 * Konstruktor - losowe wagi dla wybranej miary (7 lub 8).
	 */
    public Chromosome(int fuzzyMeasureIndex){
        super(fuzzyMeasureIndex);
    }

    /**
     * Konstruktor kopiujący.
     */
    public Chromosome(Chromosome chromosome){
        super(chromosome);
    }
}
