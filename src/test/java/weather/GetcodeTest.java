package weather;

import java.util.List;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static weather.Gui.await;
import static weather.Gui.click;
import static weather.Gui.text;

public class GetcodeTest {

    private getcode frame;
    private List<String[]> springfields;

    @Before
    public void open() throws Exception {
        springfields = Gui.places("Springfield");
        frame = Gui.open(getcode.class, "Springfield");
    }

    @After
    public void close() {
        frame.dispose();
    }

    private boolean visible(String button) throws Exception {
        return ((JButton) Gui.get(frame, button)).isVisible();
    }

    /** Asserts the five rows show the places from the given index on, blank past the last. */
    private void assertPage(int page, int first) throws Exception {
        assertEquals(String.valueOf(page), text(frame, "jTextField22"));
        for (int row = 0; row < 5; row++) {
            boolean filled = first + row < springfields.size();
            String[] place = filled ? springfields.get(first + row) : new String[] {"", "", "", "", "", ""};
            assertEquals(place[5], text(frame, "jTextField" + (2 + 4 * row)));
            assertEquals(place[4], text(frame, "jTextField" + (3 + 4 * row)));
            assertEquals(place[3], text(frame, "jTextField" + (4 + 4 * row)));
            assertEquals(place[1], text(frame, "jTextField" + (5 + 4 * row)));
        }
    }

    private void ok() throws Exception {
        click(frame, "jButton1");
        String fifth = springfields.get(4)[1];
        await(() -> text(frame, "jTextField21").equals(fifth));
    }

    @Test
    public void okShowsTheFirstFivePlacesAndTheName() throws Exception {
        ok();
        assertEquals("Springfield", text(frame, "jTextField1"));
        assertPage(1, 0);
        assertEquals("", springfields.get(1)[5]);
        assertFalse(visible("jButton4"));
    }

    @Test
    public void nextAndBackPageThroughTheResultsToTheEnd() throws Exception {
        ok();
        click(frame, "jButton3");
        assertPage(2, 5);
        assertTrue(visible("jButton4"));
        click(frame, "jButton3");
        assertPage(3, 10);
        click(frame, "jButton3");
        assertEquals("4", text(frame, "jTextField22"));
        for (int field = 2; field <= 21; field++) {
            assertEquals("END", text(frame, "jTextField" + field));
        }
        assertFalse(visible("jButton3"));
        click(frame, "jButton4");
        assertPage(3, 10);
        assertTrue(visible("jButton3"));
        click(frame, "jButton4");
        click(frame, "jButton4");
        assertPage(1, 0);
        assertFalse(visible("jButton4"));
    }

    @Test
    public void okAfterPagingStartsAgainAtPageOne() throws Exception {
        ok();
        click(frame, "jButton3");
        click(frame, "jButton3");
        ok();
        assertPage(1, 0);
        click(frame, "jButton3");
        assertPage(2, 5);
    }
}
