/*
 * Opens the maps window at a places.csv row and checks the pictures that each tab's button loads
 * from the stub server, which draws plain images at the width and height in the request. Webcam
 * handles come from column 14 of the row, space separated; Gui.shows compares a label's picture
 * pixel by pixel with what the webcam URL returns, so a check passes only for the right camera.
 */
package weather;

import javax.swing.Icon;
import javax.swing.JButton;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static weather.Gui.await;
import static weather.Gui.click;
import static weather.Gui.shows;

public class MapsTest {

    private maps frame;

    @After
    public void close() {
        frame.dispose();
    }

    private String[] open(String name) throws Exception {
        String[] place = Gui.places(name).get(0);
        frame = Gui.openAt(maps.class, place);
        return place;
    }

    private static String webcam(String name) {
        // Built the same way as the image URL the stub lists for each webcam handle.
        return "http://images.example/webcams/" + name + ".jpg";
    }

    private boolean nextVisible() throws Exception {
        return ((JButton) Gui.get(frame, "jButton10")).isVisible();
    }

    private void assertSize(String label, int width, int height) throws Exception {
        Icon icon = Gui.icon(frame, label);
        assertEquals(width, icon.getIconWidth());
        assertEquals(height, icon.getIconHeight());
    }

    @Test
    public void mapTabLoadsMapSatellitesAndWebcamsThatNextStepsThrough() throws Exception {
        String[] cams = open("London")[14].split(" ");
        // At least three cameras are needed so that Next steps through more than one picture.
        assertTrue(cams.length >= 3);
        click(frame, "jButton2");
        await(() -> shows(frame, "jLabel15", webcam(cams[0])));
        // These sizes are the ones the window requests, since the stub draws each picture at the
        // requested size.
        assertSize("jLabel1", 600, 500);
        assertSize("jLabel3", 875, 500);
        assertSize("jLabel4", 875, 500);
        assertTrue(nextVisible());
        // The first camera is already shown, so stepping starts at the second.
        for (int i = 1; i < cams.length; i++) {
            String cam = webcam(cams[i]);
            click(frame, "jButton10");
            await(() -> shows(frame, "jLabel15", cam));
            assertTrue(nextVisible());
        }
        click(frame, "jButton10");
        // A Next past the last camera is expected to write END on jLabel23 and hide Next.
        await(() -> Gui.<javax.swing.JLabel>get(frame, "jLabel23").getText().equals("END"));
        assertFalse(nextVisible());
    }

    @Test
    public void placeWithoutWebcamsShowsTheNaImage() throws Exception {
        assertEquals("", open("Phoenix")[14]);
        click(frame, "jButton2");
        // With no webcams the stub's answer has an empty list, and the window is expected to show
        // the na picture instead.
        await(() -> shows(frame, "jLabel15", "http://images.example/na.jpg"));
        assertFalse(nextVisible());
    }

    @Test
    public void radarTabShowsTheStillRadar() throws Exception {
        open("London");
        click(frame, "jButton9");
        // await returns once the label has any icon, then the size check follows.
        await(() -> Gui.icon(frame, "jLabel10"));
        assertSize("jLabel10", 875, 500);
    }

    @Test
    public void animatedRadarTabShowsTheAnimatedRadar() throws Exception {
        open("London");
        click(frame, "jButton6");
        await(() -> Gui.icon(frame, "jLabel6"));
        assertSize("jLabel6", 875, 500);
    }
}
