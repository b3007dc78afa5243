/*
 * Holds one quote row: its id, category in sType, title, quote text and favourite flag, each
 * behind a plain getter and setter with no checks, so any field may be null or zero until set.
 */
package in.drasanix.quotescollection;

import java.io.Serializable;

/**
 * One row of ItemTable. Serializable, as TitleActivity passes it whole as an intent extra.
 */
public class Item implements Serializable {

	private int id;
	private String sType;
	private String sTitle;
	private String sDescription;
	/**
	 * Read and written by DataBaseHelper.saveFavourite and the star toggle; the tests expect it
	 * stored as 1 or 0 in IsFavourite.
	 */
	private boolean bIsFavourite;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getsType() {
		return sType;
	}

	public void setsType(String sType) {
		this.sType = sType;
	}

	public String getsTitle() {
		return sTitle;
	}

	public void setsTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	public String getsDescription() {
		return sDescription;
	}

	public void setsDescription(String sDescription) {
		this.sDescription = sDescription;
	}

	public boolean getbIsFavourite() {
		return bIsFavourite;
	}

	public void setbIsFavourite(boolean bIsFavourite) {
		this.bIsFavourite = bIsFavourite;
	}

	public String getString() {
		// Joins id, type, title and flag with single spaces and leaves out the description, so a
		// row with id 4 and the flag set ends in "4 ... true".
		return id + " " + sType + " " + sTitle + " " + bIsFavourite;
	}
}
