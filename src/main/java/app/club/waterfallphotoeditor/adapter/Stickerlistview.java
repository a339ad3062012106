/*
 * Adapts an array of drawable ids for a list. getItem returns the boxed id and getItemId returns
 * the position. getView reuses a recycled row when it gets one and inflates sticker_item only when
 * convertView is null.
 */
package app.club.waterfallphotoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.club.waterfallphotoeditor.R;

/**
 * The clip-art list. Each item's stickerimag carries its drawable id as decimal text in its tag.
 */
public class Stickerlistview extends BaseAdapter {
    private Context context;
    private int[] drawableIds;

    public Stickerlistview(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        return drawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sticker_item, parent, false);
        }
        ImageView stickerimag = (ImageView) convertView.findViewById(R.id.stickerimag);
        stickerimag.setImageResource(drawableIds[position]);
        // Set on every call, so a recycled row never keeps the previous item's id.
        stickerimag.setTag(String.valueOf(drawableIds[position]));
        return convertView;
    }
}
