package teldavo.evaluation.esurface;

/**
 * One point (x, y, z) of a surface, handed to the maths program by TextFile.
 */
public class ETriple {

    private double x;
    private double y;
    private double z;

    public ETriple(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
