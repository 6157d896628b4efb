package sysatia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Converts a line-per-element XML export into a .tab table file.
 */
public class NISService {

  private void saveTableToFile(String fNameXML, String tableName,
                               StringSack attrNameList, ArrayList rowList) throws
      IOException, InterruptedException {
    // Replaces the last four characters with ".tab", e.g. "LABS_DTL.xml" gives "LABS_DTL.tab". A
    // name shorter than four characters throws.
    String fName = fNameXML.substring(0, fNameXML.length() - 4) + ".tab";

    Table resultTable = new Table();
    resultTable.setName(tableName);
    int noObj = rowList.size();
    int noAttr = attrNameList.size();
    resultTable.createTable(noObj, noAttr);
    System.out.println("Liczba atrybutow=" + noAttr);
    System.out.println("Liczba obiektow=" + noObj);

    // ustawienie nazw atrybutow
    for (int i = 0; i < noAttr; i++) {
      // Every column is created as symbolic, and cell strings are mapped to ints through
      // getIntValue.
      Attr attr=new Attr(attrNameList.get(i),Attr.SYMBOLIC,Integer.MAX_VALUE);
      resultTable.getAttr(i).copy(attr);
    }
    // ustawienie wartosci atrybutow
    for(int i=0;i<noObj;i++) {
    	StringSack locValueList=(StringSack) rowList.get(i);
    	for(int j=0;j<noAttr;j++) {
    		Attr currentAttr = resultTable.getAttr(j);
    		int val=currentAttr.getIntValue(locValueList.get(j));
    		resultTable.setTable(i,j,val);
    	}
    }

    resultTable.saveTable(fName);

  }

  /**
   * Expects one element per line, either "<tag>value</tag>" or a bare tag. The first tag other
   * than ?xml is taken as the table name.
   */
  public void importTableFromNIS_JGB(String fNameTab) throws IOException,
        InterruptedException {

    System.out.println("Konwersja pliku: "+fNameTab);
    BufferedReader br;
    // creating object file

    // throwing an exception IOException if can't open the file
    File inFile= new File(fNameTab);
    if(!inFile.exists()) throw new IOException(
                 "Can't open XML file: "+fNameTab);

    FileReader fr = new FileReader(inFile);

    br=new BufferedReader(fr);
    String tableName;
    tableName=null;
    StringSack attrNameList = new StringSack();
    StringSack valuesList=null;
    ArrayList rowList = new ArrayList();
    boolean attrNameListIsREADY=false;

    // zmienna uzywana do sklejania wartosci (specjalna obsluga atrybutow z pod-atrybutami)
    String CURRENT_ELEMENT_VAL=null;
    String CURRENT_ATTR=null;
    String PREVIOUS_ATTR=null; // NULL oznacza ze nie ma poprzedniego atrybutu
    int countRow=0;

    try {
    while (true) {
      // wczytywanie linii
      String line=br.readLine();
      // uwaga: readline() skipuje "\n" i odczytuje bez "\n"

      if(line==null) {
        // The table is written only once the input is exhausted.
        saveTableToFile(fNameTab,tableName,attrNameList,rowList);
        break;// nie ma wiecej wybranych elementow
      }
      if(line.trim().length()==0) continue; // puste linie sa pomijane
      // Delimiters come back as tokens, so "<A>v</A>" yields "<", "A", ">", "v", "<", ... Blank
      // lines are skipped above.
      StringTokenizer st=new StringTokenizer(line,"<>\n\r\f",true);

      // <ATTR>value</ATTR>
      // 1  2    3       4         5       6
      //  useless KeyW useless valueW  useless useless
      st.nextToken();
      String keyWord=st.nextToken();
      st.nextToken();
      String valueWord = null;

      if(st.hasMoreTokens()) {
    	  String valueWordLoc=st.nextToken();
    	  // A "<" straight after the opening tag means the element is empty, and it is stored as
    	  // MISSING. Spaces become '_' so the value stays one token.
    	  if(valueWordLoc.equals("<")) valueWord="MISSING";
    	  else {
    	      valueWord=new String();// spacje zamieniane na '_'
    	      for(int i=0;i<valueWordLoc.length();i++) {
    	          char ch=valueWordLoc.charAt(i);
    	          if(ch==' ')
    		        valueWord=valueWord+'_';
    	          else
    		        valueWord=valueWord+ch;
    	      }

    	   }
      }
      // Mamy:
      //    keyWord - ilocznik (bez znakow "<" ani "<?")
      //    valueWord - referencja wartosci elementu
      //    useless - nieistotne informacje

      // Obrobka KeyWord
      StringTokenizer st2=new StringTokenizer(keyWord," \n\r\f",false);
      // Keeps only the tag name and drops any XML attributes written after it.
      keyWord=st2.nextToken();
      // Mamy z keyWord tylko nazwy bez spacji, garbage out.
      if(keyWord.equals("?xml")) continue; // to jest pierwsze cos co nie ma znaczenia.


      // Teraz musimy koniecznie odczytac nazwe tablicy z keyWord (jest bezpieczne bo nazwa tablicy nie moze byc dziwna)
      if(tableName==null) {
        tableName=keyWord;
        continue;
      }

      if(keyWord.charAt(0) != '/') {
// skoro nie jest końcem to jest początek
        if(keyWord.equals("row")) {
          valuesList=new StringSack();
          PREVIOUS_ATTR=null;
          continue;
        }
        else {
        // moze to byc Name a moze to byc atrybut o jakims typie
          CURRENT_ELEMENT_VAL=null;
          CURRENT_ATTR=keyWord;

          // Column names are gathered only until the first </row>. A tag repeated on consecutive
          // lines counts as one column.
          if(attrNameListIsREADY==false) {
        	  if(attrNameList.size()>0) {
        		 String lastAttrName =attrNameList.get(attrNameList.size()-1);
        		 if(lastAttrName.equals(keyWord)==false)
        			 attrNameList.add(keyWord);
        	  }
        	  else {
                attrNameList.add(keyWord);
        	  }
          }
          if(valuesList != null) {

                CURRENT_ELEMENT_VAL=valueWord;
                // A repeated tag is a sub-attribute. Its value joins the previous one with "$",
                // e.g. a then b gives "a$b", re-quoted as a whole.
                if(PREVIOUS_ATTR != null && PREVIOUS_ATTR.equals(CURRENT_ATTR)==true) { // jezeli jest pod-atrybut to zdejmujemy poprzedni element (w celu dodania znacznika)
                    String lastElem=valuesList.get(valuesList.size()-1);
                    valuesList.remove(valuesList.size()-1);
                    String newLastElem=lastElem+"$"+valueWord;
                    // usuwanie cudzyslowow
                    newLastElem=Element.removeAbsolutelyQuotationMarks(newLastElem);
                    newLastElem=Element.addQuotationMarks(newLastElem);
                    valuesList.add(newLastElem);
                }
                else valuesList.add(valueWord);
          }
          PREVIOUS_ATTR=CURRENT_ATTR;

          continue;
        }

      }
      if(keyWord.equals("/row")) {
        countRow++;
        attrNameListIsREADY=true;
        // A row whose value count differs from the column count ends the whole JVM, and no file is
        // written.
        if(attrNameList.size()!=valuesList.size()) {
          System.out.println("Wiersz:"+countRow+"  Niezgodnosc liczby atrybutow i wartosci w wierszu: "+attrNameList.size()+" "+valuesList.size());
          System.exit(0);
        }
        rowList.add(valuesList);
        continue;
      }


      if(keyWord.equals("/"+tableName)) {
        continue;
      }
      // Any other closing tag also terminates the process.
      System.out.println("Niemozliwa sytuacja");
      System.exit(0);
    }
    } finally {
      br.close();
    }

    return ;
  }

  /**
   * Converts every file named in LISTA.txt. The first exception is caught outside the loop, so the
   * remaining files are skipped.
   */
  void convertAllFiles() {


    try {
      SysaTiaProgress localProgress = new SysaTiaProgress();
      localProgress.progressOn();
      localProgress.messageOn();

      // Odczyt wszystkich plikow
      StringSack fileNameSack = new StringSack();
      fileNameSack.loadTextFile(
          "c:\\NIS_JGB_DATA\\NOWE_TAB\\LISTA.txt");
      NISService service = new NISService();
      for(int i = 0;i<fileNameSack.size();i++) {
        String fileName = fileNameSack.get(i);
        System.out.println(fileName);
        service.importTableFromNIS_JGB("c:\\NIS_JGB_DATA\\NOWE_TAB\\"+fileName);

      }



    }
    catch (IOException e) {
      System.err.println(e.getMessage());
      e.printStackTrace();
    }
    catch (Exception eeee) {
      System.err.println(eeee.getMessage());
      eeee.printStackTrace();
    }

    System.out.println("KONIEC");

  }

  public static void main(String[] args) {

    NISService serviceAll = new NISService();
    serviceAll.convertAllFiles();
    System.exit(0);



    try {

      SysaTiaProgress localProgress = new SysaTiaProgress();
      localProgress.progressOn();
      localProgress.messageOn();

        NISService service = new NISService();
        new Table();
      String fName = new String(
           "c:\\NIS_JGB_DATA\\NOWE_TAB\\LABS_DTL.xml");
      service.importTableFromNIS_JGB(fName);
      System.out.println("KONIEC");

    }
    catch (IOException e) {
      System.err.println(e.getMessage());
      e.printStackTrace();
    }
    catch (Exception eeee) {
      System.err.println(eeee.getMessage());
      eeee.printStackTrace();
    }
  }
}
