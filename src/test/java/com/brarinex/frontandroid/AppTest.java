/*
 * Robolectric tests with native graphics check the built app's resources: the manifest label, icon
 * and theme, how the splash theme resolves, the dev server settings, whether bundled node_modules
 * images and fonts load, and whether every generated R id maps back to its own type and name. All
 * tests read one Application and its Resources, and they need no set order.
 */
package com.brarinex.frontandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.view.ContextThemeWrapper;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native mode makes BitmapFactory decode the real image bytes, so a broken bundled image gives
 * null in bundledAssetsLoad.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void hostLoadsTheApp() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("frontandroid", info.loadLabel(app.getPackageManager()));
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void splashThemeResolvesOnAppTheme() {
    // The order of this array sets the indices read below. getResourceId returns the default 0
    // when an attribute resolves to no resource, so a missing entry fails its assertion.
    TypedArray a = new ContextThemeWrapper(app, R.style.Theme_App_SplashScreen).obtainStyledAttributes(new int[] {
      android.R.attr.editTextBackground, android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark,
      android.R.attr.windowSplashScreenBackground, android.R.attr.windowSplashScreenAnimatedIcon});
    assertEquals(R.drawable.rn_edit_text_material, a.getResourceId(0, 0));
    assertEquals(R.color.colorPrimary, a.getResourceId(1, 0));
    assertEquals(R.color.colorPrimaryDark, a.getResourceId(2, 0));
    assertEquals(R.color.splashscreen_background, a.getResourceId(3, 0));
    assertEquals(R.drawable.splashscreen_logo, a.getResourceId(4, 0));
  }

  @Test
  public void devServerIsThisMachine() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void bundledAssetsLoad() throws Exception {
    // The R fields are static, so getInt(null) reads each id. The field name is the failure
    // message, so a bad asset is named in the report.
    for (Field f : R.drawable.class.getFields()) {
      if (f.getName().startsWith("node_modules_")) {
        assertNotNull(f.getName(), BitmapFactory.decodeResource(res, f.getInt(null)));
      }
    }
    for (Field f : R.raw.class.getFields()) {
      if (f.getName().startsWith("node_modules_")) {
        assertNotNull(f.getName(), res.getFont(f.getInt(null)));
      }
    }
  }

  @Test
  public void everyIdNamesItsResource() throws Exception {
    // Each nested R class must report its own type name: for example, R.mipmap.ic_launcher gives
    // "mipmap".
    for (Class<?> type : R.class.getClasses()) {
      for (Field f : type.getFields()) {
        int id = f.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Style field names use underscores where the resource names have dots:
        // Theme_App_SplashScreen is the entry Theme.App.SplashScreen.
        assertEquals(type == R.style.class ? f.getName().replace('_', '.') : f.getName(), res.getResourceEntryName(id));
      }
    }
  }
}
