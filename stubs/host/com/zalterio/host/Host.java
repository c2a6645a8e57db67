package com.zalterio.host;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;

import com.zalterio.iapp.service.NetService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import remote.push.PushService;

/**
 * Plays the Android framework's part for the app under Robolectric, the app's host: it creates
 * the app's services and hands their binders to the activities that bind them, delivers the
 * services' start intents, starts each activity the app asks for and closes those it finishes
 * (handing a result they set to the screen below),
 * and runs the main looper and its clock while the app works on its own threads. Its clock starts,
 * as a device's reads, at the machine's current time, not at 1970. It can draw the top screen to
 * a PNG file.
 */
public class Host {
	public final Application app;
	public final NetService netService;
	public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** What the app asked other apps to do (dial, view, install), in order. */
	public final List<Intent> external = new ArrayList<>();
	int shots;

	public Host() {
		app = RuntimeEnvironment.getApplication();
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		netService = Robolectric.buildService(NetService.class).create().get();
		PushService push = Robolectric.buildService(PushService.class).create().get();
		Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
		ShadowApplication shadow = shadowOf(app);
		shadow.setComponentNameAndServiceForBindServiceForIntent(new Intent(app, NetService.class),
				new ComponentName(app, NetService.class), netService.onBind(null));
		shadow.setComponentNameAndServiceForBindServiceForIntent(new Intent(app, PushService.class),
				new ComponentName(app, PushService.class), push.onBind(null));
	}

	/** Starts the activity as the launcher would and runs the app until it settles. */
	public Activity launch(Class<? extends Activity> activity) {
		return launch(new Intent(app, activity));
	}

	public Activity launch(Intent intent) {
		start(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		settle();
		return top();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	void start(Intent intent) {
		if (intent.getComponent() == null) {
			external.add(intent);
			return;
		}
		if (!stack.isEmpty() && !top().isFinishing()) {
			stack.get(stack.size() - 1).pause().stop();
		}
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			stack.add(Robolectric.buildActivity(type, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs what is due now; returns true when anything was started or closed. */
	boolean pump() {
		shadowMainLooper().idle();
		boolean moved = false;
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; moved = true) {
			if (service.getComponent() != null
					&& NetService.class.getName().equals(service.getComponent().getClassName())) {
				netService.onStartCommand(service, 0, 1);
			}
		}
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; moved = true) {
			start(next);
		}
		while (!stack.isEmpty() && top().isFinishing()) {
			ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
			done.pause().stop().destroy();
			if (!stack.isEmpty() && !top().isFinishing()) {
				// A result the closed screen set goes back to the screen that started it.
				ShadowActivity closed = shadowOf(done.get());
				if (closed.getResultCode() != Activity.RESULT_CANCELED || closed.getResultIntent() != null) {
					try {
						shadowOf(top()).receiveResult(done.getIntent(), closed.getResultCode(), closed.getResultIntent());
					} catch (NullPointerException launchedByTheHost) {
						// the app did not start it, so no screen waits for its result
					}
				}
				stack.get(stack.size() - 1).restart().resume();
			}
			moved = true;
		}
		return moved;
	}

	/**
	 * Runs the app, its clock and its threads until the condition holds; false when it did not
	 * within the timeout.
	 */
	public boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			pump();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			tick();
		}
	}

	/** Runs the app until no screen has come or gone for a second (ten at most). */
	public void settle() {
		long end = System.currentTimeMillis() + 10000;
		for (int quiet = 0; quiet < 40 && System.currentTimeMillis() < end; tick()) {
			quiet = pump() ? 0 : quiet + 1;
		}
	}

	/** Moves the app's clock on by 50 ms and gives its threads a moment. */
	void tick() {
		shadowMainLooper().idleFor(Duration.ofMillis(50));
		try {
			Thread.sleep(25);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Draws the top screen into target/screens/NN-name.png and returns the file. */
	public File screenshot(String name) throws IOException {
		View root = top().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
