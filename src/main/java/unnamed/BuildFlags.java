/*
 * Fixed build flags, set through parseBoolean so they are not inlined as compile-time constants.
 */
package unnamed;

public final class BuildFlags
{
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean ENABLED = Boolean.parseBoolean("true");
  public static final boolean PREMIUM = Boolean.parseBoolean("false");
}
