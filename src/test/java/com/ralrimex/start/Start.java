package com.ralrimex.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralrimex.main.uc.R;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import server.ServerStandIn;

/**
 * The start's host: Android's part around the program, and no more. It starts the server stand-in
 * on loopback with a reply file and points the program's account server at it (xxtx.serverHost and
 * xxtx.serverPort, read when engine/Constants loads), starts the manifest's launcher activity under
 * Robolectric, gives the program's SurfaceView its surface (Screen) and runs the frames the program
 * posts on the main looper. Taps, typed text and the back key go to the activity the way Android
 * passes them on. After each step the surface is written as a PNG into the output directory, beside
 * the stand-in's request log (server.log).
 */
public class Start implements Closeable {

	public final ServerStandIn server;
	public final Activity activity;
	final Screen screen;
	final Path out;
	int steps;

	public Start(Path replies, Path out) throws Exception {
		this.out = out;
		Files.createDirectories(out);
		for (File old : out.toFile().listFiles()) {
			old.delete();
		}
		server = new ServerStandIn(replies, 0, 0, out.resolve("server.log"));
		System.setProperty("xxtx.serverHost", "127.0.0.1");
		System.setProperty("xxtx.serverPort", "" + server.httpPort());
		// Android's media player plays any sound file; Robolectric's needs its length: an hour, which
		// no run reaches (each loop of a looping player doubles its events in Robolectric 4.18).
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600_000, 0));
		Context app = RuntimeEnvironment.getApplication();
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> type = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
		activity = Robolectric.buildActivity(type, main).setup().get();
		screen = Shadow.extract(find(activity.getWindow().getDecorView()));
		screen.create();
	}

	static SurfaceView find(View view) {
		if (view instanceof SurfaceView) {
			return (SurfaceView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			SurfaceView found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Plays one step and writes the surface after it to NN-WORD.png: "tap X Y FRAMES", "text STRING
	 * FRAMES" (STRING is the rest of the line), "back FRAMES", "wait FRAMES".
	 */
	public Path play(String step) throws Exception {
		String[] w = step.trim().split("\\s+");
		int frames = Integer.parseInt(w[w.length - 1]);
		switch (w[0]) {
		case "tap":
			long down = SystemClock.uptimeMillis();
			touch(down, MotionEvent.ACTION_DOWN, w[1], w[2]);
			touch(down, MotionEvent.ACTION_UP, w[1], w[2]);
			break;
		case "text":
			EditText edit = activity.findViewById(R.id.edit_text);
			if (edit == null || !edit.isShown()) {
				throw new IllegalStateException("no input dialog open for: " + step);
			}
			edit.setText(step.trim().substring(4, step.trim().lastIndexOf(' ')).trim());
			activity.findViewById(R.id.btn_finish).performClick();
			break;
		case "back":
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "wait":
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + step);
		}
		frames(frames);
		Path png = out.resolve(String.format("%02d-%s.png", ++steps, w[0]));
		try (OutputStream file = Files.newOutputStream(png)) {
			screen.bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
		}
		return png;
	}

	void touch(long down, int action, String x, String y) {
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, Float.parseFloat(x), Float.parseFloat(y), 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * The program posts its next frame 10 ms after each one: each step of 10 ms on the main looper
	 * runs one, and the same time passes for real, for the program's network threads.
	 */
	public void frames(int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		}
	}

	public Bitmap surface() {
		return screen.bitmap;
	}

	@Override
	public void close() throws IOException {
		server.close();
	}

	/**
	 * The surface that Android gives a SurfaceView: created once the window shows, of the size the
	 * program fixes (setFixedSize) or else the view's; lockCanvas draws on it (a Bitmap).
	 */
	@Implements(SurfaceView.class)
	public static class Screen extends ShadowSurfaceView {
		Bitmap bitmap;
		final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public void setFixedSize(int width, int height) {
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}

			@Override
			public Canvas lockCanvas() {
				return bitmap == null ? null : new Canvas(bitmap);
			}

			@Override
			public Canvas lockCanvas(Rect dirty) {
				Canvas canvas = lockCanvas();
				if (canvas != null && dirty != null) {
					canvas.clipRect(dirty);
				}
				return canvas;
			}

			@Override
			public Rect getSurfaceFrame() {
				return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			}
		};

		@Override
		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}

		void create() {
			if (bitmap == null) {
				holder.setFixedSize(realView.getWidth(), realView.getHeight());
			}
			for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
				callback.surfaceCreated(holder);
				callback.surfaceChanged(holder, PixelFormat.RGBA_8888, bitmap.getWidth(), bitmap.getHeight());
			}
		}
	}
}
