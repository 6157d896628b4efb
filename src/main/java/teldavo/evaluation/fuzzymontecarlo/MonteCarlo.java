package teldavo.evaluation.fuzzymontecarlo;

import teldavo.core.TeldaVoException;
import teldavo.data.bdata.BDataSet;
import teldavo.util.butil.BMissingService;

public class MonteCarlo {


    public MonteCarlo(){

    }

    public MCParam makeSearching(BDataSet traiAndValidDataSet, double dMissing, String primaryDecClassName, int fuzzyMeasureIndex) throws TeldaVoException {
        try{
            // Split fraction 0.4, unlike the 0.5 used by Evolution.
            double dPartition = 0.4;

            BDataSet dataSetTrain = new BDataSet();
            BDataSet dataSetTest = new BDataSet();

            traiAndValidDataSet.splitTable(dPartition, dataSetTrain, dataSetTest);

            // Missing values are inserted only into the test part.
            BMissingService.insertRandomMissingValue(dataSetTest, dMissing);


            // Train
            MCParam localParam = new MCParam(fuzzyMeasureIndex);
            localParam.computeFitness(dataSetTrain, dataSetTest, primaryDecClassName, fuzzyMeasureIndex);

            int noAllSteps = 20;
            int count = 0;

            // The random weights drawn here are replaced by copy() at once; the index must still
            // be 7 or 8 or the constructor throws.
            MCParam bestParam = new MCParam(fuzzyMeasureIndex);
            bestParam.copy(localParam);

            while (count < noAllSteps){
                System.out.println("Krok ewolucji: " + (count+1) + "/" + noAllSteps);

                // Every step draws fresh independent weights and does not build on earlier steps,
                // which gives 21 evaluations in total: the initial one plus 20.
                localParam.initRandom(fuzzyMeasureIndex);

                // ocena - oblicza wartość funkcji przystosowania
                localParam.computeFitness(dataSetTrain, dataSetTest, primaryDecClassName, fuzzyMeasureIndex);

                // obliczanie globalnego maksimum
                double locFintess = localParam.getFitness();


                // Strict comparison, so with equal fitness the earlier weights are kept.
                if (locFintess > bestParam.getFitness()){
                    System.out.println("maxFitness=" + locFintess);

                    bestParam.copy(localParam);
                }


                count++;

            }//while

            System.out.println("Najlepsze fitness=" + bestParam.getFitness());
            System.out.print("Wagi:");
            for (int i=0; i < bestParam.size(); i++){
                double w = bestParam.getWeight(i);
                System.out.print(w + " ");
            }
            System.out.println();

            return bestParam;

        }catch (Exception e){
            // Rethrown with the message only.
            throw new TeldaVoException(e.getMessage());
        }
    }

}
