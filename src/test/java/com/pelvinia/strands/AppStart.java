/*
 * Walks the app from its launcher activity to the last screen it reaches, one screen per loop
 * pass. Each pass runs pending main-thread work, answers any permission prompt with a grant, saves
 * a PNG of the window, and then moves the screen on. On the guide screen that means tapping skip,
 * and on any other screen it means letting three seconds of looper time pass. The next started
 * activity with a component becomes the next screen. The walk ends when a screen starts no such
 * activity.
 */
package com.pelvinia.strands;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pelvinia.common.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host: the backend stand-in on 127.0.0.1, the server address set as the
 * long-press-back dialog sets it, then the launcher activity and each screen it opens, a picture of each in
 * target/screens/. Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The backend is started first because its base URL must be in the preferences before the
        // launcher activity reads them.
        BackendServer backend = BackendServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        PreferencesManager.getInstance(app).put("MY_BASE_URL", backend.baseUrl());
        PreferencesManager.getInstance(app).put("isUseBaseUrl", "1");
        // The launcher is taken from the package manager, so the walk begins wherever the manifest
        // points, and the class is loaded by the name in the intent's component.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // n numbers the screens in the order they are reached, so the first screen's picture is
        // "1-" followed by its simple class name, and the files sort in visit order.
        for (int n = 1; screen != null; n++) {
            // Runs work posted during setup, such as a permission request, before the screen is
            // checked for one.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            if (asked != null) { // the user allows the system's permission prompt
                // The permissions are granted in the application first, so later permission checks
                // agree with the result handed to the screen.
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // One result per requested permission, and each one is PERMISSION_GRANTED.
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            String name = n + "-" + screen.getClass().getSimpleName();
            save(screen.getWindow().getDecorView(), new File("target/screens/" + name + ".png"));
            System.out.println("reached " + name);
            // The name ends with the simple class name, so this matches the LeadActivity screen
            // whatever its number.
            if (name.endsWith("LeadActivity")) {
                screen.findViewById(R.id.btn_lead_skip).performClick(); // through the guide
            } else {
                // idleFor moves the looper clock on, so posts delayed by up to three seconds run
                // now.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the splash's delay
            }
            // Each getNextStartedActivity call takes the next intent off the queue, so this loop
            // drops intents without a component and keeps the first explicit one.
            Intent next = shadowOf(screen).getNextStartedActivity();
            while (next != null && next.getComponent() == null) { // the system's permission screen
                next = shadowOf(screen).getNextStartedActivity();
            }
            // A null intent ends the walk; otherwise the next screen is built and set up from that
            // intent.
            screen = next == null ? null : Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        backend.stop();
    }

    /**
     * Renders a view into a bitmap the size the view currently has and writes it as a PNG,
     * creating the folder if needed.
     */
    private static void save(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect; try-with-resources
            // closes the file even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
