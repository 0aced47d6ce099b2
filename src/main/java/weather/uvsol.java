/*
 * Shows the UV index and solar radiation for the coordinates in the static latitude and longitude
 * fields. The values are fetched as XML from a weather web service when the OK button is pressed.
 * A SwingWorker does the network reads and XPath parsing off the event dispatch thread, and hands
 * each batch of screen changes back with invokeAndWait, sharing the uv, solar, des and pro fields
 * with those blocks. A request is retried with the next of five API keys while the reply contains
 * "error". The UV value picks a colour band and advice text, and when current conditions carry no
 * UV value, the hourly forecast is asked instead.
 */
package weather;

import java.awt.Color;
import java.io.StringReader;
import java.net.URL;
import java.util.Scanner;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.text.DefaultCaret;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class uvsol extends javax.swing.JFrame {
    /**
     * Position of the first "error" in the latest reply, or -1 when there is none; -1 is what ends
     * a key loop.
     */
    int errorIndex;
    public uvsol() {
        initComponents();
    }
    /**
     * keyIndex selects the apikey entry used by the next request, and the loop gives up once it
     * reaches keyCount; each button press resets both.
     */
    int keyIndex=0;
    int keyCount=5;
    int errorFlag=1;
    /**
     * 1 while the request loop should run again; a reply without "error", the last key refused, or
     * any exception sets it to 0.
     */
    int keepTrying=1;
    String[] apikey = {"YOUR_API_KEY_1", "YOUR_API_KEY_2", "YOUR_API_KEY_3", "YOUR_API_KEY_4", "YOUR_API_KEY_5"};
    /**
     * Builds a fixed 600 by 450 window with absolute positions, since the content pane has no
     * layout manager; every image is loaded as a classpath resource beside this class.
     */
    private void initComponents() {

        jLabel2 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jTextField1 = new javax.swing.JTextField();
        jTextField2 = new javax.swing.JTextField();
        jTextField4 = new javax.swing.JTextField();
        jButton2 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jLabel6 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jTextField3 = new javax.swing.JTextField();

        setAlwaysOnTop(true);
        setMaximumSize(new java.awt.Dimension(600, 450));
        setMinimumSize(new java.awt.Dimension(600, 450));
        setPreferredSize(new java.awt.Dimension(605, 479));
        setResizable(false);
        getContentPane().setLayout(null);

        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1474307890.png"))); // NOI18N
        getContentPane().add(jLabel2);
        jLabel2.setBounds(230, 10, 150, 50);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_1rsz_ok.png"))); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1);
        jButton1.setBounds(400, 15, 40, 40);

        // The read-only fields are output only: jTextField1 gets the UV number, jTextField2 the
        // risk description and jTextField4 the solar radiation.
        jTextField1.setEditable(false);
        getContentPane().add(jTextField1);
        jTextField1.setBounds(200, 90, 50, 30);

        jTextField2.setEditable(false);
        getContentPane().add(jTextField2);
        jTextField2.setBounds(200, 160, 390, 30);

        jTextField4.setEditable(false);
        getContentPane().add(jTextField4);
        jTextField4.setBounds(200, 390, 200, 30);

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
        jScrollPane1.setBounds(10, 260, 580, 50);

        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1474335177.png"))); // NOI18N
        getContentPane().add(jLabel6);
        jLabel6.setBounds(170, 320, 270, 50);

        jLabel5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1474343030.png"))); // NOI18N
        getContentPane().add(jLabel5);
        jLabel5.setBounds(10, 220, 390, 40);

        jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1474342476.png"))); // NOI18N
        getContentPane().add(jLabel4);
        jLabel4.setBounds(10, 150, 180, 50);

        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1474340631.png"))); // NOI18N
        getContentPane().add(jLabel3);
        jLabel3.setBounds(140, 80, 50, 50);

        // Added after the other widgets, so in the null layout the full-size background image is
        // painted beneath those added before it.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_nature_clouds_sunshine_028618_.jpg"))); // NOI18N
        getContentPane().add(jLabel1);
        jLabel1.setBounds(0, 0, 600, 450);
        getContentPane().add(jTextField3);
        jTextField3.setBounds(10, 280, 580, 30);

        pack();
    }                       
/**
 * Static so main can fill them from the command line before the frame exists; with 51.5 and -0.12
 * the request path ends in q/51.5,-0.12.xml.
 */
public static String latitude ="";
public static String longitude ="";
/**
 * The raw body of the latest conditions reply, read by the XPath steps after the key loop.
 */
String weatherData ="";
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;
    private javax.swing.JTextField jTextField3;
    private javax.swing.JTextField jTextField4;
    // End of variables declaration                   

    // parse the response without allowing a DOCTYPE, so no external entities are resolved
    private static Document parseXml(InputSource source) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        // A DOCTYPE in the reply makes parse throw; every caller catches that, so the value it was
        // reading keeps its previous content.
        return factory.newDocumentBuilder().parse(source);
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // Only hides the window; the frame is not disposed.
        setVisible(false);
    }                                        

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // Declared inside the handler so each press gets a new worker with empty uv, solar, des
        // and pro, which matters because a SwingWorker runs only once.
        class AnswerWorker extends SwingWorker<Integer, Integer> {
    // These stay empty when the response cannot be parsed. They belong to the worker, so the
    // blocks that show them on the event dispatch thread can set them too.
    String uv="";
    String solar="";
    String des = "";
    String pro = "";
                @Override
                protected Integer doInBackground() throws Exception {
                // Waits until the Loading text is on screen before the blocking network reads
                // start.
                SwingUtilities.invokeAndWait(() -> {
                jTextField2.setText("Loading...");
        jTextArea1.setText("Loading...");
                });
      // Reset on every press, so a later run starts again with the first key.
      errorIndex=0;
      keyIndex=0;
    keyCount=5;
    errorFlag=1;
     keepTrying=1;

    // try the API keys in turn until a response comes back without an error
    while (keepTrying==1) {
        // The URL is opened inside the try, so any failure to connect goes to the catch below and
        // stops the loop.
        try (Scanner reply = new Scanner(new URL("http://api.wunderground.com/api/"+apikey[keyIndex]+"/conditions/q/"+latitude+","+longitude+".xml").openStream(), "UTF-8")) {
        
              // The \\A delimiter matches only at the start of input, so next() returns the whole
              // body as one token; an empty body makes next() throw, which also ends the loop.
              weatherData = reply
                    .useDelimiter("\\A")
                      .next();
        
          errorIndex = weatherData.indexOf("error");
      // Any occurrence of "error" in the body counts as a refused key. For example, if key 0
      // replies with an error, keyIndex becomes 1 and the loop asks again with key 1.
      if (errorIndex ==-1) {keepTrying=0;} else  { System.out.println("Yes,error"); keyIndex=keyIndex+1; }
             
              // After the fifth refusal keyIndex equals keyCount, 5, and the loop stops with
              // weatherData holding that last error reply.
              if (keyCount==keyIndex) {
                   keepTrying=0;
                   errorFlag=0;
              }
              
              
              // A short reply is only logged here; it does not end the loop, which depends on the
              // error search above.
              if (weatherData.length()<100) {
                   errorFlag=0;
                   System.out.println("Problem with URL");
              }
        } catch (Exception e) {
            //Problem with URL - no connection to internet
            errorFlag=0;
            keepTrying=0;
                System.out.println("Problem with URL");
        }
    
    }
    
    // One XPath object serves every lookup, but each lookup parses its own InputSource, because a
    // parse uses up the reader inside it.
    XPathFactory factoryUV = XPathFactory.newInstance();
        XPath selectUV = factoryUV.newXPath();
        InputSource fsUV = new InputSource(new StringReader(weatherData));
        try {
            //extract the UV index from the response
            uv = selectUV.evaluate("/response/current_observation/UV", parseXml(fsUV));
           
        }catch (Exception e) {
            e.printStackTrace();
        }
        // No reading (no answer, every key refused, or no UV element) counts as no current
        // reading, so the hourly forecast is asked next.
        if (uv.equals("")) {uv="-1";}
        
        InputSource fsUV2 = new InputSource(new StringReader(weatherData));
        try {
            //extract the solar radiation from the response
            solar = selectUV.evaluate("/response/current_observation/solarradiation", parseXml(fsUV2));
           
        }catch (Exception e) {
            e.printStackTrace();
        } 
        
        
        // Runs on the event dispatch thread while the worker waits. The bands below are contiguous
        // and do not overlap, so a value from 0 up matches exactly one: uv "7.5" is at least 6 and
        // below 8, which gives orange and the High risk texts.
        SwingUtilities.invokeAndWait(() -> {
        float hsv[] = new float[3];
    if (Double.parseDouble(uv) >=0 && Double.parseDouble(uv) < 3)
    {
        jTextField1.setBackground(Color.GREEN);      
        jTextField2.setBackground(Color.GREEN);      
        jTextArea1.setBackground(Color.GREEN);         
        des = "Low danger from the sun's UV rays for the average person";
        pro = "Wear sunglasses on bright days; use sunscreen if there is snow on the ground, which reflects UV radiation, or if you have particularly fair skin.";
        
    }
    
    if (Double.parseDouble(uv) >=3 && Double.parseDouble(uv) <6)
    {
        jTextField1.setBackground(Color.YELLOW);
        jTextField2.setBackground(Color.YELLOW);
         jTextArea1.setBackground(Color.YELLOW);
        des = "Moderate risk of harm from unprotected sun exposure";
        pro = "Take precautions, such as covering up, if you will be outside."+
        "Stay in shade near midday when the sun is strongest.";
        
    }
        if (Double.parseDouble(uv) >=6 && Double.parseDouble(uv) <8)
    {
        jTextField1.setBackground(Color.ORANGE);
        jTextField2.setBackground(Color.ORANGE);    
        jTextArea1.setBackground(Color.ORANGE);      
        des = "High risk of harm from unprotected sun exposure";
        pro = "Wear sunglasses and use SPF 30+ sunscreen, cover the body with sun protective clothing and a wide-brim hat, and reduce time in the sun from three hours before to three hours after solar noon.";
        
    }
        if (Double.parseDouble(uv) >=8 && Double.parseDouble(uv) <11)
    {
        jTextField1.setBackground(Color.RED);
        jTextField2.setBackground(Color.RED);    
        jTextArea1.setBackground(Color.RED);         
        des = "Very high risk of harm from unprotected sun exposure";
        pro = "Wear SPF 30+ sunscreen, a shirt, sunglasses, and a hat. Do not stay out in the sun for too long.";
    }
        // No upper bound here, so 11 and anything above counts as Extreme.
        if (Double.parseDouble(uv) >=11)
    {
        jTextField1.setBackground(Color.BLUE);
        jTextField2.setBackground(Color.BLUE);      
        jTextArea1.setBackground(Color.BLUE);       
        des = "Extreme risk of harm from unprotected sun exposure";
        pro = "Take all precautions, including: wear sunglasses and use SPF 30+ sunscreen, cover the body with a long-sleeve shirt and trousers, wear a very broad hat, and avoid the sun from three hours before until three hours after solar noon.";
    }      
        
              final DefaultCaret caretUV = (DefaultCaret) jTextArea1.getCaret();
        // NEVER_UPDATE stops the caret from following setText, so the advice area is not scrolled
        // when its text is replaced.
        caretUV.setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
        // The -1 marker leaves the Loading text for the forecast step to replace. Any other
        // negative number shows as ---, with des and pro still empty because no band matched.
        if (Double.parseDouble(uv) != -1) {
        jTextField1.setText(uv);
        if (Double.parseDouble(uv) <0) {jTextField1.setText("---");}
        jTextField2.setText(des);
        jTextArea1.setText(pro);
        }
        
        if (solar.equals("")) {solar="Unknown";}
        
        // For example, "350" becomes "350 watt per square metre", while a missing value reads
        // "Unknown watt per square metre".
        solar=solar + " watt per square metre";
        jTextField4.setText(solar);
        });

        // no current UV reading, fall back to the hourly forecast
        if (uv.equals("-1")) {
            // Reached when the current reading came out as -1, which is what an unreadable reply
            // or one without a UV element leaves. keyIndex is not reset, so the forecast request
            // starts with the key that ended the first loop.
            errorIndex=0;
            keyCount=5;
             errorFlag=1;
            keepTrying=1;

                // Local to this run, so a forecast request that fails before reading leaves it
                // empty, and the forecast then shows as No Data.
                String weatherData2 = "";
            while (keepTrying==1) {
            
            // The same key loop as above, sent to the hourly forecast endpoint.
            try (Scanner reply = new Scanner(new URL("http://api.wunderground.com/api/"+apikey[keyIndex]+"/hourly/q/"+latitude+","+longitude+".xml").openStream(), "UTF-8")) {
        
              weatherData2 = reply
                    .useDelimiter("\\A")
                      .next();
        
          errorIndex = weatherData2.indexOf("error");
      if (errorIndex ==-1) {keepTrying=0;} else  { System.out.println("Yes,error"); keyIndex=keyIndex+1; }
             
              if (keyCount==keyIndex) {
                   keepTrying=0;
                   errorFlag=0;
              }
              
              
              if (weatherData2.length()<100) {
                   errorFlag=0;
                   System.out.println("Problem with URL");
              }
        } catch (Exception e) {
            //Problem with URL - no connection to internet
            errorFlag=0;
            keepTrying=0;
                System.out.println("Problem with URL");
        }
    
    }
    
        // The XPath string value is taken from the first uvi element in document order, so the
        // earliest forecast entry is the one shown.
        InputSource fsUV3 = new InputSource(new StringReader(weatherData2));
        try {
            //extract the forecast UV index from the response
            uv = selectUV.evaluate("/response/hourly_forecast/forecast/uvi", parseXml(fsUV3));
           
        }catch (Exception e) {
            
        }
        // A forecast without a UV value is shown as No Data, like a negative one.
        if (uv.equals("")) {uv="-1";}
        SwingUtilities.invokeAndWait(() -> {
        // For example, uv "-1" takes this gray branch, which sets des and pro to No Data; no
        // colour band matches, and the line after setText(uv) replaces -1 with ---.
        if (Double.parseDouble(uv) <0) {
                    jTextField1.setBackground(Color.GRAY);
                    jTextField1.setText("No Data");
                    des = "No Data";
                    pro = "No Data";
                    jTextArea1.setBackground(Color.GRAY);
                    jTextField2.setBackground(Color.GRAY);      
                    jTextArea1.setBackground(Color.GRAY);
                }
        
        // The same colour bands and advice texts as for the current reading.
        if (Double.parseDouble(uv) >=0 && Double.parseDouble(uv) < 3)
            {
        jTextField1.setBackground(Color.GREEN);      
        jTextField2.setBackground(Color.GREEN);      
        jTextArea1.setBackground(Color.GREEN);         
        des = "Low danger from the sun's UV rays for the average person";
        pro = "Wear sunglasses on bright days; use sunscreen if there is snow on the ground, which reflects UV radiation, or if you have particularly fair skin.";

            }
    
    if (Double.parseDouble(uv) >=3 && Double.parseDouble(uv) <6)
    {
        jTextField1.setBackground(Color.YELLOW);
        jTextField2.setBackground(Color.YELLOW);
         jTextArea1.setBackground(Color.YELLOW);
        des = "Moderate risk of harm from unprotected sun exposure";
        pro = "Take precautions, such as covering up, if you will be outside."+
        "Stay in shade near midday when the sun is strongest.";
        
    }
        if (Double.parseDouble(uv) >=6 && Double.parseDouble(uv) <8)
    {
        jTextField1.setBackground(Color.ORANGE);
        jTextField2.setBackground(Color.ORANGE);    
        jTextArea1.setBackground(Color.ORANGE);      
        des = "High risk of harm from unprotected sun exposure";
        pro = "Wear sunglasses and use SPF 30+ sunscreen, cover the body with sun protective clothing and a wide-brim hat, and reduce time in the sun from three hours before to three hours after solar noon.";
        
    }
        if (Double.parseDouble(uv) >=8 && Double.parseDouble(uv) <11)
    {
        jTextField1.setBackground(Color.RED);
        jTextField2.setBackground(Color.RED);    
        jTextArea1.setBackground(Color.RED);         
        des = "Very high risk of harm from unprotected sun exposure";
        pro = "Wear SPF 30+ sunscreen, a shirt, sunglasses, and a hat. Do not stay out in the sun for too long.";
    }
        if (Double.parseDouble(uv) >=11)
    {
        jTextField1.setBackground(Color.BLUE);
        jTextField2.setBackground(Color.BLUE);      
        jTextArea1.setBackground(Color.BLUE);       
        des = "Extreme risk of harm from unprotected sun exposure";
        pro = "Take all precautions, including: wear sunglasses and use SPF 30+ sunscreen, cover the body with a long-sleeve shirt and trousers, wear a very broad hat, and avoid the sun from three hours before until three hours after solar noon.";
    }
       
            
            
            final DefaultCaret caretUV2 = (DefaultCaret) jTextArea1.getCaret();
        caretUV2.setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
        
        // Unlike the first display block, this one writes the value without a -1 check, so the
        // Loading text is replaced here.
        jTextField1.setText(uv);
        if (Double.parseDouble(uv) <0) {jTextField1.setText("---");}
        jTextField2.setText(des);
        jTextArea1.setText(pro);
        });
        
        }
        
                      return 42;
}
                

    	}
            
        // execute runs doInBackground on a worker thread, so the handler returns at once and the
        // window stays responsive during the requests.
        new AnswerWorker().execute();
    }                                        

    
    public static void main(String args[]) {
        // Coordinates are taken only when at least two arguments are given; otherwise both stay
        // empty.
        if (args.length > 1) {
            latitude = args[0];
            longitude = args[1];
        }
       
        
        try {
            // Switches to Nimbus when it is installed; otherwise the default look and feel stays,
            // and a failure to load it is only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(uvsol.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(uvsol.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(uvsol.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(uvsol.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
       
        // The frame is created on the event dispatch thread, as Swing requires for its components.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new uvsol().setVisible(true);
            }
        });
    }
}
