package unnamed;

/**
 * Set on MainActivity through setCallback; the activity calls nothing on it.
 */
public interface AthleticsPageCallback {
}
