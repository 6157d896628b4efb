package teldavo.classifiers.knnregression;

import teldavo.core.data.DoubleWrap;

import java.util.ArrayList;

/**
 * Klasa reprezentująca listę połączeń (odległość,wartość decyzyjna)
 * między obiektem klasyfikowanym i jego najbliższymi sąsiadami
 */
public class BNeighbourDataList {
    
    /**
     * Maksymalny dozwolony rozmiar listy. 
     */
    private int maxSize;
    
    /** 
     * Lista przechowująca dane
     * (odleglość, wartość decyzyjna)
     */
    private ArrayList<BNeighbourData> dataList = new ArrayList<BNeighbourData>();
    
    /**
     * With maxSize 0 or less, the first add takes the full-list path on an empty list and throws
     * IndexOutOfBoundsException.
     */
    public BNeighbourDataList(int maxSize)
    {
        this.maxSize = maxSize;
    }
    
    public int size()
    {
        return dataList.size();
    }
    
    public BNeighbourData getNeighbourData(int index)
    {
        return dataList.get(index);
    }
    
    /**
     * Dodaje nową daną (odległość, wartość decyzyjna)
     * Jeśli jest wolne miejsce w buforze to zapisuje ją
     * W przeciwnym razie próbuje zamienić największą wartość
     * odleglości z nową daną.
     * Zwraca true jeśli dodawanie przebiegło pomyślnie
     */
    public boolean addNeighbourData(double distance, double regDecision)
    {
        // Until the list is full, every candidate is accepted whatever its distance.
        if(size() < maxSize)
        {
            dataList.add(new BNeighbourData(distance, regDecision));
            return true;
        }
        double maxDist = 0.0;
        int maxIndex = -1;
        boolean first = true;
        // On equal distances, the first index with the largest distance is the one replaced.
        for(int i = 0 ; i < size() ; i++)   //Poszukiwanie maksymalnej odległości
        {
            BNeighbourData locNeighbourData = getNeighbourData(i);
            double locDist = locNeighbourData.getDistance();
            if(first)
            {
                maxDist = locDist;
                maxIndex = i;
                first = false;
            }                
            else if (locDist > maxDist)
            {
                maxDist = locDist;
                maxIndex = i;
            }    
        }
        if(maxIndex == -1)
        {
            throw new IndexOutOfBoundsException("Critical error: maxIndex==-1");
        }
        // A strict comparison means a candidate equal to the current maximum is rejected. Example
        // with max 3 and distances {2,5,4}: adding 3 gives {2,3,4}, and then adding 4 returns
        // false.
        if(distance < maxDist)
        {
            dataList.set(maxIndex, new BNeighbourData(distance, regDecision));
            return true;
        }
        return false;
    }

    /**
     * Zwraca średnią wartość decyzyjną wszystkich sąsiadów
     * Dodatkowo pod podane wskaźniki na typ Double zapisuje minimalną
     * i maksymalną wartość decyzyjną spośród danych
     */
    public double getMeanRegDecision(DoubleWrap minRegDecWrap, DoubleWrap maxRegDecWrap)
    {
        // An empty list throws instead of dividing by zero.
        if(size() == 0)
        {
            throw new IndexOutOfBoundsException("Critical error: size() == 0");
        }            
        double sum = 0.0;        
        double max = 0.0;
        double min = 0.0;
        // Min and max start from the first element, so all-negative decisions are not clamped to
        // 0.
        boolean first = true;
        for(int i = 0 ; i < size() ; i++)
        {
            BNeighbourData locNeighbourData = getNeighbourData(i);
            double locRegDec = locNeighbourData.getDecValue();
            sum += locRegDec;
            if(first)
            {
                min = locRegDec;
                max = locRegDec;
                first = false;
            }
            else
            { 
                if(locRegDec > max)
                {
                    max = locRegDec;
                }
                if(locRegDec < min)
                {
                    min = locRegDec;
                }
            }
        }
        minRegDecWrap.setValue(min);
        maxRegDecWrap.setValue(max);
        // Example: decisions {2,4,9} give mean 5, min 2 and max 9.
        return sum / size();
    }    
}
