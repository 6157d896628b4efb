package sysatia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Finds cuts for the numeric attributes and groups of values for the symbolic attributes of a
 * decision table (the last attribute is the decision), and writes them in the file format that
 * GeneralizedCutSet.loadFromFile reads.
 * Cuts: the maximal-discernibility heuristic, which again and again takes the cut that discerns
 * the most pairs of objects with different decisions not yet discerned. Groups: for each
 * symbolic attribute, two values that must stay apart (they are all that discerns a pair of
 * objects with different decisions) go to different groups; the groups are the colours of that
 * graph, coloured greedily.
 */
public class DiscretizationContainerJGB {

  int noAttr;
  boolean includeSymbolic;
  /** Cuts of each attribute, in the table's codes (scaled by 10^precision), ascending. */
  double[][] cuts;
  /** Groups of each symbolic attribute (codes of values), null when not grouped. */
  ArrayList[] groups;
  /** The groups as words, made by buildNames. */
  StringSack[][] groupNames;

  public DiscretizationContainerJGB(int noAttr) {
    this.noAttr = noAttr;
    cuts = new double[noAttr][0];
    groups = new ArrayList[noAttr];
  }

  /**
   * Finds the cuts and, when includeSymbolic, the groups. A cut is taken while it discerns at
   * least minDiscPairs new pairs and fewer than discernRatio of the pairs to be discerned are
   * discerned (1.0: all that the numeric attributes can discern).
   */
  public void create(Table table, boolean includeSymbolic, int minDiscPairs, double discernRatio) {
    this.includeSymbolic = includeSymbolic;
    noAttr = table.getNoAttr();
    cuts = new double[noAttr][0];
    groups = new ArrayList[noAttr];
    groupNames = null;
    int n = table.getNoObj();
    int decAttr = noAttr - 1;
    int[] dec = new int[n];
    HashMap decCodes = new HashMap();
    for (int i = 0; i < n; i++) {
      Integer code = Integer.valueOf(table.getTable(i, decAttr));
      if (!decCodes.containsKey(code))
        decCodes.put(code, Integer.valueOf(decCodes.size()));
      dec[i] = ((Integer) decCodes.get(code)).intValue();
    }
    int noDec = decCodes.size();

    // Start: one block, or without grouping the classes of the symbolic attributes as they are.
    int[] block = new int[n];
    int noBlocks = 1;
    if (!includeSymbolic) {
      HashMap keys = new HashMap();
      for (int i = 0; i < n; i++) {
        List key = new ArrayList();
        for (int a = 0; a < decAttr; a++)
          if (table.getAttrType(a) == Attr.SYMBOLIC)
            key.add(Integer.valueOf(table.getTable(i, a)));
        block[i] = blockCode(keys, key);
      }
      noBlocks = keys.size();
    }

    // The objects with a value of each numeric attribute, ascending by it.
    Integer[][] sorted = new Integer[decAttr][];
    for (int a = 0; a < decAttr; a++) {
      ArrayList objs = new ArrayList();
      if (table.getAttrType(a) == Attr.NUMERIC)
        for (int i = 0; i < n; i++)
          if (table.getTable(i, a) != Attr.MISSING_VALUE)
            objs.add(Integer.valueOf(i));
      sorted[a] = (Integer[]) objs.toArray(new Integer[0]);
      final int fa = a;
      Arrays.sort(sorted[a], (x, y) -> Integer.compare(table.getTable(x, fa), table.getTable(y, fa)));
    }

    long toDiscern = conflicts(block, dec, noBlocks, noDec);
    long discerned = 0;
    ArrayList[] found = new ArrayList[decAttr];
    for (int a = 0; a < decAttr; a++)
      found[a] = new ArrayList();
    while (toDiscern > 0 && discerned < discernRatio * toDiscern) {
      long bestScore = 0;
      int bestAttr = -1;
      double bestCut = 0;
      for (int a = 0; a < decAttr; a++) {
        Integer[] objs = sorted[a];
        long[] nb = new long[noBlocks], lb = new long[noBlocks];
        long[][] nbd = new long[noBlocks][noDec], lbd = new long[noBlocks][noDec];
        for (int k = 0; k < objs.length; k++) {
          nb[block[objs[k]]]++;
          nbd[block[objs[k]]][dec[objs[k]]]++;
        }
        // New pairs discerned by a cut after the k-th object: pairs in one block, with
        // different decisions, one on each side. Moving one object to the left side adds
        // (N - 2L) - (Nd - 2Ld) of them.
        long score = 0;
        for (int k = 0; k + 1 < objs.length; k++) {
          int o = objs[k], b = block[o];
          score += (nb[b] - 2 * lb[b]) - (nbd[b][dec[o]] - 2 * lbd[b][dec[o]]);
          lb[b]++;
          lbd[b][dec[o]]++;
          int v = table.getTable(o, a), next = table.getTable(objs[k + 1], a);
          if (v != next && score > bestScore) {
            bestScore = score;
            bestAttr = a;
            bestCut = ((double) v + next) / 2.0;
          }
        }
      }
      if (bestAttr < 0 || bestScore < minDiscPairs)
        break;
      found[bestAttr].add(Double.valueOf(bestCut));
      discerned += bestScore;
      HashMap keys = new HashMap();
      for (int i = 0; i < n; i++) {
        int v = table.getTable(i, bestAttr);
        int side = v == Attr.MISSING_VALUE ? 2 : (v < bestCut ? 0 : 1);
        block[i] = blockCode(keys, Arrays.asList(Integer.valueOf(block[i]), Integer.valueOf(side)));
      }
      noBlocks = keys.size();
    }
    for (int a = 0; a < decAttr; a++) {
      cuts[a] = new double[found[a].size()];
      for (int k = 0; k < cuts[a].length; k++)
        cuts[a][k] = ((Double) found[a].get(k)).doubleValue();
      Arrays.sort(cuts[a]);
    }

    if (includeSymbolic)
      createGroups(table, block, dec);
  }

  static int blockCode(HashMap keys, List key) {
    Integer code = (Integer) keys.get(key);
    if (code == null) {
      code = Integer.valueOf(keys.size());
      keys.put(key, code);
    }
    return code.intValue();
  }

  /** Pairs of objects in one block with different decisions. */
  static long conflicts(int[] block, int[] dec, int noBlocks, int noDec) {
    long[] nb = new long[noBlocks];
    long[][] nbd = new long[noBlocks][noDec];
    for (int i = 0; i < block.length; i++) {
      nb[block[i]]++;
      nbd[block[i]][dec[i]]++;
    }
    long pairs = 0;
    for (int b = 0; b < noBlocks; b++) {
      pairs += nb[b] * nb[b];
      for (int d = 0; d < noDec; d++)
        pairs -= nbd[b][d] * nbd[b][d];
    }
    return pairs / 2;
  }

  /**
   * Groups the symbolic attributes one by one. The pairs that attribute a must discern are those
   * in one block of the cuts, the groups made so far and the values of the symbolic attributes
   * not grouped yet.
   */
  void createGroups(Table table, int[] cutBlock, int[] dec) {
    int n = table.getNoObj();
    int decAttr = noAttr - 1;
    int[][] val = new int[n][decAttr]; // a grouped attribute holds its group number
    for (int i = 0; i < n; i++)
      for (int a = 0; a < decAttr; a++)
        val[i][a] = table.getTable(i, a);
    for (int a = 0; a < decAttr; a++) {
      if (table.getAttrType(a) != Attr.SYMBOLIC)
        continue;
      HashMap keys = new HashMap();
      int[] block = new int[n];
      for (int i = 0; i < n; i++) {
        List key = new ArrayList();
        key.add(Integer.valueOf(cutBlock[i]));
        for (int b = 0; b < decAttr; b++)
          if (b != a && table.getAttrType(b) == Attr.SYMBOLIC)
            key.add(Integer.valueOf(val[i][b]));
        block[i] = blockCode(keys, key);
      }
      // The values in order of appearance, and the pairs of values that must stay apart.
      ArrayList values = new ArrayList();
      for (int i = 0; i < n; i++)
        if (val[i][a] != Attr.MISSING_VALUE && !values.contains(Integer.valueOf(val[i][a])))
          values.add(Integer.valueOf(val[i][a]));
      int m = values.size();
      boolean[][] apart = new boolean[m][m];
      int[] pos = new int[n];
      for (int i = 0; i < n; i++)
        pos[i] = values.indexOf(Integer.valueOf(val[i][a]));
      for (int i = 0; i < n; i++)
        for (int j = 0; j < i; j++)
          if (block[i] == block[j] && dec[i] != dec[j] && pos[i] >= 0 && pos[j] >= 0 && pos[i] != pos[j])
            apart[pos[i]][pos[j]] = apart[pos[j]][pos[i]] = true;
      // Greedy colouring, the values with the most neighbours first.
      Integer[] order = new Integer[m];
      int[] degree = new int[m];
      for (int v = 0; v < m; v++) {
        order[v] = Integer.valueOf(v);
        for (int w = 0; w < m; w++)
          if (apart[v][w])
            degree[v]++;
      }
      Arrays.sort(order, (x, y) -> degree[y] - degree[x]);
      int[] colour = new int[m];
      Arrays.fill(colour, -1);
      int noColours = 0;
      for (int k = 0; k < m; k++) {
        int v = order[k].intValue();
        int c = 0;
        while (true) {
          boolean used = false;
          for (int w = 0; w < m; w++)
            if (apart[v][w] && colour[w] == c)
              used = true;
          if (!used)
            break;
          c++;
        }
        colour[v] = c;
        noColours = Math.max(noColours, c + 1);
      }
      groups[a] = new ArrayList();
      for (int c = 0; c < noColours; c++)
        groups[a].add(new IntSack());
      for (int v = 0; v < m; v++)
        ((IntSack) groups[a].get(colour[v])).add(((Integer) values.get(v)).intValue());
      for (int i = 0; i < n; i++)
        if (pos[i] >= 0)
          val[i][a] = colour[pos[i]];
    }
  }

  /** Turns the codes of the grouped values into their words. */
  public void buildNames(HashDictio dictio) {
    groupNames = new StringSack[noAttr][];
    for (int a = 0; a < noAttr; a++) {
      if (groups[a] == null)
        continue;
      groupNames[a] = new StringSack[groups[a].size()];
      for (int g = 0; g < groups[a].size(); g++) {
        IntSack codes = (IntSack) groups[a].get(g);
        groupNames[a][g] = new StringSack();
        for (int k = 0; k < codes.size(); k++)
          groupNames[a][g].add(dictio.getWordForKey(codes.get(k)));
      }
    }
  }

  /**
   * Writes the cuts and groups for the conditional attributes of table as a GeneralizedCutSet
   * file: intervals of the real values for a numeric attribute (none without cuts), the groups
   * named by buildNames for a symbolic one.
   */
  public void saveDiscretizationJGB(Table table, String fName) throws IOException, InterruptedException {
    GeneralizedCutSet cutSet = new GeneralizedCutSet();
    cutSet.setName(table.getName());
    cutSet.setIncludeSymbolic(includeSymbolic);
    for (int a = 0; a < table.getNoAttr() - 1; a++) {
      CutsForAttr cutsForAttr = new CutsForAttr(table.getAttr(a));
      if (table.getAttrType(a) == Attr.NUMERIC && cuts[a].length > 0) {
        double scale = Math.pow(10.0, table.getAttrPrec(a));
        double prev = -Double.MAX_VALUE;
        for (int k = 0; k < cuts[a].length; k++) {
          cutsForAttr.addIntervalCut(new IntervalCut(prev, cuts[a][k] / scale));
          prev = cuts[a][k] / scale;
        }
        cutsForAttr.addIntervalCut(new IntervalCut(prev, Double.MAX_VALUE));
      } else if (groupNames != null && groupNames[a] != null) {
        for (int g = 0; g < groupNames[a].length; g++)
          cutsForAttr.addSubsetCut(new SubsetCut(groupNames[a][g]));
      }
      cutSet.addCutsForAttr(cutsForAttr);
    }
    cutSet.saveToFile(fName);
  }
}
