/*
 * Shows one quote at a time from a category's list, with previous and next buttons, a favourite
 * star and a share action. onCreate reads the extras "item", "actionBarTitle" and "pos", loads the
 * category's rows through DataBaseHelper.getItemsList, and picks the row at that position. The
 * fields index and item hold the quote on screen; both button listeners move them, then redraw the
 * text, the counter, the font size and the star. onCreateOptionsMenu keeps the menu so that
 * setStarIcon can reach it, and a favourite toggle is written back through saveFavourite.
 */
package in.drasanix.quotescollection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class DescriptionActivity extends AppCompatActivity {

    private TextView textViewNumber,textViewShowDescription;
    Item item = new Item();
    private ArrayList<Item> itemArrayList = new ArrayList<Item>();
    private Button buttonNext,buttonPrevious;
    /**
     * Zero-based position of the shown quote in itemArrayList; the button listeners keep it
     * between 0 and size-1.
     */
    int index;
    private Context context;
    private String actionBarTitle;
    private DataBaseHelper helper;
    private RelativeLayout relativeLayout;
    /**
     * Set in onCreateOptionsMenu; setStarIcon reads its first item, so it must not run before the
     * menu is created.
     */
    private Menu myMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Keeps the screen on while a quote is read; onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = getApplicationContext();

        item = (Item) getIntent().getExtras().getSerializable("item");
        actionBarTitle = getIntent().getExtras().getString("actionBarTitle");
        // "pos" arrives as a string and is parsed; it must be a valid index into the list fetched
        // below for the same title, or get throws.
        index = Integer.parseInt(getIntent().getExtras().getString("pos"));

        helper = new DataBaseHelper(context);

        // The title doubles as the category: "Favourite" and "All Quotes" pick their own queries,
        // any other value is matched against sType.
        itemArrayList = helper.getItemsList(actionBarTitle);
        // The list's own row, with the flag as saved now, so that paging back shows the same star.
        item = itemArrayList.get(index);

        textViewNumber = findViewById(R.id.textViewNumber);
        textViewShowDescription = findViewById(R.id.textViewShowDescription);
        textViewShowDescription.setMovementMethod(new ScrollingMovementMethod());
        buttonPrevious = findViewById(R.id.buttonPrevious);

        buttonNext = findViewById(R.id.buttonNext);
        relativeLayout = findViewById(R.id.mylayout);

        // Rows with an id above 8793 also show their type in quotes on a new line; lower ids show
        // the description alone. The listeners and the share text use the same rule.
        if(item.getId() > 8793)
            textViewShowDescription.setText(item.getsDescription() + "  \n \" " + item.getsType() + " \"" );
        else
            textViewShowDescription.setText(item.getsDescription() );

        getSupportActionBar().setTitle(item.getsType());
        // One-based counter: index 0 in a list of 25 shows "1/25".
        String str1 = (index +1) + "/" + itemArrayList.size();

        textViewNumber.setText(str1);

        buttonPrevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Load Previous
                if(index > 0){
                    index = index -1;
                    item = itemArrayList.get(index);

                    if(item.getId() > 8793)
                        textViewShowDescription.setText(item.getsDescription() + "  \n\"" + item.getsType() + " \"" );
                    else
                        textViewShowDescription.setText(item.getsDescription() );

                    String str1 = (index +1) + "/" + itemArrayList.size();
                    textViewNumber.setText(str1);
                }else{
                    Toast.makeText(getApplicationContext(), "First Qutoes", Toast.LENGTH_LONG).show();

                }
                // Called even when index did not move, so size and star always match the current
                // text and item.
                setFontSize();
                setStarIcon();
            }
        });
        buttonNext.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Load Next
                if(index < itemArrayList.size() - 1){
                    index = index + 1;
                    item = itemArrayList.get(index);
                    if(item.getId() > 8793)
                        textViewShowDescription.setText(item.getsDescription() + "  \n\" " + item.getsType() + " \"" );
                    else
                        textViewShowDescription.setText(item.getsDescription() );

                    String str1 = (index +1) + "/" + itemArrayList.size();
                    textViewNumber.setText(str1);
                }else{
                    Toast.makeText(getApplicationContext(), "Last Qutoes", Toast.LENGTH_LONG).show();
                }
                setFontSize();
                setStarIcon();
            }
        });
        // The star is not set here; onCreateOptionsMenu sets it once the menu exists.
        setFontSize();
    }

    private void setFontSize() {

        // Counts the displayed text, including any appended type: over 180 characters gives 20sp,
        // otherwise 26sp.
        if(textViewShowDescription.getText().toString().length()>180)
            textViewShowDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        else
            textViewShowDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_details, menu);
        myMenu = menu;
        setStarIcon();
        return true;
    }

    private void setStarIcon() {
        // The star must be the first entry of menu_details.
        if(item.getbIsFavourite())
            myMenu.getItem(0).setIcon(ContextCompat.getDrawable(context, R.drawable.enable_star));
        else
            myMenu.getItem(0).setIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_disable_star));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.action_set_favourite) {
            // this.item is the same object held in itemArrayList, so flipping its flag here also
            // shows when paging back; the clicked menu item's icon is swapped directly.
            if(this.item.getbIsFavourite()){
                this.item.setbIsFavourite(false);
                item.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_disable_star));
            }else{
                this.item.setbIsFavourite(true);
                item.setIcon(ContextCompat.getDrawable(context, R.drawable.enable_star));
            }
            // A new helper opens the database, updates the row by id and reports whether a row
            // changed; the toast shows only then.
            if(new DataBaseHelper(context).saveFavourite(this.item))
                Toast.makeText(context, "Added to Favourite Quotes Successfully", Toast.LENGTH_LONG).show();
        }else if(id == R.id.action_share_content){

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);

            sendIntent.setType("text/plain");
            // Share text follows the same id rule as the screen, plus a fixed trailer.
            if(this.item.getId() > 8793)
                sendIntent.putExtra(Intent.EXTRA_TEXT, this.item.getsDescription() + "  \n\" " + this.item.getsType() + " \"" + "\n\nShared By : Quotes Collection App\n" + "https://play.google.com/store/apps/details?id=in.drasanix.quotescollection");
            else
                sendIntent.putExtra(Intent.EXTRA_TEXT, this.item.getsDescription() + "\n\n" + "Shared By : Quotes Collection App\n" + "https://play.google.com/store/apps/details?id=in.drasanix.quotescollection");

            startActivity(Intent.createChooser(sendIntent, "Share via"));
        }
        // Returns true for every menu item, handled or not.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
