/*
 * A compile-time constant, so it is inlined into every class that reads it.
 */
package unnamed;

/**
 * Flags of this build: debug turns on the debug logging (LogHelper, DebugLog).
 */
public class BuildFlags {
	public static final boolean debug = true;
}
