package sysatia;

/**
 * Unchecked error that stops an algorithm; carries its error code.
 */
public class CriticalSysaTiaError extends RuntimeException {

  public CriticalSysaTiaError(int code) {
    super("Critical SysaTia error: " + code);
  }
}
