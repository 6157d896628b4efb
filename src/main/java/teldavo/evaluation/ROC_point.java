/*
 * Pair of sensitivity and specificity; equals and compareTo look only at specificity, ordering by
 * descending specificity, that is ascending 1 - specificity as computeAUC needs.
 */
package teldavo.evaluation;

class ROC_point {
    public double sensitive;
    public double specyficity;

    public ROC_point(double sen, double spec) {
        this.sensitive = sen;
        this.specyficity = spec;
    }

    public boolean equals(ROC_point point) {
        if (Double.compare(specyficity, point.specyficity) == 0)
            return true;

        return false;
    }

    public int compareTo(ROC_point point) {
        int result = Double.compare(specyficity, point.specyficity);
        if (result > 0) return -1;  // ascending order of 1-specificity
        if (result < 0) return 1;
        return 0;
    }
}
