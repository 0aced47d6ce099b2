/*
 * Checks that advanced's third button hides advanced and shows an hourforecast window whose static
 * latitude and longitude equal the place's coordinates, and that OK there lists the stub's hourly
 * forecast for London, one line per hour.
 */
package weather;

import java.util.Collections;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static weather.Gui.await;
import static weather.Gui.click;
import static weather.Gui.text;

public class HourforecastTest {

    @Test
    public void advancedsThirdButtonOpensTheHourlyForecastForItsCoordinates() throws Exception {
        String[] london = Gui.places("London").get(0);
        advanced frame = Gui.openAt(advanced.class, london);
        click(frame, "jButton3");
        // An empty exclusion set means any showing hourforecast frame counts.
        hourforecast hours = await(() -> Gui.showing(hourforecast.class, Collections.emptySet()));
        try {
            assertFalse(frame.isVisible());
            assertEquals(london[6], hourforecast.latitude);
            assertEquals(london[7], hourforecast.longitude);
            click(hours, "jButton1");
            // Loading... has no line break, so a newline means the forecast text has replaced it.
            await(() -> text(hours, "jTextArea1").contains("\n"));
            String[] lines = text(hours, "jTextArea1").split("\n");
            // The stub's hourly answer covers the 36 hours after the current one.
            assertEquals(36, lines.length);
            // Every hour in London is wet, so every line has its rain and a full chance.
            for (String line : lines) {
                // Matches the stub's time format with whole-degree temperatures; pop is 100
                // because all four hours around each hour are wet.
                assertTrue(line, line.matches("\\d{1,2}:00 [AP]M UTC on \\w+ \\d{1,2}, \\d{4}: -?\\d+ °C, Rain, 100% chance of precipitation"));
            }
        } finally {
            // Both frames are disposed even when a check fails.
            hours.dispose();
            frame.dispose();
        }
    }
}
