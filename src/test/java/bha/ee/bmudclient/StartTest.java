package bha.ee.bmudclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsToHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView log = activity.findViewById(R.id.logWindowView);
        assertEquals(1, log.getAdapter().getCount());
        assertTrue(log.getAdapter().getItem(0).toString().startsWith("Welcome!"));
    }
}
