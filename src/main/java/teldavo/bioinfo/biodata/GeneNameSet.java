/*
 * Reads a semicolon-separated gene table into a map from spot key to a GeneNameValue, and returns
 * the name stored for a spot. loadFile replaces the whole map, skips one header line, then turns
 * each row into an entry whose running row number goes into the value's name. getGeneName works
 * only after a load or an addGeneName for that spot.
 */
package teldavo.bioinfo.biodata;

import teldavo.util.butil.BBasicTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class GeneNameSet
{
  private HashMap<String, GeneNameValue> geneNameSet = new HashMap<String, GeneNameValue>();
  
  public void addGeneName(String spot, String id, String enterezID, int count)
  {
    GeneNameValue gns = new GeneNameValue(id, enterezID, count);
    // HashMap.put replaces any earlier entry for the same spot, so with duplicate spots the last
    // row read wins.
    geneNameSet.put(spot, gns);
  }
  
  public String getGeneName(String spot)
  {
    // A spot that was never added makes get return null, and the getName call then throws
    // NullPointerException.
    return geneNameSet.get(spot).getName();
  }

  public void loadFile(String fName) throws IOException
  {
    // The old entries are dropped before the existence check, so a missing file leaves the set
    // empty.
    geneNameSet = new HashMap<String, GeneNameValue>();    
    File inFile = new File(fName);
    if (inFile.exists()==false)
      throw new IOException("Cannot open text file: " + fName);
    FileReader fr = new FileReader(inFile);     
    BufferedReader br = new BufferedReader(fr);
    try
    {

    // pierwszy wiersz

    BBasicTools.loadStringFromFile(br);

    // pobierz wiersz pierwszy albo nastepny

    int count = 0;
    String line = BBasicTools.loadStringFromFile(br);
    // A null or empty line ends the loop, so no rows after a blank line are read.
    while( (line!=null) && (line.length()>0) )
    {
      // The first data row gets count 1, because the header line is not counted.
      count++;
      // An empty field keeps its place. A row needs five fields, or the array index throws
      // ArrayIndexOutOfBoundsException.
      String[] st = line.split(";", -1);
      String spot = BBasicTools.removeQuotationMarks(st[0]);
      String id = BBasicTools.removeQuotationMarks(st[1]);
      String symbol = BBasicTools.removeQuotationMarks(st[2]);
      String geneDescription = BBasicTools.removeQuotationMarks(st[3]);
      String enterezID = BBasicTools.removeQuotationMarks(st[4]);
      // The fifth field goes in as the name part of the value, and the running count is its
      // suffix.
      addGeneName(spot,id,enterezID,count);    
      line = BBasicTools.loadStringFromFile(br);
    }
    if (outputInfo==true)
      System.out.println("Liczba odczytanych wierszy:"+count);
    }
    finally
    {
      // Closing the BufferedReader also closes the FileReader it wraps.
      br.close();
    }
  }

  public static void main(String[] args) 
  {
    try
    {
      String fName = "src/data/bioinfo_astma/GAL_RED2A.txt";
      GeneNameSet nameSet = new GeneNameSet();
      nameSet.loadFile(fName);
      String name = nameSet.getGeneName("spot38");
      System.out.println(name);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    System.out.println("Done.");
  }
  
  /**
   * When true, loadFile prints how many rows it read.
   */
  private static final boolean outputInfo = true;
  
}
