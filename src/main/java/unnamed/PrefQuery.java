/*
 * Preference-key query built through PrefBuilder that records its tn type with a and returns a dbx
 * chosen by g().
 */
package unnamed;

import java.lang.reflect.Type;

public class PrefQuery
        extends ti<PrefQuery> {
  public PrefQuery(PrefQuery.PrefBuilder builder) {
    super(builder);
  }

  public dbx<String> asString() {
    a(tn.STRING);
    // g() of 0 gives dbq.a, 2 gives dbq.b, and any other value gives null; asType branches the
    // same way.
    if (g() == 0) {
      return dbq.a(this);
    }
    if (g() == 2) {
      return dbq.b(this);
    }
    return null;
  }

  public <T> dbx<T> asType(Class<T> model) {
    a((Type) model);
    a(tn.PARSED);

    if (g() == 0) {
      return dbq.a(this);
    }
    if (g() == 2) {
      return dbq.b(this);
    }
    return null;
  }

  public static class PrefBuilder
          extends ti.a<PrefBuilder> {
    public PrefBuilder(String key) {
      super(key);
    }

    public PrefQuery create() {
      return new PrefQuery(this);
    }

    public ti a() {
      return this.create();
    }
  }
}
