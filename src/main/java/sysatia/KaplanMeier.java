/*
 * Builds Kaplan-Meier survival curve points for chosen table rows. It writes their times and event
 * flags to a temp file, runs an external program on it, and loads the points that program writes
 * back.
 */
package sysatia;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class KaplanMeier extends Element {

    public KaplanMeier() {
        super(0);
    }


    /**
     * Writes a header line of the row count followed by 2. Then comes one line per listed row: its
     * time value, then 0 when the censor attribute equals deathValue and 1 otherwise. For example,
     * time 12 with a death gives "12 0".
     */
    private void exportTable(String fName, Table table, IntSack objIndexes, int timeAttrNum, int censorAttrNum, int deathValue) throws IOException {
        FileOutputStream fos = new FileOutputStream(fName);
        OutputStreamWriter osw = new OutputStreamWriter(fos);
        PrintWriter pw = new PrintWriter(osw);

        pw.println(objIndexes.size() + " 2");

        for (int i = 0;  i<objIndexes.size(); i++) {
            int objNum = objIndexes.get(i);
            pw.print(table.getTable(objNum, timeAttrNum) + " ");
            int censorValue = table.getTable(objNum, censorAttrNum);
            if (censorValue == deathValue) {
                pw.println("0");
            } else {
                pw.println("1");
            }

        }

        // Closing flushes the buffered text to the file before the external program reads it.
        pw.close();
    }


    // To, czy bedzie proporcjonalnosc w tabeli, niech robi ktos inny
    // To, czy bedzie od razu rysowanie, niech tez robi ktos inny
    // TO JEST TYLKO FUNKCJA DO GENEROWANIA TABELI
    public DoubleSack generateKaplanMeierPlot(Table table, IntSack objIndexes, int timeAttrNum, int censorAttrNum, int deathValue, int upperTimeLimit) throws java.io.IOException, java.lang.InterruptedException {
        // 1. Wyeksportuj Table na pliki
        String fNameTable = this.getTempPathFileName("kaplan_meier_table.temp");
        String fNamePlot = this.getTempPathFileName("kaplan_meier_plot.temp");
        String fNameLog = this.getTempPathFileName("log_kaplan_meier.temp");
        exportTable(fNameTable, table, objIndexes, timeAttrNum, censorAttrNum, deathValue);
        // Arguments go to the external run in this order: command name, table file, upper time
        // limit as text, plot output file, log file.
        StringSack params = new StringSack();
        params.add("GENERATE_KAPLAN_MEIER");
        params.add(fNameTable);
        params.add(java.lang.Integer.toString(upperTimeLimit));
        params.add(fNamePlot);
        params.add(fNameLog);
        RunCppExe cppExe = new RunCppExe(table.getMessageOutput());
        cppExe.runCppExe(params);
        // Nie ma obslugi bledow
        DoubleSack points = new DoubleSack();
        // The points are read from the plot file the external run wrote. Progress is then reported
        // as 100.
        points.loadDoubleSack(fNamePlot);
        progress(100);
        return points;
    }
}
