/*
 * Collapses per-classifier lower and upper bounds into a single [lower, upper] pair, using one of
 * eight measures chosen by index. fuzzyMeasure is the public entry point. Cases 1 to 6 are
 * computed here, while 7 and 8 go to AggregationGeneticMesures and depend on its static weights.
 * The helpers assume min and max arrays of equal, non-zero length.
 */
package teldavo.classifiers.fuzzy;

public class AggregationMesures {

    //the mean - a1
    private static double[] avgA1_Measure(double[] minArray, double[] maxArray) {

        // These are plain arithmetic means; empty arrays give 0/0 = NaN.
        double sumMin = 0.0, sumMax = 0.0;
        for (int i = 0; i < minArray.length; i++) {
            sumMin += minArray[i];
            sumMax += maxArray[i];
        }
        double MIN = sumMin / minArray.length;
        double MAX = sumMax / maxArray.length;

        double valMinMax[] = new double[2];
        valMinMax[0] = MIN;
        valMinMax[1] = MAX;
        return valMinMax;
    }

    //the mean - a1, skipping entries with negative bounds
    private static double[] avgA1_MeasureNEW(double[] minArray, double[] maxArray) {

        double sumMin = 0.0, sumMax = 0.0;

        int licznik = 0;
        for (int i = 0; i < minArray.length; i++) {
            // A pair is kept only when both bounds exceed -1, so a -1 in either array drops it.
            // For example, mins {0.2,-1,0.4} with maxs {0.6,0.9,0.8} keep two pairs and give (0.3,
            // 0.7).
            if (minArray[i] > -1 && maxArray[i] > -1) {
                licznik++;
                sumMin += minArray[i];
                sumMax += maxArray[i];
            }
        }

        // With no surviving pair this returns the full interval [0, 1] instead of dividing by
        // zero.
        if (licznik == 0) {
            double valMinMax[] = new double[2];
            valMinMax[0] = 0.0;
            valMinMax[1] = 1.0;
            return valMinMax;
        }

        double MIN = sumMin / licznik;
        double MAX = sumMax / licznik;

        double valMinMax[] = new double[2];
        valMinMax[0] = MIN;
        valMinMax[1] = MAX;
        return valMinMax;
    }

    //a2
    private static double[] avgA2_Measure(double[] minArray, double[] maxArray) {

        double sumMin = 0.0;
        for (int i = 0; i < minArray.length; i++) {
            sumMin += minArray[i];
        }
        double MIN = sumMin / minArray.length;

        double MAX = -1.0;
        // The upper bound is the largest mean over all maxima with exactly one position swapped
        // for its minimum. For example, mins {0.1,0.7} and maxs {0.9,0.8} give candidates 0.45 and
        // 0.8, so the result is 0.8.
        for (int i = 0; i < minArray.length; i++) {
            double sum = 0.0;
            for (int j = 0; j < minArray.length; j++) {
                if (j == i) {
                    sum += minArray[j];
                } else {
                    sum += maxArray[j];
                }
            }
            double mean = sum / minArray.length;
            if (mean > MAX) {
                MAX = mean;
            }
        }
        // MAX stays -1 when the arrays are empty, because the loop never runs, or when every
        // candidate is at most -1.
        if (MAX < 0) {
            throw new IllegalArgumentException("Unexpected error: MAX<0");
        }

        double valMinMax[] = new double[2];
        valMinMax[0] = MIN;
        valMinMax[1] = MAX;
        return valMinMax;
    }

    //a3
    private static double[] avgA3_Measure(double[] minArray, double[] maxArray) {

        // For a3, the lower bound is the mean of the mins. The upper bound is Σmax²/Σmax, which
        // for maxs {0.5, 1} is 1.25/1.5 = 0.833.
        double sumMin = 0.0, sumMax = 0.0, sumMaxSqr = 0.0;
        for (int i = 0; i < minArray.length; i++) {
            sumMin += minArray[i];
            sumMax += maxArray[i];

            sumMaxSqr += maxArray[i] * maxArray[i];
        }
        double meanMin = sumMin / minArray.length;

        double MAX = -1.0;
        // A zero sum would divide by zero, so such input yields an upper bound of 0.
        if (Double.compare(sumMax, 0.0) != 0 && Double.compare(sumMaxSqr, 0.0) != 0) {
            MAX = sumMaxSqr / sumMax;
        } else {
            MAX = 0.0;
        }

        double valMinMax[] = new double[2];
        valMinMax[0] = meanMin;
        valMinMax[1] = MAX;
        return valMinMax;
    }

    //a4
    private static double[] avgA4_Measure(double[] minArray, double[] maxArray) {

        // For a4, the upper bound is Σmax³/Σmax², which leans further toward large maxima than a3:
        // for {0.5, 1} it is 1.125/1.25 = 0.9.
        double sumMin = 0.0, sumMaxSqr = 0.0, sumMaxCube = 0.0;
        for (int i = 0; i < minArray.length; i++) {
            sumMin += minArray[i];
            sumMaxCube += maxArray[i] * maxArray[i] * maxArray[i];
            sumMaxSqr += maxArray[i] * maxArray[i];
        }

        double meanMin = sumMin / minArray.length;

        double MAX = -1.0;
        if (Double.compare(sumMaxCube, 0.0) != 0 && Double.compare(sumMaxSqr, 0.0) != 0) {
            MAX = sumMaxCube / sumMaxSqr;
        } else {
            MAX = 0.0;
        }

        double valMinMax[] = new double[2];
        valMinMax[0] = meanMin;
        valMinMax[1] = MAX;
        return valMinMax;
    }

    //quadratic-cubic - a5
    private static double[] avgA5_Measure(double[] minArray, double[] maxArray) {

        // For a5, the lower bound is the quadratic mean of the mins and the upper bound is the
        // cubic mean of the maxima. For example, mins {0.3,0.4} give sqrt(0.125) ≈ 0.354, and maxs
        // {0.5,1} give 0.5625^(1/3) ≈ 0.825.
        double sumMinSqr = 0.0, sumMaxCube = 0.0;
        for (int i = 0; i < minArray.length; i++) {
            sumMinSqr += minArray[i] * minArray[i];
            sumMaxCube += maxArray[i] * maxArray[i] * maxArray[i];
        }
        double MIN = Math.sqrt(sumMinSqr / minArray.length);
        double MAX = Math.pow((sumMaxCube / maxArray.length), 1.0 / 3.0);

        double valMinMax[] = new double[2];
        valMinMax[0] = MIN;
        valMinMax[1] = MAX;
        return valMinMax;
    }

    //cubic-biquadratic
    private static double[] avgA6_Measure(double[] minArray, double[] maxArray) {
        // For a6, the lower bound is the cubic mean of the mins and the upper bound is the
        // fourth-power mean of the maxima. Math.pow returns NaN for a negative base with these
        // fractional exponents.
        double sumMinPower3 = 0.0, sumMaxPower4 = 0.0;
        for (int i = 0; i < minArray.length; i++) {
            sumMinPower3 += minArray[i] * minArray[i] * minArray[i];
            sumMaxPower4 += maxArray[i] * maxArray[i] * maxArray[i] * maxArray[i];
        }
        double MIN = Math.pow((sumMinPower3 / minArray.length), 1.0 / 3.0);
        double MAX = Math.pow((sumMaxPower4 / maxArray.length), 1.0 / 4.0);

        double valMinMax[] = new double[2];
        valMinMax[0] = MIN;
        valMinMax[1] = MAX;
        return valMinMax;
    }

    /**
     * Indices outside 1 to 8 throw, and cases 7 and 8 need
     * AggregationGeneticMesures.MEASURE_WEIGHTS set beforehand.
     */
    public static double[] fuzzyMeasure(int index, double minArray[], double maxArray[]) {

        switch (index) {
            // a1
            case 1:
                return avgA1_Measure(minArray, maxArray);
            // a2
            case 2:
                return avgA2_Measure(minArray, maxArray);
            //a3
            case 3:
                return avgA3_Measure(minArray, maxArray);
            //a4
            case 4:
                return avgA4_Measure(minArray, maxArray);
            //a5
            case 5:
                return avgA5_Measure(minArray, maxArray);
            //a6
            case 6:
                return avgA6_Measure(minArray, maxArray);
            //a7
            case 7:
                return AggregationGeneticMesures.avgAW7_Measure(minArray, maxArray);

            case 8:
                return AggregationGeneticMesures.ap1_8_Measure(minArray, maxArray);
            default:
                throw new IllegalArgumentException("Unknown fuzzy measure: " + index);
        }
    }

    static public void main(String[] args) {
        // Prints 16^0.25 = 2.0, the kind of fractional power that a5 and a6 rely on.
        double val = Math.pow(16.0, 0.25);

        System.out.println(val);
    }

}
