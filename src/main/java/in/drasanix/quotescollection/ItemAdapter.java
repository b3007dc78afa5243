/*
 * Feeds a list view from Item objects, showing a one-based row number and the description on each
 * row. The constructor copies the given list; getCount, getItem and getView all read that copy,
 * and getItemId returns the position itself.
 */
package in.drasanix.quotescollection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter {

	ArrayList<Item> arrayListItem = new ArrayList<Item>();
	private ArrayList<Item> arrayListItemCopy;
	private Context context;

	public ItemAdapter(Context context,
			ArrayList<Item> arrayListItem) {
		// Copies the list, so later changes to the caller's list do not change the rows shown.
		this.arrayListItem = new ArrayList<Item>(arrayListItem);
		arrayListItemCopy = new ArrayList<Item>(arrayListItem);
		this.context = context;
	}

	@Override
	public int getCount() {
		return arrayListItem.size();
	}

	@Override
	public Object getItem(int location) {
		return arrayListItem.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled view is given; a recycled row has both texts
			// overwritten below.
			convertView = LayoutInflater.from(context).inflate(R.layout.single_row_list,null);
		}

		TextView textViewSNo = convertView
				.findViewById(R.id.textViewSNo);
		TextView textViewTitleHindi = convertView
				.findViewById(R.id.textViewTitleHindi);

		Item objectItem = arrayListItem.get(position);

		// One-based number: position 0 shows "1".
		textViewSNo.setText(String.valueOf(position + 1));
		textViewTitleHindi.setText(objectItem.getsDescription());

		return convertView;
	}
}
