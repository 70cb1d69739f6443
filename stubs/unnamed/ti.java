// Stand-in for the preference query library's base query: a preference key, a result kind, a target type and a mode.
package unnamed;

import java.lang.reflect.Type;

public abstract class ti<T extends ti> {
	private final String key;
	private final int mode;
	private tn kind;
	private Type type;

	public ti(ti.a builder) {
		this.key = builder.key;
		this.mode = builder.mode;
	}

	protected void a(tn kind) {
		this.kind = kind;
	}

	protected void a(Type type) {
		this.type = type;
	}

	/**
	 * The mode: 0 runs on the calling thread through dbq.a, 2 through dbq.b.
	 */
	public int g() {
		return mode;
	}

	public String getKey() {
		return key;
	}

	public tn getKind() {
		return kind;
	}

	public Type getType() {
		return type;
	}

	public abstract static class a<B extends ti.a> {
		private final String key;
		// 0 unless a subclass sets it.
		protected int mode;

		public a(String key) {
			this.key = key;
		}

		public abstract ti a();
	}
}
