/*
 * Represents a conjunction of attribute=value descriptors and measures it against a Table: an
 * object matches when every descriptor's value check passes on that object's cell.
 * calculateSupport and calculateSupportOBJ count matching objects over the whole table or over a
 * flagged subset, and the two calculateTempl methods grow a template greedily from one object's
 * own values, one attribute per round. Quality is support times descriptor count, and saveToFile
 * writes both numbers after the descriptors.
 */
package sysatia;

import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Descriptors template for RS algorithm.
 * Note:    
 * Support - how many times templ occur in table, 
 * Quality - support multiplied by the number of descriptors, 
 * 
 */
public class Template extends Element
{
  /**
   * Descriptors in insertion order; the greedy builders append them in the order the attributes
   * were chosen.
   */
  ArrayList descripSet;
  /**
   * Cached count of matching objects; it changes only through calculateSupport, setSupport, copy
   * or clear, so it goes stale after descriptors are added or removed.
   */
  int support;
  
  public Template() {
      super(0);
      
      descripSet = new ArrayList();
      support = 0;
  }
  
  public void clear() {
      descripSet = new ArrayList();
      support = 0;
  }
  
  public void setSupport(int s) { support = s; }
  public int getSupport() { return support; }  
  
  /**
   * Copies the descriptor list into fresh Descriptor objects, so later changes to newTempl's list
   * do not reach this template.
   */
  public void copy(Template newTempl) {
      clear();
      
      for (int i = 0; i < newTempl.size(); i++) {
           Descriptor d1 = newTempl.getDescriptor(i);
           Descriptor d2 = new Descriptor(d1.getAttr(), d1.getVal());
           
           addDescriptor(d2);
      }
      
      support = newTempl.getSupport();
  }
  
  /**
   * Checks one direction only: true when each descriptor of this template occurs in second, so an
   * empty template equals any template and {a} equals {a,b}.
   */
  public boolean equals(Template second) {
      Descriptor locDescrip;
      
      for (int i = 0; i < size(); i++) {
           locDescrip = getDescriptor(i);
           boolean iS = false;
           
           for (int j = 0; j < second.size(); j++) {
                if (locDescrip.equals(second.getDescriptor(j))) {
                    iS = true;
                    break;                    
                }
           }
           
           if (!iS) return false;
      }
      
      return true;
  }
  
  public void addDescriptor(Descriptor d) {
      descripSet.add(d);
  }
    
  public Descriptor getDescriptor(int index) {
      if (index < 0 || index >= descripSet.size()) {
          throw new IndexOutOfBoundsException("Index: " + index
                  + ", Size: " + descripSet.size());
      }
      
      return (Descriptor) descripSet.get(index);
  }
  
  public void removeDescriptor(int index) {
      if (index < 0 || index >= descripSet.size()) {
          throw new IndexOutOfBoundsException("Index: " + index
                  + ", Size: " + descripSet.size());
      }
      
      descripSet.remove(index);
  }
  
  public int size() { return descripSet.size(); }
  
  /**
   * Finds each descriptor's column by attribute name, so the table must contain every attribute
   * the template names. An empty template matches every object.
   */
  public boolean matchingObj(Table table, int objNum) {
          Descriptor d;
          
          if (size() == 0) { return true; }
          
          for (int i = 0; i < size(); i++) {
               d = getDescriptor(i);
                  
               int codeAttr = table.getAttrCode(d.getAttr().getName()); 
               int tabVal = table.getTable(objNum,codeAttr);
        
               if (!d.getVal().check(tabVal)) {
                   return false;
               }
          }
          
          return true;
  }
  
    /**
     * Counts satisfied descriptors instead of stopping at the first failure;
     * getNearestTemplateForObj uses this count to rank templates that do not fully match.
     */
    public int calculateNoMatchingDescrip(Table table, int objNum) {
          Descriptor d;
          int count = 0;
          
          if (size() == 0) { return 0; }
          
          for (int i = 0; i < size(); i++) {
               d = getDescriptor(i);
                  
               int codeAttr = table.getAttrCode(d.getAttr().getName()); 
               int tabVal = table.getTable(objNum,codeAttr);
        
               if (d.getVal().check(tabVal)) {
                   count++;
               }
          }
          
          return count;
  }
  
  public void calculateSupport(Table table) {        
        int supp = 0;
        
        for (int j = 0; j < table.getNoObj(); j++) {  
            if (matchingObj(table, j)) { supp++; }
        }

        support = supp;  
  }
  
  /**
   * objInfo needs at least getNoObj() entries; only objects flagged true are counted.
   */
  public int calculateSupportOBJ(Table table, boolean[] objInfo) {        
        int supp = 0;
        
        for (int i = 0; i < table.getNoObj(); i++) {
             if (objInfo[i] && matchingObj(table, i)) { supp++; }
        }
        
        return supp;
  }
  
   /**
    * Rebuilds this template greedily from object objNum's values. Each round tries every unused
    * attribute, scores the used attributes plus that one by flagged support times size, and keeps
    * the best. Example: round one's best has quality 5; round two, two attributes with support 3
    * give 6 and are kept; if round three's best is 2 times 3 = 6, it is not above 6, so the loop
    * stops and returns 6.
    */
   public int calculateTemplForObj(Table table, int objNum, boolean[] objInfo) {
        // Only a flagged object may seed the template; any other raises IndexOutOfBoundsException.
        if (!objInfo[objNum]) {
            throw new IndexOutOfBoundsException("Template - Index: " + objNum);
        }
        
        clear();
        
        Descriptor d;
        int noAttr = table.getNoAttr();
        boolean[] attrInfo = new boolean[noAttr];
        for (int i = 0; i < noAttr; i++) {
            attrInfo[i] = false;
        }
        int maxGlobalQuality = 0;
        int maxLocalQuality, maxAttr;
        
        while (true) {
             maxLocalQuality = 0;
             maxAttr = -1;
                     
             for (int i = 0; i < noAttr; i++) {
                  if (!attrInfo[i]) {
                        Template t = new Template();
                             
                        for (int j = 0; j < noAttr; j++) {
                             if (attrInfo[j] || j == i) {
                                 d = new Descriptor(table.getAttr(j), table.getTable(objNum,j));
                                 t.addDescriptor(d);
                             }
                        }
                        
                        int locSupport = t.calculateSupportOBJ(table, objInfo);
                        int locQuality = locSupport * t.size();
                        
                        // The strict comparison lets the lowest attribute index win ties.
                        if (locQuality > maxLocalQuality) {
                            maxLocalQuality = locQuality;
                            maxAttr = i;
                        }
                        
                        t = null;
                  }
             }
             
             // An added attribute must raise quality strictly; once no candidate does, the
             // template built so far is final.
             if (maxLocalQuality > maxGlobalQuality) {
                 maxGlobalQuality = maxLocalQuality;
                 d = new Descriptor(table.getAttr(maxAttr), table.getTable(objNum,maxAttr));
                 addDescriptor(d);
                 attrInfo[maxAttr] = true;
             }
             else { 
                 attrInfo = null;
                 return maxGlobalQuality; 
             }
        }
   }
  
   
   /**
    * Same greedy growth as calculateTemplForObj, but scored by support over the whole table and
    * continued only while the best support stays above minSupport. When every attribute is used,
    * no candidate is built, maxLocalSupport stays 0 and the loop ends for any minSupport of zero
    * or more.
    */
   public void calculateTemplForARule(Table table, int objNum, int minSupport) {        
        clear();
        Descriptor d;
        int noAttr = table.getNoAttr();
        boolean[] attrInfo = new boolean[noAttr];
        for (int i = 0; i < noAttr; i++) {
            attrInfo[i] = false;
        }
        int maxLocalSupport, maxAttr;
        
        while (true) {
             maxLocalSupport = 0;
             maxAttr = -1;
                     
             for (int i = 0; i < noAttr; i++) {
                  if (!attrInfo[i]) {
                        Template t = new Template();
                             
                        for (int j = 0; j < noAttr; j++) {
                             if (attrInfo[j] || j == i) {
                                 d = new Descriptor(table.getAttr(j), table.getTable(objNum,j));
                                 t.addDescriptor(d);
                             }
                        }
                        
                        t.calculateSupport(table);
                        
                        int locSupport = t.getSupport();
                        
                        if (locSupport > maxLocalSupport) {
                            maxLocalSupport = locSupport;
                            maxAttr = i;
                        }
                        
                        t = null;
                  }
             }
             
             if (maxLocalSupport > minSupport) {
                 d = new Descriptor(table.getAttr(maxAttr), table.getTable(objNum,maxAttr));
                 addDescriptor(d);
                 attrInfo[maxAttr] = true;
             }
             else { 
                 attrInfo = null;
                 return;
             }
        }
   }
   
    public void write() {
        Descriptor d;
       
        write("Template: ");
        
        for (int i = 0; i < size(); i++) {
             d = getDescriptor(i);
             write("(" + d.getAttr()  + "=" + d.getVal().toString() + ")");
        }

        writeln("");
    }
    
    /**
     * Writes one line: a space, the descriptors joined by &, then support and quality, so two
     * descriptors with support 4 end in 4 8. loadFromFile reads this layout back.
     */
    public void saveToFile(PrintWriter pw) {
        Descriptor d;   
        
        pw.print(" ");
        
        for (int i = 0; i < size(); i++) {
             d = getDescriptor(i);
             pw.print("(" + d.getAttr()  + "=" + d.getVal().toString() + ")");
             if (i < size() - 1) pw.print("&");
        }

        pw.println(" " + support + " " + support * size());      
    }
}
