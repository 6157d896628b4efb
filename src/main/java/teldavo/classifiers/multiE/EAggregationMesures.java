/*
 * Merges member classifier weights into one value using one of three rules, picked by index in
 * fuzzyUMeasure. Every rule ignores negative weights and returns 0.5 when no weight is left.
 * Otherwise it returns the minimum, the maximum or the mean, depending on where the weights lie
 * relative to the threshold e.
 */
package teldavo.classifiers.multiE;

public class EAggregationMesures
{
    /**
     * Returns the minimum when no kept weight exceeds e, otherwise the maximum. With e = 0.5,
     * weights 0.3 and 0.4 give 0.3, and weights 0.3 and 0.7 give 0.7. A weight equal to e counts
     * as not exceeding it.
     */
    private static double avgU1_Measure(double[] weightArray, double e)
    {
        // Starting at 1.0 and 0.0 yields the true extremes for weights in [0, 1].
        double min = 1.0;
        double max = 0.0;
        boolean ALL_ARE_LESS = true;
        int count = 0;
        for (int i = 0; i < weightArray.length; i++)
        {
            double w = weightArray[i];
            if (w < 0) // negative weights are skipped
                continue;
            count++;
            if (w < min)
                min = w;
            if (w > max)
                max = w;
            if (w > e)
                ALL_ARE_LESS = false;
        }
        if (count == 0)
            return 0.5;
        if (ALL_ARE_LESS)
            return min;
        else
            return max;
    }

    /**
     * Mirror of the first rule: returns the maximum when no kept weight is below e, otherwise the
     * minimum. With e = 0.5, weights 0.6 and 0.8 give 0.8, and weights 0.4 and 0.8 give 0.4.
     */
    private static double avgU2_Measure(double[] weightArray, double e)
    {
        double min = 1.0;
        double max = 0.0;
        boolean ALL_ARE_GREATER = true;
        int count = 0;
        for (int i = 0; i < weightArray.length; i++)
        {
            double w = weightArray[i];
            if (w < 0) // negative weights are skipped
                continue;
            count++;
            if (w < min)
                min = w;
            if (w > max)
                max = w;
            if (w < e)
                ALL_ARE_GREATER = false;
        }
        if (count == 0)
            return 0.5;
        if (ALL_ARE_GREATER)
            return max;
        else
            return min;
    }

    /**
     * Returns the minimum when every kept weight is at most 1 - e, the maximum when every one is
     * at least e, and the mean otherwise. With e = 0.6, weights 0.2 and 0.3 give 0.2, weights 0.7
     * and 0.9 give 0.9, and weights 0.2 and 0.9 give 0.55.
     */
    private static double avgU3_Measure(double[] weightArray, double e)
    {
        double min = 1.0;
        double max = 0.0;
        //
        int noLess = 0;
        int noMore = 0;
        double e_more = e;
        double e_less = 1.0 - e;
        //
        double mean = 0.0;
        int count = 0;
        for (int i = 0; i < weightArray.length; i++)
        {
            double w = weightArray[i];
            if (w < 0) // negative weights are skipped
                continue;
            count++;
            mean += w;
            if (w < min)
                min = w;
            if (w > max)
                max = w;
            if (w <= e_less)
                noLess++;
            if (w >= e_more)
                noMore++;
        }
        if (count == 0)
        {
            return 0.5;
        }
        mean /= (double)count;
        //
        if (noLess == count)
        {
            return min;
        }
        if (noMore == count)
        {
            return max;
        }
        return mean;
    }

    public static double fuzzyUMeasure(int index, double[] weightArray, double e)
    {
        switch (index)
        {
        case 1:
            return avgU1_Measure(weightArray, e);
        case 2:
            return avgU2_Measure(weightArray, e);
        case 3:
            return avgU3_Measure(weightArray, e);
        default:
            // An index outside 1 to 3 is rejected here rather than when the settings are verified.
            throw new IllegalArgumentException("Unknown u-fuzzy measure: " + index);
        }
    }
}
