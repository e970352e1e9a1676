package unnamed;

/**
 * The two picture sources ConfirmDialog2 offers.
 */
public interface OnImageSourceListener {
	public abstract void onOpenCamera();

	public abstract void onOpenAlbum();
}
