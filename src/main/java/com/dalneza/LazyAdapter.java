package com.dalneza;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * Grid adapter over file paths. It shares the caller's list, so any change to that list needs
 * notifyDataSetChanged.
 */
public class LazyAdapter extends BaseAdapter {
    private Activity activity;
    private List<String>data;
    private LayoutInflater inflater=null;
    private int resizeHeight;
    private int resizeWidth;

    public LazyAdapter(Activity a, List<String> files ) {
        activity = a;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data=files;
        // The thumbnail is screen width / 3.2 wide and 1.3 times that tall. For example, 1080 px
        // gives 337 × 438.
        resizeWidth = (int)(activity.getResources().getDisplayMetrics().widthPixels/3.2f);
        resizeHeight = (int)(resizeWidth*1.3f);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        // Returns the position, not the path.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A recycled view is reused. Picasso replaces the earlier request on the same ImageView.
        if(convertView==null)
            vi = inflater.inflate(R.layout.item, parent,false);
        ImageView image=(ImageView)vi.findViewById(R.id.image);
        Picasso.with(activity).load(new File(data.get(position))).resize(resizeWidth,resizeHeight).centerCrop().into(image);
        return vi;
    }
}
