/*
 * Stand-in for the native (C++) program of the sysatia library, which is not available. It is
 * started by sysatia.RunCppExe (setting: system property sysatia.cppexe or environment variable
 * SYSATIA_CPPEXE, e.g. "java stubs/CppExe.java") with a command and file names, and does the
 * real work of the two commands that the Java code hands it:
 *
 *   SCALL_TABLE tableFile cutsFile logFile
 *     Reads a decision table (sysatia.Table file format, last attribute the decision) and finds
 *     cuts for its numeric attributes by the maximal-discernibility heuristic: again and again the
 *     cut that discerns the most pairs of objects with different decisions not yet discerned is
 *     taken. Writes "attrCode cutValue" lines, ascending per attribute, cut values scaled by
 *     10^precision as the table codes them.
 *
 *   GENERATE_KAPLAN_MEIER tableFile upperTimeLimit plotFile logFile
 *     Reads "count 2" and count lines "time flag" (flag 0: death, 1: censored) and writes the
 *     Kaplan-Meier survival points "t S(t)" for t = 0..upperTimeLimit, one a line.
 *
 * Exit code 0 on success, 1 on an error (message on standard error).
 */
import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.*;

public class CppExe {

  public static void main(String[] args) {
    try {
      if (args.length == 4 && args[0].equals("SCALL_TABLE"))
        scall(args[1], args[2], args[3]);
      else if (args.length == 5 && args[0].equals("GENERATE_KAPLAN_MEIER"))
        kaplanMeier(args[1], Integer.parseInt(args[2]), args[3], args[4]);
      else
        throw new IllegalArgumentException("Unknown command: " + String.join(" ", args));
    } catch (Exception e) {
      System.err.println("CppExe: " + e.getMessage());
      System.exit(1);
    }
  }

  /** The words of a file, split at white space and commas; a word in quotation marks is one. */
  static List<String> words(String fName) throws IOException {
    List<String> words = new ArrayList<>();
    StringBuilder w = new StringBuilder();
    boolean quoted = false;
    try (Reader r = new BufferedReader(new FileReader(fName))) {
      for (int c; (c = r.read()) != -1;) {
        char ch = (char) c;
        if (ch == '"')
          quoted = !quoted;
        if (!quoted && (Character.isWhitespace(ch) || ch == ',')) {
          if (w.length() > 0)
            words.add(w.toString());
          w.setLength(0);
        } else
          w.append(ch);
      }
    }
    if (w.length() > 0)
      words.add(w.toString());
    return words;
  }

  static void scall(String tabName, String cutsName, String logName) throws IOException {
    List<String> w = words(tabName);
    int p = 0;
    if (w.get(p).equalsIgnoreCase("TABLE"))
      p += 2;
    if (!w.get(p++).equalsIgnoreCase("ATTRIBUTES"))
      throw new IOException("Expected ATTRIBUTES in " + tabName);
    int noAttr = Integer.parseInt(w.get(p++));
    int[] prec = new int[noAttr]; // -1: symbolic
    for (int a = 0; a < noAttr; a++) {
      p++; // name
      prec[a] = w.get(p++).equalsIgnoreCase("numeric") ? Integer.parseInt(w.get(p++)) : -1;
    }
    if (!w.get(p++).equalsIgnoreCase("OBJECTS"))
      throw new IOException("Expected OBJECTS in " + tabName);
    int n = Integer.parseInt(w.get(p++));
    long[][] val = new long[n][noAttr]; // numeric codes; Long.MAX_VALUE: missing
    String[] dec = new String[n];
    for (int i = 0; i < n; i++)
      for (int a = 0; a < noAttr; a++) {
        String s = w.get(p++);
        if (a == noAttr - 1)
          dec[i] = s;
        else if (prec[a] >= 0)
          val[i][a] = s.equals("MISSING") || s.equals("?") ? Long.MAX_VALUE
              : new BigDecimal(s).movePointRight(prec[a]).setScale(0, RoundingMode.HALF_UP).longValueExact();
      }

    // Sorted objects (with a value) of each numeric attribute.
    List<List<Integer>> sorted = new ArrayList<>();
    for (int a = 0; a < noAttr - 1; a++) {
      List<Integer> objs = new ArrayList<>();
      if (prec[a] >= 0)
        for (int i = 0; i < n; i++)
          if (val[i][a] != Long.MAX_VALUE)
            objs.add(i);
      final int fa = a;
      objs.sort(Comparator.comparingLong(i -> val[i][fa]));
      sorted.add(objs);
    }
    Map<String, Integer> decCodes = new HashMap<>();
    int[] d = new int[n];
    for (int i = 0; i < n; i++)
      d[i] = decCodes.computeIfAbsent(dec[i], k -> decCodes.size());
    int noDec = decCodes.size();

    int[] block = new int[n]; // all objects start in one block
    int noBlocks = 1;
    List<TreeSet<Double>> cuts = new ArrayList<>();
    for (int a = 0; a < noAttr - 1; a++)
      cuts.add(new TreeSet<>());
    while (true) {
      long bestScore = 0;
      int bestAttr = -1;
      double bestCut = 0;
      for (int a = 0; a < noAttr - 1; a++) {
        List<Integer> objs = sorted.get(a);
        long[] nb = new long[noBlocks], lb = new long[noBlocks];
        long[][] nbd = new long[noBlocks][noDec], lbd = new long[noBlocks][noDec];
        for (int i : objs) {
          nb[block[i]]++;
          nbd[block[i]][d[i]]++;
        }
        long score = 0; // pairs in one block, different decisions, on both sides of the cut
        for (int k = 0; k + 1 < objs.size(); k++) {
          int o = objs.get(k), b = block[o];
          score += (nb[b] - 2 * lb[b]) - (nbd[b][d[o]] - 2 * lbd[b][d[o]]);
          lb[b]++;
          lbd[b][d[o]]++;
          long v = val[o][a], next = val[objs.get(k + 1)][a];
          if (v != next && score > bestScore) {
            bestScore = score;
            bestAttr = a;
            bestCut = (v + next) / 2.0;
          }
        }
      }
      if (bestAttr < 0)
        break;
      cuts.get(bestAttr).add(bestCut);
      Map<Long, Integer> newBlocks = new HashMap<>();
      for (int i = 0; i < n; i++) {
        long v = val[i][bestAttr];
        int side = v == Long.MAX_VALUE ? 2 : (v < bestCut ? 0 : 1);
        block[i] = newBlocks.computeIfAbsent(block[i] * 3L + side, k -> newBlocks.size());
      }
      noBlocks = newBlocks.size();
    }

    int noCuts = 0;
    try (PrintWriter pw = new PrintWriter(new FileWriter(cutsName))) {
      for (int a = 0; a < noAttr - 1; a++)
        for (double c : cuts.get(a)) {
          pw.println(a + " " + c);
          noCuts++;
        }
    }
    log(logName, "SCALL_TABLE " + tabName + ": " + n + " objects, " + noCuts + " cuts");
  }

  static void kaplanMeier(String tabName, int upperTimeLimit, String plotName, String logName) throws IOException {
    List<String> w = words(tabName);
    int n = Integer.parseInt(w.get(0));
    if (!w.get(1).equals("2"))
      throw new IOException("Expected 2 columns in " + tabName);
    TreeMap<Long, long[]> atTime = new TreeMap<>(); // time -> {deaths, censored}
    for (int i = 0; i < n; i++) {
      long t = Long.parseLong(w.get(2 + 2 * i));
      int flag = Integer.parseInt(w.get(3 + 2 * i));
      atTime.computeIfAbsent(t, k -> new long[2])[flag == 0 ? 0 : 1]++;
    }
    long atRisk = n;
    double s = 1.0;
    Iterator<Map.Entry<Long, long[]>> it = atTime.entrySet().iterator();
    Map.Entry<Long, long[]> next = it.hasNext() ? it.next() : null;
    try (PrintWriter pw = new PrintWriter(new FileWriter(plotName))) {
      for (int t = 0; t <= upperTimeLimit; t++) {
        while (next != null && next.getKey() <= t) {
          long[] dc = next.getValue();
          if (atRisk > 0)
            s *= 1.0 - (double) dc[0] / atRisk;
          atRisk -= dc[0] + dc[1];
          next = it.hasNext() ? it.next() : null;
        }
        pw.println(t + " " + s);
      }
    }
    log(logName, "GENERATE_KAPLAN_MEIER " + tabName + ": " + n + " objects, times 0.." + upperTimeLimit);
  }

  static void log(String logName, String text) throws IOException {
    try (PrintWriter pw = new PrintWriter(new FileWriter(logName))) {
      pw.println(text);
    }
  }
}
