/*
 * Pairs a descriptor, held by reference, with an integer score. BDescriptorAndIntQualityComparator
 * sorts these pairs with the highest score first.
 */
package teldavo.discretization;

public class BDescriptorAndIntQuality
{
    private BDescriptor descriptor;
    private int quality;
    
    public BDescriptorAndIntQuality(BDescriptor descriptor,int quality)
    {
        this.descriptor=descriptor;
        this.quality=quality;
    }

    public BDescriptor getDescriptor()
    {
        return descriptor;
    }

    public int getQuality()
    {
        return quality;
    }
}
