/*
 * Keeps an ordered list of decision values with one double weight per value, and reads or changes
 * a weight by position, by the value itself, or by the value's text. The two lists stay aligned
 * because both add methods append to both. Lookups by value or by text resolve a position first,
 * then delegate to the index-based getter or setter. A value that is not present raises
 * IndexOutOfBoundsException.
 */
package teldavo.data.bdata;

import teldavo.core.data.ADecisionWeights;
import teldavo.core.data.AValue;

import java.util.ArrayList;

public class BDecisionWeights implements ADecisionWeights {

    /**
     * Entry i of decValueList pairs with entry i of decWeightList, so both lists must always
     * change together.
     */
    ArrayList<AValue> decValueList;
    ArrayList<Double> decWeightList;

    public BDecisionWeights(){
        decValueList = new ArrayList<AValue>();
        decWeightList = new ArrayList<Double>();
    }

    /**
     * With no weight given, the value gets 1.0.
     */
    public void addDecisionValueAndWeight(AValue decisionValue){
        decValueList.add(decisionValue);
        decWeightList.add( Double.valueOf(1.0) );
    }

    public void addDecisionValueAndWeight(AValue decisionValue,double weight){
        decValueList.add(decisionValue);
        decWeightList.add( Double.valueOf(weight) );
    }
    @Override
    public int getDecisionWeightCount(){
        return decWeightList.size();
    }

    /** Gets index of decision value - dec_val of attribute - decAttr */
    
    private int getIndexForDecVal( AValue decVal ){

        // Linear search using equals. If a value was added twice, the first match wins.
        for( int i = 0; i< decValueList.size(); i ++ ){
            
            if( decVal.equals( decValueList.get(i) ) )
                return i;
        }
        // if we are here then an index cannot be found for a given decision value
        throw new IndexOutOfBoundsException("Cannot find index for decision value:" + decVal.toString() );
    }

    /** Gets index of decision value - dec_val of attribute - decAttr.
     * - as text string */
    
    private int getIndexForDecValText( String decValText ){

        for( int i = 0; i< decValueList.size(); i ++ ){

            // Matches on toString text, so different values that print the same text resolve to
            // the earliest one.
            String locDecValueText = decValueList.get(i).toString();

            if( locDecValueText.equals(decValText))
                return i;
        }
        // if we are here then an index cannot be found for a given decision value
        throw new IndexOutOfBoundsException("Cannot find index for decision value:" + decValText );
    }

    @Override
    public double getDecisionWeight(int index){
        return decWeightList.get(index).doubleValue();
    }

    @Override
    public double getDecisionWeight(String decisionValueText){
        int decValIndex = getIndexForDecValText(decisionValueText);
        return getDecisionWeight(decValIndex);
    }

    @Override
    public double getDecisionWeight(AValue decisionValue){
        int decValIndex = getIndexForDecVal(decisionValue);
        return getDecisionWeight(decValIndex);
    }

    @Override
    public void setDecisionWeight(AValue decisionValue,double weight){
        int decValIndex = getIndexForDecVal(decisionValue);
        setDecisionWeight(decValIndex, weight);
    }

    @Override
    public void setDecisionWeight(String decisionValueText,double weight){
        int decValIndex = getIndexForDecValText(decisionValueText);
        setDecisionWeight(decValIndex, weight);
    }

    @Override
    public void setDecisionWeight(int index, double weight){
        // The double is autoboxed. An index outside 0..size-1 throws from ArrayList.set.
        decWeightList.set(index, weight);
    }

}
