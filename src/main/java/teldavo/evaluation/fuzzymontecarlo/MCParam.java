package teldavo.evaluation.fuzzymontecarlo;

import teldavo.classifiers.fuzzy.AggregationGeneticMesures;
import teldavo.classifiers.fuzzy.BFuzzyClassifier;
import teldavo.classifiers.fuzzy.BFuzzyClassifierSettings;
import teldavo.core.TeldaVoException;
import teldavo.core.TeldaVoRuntimeException;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BRocEvaluation;

import java.util.Random;

/**
 * One candidate set of measure weights together with its fitness, which is the AUC of a train and
 * test run.
 */
public class MCParam {

    private double[] weights;
    private double fitness;

	/**
	 * Konstruktor - wypełnia wagi losowymi wartościami.
	 */
	public MCParam(int fuzzyMeasureIndex){
        this.initRandom(fuzzyMeasureIndex);
        this.fitness = 0;
    }

    /**
     * Konstruktor kopiujący.
     * @param   param - inny zestaw parametrów.
     */
    public MCParam(MCParam param){
        this.weights = new double[param.size()];
        for (int i=0; i<param.size(); i++){
            this.weights[i] = param.getWeight(i);
        }
        this.fitness = param.getFitness();
    }

    public double getRandNum(){
        Random rnd = new Random();
		// nextInt(101) gives 0 to 100, so weights lie in 0.00 to 1.00 inclusive in 0.01 steps;
		// e.g. 37 gives 0.37.
		return (double) rnd.nextInt(101) / (double) 100;
    }

    public void initRandomavgAW7_Measure(){
        // One weight per k-NN classifier, each drawn independently.
        this.weights = new double[BFuzzyClassifier.NO_KNN_CLASSIFIERS];
        for (int i=0; i<this.weights.length; i++){
            this.weights[i] = getRandNum();
        }
    }

    public void initRandomAp1(){
        this.weights = new double[6];

        while (true){
            //w1 + w2 + w3 = 1
            this.weights[0] = getRandNum();
            this.weights[1] = getRandNum();
            // Draws are in 0.01 steps, so an accepted sum is at most 0.99 and weights[2] is at
            // least 0.01; e.g. 0.4 and 0.5 give 0.1.
            if (this.weights[0]+this.weights[1] > 0.999){
                continue;
            }

            this.weights[2] = 1 - (this.weights[0] + this.weights[1]);

            //c1 >= w1, c2 >= w2, c3 >= w3
            this.weights[3] = getRandNum();
            this.weights[4] = getRandNum();
            if (this.weights[3]+this.weights[4] > 0.999){
                continue;
            }

            this.weights[5] = 1- this.weights[3] - this.weights[4];

            // The set is accepted only when each of the first three weights is at most its
            // counterpart among the last three; otherwise all six are redrawn.
            if (this.weights[0] <= this.weights[3] && this.weights[1] <= this.weights[4] && this.weights[2] <= this.weights[5]){
                break;
            }
        }

    }

    public void initRandom(int fuzzyMeasureIndex){
        // Only measures 7 and 8 are supported, and any other index throws, also from the
        // constructor.
        if (fuzzyMeasureIndex == 7){
            initRandomavgAW7_Measure();
        }else if (fuzzyMeasureIndex == 8){
            initRandomAp1();
        }else{
            throw new TeldaVoRuntimeException("Nieznana miara:" + fuzzyMeasureIndex);
        }
    }

	/**
	 * Kopiowanie wag z innego obiektu do istniejacego.
	 * @param   param - obiekt źródłowy.
	 */
	public void copy(MCParam param){
        // A new array is allocated, so the sizes of source and target may differ and later changes
        // to the source array do not reach this copy.
        this.weights = new double[param.size()];
        for (int i=0; i<this.size(); i++){
            this.weights[i] = param.getWeight(i);
        }
        this.fitness = param.getFitness();
    }

    /**
	 * Pobieranie wybranej wagi.
	 * @param   index - indeks wagi,
	 * @return  waga
	 */
    public double getWeight(int index){
        return this.weights[index];
    }

    /**
	 * Ustawianie wybranej wagi.
	 * @param   index - indeks wagi,
	 * @param   w - wartość wagi.
	 */
    public void setWeight(int index, double w){
        this.weights[index] = w;
    }

    public double[] getWeights(){
        // Returns the internal array itself, so changes made through it alter this object.
        return this.weights;
    }

    /**
	 * Metoda zwraca wartość funkcji przystosowania.
	 * @return  funkcja przystosowania.
	 */
    public double getFitness(){
        return this.fitness;
    }

    public void computeFitness(BDataSet dataSetTrain, BDataSet dataSetTest, String primaryDecClassName, int fuzzyMeasureIndex) throws InterruptedException, TeldaVoException{
        // The weights reach the classifier through a static field, so only one computeFitness may
        // run at a time.
        AggregationGeneticMesures.MEASURE_WEIGHTS = this.weights;

        BFuzzyClassifierSettings classifierSettings = new BFuzzyClassifierSettings();
        classifierSettings.setPrimaryDecClassName(primaryDecClassName);
        int mCarlo = 10;
        classifierSettings.setNoMonteCarloIteration(mCarlo);
        classifierSettings.setFuzzyMeasureIndex(fuzzyMeasureIndex);

        BRocEvaluation testResult = new BRocEvaluation();
        testResult.makeTrainAndTest(dataSetTrain, dataSetTest, classifierSettings);

        this.fitness = testResult.getAUC();
    }

    /**
	 * Metoda zwraca ilość wag.
	 * @return ilość wag.
	 */
	public int size(){
        return this.weights.length;
    }

}
