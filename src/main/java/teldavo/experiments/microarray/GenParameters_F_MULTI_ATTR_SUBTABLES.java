/*
 * Prints experiment rows for the configuration file that MainFuzzyDataMiner reads in -M mode, one
 * row per line as space-separated name=value pairs. Method M rows cover every mix of 3 horizontal
 * counts, 3 vertical counts and 4 k values, giving 36 rows. Method F rows also loop fuzzy measures
 * 1 to 6, giving 216 rows. Everything goes to standard output, including the closing "Done." line.
 */
package teldavo.experiments.microarray;

public class GenParameters_F_MULTI_ATTR_SUBTABLES {


  public static void generateExperimentsM(String decision1, String decision2) {
    String[] HORIZ = {"3", "5", "10"};
    String[] VERT = {"5", "10", "50"};
    String[] K_LIST = {"3", "5", "7", "9"};
    // 20 lies in the [1,100) range that MainFuzzyDataMiner checks for Repeat, and every value in
    // K_LIST lies in its [1,20) range for k.
    int repeat = 20;
    String method = "M";
    int count = 0;
    // Main loop.
    for (int h = 0; h < HORIZ.length; h++) {
      String NoClassHoriz = HORIZ[h];
      for (int v = 0; v < VERT.length; v++) {
        String NoClassVert = VERT[v];
        for (int k = 0; k < K_LIST.length; k++) {
          String K = K_LIST[k];
          count++;
          // Decision values are wrapped in brackets because MainFuzzyDataMiner rejects values
          // without them and then strips them.
          System.out.print("Decision1=[" + decision1 + "] ");
          System.out.print("Decision2=[" + decision2 + "] ");
          System.out.print("Repeat=" + repeat + " ");
          System.out.print("NoClassHoriz=" + NoClassHoriz + " ");
          System.out.print("NoClassVert=" + NoClassVert + " ");
          System.out.print("Method=" + method + " ");
          System.out.print("k=" + K + " ");

          // The trailing space before the line break is harmless, since rows are split on spaces.
          System.out.println();
        }
      }
    }
  }

  public static void generateExperimentsF(String decision1, String decision2) {
    String[] HORIZ = {"3", "5", "10"};
    String[] VERT = {"5", "10", "50"};
    String[] K_LIST = {"3", "5", "7", "9"};
    int repeat = 20;
    String method = "F";
    int count = 0;

    // Main loop.
    for (int h = 0; h < HORIZ.length; h++) {
      String NoClassHoriz = HORIZ[h];
      for (int v = 0; v < VERT.length; v++) {
        String NoClassVert = VERT[v];
        for (int k = 0; k < K_LIST.length; k++) {
          String K = K_LIST[k];
          // M rows carry no FMeasure, so MainFuzzyDataMiner records its default "0" for them; F
          // rows set it to each of 1 to 6.
          for (int FMeasure = 1; FMeasure <= 6; FMeasure++) {
            count++;

            System.out.print("Decision1=[" + decision1 + "] ");
            System.out.print("Decision2=[" + decision2 + "] ");
            System.out.print("Repeat=" + repeat + " ");
            System.out.print("NoClassHoriz=" + NoClassHoriz + " ");
            System.out.print("NoClassVert=" + NoClassVert + " ");
            System.out.print("Method=" + method + " ");
            System.out.print("k=" + K + " ");
            System.out.print("FMeasure=" + FMeasure + " ");

            System.out.println();
          }
        }
      }
    }
  }


  public static void main(String[] args) {
    try {
      // >>>EDIT HERE: Decision values.
      String decision1 = "Tumor";
      String decision2 = "Normal";

      // All M rows are printed before any F rows.
      generateExperimentsM(decision1, decision2);

      generateExperimentsF(decision1, decision2);
    } catch (Exception e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
    System.out.println("Done.");
  }
}
