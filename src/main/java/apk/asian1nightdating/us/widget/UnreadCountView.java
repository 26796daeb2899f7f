/*
 * Reads the chat unread count from the MessageManager singleton and shows it as the view's text;
 * nothing refreshes it on its own, so updateCount must be called whenever the count may have
 * changed.
 */
package apk.asian1nightdating.us.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.chat.MessageManager;

/**
 * The messages tab's badge: the number of unread chats, hidden when there is none.
 */
public class UnreadCountView extends TextView {

    public UnreadCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateCount() {
        int count = MessageManager.getInstance().getChatUnreadCount();
        setText(String.valueOf(count));
        // GONE rather than INVISIBLE lets the badge take no space while the count is zero or
        // below.
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
