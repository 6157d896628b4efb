package teldavo.classifiers.bdrules;

import sysatia.SysaTiaProgress;

/**
 * Implementation of messaging used with RSES algorithms. RSES library uses this,
 * in particular, to show user how rule generation progresses.
 */
public class BDRulesSysaTiaProgress extends SysaTiaProgress {

    /**
     * Starts at -1 so the first reported value is printed.
     */
    private int prevProgressValue = -1;

    @Override
    public void progress(int p) throws InterruptedException {
        int progressLevel = getProgressLevel();

        // A level of 0 means progress output is switched off.
        if (progressLevel == 0) {
            return;
        }

        // Repeated values are printed only once.
        if (p != prevProgressValue) {
            prevProgressValue = p;
            System.out.println("Progress:" + p);
        }
    }

    @Override
    public void message(String s) {
        int messageLevel = getMessageLevel();

        if (messageLevel == 0) {
            return;
        }
        System.out.println(s);
    }

    /**
     * Progress and messages are always switched on or off together.
     */
    public void progressON() {
        progressOn();
        messageOn();
    }

    public void progressOFF() {
        progressOff();
        messageOff();
    }
}
