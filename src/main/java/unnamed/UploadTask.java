/*
 * An AsyncTask in three steps that share the activity's RequestParams: onPreExecute shows the
 * cover and adds the text fields on the main thread, doInBackground adds the pictures, and
 * onPostExecute sends the request. Run it once per post.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.example.kulangxiaoyu.activity.PostActivity;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

/**
 * Sends the post being written: its text ("content"), topic ("subject"), place ("position") and
 * its pictures, each made a JPEG of at most about 500 KB in the cache folder (off the main
 * thread), as the files "file0", "file1", … to SnsController/addPost. The loading cover shows
 * meanwhile; PostUploadCallback takes the answer.
 */
public class UploadTask extends AsyncTask<Void, Void, RequestParams> {

	final PostActivity activity;

	public UploadTask(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		PostActivity.showPopup(activity);
		RequestParams params = PostActivity.getRequestParams(activity);
		// The text fields are read here because onPreExecute runs on the main thread, where views
		// may be read.
		params.addBodyParameter("content", PostActivity.getContentEdit(activity).getText().toString());
		// A null topic is sent as an empty subject.
		params.addBodyParameter("subject", PostActivity.getTopic(activity) == null ? "" : PostActivity.getTopic(activity));
		params.addBodyParameter("position", PostActivity.getTitleEdit(activity).getText().toString());
	}

	@Override
	protected RequestParams doInBackground(Void... voids) {
		RequestParams params = PostActivity.getRequestParams(activity);
		// mkdirs creates the cache folder if missing and does nothing when it exists.
		new File(AppPaths.cacheDir).mkdirs();
		for (int i = 0; i < activity.photoList.size(); i++) {
			Bitmap bitmap = BitmapFactory.decodeFile(activity.photoList.get(i).imagePath);
			// File names follow the list index: the second picture becomes upload1.jpg and is sent
			// as file1.
			File file = activity.saveBitmapToFile(bitmap, new File(AppPaths.cacheDir, "upload" + i + ".jpg"));
			params.addBodyParameter("file" + i, file);
		}
		return params;
	}

	@Override
	protected void onPostExecute(RequestParams params) {
		// CookieHolder's shared cookie store goes on the HTTP client before sending, so the
		// request carries the stored cookies.
		PostActivity.getHttpUtils(activity).configCookieStore(CookieHolder.cookieStore);
		PostActivity.getHttpUtils(activity).send(HttpMethod.POST, "https://appserv.example/SnsController/addPost",
				params, new PostUploadCallback(activity));
	}
}
