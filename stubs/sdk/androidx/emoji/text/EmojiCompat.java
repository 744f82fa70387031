// Stand-in for androidx.emoji:emoji (not served: androidx.emoji:emoji:1.1.0 and emoji-appcompat
// are not found). No emoji font is fetched: text keeps the system's own emoji rendering.
package androidx.emoji.text;

public class EmojiCompat {
    private static volatile EmojiCompat sInstance;

    private final Config mConfig;

    private EmojiCompat(Config config) {
        mConfig = config;
    }

    public static EmojiCompat init(Config config) {
        if (sInstance == null) {
            synchronized (EmojiCompat.class) {
                if (sInstance == null) sInstance = new EmojiCompat(config);
            }
        }
        return sInstance;
    }

    public static EmojiCompat get() {
        if (sInstance == null) throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() first");
        return sInstance;
    }

    /** How EmojiCompat gets its emoji font. */
    public abstract static class Config {
        protected Config() {
        }
    }
}
