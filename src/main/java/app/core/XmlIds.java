/*
 * Holds two XML resource ids as plain int constants for other code to read.
 */
package app.core;

/**
 * settings_user is assigned in the static block, so it is not inlined.
 */
public final class XmlIds {
  public static final int external_files = 2131951622;

  public static final int settings_user;

  static {
    settings_user = 2131951634;
  }
}
