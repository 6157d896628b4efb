package sysatia;

/**
 * Sink for progress (0..100) and messages of the sysatia algorithms. The switches are static,
 * so messageOn/progressOn in a main turn the output on for every object; subclasses override
 * progress and message to show them elsewhere.
 */
public class SysaTiaProgress {

  /** 0 = off, 1 = on. */
  static int messageLevel = 0;
  static int progressLevel = 0;

  public static void messageOn() { messageLevel = 1; }

  public static void messageOff() { messageLevel = 0; }

  public static void progressOn() { progressLevel = 1; }

  public static void progressOff() { progressLevel = 0; }

  public int getMessageLevel() { return messageLevel; }

  public int getProgressLevel() { return progressLevel; }

  /**
   * Prints the percent when progress is on. InterruptedException lets a subclass stop the
   * running algorithm.
   */
  public void progress(int p) throws InterruptedException {
    if (progressLevel > 0)
      System.out.println("Progress: " + p + "%");
  }

  /** Prints one line when messages are on. */
  public void message(String s) {
    if (messageLevel > 0)
      System.out.println(s);
  }
}
