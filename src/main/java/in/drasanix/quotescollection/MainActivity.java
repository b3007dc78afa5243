/*
 * Shows the home screen: a grid of categories filled by MainScreenAdapter, built after
 * DataBaseHelper is asked to create its database. Tapping a cell opens TitleActivity with that
 * cell's name as the "actionBarTitle" extra, and TitleActivity uses that string to pick which
 * items to load. The options menu opens the same TitleActivity for favourites, shares a plain-text
 * description of the app, opens store pages, or shows a disclaimer dialog.
 */
package in.drasanix.quotescollection;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;

public class MainActivity extends AppCompatActivity {

    private  GridView gridView;
    boolean flag = false;
    /**
     * Kept as a field but rebuilt on every grid tap, so each launch carries only the extras of the
     * cell tapped.
     */
    Intent intentshow;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.titleApp));
        // The application context is reused later for the store links and share text, which read
        // the installed package name from it.
        context = getApplicationContext();
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        // Runs on every launch, before the grid is built. An IOException is only printed, so the
        // home screen still appears even if database setup failed.
        try {
            new DataBaseHelper(context).createDataBase();
        } catch (IOException e) {
            e.printStackTrace();

        }
        gridView = findViewById(R.id.gridView);
        gridView.setAdapter(new MainScreenAdapter(this));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int i, long id) {

                intentshow = new Intent(getApplicationContext(), TitleActivity.class);
                // MainScreenAdapter.getItem returns the bare category name, without the "(count)"
                // suffix drawn in the cell. TitleActivity shows this string as its title and also
                // passes it to getItemsList as the lookup key.
                intentshow.putExtra("actionBarTitle", (String) parent.getAdapter().getItem(i));
                startActivity(intentshow);

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true is what makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_open_favourite) {
            Intent intent = new Intent(getApplicationContext(), TitleActivity.class);
            // TitleActivity reads only "actionBarTitle", so the favourites screen loads whatever
            // getItemsList returns for the string "Favourite"; the "god" extra is not read there.
            intent.putExtra("god", "favourite");
            intent.putExtra("actionBarTitle", "Favourite");
            startActivity(intent);

            return true;
        }

        if (id == R.id.action_share_app) {
            // Fixed promotional text. The store address at the end is built from the running app's
            // package name, so the shared link follows whatever package is installed.
            String shareBody = "10000+ quotes ( Hindi + English )\n"+
                    "69 Categories\n"+
                    "Read & Share quotes as Image via Whatsapp, Facebook, Email or other apps.\n"+
                    "Choose and add quotes to favorites section.\n"+
                    "Not contains any ads or banner. No internet permission required.\n\n"+
                    "List of Categories are \n" +
                    "All Quotes \n" +
                    "Action\n" +
                    "Always\n" +
                    "Attitude\n" +
                    "Change\n" +
                    "Confidence....\n" +
                    "Experience\n" +
                    "Failure\n" +
                    "Forgiveness\n" +
                    "Giveup\n" +
                    "Goal\n" +
                    "Happiness\n" +
                    "Life Quotes\n" +
                    "Mistake\n" +
                    "Positive\n" +
                    "Proverb\n" +
                    "Short Quotes\n" +
                    "Smile\n" +
                    "Sometimes\n" +
                    "Strong\n" +
                    "Time\n" +
                    "Yourself\n" +
                    "अटल बिहारी वाजपेयी\n" +
                    "अडोल्फ़ हिटलर\n" +
                    "अन्ना हजारे\n" +
                    "अब्राहम लिंकन\n" +
                    "ऐल्बर्ट आइनस्टाइन\n" +
                    "ओशो\n" +
                    "कन्फ्यूशियस\n" +
                    "कबीर दास \n" +
                    "कार्ल मार्क्स\n" +
                    "ग्रुशो मार्क्स\n" +
                    "चाणक्य\n" +
                    "चार्ली चैपलिन\n" +
                    "जयप्रकाश नारायण\n" +
                    "जवाहरलाल नेहरु\n" +
                    "जार्ज बर्नार्ड शा\n" +
                    "जीसस क्राइस्ट\n" +
                    "जॉन डी. रॉकफेलर\n" +
                    "जॉर्ज वॉशिंगटन\n" +
                    "डेल कार्नेगी\n" +
                    "तुलसीदास\n" +
                    "थॉमस ए. एडीसन\n" +
                    "दलाई लामा\n" +
                    "नेल्सन मंडेला\n" +
                    "प्लेटो\n" +
                    "बिल गेट्स\n" +
                    "बेंजामिन फ्रैंकलिन\n" +
                    "ब्रूस ली\n" +
                    "भगत सिंह\n" +
                    "भगवान गौतम बुद्ध\n" +
                    "मदर टेरेसा\n" +
                    "महात्मा गाँधी\n" +
                    "मुहम्मद अली\n" +
                    "मोहम्मद युनुस\n" +
                    "रबिन्द्रनाथ टैगोर\n" +
                    "लाओत्से\n" +
                    "लाल बहादुर शाश्त्री\n" +
                    "लिओनार्दो दा विंची\n" +
                    "विंस्टन चर्चिल\n" +
                    "विलियम शेक्सपीयर\n" +
                    "श्री कृष्ण\n" +
                    "श्री गुरु नानक देव\n" +
                    "श्री श्री रवि शंकर\n" +
                    "सिगमंड फ्रायड\n" +
                    "सुकरात\n" +
                    "सुभाष चन्द्र बोस\n" +
                    "स्टीव जाब्स\n" +
                    "स्वामी विवेकानंद\n" +
                    "Click on the following link to download this app\n"+
                    "https://play.google.com/store/apps/details?id="+context.getPackageName();

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // Wrapping the intent in createChooser shows the app picker every time, titled "Share
            // via", instead of letting a default app take over.
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
            return true;
        }
        // Unlike the other branches, this one and the disclaimer branch do not return true. They
        // fall through to the super call at the end, whose result is returned.
        if (id == R.id.action_rate_it) {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (id == R.id.action_disclaimer) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialogStyle);
            builder1.setTitle("Disclaimer");
            builder1.setMessage(getResources().getString(R.string.discl));
            // A null listener means "Ok" only dismisses the dialog.
            builder1.setPositiveButton("Ok", null);
            builder1.setIcon(R.mipmap.ic_launcher);
            builder1.show();
        }else if (id == R.id.actionOurApps){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Developer"));
            startActivity(intent);
            return true;

        }

        // Reached by ids not handled above, and after the rate and disclaimer branches.
        return super.onOptionsItemSelected(item);
    }
}
