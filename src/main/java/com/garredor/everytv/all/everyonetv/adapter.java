/*
 * Adapts the item list from Data into rows for the main ListView, one inflated row per entry
 * showing a rank, an image loaded by Glide, a title and three text lines. Tapping a row opens that
 * item's link with ACTION_VIEW. Rows are numbered from 2 because MainActivity shows the first item
 * in a separate header row.
 */
package com.garredor.everytv.all.everyonetv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class adapter extends BaseAdapter {
    Context mContext;
    /**
     * This is the same list object Data fills, and it is held by reference, not copied.
     */
    ArrayList<item> mList;
    LayoutInflater inflater;

    Typeface typeface;

    public adapter(Context context, ArrayList<item> list) {
        mContext = context;
        mList = list;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font asset is loaded once per adapter and reused for every row.
        typeface = Typeface.createFromAsset(context.getAssets(), "typ1.ttf");
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes if the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so nothing carries over from a recycled
        // convertView.
        convertView = inflater.inflate(R.layout.item, parent, false);
        TextView rank = convertView.findViewById(R.id.rank);
        ImageView pic = convertView.findViewById(R.id.pic);
        TextView title = convertView.findViewById(R.id.title);
        TextView content1 = convertView.findViewById(R.id.content1);
        TextView content2 = convertView.findViewById(R.id.content2);
        TextView content3 = convertView.findViewById(R.id.content3);
        rank.setTypeface(typeface);
        title.setTypeface(typeface);
        content1.setTypeface(typeface);
        content2.setTypeface(typeface);
        content3.setTypeface(typeface);
        RelativeLayout all = convertView.findViewById(R.id.all);

        // Rank 1 is the header item, so list entries start at 2
        rank.setText(String.valueOf(position + 2));
        // The position counts list entries only; ListView maps the header separately, so entry 0
        // gets rank 2.
        Glide.with(mContext).load(mList.get(position).getPic()).centerInside().into(pic);
        title.setText(mList.get(position).getTitle());
        content1.setText(mList.get(position).getContent1());
        content2.setText(mList.get(position).getContent2());
        content3.setText(mList.get(position).getContent3());
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the final position captured for this row. NEW_TASK is needed because
                // MainActivity passes the application context, not an activity.
                Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(mList.get(position).getLink()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
