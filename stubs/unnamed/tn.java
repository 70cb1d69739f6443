// Stand-in for the preference query library's result kind: the stored value as a String, or parsed into a type.
package unnamed;

public enum tn {
	STRING,
	PARSED
}
