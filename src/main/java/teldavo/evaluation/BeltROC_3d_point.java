/*
 * One point of a belt ROC surface: x is 1 - specificity, y sensitivity, belt the belt share;
 * equalsXY matches points on x and y only.
 */
package teldavo.evaluation;

class BeltROC_3d_point {
    public double x;  // 1-specificity
    public double y;  // sensitivity
    public double belt;

    public BeltROC_3d_point(double x, double y, double bel) {
        this.x = x;
        this.y = y;
        this.belt = bel;
    }

    public boolean equalsXY(BeltROC_3d_point point) {
        if ((Double.compare(x, point.x) == 0) && (Double.compare(y, point.y) == 0))
            return true;
        return false;
    }
}
