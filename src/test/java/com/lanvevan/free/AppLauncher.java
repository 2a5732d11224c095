package com.lanvevan.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanvevan.free.activity.MainActivity;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.activity.WelcomeActivity;
import com.lanvevan.free.di.module.NetworkModule;
import com.lanvevan.free.entity.mv.MVEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * Starts the app in Robolectric, its host here: the stub server comes up on 127.0.0.1 (port from
 * -Dstub.port, else a free one), the API settings point at it, then MainApplication and the
 * launcher WelcomeActivity start and the started activities are followed to MainActivity. Each
 * screen's visible texts are printed; with Robolectric's native graphics each screen is also saved
 * as a PNG (folder from -Dlauncher.out, else the temp folder).
 *
 *   mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 *
 * The name does not end in Test, so a plain `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * MainApplication with the stub server up and the three base URL settings pointing at it,
     * written before MainApplication builds its Retrofit instances.
     */
    public static class StubbedApplication extends MainApplication {
        public StubServer stub;

        @Override
        public void onCreate() {
            try {
                stub = StubServer.start(Integer.getInteger("stub.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString(NetworkModule.API_URL, stub.baseUrl())
                    .putString(NetworkModule.YOUTUBE_API_URL, stub.baseUrl())
                    .putString(NetworkModule.SUGGEST_API_URL, stub.baseUrl())
                    .commit();
            // ButterKnife's click debouncing is one static flag, re-enabled by a post that a test
            // may end before; each test's app starts with clicks enabled.
            try {
                java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
                enabled.setAccessible(true);
                enabled.setBoolean(null, true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void start() throws Exception {
        StubbedApplication app = (StubbedApplication) org.robolectric.RuntimeEnvironment.getApplication();
        System.out.println("stub server on " + app.stub.baseUrl());
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            show(welcome);
            Intent next = followTo(welcome, MainActivity.class, 15000);
            if (next == null) {
                System.out.println("WelcomeActivity started no MainActivity");
                return;
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            TextView filled = (TextView) main.findViewById(R.id.recommend_title_3);
            runUntil(() -> filled.getText().length() > 0, 15000);
            show(main);
        } finally {
            app.stub.stop();
        }
    }

    /**
     * Runs the main looper (and so the network callbacks) until the activity starts one of the
     * given class, or the time runs out.
     */
    public static Intent followTo(Activity from, Class<? extends Activity> target, long millis) throws InterruptedException {
        Intent[] found = new Intent[1];
        runUntil(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                System.out.println(from.getClass().getSimpleName() + " starts " + i.getComponent().getShortClassName());
                if (found[0] == null && i.getComponent().getClassName().equals(target.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        }, millis);
        return found[0];
    }

    public interface Condition {
        boolean met();
    }

    public static void runUntil(Condition condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.met() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** A YouTube video item with this id, in the menu menuId (null: none). */
    public static MVEntity mv(String id, Long menuId) {
        MVEntity mv = new MVEntity();
        mv.setId(id);
        mv.setKind("yv");
        mv.setMenuId(menuId);
        return mv;
    }

    public static List<String> ids(List<MVEntity> list) {
        List<String> ids = new ArrayList<>();
        for (MVEntity mv : list) {
            ids.add(mv.getId());
        }
        return ids;
    }

    /** Activates these remote config values, as a fetch that brought them would. */
    public static void activateRemoteConfig(Map<String, Object> values) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setDefaults(values);
        config.fetch(0);
        config.activateFetched();
    }

    /** Activates the app's own defaults (res/xml/remote_config_defaults.xml) again. */
    public static void restoreRemoteConfig() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setDefaults(R.xml.remote_config_defaults);
        config.fetch(0);
        config.activateFetched();
    }

    /** Prints the screen's shown texts and, with native graphics, saves it as a PNG. */
    static void show(Activity activity) {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        View root = activity.getWindow().getDecorView();
        for (String text : visibleTexts(root)) {
            System.out.println("  " + text);
        }
        try {
            File dir = new File(System.getProperty("launcher.out", System.getProperty("java.io.tmpdir")));
            dir.mkdirs();
            File png = new File(dir, name + ".png");
            int w = root.getWidth() > 0 ? root.getWidth() : 480;
            int h = root.getHeight() > 0 ? root.getHeight() : 800;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (screen saved to " + png + ")");
        } catch (Throwable e) {
            System.out.println("  (no screen image: " + e + ")");
        }
    }

    /**
     * The first TextView under view that shows text or, inside a RecyclerView, the row that holds
     * it; null if none.
     */
    public static View rowWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return view instanceof RecyclerView ? ((ViewGroup) view).getChildAt(i) : found;
                }
            }
        }
        return null;
    }

    /** The texts of the TextViews that are shown, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
