/*
 * Checks that MainActivity runs through its full setup with the stored session and shows the app's
 * title in its support action bar.
 */
package ar.edu.ixterio.semmobile;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import ar.edu.ixterio.semmobile.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends SemTestBase {

    @Test
    public void launcherOpens() {
        AppCompatActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("SEM Móvil", activity.getSupportActionBar().getTitle().toString());
    }
}
