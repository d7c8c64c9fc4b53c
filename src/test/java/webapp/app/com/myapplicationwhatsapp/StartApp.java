package webapp.app.com.myapplicationwhatsapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: the launcher intent opens IntroActivity as a
 * new user sees it. Then notification access is granted, as the system's settings screen would,
 * and the launcher starts again; IntroActivity forwards to MainActivity. Each screen is saved as a
 * PNG under target/screens. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        save(Robolectric.buildActivity(IntroActivity.class, launcher).setup().get(), "intro");

        TestSupport.grantAccess();
        // IntroActivity finishes in onCreate, and the system then takes it no further.
        Activity intro = Robolectric.buildActivity(IntroActivity.class, launcher).create().get();
        Intent next = shadowOf(intro).getNextStartedActivity();
        save(Robolectric.buildActivity(MainActivity.class, next).setup().get(), "main");
    }

    private void save(Activity activity, String name) throws Exception {
        TestSupport.idle();
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + new File(dir, name + ".png").getAbsolutePath());
    }
}
