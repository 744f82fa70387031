// Stand-in for androidx.databinding:databinding-adapters (not served): the colour conversion the
// bound layouts use.
package androidx.databinding.adapters;

import android.content.res.ColorStateList;

import androidx.databinding.BindingConversion;

public class Converters {
    private Converters() {
    }

    @BindingConversion
    public static ColorStateList convertColorToColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }
}
