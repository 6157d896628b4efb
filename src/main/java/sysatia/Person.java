/*
 * Holds imie, nazwisko and wiek; mniejszeOd orders people by nazwisko alone and is true only when
 * this nazwisko sorts strictly before the other's by String.compareTo.
 */
package sysatia;

class Person {
  private String nazwisko;
  private String imie;
  private int wiek;
  public Person(String im, String nazw, int a) {
    nazwisko = nazw;
    imie = im;
    wiek = a;
  }
  public String wezNazwisko() {
    return nazwisko;
  }
  public String wezImie() {
    return imie;
  }
  public int wezWiek() {
    return wiek;
  }
  public String toString() {
    return imie+" "+nazwisko+", "+wiek;
  }
  public boolean mniejszeOd(Person druga) {
    int pN = nazwisko.compareTo(druga.wezNazwisko());
    if (pN < 0) return true;
    return false;
  }
}
