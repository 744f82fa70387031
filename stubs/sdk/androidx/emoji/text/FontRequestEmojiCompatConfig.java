// Stand-in for androidx.emoji:emoji (not served): the config that would fetch the emoji font from
// a font provider; here only kept (see EmojiCompat).
package androidx.emoji.text;

import android.content.Context;

import androidx.core.provider.FontRequest;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
    private final Context mContext;
    private final FontRequest mRequest;

    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
        mContext = context.getApplicationContext();
        mRequest = request;
    }
}
