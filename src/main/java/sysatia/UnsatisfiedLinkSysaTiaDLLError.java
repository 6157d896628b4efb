package sysatia;

/**
 * Thrown when the native (C++) part of an algorithm can't be reached.
 */
public class UnsatisfiedLinkSysaTiaDLLError extends Exception {

  public UnsatisfiedLinkSysaTiaDLLError(String message) {
    super(message);
  }
}
