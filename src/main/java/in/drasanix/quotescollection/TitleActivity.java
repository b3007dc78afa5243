/*
 * Lists the items of one category. The title comes from the launching intent's "actionBarTitle"
 * extra and is shown in the toolbar. That same string is passed to DataBaseHelper.getItemsList,
 * and the result is shown through ItemAdapter. Tapping a row opens DescriptionActivity with the
 * title, the row position and the tapped Item. If the intent has no extras, the list stays empty
 * and no click listener is set.
 */
package in.drasanix.quotescollection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public class TitleActivity extends AppCompatActivity {

    private ListView listView;

    private Context context;

    DataBaseHelper helper;
    private String actionBarTitle;
    private ArrayList<Item> itemArrayList;
    ItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = getApplicationContext();


        listView = findViewById(R.id.listView);
        helper = new DataBaseHelper(context);
        Log.d("ak11", "Check1");
        // Both launch paths in MainActivity put "actionBarTitle", so this branch runs for them. If
        // the key is missing, actionBarTitle is null and null is passed on.
        if (getIntent().getExtras() != null) {
            actionBarTitle = getIntent().getExtras().getString("actionBarTitle");
            getSupportActionBar().setTitle(actionBarTitle);

            // The title string is the query key, for example a grid category name, or "Favourite"
            // from the home menu.
            itemArrayList = helper.getItemsList(actionBarTitle);
            adapter = new ItemAdapter(context, itemArrayList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    // Taken from the adapter so the Item matches the row shown at this position.
                    Item item = (Item) parent.getAdapter().getItem(position);

                    Intent intent = new Intent(context, DescriptionActivity.class);
                    intent.putExtra("actionBarTitle", actionBarTitle);
                    // The position is sent as a String, not an int, so the receiver has to read it
                    // with getString.
                    intent.putExtra("pos", String.valueOf(position));
                    // This overload only compiles if Item is Serializable or Parcelable. The
                    // object is sent through the intent rather than queried again.
                    intent.putExtra("item", item);
                    startActivity(intent);
                }
            });
        }
    }
}
