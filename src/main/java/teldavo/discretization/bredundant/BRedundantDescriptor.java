/*
 * Extends a BDescriptor with a fixed quality score. BRedundantDescriptorsSet compares that score
 * to rank alternatives, and toString appends it after the base text.
 */
package teldavo.discretization.bredundant;

import teldavo.discretization.BDescriptor;

public class BRedundantDescriptor extends BDescriptor {
    private final double quality;

    public BRedundantDescriptor(BDescriptor descriptor, double quality) {
        super(descriptor);
        this.quality = quality;
    }

    public double getQuality() {
        return quality;
    }

    @Override
    public String toString() {
        String redDesc = super.toString();
        redDesc += " " + quality;
        return redDesc;
    }
}
