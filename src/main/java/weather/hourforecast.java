package weather;

import java.io.StringReader;
import java.net.URL;
import java.util.Scanner;

import javax.swing.SwingWorker;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The hourly forecast window that advanced's third button opens. OK lists the coming hours for
 * the static latitude and longitude that advanced copies in.
 */
public class hourforecast extends javax.swing.JFrame {

    public hourforecast() {
        initComponents();
    }
    int errorIndex;
    int keyIndex=0;
    int keyCount=5;
    int keepTrying=1;
    String[] apikey = {"YOUR_API_KEY_1", "YOUR_API_KEY_2", "YOUR_API_KEY_3", "YOUR_API_KEY_4", "YOUR_API_KEY_5"};

    private void initComponents() {

        jLabel2 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jLabel1 = new javax.swing.JLabel();

        setAlwaysOnTop(true);
        setMinimumSize(new java.awt.Dimension(600, 450));
        setPreferredSize(new java.awt.Dimension(605, 479));
        setResizable(false);
        // With a null layout every component is placed by its setBounds call.
        getContentPane().setLayout(null);

        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1471178016.png"))); // NOI18N
        getContentPane().add(jLabel2);
        jLabel2.setBounds(180, 10, 240, 50);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_1rsz_ok.png"))); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1);
        jButton1.setBounds(430, 15, 50, 40);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_1rsz_1rsz_500px-crystal_clear_action_exitsvg.png"))); // NOI18N
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton2);
        jButton2.setBounds(550, 400, 40, 40);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jScrollPane1.setViewportView(jTextArea1);

        getContentPane().add(jScrollPane1);
        jScrollPane1.setBounds(10, 80, 580, 300);

        // The background is added last, so it lies behind the controls.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_nature_clouds_sunshine_028618_.jpg"))); // NOI18N
        getContentPane().add(jLabel1);
        jLabel1.setBounds(0, 0, 600, 450);

        pack();
    }

    /**
     * This only hides the frame.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        jTextArea1.setText("Loading...");
        // The lines are made off the event dispatch thread and shown on it, in done().
        class AnswerWorker extends SwingWorker<String, Integer> {
            @Override
            protected String doInBackground() throws Exception {
                String weatherData = "";
                errorIndex=0;
                keyIndex=0;
                keyCount=5;
                keepTrying=1;

                // try the API keys in turn until a response comes back without an error
                while (keepTrying==1) {
                    try (Scanner reply = new Scanner(new URL("http://api.wunderground.com/api/"+apikey[keyIndex]+"/hourly/q/"+latitude+","+longitude+".xml").openStream(), "UTF-8")) {
                        weatherData = reply
                                .useDelimiter("\\A")
                                .next();
                        errorIndex = weatherData.indexOf("error");
                        if (errorIndex ==-1) {keepTrying=0;} else { System.out.println("Yes,error"); keyIndex=keyIndex+1; }
                        if (keyCount==keyIndex) {
                            keepTrying=0;
                        }
                    } catch (Exception e) {
                        //Problem with URL - no connection to internet
                        keepTrying=0;
                        System.out.println("Problem with URL");
                    }
                }

                // one line per forecast hour: time, temperature, condition and chance of rain
                XPath xpath = XPathFactory.newInstance().newXPath();
                String lines = "";
                NodeList hours = (NodeList) xpath.evaluate("/response/hourly_forecast/forecast", new InputSource(new StringReader(weatherData)), XPathConstants.NODESET);
                for (int i = 0; i < hours.getLength(); i++) {
                    Node hour = hours.item(i);
                    lines += xpath.evaluate("FCTTIME/pretty", hour) + ": " + xpath.evaluate("temp/metric", hour) + " °C, "
                            + xpath.evaluate("condition", hour) + ", " + xpath.evaluate("pop", hour) + "% chance of precipitation\n";
                }
                return lines;
            }

            // No answer, or one that can't be read, shows No Data.
            @Override
            protected void done() {
                try {
                    jTextArea1.setText(get());
                    // The list shows from its first hour.
                    jTextArea1.setCaretPosition(0);
                } catch (Exception e) {
                    jTextArea1.setText("No Data");
                }
            }
        }

        new AnswerWorker().execute();
    }

    /**
     * Set by advanced before the window is shown; joined into the request path unchanged.
     */
    public static String latitude = "";
    public static String longitude = "";

    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextArea1;
}
