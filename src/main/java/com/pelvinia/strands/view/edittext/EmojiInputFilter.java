package com.pelvinia.strands.view.edittext;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * 禁止输入表情符号
 * <p>
 * Drops emoji (and the joiners and variation selectors that build them) from typed or pasted
 * text; other characters, Chinese included, go through unchanged.
 */
public class EmojiInputFilter implements InputFilter {

    /**
     * @param context unused; kept for the callers' signature
     */
    public EmojiInputFilter(Context context) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                if (kept == null) {
                    kept = new StringBuilder(end - start);
                    kept.append(source, start, i);
                }
            } else if (kept != null) {
                kept.appendCodePoint(codePoint);
            }
            i += count;
        }
        // null keeps the source as it is.
        return kept == null ? null : kept.toString();
    }

    static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // emoticons, pictographs, flags, mahjong, cards
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // misc symbols, dingbats
                || (codePoint >= 0x2300 && codePoint <= 0x23FF) // misc technical (watch, hourglass ...)
                || (codePoint >= 0x2B05 && codePoint <= 0x2B55) // arrows, stars, circles
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F) // variation selectors
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F) // tag characters (subdivision flags)
                || codePoint == 0x200D                          // zero width joiner
                || codePoint == 0x20E3                          // combining keycap
                || codePoint == 0x3030 || codePoint == 0x303D
                || codePoint == 0x3297 || codePoint == 0x3299
                || Character.getType(codePoint) == Character.SURROGATE; // a half of a broken pair
    }
}
