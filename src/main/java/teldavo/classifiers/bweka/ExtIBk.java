/*
 * Extends Weka's IBk nearest-neighbour classifier so that the neighbours found for the latest
 * prediction can be read back. distributionForInstance follows IBk's steps and stores the
 * neighbour set in a field. getNeighbors then formats that set, so it gives results only after a
 * prediction has run.
 */
package teldavo.classifiers.bweka;

import java.util.ArrayList;

import weka.classifiers.lazy.IBk;
import weka.core.Instance;
import weka.core.Instances;

public class ExtIBk  extends IBk {

    private Instances classifyNeighbours;

    public ExtIBk(int k) {
        super(k);
    }


    /**
     * Each neighbour becomes one string of its values, each followed by |, covering every
     * attribute but the last; e.g. values 1.0, 2.5 and a final attribute give "1.0|2.5|".
     */
    public ArrayList<String> getNeighbors() {
        ArrayList<String> rowList = new ArrayList<String>();

        for(int i = 0; i < classifyNeighbours.size(); i++) {
            Instance instance = classifyNeighbours.instance(i);
            String row = new String();
            for(int j = 0; j < instance.numAttributes()-1; j++) {
                double dVal = instance.value(j);
                String val = Double.toString(dVal);
                row = row + val + "|";
            }
            rowList.add(row);
        }
        return rowList;
    }


    public void setNeighbors(Instances neighbours) {
        classifyNeighbours = neighbours;
    }


    public double[] distributionForInstance(Instance instance) throws Exception {

        // With no training data the answer comes from the default model, and no neighbours are
        // stored.
        if (m_Train.numInstances() == 0) {
            return m_defaultModel.distributionForInstance(instance);
        }
        // If WEKA windowing is being used, adjust the number of
        // instances and re-crossvalidate
        if ((m_WindowSize > 0) && (m_Train.numInstances() > m_WindowSize)) {
            m_kNNValid = false;
            boolean deletedInstance=false;
            // The oldest instances are removed from the front until the count equals the window
            // size.
            while (m_Train.numInstances() > m_WindowSize) {
                m_Train.delete(0);
                deletedInstance=true;
            }
            //rebuild datastructure KDTree currently can't delete
            if(deletedInstance==true)
                m_NNSearch.setInstances(m_Train);
        }

        // Select k by cross validation
        if (!m_kNNValid && (m_CrossValidate) && (m_kNNUpper >= 1)) {
            crossValidate();
        }
        // Lets the search update its distance ranges with the new instance before searching.
        m_NNSearch.addInstanceInfo(instance);
        Instances neighbours = m_NNSearch.kNearestNeighbours(instance, m_kNN);




        setNeighbors(neighbours);

        // getDistances refers to the latest search, so it must follow kNearestNeighbours directly.
        double[] distances = m_NNSearch.getDistances();

        double[] distribution = makeDistribution(neighbours, distances);


        return distribution;
    }

}
