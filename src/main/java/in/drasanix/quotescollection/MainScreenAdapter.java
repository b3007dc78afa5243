/*
 * Supplies the home grid from two string-array resources that are read in parallel by position:
 * one holds category names and the other holds the matching quote counts. getItem hands callers
 * only the name. getView numbers each cell from 1 and shows "name (count)".
 */
package in.drasanix.quotescollection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class MainScreenAdapter extends BaseAdapter
{
    private final String[] menu_main_Item;
    /**
     * Indexed with the same position as menu_main_Item. It needs at least as many entries, or
     * getView throws ArrayIndexOutOfBoundsException for the extra names.
     */
    private final String[] menu_total_qoutes_number;
    private Context context;

    public  MainScreenAdapter(Context c) 
    {
        context = c;
        menu_main_Item =c.getResources().getStringArray(R.array.bhajan_menu);
        menu_total_qoutes_number =c.getResources().getStringArray(R.array.bhajan_menu_icon);
    }

    @Override
    public int getCount() 
    {
        return menu_main_Item.length;
    }

    @Override
    public String getItem(int position)        
    {
        return menu_main_Item[position];
    }

    @Override
    public long getItemId(int position) 
    {
        return position;
    }

    @Override
    public View getView(int position, View gridView, ViewGroup parent) 
    {

        LayoutInflater inflater;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled cell is reused and only its texts are replaced. A fresh cell is inflated with
        // no parent, so the grid attaches it.
        if (gridView == null)
        {
            gridView = inflater.inflate(R.layout.gridview_single_layout, null);
        }
        TextView tx_total_qoutes=gridView.findViewById(R.id.grid_item_label);
        TextView text_num=gridView.findViewById(R.id.grid_item_text_number);
        String qoutes=menu_total_qoutes_number[position];
        // The number is 1-based: position 0 shows "1", position 4 shows "5".
        text_num.setText(String.valueOf(position+1));
        // For example, a name "Smile" with count "120" is shown as "Smile (120)".
        tx_total_qoutes.setText(menu_main_Item[position]+" ("+qoutes+")");

        return gridView;
    }

}
