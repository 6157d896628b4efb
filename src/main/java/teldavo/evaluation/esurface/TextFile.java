package teldavo.evaluation.esurface;

import teldavo.util.butil.BBasicTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class TextFile {

    public static void saveTripleList(String paramFileName, ArrayList<ETriple> tripleList) throws Exception{

        FileOutputStream fos  = new FileOutputStream(new File(paramFileName));
        PrintWriter pw = new PrintWriter( fos);

        for (int i=0; i < tripleList.size(); i++){
           ETriple triple = tripleList.get(i);
           // One triple per line, x, y and z separated by single spaces, e.g. "0.2 0.3 0.1".
           pw.println(triple.getX() + " " + triple.getY() + " " + triple.getZ());
        }

        // Closing flushes the buffered lines and closes the stream; without it the file may be
        // incomplete when the script reads it.
        pw.close();
    }

    public static int loadResult() throws IOException, InterruptedException, NumberFormatException {
        // Same path that ESurface deletes and waits for; both must change together.
        String fileName = "C:/Users/user/AppData/Roaming/Mathematica/DANE_MATH/wynik_obj.txt";

        File inFile = new File(fileName);
   		FileReader fr = new FileReader(inFile);
   		BufferedReader br = new BufferedReader(fr);

        // Odczyt danych:

        int result;
        try {
            result = BBasicTools.loadIntFromFile(br, "loading result");
        } finally {
            // Zamykamy obiekt
            br.close();
        }

        return result;
    }

    public static boolean existsFile(String fileName){
         try{
             File file = new File(fileName);
             // Any exception during the check counts as the file not existing.
             return(file.exists());
         }catch(Exception ex){
             return false;
         }
    }

     /**
      * A missing file is not an error, and failures are only printed.
      */
     public static void deleteFile(String fileName){
         try{
             File file = new File(fileName);
             if (file.exists()){
                file.delete();
             }

         }catch(Exception ex){
             ex.printStackTrace();
         }
    }

}
