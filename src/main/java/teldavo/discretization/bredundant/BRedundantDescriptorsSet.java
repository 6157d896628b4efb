package teldavo.discretization.bredundant;

import java.util.ArrayList;

/**
 * Holds at most maxSize descriptors whose quality is at least minQuality. When the set is full, a
 * better descriptor replaces the weakest one.
 */
public class BRedundantDescriptorsSet {
    private int maxSize;
    private double minQuality;
    private final ArrayList<BRedundantDescriptor> descriptors;

    public BRedundantDescriptorsSet(double minQuality, int maxSize) {
        this.minQuality = minQuality;
        this.maxSize = maxSize;
        descriptors = new ArrayList<BRedundantDescriptor>();
    }

    public boolean addRedundantDescriptor(BRedundantDescriptor descriptor) {
        double qualityOfNewDescrip = descriptor.getQuality();
        //quality of new descriptor is smaller then treshhold
        if (qualityOfNewDescrip < minQuality)
            return false;

        //there is still free space for redundant descriptor
        if (this.size() < maxSize) {
            descriptors.add(descriptor);
            return true;
        }
        //it is otherwise - find descriptor with minimal quality
        double minQ = 1.1;
        // Starting at 1.1, only qualities below 1.1 can be picked. If none is, or the set is empty
        // because maxSize is not positive, minIndex stays -1 and the exception below is thrown.
        int minIndex = -1;
        for (int i = 0; i < size(); i++) {
            double q = getRedundantDescriptor(i).getQuality();
            if (q < minQ) {
                minQ = q;
                minIndex = i;
            }
        }
        if (minIndex == -1)
            throw new IndexOutOfBoundsException("Critical error: minIndex==-1");

        //if quality of new descriptor is higher then current minimal to
        //remove current descriptor with minimal quality and add new
        //descriptor
        if (qualityOfNewDescrip > minQ) {
            BRedundantDescriptor rDesc = new BRedundantDescriptor(descriptor,qualityOfNewDescrip);
            // The replacement is made in place, so the size never grows past maxSize. A tie with
            // the current minimum is rejected, so the older descriptor keeps its place.
            descriptors.set(minIndex, rDesc);
            return true;
        }
        return false;
    }

    public int size() {
        return descriptors.size();
    }

    public BRedundantDescriptor getRedundantDescriptor(int index) {
        return descriptors.get(index);
    }

    @Override
    public String toString() {
        return descriptors.toString();
    }
}
