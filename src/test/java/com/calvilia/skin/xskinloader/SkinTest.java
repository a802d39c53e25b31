package com.calvilia.skin.xskinloader;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.calvilia.skin.xskinloader.ext.SkinSave;
import com.gardenia.lovewords.AppTestBase;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.settings.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Job 36: the skin package target/skin.apk (built from src/test/skin) recolours the app name on
 * the About screen, and the default skin brings the app's colour back.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinTest extends AppTestBase {

    @Test
    public void loadSkinAndRestoreDefault() {
        Application app = RuntimeEnvironment.getApplication();
        // This is the colour from the app's own resources before any skin is applied; both restore
        // checks compare against it.
        int appColor = app.getColor(R.color.title_color);
        SkinSave skinSave = SkinSave.getInstance(app);
        // An empty saved path keeps the default skin.
        skinSave.saveCurrentSkinPath("");
        // initSkin reads the saved path, so saving it first fixes the starting skin whatever was
        // stored before.
        skinSave.initSkin();
        // The activity is built only once, and later checks read this same TextView. Loading a
        // skin must therefore recolour views already on screen.
        TextView appName = Robolectric.buildActivity(AboutUsActivity.class).setup().get().findViewById(R.id.tv_app_name);
        assertEquals(appColor, appName.getCurrentTextColor());

        // The path is relative to the test run's working directory, so skin.apk must already exist
        // there.
        String path = new File("target/skin.apk").getAbsolutePath();
        skinSave.loadSkin(path);
        // This is the opaque colour expected from the skin package for the app name.
        assertEquals(0xFFFFD54F, appName.getCurrentTextColor());
        assertEquals(path, skinSave.getCurrentSkinPath());

        skinSave.loadDefaultSkin();
        assertEquals(appColor, appName.getCurrentTextColor());
        // Restoring the default writes back the empty path, so the next initSkin also starts on
        // the default skin.
        assertEquals("", skinSave.getCurrentSkinPath());
    }
}
