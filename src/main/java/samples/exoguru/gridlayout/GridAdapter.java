/*
 * Shows names in a RecyclerView grid, one grid_item cell per entry, with the trimmed name as its
 * text. onCreateViewHolder and onBindViewHolder hand off to the public createHolder and
 * bindHolder. Each holder listens for taps on its whole cell, and a tap starts SubCategory with
 * the id and name at the tapped position.
 */
package samples.exoguru.gridlayout;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import gharelu.upchar.R;

import java.util.List;

/**
 * names and mainIds are parallel lists held by reference. Item i shows names[i] and opens
 * SubCategory with mainIds[i], so mainIds must be at least as long as names.
 */
public class GridAdapter extends RecyclerView.Adapter {
    List<String> names;
    List<Integer> mainIds;
    String tag = "GridAdapter";
    Context context;

    /**
     * Holds one cell's views and handles taps anywhere on the cell.
     */
    class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView categoryName;
        public ImageView thumbnail;

        public GridViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
            categoryName = (TextView) itemView.findViewById(R.id.tv_species);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            Log.d(tag, "onClick Position=> " + getAdapterPosition());



            Intent i = new Intent(context, SubCategory.class);
            // The extra keys, spelled postion and name, must match the keys the SubCategory screen
            // reads; the adapter position indexes both lists.
            i.putExtra("postion", mainIds.get(getAdapterPosition()));
            i.putExtra("name", names.get(getAdapterPosition()));
            context.startActivity(i);

        }
    }

    public GridAdapter(Context con, List<String> names, List<Integer> mainIds) {
        context = con;
        this.names = names;
        this.mainIds = mainIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public GridViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item, parent, false);
        return new GridViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns GridViewHolder instances.
        bindHolder((GridViewHolder) holder, position);
    }

    public void bindHolder(GridViewHolder holder, int position) {

        // trim is called on each entry, so names must hold no null.
        holder.categoryName.setText(names.get(position).trim());
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

}
