/*
 * Holds ROC points keyed on specificity and computes the area under them. computeAUC sorts the
 * list first, so points may be added in any order.
 */
package teldavo.evaluation;

import java.util.ArrayList;
import java.util.Collections;

public class ROC_curve {
    ArrayList<ROC_point> pointList = new ArrayList<ROC_point>();

    /**
     * A point whose specificity is already present is dropped even if its sensitivity differs, so
     * the first point added for a specificity wins.
     */
    public void addPoint(double sen, double spec) {
        ROC_point newPoint = new ROC_point(sen, spec);
        boolean IS = false;

        for (int i = 0; i < size(); i++) {
            if (getPoint(i).equals(newPoint)) {
                IS = true;
                break;
            }
        }
        if (IS == false)
            pointList.add(newPoint);
    }

    public ROC_point getPoint(int index) {
        return pointList.get(index);
    }

    public int size() {
        return pointList.size();
    }

    public void sort() {
        Collections.sort(pointList, new ROC_point_Comparator());
    }

    public void print() {
        for (int i = 0; i < size(); i++) {
            double sensitivity = getPoint(i).sensitive;
            double specyficity = getPoint(i).specyficity;
            System.out.print("(x=" + (1 - specyficity) + "," + " y=" + sensitivity + ") ");
        }
        System.out.println();
    }

    public double computeAUC() {
        sort();
        double xi = 0;
        double yi = 0;
        double AUC = 0;
        // trapezoidal rule over the sorted points, starting from (0,0)
        for (int i = 0; i < size(); i++) {
            double sensitivity = getPoint(i).sensitive;
            double specyficity = getPoint(i).specyficity;
            double xip1 = 1 - specyficity;
            double yip1 = sensitivity;
            double deltaX = xip1 - xi;
            double deltaY = yip1 - yi;
            // Trapezoid from (xi, yi) to the new point. Example with one point (specificity 0.5,
            // sensitivity 0.8): 0.5·0.8/2 = 0.2 up to (0.5, 0.8), then 0.5·0.8 + 0.5·0.5·0.2 =
            // 0.45 on to (1, 1), AUC 0.65.
            double p = deltaX * yi + 0.5 * deltaX * deltaY;
            AUC += p;

            xi = xip1;
            yi = yip1;

            if (i == size() - 1)  // koniec tablicy punktow
            {
                // After the last point the curve is closed to (1, 1); an empty list returns 0.
                deltaX = 1 - xi;
                deltaY = 1 - yi;
                p = deltaX * yi + 0.5 * deltaX * deltaY;
                AUC += p;
            }
        }
        return AUC;
    }
}
