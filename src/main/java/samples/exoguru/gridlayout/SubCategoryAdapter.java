/*
 * Lists the sub categories of one main category as text rows and starts Description when one is
 * tapped. Each holder registers itself as its row's click listener. The click reads the list
 * through the adapter's fields, so categories and mainId must stay set for the adapter's lifetime.
 */
package samples.exoguru.gridlayout;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gharelu.upchar.R;

import java.util.ArrayList;

/**
 * One row per sub category. A row opens Description at the content whose id is the sub category's
 * id, within the main category mainId.
 */
public class SubCategoryAdapter extends RecyclerView.Adapter {
    ArrayList<Category> categories;
    Context context;
    int mainId;

    class SubCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView name;

        public SubCategoryViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_sub_category);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time, so the tap maps to the row's current place
            // in categories, not the place it was bound at.
            Intent i = new Intent(context, Description.class);
            // The "postion" key spelling must match what Description reads.
            i.putExtra("postion", categories.get(getAdapterPosition()).getSubId());
            i.putExtra("mainId", mainId);
            context.startActivity(i);
        }
    }

    public SubCategoryAdapter(Context con, ArrayList<Category> subCategories, int mainId) {
        context = con;
        categories = subCategories;
        this.mainId = mainId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row take its layout params from
        // the RecyclerView, which adds the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sub_category_item, parent, false);
        return new SubCategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SubCategoryViewHolder) holder).name.setText(categories.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

}
