/*
 * Turns per-classifier lower and upper score bounds into one weighted [lower, upper] pair, using a
 * weight vector shared through a static field. getChromosomeSize tells callers how many weights
 * each weighted measure expects. MEASURE_WEIGHTS starts null and must be assigned before either
 * measure runs. avgAW7_Measure checks it, while ap1_8_Measure reads indices 0 to 5 directly.
 */
package teldavo.classifiers.fuzzy;

import teldavo.core.TeldaVoRuntimeException;

public class AggregationGeneticMesures {

    /**
     * Shared by every caller. For measure 7 its length must equal the bounds arrays' length; for
     * measure 8 only the first six entries are read.
     */
    public static double[] MEASURE_WEIGHTS = null;

    /**
     * Indices 7 and 8 are the same ones that AggregationMesures.fuzzyMeasure sends here; any other
     * index throws.
     */
    public static int getChromosomeSize(int measureIndex) {

        if (measureIndex == 7) {
            // Read at call time, so this size follows whatever value the static field holds then.
            return BFuzzyClassifier.NO_KNN_CLASSIFIERS;
        }

        if (measureIndex == 8) {
            return 6;
        }

        throw new TeldaVoRuntimeException(
                "Ta miara nie jest obslugiawna: " + (measureIndex));
    }

    /**
     * Takes the weighted mean of the lower bounds and of the upper bounds, each divided by the
     * total weight. For example, weights {1,3} and mins {0.2,0.6} give (0.2+1.8)/4 = 0.5. Only
     * minArray's length is checked, and weights summing to zero give a non-finite result.
     */
    public static double[] avgAW7_Measure(double[] minArray,
            double[] maxArray) {
        if (MEASURE_WEIGHTS == null
                || minArray.length != MEASURE_WEIGHTS.length) {
            throw new TeldaVoRuntimeException(
                    "Attributes weights not initialized!");
        }

        double sumWeight = 0.0;
        for (int i = 0; i < minArray.length; i++) {
            sumWeight += MEASURE_WEIGHTS[i];
        }

        double sumMin = 0.0, sumMax = 0.0;
        for (int i = 0; i < minArray.length; i++) {
            sumMin += MEASURE_WEIGHTS[i] * minArray[i];
            sumMax += MEASURE_WEIGHTS[i] * maxArray[i];
        }
        double MIN = sumMin / sumWeight;
        double MAX = sumMax / sumWeight;

        double valMinMax[] = new double[2];
        valMinMax[0] = MIN;
        valMinMax[1] = MAX;
        return valMinMax;
    }

    /**
     * The lower result mixes the geometric, arithmetic and harmonic means of the lower bounds with
     * weights 0 to 2. The upper result mixes three power-sum ratios of the upper bounds with
     * weights 3 to 5.
     */
    public static double[] ap1_8_Measure(double[] x_down_array,
            double[] x_up_array) {
        double da = MEASURE_WEIGHTS[0];
        double db = MEASURE_WEIGHTS[1];
        double dc = MEASURE_WEIGHTS[2];
        double ua = MEASURE_WEIGHTS[3];
        double ub = MEASURE_WEIGHTS[4];
        double uc = MEASURE_WEIGHTS[5];

        int n = x_down_array.length;

        double productDown = 1;
        for (int i = 0; i < n; i++) {
            productDown = productDown * x_down_array[i];
        }
        // This is the nth root of the product: {0.25, 1.0} gives sqrt(0.25) = 0.5, and any zero
        // bound makes this term zero.
        double down1 = da * Math.pow(productDown, 1.0 / (double) n);

        double sumDown = 0;
        for (int i = 0; i < x_down_array.length; i++) {
            sumDown = sumDown + x_down_array[i];
        }
        double down2 = db * (sumDown / ((double) n));

        // This is the harmonic-mean term: {0.25, 1.0} gives an inverse sum of 5, so 2/5 = 0.4. A
        // zero bound resets the sum and stops the loop, so the guard below leaves this term at 0.
        double down3 = 0;
        double inverseSumDown = 0;
        for (int i = 0; i < x_down_array.length; i++) {
            if (x_down_array[i] == 0.0) {
                inverseSumDown = 0.0;
                break;
            }
            inverseSumDown = inverseSumDown + 1.0 / x_down_array[i];
        }
        double down = -1;
        if (inverseSumDown > 0) {
            down3 = dc * (1.0 / (inverseSumDown / n));
        }

        down = down1 + down2 + down3;

        // up
        double sumUp = 0;
        for (int i = 0; i < x_up_array.length; i++) {
            sumUp = sumUp + x_up_array[i];
        }

        double sum2Up = 0;
        for (int i = 0; i < x_up_array.length; i++) {
            sum2Up = sum2Up + x_up_array[i] * x_up_array[i];
        }

        double sum3Up = 0;
        for (int i = 0; i < x_up_array.length; i++) {
            sum3Up = sum3Up + x_up_array[i] * x_up_array[i] * x_up_array[i];
        }

        double sum4Up = 0;
        for (int i = 0; i < x_up_array.length; i++) {
            sum4Up = sum4Up + x_up_array[i] * x_up_array[i] * x_up_array[i] * x_up_array[i];
        }

        // Each ratio Σx^(k+1)/Σx^k is a mean of the values weighted by x^k, leaning toward the
        // larger ones. For {0.5, 1} the ratios are 0.833, 0.9 and 0.944, and all-zero bounds give
        // NaN.
        double up1 = ua * (sum2Up / sumUp);
        double up2 = ub * (sum3Up / sum2Up);
        double up3 = uc * (sum4Up / sum3Up);
        double up = up1 + up2 + up3;

        double valMinMax[] = new double[2];
        valMinMax[0] = down;
        valMinMax[1] = up;
        return valMinMax;
    }

}
