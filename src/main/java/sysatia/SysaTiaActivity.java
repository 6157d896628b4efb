/*
 * Provides an empty showActivity hook declared to throw InterruptedException.
 */
package sysatia;

public class SysaTiaActivity {
    public void showActivity() throws InterruptedException
    {
    }
};
