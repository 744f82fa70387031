// Stand-in for androidx.databinding:databinding-adapters (not served): android:text on a TextView.
// Setting the text it already shows (same characters; for styled text, equal) is skipped, so a rebind does not move the cursor of an edit.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

public class TextViewBindingAdapter {
    private TextViewBindingAdapter() {
    }

    @BindingAdapter("android:text")
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) return;
        if (text instanceof Spanned ? text.equals(old)
                : text != null && TextUtils.equals(text, old.toString())) return;
        view.setText(text);
    }
}
