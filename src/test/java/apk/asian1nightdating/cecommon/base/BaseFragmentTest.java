/*
 * Checks that a BaseFragment passes its events to the activity it is attached to when that
 * activity implements FragmentListener.
 */
package apk.asian1nightdating.cecommon.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentTest {

    public static class Host extends FragmentActivity implements FragmentListener {
        /**
         * Joins the last event's tag, event and param with spaces, so one string check covers all
         * three.
         */
        String received;

        @Override
        public void onEvent(String tag, int event, Object param) {
            received = tag + " " + event + " " + param;
        }
    }

    public static class Page extends BaseFragment {
    }

    @Test
    public void aFragmentsEventReachesTheActivityItIsAttachedTo() {
        Host host = Robolectric.buildActivity(Host.class).create().get();
        Page page = new Page();
        // commitNow attaches the fragment at once, so the host is in place before the event is
        // sent.
        host.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();

        page.notifyListener(4097);

        // The expected tag is Page, the class name rather than the transaction tag page, and the
        // param is null when notifyListener gets only an event.
        assertEquals("Page 4097 null", host.received);
    }
}
