/*
 * Robolectric tests drive MainActivity as the launcher starts it and check its screen through view
 * ids: the toolbar and time-of-day spinner at start, the title and description generated for each
 * time of day, copying them to the clipboard, the interstitial shown on every third generation,
 * the sizes of the encounter arrays and the about link. Each test starts a fresh activity with
 * launch, and private state is read by reflection through field, so renaming those fields breaks
 * the tests.
 */
package com.melnorel.cyberpunkredencounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * One row per time of day, in the spinner's order (Day, Evening, Midnight): titles array,
     * descriptions array and the length both must have; the generate test uses the spinner
     * position as the row index.
     */
    private static final int[][] TABLES = {
            {R.array.daytime_encounters_array, R.array.daytime_encounters_description_array, 18},
            {R.array.evening_encounters_array, R.array.evening_encounters_description_array, 20},
            {R.array.midnight_encounters_array, R.array.midnight_encounters_description_array, 17}};

    /** Starts the activity that the manifest's launcher entry names, as the launcher does. */
    private static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage gives null when the manifest has no launcher entry, which
        // fails here with a NullPointerException; the assertion catches a launcher entry that
        // names another activity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so its views and click
        // listeners exist before the test touches them.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, not its superclasses, and throws
        // NoSuchFieldException if the name is gone, failing the test.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void startShowsToolbarTimesOfDayAndNoCopyButton() {
        MainActivity activity = launch();
        Toolbar toolbar = activity.findViewById(R.id.main_toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        Spinner spinner = activity.findViewById(R.id.daytime_spinner);
        String[] times = new String[spinner.getAdapter().getCount()];
        for (int i = 0; i < times.length; i++) {
            times[i] = spinner.getAdapter().getItem(i).toString();
        }
        assertEquals(Arrays.asList("Day", "Evening", "Midnight"), Arrays.asList(times));
        // Either INVISIBLE or GONE passes, since only VISIBLE is ruled out.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.copy_btn).getVisibility());
    }

    @Test
    public void generateShowsTitleAndDescriptionOfTheChosenTimeOfDay() {
        MainActivity activity = launch();
        Resources res = activity.getResources();
        Spinner spinner = activity.findViewById(R.id.daytime_spinner);
        TextView title = activity.findViewById(R.id.result_tv);
        TextView description = activity.findViewById(R.id.result_description_tv);
        for (int daytime = 0; daytime < TABLES.length; daytime++) {
            spinner.setSelection(daytime);
            activity.findViewById(R.id.generate_btn).performClick();
            List<String> titles = Arrays.asList(res.getStringArray(TABLES[daytime][0]));
            // indexOf returns the first match, so if a title appears twice in an array, the
            // description at its first position is the one expected.
            int index = titles.indexOf(title.getText().toString());
            assertTrue(title.getText() + " is not a title of time " + daytime, index >= 0);
            // Titles and descriptions are parallel arrays: the description must sit at the same
            // index as the shown title.
            assertEquals(res.getStringArray(TABLES[daytime][1])[index], description.getText().toString());
            assertEquals(View.VISIBLE, title.getVisibility());
            assertEquals(View.VISIBLE, description.getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.copy_btn).getVisibility());
        }
    }

    @Test
    public void copyPutsTitleAndDescriptionOnTheClipboard() {
        MainActivity activity = launch();
        activity.findViewById(R.id.generate_btn).performClick();
        activity.findViewById(R.id.copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text is expected as the title, a blank line, then the description.
        String expected = ((TextView) activity.findViewById(R.id.result_tv)).getText() + "\n\n"
                + ((TextView) activity.findViewById(R.id.result_description_tv)).getText();
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied_string), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thirdGenerationShowsTheInterstitialAndLoadsANewOne() throws Exception {
        MainActivity activity = launch();
        View generate = activity.findViewById(R.id.generate_btn);
        generate.performClick();
        generate.performClick();
        // The counter is expected to read 1 and then 2 after two clicks and to be back at 0 after
        // the third.
        assertEquals(2, field(activity, "generationNumber"));
        generate.performClick();
        assertEquals(0, field(activity, "generationNumber"));
        // The stub's show clears loaded, and only loadAd sets it again, after an ad unit id is
        // set, so true here means loadAd ran after the ad was shown.
        assertTrue(((InterstitialAd) field(activity, "mInterstitialAd")).isLoaded());
    }

    @Test
    public void everyTableHoldsTheEntriesItsRangesReach() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (int[] table : TABLES) {
            // Both arrays of a row must have exactly the count in its third column (18, 20 and
            // 17), so that every title has a description.
            assertEquals(table[2], res.getStringArray(table[0]).length);
            assertEquals(table[2], res.getStringArray(table[1]).length);
        }
    }

    @Test
    public void aboutLinkOpensAboutScreenWithVersion() {
        MainActivity activity = launch();
        activity.findViewById(R.id.about_tv).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        // The expected version "1.1" must equal BuildConfig.VERSION_NAME, which AboutActivity
        // formats into the text, so changing the app version breaks this test.
        assertEquals(about.getString(R.string.about_text, "1.1"),
                ((TextView) about.findViewById(R.id.about_text_tv)).getText().toString());
        about.onBackPressed();
        // Back closes only the about screen; the main activity that started it stays open.
        assertTrue(about.isFinishing());
        assertFalse(activity.isFinishing());
    }
}
