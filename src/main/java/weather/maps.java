/*
 * Shows a tabbed window of weather pictures for one latitude and longitude: a street map, infrared
 * and visible satellite images, still and animated radar, and a run of webcam pictures. Each load
 * button starts a SwingWorker whose doInBackground does the network work off the event thread and
 * sends every label change through show or invokeLater. Weather service requests walk the apikey
 * array, moving to the next key whenever a reply contains "error". The first tab's load also
 * stores the webcam list in weather1 and sets num20 to num22, which the NEXT button then walks
 * through, so NEXT relies on that load having run first.
 */
package weather;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Scanner;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class maps extends javax.swing.JFrame {

    
    /**
     * Builds the component tree only; nothing is fetched until a load button is pressed.
     */
    public maps() {
        initComponents();
    }

/**
 * Keys are tried from index 0 upward, and keyCount, set to 5 in every worker, has to match this
 * array's length for the refusal limit to stop exactly after the last key.
 */
String [] apikey={"YOUR_API_KEY_1","YOUR_API_KEY_2","YOUR_API_KEY_3","YOUR_API_KEY_4","YOUR_API_KEY_5"};

/**
 * Concatenated unchanged into every request URL; main fills both only when given at least two
 * arguments, otherwise they stay empty and the URLs carry no coordinates.
 */
public static String latitude="";
public static String longitude="";

/**
 * Holds the whole webcam JSON reply written by the first tab's load; the NEXT handler searches
 * this same text again on each click.
 */
String weather1="";

/**
 * Position of the final "CURRENTIMAGEURL" key in weather1, recomputed on each NEXT step and
 * compared with num22 to decide whether another entry follows.
 */
int last=0;

    

/**
 * Cursor into weather1: num20 is where the current "CURRENTIMAGEURL" key starts, num21 the first
 * comma after it, and num22 keeps that comma position as the point the next search starts from.
 */
int num20,num21,num22;
    
 
    /**
     * Lays out six tabs, each with a background label, a result label, a 105 by 105 spinner label
     * and a close button, some also with a load button and caption.
     */
    private void initComponents() {

        jTabbedPane2 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jButton2 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jButton8 = new javax.swing.JButton();
        jButton10 = new javax.swing.JButton();
        jLabel22 = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton3 = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jButton4 = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jButton5 = new javax.swing.JButton();
        jLabel10 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jButton9 = new javax.swing.JButton();
        jLabel19 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jButton7 = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jButton6 = new javax.swing.JButton();
        jLabel13 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();

        setAlwaysOnTop(true);
        setMinimumSize(new java.awt.Dimension(894, 567));
        // With a null layout each component appears only where its setBounds call puts it; a
        // component added without setBounds keeps zero size and is not seen.
        getContentPane().setLayout(null);

        jTabbedPane2.setBackground(new java.awt.Color(102, 102, 102));

        jPanel1.setBackground(new java.awt.Color(153, 153, 153));
        jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(0));
        jPanel1.setMinimumSize(new java.awt.Dimension(875, 500));
        jPanel1.setPreferredSize(new java.awt.Dimension(875, 500));
        jPanel1.setLayout(null);
        // Labels added earlier sit higher in a panel's z-order, so the map label added here is
        // drawn over the background jLabel7 added later, and over the spinner jLabel20 where they
        // overlap.
        jPanel1.add(jLabel1);
        jLabel1.setBounds(0, 0, 600, 500);

        // This button starts the load for the map, street view and both satellite tabs together,
        // not only for this tab.
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_1rsz_ok.png"))); // NOI18N
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton2);
        jButton2.setBounds(710, 220, 100, 40);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_1rsz_1rsz_500px-crystal_clear_action_exitsvg.png"))); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);
        jButton1.setBounds(820, 450, 40, 40);

        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1472206840.png"))); // NOI18N
        jPanel1.add(jLabel2);
        jLabel2.setBounds(680, 270, 190, 30);
        jPanel1.add(jLabel20);
        jLabel20.setBounds(180, 210, 105, 105);

        jLabel7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_maps-compasses_00407988.jpg"))); // NOI18N
        jPanel1.add(jLabel7);
        jLabel7.setBounds(0, 0, 875, 500);

        jTabbedPane2.addTab("Google Maps", jPanel1);

        jPanel6.setBackground(new java.awt.Color(153, 153, 153));
        jPanel6.setBorder(javax.swing.BorderFactory.createBevelBorder(0));
        jPanel6.setLayout(null);

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_1rsz_1rsz_500px-crystal_clear_action_exitsvg.png"))); // NOI18N
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        jPanel6.add(jButton8);
        jButton8.setBounds(820, 450, 40, 40);

        // If pressed before any load, weather1 is empty, so last is -1 and num22 is 0; the handler
        // then only hides this button and shows END.
        jButton10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_1next.png"))); // NOI18N
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });
        jPanel6.add(jButton10);
        jButton10.setBounds(740, 230, 70, 40);

        jLabel22.setFont(new java.awt.Font("Calibri Light", 1, 14)); // NOI18N
        jLabel22.setForeground(new java.awt.Color(255, 255, 255));
        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel22.setText("Click NEXT button after loading data ");
        jPanel6.add(jLabel22);
        jLabel22.setBounds(620, 290, 250, 17);

        jLabel23.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        jLabel23.setForeground(new java.awt.Color(255, 255, 255));
        jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel23.setText("NEXT");
        jPanel6.add(jLabel23);
        jLabel23.setBounds(740, 210, 70, 17);
        // The result label is added before the spinner, so a loaded webcam picture covers it; the
        // NEXT handler also hides the spinner outright.
        jPanel6.add(jLabel15);
        jLabel15.setBounds(0, 0, 875, 500);
        jPanel6.add(jLabel16);
        jLabel16.setBounds(140, 190, 105, 105);

        jLabel14.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/textureback.jpg"))); // NOI18N
        jPanel6.add(jLabel14);
        jLabel14.setBounds(0, 0, 875, 500);

        jTabbedPane2.addTab("Real-time Street View", jPanel6);

        jPanel2.setBackground(new java.awt.Color(153, 153, 153));
        jPanel2.setBorder(javax.swing.BorderFactory.createBevelBorder(0));
        jPanel2.setLayout(null);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_1rsz_1rsz_500px-crystal_clear_action_exitsvg.png"))); // NOI18N
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton3);
        jButton3.setBounds(820, 450, 40, 40);
        // As on the map tab, the image label is added before its spinner, so a loaded picture is
        // drawn over the spinner.
        jPanel2.add(jLabel3);
        jLabel3.setBounds(0, 0, 875, 500);
        jPanel2.add(jLabel17);
        jLabel17.setBounds(430, 210, 105, 105);

        jLabel8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_maps-compasses_00407988.jpg"))); // NOI18N
        jPanel2.add(jLabel8);
        jLabel8.setBounds(0, 0, 875, 500);

        jTabbedPane2.addTab("Satellite - IR4", jPanel2);

        jPanel3.setBackground(new java.awt.Color(153, 153, 153));
        jPanel3.setBorder(javax.swing.BorderFactory.createBevelBorder(0));
        jPanel3.setLayout(null);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_1rsz_1rsz_500px-crystal_clear_action_exitsvg.png"))); // NOI18N
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton4);
        jButton4.setBounds(820, 450, 40, 40);
        jPanel3.add(jLabel4);
        jLabel4.setBounds(0, 0, 875, 500);
        jPanel3.add(jLabel18);
        jLabel18.setBounds(410, 210, 105, 105);

        jLabel9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_maps-compasses_00407988.jpg"))); // NOI18N
        jPanel3.add(jLabel9);
        jLabel9.setBounds(0, 0, 875, 500);

        jTabbedPane2.addTab("Satellite - Visible", jPanel3);

        jPanel4.setBackground(new java.awt.Color(153, 153, 153));
        jPanel4.setBorder(javax.swing.BorderFactory.createBevelBorder(0));
        jPanel4.setLayout(null);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_1rsz_1rsz_500px-crystal_clear_action_exitsvg.png"))); // NOI18N
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton5);
        jButton5.setBounds(820, 450, 40, 40);
        jPanel4.add(jLabel10);
        jLabel10.setBounds(0, 0, 875, 500);

        jLabel21.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1472206840.png"))); // NOI18N
        jPanel4.add(jLabel21);
        jLabel21.setBounds(660, 220, 180, 50);

        // Loads only this tab's still radar image, in a worker of its own that starts from the
        // first key.
        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_1rsz_ok.png"))); // NOI18N
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton9);
        jButton9.setBounds(690, 180, 100, 40);
        jPanel4.add(jLabel19);
        jLabel19.setBounds(430, 220, 105, 105);

        jLabel5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_022112_storm_lg.png"))); // NOI18N
        jPanel4.add(jLabel5);
        jLabel5.setBounds(0, 0, 875, 500);

        jTabbedPane2.addTab("Doppler Radar (N.America)", jPanel4);

        jPanel5.setBackground(new java.awt.Color(153, 153, 153));
        jPanel5.setBorder(javax.swing.BorderFactory.createBevelBorder(0));
        jPanel5.setLayout(null);

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_1rsz_1rsz_500px-crystal_clear_action_exitsvg.png"))); // NOI18N
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton7);
        jButton7.setBounds(820, 450, 40, 40);
        jPanel5.add(jLabel6);
        jLabel6.setBounds(0, 0, 875, 500);

        jLabel12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1472206840.png"))); // NOI18N
        jPanel5.add(jLabel12);
        jLabel12.setBounds(660, 230, 190, 30);

        // Loads only the animated radar image for this tab, independent of the other load buttons.
        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_1rsz_ok.png"))); // NOI18N
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton6);
        jButton6.setBounds(690, 180, 100, 40);
        jPanel5.add(jLabel13);
        jLabel13.setBounds(380, 220, 105, 105);

        jLabel11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_0805_tms_radar_station.jpg"))); // NOI18N
        jPanel5.add(jLabel11);
        jLabel11.setBounds(0, 0, 875, 500);

        jTabbedPane2.addTab("Doppler Radar - Animated (N.America)", jPanel5);

        getContentPane().add(jTabbedPane2);
        jTabbedPane2.setBounds(0, 0, 880, 530);

        pack();
    }

    /**
     * The handler returns at once; all fetching happens in the worker, in the order map, infrared,
     * visible light, then webcams.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed

        class AnswerWorker extends SwingWorker<Integer, Integer>          
        {
            // Each task keeps its own request state, so the tasks can run at the same time.
            int errorIndex, keyIndex, keyCount, errflag, j;
            String weather_2 = "";

            @Override
            protected Integer doInBackground() throws Exception {

                // doInBackground runs off the event thread, so even hiding the NEXT widgets is
                // posted with invokeLater; they stay hidden unless a webcam URL is found at the
                // end.
                SwingUtilities.invokeLater(() -> jLabel22.setVisible(false));
                SwingUtilities.invokeLater(() -> jLabel23.setVisible(false));
SwingUtilities.invokeLater(() -> jButton10.setVisible(false));

                
                
try{
                                // Spinners are loaded through ImageIcon rather than ImageIO
                                // because ImageIO.read returns only the first frame of a GIF,
                                // while an ImageIcon built from a URL keeps animating in a label;
                                // a failed spinner load is ignored.
                                URL url = new URL("http://images.example/albums/loading/ezgif-save.gif");
                                show(jLabel16, new ImageIcon(url), "");       
}catch(Exception e){
    
}
                try{
                                URL url = new URL("http://images.example/albums/loading/ezgif-save.gif");
                                show(jLabel20, new ImageIcon(url), "");
                
                              
}catch(Exception e){
    
}

                try{
                                URL url = new URL("http://images.example/albums/loading/ezgif-save.gif");
                                show(jLabel17, new ImageIcon(url), "");
             
}catch(Exception e){
    
}

                try{
                                URL url = new URL("http://images.example/albums/loading/ezgif-save.gif");
                                show(jLabel18, new ImageIcon(url), "");
             
}catch(Exception e){
    
}

                try{
                // The static map request uses no key, and its 600x500 size matches jLabel1's
                // bounds.
                weather_2="http://maps.googleapis.com/maps/api/staticmap?center="+latitude+","+longitude+"&zoom=11&size=600x500&sensor=false";
                }catch(Exception e){
                
                }

                       try{ 
                                URL url = new URL(weather_2);
                        // ImageIO.read blocks until the whole picture has arrived, which is why it
                        // runs here in the worker; any failure replaces the map spinner with the
                        // text No Data.
                        BufferedImage img = ImageIO.read(url);
                        show(jLabel1, new ImageIcon(img), "");
                        }catch(Exception e){
                            show(jLabel20, null, "No Data");
                        }

                // Start state for the key probe: j equal to 1 keeps the loop going and keyIndex
                // begins at the first key.
                errorIndex=0;
                keyIndex=0;
                keyCount=5;
                
                errflag=1;
                j=1;

                // try each API key in turn until a response without "error" comes back
                while(j==1){

                    try (Scanner reply = new Scanner(new URL("http://api.wunderground.com/api/"+apikey[keyIndex]+"/hourly/q/"+latitude+","+longitude+".xml").openStream(),"UTF-8")) {
                    
                        // The \\A delimiter matches only at the start of input, so next() returns
                        // the whole stream as one string; an empty reply makes next() throw, which
                        // the catch turns into the end of the loop.
                        weather_2 = reply.useDelimiter("\\A").next();

// Any "error" anywhere in the reply counts as a refused key and moves keyIndex on to the next key.
errorIndex = weather_2.indexOf("error"); 

    	// Example: if keys 0 and 1 are refused and key 2 is accepted, keyIndex ends at 2 and j
    	// becomes 0 on the third pass.
    	if(errorIndex==-1){j=0;}
    	else {System.out.println("Yes,error");keyIndex=keyIndex+1;}

    	// After keyCount refusals the loop stops with errflag 0 instead of indexing past the end of
    	// apikey.
    	if(keyCount==keyIndex){j=0;errflag=0;}

if(weather_2.length()<100){errflag=0;System.out.println("Problem with URL");}


                    
                    }catch(Exception e){
                    // Any failure to open or read ends the probing at once rather than trying the
                    // next key, and keyIndex stays where it was.
                    errflag=0;j=0;
                    System.out.println("Problem with URL");
                    }
                }
                
                
 
                // keyIndex is kept, so the following requests start with the key the hourly request
                // stopped on.
                errorIndex=0;
                
                keyCount=5;
                
                errflag=1;
    	j=1;



         while(j==1){

             try{
    	
System.out.println(apikey[keyIndex]);

    	// The "error" test below looks at the reply to this URL. The image itself is read again
    	// after the loop.
    	weather_2 ="http://api.wunderground.com/api/"+apikey[keyIndex]+"/satellite/image.gif?lat="+latitude+"&lon="+longitude+"&radius=400&width=875&height=500&key=sat_ir4_bottom&basemap=1";
    	

// The image URL's body is decoded as UTF-8 text only to search it for "error"; when none is found
// the loop ends and the same URL is fetched again as an image below.
try (Scanner reply = new Scanner(new URL(weather_2).openStream(),"UTF-8")) { errorIndex = reply.useDelimiter("\\A").next().indexOf("error"); }
    	if(errorIndex==-1){j=0;}
    	else {System.out.println("Yes,error");keyIndex=keyIndex+1;}

    	if(keyCount==keyIndex){j=0;errflag=0;}

if(weather_2.length()<100){errflag=0;System.out.println("Problem with URL");}
            


             }catch(Exception e){
                 errflag=0;j=0;
                     System.out.println("Problem with URL");
             }

         }
         
         try{

               // If every key is refused, weather_2 still holds the URL built with the last key
               // tried, so this read runs anyway and any failure writes No Data onto the infrared
               // spinner.
               BufferedImage img = ImageIO.read(new URL(weather_2));
               show(jLabel3, new ImageIcon(img), "");
               }catch(Exception e){show(jLabel17, null, "No Data");}
         
         
         
         

    errorIndex=0;
                
                keyCount=5;
                
                errflag=1;
    	j=1;



         while(j==1){

             try{
    	
    	// Same probe and fetch as the infrared pair above; only the layer parameter differs, and
    	// the result goes to jLabel4, or No Data to jLabel18.
    	weather_2 ="http://api.wunderground.com/api/"+apikey[keyIndex]+"/satellite/image.gif?lat="+latitude+"&lon="+longitude+"&radius=400&width=875&height=500&key=sat_vis_bottom&basemap=1";
    	

try (Scanner reply = new Scanner(new URL(weather_2).openStream(),"UTF-8")) { errorIndex = reply.useDelimiter("\\A").next().indexOf("error"); }
    	if(errorIndex==-1){j=0;}
    	else {System.out.println("Yes,error");keyIndex=keyIndex+1;}

    	if(keyCount==keyIndex){j=0;errflag=0;}

if(weather_2.length()<100){errflag=0;System.out.println("Problem with URL");}
            


             }catch(Exception e){
                 errflag=0;j=0;
                     System.out.println("Problem with URL");
             }

         }


       
       try{

               BufferedImage img = ImageIO.read(new URL(weather_2));
               show(jLabel4, new ImageIcon(img), "");
               }catch(Exception e){show(jLabel18, null, "No Data");}
                

    errorIndex=0;
                
                keyCount=5;
                
                errflag=1;
    	j=1;



         while(j==1){

             // Probes the XML form of the webcam list under the same key rules; the parsing
             // further down reads the JSON form instead.
             try (Scanner reply = new Scanner(new URL("http://api.wunderground.com/api/"+apikey[keyIndex]+"/webcams/q/"+latitude+","+longitude+".xml").openStream(),"UTF-8")) {
    	
    	weather_2 = reply.useDelimiter("\\A").next();

errorIndex = weather_2.indexOf("error"); 

    	if(errorIndex==-1){j=0;}
    	else {System.out.println("Yes,error");keyIndex=keyIndex+1;}

    	if(keyCount==keyIndex){j=0;errflag=0;}

if(weather_2.length()<100){errflag=0;System.out.println("Problem with URL");}


                    
                    }catch(Exception e){
                    errflag=0;j=0;
                    System.out.println("Problem with URL");
                    }
                }
 

                // Stays empty unless a URL is found, and an empty value selects the fallback
                // picture below.
                String get1="";



                

                

       errorIndex=0;
                
                keyCount=5;
                
                errflag=1;
    	j=1;



         while(j==1){

             try (Scanner reply = new Scanner(new URL("http://api.wunderground.com/api/"+apikey[keyIndex]+"/webcams/q/"+latitude+","+longitude+".json").openStream(),"UTF-8")) {
    	
    	// Unlike the probes above, this reply goes into the field weather1, where the NEXT handler
    	// can read it after this worker finishes.
    	weather1 = reply.useDelimiter("\\A").next();

errorIndex = weather1.indexOf("error"); 

    	if(errorIndex==-1){j=0;}
    	else {System.out.println("Yes,error");keyIndex=keyIndex+1;}

    	if(keyCount==keyIndex){j=0;errflag=0;}

if(weather1.length()<100){errflag=0;System.out.println("Problem with URL");}


                    
                    }catch(Exception e){
                    errflag=0;j=0;
                    System.out.println("Problem with URL");
                    }
                }
  
    // indexOf gives -1 when the key is absent, for example when every request above failed and
    // weather1 is still empty.
    num20=weather1.indexOf("CURRENTIMAGEURL");

                    // pull the first webcam image URL out of the JSON text
                    if(num20>10){
                        // The start must be past position 10, which also rules out -1. Example:
                        // key at 40 and next comma at 120 give the substring from 59 to 119,
                        // skipping the 15-letter key plus 4 more characters and dropping the one
                        // character before the comma.
                        num21=weather1.indexOf(",",num20);
                        // num22 records the comma, so the first NEXT search begins after this
                        // entry rather than finding it again.
                        num22=num21;
                        get1=weather1.substring(num20+19,num21-1); 
                    }
                    
                    // Fewer than five characters counts as no URL, and a fallback picture goes to
                    // the street view label.
                    if(get1.length()<5)
                    
                    {
                        try{
                                BufferedImage img = ImageIO.read(new URL("http://images.example/na.jpg"));
                                show(jLabel15, new ImageIcon(img), "");
                    }catch(Exception e){
    
                        }
                    }
                    else
                    
                    {
                        // Only here, with a webcam URL in hand, does NEXT become usable again.
                        SwingUtilities.invokeLater(() -> jButton10.setVisible(true));
                        // An earlier load may have ended browsing with END.
                        SwingUtilities.invokeLater(() -> jLabel23.setText("NEXT"));
                        SwingUtilities.invokeLater(() -> jLabel23.setVisible(true));
                    }
                    
                        try{
                                // Runs in both branches; when get1 is empty, new URL("") throws
                                // and the catch leaves the fallback picture shown.
                                BufferedImage img = ImageIO.read(new URL(get1));
                                show(jLabel15, new ImageIcon(img), "");
                        }catch(Exception e){
    
                        }
                
 
                return 42;            
            }
        }
        
                // Each press creates a new worker with its own key state, while weather1, num20 to
                // num22 and the labels are shared between all of them.
                new AnswerWorker().execute();

    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Hides the frame rather than disposing it, so loaded images remain if it
     * is shown again.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        setVisible(false); 
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
       // Like the other close buttons, hiding keeps the frame, and any worker already running
       // carries on.
       setVisible(false); 
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
       setVisible(false);
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
       setVisible(false);
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Loads the animated radar in its own worker; its keyIndex starts at 0 no matter what other
     * workers reached.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        
        class AnswerWorker extends SwingWorker<Integer, Integer>          
        {
            // Each task keeps its own request state, so the tasks can run at the same time.
            int errorIndex, keyIndex, keyCount, errflag, j;
            String weather_2 = "";

            @Override
            protected Integer doInBackground() throws Exception {
                
                try{
               URL url = new URL("http://images.example/albums/loading/ezgif-save.gif");
    show(jLabel13, new ImageIcon(url), "");
                              
}catch(Exception e){
    
}
      // keyIndex is this task's own, so this request starts with the first key.
      errorIndex=0;
                
                keyCount=5;
                
                errflag=1;
    	j=1;



         while(j==1){

             try{
    	
    	weather_2 ="http://api.wunderground.com/api/"+apikey[keyIndex]+"/animatedradar/image.gif?centerlat="+latitude+"&centerlon="+longitude+"&radius=100&width=875&height=500&newmaps=1&timelabel=1&timelabel.y=10&num=15&delay=50";
    	

try (Scanner reply = new Scanner(new URL(weather_2).openStream(),"UTF-8")) { errorIndex = reply.useDelimiter("\\A").next().indexOf("error"); }
    	if(errorIndex==-1){j=0;}
    	else {System.out.println("Yes,error");keyIndex=keyIndex+1;}

    	if(keyCount==keyIndex){j=0;errflag=0;}

if(weather_2.length()<100){errflag=0;System.out.println("Problem with URL");}
            


             }catch(Exception e){
                 errflag=0;j=0;
                     System.out.println("Problem with URL");
             }

         }


       try{
    
// Built with ImageIcon from the URL rather than ImageIO, so every frame of the animated GIF is
// kept; a failure here is ignored and the spinner stays, unlike the other tabs, which show No
// Data.
URL url = new URL(weather_2);
show(jLabel6, new ImageIcon(url), "");
                               
}catch(Exception e){
    
}
                return 42;            
            }
        }
        
                new AnswerWorker().execute();
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
       setVisible(false);
    }//GEN-LAST:event_jButton7ActionPerformed

    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
       setVisible(false);
    }//GEN-LAST:event_jButton8ActionPerformed

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
      
        class AnswerWorker extends SwingWorker<Integer, Integer>         
        {
            // Each task keeps its own request state, so the tasks can run at the same time.
            int errorIndex, keyIndex, keyCount, errflag, j;
            String weather_2 = "";

            @Override
            protected Integer doInBackground() throws Exception {
                
               try{
    URL url = new URL("http://images.example/albums/loading/ezgif-save.gif");
    show(jLabel19, new ImageIcon(url), "");
}catch(Exception e){
    
}
               
                // As in the animated radar task, keyIndex starts with the first key.
                errorIndex=0;
                
                keyCount=5;
                
                errflag=1;
    	j=1;



         while(j==1){

             try{
    	
    	weather_2 ="http://api.wunderground.com/api/"+apikey[keyIndex]+"/radar/image.gif?centerlat="+latitude+"&centerlon="+longitude+"&radius=100&width=875&height=500&newmaps=1";
    	

try (Scanner reply = new Scanner(new URL(weather_2).openStream(),"UTF-8")) { errorIndex = reply.useDelimiter("\\A").next().indexOf("error"); }
    	if(errorIndex==-1){j=0;}
    	else {System.out.println("Yes,error");keyIndex=keyIndex+1;}

    	if(keyCount==keyIndex){j=0;errflag=0;}

if(weather_2.length()<100){errflag=0;System.out.println("Problem with URL");}
            


             }catch(Exception e){
                 errflag=0;j=0;
                     System.out.println("Problem with URL");
             }

         }

       try{
    
    // Decoded with ImageIO, so this tab shows a single still frame.
    BufferedImage img = ImageIO.read(new URL(weather_2));
    show(jLabel10, new ImageIcon(img), "");
    

                               
}catch(Exception e){
    show(jLabel19, null, "No Data");
}                
                return 42;            
            }
        }
                new AnswerWorker().execute();
    }//GEN-LAST:event_jButton9ActionPerformed

    /**
     * Advances the street view tab through the webcam entries that the first tab's load stored in
     * weather1, continuing from num22.
     */
    private void jButton10ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton10ActionPerformed
        class AnswerWorker extends SwingWorker<Integer, Integer>          
        {
            @Override
            protected Integer doInBackground() throws Exception {

// The step runs twice per click, so each click moves two entries on and the label ends on the
// second; if only one entry remains, the second pass switches to END.
for(int i=0;i<2;i=i+1){
        
        
            // Hides the spinner that the first tab's load left on this tab.
            SwingUtilities.invokeLater(() -> jLabel16.setVisible(false));    
                  String geto="";
                  
                  
   // Example: keys at 100 and 400 with commas at 180 and 480; the load left num22 at 180, so 180 <
   // 400 finds the key at 400 and moves num22 to 480, and the next pass, with 480 not below 400,
   // ends the list.
   last=weather1.lastIndexOf("CURRENTIMAGEURL");

              // advance to the next webcam image URL after the previous one
              if(num22<last){
              
                                 // Searching from num22, just past the previous entry, finds the
                                 // next key; the same +19 and -1 offsets as in the load cut out
                                 // the URL.
                                 num20=weather1.indexOf("CURRENTIMAGEURL",num22);
                        num21=weather1.indexOf(",",num20);
                        num22=num21;
                        geto=weather1.substring(num20+19,num21-1); 
                        
                        
                        try
                        {
                                // A picture that fails to load is skipped, and the previous one
                                // stays shown.
                                BufferedImage img = ImageIO.read(new URL(geto));
                                show(jLabel15, new ImageIcon(img), "");
                        }catch(Exception e)
                        {
    
                        }
              
              }
              
              else
              {
                // With no entry left the button hides and the caption reads END until the next
                // load sets it back to NEXT.
                SwingUtilities.invokeLater(() -> jButton10.setVisible(false));
                SwingUtilities.invokeLater(() -> jLabel23.setText("END"));
              }
              
              
}

              
    

            
    

        

                return 42;            
            }
        }
        
                new AnswerWorker().execute();



    }//GEN-LAST:event_jButton10ActionPerformed


    /**
     * Sets a label's picture and text on the event dispatch thread; a spinner whose picture could
     * not be had gets no picture and the text No Data.
     */
    private static void show(final javax.swing.JLabel label, final javax.swing.Icon icon, final String text) {
        // Every label update from the workers passes through here or invokeLater, so they run on
        // the event thread in the order the worker posted them.
        SwingUtilities.invokeLater(() -> {
            label.setIcon(icon);
            label.setText(text);
        });
    }

    public static void main(String args[]) {
        // Two or more arguments set the coordinates; with fewer the fields stay empty.
        if (args.length > 1) {
            latitude = args[0];
            longitude = args[1];
        }
        
        try {
            // Nimbus is chosen only when it is installed; otherwise the default look and feel
            // stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // A failure to switch look and feel is only logged, and the window still opens with
            // the default look.
            java.util.logging.Logger.getLogger(maps.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(maps.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(maps.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(maps.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
      
        // The frame is created inside invokeLater so its components are built on the event
        // dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new maps().setVisible(true);
            }
        });
    }

    /**
     * Components are created in initComponents; the workers reach them only through show or
     * invokeLater.
     */
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton10;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JButton jButton9;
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
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JTabbedPane jTabbedPane2;

}
