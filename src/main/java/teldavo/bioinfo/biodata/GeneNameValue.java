/*
 * Holds one display name: n with "_" and the row count appended (n "ABC" and count 3 give
 * "ABC_3"), or id alone when n is exactly "_".
 */
package teldavo.bioinfo.biodata;

public class GeneNameValue
{
  public GeneNameValue(String id, String n, int count)
  {
    if (n.equals("_")==false)
      name = n + "_" + Integer.toString(count);
    else
      name = id;
  }
  
  public String getName()
  {
    return name;
  }
  
  private String name;
}
