/*
 * Sorts ROC points by delegating to ROC_point.compareTo.
 */
package teldavo.evaluation;

import java.util.Comparator;

class ROC_point_Comparator implements Comparator<ROC_point> {

    @Override
    public int compare(ROC_point p1, ROC_point p2) {
        return p1.compareTo(p2);
    }
}
