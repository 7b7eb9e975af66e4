/*
 * Robolectric tests of shared helpers: a dialog builder whose public params carry the message,
 * cancelability and dismiss listener; the storage choice read from the DataStorage preferences and
 * turned into a type, an option list and a path; and recursive cache clearing. Each test calls the
 * helper directly and checks only what a user or caller would see, such as the shown text, the
 * stored index read back, or whether the folder still exists.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velvetro.eye.Application;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BaseHelpersTest {

    /** The screens fill a dialog's message, cancelability and dismiss listener through params. */
    @Test
    public void dialogShowsWhatParamsHold() {
        // setup() takes the activity through create, start, resume and visible, so the dialog gets
        // a live window to attach to.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AlertDialogBuilder builder = new AlertDialogBuilder(activity).setTitle("SIGN OUT");
        builder.params.message = "Are you sure you want to Sign Out?";
        builder.params.cancelable = false;
        AtomicBoolean dismissed = new AtomicBoolean();
        builder.params.onDismissListener = dialog -> dismissed.set(true);
        // The test only needs a negative button whose click closes the dialog; the handler's
        // argument plays no part in the checks.
        builder.setNegativeButton("CANCEL", new DialogClickHandler(10));

        AlertDialog dialog = builder.show();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Are you sure you want to Sign Out?", message.getText().toString());
        assertFalse(Shadows.shadowOf(dialog).isCancelable());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dialog dismiss callbacks are delivered as a message on the main looper, so it is idled
        // before checking that the dialog closed and the listener ran.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(dismissed.get());
    }

    /** Where events go follows the stored choice; the SD card counts as internal while missing. */
    @Test
    public void storageFollowsTheStoredChoice() {
        android.content.SharedPreferences prefs =
                Application.instance.getSharedPreferences("DataStorage", Context.MODE_PRIVATE);
        assertFalse(AppUtils2.hasSdCard());

        // commit() writes synchronously, unlike apply(), so the read on the next line already sees
        // the new index.
        prefs.edit().putInt("systemStorageIndex", 0).commit();
        assertEquals(AppUtils2.STORAGE_CLOUD, AppUtils2.getStorageType());

        prefs.edit().putInt("systemStorageIndex", 2).commit();
        // While hasSdCard() is false, a stored index of 2 reads back as 1, so getStorageType()
        // falls to internal and only two options are offered for these sizes.
        assertEquals(1, AppUtils2.getSystemStorageIndex(false));
        assertEquals(AppUtils2.STORAGE_INTERNAL, AppUtils2.getStorageType());
        assertEquals(2, AppUtils2.getStorageOptions(false, 1.5, -1.0).length);

        String path = AppUtils2.getStoragePath(AppUtils2.getStorageType());
        // The trailing separator lets callers append a file name directly; the same path also
        // comes back for the cloud type.
        assertTrue(path.endsWith(File.separator));
        assertEquals(AppUtils2.getStoragePath(AppUtils2.STORAGE_CLOUD), path);
    }

    /** Clearing the cache removes every file and folder under it. */
    @Test
    public void clearCacheDeletesTheWholeFolder() throws Exception {
        File dir = new File(Application.instance.getCacheDir(), "old");
        // A nested subfolder holding a file shows that deletion is recursive and that the root
        // folder itself goes too.
        assertTrue(new File(dir, "sub").mkdirs());
        assertTrue(new File(dir, "sub/a.jpg").createNewFile());
        assertTrue(Application.clearCache(dir));
        assertFalse(dir.exists());
    }
}
