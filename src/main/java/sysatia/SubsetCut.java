/*
 * Holds the chosen values of a set-valued attribute in a StringSack and answers membership tests
 * against them.
 */
package sysatia;

/**
 * Container for attribute subset for set valued attribute.
 * 
 */
public class SubsetCut 
{
        StringSack values;
	
	public SubsetCut() {
                values = new StringSack();
	}
	
	    public SubsetCut(StringSack valuesE) {
                values = new StringSack(valuesE);
	}

        public int size() { return values.size(); }
        
	public String getValue(int index) {
		return values.get(index);
	}
	
	public void addValue(String val) {
                values.addNoEqual(val);
	}
	
	public boolean isInSubset(String val) {
		return values.checkString(val);
	}
	
        /**
         * Builds text like {x,y}, stripping quotation marks from each stored value and putting
         * commas only between values; an empty subset prints {}.
         */
        public String toString() {
          String text = new String("{");
          
          for (int i = 0; i < size(); i++) {
              text += Element.removeQuotationMarks(getValue(i));
              if (i < size() - 1) { text += ","; }
          }
          
          text += "}";
          
          return text;
      }
}
