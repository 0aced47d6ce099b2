/*
 * Drives the getcode window's place search against the stub server, whose Yahoo places answer
 * lists the places.csv rows with the searched name, from a start index and at most a count. The
 * window shows five places as four text fields each, fields 2 to 21, with the page number in
 * jTextField22; jButton1 searches, jButton3 pages forward and jButton4 back. Each expected page is
 * built from the same CSV rows, so the checks follow the data file rather than fixed strings.
 * Tests also check the end page, a second search with fewer results, and that paging does not
 * block the event dispatch thread while the service is slow.
 */
package weather;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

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
        // Read before the window opens, because open() runs main, which is handed the search name.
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

    /** The four fields of each of the five rows: district, state, country and WOEID. */
    private List<String> rows() throws Exception {
        List<String> rows = new ArrayList<>();
        // 20 fields in all: five rows of four.
        for (int field = 2; field <= 21; field++) {
            rows.add(text(frame, "jTextField" + field));
        }
        return rows;
    }

    /** Asserts the page number, then waits for the rows to show the places from the given index on, blank past the last. */
    private void assertPage(int page, int first) throws Exception {
        assertEquals(String.valueOf(page), text(frame, "jTextField22"));
        List<String> expected = new ArrayList<>();
        for (int row = 0; row < 5; row++) {
            boolean filled = first + row < springfields.size();
            // Past the last result an all-empty row of six columns stands in, so the same column
            // indexes give the expected blanks.
            String[] place = filled ? springfields.get(first + row) : new String[] {"", "", "", "", "", ""};
            // District, state, country and WOEID are CSV columns 5, 4, 3 and 1, the values the
            // stub writes as admin2, admin1, country and woeid.
            expected.addAll(Arrays.asList(place[5], place[4], place[3], place[1]));
        }
        // Waits rather than asserting at once, since the rows are filled only after the answer
        // arrives.
        await(() -> rows().equals(expected));
    }

    private void ok() throws Exception {
        Gui.offEventThread.clear();
        click(frame, "jButton1");
        // Field 21 is the fifth row's WOEID, so this waits for the last row of the first page and
        // needs at least five Springfield rows.
        String fifth = springfields.get(4)[1];
        await(() -> text(frame, "jTextField21").equals(fifth));
    }

    @Test
    public void okShowsTheFirstFivePlacesAndTheName() throws Exception {
        ok();
        assertEquals("Springfield", text(frame, "jTextField1"));
        assertPage(1, 0);
        // The first place has no district, and its row shows none rather than the next place's.
        assertEquals("", springfields.get(0)[5]);
        // On the first page the Back button is expected to be hidden.
        assertFalse(visible("jButton4"));
        assertEquals(Collections.emptyList(), Gui.offEventThread);
    }

    @Test
    public void nextAndBackPageThroughTheResultsToTheEnd() throws Exception {
        ok();
        click(frame, "jButton3");
        // Page 2 starts at index 5, page 3 at index 10.
        assertPage(2, 5);
        assertTrue(visible("jButton4"));
        click(frame, "jButton3");
        assertPage(3, 10);
        click(frame, "jButton3");
        assertEquals("4", text(frame, "jTextField22"));
        // A page past the results is expected to fill all 20 fields with END and hide Next.
        await(() -> rows().equals(Collections.nCopies(20, "END")));
        assertFalse(visible("jButton3"));
        click(frame, "jButton4");
        assertPage(3, 10);
        assertTrue(visible("jButton3"));
        // Two more Backs from page 3 return to page 1, where Back is hidden again.
        click(frame, "jButton4");
        click(frame, "jButton4");
        assertPage(1, 0);
        assertFalse(visible("jButton4"));
        assertEquals(Collections.emptyList(), Gui.offEventThread);
    }

    @Test
    public void okAfterPagingStartsAgainAtPageOne() throws Exception {
        ok();
        click(frame, "jButton3");
        click(frame, "jButton3");
        // A new search is expected to start again at page 1 even after paging to page 3.
        ok();
        assertPage(1, 0);
        click(frame, "jButton3");
        assertPage(2, 5);
    }

    @Test
    public void aSearchWithFewerPlacesLeavesTheRowsAfterThemBlank() throws Exception {
        ok();
        String[] london = Gui.places("London").get(0);
        // A static field of getcode holds the search name, so setting it changes what the next OK
        // searches for.
        getcode.place = "London";
        click(frame, "jButton1");
        // Field 5 is the first row's WOEID, the first sign that the new answer has been shown.
        await(() -> text(frame, "jTextField5").equals(london[1]));
        assertEquals(Arrays.asList(london[5], london[4], london[3], london[1]), rows().subList(0, 4));
        // The other sixteen fields must be emptied, not keep the earlier Springfield places.
        assertEquals(Collections.nCopies(16, ""), rows().subList(4, 20));
    }

    @Test
    public void nextLeavesTheWindowFreeWhileTheServiceIsSlow() throws Exception {
        ok();
        // A server that takes the request and does not answer.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            silent.setSoTimeout(5000);
            // Both http and https now go through the silent port.
            Gui.proxy(silent.getLocalPort());
            JButton next = Gui.get(frame, "jButton3");
            FutureTask<Void> click = new FutureTask<>(next::doClick, null);
            // The click runs on the event dispatch thread; if it waited there for the network, get
            // would throw after 5 seconds and fail the test.
            SwingUtilities.invokeLater(click);
            click.get(5, TimeUnit.SECONDS);
            // The page number is expected to change at once, before any answer.
            assertEquals("2", text(frame, "jTextField22"));
            // The request ends with no answer, and the rows say that nothing came.
            silent.accept().close();
        } finally {
            // Puts the shared stub back as the proxy whether or not the checks above passed, so
            // later tests are not left on the silent port.
            Gui.stub();
        }
        // All 20 fields are expected to read No Data once the request fails.
        await(() -> rows().equals(Collections.nCopies(20, "No Data")));
    }
}
