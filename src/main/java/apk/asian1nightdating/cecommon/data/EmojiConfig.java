/*
 * Holds the emoji list with no logic; Emojis stays null until filled.
 */
package apk.asian1nightdating.cecommon.data;

import java.util.List;

public class EmojiConfig {
    public List<EmojiItem> Emojis;
}
