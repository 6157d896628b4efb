package sysatia;

import java.io.IOException;

/**
 * Dictionary of strings based on binary trees.
 */
public class BinTreeDictio {

  /**
   * Root of the tree. It stays null until the first word is added, and every method checks for
   * that first.
   */
  BinTreeWord binTreeWord = null;

  /**
   * Adds string to the dictionary.
   * 
   * @param key
   *          - connected to the string
   * @param text
   *          - string to be added
   */
  public void putWordWithKey(int key, String text) {
    if (binTreeWord == null) {
      binTreeWord = new BinTreeWord(key, text);
    } else {
      binTreeWord.addElem(key, text);
    }
  }

  /**
   * Returns the string for a given key
   * 
   * @param key
   *          - for the string
   * @return - String
   */
  public String getWordForKey(int key) {
    // An empty dictionary reports a missing key the same way as a key that is not found.
    if (binTreeWord == null)
      throw new IndexOutOfBoundsException(
          "Can't find string in BinTreeDictio for key:" + key);
    StringWrap wordWrap = new StringWrap();
    binTreeWord.getElemForKey(key, wordWrap);
    // An empty result counts as a missing key, so a word stored as an empty string cannot be read
    // back and throws.
    if (wordWrap.getString().length() == 0) {
      throw new IndexOutOfBoundsException(
          "Can't find string in BinTreeDictio for key:" + key);
    }
    return wordWrap.getString();
  }

  /**
   * Return the number of elements (words) in the dictionary
   * 
   * @return number of entries
   */
  public int getNoElem() {
    if (binTreeWord == null)
      return 0;
    return binTreeWord.getNoElem();
  }

  /**
   * Demo for using dictionary and performance test
   * 
   * @param args
   */
  public static void main(String[] args) {
    try {
      SysaTiaProgress.messageOn();
      SysaTiaProgress.progressOn();

      System.out.println("BIN TREE");
      String trainTabName = new String("c:\\DANE\\BOA10\\boa10_TRAIN.tab");

      Table table = new Table();
      table.loadTableOld(trainTabName);

      System.out.println(table.getAttrName(5));

      // The elapsed time covers inserting every row and reading every key back, but not loading
      // the table.
      long czasStart = System.currentTimeMillis();
      BinTreeDictio d = new BinTreeDictio();
      for (int i = 0; i < table.getNoObj(); i++) {
        d.putWordWithKey(table.getTable(i, 5), table.getTableString(i, 5));
      }

      System.out.println(d.getNoElem());
      String s;
      // Reads the keys back in reverse order. Any mismatch with the table prints a message and
      // ends the program.
      for (int i = table.getNoObj() - 1; i >= 0; i--) {
        s = d.getWordForKey(table.getTable(i, 5));
        if (s.compareTo(table.getTableString(i, 5)) != 0) {
          System.out.println("BLAD");
          System.exit(0);
        }
      }
      long czasStop = System.currentTimeMillis();
      System.out.println("Czas: " + (czasStop - czasStart));

    } catch (IOException e) {
      System.err.println(e.getMessage());
    } catch (InterruptedException ee) {
      System.err.print(ee.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println(e.toString());
    }

    System.out.println("KONIEC");
  }
}
