/*
 * Package-private pair of a descriptor and a double score. BBestDescriptorSetKeeper compares these
 * scores to decide which entry to replace.
 */
package teldavo.discretization;

class BDescriptorAndQuality
{
    private BDescriptor descriptor;
    private double quality;
    
    public BDescriptorAndQuality(BDescriptor d,double q)
    {
        this.descriptor=d;
        this.quality=q;
    }
  
    public BDescriptor getDescriptor()
    {
        return this.descriptor;
    }
  
    public double getQuality()
    {
        return this.quality;
    }
}
