/*
 * A conjunction of GDescriptors tied to one decision code, evaluated against a Table whose last
 * column holds decisions. matchingObj is the AND of all descriptors. calculateSupport and
 * calculatePositiveRegion store their results in fields that the getters, write and saveToFile
 * read, so those outputs show 0 until the calculations have run.
 */
package sysatia;

import java.io.PrintWriter;
import java.util.ArrayList;

class GTemplate
{
    private ArrayList descripSet;
    
    private int support;
    
    private float positiveRegion;
    
    private String decAttrString;
    
    private int decAttrCode;
    
    
    public GTemplate(int dAttrCode, String dAttrString)
	{
		decAttrCode = dAttrCode;
		decAttrString = new String(dAttrString);	
	    descripSet = new ArrayList();
	    support = 0;
	    positiveRegion = 0;
	}

    public void setSupport(int s) { support = s; }
    
    public int getSupport() { return support; }

    public float getPositiveRegion() { return positiveRegion; }
    
    public String getDecAttrString() { return decAttrString; }
    
    public int getDecAttrCode() { return decAttrCode; }
    
	   /**
	    * True if any descriptor already tests attrCode; addGDescriptor does not check this itself.
	    */
	   public boolean checkAttributeCode( int attrCode) {
		  for(int i=0; i<size(); i++){
			 GDescriptor d = getGDescriptor(i);
			 if( d.getAttrCode() == attrCode )
				 return true;
		 }
		  return false;
		}
  
    
	   public void addGDescriptor(GDescriptor d) {
          descripSet.add(d);
	   }
	   
	   public GDescriptor getGDescriptor(int index) {
          if (index < 0 || index >= descripSet.size())
             throw new IndexOutOfBoundsException("Index: "+ index + ", Size: " + descripSet.size());
          return (GDescriptor) descripSet.get(index);
	   }
	   
	     public void removeGDescriptor( int index ) {
            if (index < 0 || index >= descripSet.size())
               throw new IndexOutOfBoundsException("Index: "+ index + ", Size: " + descripSet.size());
            descripSet.remove(index);
	       }
	     
		public int size() { return descripSet.size();	}
	   
	     
	   public boolean matchingObj(Table table, int observationNo) {
		 
		  
		  // A template with no descriptors matches every object.
		  if( size() == 0 ) return true;
		  for(int i=0; i<size(); i++){
			 GDescriptor d = getGDescriptor(i);
			 if( !d.matchingObj(table, observationNo) )
				 return false;
		 }
		  return true;
		}
	  
	   /**
	    * Counts only objects whose decision equals decAttrCode and that match every descriptor;
	    * objects with other decisions are ignored.
	    */
	   public void calculateSupport(Table table) {
		  int supp = 0;
		  for(int i=0; i<table.getNoObj(); i++){
			 if( table.getTable(i, table.getNoAttr()-1) == decAttrCode )
				 if( matchingObj(table, i) ) supp++;
		  }
		  support = supp;
       }
	   
	   // True when no listed object matched by the template has another decision
	   public boolean checkPositiveRegion(Table table, int[] objPom, int sizeObjPom ) {
		  // An empty list passes after a warning is printed.
		  if( sizeObjPom == 0 ) {
			  System.out.println("!!!!!!!!!!!1Sprawdzam obszar pozytywny na pustej tablicy");
			  return true;
		  }
		  // Only the first sizeObjPom entries of objPom are read. A single matching object with
		  // another decision makes the check fail.
		  for(int i=0; i<sizeObjPom; i++){
			 int objNum = objPom[i];
			 if( matchingObj(table, objNum) )
				 if( table.getTable(objNum, table.getNoAttr()-1) != decAttrCode ) return false;
		  }
		  return true;
	   }

	   
	  public void calculatePositiveRegion(Table table) {
		  int pos = 0, all = 0;
		  for(int i=0; i<table.getNoObj(); i++){
			 if( matchingObj(table, i) ) {
			   all++;
			   if( table.getTable(i, table.getNoAttr()-1) == decAttrCode ) pos++;
			 }
		  }
		  // The share of matched objects that carry this decision; for example, 6 of 8 gives 0.75.
		  // If no object matches, the float division is 0/0 and stores NaN.
		  positiveRegion = (float)pos/(float)all;
		  
       }
	  
	   public void write() {
		  System.out.print("Generalized template: ");
		  for(int i=0; i<size(); i++){
			 GDescriptor d = getGDescriptor(i);
			 System.out.print(d.toString()+"&");
		 }
		  // Every descriptor is followed by "&", including the last, and the support comes after
		  // them.
		  System.out.println("  "+support);
      }
	  
	  public void saveToFile(PrintWriter pw) {
		    // Line format: decision name, support, positive region, then descriptors joined by "&"
		    // with none after the last.
		    pw.print(decAttrString+" "+getSupport()+" "+getPositiveRegion()+"  ");
			  for(int i=0; i<size(); i++){
				 GDescriptor d = getGDescriptor(i);
				 pw.print(d.toString());
				 if( i<size()-1 ) pw.print("&");
			 }
			 pw.println();
	    }
	  
}
