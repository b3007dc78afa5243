package in.drasanix.quotescollection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Ships a prebuilt SQLite file from assets and opens it by its full path. The SQLiteOpenHelper
 * base is used only to make the file location exist, so onCreate and onUpgrade stay empty.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static String DB_PATH;

	private static String DB_NAME = "myquotesx.sqlite";

	private SQLiteDatabase myDataBase;

	private final Context myContext;


	public DataBaseHelper(Context context) {

		super(context, DB_NAME, null, 1);
		this.myContext = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}

	public void createDataBase() throws IOException{

		// Existence is tested by opening the file read-only. Any SQLiteException counts as absent,
		// so a file that fails to open is also overwritten by a fresh copy.
		boolean dbExist = checkDataBase();

		if(!dbExist){

			//By calling this method an empty database will be created into the default system path
			//of your application so we are gonna be able to overwrite that database with our database.
			this.getReadableDatabase();

			try {

				copyDataBase();

			} catch (IOException e) {

				// The IOException is rethrown as an unchecked Error, so callers never get it as
				// the IOException this method declares.
				throw new Error("Error copying database");

			}
		}

	}

	private boolean checkDataBase()
	{
		SQLiteDatabase checkDB = null;

		try{
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

		}catch(SQLiteException e){

			//database does't exist yet.

		}

		if(checkDB != null){

			checkDB.close();

		}

		return checkDB != null ? true : false;
	}

	/**
	 * Overwrites the file at DB_PATH + DB_NAME in 1024-byte chunks. read returns -1 at end of
	 * stream, which ends the loop.
	 */
	private void copyDataBase() throws IOException
	{
		Log.d("ak1", "Copies 21");
		//Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);
		Log.d("ak1", "Copies 11");
		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		//Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		Log.d("ak1", "Copies 1");
		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);
			Log.d("ak", "Copies");

		}
		Log.d("ak1", "Copies 3");
		//Close the streams

		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	public void openDataBase() throws SQLException {

		//Open the database
		String myPath = DB_PATH + DB_NAME;
		Log.d("ak", "Opening " + myPath);
		// Each call replaces the handle in myDataBase; getItemsList and saveFavourite both call it
		// and close the handle when done.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

	}

	@Override
	public synchronized void close() {
		// myDataBase stays null until openDataBase has run.
		if(myDataBase != null)
			myDataBase.close();
		super.close();
	}

	public ArrayList<Item> getItemsList(String category) {

		ArrayList<Item> items = new ArrayList<Item>();
		Item objectItem = new Item();

		openDataBase();
		String selectQuery ;
		String[] selectionArgs = null;

		// Only "Favourite" and "All Quotes" are special, compared ignoring case. Any other name is
		// bound to a LIKE, so % and _ in it act as wildcards.
		if(category.equalsIgnoreCase("Favourite"))
			selectQuery = "select * from ItemTable where isFavourite > 0 ";
		else if(category.equalsIgnoreCase("All Quotes"))
			selectQuery = "select * from ItemTable";
		else {
			selectQuery = "select * from ItemTable where sType like ?";
			selectionArgs = new String[]{category};
		}

		Cursor cursor = myDataBase.rawQuery(selectQuery, selectionArgs);
		// An empty result skips the loop and returns an empty list.
		if (cursor.moveToFirst()) {
			while (cursor.isAfterLast() == false) {
				objectItem = new Item();
				// _id is read as text and parsed, so a non-numeric value throws
				// NumberFormatException.
				objectItem.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id"))));
				objectItem.setsType(cursor.getString(cursor.getColumnIndex("sType")));
				objectItem.setsTitle(cursor.getString(cursor.getColumnIndex("sTitle")));
				objectItem.setsDescription(cursor.getString(cursor.getColumnIndex("sDescription")));
				// The query filters on isFavourite but this reads IsFavourite. SQLite column names
				// ignore case, so both name the same column.
				objectItem.setbIsFavourite(cursor.getInt(cursor.getColumnIndex("IsFavourite")) > 0);
				items.add(objectItem);
				cursor.moveToNext();
				Log.d("ak", objectItem.getString());
			}
		}
		cursor.close();
		myDataBase.close();
		Log.d("q123",selectQuery);
		Log.d("q123",String.valueOf(items.size()));

		return items;
	}
	public boolean saveFavourite(Item objectItem) {

		openDataBase();
		Log.d("ak1", objectItem.getsTitle());

		Log.d("ak1", String.valueOf(objectItem.getbIsFavourite()));
		ContentValues row1 = new ContentValues();
		// A Boolean is stored as 1 or 0, which the read in getItemsList maps back with > 0.
		row1.put("IsFavourite", objectItem.getbIsFavourite());

		// Returns true only when at least one row with this id changed.
		boolean saved = myDataBase.update("ItemTable", row1, "_id="+objectItem.getId(), null)>0;
		myDataBase.close();
		return saved;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
