/*
 * Drives the uvsol window against the stub server's Weather Underground answers: the conditions
 * answer carries column 10 as the current UV and column 11 as solar radiation, the hourly answer a
 * UV per hour from the column 12 pattern. Tests cover a current reading, a reading of -1 that
 * falls back to the hourly forecast, an unreachable service, a place with neither value, and a
 * first API key that the service refuses.
 */
package weather;

import java.awt.Color;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static weather.Gui.await;
import static weather.Gui.click;
import static weather.Gui.text;

public class UvsolTest {

    private uvsol frame;

    @After
    public void close() {
        frame.dispose();
    }

    private void open(String[] place) throws Exception {
        frame = Gui.openAt(uvsol.class, place);
    }

    private void ok() throws Exception {
        click(frame, "jButton1");
        // All three must have changed, since the UV, solar radiation and advice fields may be
        // filled at different times.
        await(() -> !text(frame, "jTextField1").isEmpty() && !text(frame, "jTextField4").isEmpty()
                && !text(frame, "jTextArea1").equals("Loading..."));
    }

    /** Asserts the UV number, its band's colour, risk text and advice. */
    private void assertUv(String uv) throws Exception {
        double value = Double.parseDouble(uv);
        // Upper bounds are exclusive: a UV of 3 is already yellow and Moderate risk, 8 red and
        // Very high risk, 11 blue and Extreme risk.
        Color colour = value < 3 ? Color.GREEN : value < 6 ? Color.YELLOW : value < 8 ? Color.ORANGE : value < 11 ? Color.RED : Color.BLUE;
        String risk = value < 3 ? "Low danger" : value < 6 ? "Moderate risk" : value < 8 ? "High risk" : value < 11 ? "Very high risk" : "Extreme risk";
        String advice = value < 3 ? "Wear sunglasses on bright days" : value < 6 ? "Take precautions" : value < 8 ? "Wear sunglasses and use SPF 30+"
                : value < 11 ? "Wear SPF 30+ sunscreen" : "Take all precautions";
        assertEquals(uv, text(frame, "jTextField1"));
        assertEquals(colour, ((javax.swing.JTextField) Gui.get(frame, "jTextField1")).getBackground());
        assertEquals(colour, ((javax.swing.JTextArea) Gui.get(frame, "jTextArea1")).getBackground());
        // Only the start is compared, so text after the risk or advice is allowed.
        assertTrue(text(frame, "jTextField2").startsWith(risk));
        assertTrue(text(frame, "jTextArea1").startsWith(advice));
    }

    @Test
    public void currentReadingShowsBandAdviceAndSolarRadiation() throws Exception {
        String[] london = Gui.places("London").get(0);
        open(london);
        ok();
        assertUv(london[10]);
        assertEquals(london[11] + " watt per square metre", text(frame, "jTextField4"));
    }

    @Test
    public void noCurrentReadingFallsBackToTheHourlyForecast() throws Exception {
        String[] oslo = Gui.places("Oslo").get(0);
        // A current UV of -1 is the case that must fall back to the hourly values.
        assertEquals("-1", oslo[10]);
        open(oslo);
        ok();
        // Oslo's by-hour UV is one value, so every forecast hour has it.
        assertUv(oslo[12]);
        // Without a current reading the solar radiation is expected to read Unknown.
        assertEquals("Unknown watt per square metre", text(frame, "jTextField4"));
    }

    /** Asserts the grey No Data display. */
    private void assertNoData() throws Exception {
        assertEquals("---", text(frame, "jTextField1"));
        assertEquals(Color.GRAY, ((javax.swing.JTextField) Gui.get(frame, "jTextField1")).getBackground());
        assertEquals("No Data", text(frame, "jTextField2"));
        assertEquals("No Data", text(frame, "jTextArea1"));
    }

    @Test
    public void unreachableServiceShowsNoData() throws Exception {
        open(Gui.places("London").get(0));
        // The stub serves Weather Underground over http, so refusing http makes every request of
        // the window fail.
        Gui.refuse("http");
        ok();
        assertNoData();
    }

    @Test
    public void hourlyForecastWithoutUvShowsNoData() throws Exception {
        String[] reykjavik = Gui.places("Reykjavik").get(0);
        assertEquals("-1", reykjavik[10]);
        // An empty column 12 makes the stub leave uvi out of every hour, so the fallback finds
        // nothing.
        assertEquals("", reykjavik[12]);
        open(reykjavik);
        ok();
        assertNoData();
    }

    @Test
    public void refusedFirstKeyMovesToTheSecond() throws Exception {
        String[] london = Gui.places("London").get(0);
        open(london);
        // A separate stub process answers this test only, with an error for the first key.
        Gui.proxy(Gui.startStub("-Dstub.refusedKeys=YOUR_API_KEY_1"));
        try {
            ok();
        } finally {
            // Puts the shared stub back even if ok() times out.
            Gui.stub();
        }
        // A keyIndex of 1 shows that the window moved on exactly one key after the error.
        assertEquals(1, (int) (Integer) Gui.get(frame, "keyIndex"));
        assertUv(london[10]);
        assertEquals(london[11] + " watt per square metre", text(frame, "jTextField4"));
    }
}
