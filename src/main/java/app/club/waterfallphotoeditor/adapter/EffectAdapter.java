/*
 * Lists effect names as padded TextViews built in code and reports a tap as the tapped position
 * through OnrvEffectItemClick. The highlight reads the static MainActivity.selectedEffect only at
 * bind time, so the list has to be rebound before a new choice shows.
 */
package app.club.waterfallphotoeditor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.club.waterfallphotoeditor.MainActivity;

// One name per item; the item at MainActivity.selectedEffect is marked as chosen.
public class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private OnrvEffectItemClick onrvEffectItemClick;
    private String[] names;

    public interface OnrvEffectItemClick {
        void OnEffectItemClick(int selectedEffect);
    }

    public EffectAdapter(Context context, OnrvEffectItemClick onrvEffectItemClick, String[] names) {
        this.context = context;
        this.onrvEffectItemClick = onrvEffectItemClick;
        this.names = names;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // 12dp on every side, e.g. 24 px at density 2.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(names[position]);
        boolean chosen = position == MainActivity.selectedEffect;
        // Both colours are set on every bind, so a recycled view never keeps a previous item's
        // highlight: amber with black text when chosen, transparent with white text otherwise.
        textView.setBackgroundColor(chosen ? Color.rgb(255, 193, 7) : Color.TRANSPARENT);
        textView.setTextColor(chosen ? Color.BLACK : Color.WHITE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position bound with this listener; each bind replaces the listener.
                onrvEffectItemClick.OnEffectItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }
}
