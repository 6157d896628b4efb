package teldavo.data.bdata;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class BAttributeSet {
    
    private ArrayList<BAttribute> attributeSet;

    /** Constructor - creates an empty set of attributes */

    public BAttributeSet(){
        attributeSet = new ArrayList<BAttribute>();
    }

    /** Add attribute to the set. */
    
    public void add(BAttribute attr){
        // Stores a copy, so later changes to attr do not reach the set. Note that set() and get()
        // work on the stored objects themselves.
        BAttribute a = new BAttribute( attr );
        attributeSet.add(a);
    }
    /** Gets attribute from the set. */
    public BAttribute get(int index){
        return attributeSet.get(index);
    }
    /** Sets attribute in the set. */
    public void set(int index, BAttribute a){
        attributeSet.set(index, a);
    }

    /** Removes an attribute from the attribute set. 
     * 
     * @param index - position of the attribute.
     */
    
    public void remove( int index ){
        attributeSet.remove(index);
    }
    
    /** Gets the size of the set. */
    public int size(){
        return attributeSet.size();
    }

    /** Removes all the attribute. */

    public void clear(){
        attributeSet.clear();
    }

    /** Replaces attributes in the set by attributes from external set (copies attributes)*/
    
    public void copy(BAttributeSet as){
        // Passing this set itself leaves it empty, because it is cleared before the loop reads
        // from it.
        clear();
        for(int i=0; i<as.size(); i++){
            BAttribute newAttribute = new BAttribute( as.get(i) );
            add(newAttribute);
        }
    }

    /** Gets attribute with name 'name' from attribute set */

    public BAttribute getAttributeByName(String name){
        
        for( int i = 0; i < this.size(); i++ ){

            BAttribute attr = this.get(i);

            // The match is exact and case-sensitive. With duplicate names the first one wins.
            if( attr.getName().compareTo(name) == 0 )
                return( attr );
        }
        
        // if we are here then an attribute with a given cannot be found in the array
        throw new IndexOutOfBoundsException( "Cannot find attribute with name: " + name + " in attribute set." );
    }

    /** Gets position of the attribute with name 'name' in attribute set */

    public int getPositionAttrByName(String name){

        for( int i = 0; i < size(); i++ ){

            BAttribute attr = get(i);

            if( attr.getName().compareTo(name) == 0 )
                return( i );
        }
        // if we are here then an attribute with a given cannot be found in the array
        throw new IndexOutOfBoundsException( "Cannot find attribute with name: " + name + " in attribute set." );
    }

    /** Checks if two attribute sets are the same.
     * 
     * <p>Two attribute sets are the same if they r composed of the same attributes.
     * <br>
     * Attribute names and types are checked.</p>
     * 
     * @param set - the second set
     * @return yes or no
     */

    public boolean equals( BAttributeSet set ){

        // Order is ignored and each attribute here only has to appear somewhere in the other set.
        // So duplicates can make unequal sets compare equal: {a,a,b} equals {a,b,b}.
        if( this.size() != set.size() )
            return false;

        // Note: we do not assume the same order of attributes in both compared sets

        for( int i = 0; i < this.size(); i++ ){

            boolean iS = false;

            BAttribute attr = get(i);

            for( int j = 0; j < set.size(); j++ ){

                if( attr.equals(set.get(j)) ){
                    iS = true;
                    break;
                }
            }

            if( iS == false )
                return false;
        }

        return true;
    }

    /** Saves attribute set to a text file.
     *
     * <p>A header line with the number of attributes is written first,
     * then every attribute in its own line.</p>
     *
     * @param pw
     * @throws java.io.IOException
     */

    public void saveToFile( PrintWriter pw ) throws IOException {

        // loadFromFile expects the key word and the count as the first two tokens of this line.
        pw.println( "ATTRIBUTES " + this.size() );

        for( int i = 0; i < this.size(); i++ ) {

            BAttribute attr = this.get(i);

            // Together with the space BAttribute writes, each attribute line starts with two
            // spaces. The loader's tokenizer skips them.
            pw.print(" ");
            attr.saveToFile(pw);
        }
    }
    /** Saves attribute set to a file 'fName'.*/
    
    public void saveAttributeSet( String fName ) throws IOException {

        FileOutputStream fos = new FileOutputStream( fName );
        PrintWriter pw = new PrintWriter( fos );

        saveToFile( pw );

        // Closing flushes the PrintWriter. Without it the file could stay empty.
        pw.close();
    }

    /** Loads attribute set from the 'br' reader. */
    
    public void loadFromFile( BufferedReader br ) throws IOException {

        // If reading fails part way, the set keeps the attributes read so far.
        clear();

        String line = br.readLine();

        StringTokenizer st = new StringTokenizer( line );

        String token = st.nextToken();

        // The key word is accepted in any case.
        String TOKEN = token.toUpperCase();

        if( TOKEN.compareTo("ATTRIBUTES") != 0 )
            throw new IOException("Expected key word: 'ATTRIBUTES'!");

        String noAttr_S = st.nextToken();
        int noAttr = 0;

        try{
            noAttr = Integer.parseInt(noAttr_S);
        }
        catch (NumberFormatException e ){
            throw new IOException("Bad number of attributes!");
        }
        // Exactly noAttr further lines are read as attributes. A zero or negative count reads
        // none.
        for( int i = 0; i < noAttr; i++ ) {

            BAttribute attr = new BAttribute();

            attr.loadFromFile(br);

            add(attr);
        }
    }

    /** Loads attributes set from file with name 'fNameTab'.
     *
     * @param fNameTab - name of the file in which the attribute set is saved
     */

    public void loadAttributeSet(String fNameTab) throws IOException, InterruptedException, NumberFormatException {

        File inFile = new File( fNameTab );

        // Checked first so that the error names the file.
        if ( !inFile.exists() ){
            throw new IOException("Cannot open file with attribute set: " + fNameTab);
        }
        
        FileReader fr = new FileReader( inFile );

        BufferedReader br = new BufferedReader(fr);

        try {
            loadFromFile(br);
        }
        finally {
            br.close();
        }
    }





}
