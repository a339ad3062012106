/*
 * Shows each DataList entry's drawable as a 64dp square ImageView. A tap hands both the drawable
 * id and the position to the FrameItemClickListener. The adapter keeps a reference to the caller's
 * list, so later changes show only after the adapter is notified.
 */
package app.club.waterfallphotoeditor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.club.waterfallphotoeditor.gettersetter.DataList;
import app.club.waterfallphotoeditor.helper.FrameItemClickListener;

import java.util.ArrayList;

public class FrameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<DataList> arrayList;
    private FrameItemClickListener frameItemClickListener;
    private Context context;

    public FrameListAdapter(ArrayList<DataList> arrayList, FrameItemClickListener frameItemClickListener, Context context) {
        this.arrayList = arrayList;
        this.frameItemClickListener = frameItemClickListener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 64dp, e.g. 128 px at density 2; RecyclerView.LayoutParams is used because the
        // RecyclerView is the parent.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // An empty anonymous subclass, because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Read once at bind time, so the click reports the id that was bound with it.
        final int img_id = arrayList.get(position).getImg_id();
        ((ImageView) holder.itemView).setImageResource(img_id);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameItemClickListener.onframeItemClick(img_id, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
