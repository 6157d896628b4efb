package teldavo.reports;

/**
 * Report class for various operations.
 */
public class BReport {

    // log status
    private boolean logStatus = true;
    /**
     * Each level adds two spaces of indentation in progress(); level 0 adds none.
     */
    private int logLevel = 0;
    private int previousProgress = -1;

    // getters and setters
    public boolean getLogStatus() {
        return logStatus;
    }
    public void setLogStatus(boolean s) {
        logStatus = s;
    }
    public int getLogLevel() {
        return logLevel;
    }
    public void setLogLevel(int level) {
        logLevel = level;
    }
    
    /**
     * Show progress value.
     * 
     * @param p progress value in %
     */
    public void progress(int p) {

        // duplicate progress
        if (p == previousProgress) 
            return;
        // The value is stored even while logging is off, so a repeat is still dropped after
        // logging is switched back on.
        previousProgress = p;
        
        // indentation for the current log level
        if (logStatus) {
            String moveTab = new String();
            for (int i=0; i < logLevel; i++)
                moveTab += "  ";
            System.out.println(moveTab + p + "%");
        }
    }
    
    /**
     * Show message.
     * 
     * @param s message for user
     */
    public void message(String s) {
        if (logStatus)
            System.out.println(s);
    }
    
    

}
