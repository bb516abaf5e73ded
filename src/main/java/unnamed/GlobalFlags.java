/*
 * Holds two process-wide static flags: enabled starts true and debug starts false.
 */
package unnamed;

public class GlobalFlags {
  public static boolean enabled = true;
  public static boolean debug;
}
