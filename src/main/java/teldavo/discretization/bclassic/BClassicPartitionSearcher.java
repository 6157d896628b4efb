package teldavo.discretization.bclassic;

import teldavo.core.data.AValue;
import teldavo.core.data.IntWrap;
import teldavo.core.data.ValueWrap;
import teldavo.data.bdata.BAttribute;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.data.bdata.BDoubleValue;
import teldavo.data.bdata.BValueSet;
import teldavo.discretization.BDescriptor;
import teldavo.discretization.IntWrapComparator;
import teldavo.util.butil.BStringSet;

import java.util.Arrays;

/**
 * Class for searching optimal partition in a given dataset.
 */
public class BClassicPartitionSearcher {

	/**
	 * Returns the number of discerning pair. 
	 * 
	 * The method gives the number of pair of objects in some given partition 
	 * discerned according to decision value.
	 * 
	 * The pair is formed s.t. the first element is the element from the first part of the 
	 * partition and the second is from second part of the partition, and both elements
	 * have different decision values.
	 * 
	 * @param noLessDecVal - array showing number of objects for which the potential discretization value
	 *        is less than some value and the decision values are such as in decisionValues 
	 * @param noMoreDecVal - array showing number of objects for which the potential discretization value
	 * 		  is greater than some value and the decision values are such as in decisionValues
	 * @return the number of discerning pair
	 */
	public static int getNoDiscPair(int[] noLessDecVal,
									int[] noMoreDecVal) 
    {						
		// Sums less[i] * more[j] over every pair of different decision indices. For example, less
		// = {2, 1} and more = {1, 3} give 2*3 + 1*1 = 7. Both arrays must be indexed by the same
		// decision values.
		int noDiscPair = 0;
		for(int i = 0; i < noLessDecVal.length; i++)
		{
			for(int j = 0; j < noMoreDecVal.length; j++)
			{
				// The same index means the same decision value, so such pairs are not discerned
				// and are left out.
				if( i != j)
				{
					noDiscPair += noLessDecVal[i] * noMoreDecVal[j];
				}
			}
		}
		
		return noDiscPair;
		
	}

	/**
	 * Search optimal partition for given numeric attribute. 
	 * 
	 * 
	 * @param dataSet				- discerned dataset
	 * @param attrNum				- the attribute to search
	 * @param locArray				- temporary location array 
	 * @param decisionValues		- set of the possible decision values
	 * @param noDecVal_GLOB			- global number of decision values for each objects 
	 *        						  such that there are possible decision values	 
	 * @param maxValWrap			- export result for discernibility value
	 * @param maxNoDiscPairWrap		- maximal number of discerning pairs
	 * @param maxTemplSizeWrap		- maximal template size 
	 */				
	private static boolean searchOptimalPartitionForNumericAttr(
			                                            BDataSet dataSet,
							  							int attrNum,
							  						    IntWrap[] locArray,
														BDecisionValues decisionValues,
														int[] noDecVal_GLOB,
														ValueWrap maxValWrap,
														IntWrap maxNoDiscPairWrap,
														IntWrap maxTemplSizeWrap
			          								    )    			    							    								
	{
		
		// set location array
		for(int i = 0; i < dataSet.getDataRecordCount(); i++)
		{
			// locArray must already hold at least getDataRecordCount() allocated entries. Their
			// contents are overwritten with record indices before sorting.
			locArray[i].setValue(i);
		}
		// Sort location array according to selected attribute
		Arrays.sort(locArray, new IntWrapComparator(dataSet, attrNum));				
		
		// init: noDecVal_LESS  = 0
		//       noDecVal_MORE  = noDecVal_GLOB		
		int[] noDecVal_LESS = new int[decisionValues.getDecisionValueCount()];
	    int[] noDecVal_MORE = new int[decisionValues.getDecisionValueCount()];
	    for(int i = 0; i < decisionValues.getDecisionValueCount(); i++)
	    {
	    	noDecVal_LESS[i] = 0;
	    	// Records with a missing value for this attribute are counted in noDecVal_GLOB but are
	    	// never moved to LESS, so they stay on the MORE side for every cut.
	    	noDecVal_MORE[i] = noDecVal_GLOB[i];
	    }
	    // set noDecVal = 0
	    int[] noDecVal = new int[decisionValues.getDecisionValueCount()];
	    for(int i = 0; i < decisionValues.getDecisionValueCount(); i++)
	    {
	    	noDecVal[i] = 0;
	    }
	    	    
	    // explore the dataset:
	    // update noDecVal_LESS, noDecVal_MORE and noDecVal
		// at the first similar value change the noDiscPair and 
		// set up candidate for optimal partition
	    AValue prevVal = dataSet.getAttributeValue(locArray[0].getValue(), attrNum);
		BDoubleValue maxVal = null;
		int maxNoDiscPair = 0;
		int maxTemplSize = 0;		
		double cutValue;
		
		AValue currVal, currDecVal;
		
		for(int i = 0; i < dataSet.getDataRecordCount(); i++)
		{
			int currObjNum = locArray[i].getValue();
			currVal = dataSet.getAttributeValue(currObjNum, attrNum);
			// ONLY for not missing value
			if(!currVal.isMissing())
			{
				// objects only with not missing value for the attribute
				currDecVal = dataSet.getAttributeValue(currObjNum, dataSet.getAttributeCount() - 1);
							
				// A run of equal values is moved to LESS only when a different value appears, so a
				// cut never separates equal values. The final run is never moved, since a cut
				// after it would split nothing.
				if(currVal.equals(prevVal))
				{					
					// for the same attribute value as the previous one
					// increase the number of occurrences of the same decision value
					for(int j=0; j<decisionValues.getDecisionValueCount(); j++)
					{
						AValue decValLoc = decisionValues.getDecisionValue(j);
						if(currDecVal.equals(decValLoc))
						{
							noDecVal[j]++;
							break;
						}else
						{
							// Reached only when no decision value matched, so an unknown decision
							// value aborts the search.
							if(j == decisionValues.getDecisionValueCount() - 1)
							{
								throw new IndexOutOfBoundsException("Unknown decision value: " + currDecVal.toString());
							}
						}
					}
					
				}else
				{
					// is added a different attribute value than the previous one
					
					// has to finish old accumulator
					for(int j=0; j<decisionValues.getDecisionValueCount(); j++)
					{
						// The finished run moves from MORE to LESS before evaluation, which places
						// the cut between prevVal and currVal.
						noDecVal_LESS[j] += noDecVal[j];
						noDecVal_MORE[j] -= noDecVal[j];
					}
										
					// compute noDiscPair
					int noDiscPair = getNoDiscPair(noDecVal_LESS, noDecVal_MORE);
									
					// The comparison is strict, so on ties the first cut in sorted order is kept.
					if(noDiscPair > maxNoDiscPair)
					{
						// the new best partition
						
						// get current item data
						maxNoDiscPair = noDiscPair;
						double prevValue = prevVal.toDouble();
						double currValue = currVal.toDouble();
						// This is the midpoint of two neighbouring distinct values. For example,
						// 2.0 and 3.0 give a cut of 2.5.
						cutValue = (prevValue + currValue)/2.0;
						maxVal = new BDoubleValue(cutValue);
						maxTemplSize = 0;
						for(int j=0;j<decisionValues.getDecisionValueCount();j++)
						{
							// The template size is the number of objects on the LESS side of the
							// chosen cut.
							maxTemplSize += noDecVal_LESS[j];
						}
						
					}
					
					// reset noDecVal
					prevVal = currVal;
					for(int j=0;j<decisionValues.getDecisionValueCount();j++)
					{
						noDecVal[j] = 0;
					}
					// attach the first element with new attribute value 
					// to accumulator
					for(int j=0; j<decisionValues.getDecisionValueCount(); j++)
					{
						AValue decValLoc = decisionValues.getDecisionValue(j);
						if(currDecVal.equals(decValLoc))
						{
							noDecVal[j]= 1;
							break;
						}else
						{
							if(j == decisionValues.getDecisionValueCount() - 1)
							{
								throw new IndexOutOfBoundsException("Unknown decision value: " + currDecVal.toString());
							}
						}
					}
					
				}
				
			}
			
			
		}
		
		// check if partition was found
		if(maxNoDiscPair == 0)
		{
			// No cut discerned any pair, for example when all known values are equal or all
			// objects share one decision. In that case the output wraps are left untouched.
			return false;
		}		

		// returned maximal value of discerning pair becomes subject to global maximal value test
		maxValWrap.setValue(maxVal);
		maxNoDiscPairWrap.setValue(maxNoDiscPair);
		maxTemplSizeWrap.setValue(maxTemplSize);
		
		return true;
					
    }

	/**
	 * Tries each distinct known value v as a split of "equal to v" against "other known value".
	 * Records with a missing value are on neither side. The output wraps are written only when
	 * true is returned.
	 */
	private static boolean searchOptimalPartitionForNominalAttr(
												BDataSet dataSet,
												int attrNum,
												BDecisionValues decisionValues,														
												ValueWrap maxValWrap,
												IntWrap maxNoDiscPairWrap,
												IntWrap maxTemplSizeWrap
			          				 )    					    						
	{
		
		AValue locVal;
				
		// get number of possible descriptor attributes' value
		BValueSet attrValSet = new BValueSet();
		for(int i=0;i<dataSet.getDataRecordCount();i++)
		{
			locVal = dataSet.getAttributeValue(i,attrNum);
			if(!locVal.isMissing())
			{
				// Keeps one entry per distinct non-missing value.
				attrValSet.addUnique(locVal);
			}
		}
										
		// Fewer than two distinct values cannot split the objects.
		if(attrValSet.size() < 2){
			return false;
		}
		
		AValue maxVal = null;
		int maxNoDiscPair = 0;
		int maxTemplSize = 0;
			
		for(int i = 0; i < attrValSet.size(); i++)
		{
			AValue currAttrVal = attrValSet.get(i);
			
			// create two array - for equal and not equal values
			int[]  equalDecValArray = new int[decisionValues.getDecisionValueCount()];
			int[]  notEqualDecValArray = new int[decisionValues.getDecisionValueCount()];
	
			// init to zero
			for(int j=0; j<decisionValues.getDecisionValueCount(); j++)
			{
				equalDecValArray[j] = 0;
				notEqualDecValArray[j] = 0;
			}
			
			// set arrays
			for(int j=0; j<dataSet.getDataRecordCount(); j++)
			{
				// ONLY for not missing value
				locVal = dataSet.getAttributeValue(j, attrNum);
				if(!locVal.isMissing())
				{
					// Object only with not missing value for the attribute 
					AValue locDecVal = dataSet.getAttributeValue(j, dataSet.getAttributeCount() - 1);
					int locDecValIndex = decisionValues.getIndexForDecVal(locDecVal);
					
					if(locVal.equals(currAttrVal)){
						equalDecValArray[locDecValIndex]++;
					}
					else{
						notEqualDecValArray[locDecValIndex]++;
					}
				}
			}
			
			// compute number of discerning pair
			int noDiscPair = getNoDiscPair(equalDecValArray, notEqualDecValArray);
			
			// The comparison is strict, so ties go to the value met first in attrValSet.
			if(noDiscPair > maxNoDiscPair)
			{
				// the new best partition
				// get current item data
				maxNoDiscPair = noDiscPair;
				maxVal = currAttrVal;
				
				maxTemplSize = 0;
				for(int j = 0; j < decisionValues.getDecisionValueCount(); j++)
				{
					// The template size is the number of records equal to the chosen value.
					maxTemplSize += equalDecValArray[j];
				}
			}
		}
		
		// check if partition was found
		if(maxNoDiscPair == 0)
		{
			return false;
		}		

		// returned maximal value of discerning pair becomes subject to global maximal value test
		maxValWrap.setValue(maxVal);
		maxNoDiscPairWrap.setValue(maxNoDiscPair);
		maxTemplSizeWrap.setValue(maxTemplSize);
		
		return true;
		
	
	}
					  												
	/**
	 * Search optimal descriptor in given data set.
	 * 
	 * The search based on selecting the descriptor with 
	 *  maximal number of discerning pairs.
	 *  
	 * For numeric attributes the descriptor value is selected in average between 
	 * two consecutive values. 
	 * 
	 * If no descriptor is found, null is returned.
	 * 
	 * @param maxNoDiscPairExportWrap - maximal number of disceribility pairs of the 
	 * 									choosen descriptor. If maximal descriptor is not found
	 * 									the value is meaningless.
	 * 		
	 * @param decisionValues - set of the possible decision values
	 */
	public static BDescriptor searchOptimalDescriptor(BDataSet dataSet,
			                                          boolean exploreNominalAttr,
												      BDecisionValues decisionValues,
												      IntWrap maxNoDiscPairExportWrap
											         )    			    					
	{			
		// Delegates with no forbidden attribute names.
		return searchOptimalDescriptor(dataSet,
				                       null,
				                       exploreNominalAttr,
				                       decisionValues,
				                       maxNoDiscPairExportWrap
			                          );
	}
	                         
					  
	/**
	 * Search optimal descriptor in given data set.
	 * 
	 * The search based on selecting the descriptor with 
	 *  maximal number of discerning pairs.
	 *  
	 * For numeric attributes the descriptor value is selected in average between 
	 * two consecutive values. 
	 * 
	 * If no descriptor is found, null is returned.
	 * 
	 * @param forbidenAttrNameSet - names of attributes excluded from the search, may be null
	 * @param maxNoDiscPairExportWrap - maximal number of disceribility pairs of the 
	 * 									choosen descriptor. If maximal descriptor is not found
	 * 									the value is meaningless.
	 * 		
	 * @param decisionValues - set of the possible decision values
	 */
	public static BDescriptor searchOptimalDescriptor(
														BDataSet dataSet,												
														BStringSet forbidenAttrNameSet,
														boolean exploreNominalAttr,
														BDecisionValues decisionValues,
														IntWrap maxNoDiscPairExportWrap 
							                          )    			    							    													
	{
						
		AValue maxValGlob = null;
		int maxNoDiscPairGlob = 0;
		int maxAttrIndex = -1;
		
	    // generates global number of decision values for each objects
		// such that there are possible decision values
		int[] noDecValArray = new int[decisionValues.getDecisionValueCount()];
		for(int i = 0; i < decisionValues.getDecisionValueCount(); i++)
		{
			noDecValArray[i] = 0;
		}
		// set the array noDecValArray 
		for(int j=0; j<dataSet.getDataRecordCount(); j++)
		{
			// The last attribute is the decision. These counts include records with missing
			// condition values and seed the MORE side of the numeric search.
			AValue decVal = dataSet.getAttributeValue(j, dataSet.getAttributeCount() - 1);
			int decValIndex = decisionValues.getIndexForDecVal(decVal);
			noDecValArray[decValIndex]++;
		}		
		
		// temporary location array for numeric attributes
		// set to be the same size as number of object - reduce re-alocation number
		// during search for different attributes
		int noObj = dataSet.getDataRecordCount();
		// Allocated once and reused for every numeric attribute, since each search overwrites it.
		IntWrap[] locArray = new IntWrap[noObj];
		for(int i = 0; i < noObj; ++i)
		{
			locArray[i] = new IntWrap();
		}		
		
		// search through attributes to find best descriptor
		// attributes: from 1
		// to sizeOfDataSet-2   = exclude decision attribute
		
		for(int j=1; j < dataSet.getAttributeCount() - 1; j++)
		{			
			// Attribute 0 and the decision attribute are never explored. String attributes,
			// forbidden names, and nominal attributes when exploreNominalAttr is false are skipped
			// as well.
			BAttribute locAttr = (BAttribute)dataSet.getAttribute(j);
			// check if the attribute is in set of forbiden attribute names
			if(  !locAttr.isString()
					&& (forbidenAttrNameSet == null || !forbidenAttrNameSet.contains(locAttr.getName()))
					&& (exploreNominalAttr || !locAttr.isNominal())
			  )
			{				
				// here maximal value is preserved for current attribute
				ValueWrap maxValWrap = new ValueWrap();
				IntWrap   maxNoDiscPairWrap = new IntWrap();
				IntWrap   maxTemplSizeWrap = new IntWrap();		
			    boolean   result = false;
				
				if(locAttr.isNominal())
				{
					// nominal attribute
					result = searchOptimalPartitionForNominalAttr(dataSet,
														          j,
														          decisionValues,														
														          maxValWrap,
														          maxNoDiscPairWrap,
										 		   			      maxTemplSizeWrap
			          				                             );
					
					
				}else
				{
					// numeric attribute
					result = searchOptimalPartitionForNumericAttr(dataSet,
																  j,
															      locArray,
															      decisionValues,
															      noDecValArray,
															      maxValWrap,
															      maxNoDiscPairWrap,
										                   		  maxTemplSizeWrap
								                                 );							
					
				}
				
				// here the new candidate can be added
					if(result && maxNoDiscPairWrap.getValue() > maxNoDiscPairGlob)
					{
						// the new best partition
						
						// get current item data
						maxNoDiscPairGlob = maxNoDiscPairWrap.getValue();
						// The comparison is strict, so on ties across attributes the lower
						// attribute index wins.
						maxAttrIndex = j;
						maxValGlob = maxValWrap.getValue();
						
					}																							
			}
				
		}
			
		// check if there was found any partition
		if(maxAttrIndex == -1)
		{
			// the maximal partition has not been found, return null
			return null;
		}
		// set returned parameters
		BAttribute optimalAttribute = new BAttribute((BAttribute)(dataSet.getAttribute(maxAttrIndex)));		
		AValue optimalValue = maxValGlob;
				
		// create result 		
		BDescriptor descrip = new BDescriptor(optimalAttribute, optimalValue);
		// Set only when a descriptor is found. On a null return the wrap keeps its previous value.
		maxNoDiscPairExportWrap.setValue(maxNoDiscPairGlob);
		
		return descrip;	
	}

}
