package sysatia;

import java.util.ArrayList;

/**
 * Zbior reduktow: the reducts (Reduct objects) that an algorithm such as RedEvolution collects.
 */
public class RedSet {

  ArrayList redSet = new ArrayList();

  public void addReduct(Reduct red) {
    redSet.add(red);
  }
}
