/*
 * One condition on one column of a Table. For a symbolic attribute it is a set of allowed codes;
 * otherwise it is a closed interval [low, high] of codes. Matching string forms are kept for
 * printing. Each constructor accepts only one attribute kind and throws IndexOutOfBoundsException
 * for the other. matchingObj tests an object's code in column attrCode, and toString renders the
 * condition as an equality, a set or an interval.
 */
package sysatia;

class GDescriptor 
{
     private int attrCode;
     private String  attrString;
     private boolean attrType;
     private IntSack intValues;
     private StringSack stringValues;
      
     /**
      * Single-value form; it is refused for NUMERIC attributes.
      */
     public GDescriptor(int attrCode, String attrString, boolean attrType,  int intValue, String stringValue) {
    	 if( attrType == Attr.NUMERIC ) {
		    throw new IndexOutOfBoundsException("This constructor GDescriptor cannot be used for symbolic attribute");
    	 }
	     this.attrCode = attrCode;
	     this.attrString = new String(attrString);
	     this.attrType   = attrType;
	     intValues = new IntSack();
	     intValues.add(intValue);
	     stringValues = new StringSack(stringValue);
    } 

     /**
      * Set form. The int values are copied one by one into a new IntSack, so later changes to
      * aIntValues do not reach this descriptor.
      */
     public GDescriptor( int attrCode, String attrString, boolean attrType, 
    		             IntSack aIntValues, StringSack aStringValues ) {
	     if( attrType == Attr.NUMERIC )
		    throw new IndexOutOfBoundsException("This constructor GDescriptor cannot be used for symbolic attribute");
	     this.attrCode = attrCode;
	     this.attrString = new String(attrString);
	     this.attrType   = attrType;
	     intValues = new IntSack();
	     for(int i=0; i<aIntValues.size(); i++) 
	        intValues.add(aIntValues.get(i));
	     stringValues = new StringSack(aStringValues);
     } 
    	 
    
     /**
      * Interval form. intValue1 is the lower bound and intValue2 the upper, because matchingObj
      * reads indices 0 and 1. The string values keep the same order for printing.
      */
     public GDescriptor( int attrCode, String attrString, boolean attrType, 
    		             int intValue1, int intValue2, String stringValue1, String stringValue2 )  {
	     if( attrType == Attr.SYMBOLIC ) {
		    throw new IndexOutOfBoundsException("This constructor GDescriptor cannot be used for symbolic attribute");
	     }
	     this.attrCode = attrCode;
	     this.attrString = new String(attrString);
	     this.attrType   = attrType;
	     intValues = new IntSack();
	     intValues.add(intValue1);
	     intValues.add(intValue2);
	     stringValues = new StringSack();
	     stringValues.add(stringValue1);
	     stringValues.add(stringValue2);
     } 
     
     /**
      * For the set forms this is the number of allowed codes; for the interval form it is always
      * 2.
      */
     public int size() { return intValues.size();	}
    
     public int getAttrCode() { return attrCode; }
     
     public boolean getAttrType() { return attrType; }
     
     public StringSack getStringValues(){ return stringValues; }
     
     public IntSack getIntValues(){ return intValues; }
     
     public int getIntValue(int n) { return intValues.get(n); }
     
     public String getStringValue(int n) { return stringValues.get(n); }

	   // Symbolic: value must be in the set; otherwise: value must lie in [first, second]
	   public boolean matchingObj(Table table, int objNum) {
		  
		  if( attrType == Attr.SYMBOLIC) {
		      return intValues.check(table.getTable(objNum, attrCode) );
		  }
		  else {
			  int value = table.getTable(objNum, attrCode);  
			  // Bounds are inclusive: [3, 7] matches 3 and 7 but not 8. If the first bound exceeds
			  // the second, nothing matches.
			  if( value >= intValues.get(0) && value <= intValues.get(1) ) return true;
			  return false;
		  }
		}
	   
	   @Override
	   public String toString() {
	      if (attrType == Attr.SYMBOLIC)
          	  if( intValues.size() == 1)
                 return new String("("+attrString + "="+ stringValues.toString() + ")");
	          else
                 return new String("("+attrString + " in {" + stringValues.toString() + "})");
      	  else  {
         
          	  // An interval whose two bounds are equal prints as an equality, using the first
          	  // string value.
          	  if (intValues.get(0) == intValues.get(1))
                 return new String("("+attrString +"="+ stringValues.get(0) + ")");
             else
                 return new String("("+attrString + " in [" + stringValues.toString() + "])");
     	  }
	   }

}
