/*
 * Drives the app through Robolectric the way a user would. Each test launches MainActivity, taps a
 * grid cell or list row, and builds the next activity from the exact intent the previous one
 * started. The query helper reopens the copied SQLite file read-only, so counts and favourite
 * flags on screen are checked against stored rows. Menu actions are fired by toolbar id. Tests
 * that toggle favourites write to that database and later read back what they wrote within the
 * same test.
 */
package in.drasanix.quotescollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each job run from the launcher as the app joins it, on the shipped database. */
@RunWith(RobolectricTestRunner.class)
public class QuotesAppTest {

    /**
     * Expected author text, checked in the description footer, the action bar title and the shared
     * text.
     */
    private static final String GANDHI = "महात्मा गाँधी";

    private MainActivity launch() {
        // setup() runs create, start and resume, so layouts and adapters exist before any
        // assertion reads them.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Builds the activity that {@code from} started, from the intent it started. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Each started intent is taken off the shadow's queue, so each tap must be followed by one
        // call here; a second call would get a later or null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private <T extends Activity> T tap(Activity activity, int listId, int position, Class<T> type) {
        AdapterView<?> list = activity.findViewById(listId);
        // Passes the position as both the row position and the row id; the view argument is null.
        list.performItemClick(null, position, position);
        return next(activity, type);
    }

    private TitleActivity openCategory(int cell) {
        // Cells are zero-based: cell 0 is All Quotes, and the tests use 1, 2 and 3 for single
        // categories.
        return tap(launch(), R.id.gridView, cell, TitleActivity.class);
    }

    private boolean menu(Activity activity, int id) {
        // Returns true only when the toolbar menu found and handled an item with that id.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static long query(Context context, String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                context.getDatabasePath("myquotesx.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            // longForQuery reads the first column of the first row and throws if there is no row.
            return DatabaseUtils.longForQuery(db, sql, args);
        } finally {
            // Closed in finally so each query releases its handle even when the lookup throws.
            db.close();
        }
    }

    private static String title(AppCompatActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private boolean starIsSet(DescriptionActivity quote) {
        // Reads which drawable resource the first toolbar item's icon was created from, as the
        // star's state is shown only by its icon.
        int icon = shadowOf(((Toolbar) quote.findViewById(R.id.toolbar)).getMenu().getItem(0).getIcon())
                .getCreatedFromResId();
        // Fails on any other icon, so a missing star can't pass as unset.
        assertTrue(icon == R.drawable.enable_star || icon == R.drawable.ic_action_disable_star);
        return icon == R.drawable.enable_star;
    }

    @Test
    public void launchShowsOneCellPerCategoryWithCountsFromCopiedDatabase() {
        MainActivity main = launch();
        assertEquals(main.getString(R.string.titleApp), title(main));
        AdapterView<?> grid = main.findViewById(R.id.gridView);
        String[] names = main.getResources().getStringArray(R.array.bhajan_menu);
        // One cell per entry of bhajan_menu.
        assertEquals(names.length, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        // Cells are numbered from one: position i shows i + 1.
        assertEquals("1", text(first, R.id.grid_item_text_number));
        // Cell 0 counts the whole table. The cells after it count rows whose sType equals the
        // array name, for example names[1] + " (" + count + ")".
        assertEquals("All Quotes (" + query(main, "select count(*) from ItemTable") + ")",
                text(first, R.id.grid_item_label));
        for (int i = 1; i < names.length; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(String.valueOf(i + 1), text(cell, R.id.grid_item_text_number));
            assertEquals(names[i] + " (" + query(main, "select count(*) from ItemTable where sType = ?", names[i]) + ")",
                    text(cell, R.id.grid_item_label));
        }
    }

    @Test
    public void categoryListsItsQuotesNumberedFromOneAndAllQuotesListsEvery() {
        TitleActivity life = openCategory(1);
        assertEquals("Life Quotes", title(life));
        AdapterView<?> list = life.findViewById(R.id.listView);
        // Cell 1 opens a category with four rows.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        // Rows are numbered from one, so position 1 shows "2".
        assertEquals("2", text(row, R.id.textViewSNo));
        assertEquals("जीवन एक यात्रा है, इसे हर दिन जियो।", text(row, R.id.textViewTitleHindi));

        AdapterView<?> all = openCategory(0).findViewById(R.id.listView);
        // All Quotes lists every row of the table.
        assertEquals(query(life, "select count(*) from ItemTable"), all.getAdapter().getCount());
    }

    @Test
    public void upArrowGoesBackToHome() {
        TitleActivity title = openCategory(2);
        // Up goes through the parent that the manifest names; the host has no task stack to navigate
        assertTrue(shadowOf(title).clickMenuItem(android.R.id.home));
        // Checks that the parent resolves to MainActivity.
        assertEquals(MainActivity.class.getName(), title.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void quoteShowsTextCounterTypeAndSizeAndKeepsScreenOnWhileOpen() {
        // Opens the second row of cell 3, whose quotes carry the author footer.
        DescriptionActivity gandhi = tap(openCategory(3), R.id.listView, 1, DescriptionActivity.class);
        TextView shown = gandhi.findViewById(R.id.textViewShowDescription);
        // The shown text is the quote, two spaces, a newline, a space, then the author in quotes
        // with spaces inside.
        assertEquals("कमजोर कभी क्षमा नहीं कर सकता, क्षमा करना ताकतवर की निशानी है।  \n \" " + GANDHI + " \"",
                shown.getText().toString());
        // The counter reads position over total: row 1 of 3 gives "2/3".
        assertEquals("2/3", text(gandhi.getWindow().getDecorView(), R.id.textViewNumber));
        assertEquals(GANDHI, title(gandhi));
        // Text size changes with the quote: this one is 26sp, and the longer quote below is 20sp.
        assertEquals(sp(gandhi, 26), shown.getTextSize(), 0.01);
        assertTrue((gandhi.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        DescriptionActivity longQuote = tap(openCategory(1), R.id.listView, 2, DescriptionActivity.class);
        shown = longQuote.findViewById(R.id.textViewShowDescription);
        assertTrue(shown.getText().toString().startsWith("Life does not ask you"));
        // This category's quotes get no footer, so the category name must not appear.
        assertFalse(shown.getText().toString().contains("Life Quotes"));
        assertEquals(sp(longQuote, 20), shown.getTextSize(), 0.01);

        // A fresh activity built from the same intent is taken through destroy, and its window
        // must no longer keep the screen on.
        Window window = Robolectric.buildActivity(DescriptionActivity.class, gandhi.getIntent()).setup().destroy().get().getWindow();
        assertEquals(0, window.getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void previousAndNextPageThroughTheCategoryAndStopAtEitherEnd() {
        // Cell 2 holds two quotes, and row 0 is the first.
        DescriptionActivity smile = tap(openCategory(2), R.id.listView, 0, DescriptionActivity.class);
        View screen = smile.getWindow().getDecorView();
        String first = text(screen, R.id.textViewShowDescription);
        // Previous on the first quote only toasts: the counter and text stay put.
        smile.findViewById(R.id.buttonPrevious).performClick();
        assertEquals("First Qutoes", ShadowToast.getTextOfLatestToast());
        assertEquals("1/2", text(screen, R.id.textViewNumber));
        assertEquals(first, text(screen, R.id.textViewShowDescription));

        smile.findViewById(R.id.buttonNext).performClick();
        assertEquals("2/2", text(screen, R.id.textViewNumber));
        assertEquals("मुस्कुराइए, यह सबसे सुंदर श्रृंगार है।", text(screen, R.id.textViewShowDescription));
        // Next on the last quote likewise toasts and stays at 2/2.
        smile.findViewById(R.id.buttonNext).performClick();
        assertEquals("Last Qutoes", ShadowToast.getTextOfLatestToast());
        assertEquals("2/2", text(screen, R.id.textViewNumber));

        smile.findViewById(R.id.buttonPrevious).performClick();
        assertEquals("1/2", text(screen, R.id.textViewNumber));
        assertEquals(first, text(screen, R.id.textViewShowDescription));
    }

    @Test
    public void starTogglesTheFlagInTheDatabaseAndShowsEachQuotesOwnState() {
        TitleActivity life = openCategory(1);
        // Row 0 of Life Quotes is the row with _id 1, which the queries below read.
        DescriptionActivity quote = tap(life, R.id.listView, 0, DescriptionActivity.class);
        assertFalse(starIsSet(quote));
        // Tapping the star sets the icon, writes IsFavourite = 1 and toasts.
        assertTrue(menu(quote, R.id.action_set_favourite));
        assertTrue(starIsSet(quote));
        assertEquals(1, query(quote, "select IsFavourite from ItemTable where _id = 1"));
        assertEquals("Added to Favourite Quotes Successfully", ShadowToast.getTextOfLatestToast());

        // Paging reloads each quote's own flag, so the next quote shows unset and going back shows
        // set again.
        quote.findViewById(R.id.buttonNext).performClick();
        assertFalse(starIsSet(quote));
        quote.findViewById(R.id.buttonPrevious).performClick();
        assertTrue(starIsSet(quote));

        // A new activity reads the flag from the database, which proves the write persisted;
        // toggling again writes 0.
        DescriptionActivity again = tap(life, R.id.listView, 0, DescriptionActivity.class);
        assertTrue(starIsSet(again));
        menu(again, R.id.action_set_favourite);
        assertFalse(starIsSet(again));
        assertEquals(0, query(again, "select IsFavourite from ItemTable where _id = 1"));
    }

    @Test
    public void favouritesListHoldsOnlyFlaggedQuotesWhichOpenAndPage() {
        MainActivity main = launch();
        assertTrue(menu(main, R.id.action_open_favourite));
        TitleActivity favourites = next(main, TitleActivity.class);
        assertEquals("Favourite", title(favourites));
        // No quote is flagged yet in this test, so the list is empty.
        assertEquals(0, ((AdapterView<?>) favourites.findViewById(R.id.listView)).getAdapter().getCount());

        DataBaseHelper helper = new DataBaseHelper(main);
        // Every item goes through saveFavourite with the flag true only for ids 4 and 8796, so any
        // other flag is cleared.
        for (Item item : helper.getItemsList("All Quotes")) {
            item.setbIsFavourite(item.getId() == 4 || item.getId() == 8796);
            helper.saveFavourite(item);
        }
        menu(main, R.id.action_open_favourite);
        // Reopened after the writes, the favourites list is rebuilt from the updated flags.
        favourites = next(main, TitleActivity.class);
        AdapterView<?> list = favourites.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        DescriptionActivity quote = tap(favourites, R.id.listView, 0, DescriptionActivity.class);
        // Paging stays within the favourites, 1/2 then 2/2, and the star shows as set.
        assertEquals("1/2", text(quote.getWindow().getDecorView(), R.id.textViewNumber));
        assertTrue(starIsSet(quote));
        quote.findViewById(R.id.buttonNext).performClick();
        assertEquals("2/2", text(quote.getWindow().getDecorView(), R.id.textViewNumber));
        assertTrue(text(quote.getWindow().getDecorView(), R.id.textViewShowDescription).startsWith("ऐसे जियो"));
    }

    private static Intent chosen(Activity activity) {
        // Share actions start a chooser wrapping a text/plain ACTION_SEND; this returns the
        // wrapped intent for its extras.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send;
    }

    @Test
    public void shareQuoteSendsItsTextWithTheTypeForPersonQuotes() {
        DescriptionActivity gandhi = tap(openCategory(3), R.id.listView, 0, DescriptionActivity.class);
        menu(gandhi, R.id.action_share_content);
        String sent = chosen(gandhi).getStringExtra(Intent.EXTRA_TEXT);
        // Shared text is the quote, two spaces, a newline, the quoted author, a blank line and the
        // "Shared By" line; only the start is checked.
        assertTrue(sent.startsWith("खुद वो बदलाव बनिए जो आप दुनिया में देखना चाहते हैं।  \n\" " + GANDHI + " \"\n\nShared By : Quotes Collection App\n"));

        DescriptionActivity smile = tap(openCategory(2), R.id.listView, 0, DescriptionActivity.class);
        menu(smile, R.id.action_share_content);
        // Quotes from a category without authors skip the author line.
        assertTrue(chosen(smile).getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("A smile is the shortest distance between two people.\n\nShared By : Quotes Collection App\n"));
    }

    @Test
    public void homeMenuSharesRatesAndSearchesTheStore() {
        MainActivity main = launch();
        menu(main, R.id.action_share_app);
        // Sharing the app sends text ending in the store details query for this package.
        assertTrue(chosen(main).getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=in.drasanix.quotescollection"));

        menu(main, R.id.action_rate_it);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the market details URI directly, without a chooser.
        assertEquals("market://details?id=in.drasanix.quotescollection", rate.getDataString());

        menu(main, R.id.actionOurApps);
        Intent ourApps = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ourApps.getAction());
        // Only the search prefix is checked, not the query after it.
        assertTrue(ourApps.getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void disclaimerShowsItsTextAndOkCloses() {
        MainActivity main = launch();
        menu(main, R.id.action_disclaimer);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Disclaimer", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(main.getString(R.string.discl), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Ok", ok.getText().toString());
        ok.performClick();
        // Runs the dismissal that the click posts on the main looper before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static float sp(Activity activity, float size) {
        // Converts sp to pixels with the activity's display metrics, since getTextSize returns
        // pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, activity.getResources().getDisplayMetrics());
    }
}
