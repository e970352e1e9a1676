/*
 * Receives an avatar download started by FriendListAdapter and shows it in the row it was started
 * for. The row is matched through the avatar view's tag, which getView sets to the friend's icon
 * URL before the download starts.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class FriendIconCallback extends RequestCallBack<File> {
    final FriendListAdapter adapter;
    private final FriendViewHolder holder;
    private final int i;

    FriendIconCallback(FriendListAdapter adapter, FriendViewHolder holder, int i) {
        this.adapter = adapter;
        this.holder = holder;
        this.i = i;
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        Bitmap bitmap = BitmapFactory.decodeFile(responseInfo.result.getAbsolutePath());
        // only show the bitmap if the view has not been recycled for another item
        if (holder.avatar.getTag() == adapter.friends.get(i).Icon)
            holder.avatar.setImageBitmap(bitmap);
    }

    /**
     * Nothing is done on failure, so the placeholder that getView set stays in place.
     */
    @Override
    public void onFailure(HttpException e, String s) {

    }
}
