/*
 * ImageSourceDialog calls exactly one of these per option tap, and neither on cancel.
 */
package unnamed;

/**
 * The two picture sources ImageSourceDialog offers.
 */
public interface OnImageSourceListener {
	public abstract void onOpenCamera();

	public abstract void onOpenAlbum();
}
