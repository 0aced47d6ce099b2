package weather;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import static org.junit.Assert.fail;

/** Test helper: starts the stand-in as run.sh does and drives the real frames. */
class Gui {

    static final String STORE = "target/stub.p12";
    static final String PASS = "weatherstub";
    private static int port;

    /** The components that Swing repainted for a change made off the event dispatch thread. */
    static final List<String> offEventThread = Collections.synchronizedList(new ArrayList<>());

    static {
        RepaintManager.setCurrentManager(new RepaintManager() {
            @Override
            public void addDirtyRegion(JComponent component, int x, int y, int w, int h) {
                // repaint() may be called from any thread, but not from a Swing setter such as setText.
                StackTraceElement[] stack = Thread.currentThread().getStackTrace();
                boolean fromSwing = false;
                for (int i = stack.length - 1; i > 0 && !stack[i].getMethodName().equals("repaint"); i--) {
                    fromSwing |= stack[i].getClassName().startsWith("javax.swing.") && !stack[i].getClassName().startsWith("javax.swing.SwingWorker")
                            && !stack[i].getMethodName().equals("imageUpdate");
                }
                if (!SwingUtilities.isEventDispatchThread() && fromSwing) {
                    offEventThread.add(component.getClass().getSimpleName());
                }
                super.addDirtyRegion(component, x, y, w, h);
            }
        });
    }

    /** Starts a stand-in with the given -D settings, as run.sh does, and returns its port. */
    static int startStub(String... settings) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-Djavax.net.ssl.keyStore=" + STORE, "-Djavax.net.ssl.keyStorePassword=" + PASS));
        command.addAll(Arrays.asList(settings));
        command.addAll(Arrays.asList("stubs/WeatherStub.java", "0"));
        Process stub = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
        return Integer.parseInt(new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine().trim());
    }

    /** Points this JVM's proxies and trust store at the stand-in on the given port. */
    static void proxy(int stubPort) {
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(stubPort));
        }
        System.setProperty("javax.net.ssl.trustStore", STORE);
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
    }

    /** Points the proxy of a scheme (http or https) at a loopback port where nothing listens, so its requests fail. */
    static void refuse(String scheme) throws Exception {
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(scheme + ".proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    /** The shared stand-in with the default settings. */
    static synchronized void stub() throws Exception {
        if (port == 0) {
            port = startStub();
        }
        proxy(port);
    }

    /** Runs the window's main with the arguments and returns the frame it shows. */
    static <T extends Frame> T open(Class<T> window, String... args) throws Exception {
        stub();
        Set<Frame> before = new HashSet<>(Arrays.asList(Frame.getFrames()));
        window.getMethod("main", String[].class).invoke(null, (Object) args);
        return await(() -> showing(window, before));
    }

    /** Runs the window's main with the coordinates of a row of the stand-in's data. */
    static <T extends Frame> T openAt(Class<T> window, String[] place) throws Exception {
        return open(window, place[6], place[7]);
    }

    static <T extends Frame> T showing(Class<T> window, Set<Frame> except) {
        for (Frame frame : Frame.getFrames()) {
            if (window.isInstance(frame) && frame.isShowing() && !except.contains(frame)) {
                return window.cast(frame);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object frame, String name) throws Exception {
        Field field = frame.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(frame);
    }

    static void click(Object frame, String button) throws Exception {
        AbstractButton b = get(frame, button);
        SwingUtilities.invokeAndWait(b::doClick);
    }

    static String text(Object frame, String field) throws Exception {
        return ((JTextComponent) get(frame, field)).getText();
    }

    static Icon icon(Object frame, String label) throws Exception {
        return ((JLabel) get(frame, label)).getIcon();
    }

    /** Waits up to 30 s for the condition to give something other than null or false. */
    static <T> T await(Callable<T> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        fail("timed out");
        return null;
    }

    /** True when the label shows the same picture as the URL answers. */
    static boolean shows(Object frame, String label, String url) throws Exception {
        Icon icon = icon(frame, label);
        if (!(icon instanceof ImageIcon) || !(((ImageIcon) icon).getImage() instanceof BufferedImage)) {
            return false;
        }
        BufferedImage shown = (BufferedImage) ((ImageIcon) icon).getImage();
        BufferedImage expected = ImageIO.read(new URL(url));
        int w = expected.getWidth();
        int h = expected.getHeight();
        return shown.getWidth() == w && shown.getHeight() == h
                && Arrays.equals(shown.getRGB(0, 0, w, h, null, 0, w), expected.getRGB(0, 0, w, h, null, 0, w));
    }

    /** The rows of the stand-in's data file for a place name, in file order. */
    static List<String[]> places(String name) throws Exception {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs", "places.csv"))) {
            String[] row = line.split(",", -1);
            if (row[0].equals(name)) {
                rows.add(row);
            }
        }
        return rows;
    }
}
