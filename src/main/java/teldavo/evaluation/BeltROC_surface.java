/*
 * Collects belt ROC points, keeping one point per distinct (x, y) with the smallest belt value
 * added for it. The points are summarised as the mean belt value (computeEAUC), as a text list, or
 * through ESurface (computeEAUC_MATH).
 */
package teldavo.evaluation;

import teldavo.evaluation.esurface.ESurface;
import teldavo.evaluation.esurface.ETriple;

import java.util.ArrayList;

public class BeltROC_surface {

    ArrayList<BeltROC_3d_point> pointList = new ArrayList<BeltROC_3d_point>();

    public ArrayList<BeltROC_3d_point> getPointList() {
        return pointList;
    }

    /**
     * The first argument is stored as x and the second as y. Lookup is a linear scan over the
     * list. Double.compare makes NaN coordinates match each other, so points with NaN also merge.
     */
    public void addPoint(double sen, double spec, double belt) {

        BeltROC_3d_point newPoint = new BeltROC_3d_point(sen, spec, belt);
          for (int i = 0; i < size(); i++) {
            if (getPoint(i).equalsXY(newPoint)) {
              double locBelt = getPoint(i).belt;
              // keep the smallest belt for the same (x, y)
              if (belt < locBelt)
                    getPoint(i).belt = belt;
                return;
            }
        }
        pointList.add(newPoint);
    }

    public BeltROC_3d_point getPoint(int index) {
        return pointList.get(index);
    }

    public int size() {
        return pointList.size();
    }

    public void print() {
        for (int i = 0; i < size(); i++) {
            double x = getPoint(i).x;
            double y = getPoint(i).y;
            double belt = getPoint(i).belt;
            System.out.println("(x=" + x + "," + " y=" + y + " belt=" + belt + ") ");
        }
    }

    /**
     * Rounds to three decimals: 0.12345 becomes 123.45, then 123, then 0.123.
     */
    static double dot3(double x) {
        x *= 1000.0D;
        x = Math.round(x);
        x /= 1000.0D;
        return x;
    }

    /**
     * Gives "x,y,belt" per point joined by "|", each value rounded by dot3; an empty list gives an
     * empty string.
     */
    public String getPointListDescription() {
        String text = new String();

        // przejscie sredi punktow
        for (int i = 0; i < size(); i++) {
            double x = getPoint(i).x;
            double y = getPoint(i).y;
            double belt = getPoint(i).belt;
            text += dot3(x) + "," + dot3(y) + "," + dot3(belt);

            if (i < size() - 1)
                text += "|";
        }
        return text;
    }

    /**
     * Plain mean of the belt values over all points; with no points it divides 0 by 0 and returns
     * NaN.
     */
    public double computeEAUC() {
        double sum = 0.0D;
        double[] RESULTS = new double[size()];

        for (int i = 0; i < size(); i++) {
            double belt = getPoint(i).belt;
            sum += belt;
            RESULTS[i] = belt;
        }

        sum /= size();
        System.out.println("Liczba punktów w krzywej EROC=" + size());
        return sum;
    }

    /**
     * Passes every point as an ETriple to ESurface.calculateEROC and returns its result.
     */
    public double computeEAUC_MATH() throws Exception {
        ArrayList<ETriple> tripleList = new ArrayList<ETriple>();
        for (int i = 0; i < size(); i++) {
            double x = getPoint(i).x;
            double y = getPoint(i).y;
            double belt = getPoint(i).belt;
            ETriple triple = new ETriple(x, y, belt);

            tripleList.add(triple);
        }
        ESurface surface = new ESurface();
        double result = surface.calculateEROC(tripleList);
        System.out.println("!!!!!!!!!!!!!!!! result=" + result);
        return result;
    }
}
