/*
 * Dictionary from int codes to strings on a raw HashMap with boxed Integer keys: putWordWithKey
 * stores, and getWordForKey reads back and throws when nothing is found. main round-trips one
 * table column through it and times the work.
 */
package sysatia;

import java.io.IOException;
import java.util.HashMap;

public class HashDictio extends HashMap
{ 
  /**
   *   @param text Can be null
   */
  public void putWordWithKey(int key, String text)
  { Integer integerKey=new Integer(key);
    // A repeated key replaces the earlier string.
    super.put(integerKey,text);
  }
  
  public String getWordForKey(int key)
  { Integer integerKey=new Integer(key);
    String result=(String)super.get(integerKey);
    // A key stored with null text looks the same here as an absent key, so both throw.
    if (result==null)
      throw new IndexOutOfBoundsException("Cannot find string in HashDictio for key:"+key);
    return result;
  }
  
  
  
  public static void main (String[] args)
  { 
    try 
    { 
      SysaTiaProgress.messageOn();
      SysaTiaProgress.progressOn();

      System.out.println("HASH MAP");
      String trainTabName=new String("c:\\DANE\\BOA10\\boa10_TRAIN.tab");
      Table table=new Table();
      table.loadTableOld(trainTabName);
      System.out.println(table.getAttrName(5));

      long czasStart=System.currentTimeMillis();
      
      HashDictio d = new HashDictio();
      // Stores the code and string of column 5 for every object; objects sharing a code keep the
      // last string seen.
      for(int i=0; i<table.getNoObj(); i++)
      { d.putWordWithKey(table.getTable(i,5),table.getTableString(i,5));
      }

      System.out.println(d.size());
      
      // Reads back in reverse order and ends the program at the first string that differs from the
      // table's.
      for(int i=table.getNoObj()-1; i>=0; i--)
      { String text=d.getWordForKey(table.getTable(i,5));
        if (text.compareTo(table.getTableString(i,5))!=0)
        { System.out.println("BLAD");
          System.exit(0);
        }
      }
      
      long czasStop=System.currentTimeMillis();
      System.out.println("Czas: "+(czasStop-czasStart));
   }
    
  	catch (IOException e)
  	  { System.err.println(e.getMessage());
     }
  	catch (InterruptedException ee)
  	  { System.err.print(ee.getMessage());
   }
  	catch (Exception e)
  	  { e.printStackTrace();
      System.out.println(e.toString());
   }
    
  	System.out.println("KONIEC");
   }
  
  
}
