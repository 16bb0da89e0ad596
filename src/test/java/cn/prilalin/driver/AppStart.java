/*
 * Starts the app the way a launcher would and records what its first screen shows. The package
 * manager supplies the launch intent, and the component of that intent names the activity class.
 * launch from AppTestBase runs that activity against the local API server, and waitFor keeps the
 * main looper running until the station list has rows. The test then prints the screen's texts and
 * draws the decor view into a PNG.
 */
package cn.prilalin.driver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The start: runs the launcher activity under Robolectric against the stand-in server, prints the
 * screen's texts and saves target/screens/start.png. Run it with `mvn test -Dtest=AppStart`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is resolved from the launch intent, so the test follows whichever activity the
        // manifest names as launcher.
        Class<? extends Activity> cls = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = launch(cls, main);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Volley delivers responses on the main looper, which waitFor keeps running, so rows
        // appear only once the station request is answered.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + cls.getName() + " against " + cn.prilalin.driver.config.AppConfig.api_url);
        System.out.println(texts(root));

        // The w360dp-h640dp-xhdpi qualifiers scale dp by two, so a full-screen decor view gives a
        // bitmap of about 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode is what makes draw put real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/start.png");
        // Creates target/screens on the first run, since FileOutputStream cannot create a missing
        // directory.
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("saved " + png.getAbsolutePath());
    }
}
