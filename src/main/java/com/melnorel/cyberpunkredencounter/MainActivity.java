/*
 * Shows a screen where the user picks a time of day in a spinner and taps a button to draw a
 * random encounter title and description from string-array resources, then copies them to the
 * clipboard. onCreate finds the widgets and attaches every listener. Each generate click reads the
 * spinner position, passes it to getRandomEncounter, and writes the returned pair into two text
 * views. getRandomEncounter rolls 1 to 100 and maps the roll through a fixed range table per time
 * of day, using isBetween for the inclusive test. A banner ad loads once; an interstitial is shown
 * after at least three generate clicks when loaded, and is reloaded whenever it closes.
 */
package com.melnorel.cyberpunkredencounter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Random;

public class MainActivity extends AppCompatActivity {

    /**
     * Its selected position picks the encounter table: 0 daytime, 1 evening, 2 midnight, matched
     * against the order of the spinner's array resource.
     */
    private Spinner spinner;

    //widgets
    private TextView encounterTv, aboutTv, encounterDescriptionTv;
    private Button generateBtn, copyBtn;

    //Reklame
    private InterstitialAd mInterstitialAd;
    /**
     * Number of generate clicks that must build up before an interstitial may be shown.
     */
    private static final int GENERATE_CAP = 3;
    /**
     * Counts generate clicks since the last interstitial was shown; it is only reset when an ad
     * actually shows, so it can grow past the cap while no ad is loaded.
     */
    private int generationNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or those lookups return
        // nothing to wire.
        setContentView(R.layout.activity_main);

        //Sett standard toolbar for aktiviteten
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //Instantiate widgets
        generateBtn = findViewById(R.id.generate_btn);
        copyBtn = findViewById(R.id.copy_btn);
        aboutTv = findViewById(R.id.about_tv);
        encounterTv = findViewById(R.id.result_tv);
        encounterDescriptionTv = findViewById(R.id.result_description_tv);

        //Set layout for spinner
        spinner = findViewById(R.id.daytime_spinner);
        // Spinner entries come from the same resource array whose order the switch in
        // getRandomEncounter relies on.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.daytimes_array, android.R.layout.simple_spinner_item);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The second call replaces the dropdown layout set just above, so the dropdown uses the
        // app's own layout.
        adapter.setDropDownViewResource(R.layout.spinner_tv);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);

        aboutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the about screen on top of this one; this activity stays on the back
                // stack.
                Intent aboutIntent = new Intent(MainActivity.this,AboutActivity.class);
                startActivity(aboutIntent);
            }
        });

        //Lag tilfeldig møte fra tabellene i strings.xml
        generateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Vis kopieringsknapp
                if (copyBtn.getVisibility() != View.VISIBLE) {
                    // Revealing the copy button only after a result exists means a copy always has
                    // generated text to take; once shown it stays visible.
                    copyBtn.setVisibility(View.VISIBLE);
                }
                //Viser reklame når man har gjort 3 eller flere møter
                generationNumber++;
                // The field is assigned later in onCreate, but clicks can only arrive after
                // onCreate returns, so it is set by then. Example: clicks 1 and 2 show nothing,
                // click 3 shows a loaded ad and resets the count; if no ad is loaded on click 3,
                // the count keeps rising and the next click with a loaded ad shows it.
                if (generationNumber >= GENERATE_CAP && mInterstitialAd.isLoaded()) {
                    generationNumber = 0;
                    mInterstitialAd.show();
                } else {
                    // Reached on every click that does not show an ad, including clicks below the
                    // cap.
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                // Position is passed as-is; only 0, 1 and 2 have a matching table.
                int daytime = spinner.getSelectedItemPosition();
                // Element 0 is the encounter title and element 1 its description, taken from the
                // same index of the paired arrays.
                String[] encounter = getRandomEncounter(daytime);
                // Both views are hidden, updated and shown again, so after any click both are
                // visible with the new text.
                encounterTv.setVisibility(View.GONE);
                encounterDescriptionTv.setVisibility(View.GONE);
                encounterTv.setText(encounter[0]);
                encounterDescriptionTv.setText(encounter[1]);
                encounterTv.setVisibility(View.VISIBLE);
                encounterDescriptionTv.setVisibility(View.VISIBLE);
            }
        });
        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                // Title and description are joined by a blank line so the pasted text keeps them
                // as separate paragraphs.
                ClipData clip = ClipData.newPlainText("label", encounterTv.getText().toString() + "\n\n" + encounterDescriptionTv.getText().toString());
                clipboard.setPrimaryClip(clip);
                // Confirms the copy with a long toast, as the clipboard change is otherwise
                // invisible.
                Toast.makeText(MainActivity.this, getString(R.string.copied_string), Toast.LENGTH_LONG).show();
            }
        });
        //Reklamene av Admob
        AdView mAdView = findViewById(R.id.adView);
        // The banner is loaded once per onCreate; no listener is attached, so load failures are
        // not handled here.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Lag mellomliggende reklame
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource so it can differ per build without touching
        // code.
        mInterstitialAd.setAdUnitId(getString(R.string.home_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloading on close keeps an ad ready for the next cap; until that load finishes,
        // isLoaded is false and the generate click skips the ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Returns a two-element array of title and description for the given spinner position. The
     * roll r picks a slot in a table of contiguous inclusive ranges covering 1 to 100, so each
     * entry's chance is its range width in percent. Cases 0, 1 and 2 each return on every roll
     * from 1 to 100; positions other than these match no case and reach the final return of null.
     */
    private String[] getRandomEncounter(int daytime) {
        // A new Random is created per call; the rolls do not depend on earlier calls.
        Random myRandom = new Random() ;
        // + 1 fordi man ikke vil ha 0 i resultatene
        int r = myRandom.nextInt(100) +1;
        // Case order in the source differs from position order, but each case returns for every
        // roll before its end, so no case runs into the next.
        switch (daytime) {
            //Kveldsmøter
            case 1:
                // Title and description arrays are read in parallel, so both must hold at least as
                // many entries as the highest index used below, twenty here.
                String[] evening_encounter = getResources().getStringArray(R.array.evening_encounters_array);
                String[] evening_encounter_description = getResources().getStringArray(R.array.evening_encounters_description_array);
                System.out.println("Evening encounter");
                // Example: r = 12 misses 1 to 5 and 6 to 11, then hits 12 to 13 and returns entry
                // 2; that entry has a 2 in 100 chance.
                if (isBetween(r,1,5)){
                    return new String[]{evening_encounter[0], evening_encounter_description[0]};
                }
                if (isBetween(r,6,11)){
                    return new String[]{evening_encounter[1], evening_encounter_description[1]};
                }
                if (isBetween(r,12,13)){
                    return new String[]{evening_encounter[2], evening_encounter_description[2]};
                }
                if (isBetween(r,14,17)){
                    return new String[]{evening_encounter[3], evening_encounter_description[3]};
                }
                if (isBetween(r,18,20)){
                    return new String[]{evening_encounter[4], evening_encounter_description[4]};
                }
                if (isBetween(r,21,25)){
                    return new String[]{evening_encounter[5], evening_encounter_description[5]};
                }
                if (isBetween(r,26,30)){
                    return new String[]{evening_encounter[6], evening_encounter_description[6]};
                }
                if (isBetween(r,31,33)){
                    return new String[]{evening_encounter[7], evening_encounter_description[7]};
                }
                if (isBetween(r,34,40)){
                    return new String[]{evening_encounter[8], evening_encounter_description[8]};
                }
                if (isBetween(r,41,46)){
                    return new String[]{evening_encounter[9], evening_encounter_description[9]};
                }
                if (isBetween(r,47,52)){
                    return new String[]{evening_encounter[10], evening_encounter_description[10]};
                }
                if (isBetween(r,53,58)){
                    return new String[]{evening_encounter[11], evening_encounter_description[11]};
                }
                if (isBetween(r,59,63)){
                    return new String[]{evening_encounter[12], evening_encounter_description[12]};
                }
                if (isBetween(r,64,69)){
                    return new String[]{evening_encounter[13], evening_encounter_description[13]};
                }
                if (isBetween(r,70,72)){
                    return new String[]{evening_encounter[14], evening_encounter_description[14]};
                }
                if (isBetween(r,73,77)){
                    return new String[]{evening_encounter[15], evening_encounter_description[15]};
                }
                if (isBetween(r,78,83)){
                    return new String[]{evening_encounter[16], evening_encounter_description[16]};
                }
                if (isBetween(r,84,90)){
                    return new String[]{evening_encounter[17], evening_encounter_description[17]};
                }
                if (isBetween(r,91,93)){
                    return new String[]{evening_encounter[18], evening_encounter_description[18]};
                }
                // The final range ends at 100, the highest possible roll, closing the evening
                // table.
                if (isBetween(r,94,100)){
                    return new String[]{evening_encounter[19], evening_encounter_description[19]};
                }
            //Dagmøter
            case 0:
                // The daytime table uses eighteen entries, indices 0 to 17, with its own range
                // widths.
                String[] daytime_encounter = getResources().getStringArray(R.array.daytime_encounters_array);
                String[] daytime_encounter_description = getResources().getStringArray(R.array.daytime_encounters_description_array);
                System.out.println("Daytime encounter");
                if (isBetween(r,1,5)){
                    return new String[]{daytime_encounter[0], daytime_encounter_description[0]};
                }
                if (isBetween(r,6,11)){
                    return new String[]{daytime_encounter[1], daytime_encounter_description[1]};
                }
                if (isBetween(r,12,13)){
                    return new String[]{daytime_encounter[2], daytime_encounter_description[2]};
                }
                if (isBetween(r,14,17)){
                    return new String[]{daytime_encounter[3], daytime_encounter_description[3]};
                }
                if (isBetween(r,18,20)){
                    return new String[]{daytime_encounter[4], daytime_encounter_description[4]};
                }
                if (isBetween(r,21,27)){
                    return new String[]{daytime_encounter[5], daytime_encounter_description[5]};
                }
                if (isBetween(r,28,32)){
                    return new String[]{daytime_encounter[6], daytime_encounter_description[6]};
                }
                if (isBetween(r,33,37)){
                    return new String[]{daytime_encounter[7], daytime_encounter_description[7]};
                }
                if (isBetween(r,38,41)){
                    return new String[]{daytime_encounter[8], daytime_encounter_description[8]};
                }
                if (isBetween(r,42,46)){
                    return new String[]{daytime_encounter[9], daytime_encounter_description[9]};
                }
                // This slot spans eleven rolls, 47 to 57, the widest in the daytime table.
                if (isBetween(r,47,57)){
                    return new String[]{daytime_encounter[10], daytime_encounter_description[10]};
                }
                if (isBetween(r,58,63)){
                    return new String[]{daytime_encounter[11], daytime_encounter_description[11]};
                }
                if (isBetween(r,64,70)){
                    return new String[]{daytime_encounter[12], daytime_encounter_description[12]};
                }
                if (isBetween(r,71,76)){
                    return new String[]{daytime_encounter[13], daytime_encounter_description[13]};
                }
                if (isBetween(r,77,82)){
                    return new String[]{daytime_encounter[14], daytime_encounter_description[14]};
                }
                if (isBetween(r,83,88)){
                    return new String[]{daytime_encounter[15], daytime_encounter_description[15]};
                }
                if (isBetween(r,89,94)){
                    return new String[]{daytime_encounter[16], daytime_encounter_description[16]};
                }
                if (isBetween(r,95,100)){
                    return new String[]{daytime_encounter[17], daytime_encounter_description[17]};
                }
            //Midnattsmøter
            case 2:
                // The midnight table uses seventeen entries, indices 0 to 16.
                String[] midnight_encounter = getResources().getStringArray(R.array.midnight_encounters_array);
                String[] midnight_encounter_description = getResources().getStringArray(R.array.midnight_encounters_description_array);
                System.out.println("Midnight encounter");

                if (isBetween(r,1,10)){
                    return new String[]{midnight_encounter[0], midnight_encounter_description[0]};
                }
                if (isBetween(r,11,22)){
                    return new String[]{midnight_encounter[1], midnight_encounter_description[1]};
                }
                if (isBetween(r,23,24)){
                    return new String[]{midnight_encounter[2], midnight_encounter_description[2]};
                }
                // A range with equal ends matches exactly one roll, giving entry 3 a 1 in 100
                // chance.
                if (isBetween(r,25,25)){
                    return new String[]{midnight_encounter[3], midnight_encounter_description[3]};
                }
                if (isBetween(r,26,29)){
                    return new String[]{midnight_encounter[4], midnight_encounter_description[4]};
                }
                if (isBetween(r,30,39)){
                    return new String[]{midnight_encounter[5], midnight_encounter_description[5]};
                }
                if (isBetween(r,40,42)){
                    return new String[]{midnight_encounter[6], midnight_encounter_description[6]};
                }
                if (isBetween(r,43,45)){
                    return new String[]{midnight_encounter[7], midnight_encounter_description[7]};
                }
                if (isBetween(r,46,58)){
                    return new String[]{midnight_encounter[8], midnight_encounter_description[8]};
                }
                if (isBetween(r,59,63)){
                    return new String[]{midnight_encounter[9], midnight_encounter_description[9]};
                }
                if (isBetween(r,64,73)){
                    return new String[]{midnight_encounter[10], midnight_encounter_description[10]};
                }
                // Like roll 25 above, only roll 74 selects entry 11.
                if (isBetween(r,74,74)){
                    return new String[]{midnight_encounter[11], midnight_encounter_description[11]};
                }
                if (isBetween(r,75,79)){
                    return new String[]{midnight_encounter[12], midnight_encounter_description[12]};
                }
                if (isBetween(r,80,87)){
                    return new String[]{midnight_encounter[13], midnight_encounter_description[13]};
                }
                if (isBetween(r,88,92)){
                    return new String[]{midnight_encounter[14], midnight_encounter_description[14]};
                }
                if (isBetween(r,93,99)){
                    return new String[]{midnight_encounter[15], midnight_encounter_description[15]};
                }
                // Only roll 100 selects the last midnight entry.
                if (isBetween(r,100,100)){
                    return new String[]{midnight_encounter[16], midnight_encounter_description[16]};
                }
        }
        // Reached only when the position matched none of the three cases.
        return null;
    }

    /**
     * Inclusive on both ends: isBetween(5, 1, 5) is true and isBetween(6, 1, 5) is false; if a is
     * greater than b, no n passes.
     */
    public static boolean isBetween(int n, int a, int b) {
        return a <= n && n <= b;
    }
}
