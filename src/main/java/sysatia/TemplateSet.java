/*
 * Builds and manages a set of Templates over a Table. calculateTemplatesForObj and its
 * random-sampling variant repeatedly keep the highest-quality greedy template seeded from
 * still-uncovered objects, mark the objects it matches as covered, and stop once few enough
 * remain. selectBadTable then copies the objects that no template matches into a second table, and
 * searchNonTypicalTable runs these steps in that order. Other methods build association-rule
 * templates, pick the best template for one object, and save or load the set together with the
 * attribute names that the builders copy from the table.
 */
package sysatia;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Random;

/**
 * Object as set of templates. 
 */
public class TemplateSet extends Element
{
    /**
     * Templates in insertion order; getNearestTemplateForObj hands out these stored objects
     * themselves.
     */
    ArrayList templSet;
    /**
     * Attribute names written at the top of saved files; filled by copyAttrNames or by
     * loadFromFile.
     */
    StringSack attrNames;
    
    public TemplateSet() {
        super(0);
        
        templSet = new ArrayList();
        attrNames = new StringSack();
    }
    
    public StringSack getAttrNames() { return attrNames; }
    
    public void copyAttrNames(Table table) {
        attrNames.clear();
        
        for (int i = 0; i < table.getNoAttr(); i++) {
             attrNames.add(table.getAttrName(i));
        }
    } 
    
    public void addTemplate(Template t) {
        templSet.add(t);
    }
 
    /**
     * Relies on Template.equals, which only tests that a stored template's descriptors all occur
     * in t, so t is skipped whenever it contains every descriptor of some existing template.
     */
    public void addTemplateNoEqual(Template t) {
        for (int i = 0; i < size(); i++) {
             Template locTempl = getTemplate(i);
             if (locTempl.equals(t)) { return; }
        }
        
        addTemplate(t);
    }

    public Template getTemplate(int index) {
        if (index < 0 || index >= templSet.size()) {
            throw new IndexOutOfBoundsException("TempalteSet - Index: " + index
                    + ", Size: " + templSet.size());
        }
        return (Template) templSet.get(index);
    }
    
    public int size() { return templSet.size(); }
    
    /**
     * Recomputes every stored template's support against the given table, overwriting the earlier
     * values.
     */
    public void calculateSupports(Table table) throws InterruptedException {        
        Template t;
        
        for (int j = 0; j < size(); j++) {
             t = getTemplate(j);
             t.calculateSupport(table);  
        }  
    }
    
    /**
     * True as soon as one template matches; with no templates nothing matches, so selectBadTable
     * then copies every object.
     */
    boolean matchingObj(Table table, int objNum) {
      Template templ;
      
      for (int i = 0; i < size(); i++) {
           templ = getTemplate(i);
           if (templ.matchingObj(table, objNum)) return true;
      }
      
      return false;
    }
    
    /**
     * objInfo flags the objects still uncovered; each round adds one template and clears the flags
     * of the objects it matches.
     */
    public void calculateTemplatesForObj(Table table, int maxNoBadObj) throws InterruptedException {        
        Template templ;
        
		boolean objInfo[] = new boolean[table.getNoObj()];
        for (int i = 0; i < table.getNoObj(); i++) {
			objInfo[i] = true;
		}
		
		int covered;
        int DonePercent = 0;	   
        
        while (true) {        
            templ = new Template();
            Template templ_loc;
            int maxQuality = 0;
            
            // Each uncovered object seeds its own greedy template, scored only against uncovered
            // objects, and the best one is kept by copying it into templ.
            for (int i = 0; i < table.getNoObj(); i++) {
                 if (objInfo[i]) {
                     templ_loc = new Template();
					 int locQuality = templ_loc.calculateTemplForObj(table, i, objInfo);
					 if (locQuality > maxQuality) {
                         maxQuality = locQuality;
						 templ.copy(templ_loc);
					 }
                 }	 
                 int RestPercent = (100 - DonePercent) / 2;
            }
            
			// If no seed reached a quality above 0, templ stays empty, matches every remaining
			// object and so ends the loop this round.
			templ.calculateSupport(table);
            addTemplate(templ);
			covered = 0;
			// Objects covered earlier count toward covered; the others count only when the new
			// template matches them, and their flags are then cleared.
			for (int i = 0; i < table.getNoObj(); i++) {
			     if (!objInfo[i]) {
				      covered++;
			     }
			     else if (templ.matchingObj(table, i)) {
				          covered++;
						  objInfo[i] = false;			
                     }  
			}   

            DonePercent += (100 - DonePercent) / 2;
            // Stops when fewer than maxNoBadObj objects remain uncovered or all are covered.
            // Example: 100 objects with 97 covered and maxNoBadObj 5 leave 3 < 5, which ends the
            // loop.
            if (table.getNoObj() - covered < maxNoBadObj || covered == table.getNoObj()) { break; }
        }
        
        copyAttrNames(table);
    }
    
    /**
     * Like calculateTemplatesForObj, but each round seeds templates only from a random sample of
     * uncovered objects. Example: sampleSizeParam 0.1 on 95 objects gives (int) 9.5 = 9 seeds; a
     * size of 0 returns at once without adding templates or copying attribute names.
     */
    public void calculateTemplatesForObjRND(Table table, int maxNoBadObj, double sampleSizeParam) throws InterruptedException {        
        Template templ;
        
        int noObjInSample = (int) (sampleSizeParam * table.getNoObj()); 
        if (noObjInSample == 0) { return; }
        
	boolean objInfo[] = new boolean[table.getNoObj()];
        for (int i = 0; i < table.getNoObj(); i++) {
             objInfo[i] = true;
        }
		
        int covered;
        int DonePercent = 0;	

        Random random = new Random();
        
        while (true) {
               // draw sample
               IntSack sampleIndexes = new IntSack();
               int randObjNum;
               
               // random sampling of indexes
               while (sampleIndexes.size() < noObjInSample) {
                      randObjNum = random.nextInt(table.getNoObj());
                      if (objInfo[randObjNum]) {
                          sampleIndexes.addNoEqual(randObjNum);
                      }   
               }              
        
               templ = new Template();
               Template templ_loc;
               int maxQuality = 0;
               int locQuality;
               int realNumObj;
            
               for (int i = 0; i < sampleIndexes.size(); i++) {
                    realNumObj = sampleIndexes.get(i);
                    
                    if (objInfo[realNumObj]) {
                        templ_loc = new Template();
                        locQuality = templ_loc.calculateTemplForObj(table, realNumObj, objInfo);
                        if (locQuality > maxQuality) {
                            maxQuality = locQuality;
                            templ.copy(templ_loc);
                        }
                        templ_loc = null;  
                    }	 
                    int RestPercent = (100 - DonePercent) / 2;
               }
            
               templ.calculateSupport(table);
               addTemplate(templ);
               covered = 0;
			
               for (int i = 0; i < table.getNoObj(); i++) {
                    if (!objInfo[i]) {
                         covered++;
                    }
                    else { 
						 if (templ.matchingObj(table, i)) {
                         covered++;
					     objInfo[i] = false;
                         }
                    }		
               }  
               
               sampleIndexes = null;
               
               DonePercent += (100 - DonePercent) / 2;
               if (table.getNoObj() - covered < maxNoBadObj || covered == table.getNoObj()) { 
                   objInfo = null;
                   break; 
               }
               
               // The next sample is sized from the uncovered count, so 0.1 with 40 uncovered gives
               // 4. When it falls to 0 the sample is empty, the empty template matches all
               // remaining objects and the next round ends the loop.
               noObjInSample = (int) (sampleSizeParam * (table.getNoObj() - covered));
        }
        
        copyAttrNames(table);
    }
    
    
    /**
     * badTable receives one row for each object that no template in this set matches, with the
     * same attribute names, types, precisions and values, in source order.
     */
    public void selectBadTable(Table table, Table badTable) throws InterruptedException {
      
        boolean[] objInfo = new boolean[table.getNoObj()];
        int noNotCovered = 0;
        
        for (int i = 0; i < table.getNoObj(); i++) {
             if (matchingObj(table, i)) { 
                 objInfo[i] = true; 
             }  
             else {
                 noNotCovered++;
                 objInfo[i] = false;  
             }
        }
        
        badTable.createTable(noNotCovered, table.getNoAttr());
        
        for (int i = 0; i < badTable.getNoAttr(); i++) {
             String s = table.getAttrName(i).toString();
             badTable.setAttrName(i, s);
                 
             boolean type = table.getAttrType(i);
             int precision = table.getAttrPrec(i);

             badTable.setAttrType(i, type , precision);
        }

        int countObj = 0;
        for (int i = 0; i < table.getNoObj(); i++) {
             if (!objInfo[i]) {
                 for (int j = 0; j < table.getNoAttr(); j++) {
                      badTable.setTable(countObj, j, table.getTable(i, j)); 
                 } 
                 
                 countObj++;
             }
        }
      
        objInfo = null;
      }
      
      /**
       * Clamps maxTableSize into 0..number of objects, so 500 on a 200-object table becomes 200. A
       * sampleSizeParam of exactly 0 selects the full scan and any other value the sampled
       * variant. Both steps run on the templateSet argument rather than on this object, and the
       * new templates join any it already holds.
       */
      public void searchNonTypicalTable(Table table, Table badTable, int maxTableSize, 
          double sampleSizeParam, TemplateSet templateSet) 
              throws InterruptedException {
          
          if (table.getNoObj() == 0) { return; }
          
          if (maxTableSize < 0) { maxTableSize = 0; }
          if (maxTableSize > table.getNoObj()) { maxTableSize = table.getNoObj(); }            

          if (sampleSizeParam == 0) {
              templateSet.calculateTemplatesForObj(table, maxTableSize);
          }
          
          else {
              templateSet.calculateTemplatesForObjRND(table, maxTableSize, sampleSizeParam);
          }          
          templateSet.selectBadTable(table, badTable);
      }
      
    /**
     * Picks up to noTemplParam random objects, never more than the table holds, and grows one rule
     * template from each; a template that addTemplateNoEqual finds equal to a stored one is not
     * added.
     */
    public void calculateTemplatesForARules(Table table, int noTemplParam, int minSupport) throws InterruptedException {        
        Template templ;
        
	boolean objInfo[] = new boolean[table.getNoObj()];
        for (int i = 0; i < table.getNoObj(); i++) {
			objInfo[i] = true;
		}

        Random random = new Random();
        int randObjNum;
	IntSack sampleIndexes = new IntSack();
               
        // random sampling of indexes
        while (sampleIndexes.size() < noTemplParam && sampleIndexes.size() < table.getNoObj()) {
               randObjNum = random.nextInt(table.getNoObj());
               sampleIndexes.addNoEqual(randObjNum);    
        }              
        
        for (int i = 0; i < sampleIndexes.size(); i++) {
             templ = new Template();
             int realNumberObj = sampleIndexes.get(i);
		
               templ.calculateTemplForARule(table, realNumberObj, minSupport);
               addTemplateNoEqual(templ);
         
             int i1 = i * 50 / noTemplParam;
         }
         
         objInfo = null;
         sampleIndexes = null;    
    }
    
    /**
     * Returns the stored template best suited to objNum. First choice: among templates that fully
     * match, the one with the highest support times size, with support recomputed over the whole
     * table. An empty template scores 0 and is never picked at this stage.
     */
    public Template getNearestTemplateForObj(Table table, int objNum) {
         Template templ;
         
         int maxQuality = 0;
         int maxTemplNumber = -1;
         int locQuality;
         
         for (int i = 0; i < size(); i++) {
             templ = getTemplate(i);
             
             if (templ.matchingObj(table, objNum)) {
                 templ.calculateSupport(table);
				 
				 locQuality = templ.getSupport() * templ.size();
				 
				 if (locQuality > maxQuality) {
				      maxQuality = locQuality;
					  maxTemplNumber = i;
                 }   
             }    
         }
         
         // Fallback: the template satisfying the most descriptors for this object, with ties going
         // to the higher support; templates satisfying none are skipped.
         if (maxTemplNumber == -1) {
             // no template was founded - we have to find any template
             
             int maxNoMatchingDescrip = 0;
             int maxSupp = 0;
             int locSupp;
             int locNoMatchingDescrip;
             
             int bestTemplIndex = -1;
             
             for (int i = 0; i < size(); i++) {
                templ = getTemplate(i);
            
                templ.calculateSupport(table);
                locSupp = templ.getSupport();
                
                locNoMatchingDescrip = templ.calculateNoMatchingDescrip(table, objNum);
                
                if (locNoMatchingDescrip != 0) {
                    if (locNoMatchingDescrip > maxNoMatchingDescrip) {
                        maxNoMatchingDescrip = locNoMatchingDescrip;
                        maxSupp = locSupp;
                        bestTemplIndex = i;                        
                    } 
                    else if (locNoMatchingDescrip == maxNoMatchingDescrip) {
                         if (locSupp > maxSupp) {
                             maxSupp = locSupp;
                             bestTemplIndex = i;
                         }     
                    }  
                }   
             }
             
             if (bestTemplIndex != -1) {
                 maxTemplNumber = bestTemplIndex;
             }
         }
         
         // When nothing qualifies, a fresh empty template is returned, and it is not added to the
         // set.
         if (maxTemplNumber == -1) {
             templ = new Template();
             return templ;
         }
         else { return getTemplate(maxTemplNumber); }
    }
    
    /**
     * Writes Attributes:, one space-indented name per line, a blank line, Templates:, then one
     * line per template. PrintWriter does not throw on write errors, so checkError after close
     * turns them into an IOException.
     */
    public void saveToFile(String fName) throws java.io.IOException {
                FileOutputStream fos = new FileOutputStream(fName);
                OutputStreamWriter osw = new OutputStreamWriter(fos);
                PrintWriter pw = new PrintWriter(osw);
                Template templ;
                
                pw.println("Attributes:");
                
                for (int i = 0; i < attrNames.size(); i++) {
                     pw.println(" " + attrNames.get(i));
                }
                pw.println();
                
                pw.println("Templates:");
                for (int i = 0; i < size(); i++) {
                     templ = getTemplate(i);  
                     templ.saveToFile(pw);
                }
                
                pw.close();
                if (pw.checkError()) {
                    throw new java.io.IOException("Error writing file: " + fName);
                }
    }
    
    /**
     * Reads the layout of saveToFile; a descriptor's attribute gets only its name.
     */
    public void loadFromFile(String fName) 
            throws java.io.IOException, InterruptedException, NumberFormatException {      
        BufferedReader br = new BufferedReader(new FileReader(fName));
        try {
        // Both lists are cleared first, so a read that fails midway leaves the set partly filled.
        // Attribute names run until the first blank line, and the readLine after that loop skips
        // the Templates: header.
        templSet.clear();
        attrNames.clear();
        String line = br.readLine();
        if (line == null || !line.trim().equals("Attributes:")) {
            br.close();
            throw new NumberFormatException("Expected: Attributes:");
        }
        while ((line = br.readLine()) != null && line.trim().length() > 0) {
            attrNames.add(line.trim());
        }
        br.readLine();
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (line.length() == 0) continue;
            // The last two numbers are the support and the quality; the descriptors come before.
            int end = line.lastIndexOf(' ');
            int start = line.lastIndexOf(' ', end - 1);
            Template templ = new Template();
            // Example: (A=1)&(B=2) 4 8 gives descrips (A=1)&(B=2); dropping the outer parentheses
            // and splitting on )&( yields A=1 and B=2. A template saved empty reads back as 0 0:
            // start is -1, descrips is empty and only the support is set.
            String descrips = start < 0 ? "" : line.substring(0, start).trim();
            if (descrips.length() > 0) {
                String[] parts = descrips.substring(1, descrips.length() - 1).split("\\)&\\(");
                for (int i = 0; i < parts.length; i++) {
                     int pos = parts[i].lastIndexOf('=');
                     // Each part is split at its last =, and the attribute is rebuilt as NUMERIC
                     // with precision 0 while the value is parsed as an int.
                     Attr attr = new Attr(parts[i].substring(0, pos), Attr.NUMERIC, 0);
                     templ.addDescriptor(new Descriptor(attr, Integer.parseInt(parts[i].substring(pos + 1))));
                }
            }
            // Only the support is restored; the quality number is ignored because it follows from
            // support and size.
            templ.setSupport(Integer.parseInt(line.substring(start + 1, end)));
            addTemplate(templ);
        }
        } finally {
            br.close();
        }
    }  
      
    public void loadFromDLLFormat(String fName, Table table) 
            throws java.io.IOException, InterruptedException, NumberFormatException {      
    }
    
    /**
     * Round-trips one template file: loads it, writes it back under a second name, and reports
     * failures on standard error.
     */
    public static void main(String args[]) {
        try {
            TemplateSet templSet = new TemplateSet();
            templSet.loadFromFile("c:\\DANE\\FOR_MERIX0\\test.templ");
            templSet.saveToFile("c:\\DANE\\FOR_MERIX0\\test_.templ");
        }
        catch (java.io.IOException e) {
               System.err.println(e.getMessage());
        }
        catch (InterruptedException ee) {
               System.err.println(ee.getMessage());
        }
        catch (NumberFormatException eee) {
               System.err.println("3 " + "Bad format of file");
        }

        System.out.println("KONIEC");
    }
}
