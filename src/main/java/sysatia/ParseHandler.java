/*
 * SAX handler that turns a decision-table XML document into resultTable. startElement records the
 * table name, builds one Attr for each attribute element and gathers every descriptor value into
 * one flat list; endDocument then cuts that list into rows. setResultTable must be called before
 * parsing, since endDocument writes into that table. Any error, fatal error or warning aborts the
 * parse with a SAXException.
 */
package sysatia;

import org.xml.sax.Attributes;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

//uwaga SAXParseException i SAXException klasy dziedzicza z Exception co jest niefortunne z punktu widzenia uzytkowasnia
// w programie potrzebne jest odroznianie wyjatkow
class ParseHandler
    extends DefaultHandler implements ErrorHandler {

  /**
   * Warnings also throw below, so any problem the parser reports stops the parse; the line number
   * is added only when the parser knows it.
   */
  public void error(SAXParseException ex) throws SAXException {

    String message = "Parse error. " + ex.getMessage();
    if (ex.getLineNumber() > 0)
      message += (" Line " + ex.getLineNumber() + ". ");

    throw new SAXException(message);
  }

  public void fatalError(SAXParseException ex) throws SAXException {
    String message = "Fatal parse error. " + ex.getMessage();
    if (ex.getLineNumber() > 0)
      message += (" Line " + ex.getLineNumber() + ". ");
    throw new SAXException(message);
  }

  public void warning(SAXParseException ex) throws SAXException {
    String message = "Parse warning. " + ex.getMessage();
    if (ex.getLineNumber() > 0)
      message += (" Line " + ex.getLineNumber() + ". ");
    throw new SAXException(message);
  }

  /**
   * Optional; when it is null, endDocument fills the table without progress reports.
   */
  private SysaTiaProgress localProgress = null;

  public void setLocalProgress(SysaTiaProgress localP) {
    localProgress = localP;
  }

  /**
   * State collected across startElement calls and consumed in endDocument; attrList and valuesList
   * stay null until their container elements appear.
   */
  String tableName = "NoName";
  AttrSack attrList = null;
  StringSack valuesList = null;

  private Table resultTable = null;

  public void setResultTable(Table tab) {
    resultTable = tab;
  }

  public void startElement(String uri,
	                         String nazwa_lokalna,
	                         String nazwa_kwalifikowana,
                           Attributes atrybuty) throws SAXException {

    // The table name is taken from the first XML attribute of the element by position, not by
    // attribute name.
    if (nazwa_kwalifikowana.equalsIgnoreCase("decisiontable") == true) {
      tableName = new String(atrybuty.getValue(0));
    }
    else if (nazwa_kwalifikowana.equalsIgnoreCase("attributes") == true) {
      attrList=new AttrSack();
    }
    else if (nazwa_kwalifikowana.equalsIgnoreCase("attribute") == true) {
      // name-
      // type=SYMOBOLIC,NUMERIC
      // precision=0..N
      String name = atrybuty.getValue(1);
      // Attributes are read by position: index 1 is the name, 2 the type and 3 the precision, so
      // the order of attributes in the XML matters.
      String type = atrybuty.getValue(2);
      if (type.equalsIgnoreCase("SYMBOLIC") == false
          && type.equalsIgnoreCase("NUMERIC") == false) {
        throw new SAXException("Unknown type: \"" + type +"\" for attribute: \"" + name + "\"");
      }

      // Precision is read only for NUMERIC types and stays 0 for SYMBOLIC ones.
      int precision=0;
      if(type.equalsIgnoreCase("NUMERIC")==true) {
        String sPrecision=atrybuty.getValue(3);
        try {
          precision=Integer.parseInt(sPrecision);
        }
        catch (NumberFormatException nfe) {
          throw new SAXException(
           "Bad value of attribute precision: " +
           sPrecision);
        }


      }
      Attr attr = new Attr();
      attr.setName(name);
      if (type.equalsIgnoreCase("SYMBOLIC") == true) {
         attr.setSymbolic();
      }
      else {
        attr.setNumeric(precision);
      }
      attrList.add(attr);
    }
    else if (nazwa_kwalifikowana.equalsIgnoreCase("objects") == true) {
      valuesList = new StringSack();
    }
    else if (nazwa_kwalifikowana.equalsIgnoreCase("object") == true) {
    }
    else if (nazwa_kwalifikowana.equalsIgnoreCase("descriptor") == true) {
      // Index 0 is read and discarded; only the value at index 1 is stored, in document order.
      atrybuty.getValue(0);
      String locVal = atrybuty.getValue(1);
      valuesList.add(locVal);
    }
  }

  public void startDocument() {
  }

  public void endDocument() {
    resultTable.clear();
    resultTable.setName(tableName);
    int noAttr = attrList.size();
    // Values are stored row after row, so the row count is the number of values divided by the
    // number of attributes; for example, 12 values with 4 attributes give 3 objects, and any
    // leftover values from an incomplete row are dropped by the integer division.
    int noObj = valuesList.size() / noAttr;
    resultTable.createTable(noObj, noAttr);
    // ustawienie atrybutow
    for (int i = 0; i < noAttr; i++) {
      resultTable.getAttr(i).copy(attrList.get(i));
    }
    // ustawienie wartosci atrybutow
    int count = 0;
    for (int i = 0; i < noObj; i++) {
      if (localProgress != null) {
        try {
          // Reports the percentage of rows done, e.g. row 5 of 20 gives 25; an interrupt becomes
          // an unchecked exception because endDocument declares no checked exceptions.
          localProgress.progress(i * 100 / noObj);
        }
        catch (InterruptedException e) {
          throw new IndexOutOfBoundsException("Action terminated!");
        }
      }
      for (int j = 0; j < noAttr; j++) {
        Attr currentAttr = resultTable.getAttr(j);
        // count walks the flat list in the same row-major order in which descriptors were
        // collected, and each attribute turns its text into the int code stored in the cell.
        int val = currentAttr.getIntValue(valuesList.get(count));
        count++;
        resultTable.setTable(i, j, val);

      }
    }
  }

  public void characters(char[] ch, int start, int dlugosc) {
  }

  public void endElement(String uri,
                         String nazwa_lokalna,
                         String nazwa_kwalifikowana){
    }

}
