package teldavo.evaluation.fuzzygenetic;

import teldavo.classifiers.fuzzy.AggregationGeneticMesures;
import teldavo.core.TeldaVoException;
import teldavo.core.TeldaVoRuntimeException;
import teldavo.data.bdata.BDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Population of chromosomes for the genetic search of the fuzzy measure weights: one-point
 * crossover, gene mutation and fitness-proportional (roulette) reproduction.
 */
public class Population {

    private ArrayList<Chromosome> chromosomes = new ArrayList<Chromosome>();
    private Random rnd = new Random();

    /**
     * Draws populationSize chromosomes of chromosomeSize weights. The weights are drawn as
     * MCParam draws them for the measure (7 or 8) whose chromosome has that size.
     */
    public void initRandom(int chromosomeSize, int populationSize){
        int fuzzyMeasureIndex = 7;
        if (AggregationGeneticMesures.getChromosomeSize(fuzzyMeasureIndex) != chromosomeSize){
            fuzzyMeasureIndex = 8;
        }
        if (AggregationGeneticMesures.getChromosomeSize(fuzzyMeasureIndex) != chromosomeSize){
            throw new TeldaVoRuntimeException("Brak miary dla chromosomu o dlugosci: " + chromosomeSize);
        }
        chromosomes.clear();
        for (int i=0; i<populationSize; i++){
            chromosomes.add(new Chromosome(fuzzyMeasureIndex));
        }
    }

    /**
     * Ocena - fitness of each chromosome (AUC of training on train and testing on test).
     */
    public void computeFitness(BDataSet dataSetTrain, BDataSet dataSetTest, String primaryDecClassName, int fuzzyMeasureIndex) throws InterruptedException, TeldaVoException{
        for (Chromosome chromosome : chromosomes){
            chromosome.computeFitness(dataSetTrain, dataSetTest, primaryDecClassName, fuzzyMeasureIndex);
        }
    }

    /**
     * Krzyżowanie - chromosomes are paired in random order, and each pair swaps the genes after a
     * random cut with probability probCrossover.
     */
    public void crossover(double probCrossover){
        ArrayList<Chromosome> order = new ArrayList<Chromosome>(chromosomes);
        Collections.shuffle(order, rnd);
        for (int i=0; i+1<order.size(); i+=2){
            Chromosome a = order.get(i);
            Chromosome b = order.get(i+1);
            if (a.size() < 2 || rnd.nextDouble() >= probCrossover){
                continue;
            }
            int cut = 1 + rnd.nextInt(a.size() - 1);
            for (int j=cut; j<a.size(); j++){
                double w = a.getWeight(j);
                a.setWeight(j, b.getWeight(j));
                b.setWeight(j, w);
            }
        }
    }

    /**
     * Mutacja - each gene is drawn anew with probability probMutation.
     */
    public void mutation(double probMutation){
        for (Chromosome chromosome : chromosomes){
            for (int j=0; j<chromosome.size(); j++){
                if (rnd.nextDouble() < probMutation){
                    chromosome.setWeight(j, chromosome.getRandNum());
                }
            }
        }
    }

    /**
     * Reprodukcja - the next population of populationSize copies, each chosen with probability
     * proportional to its fitness (uniformly when no fitness is above zero).
     */
    public Population reproduction(int populationSize){
        double sum = 0;
        for (Chromosome chromosome : chromosomes){
            sum += Math.max(0, chromosome.getFitness());
        }
        Population next = new Population();
        for (int i=0; i<populationSize; i++){
            int chosen = rnd.nextInt(size());
            if (sum > 0){
                double r = rnd.nextDouble() * sum;
                chosen = 0;
                r -= Math.max(0, getChromosome(0).getFitness());
                while (r >= 0 && chosen < size() - 1){
                    chosen++;
                    r -= Math.max(0, getChromosome(chosen).getFitness());
                }
            }
            next.chromosomes.add(new Chromosome(getChromosome(chosen)));
        }
        return next;
    }

    public int getBestChromosomeIndex(){
        int best = 0;
        for (int i=1; i<size(); i++){
            if (getChromosome(i).getFitness() > getChromosome(best).getFitness()){
                best = i;
            }
        }
        return best;
    }

    public Chromosome getChromosome(int index){
        return chromosomes.get(index);
    }

    private int size(){
        return chromosomes.size();
    }
}
