package teldavo.evaluation.fuzzygenetic;

import teldavo.classifiers.fuzzy.AggregationGeneticMesures;
import teldavo.core.TeldaVoException;
import teldavo.data.bdata.BDataSet;
import teldavo.util.butil.BMissingService;

/**
 * Genetic search for fuzzy measure weights that keeps the best chromosome found across all
 * generations.
 */
public class Evolution {

    private Population  population;
    private double      probMutation;
    private double      probCrossover;

    private Chromosome globMaxChrom;

	/**
	 * Konstruktor - przypisuje wartości domyślne.
	 */
    public Evolution(){
        this.population = new Population();
        this.probMutation   = 0.1;
        this.probCrossover  = 0.3;

        this.globMaxChrom = null;
    }

    public void makeEvolution(BDataSet traiAndValidDataSet, double dMissing, String primaryDecClassName, int fuzzyMeasureIndex) throws TeldaVoException {
        try{
            double dPartition = 0.5;

            BDataSet dataSetTrain = new BDataSet();
            BDataSet dataSetTest = new BDataSet();

            // The given set is split by dPartition into a training and a test part, and missing
            // values are then inserted only into the test part.
            traiAndValidDataSet.splitTable(dPartition, dataSetTrain, dataSetTest);

            BMissingService.insertRandomMissingValue(dataSetTest, dMissing);

            int populationSize = 10;

            int chromosomeSize = AggregationGeneticMesures.getChromosomeSize(fuzzyMeasureIndex);

            // Inicjalizacja populacji
            this.population.initRandom(chromosomeSize, populationSize);

            // Train
            population.computeFitness(dataSetTrain, dataSetTest, primaryDecClassName, fuzzyMeasureIndex);

            int noPopulation = 10;// == liczbie pokoleń
            int count = 0;
            int bestIndex = 0;
            bestIndex = population.getBestChromosomeIndex();
            // globMaxChrom is built from the initial best so it exists before the loop; later
            // improvements go through copy() into this same object.
            this.globMaxChrom = new Chromosome(population.getChromosome(bestIndex));
            double globMaxFintess = this.globMaxChrom.getFitness();

            // Each of the noPopulation (10) generations runs crossover, then mutation, then
            // fitness, then reproduction. Fitness is recomputed before reproduction so
            // reproduction works on current scores.
            while (count < noPopulation){
                System.out.println("Krok ewolucji: " + count + "/" + noPopulation);

                // krzyżowanie
                population.crossover(probCrossover);
                // mutacja
                population.mutation(probMutation);
                // ocena - oblicza wartość funkcji przystosowania
                population.computeFitness(dataSetTrain, dataSetTest, primaryDecClassName, fuzzyMeasureIndex);

                // reprodukcja
                this.population = population.reproduction(populationSize);

                // obliczanie globalnego maksimum
                int bestLocIndex = population.getBestChromosomeIndex();
                double maxLocFitness = population.getChromosome(bestLocIndex).getFitness();

                // Strict comparison, so a later chromosome with equal fitness does not replace the
                // stored one.
                if (maxLocFitness > globMaxFintess){
                    System.out.println("maxFitness=" + maxLocFitness);
                    globMaxFintess = maxLocFitness;
                    this.globMaxChrom.copy(population.getChromosome(bestLocIndex));
                }//if



                count++;

            }//while

            System.out.println("Najlepsze fitness=" + globMaxFintess);
            System.out.print("Wagi:");
            for (int i=0; i < this.globMaxChrom.size(); i++){
                double w = this.globMaxChrom.getWeight(i);
                System.out.print(w + " ");
            }
            System.out.println();

        }catch (Exception e){
            // Any failure is rethrown with its message only, and the original stack trace is not
            // attached.
            throw new TeldaVoException(e.getMessage());
        }
    }

    /**
     * Null until makeEvolution has run.
     */
    public Chromosome getGlobMaxChrom(){
        return this.globMaxChrom;
    }

}
