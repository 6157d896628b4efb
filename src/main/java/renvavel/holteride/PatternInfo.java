package renvavel.holteride;

/**
 * Opisuje wzorzec, na podstawie którego oceniono przypadek.
 */
public class PatternInfo 
{
    /**
     * Opis wzorca.
     */
    public static String PATTEERN_DESCRIPTION = "NULL";
    
    /**
     * Ilość obiektów pasujących do wzorca.
     */
    public static int PATTEERN_SUPPORT = 0;
}
