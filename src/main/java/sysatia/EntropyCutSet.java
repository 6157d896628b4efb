/*
 * Keeps an ordered list of cuts, each a float threshold with its display text, and writes them to
 * a text file.
 */
package sysatia;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

class EntropyCutSet extends Element {

    /**
     * Only addCut fills this list, so the cast in getCut holds; cuts stay in insertion order.
     */
    ArrayList cutSet = new ArrayList();    

    public EntropyCutSet () {
        super( 0 );
    }
    
    public void addCut( EntropyCut c ) {
        cutSet.add( c );
    }

    public EntropyCut getCut( int num ) {
        return (EntropyCut) cutSet.get( num );
    }

    int size() {
        return cutSet.size();
    }    

    public void saveCuts( String fName ) throws IOException {
        messageL( "Saving cuts...");
        FileOutputStream fos = new FileOutputStream( fName );
        OutputStreamWriter osw = new OutputStreamWriter( fos );
        PrintWriter pw = new PrintWriter( osw );

        pw.println( "Cuts (" + size() + ")");
        for(int i=0;i<size();i++) {
            EntropyCut cut = getCut(i);
            pw.println(cut.getFloatValue() + " " + cut.getStringValue());
        }        
        pw.close();
        // PrintWriter hides write errors, so the flag is checked after close, which also covers
        // errors while flushing.
        if( pw.checkError() ) {
            throw new IOException( "Error writing cuts to " + fName );
        }
    }

}
