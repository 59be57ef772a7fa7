/*
 * Builds one list row per title string, choosing between two row layouts by the flag given at
 * construction. For each row with a non-empty title, it fills the title, an optional time label
 * and a single image that is shared by all rows.
 */
package com.example.sofokleousin;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hr.lanlelin.n206867938.R;

public class CustomList extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] title;
    /**
     * One drawable resource id applied to every row, not one per position.
     */
    private final Integer imageId;
    private final String[] time;
    /**
     * Unboxed when compared with 0, so it must be non-null.
     */
    private final Integer flag;

    public CustomList(Activity context,String[] title, Integer imageId, String[] time, Integer flag) {
        super(context, R.layout.list_single, title);
        this.context = context;
        this.title = title;
        this.imageId = imageId;
        this.time = time;
        this.flag = flag;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView;
        // flag 0 selects the list layout with a time column, otherwise the saved-row layout
        if(flag==0)
        {
            rowView= inflater.inflate(R.layout.list_single, null, true);
        }
        else
        {
            rowView= inflater.inflate(R.layout.saved_row, null, true);
        }


        // A null or empty title returns the inflated row unchanged, showing only the layout's
        // defaults.
        if(title[position]!=null && !title[position].isEmpty())
        {

            TextView txtTitle = rowView.findViewById(R.id.txt);
            if(flag == 0)
            {
                TextView txttime = rowView.findViewById(R.id.time);
                // The time array is indexed by the same position, so it must be at least as long
                // as title when flag is 0.
                txttime.setText(time[position]);
                txttime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }


            ViewGroup.LayoutParams params = txtTitle.getLayoutParams();
            // The title view's width becomes wrap-content, sizing it to its text.
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            txtTitle.setLayoutParams(params);


            ImageView imageView = rowView.findViewById(R.id.img);
            txtTitle.setText(title[position]);
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.2f);

            imageView.setImageResource(imageId);
        }
        return rowView;
    }
}
