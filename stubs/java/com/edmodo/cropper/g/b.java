// Stand-in for the crop ratio list (shortened name g.b; not in the served cropper): a RecyclerView
// adapter over free, 1:1, 3:4, 4:3, 9:16 and 16:9. A tap chooses the ratio, shows it in the chosen
// colour and tells the listener; the others are white, to read on the dark crop screen.
package com.edmodo.cropper.g;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class b extends RecyclerView.Adapter<b.Holder> {

    /**
     * Told about the tapped ratio.
     */
    public interface a {
        void a(com.edmodo.cropper.i.a model);
    }

    private final com.edmodo.cropper.i.a[] ratios = {
            new com.edmodo.cropper.i.a(false, 0, 0),
            new com.edmodo.cropper.i.a(true, 1, 1),
            new com.edmodo.cropper.i.a(true, 3, 4),
            new com.edmodo.cropper.i.a(true, 4, 3),
            new com.edmodo.cropper.i.a(true, 9, 16),
            new com.edmodo.cropper.i.a(true, 16, 9)
    };
    private int chosen;
    private int chosenColor;
    private a listener;

    /**
     * Text colour of the chosen ratio.
     */
    public void h(int color) {
        chosenColor = color;
        notifyDataSetChanged();
    }

    public void i(a listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Holder holder = new Holder(textView);
        textView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            chosen = position;
            notifyDataSetChanged();
            if (listener != null) {
                listener.a(ratios[position]);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        com.edmodo.cropper.i.a ratio = ratios[position];
        holder.textView.setText(ratio.e() ? ratio.a() + ":" + ratio.b() : "自由");
        if (position == chosen) {
            holder.textView.setTextColor(chosenColor);
        } else {
            holder.textView.setTextColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return ratios.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {

        final TextView textView;

        Holder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
