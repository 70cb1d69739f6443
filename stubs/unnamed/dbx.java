// Stand-in for the preference query library's result holder.
package unnamed;

public class dbx<T> {
	private final T value;

	public dbx(T value) {
		this.value = value;
	}

	public T get() {
		return value;
	}
}
