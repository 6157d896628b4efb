package teldavo.evaluation.esurface;

import java.util.ArrayList;

public class ESurface {

    private static String paramFileName = "C:/Users/user/AppData/Roaming/Mathematica/DANE_MATH/danenmec.txt";
    private static String resultFileName = "C:/Users/user/AppData/Roaming/Mathematica/DANE_MATH/wynik_obj.txt";

    private Process process;

    public ESurface() {
    }

    public void runExe() throws Exception{
        try{
            String[] cmdArray = new String[3];
            cmdArray[0] = "C:/Program Files/Mathematica8.0/math.exe";
            cmdArray[1] = "-script";
            cmdArray[2] = "C:/Users/user/AppData/Roaming/Mathematica/eval.script2";
            // start returns without waiting for the process to finish; calculateEROC waits for the
            // process to exit and for the result file.
            process = new ProcessBuilder(cmdArray).inheritIO().start();
        }catch(Exception ex){
            throw ex;
        }
    }

    public double calculateEROC(ArrayList<ETriple> tripleList) throws Exception{

        System.out.println("Zaczynam MATH");

        // Deleting the old result first is required: the wait loop below treats the file's mere
        // existence as the signal that a new result is ready, so a leftover file would end the
        // wait at once.
        TextFile.deleteFile(resultFileName);
        TextFile.saveTripleList(paramFileName, tripleList);
        runExe();
        process.waitFor();

        // Czekamy, aż Mathematica zapisze plik wyniku.
        while(!TextFile.existsFile(resultFileName)){
        }

        int res = TextFile.loadResult();
        // The script writes the result as an integer scaled by 10000, so 8734 becomes 0.8734.
        double dres = (double) res / (double) 10000;
        System.out.println("Koncze MATH: " + res + " " + dres);

        return dres;
    }


    public static void main(String... strings ){
        try{
            ESurface sur = new ESurface();
            ArrayList<ETriple> tripleList = new ArrayList<ETriple>();
            tripleList.add(new ETriple(0.2, 0.3, 0.1));
            tripleList.add(new ETriple(0.9, 0.9, 0.8));
            tripleList.add(new ETriple(0.8, 0.3, 0.7));
            tripleList.add(new ETriple(0.2, 0.3, 0.1));
            tripleList.add(new ETriple(0.7, 0.8, 0.8));
            tripleList.add(new ETriple(0.6, 0.3, 0.7));
            tripleList.add(new ETriple(0.5, 0.7, 0.7));
            tripleList.add(new ETriple(0.2, 0.6, 0.8));
            tripleList.add(new ETriple(0.1, 0.3, 0.9));


            double d = sur.calculateEROC(tripleList);
            System.out.println("d=" + d);


        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


}
