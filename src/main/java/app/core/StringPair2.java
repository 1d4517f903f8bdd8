/*
 * Holds two mutable strings and compares pairs by value. matches needs both strings present on
 * both sides: a null argument or any null part gives false, so two pairs that both have a null
 * first part never match.
 */
package app.core;

public class StringPair2 {
  public String first;
  public String second;

  public StringPair2(String first, String second) {
    this.first = first;
    this.second = second;
  }

  public boolean matches(StringPair2 stringPair) {
    if (stringPair == null) {
      return false;
    }
    if (getFirst() == null
        || stringPair.getFirst() == null
        || getSecond() == null
        || stringPair.getSecond() == null) {
      return false;
    }
    if (!getFirst().equals(stringPair.getFirst())) {
      return false;
    }
    if (!getSecond().equals(stringPair.getSecond())) {
      return false;
    }
    return true;
  }

  public String getFirst() {
    return this.first;
  }

  public String getSecond() {
    return this.second;
  }
}
