/*
 * Plain holder of one queued picture's file path and its isImage flag.
 */
package unnamed;

/**
 * A picture waiting to be posted: MainActivity's screenshot share and PostActivity's photos share
 * them through MyApplication.pendingItems.
 */
public class PendingItem {
	public String imagePath;
	public boolean isImage;
}
