/*
 * The start command's host: not a test of the app. Robolectric stands in for the phone. This
 * launches the screen named by -Dscreen (default: the launcher, WelcomActivity) with native
 * graphics, with the server stand-in (server.AppServer) up, prints the texts that the screen
 * shows and saves a PNG of it as target/screen-NAME.png. Run: mvn -q test -Dtest=AppStart -Dscreen=NAME
 */
package host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppServer server = AppServer.start();
		// the phone's storage is there, as MainActivity expects
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		String screen = System.getProperty("screen", "WelcomActivity");
		String name = screen.contains(".") ? screen : "com.example.kulangxiaoyu.activity." + screen;
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		Activity shown = controller.get();
		android.content.Intent next = Shadows.shadowOf(shown).getNextStartedActivity();
		System.out.println("== screen: " + type.getSimpleName());
		View root = shown.getWindow().getDecorView();
		printTexts(root);
		if (next != null) {
			System.out.println("== it starts next: " + next.getComponent().getClassName());
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String file = "target/screen-" + type.getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== picture: " + file);
		server.stop();
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				System.out.println(text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
