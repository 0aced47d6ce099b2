/*
 * Drives the advanced window against the stub server: each test opens it at a row of
 * stubs/places.csv, presses OK and checks the three forecast rows and the remark field against
 * values worked out from that row. ok() empties Gui.offEventThread before the click, so a test can
 * then check that no Swing setter repainted a component off the event dispatch thread. The stub
 * serves forecast.io over https and OpenWeatherMap over http, so refusing one scheme makes only
 * that source fail, which is how the two unreachable tests tell the rows from the remark.
 */
package weather;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static weather.Gui.await;
import static weather.Gui.click;
import static weather.Gui.text;

public class AdvancedTest {

    /**
     * A four-digit year, month and day, a comma, then hour and minute, as the remark's time stamps
     * are expected to read.
     */
    private static final String TIME = "\\d{4}-\\d\\d-\\d\\d, \\d\\d:\\d\\d";
    private advanced frame;

    @After
    public void close() {
        frame.dispose();
    }

    private String[] open(String name) throws Exception {
        // The first row with that name is used; columns 6 and 7 of it, latitude and longitude,
        // become the window's main arguments through Gui.openAt.
        String[] place = Gui.places(name).get(0);
        frame = Gui.openAt(advanced.class, place);
        return place;
    }

    /** Presses OK and waits for the remark. */
    private void ok() throws Exception {
        Gui.offEventThread.clear();
        click(frame, "jButton2");
        // The remark field is the last one waited on, and await fails the test if it still reads
        // Loading... after 30 seconds.
        await(() -> !text(frame, "jTextField10").equals("Loading..."));
    }

    /** advanced's bands for an intensity in inches per hour. */
    private static String band(double intensity) {
        // Upper bounds are exclusive and in inches per hour, so 0.05 falls past 0.017 and under
        // 0.1 and gives Light.
        return intensity < 0.002 ? "Very very light" : intensity < 0.017 ? "Very light" : intensity < 0.1 ? "Light"
                : intensity < 0.4 ? "Moderate" : "Heavy";
    }

    /** advanced's remark bands for a rate in mm per hour. */
    private static String rainBand(double mmPerHour) {
        // Takes mm per hour, so the test converts with 25.4 first: 0.05 inches per hour is 1.27
        // mm, which is at least 1 and under 4, so Moderate rain.
        return mmPerHour < 0.25 ? "Very light rain" : mmPerHour < 1 ? "Light rain" : mmPerHour < 4 ? "Moderate rain"
                : mmPerHour < 16 ? "Heavy rain" : mmPerHour < 50 ? "Very heavy rain" : "Extreme rain";
    }

    @Test
    public void rainyPlaceShowsBandProbabilityTypeIconsAndRemark() throws Exception {
        String[] london = open("London");
        ok();
        // London rains the same every hour, so every hour and day is wet at that intensity.
        double intensity = Double.parseDouble(london[8]);
        for (int row = 0; row < 3; row++) {
            // Each row is three fields, so row 0 uses fields 1 to 3 and row 2 fields 7 to 9; field
            // 10 is the remark.
            assertEquals(band(intensity), text(frame, "jTextField" + (1 + 3 * row)));
            // The stub's chance is the wet share of four hours and its daily chance the wet share
            // of eight three-hour blocks, both 1.0 when every hour is wet, which the window is
            // expected to show as 100.0 %.
            assertEquals(String.valueOf(1.0 * 100.0) + " %", text(frame, "jTextField" + (2 + 3 * row)));
            // Column 9 is the precipitation type the stub puts in every wet data point.
            assertEquals(london[9], text(frame, "jTextField" + (3 + 3 * row)));
        }
        for (String label : new String[] {"jLabel6", "jLabel12", "jLabel17"}) {
            assertNotNull(Gui.icon(frame, label));
        }
        String remark = text(frame, "jTextField10");
        assertTrue(remark, remark.matches(rainBand(intensity * 25.4) + " forecasted between " + TIME + " and " + TIME));
        // An empty list means every change to the window that Swing repainted was made on the
        // event dispatch thread.
        assertEquals(Collections.emptyList(), Gui.offEventThread);
    }

    @Test
    public void unreachableForecastShowsNoDataInEveryRowAndTheRemark() throws Exception {
        open("London");
        // The window is already open, so only the OK request goes to the refused https port and
        // forecast.io cannot be reached.
        Gui.refuse("https");
        ok();
        for (String field : new String[] {"jTextField1", "jTextField4", "jTextField7", "jTextField10"}) {
            assertEquals("No Data", text(frame, field));
        }
    }

    @Test
    public void unreachableFiveDayForecastShowsTheRowsAndNoDataRemark() throws Exception {
        String[] london = open("London");
        // Only http fails here, so the forecast.io rows still arrive while the OpenWeatherMap call
        // behind the remark does not.
        Gui.refuse("http");
        ok();
        assertEquals(band(Double.parseDouble(london[8])), text(frame, "jTextField7"));
        assertEquals("No Data", text(frame, "jTextField10"));
    }

    @Test
    public void dryPlaceShowsNoPrecipitationAndNoRain() throws Exception {
        open("Phoenix");
        ok();
        for (int row = 0; row < 3; row++) {
            // A dry hour carries no precipType in the stub's answer, and the type and probability
            // fields are expected to show --- for it.
            assertEquals("No precipitaion", text(frame, "jTextField" + (1 + 3 * row)));
            assertEquals("---", text(frame, "jTextField" + (2 + 3 * row)));
            assertEquals("---", text(frame, "jTextField" + (3 + 3 * row)));
        }
        String remark = text(frame, "jTextField10");
        assertTrue(remark, remark.matches("No rain forecasted till " + TIME));
    }
}
