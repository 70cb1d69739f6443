/*
 * Entry point that starts a PrefQuery.PrefBuilder for a preference key.
 */
package unnamed;

public class PrefQueries
{
  public static PrefQuery.PrefBuilder builder(String key) {
    return new PrefQuery.PrefBuilder(key);
  }
}
