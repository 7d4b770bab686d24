/*
 * Robolectric tests of three small types: StringPair equality, ErrorDialogFragment showing a
 * dialog, and AppSetClient failing its id request.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmallTypesTest {

    @Test
    public void stringPairsEqualByBothParts() {
        StringPair pair = new StringPair("a", "b");
        assertEquals(pair, new StringPair("a", "b"));
        assertEquals(pair.hashCode(), new StringPair("a", "b").hashCode());
        // Order matters: swapped parts are unequal, and so is a string of the same letters.
        assertNotEquals(pair, new StringPair("b", "a"));
        assertNotEquals(pair, "ab");
    }

    @Test
    public void errorDialogFragmentShowsItsDialogOrMakesAnEmptyAlert() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        Dialog dialog = new Dialog(activity);
        // One fragment is given a dialog to show; the other is made with none and is expected to
        // build its own alertDialog.
        ErrorDialogFragment.newInstance(dialog, null).show(manager, "given");
        ErrorDialogFragment empty = new ErrorDialogFragment();
        empty.show(manager, "empty");
        // Runs the queued show transactions now, so the dialogs exist and are showing before the
        // asserts.
        manager.executePendingTransactions();

        assertTrue(dialog.isShowing());
        assertTrue(empty.alertDialog.isShowing());
    }

    @Test
    public void appSetIdFailsWithoutPlayServices() {
        Task<?> task = new AppSetClient(RuntimeEnvironment.getApplication(), GoogleApiAvailabilityLight.getInstance()).getAppSetIdInfo();
        // Robolectric has no Play services, so the task is expected to have already failed with
        // ApiException when it is returned.
        assertTrue(task.getException() instanceof ApiException);
    }
}
