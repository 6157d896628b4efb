package teldavo.core;

/**
 * This class is a write anly message output.
 *
 * It can be used for any loging messages or log progress
 * of performing tasks.
 */
public class TeldaVoReport {

    private boolean logStatus = true;
    private int logLevel = 0;

    /** Returns the loging status. Default value is used true. */
    public boolean getLogStatus() {
        return logStatus;
    }

    /** Set the loging status. Default value is used true. */
    public void setLogStatus( boolean status ) {
        logStatus = status;
    }

    /** Returns the loging level. Default value is used 0. */
    public int getLogLevel() {
        return logLevel;
    }

    /** Set the loging level. Default value is used 0. */
    public void setLogLevel( int level ) {
        logLevel = level;
    }

    /** Shows the loging progress. It can be used any progress of operations in different algorithms. */
    public void progress( int percent ) {
        // With logging off nothing is printed, whatever the level.
        if( logStatus == true ) {
            if( logLevel == 0 ) {
                System.out.println( "Progress:" + percent + "%" );
            } else {
                // Each level adds two spaces, so level 2 prints "    Progress:40%". A negative
                // level gives no indent, the same as level 0.
                String moveTab = new String();
                for( int i=0; i < logLevel; i++ ) {
                    moveTab += "  ";
                }
                System.out.println( moveTab + "Progress:" + percent + "%" );
            }
        }
    }

    /** Shows the a text. */
    public void message( final String message ) {
        if( logStatus == true ) {
            System.out.println( message );
        }
    }

}
