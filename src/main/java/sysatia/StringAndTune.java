package sysatia;

/**
 * A string with its tune (how many times it was seen); the entries of StringTuneSack.
 */
public class StringAndTune {
  public String text;
  public int tune;

  public StringAndTune(String text, int tune) {
    this.text = text;
    this.tune = tune;
  }
}
