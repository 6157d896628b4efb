package teldavo.classifiers.knnregression;

/**
 * Klasa pomocnicza do przechowywania par (odleglość, wartość decyzyjna aktata)
 */
public class BNeighbourData {  
  
    private double distance;
    private double decValue;
    /**
     * The parameter order is distance first, then decision value. The pair cannot be changed after
     * construction.
     */
    public BNeighbourData(double dist, double dec)
    {
        decValue = dec;
        distance = dist;
    }
    public double getDistance()
    {
        return distance;
    }
    public double getDecValue()
    {
        return decValue;
    }
}
