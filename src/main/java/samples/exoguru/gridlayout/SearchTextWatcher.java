/*
 * On each text change, asks the hosting CustomAutoCompute for items matching the typed text and
 * gives its autocomplete view a new one-line dropdown adapter over them; the other two callbacks
 * do nothing.
 */
package samples.exoguru.gridlayout;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

public class SearchTextWatcher implements TextWatcher {
    Context context;

    public SearchTextWatcher(Context context) {
        this.context = context;
    }

    public void afterTextChanged(Editable s) {


    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Reloads the suggestions of the hosting {@link CustomAutoCompute} for the typed text.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The constructor's context must be a CustomAutoCompute, or this cast throws
        // ClassCastException.
        CustomAutoCompute c=(CustomAutoCompute) context;
        c.defaultItems=c.searchItems(s.toString());
        c.adapter.notifyDataSetChanged();
        c.adapter = new ArrayAdapter<>(c,
                android.R.layout.simple_dropdown_item_1line,c.defaultItems);
        c.autoCompleteView.setAdapter(c.adapter);
    }
}
