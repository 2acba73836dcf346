/*
 * Autocomplete field whose dropdown is never narrowed by the typed text and which logs each chosen
 * text before putting it into the field.
 */
package samples.exoguru.gridlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AutoCompleteTextView;

public class CustomAutoCompleteView extends AutoCompleteTextView {

    public CustomAutoCompleteView(Context context) {
        super(context);
    }

    public CustomAutoCompleteView(Context context, AttributeSet set) {
        super(context, set);
    }

    public CustomAutoCompleteView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);

    }


    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // The base filter always receives an empty string whatever was typed, so the adapter's
        // entries are listed as they stand.
        super.performFiltering("", keyCode);
    }


    @Override
    protected void replaceText(CharSequence text) {
        Log.i("text", text.toString());
        super.replaceText(text);

    }

}
