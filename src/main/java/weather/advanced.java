/*
 * Builds a fixed-layout window that, when jButton2 is pressed, fetches precipitation data for the
 * coordinates in the static latitude and longitude fields and shows it in read-only text fields.
 * The press handler marks four fields as Loading... and starts a SwingWorker. Its doInBackground
 * makes three JSON requests and one XML request in turn, cuts values out of the raw text by key
 * and fixed offsets, and posts each result to the event dispatch thread through show. Three rows
 * get an intensity label, probability, type and icon for the current moment, the first hourly
 * entry and the first daily entry, and the last field gets a sentence about the next forecast
 * rain. If any request or parse step throws, the worker stops there and done replaces whatever
 * still reads Loading... with No Data; main sets the coordinates from its first two arguments
 * before the frame is created.
 */
package weather;

import java.awt.image.BufferedImage;
import java.io.StringReader;
import java.net.URL;
import java.util.Scanner;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.xml.sax.InputSource;

/**
 * One frame instance holds all widgets; the coordinates it uses are static, so every instance
 * reads the same pair.
 */
public class advanced extends javax.swing.JFrame {

    /**
     * All widgets exist once the constructor returns, so the button handlers and the worker can
     * use the fields without null checks.
     */
    public advanced() {
        initComponents();
    }

    /**
     * Places every widget by absolute bounds on a null layout. Swing paints the component added
     * first on top, so jLabel1, added last with the full-window image, is drawn behind everything
     * else.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jLabel2 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jTextField2 = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jTextField3 = new javax.swing.JTextField();
        jButton2 = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jTextField4 = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jTextField5 = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jTextField6 = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jTextField7 = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        jTextField8 = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        jTextField9 = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        jTextField10 = new javax.swing.JTextField();
        jButton3 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();

        // The window stays above other windows, including the hourforecast window opened from
        // jButton3.
        setAlwaysOnTop(true);
        setMinimumSize(new java.awt.Dimension(726, 512));
        setPreferredSize(new java.awt.Dimension(710, 669));
        // With no layout manager the setBounds values below are final positions, and resizing the
        // frame does not move or stretch anything.
        getContentPane().setLayout(null);

        // Every icon is loaded from the classpath under /weather, so these image files must be
        // packaged with the class.
        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1460751215.png"))); // NOI18N
        getContentPane().add(jLabel2);
        jLabel2.setBounds(150, 10, 320, 40);

        // jButton1 only hides the frame; nothing in this class disposes it or ends the program.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_1rsz_1rsz_500px-crystal_clear_action_exitsvg.png"))); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1);
        jButton1.setBounds(660, 580, 40, 40);

        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1460753062.png"))); // NOI18N
        getContentPane().add(jLabel3);
        jLabel3.setBounds(10, 90, 140, 27);

        // Each result field is read-only and written only through code: jTextField1 to 3 form the
        // row at y 90, 4 to 6 the row at y 220, and 7 to 9 the row at y 350.
        jTextField1.setEditable(false);
        getContentPane().add(jTextField1);
        jTextField1.setBounds(130, 90, 120, 30);

        jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1460756848.png"))); // NOI18N
        getContentPane().add(jLabel4);
        jLabel4.setBounds(270, 90, 140, 30);

        jTextField2.setEditable(false);
        getContentPane().add(jTextField2);
        jTextField2.setBounds(420, 90, 80, 30);

        jLabel5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1460759611.png"))); // NOI18N
        getContentPane().add(jLabel5);
        jLabel5.setBounds(520, 90, 80, 30);

        jTextField3.setEditable(false);
        getContentPane().add(jTextField3);
        jTextField3.setBounds(600, 90, 80, 30);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_1rsz_ok.png"))); // NOI18N
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton2);
        jButton2.setBounds(470, 10, 50, 40);

        // Each of the three white panels holds one 50 by 50 label that fills it; the worker sets
        // the downloaded type icon on that label, so a larger image is clipped to the panel.
        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(0));
        jPanel1.setLayout(null);
        jPanel1.add(jLabel6);
        jLabel6.setBounds(0, 0, 50, 50);

        getContentPane().add(jPanel1);
        jPanel1.setBounds(310, 130, 50, 50);

        jLabel7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1460753062.png"))); // NOI18N
        getContentPane().add(jLabel7);
        jLabel7.setBounds(10, 220, 130, 30);

        jTextField4.setEditable(false);
        getContentPane().add(jTextField4);
        jTextField4.setBounds(130, 220, 120, 30);

        jLabel8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1460756848.png"))); // NOI18N
        getContentPane().add(jLabel8);
        jLabel8.setBounds(270, 220, 140, 30);

        jTextField5.setEditable(false);
        getContentPane().add(jTextField5);
        jTextField5.setBounds(420, 220, 80, 30);

        jLabel9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1460759611.png"))); // NOI18N
        getContentPane().add(jLabel9);
        jLabel9.setBounds(520, 220, 80, 30);

        jTextField6.setEditable(false);
        getContentPane().add(jTextField6);
        jTextField6.setBounds(600, 220, 80, 30);

        // jLabel10 and jLabel16 sit just above the second and third rows, at y 190 and 320, and
        // jLabel11 sits above the first row at y 60.
        jLabel10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1462183817.png"))); // NOI18N
        getContentPane().add(jLabel10);
        jLabel10.setBounds(10, 190, 160, 26);

        jLabel11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1460926720.png"))); // NOI18N
        getContentPane().add(jLabel11);
        jLabel11.setBounds(10, 60, 110, 26);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(javax.swing.BorderFactory.createBevelBorder(0));
        jPanel2.setLayout(null);
        jPanel2.add(jLabel12);
        jLabel12.setBounds(0, 0, 50, 50);

        getContentPane().add(jPanel2);
        jPanel2.setBounds(310, 260, 50, 50);

        jLabel13.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1460753062.png"))); // NOI18N
        getContentPane().add(jLabel13);
        jLabel13.setBounds(10, 350, 110, 30);

        jTextField7.setEditable(false);
        getContentPane().add(jTextField7);
        jTextField7.setBounds(130, 350, 120, 30);

        jLabel14.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1460756848.png"))); // NOI18N
        getContentPane().add(jLabel14);
        jLabel14.setBounds(270, 350, 140, 30);

        jTextField8.setEditable(false);
        getContentPane().add(jTextField8);
        jTextField8.setBounds(420, 350, 80, 30);

        jLabel15.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1460759611.png"))); // NOI18N
        getContentPane().add(jLabel15);
        jLabel15.setBounds(520, 350, 70, 30);

        jTextField9.setEditable(false);
        getContentPane().add(jTextField9);
        jTextField9.setBounds(600, 350, 80, 30);

        jLabel16.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1462184487.png"))); // NOI18N
        getContentPane().add(jLabel16);
        jLabel16.setBounds(10, 320, 160, 26);

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setBorder(javax.swing.BorderFactory.createBevelBorder(0));
        jPanel3.setLayout(null);
        jPanel3.add(jLabel17);
        jLabel17.setBounds(0, 0, 50, 50);

        getContentPane().add(jPanel3);
        jPanel3.setBounds(310, 390, 50, 50);

        jLabel18.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1460971766.png"))); // NOI18N
        getContentPane().add(jLabel18);
        jLabel18.setBounds(10, 460, 150, 26);

        // jTextField10 is wider than the others because it receives the whole rain sentence built
        // at the end of the worker.
        jTextField10.setEditable(false);
        getContentPane().add(jTextField10);
        jTextField10.setBounds(150, 460, 450, 30);

        // jButton3 switches to the hourforecast window, passing it the current coordinates.
        jButton3.setBackground(new java.awt.Color(153, 153, 153));
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1471178016.png"))); // NOI18N
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton3);
        jButton3.setBounds(240, 530, 240, 50);

        // The background label covers the whole frame and starts at y -20, so its top 20 pixels
        // are cut off.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_paper-boats-rain (1).jpg"))); // NOI18N
        getContentPane().add(jLabel1);
        jLabel1.setBounds(0, -20, 710, 650);

        // pack sizes the frame from its preferred size, because the null layout gives the content
        // pane no size of its own to report.
        pack();
    }// </editor-fold>                        

    /**
     * setVisible(false) keeps the frame and its worker alive, so a fetch still running keeps
     * writing to the hidden fields.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        setVisible(false);
    }                                        

    /**
     * Only the four label fields are reset. The probability and type fields and the icons keep the
     * values from an earlier press until the new worker overwrites them, or stay as they are if it
     * fails first.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        jTextField1.setText("Loading...");
        jTextField4.setText("Loading...");
        jTextField7.setText("Loading...");
        jTextField10.setText("Loading...");
        
        // A new worker is created per press. Two quick presses run two workers at once, and their
        // show calls reach the same fields in whatever order they finish.
        class AnswerWorker extends SwingWorker<Integer, Integer>{
            
            // Each press has its own response text, so two workers do not parse each other's.
            String weatherData = "";

            // A failed request or an answer that can't be read ends doInBackground; the fields still
            // waiting then show No Data.
            @Override
            protected void done() {
                // get rethrows any exception from doInBackground wrapped in an ExecutionException.
                // The show calls were queued before done runs, so a field the worker already
                // filled no longer reads Loading... and keeps its value.
                try {
                    get();
                } catch (Exception e) {
                    for (javax.swing.JTextField field : new javax.swing.JTextField[] {jTextField1, jTextField4, jTextField7, jTextField10}) {
                        if (field.getText().equals("Loading...")) {
                            field.setText("No Data");
                        }
                    }
                }
            }

             protected Integer doInBackground() throws Exception{
                 
                 // The current Unix time in whole seconds is added as a third path part, so the
                 // first request asks for conditions at this moment.
                 long seconds = System.currentTimeMillis()/1000;
                
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // response as one token; an empty body makes next() throw. The catch rethrows, so
                // any failure here ends the worker and reaches done.
                try (Scanner reply = new Scanner(new URL("https://api.forecast.io/forecast/YOUR_API_KEY/"+latitude+","+longitude+","+seconds).openStream(), "UTF-8")) {
                    weatherData = reply.useDelimiter("\\A").next();
                }catch(Exception e)
                 {
                    throw e;
                }
                // This search starts at index 0, so it reads the first precipIntensity in the
                // response.
                int start = weatherData.indexOf("precipIntensity");
                int end = weatherData.indexOf(",", start);
                
                // start points at the p of the key, so +15 is the closing quote, +16 the colon and
                // +17 the first character of the number. The text "precipIntensity":0.0023, gives
                // 0.0023.
                String intensity = weatherData.substring(start+17, end);
                // Double.valueOf gives a Double that is unboxed for each comparison, so 0 and 0.0
                // in the response are both treated as zero.
                if(Double.valueOf(intensity) == 0)
                {
                    show(jTextField1, "No precipitaion");
                    show(jTextField2, "---");
                    show(jTextField3, "---");
                }
                
                // The ranges are contiguous with inclusive lower bounds, so any positive intensity
                // gets exactly one label. Zero is handled above.
                if( Double.valueOf(intensity) > 0 && Double.valueOf(intensity) < 0.002)
                        show(jTextField1, "Very very light");
                     // For example, 0.05 fails the first two tests, passes the third as 0.017 <=
                     // 0.05 < 0.100, and gets Light; 0.4 falls only into the last test and gets
                     // Heavy.
                     if( Double.valueOf(intensity)>= 0.002 && Double.valueOf(intensity) < 0.017)
                        show(jTextField1, "Very light");
                     if( Double.valueOf(intensity)>= 0.017 && Double.valueOf(intensity) < 0.100)
                        show(jTextField1, "Light");
                     if( Double.valueOf(intensity)>= 0.100 && Double.valueOf(intensity) < 0.400)
                        show(jTextField1, "Moderate");
                     if( Double.valueOf(intensity)>= 0.400)
                        show(jTextField1, "Heavy");
                
                // These locals are reused by the hourly and daily sections below, each of which
                // overwrites them.
                String probab = "";
                String probab1 = "";
                String type = "";
                String imgurl = "";
                // Probability, type and icon are only looked up for non-zero intensity. At zero
                // the dashes set above stay.
                if(Double.valueOf(intensity) != 0){
                
                 // precipProbability is 17 characters, so +19 skips the key, the closing quote and
                 // the colon. The text "precipProbability":0.5, gives 0.5.
                 start = weatherData.indexOf("precipProbability");
                 end = weatherData.indexOf(",", start);

                probab = weatherData.substring(start+19, end);
                // A fraction from 0 to 1 becomes a percentage to one decimal: 0.5 gives "50.0 %",
                // 0.07 gives "7.0 %".
                double percent = Double.valueOf(probab) * 100.0;
                 // Math.round returns a long, and dividing by 10.0 makes a double again with at
                 // most one decimal. 0.1234 gives 12.34, then 123.4, rounded to 123, then 12.3.
                 probab1 = String.valueOf(Math.round(percent * 10) / 10.0) ;
                 probab1 +=" %";
                 show(jTextField2, probab1);
                
                 start = weatherData.indexOf("precipType");
                 end= weatherData.indexOf(",", start);
                 // +13 skips "precipType":" and end-1 drops the closing quote, so "rain" gives
                 // rain.
                 type=weatherData.substring(start+13, end-1);
                 show(jTextField3, type);
                
                 // The type text is put into the icon path as it stands, so rain asks for
                 // rain.gif.
                 imgurl = "http://icons.wxug.com/i/c/k/"+type+".gif";
                 // Any failure while fetching or reading the icon is dropped here. The previous
                 // icon stays and the worker goes on to the next section.
                 try{
                BufferedImage img = ImageIO.read(new URL(imgurl));
                // The icon is set on the event dispatch thread, like the text fields. img is
                // effectively final, so the lambda can capture it.
                SwingUtilities.invokeLater(() -> jLabel6.setIcon(new ImageIcon(img)));
                }catch(Exception e){
                    
                }
                
                }
                
                // This request has no time part. Its response replaces weatherData and is read
                // from its hourly section.
                try (Scanner reply = new Scanner(new URL("https://api.forecast.io/forecast/YOUR_API_KEY/"+latitude+","+longitude).openStream(), "UTF-8")) {
                    weatherData = reply.useDelimiter("\\A").next();
                }catch(Exception e)
                 {
                    throw e;
                }
                 // This search starts at "hourly", so it skips the current-conditions block. section
                 // keeps that start so probability and type are also taken from the first hourly
                 // entry.
                 int section = weatherData.indexOf("hourly");
                 start = weatherData.indexOf("precipIntensity",section);
                 end = weatherData.indexOf(",", start);
                
                 // Same +17 slice as above, now taken from the first precipIntensity after the
                 // hourly marker.
                 intensity = weatherData.substring(start+17, end);
                if(Double.valueOf(intensity) == 0)
                {
                    show(jTextField4, "No precipitaion");
                    show(jTextField5, "---");
                    show(jTextField6, "---");
                }
                
                // The thresholds and labels match the current-conditions row, so the same
                // intensity gets the same label in every row.
                if( Double.valueOf(intensity) > 0 && Double.valueOf(intensity) < 0.002)
                        show(jTextField4, "Very very light");
                     if( Double.valueOf(intensity)>= 0.002 && Double.valueOf(intensity) < 0.017)
                        show(jTextField4, "Very light");
                     if( Double.valueOf(intensity)>= 0.017 && Double.valueOf(intensity) < 0.100)
                        show(jTextField4, "Light");
                     if( Double.valueOf(intensity)>= 0.100 && Double.valueOf(intensity) < 0.400)
                        show(jTextField4, "Moderate");
                     if( Double.valueOf(intensity)>= 0.400)
                        show(jTextField4, "Heavy");
                
                if(Double.valueOf(intensity) != 0){
                
                 // Searches from the section start, not from the intensity key.
                 start = weatherData.indexOf("precipProbability",section);
                 end = weatherData.indexOf(",", start);
                
                // Same +19 slice and one-decimal rounding as the first row, written to the hourly
                // row's field.
                probab = weatherData.substring(start+19, end);
                double percent = Double.valueOf(probab) * 100.0;
                 probab1 = String.valueOf(Math.round(percent * 10) / 10.0) ;
                 probab1 +=" %";
                 show(jTextField5, probab1);
                
                 start = weatherData.indexOf("precipType",section);
                 end= weatherData.indexOf(",", start);
                 // Same +13 and end-1 trim as the first row, so the type comes out without its
                 // quotes.
                 type=weatherData.substring(start+13, end-1);
                 show(jTextField6, type);
                
                 imgurl = "http://icons.wxug.com/i/c/k/"+type+".gif";
                 try{
                BufferedImage img = ImageIO.read(new URL(imgurl));
                // The hourly icon goes to jLabel12 in the second panel.
                SwingUtilities.invokeLater(() -> jLabel12.setIcon(new ImageIcon(img)));
                }catch(Exception e){
                    
                }
                
                }
                
                // The same request is made again, and its response replaces weatherData for the
                // daily section.
                try (Scanner reply = new Scanner(new URL("https://api.forecast.io/forecast/YOUR_API_KEY/"+latitude+","+longitude).openStream(), "UTF-8")) {
                    weatherData = reply.useDelimiter("\\A").next();
                }catch(Exception e)
                 {
                    throw e;
                }
                 // Same lookup as above, but from the "daily" section, so the first daily entry is
                 // read.
                 section = weatherData.indexOf("daily");
                 // If "daily" is not found, section is -1, and indexOf treats a negative start as
                 // 0. The search then reads from the start of the text again.
                 start = weatherData.indexOf("precipIntensity",section);
                 end = weatherData.indexOf(",", start);
                
                 intensity = weatherData.substring(start+17, end);
                
                if(Double.valueOf(intensity) == 0)
                {
                    show(jTextField7, "No precipitaion");
                    show(jTextField8, "---");
                    show(jTextField9, "---");
                }
                
                // Same bands as the other two rows, written to jTextField7.
                if( Double.valueOf(intensity) > 0 && Double.valueOf(intensity) < 0.002)
                        show(jTextField7, "Very very light");
                     if( Double.valueOf(intensity)>= 0.002 && Double.valueOf(intensity) < 0.017)
                        show(jTextField7, "Very light");
                     if( Double.valueOf(intensity)>= 0.017 && Double.valueOf(intensity) < 0.100)
                        show(jTextField7, "Light");
                     if( Double.valueOf(intensity)>= 0.100 && Double.valueOf(intensity) < 0.400)
                        show(jTextField7, "Moderate");
                     if( Double.valueOf(intensity)>= 0.400)
                        show(jTextField7, "Heavy");
                
                if(Double.valueOf(intensity) != 0){
                
                 start = weatherData.indexOf("precipProbability",section);
                 end = weatherData.indexOf(",", start);
                
                // Same +19 slice and rounding, written to the daily row's probability field.
                probab = weatherData.substring(start+19, end);
                double percent = Double.valueOf(probab) * 100.0;
                 probab1 = String.valueOf(Math.round(percent * 10) / 10.0) ;
                 probab1 +=" %";
                 show(jTextField8, probab1);
                
                 start = weatherData.indexOf("precipType",section);
                 end= weatherData.indexOf(",", start);
                 type=weatherData.substring(start+13, end-1);
                 show(jTextField9, type);
                
                 imgurl = "http://icons.wxug.com/i/c/k/"+type+".gif";
                 try{
                BufferedImage img = ImageIO.read(new URL(imgurl));
                // The daily icon goes to jLabel17 in the third panel; a failed fetch leaves the
                // earlier icon.
                SwingUtilities.invokeLater(() -> jLabel17.setIcon(new ImageIcon(img)));
                }catch(Exception e){
                    
                }
                
                }
                
                String city = "";
                String country = "";
                String weather1 = "";
                // The XML forecast is read whole, like the JSON responses. A failure is printed
                // and rethrown, so done turns jTextField10 from Loading... into No Data while the
                // three rows already shown stay.
                try (Scanner reply = new Scanner(new URL("http://api.openweathermap.org/data/2.5/forecast?lat="+latitude+"&lon="+longitude+"&mode=xml").openStream(), "UTF-8")) {
                    weather1 = reply.useDelimiter("\\A").next();
                } 
                catch (Exception e)
                {
                     e.printStackTrace();
                     throw e;
                }
                
               // An InputSource's reader is used up by one evaluate, so a fresh one over the same
               // string is built for the second query. A failed query leaves its value as the
               // empty string.
               XPathFactory xpathFactory = XPathFactory.newInstance();
               XPath xpath = xpathFactory.newXPath();
               InputSource source =new InputSource(new StringReader(weather1));
               try{
                   city=xpath.evaluate("/weatherdata/location/name", source);
               }catch(Exception e){}
               source =new InputSource(new StringReader(weather1));
               try{
                   country=xpath.evaluate("/weatherdata/location/country", source);
               }catch(Exception e){}
               
               // searchFrom marks where the next search for a forecast entry begins. It starts at
               // 1 and then moves past each precipitation element read.
               int searchFrom = 1;
               String time = "";
               String rain= "";
               String remarks = "";
               
               // scan forecast entries until one carries precipitation attributes
               for(int count=38;count!=0;count--){
                     // Each pass finds the next time from opening tag at or after searchFrom, and
                     // end is the '>' closing that tag.
                     start = weather1.indexOf("time from",searchFrom);
                      end = weather1.indexOf(">",start);
                     // +11 skips time from=" and end-1 drops the quote before '>'. The text is
                     // from-value, then " to=", then to-value. So for YYYY-MM-DDTHH:MM:SS the
                     // from-value is 0-18 and the to-value starts at 25.
                     time = weather1.substring(start + 11 ,end-1 );
                     // The precipitation element is searched only after this entry's opening tag,
                     // so it belongs to the same entry unless that entry has none.
                     int precipitation = weather1.indexOf("precipitation", end);
                     int slash = weather1.indexOf("/",precipitation);
                     searchFrom=slash;
                     // precipitation is 13 characters, so the slice begins right after the element
                     // name and stops at the '/' of the self-closing tag. An empty
                     // <precipitation/> gives "", while one with attributes gives text such as
                     // value="0.5" unit="3h" type="rain" with a leading space.
                     rain=weather1.substring(precipitation+13,slash);
                     
                     // On a break, time still holds the range of the entry whose rain was found.
                     if(rain.length()>0)
                         break;
                     
                }
               
               if(rain.equals(""))
               {
                   // Same slice as totime. With no rain found, this is the end time of the last entry
                   // scanned.
                   String tilltime = time.substring(25, 41);
                    // replaceAll takes "T" as a pattern, and since the slice holds only one T,
                    // YYYY-MM-DDTHH:MM becomes YYYY-MM-DD, HH:MM.
                    tilltime=tilltime.replaceAll("T",", ");
                   remarks +="No rain forecasted till " +tilltime;
               }
               
               else{
                  
                   start = rain.indexOf("value");
                    end= rain.indexOf("unit");
                   // Expects value before unit in the attribute text. From index 'v', +7 skips
                   // value=" and end-2 drops the closing quote and space, so value="0.5"
                   // unit="3h" gives "0.5".
                   String value = rain.substring(start + 7,end-2);
                   
                   start = rain.indexOf("unit");
                    end= rain.indexOf("type");
                   // +6 skips unit=" and end-3 also drops the trailing letter of the unit, so
                   // unit="3h" yields "3", the number of hours.
                   String unit = rain.substring(start + 6,end-3);
                   
                   // The type is the last attribute in the sliced text, so it runs to the end of
                   // rain.
                   start = rain.indexOf("type");
                   
                   // +6 skips type=" and length-1 drops its closing quote. This assumes the '/'
                   // found by the scan comes right after that quote.
                   type=rain.substring(start + 6,rain.length()-1);
                   
                   // A value of 0.5 over a unit of 3 hours gives about 0.167 per hour.
                   double amount=Double.parseDouble(value) , hours=Double.parseDouble(unit) ;
                   double perHour = amount/hours;
                   String rainLabel="";
                   // The bands are contiguous with inclusive lower bounds, so each perHour gets
                   // one label. The 0.167 above gets Very light rain, and 6 over 3 hours, which is
                   // 2 per hour, gets Moderate rain.
                   if(perHour<0.25)
                       rainLabel="Very light rain";
                   if(perHour>=0.25 && perHour<1)
                       rainLabel="Light rain";
                   if(perHour>=1 && perHour<4.00)
                       rainLabel="Moderate rain";
                   if(perHour>=4.00 && perHour<16.00)
                       rainLabel="Heavy rain";
                   if(perHour>=16.00 && perHour<50.00)
                       rainLabel="Very heavy rain";
                   if(perHour>=50.00)
                       rainLabel="Extreme rain";
                   
                   // Characters 0 to 15 of the from-value are YYYY-MM-DDTHH:MM, so seconds are
                   // dropped.
                   String fromtime = time.substring(0, 16);
                   fromtime=fromtime.replaceAll("T", ", ");
                   // 41 minus 25 is 16 characters, the same date, hour and minute as fromtime,
                   // taken from the to-value.
                   String totime = time.substring(25,41);
                   totime = totime.replaceAll("T", ", ");
                   // The result reads like Light rain forecasted between YYYY-MM-DD, HH:MM and
                   // YYYY-MM-DD, HH:MM.
                   remarks += rainLabel + " forecasted between "+ fromtime + " and " + totime;
                   
               }
               
                // This is the last field written. Reaching it means every request and parse above
                // succeeded, so done's get() then throws nothing.
                show(jTextField10, remarks);
                
                // done reads the result only to surface exceptions, so the returned number is
                // never shown.
                return 42;
            }
        }
        
        AnswerWorker worker = new AnswerWorker();
        // execute runs doInBackground on a worker thread and returns at once, so the window keeps
        // responding while the requests run.
        worker.execute();
    }                                        

    /**
     * The coordinates are copied into the new window's latitude and longitude fields before it is
     * shown, and this frame is only hidden.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        hourforecast f = new hourforecast();
        f.latitude = latitude;
        f.longitude = longitude;
        setVisible(false);
        f.setVisible(true);
    }                                        

    // The worker's results reach the fields on the event dispatch thread, in the order they are set,
    // and each field shows the start of its text.
    private static void show(final javax.swing.JTextField field, final String text) {
        // field and text are final so the lambda can capture them. Moving the caret to 0 scrolls a
        // long text back to its start after setText.
        SwingUtilities.invokeLater(() -> {
            field.setText(text);
            field.setCaretPosition(0);
        });
    }

    /**
     * Both values start empty and are joined into every request URL as given. They have to be set
     * before jButton2 is pressed.
     */
    public static String latitude = "";
    public static String longitude = "";
    public static void main(String args[]) {
        // The coordinates are taken only when at least two arguments are given; extra arguments
        // are ignored, and with fewer both stay empty.
        if (args.length > 1) {
            latitude = args[0];
            longitude = args[1];
        }
        
        try {
            // Nimbus is used if installed; otherwise the default look and feel stays. Any failure
            // is logged and startup goes on.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(advanced.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(advanced.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(advanced.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(advanced.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        // The frame is built and shown on the event dispatch thread, after the look and feel and
        // the coordinates are set.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new advanced().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    /**
     * jLabel6, jLabel12 and jLabel17 are the icon labels for the current, hourly and daily rows.
     */
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    /**
     * jTextField1 to 3 show current intensity, probability and type, 4 to 6 the first hourly
     * entry, 7 to 9 the first daily entry, and 10 the rain sentence.
     */
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField10;
    private javax.swing.JTextField jTextField2;
    private javax.swing.JTextField jTextField3;
    private javax.swing.JTextField jTextField4;
    private javax.swing.JTextField jTextField5;
    private javax.swing.JTextField jTextField6;
    private javax.swing.JTextField jTextField7;
    private javax.swing.JTextField jTextField8;
    private javax.swing.JTextField jTextField9;
    // End of variables declaration                   
}
