/*
 * Looks up the places matching a search term through a remote place-search service and shows up to
 * five matches a page in a fixed-position Swing window: each row holds district, state, country
 * and woeid, and the first match's name appears above the grid. The search, next and back buttons
 * each queue a SwingWorker on one daemon thread, which builds a request from the shared place,
 * start and count fields and reads the whole XML reply into one string. The worker then hands that
 * string to the event dispatch thread, where the rows are cleared and filled by scanning for tags
 * with indexOf and substring. start and count move five per page, and the page field shows count /
 * 5. Search returns to page 1 and hides back; next and back step the window and show each other's
 * button.
 */
package weather;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * The frame holds all of its state in instance fields except place, which is static so that main
 * can set it before the frame exists. start and count are written on the event dispatch thread and
 * read again in the workers' doInBackground on the pages thread.
 */
public class getcode extends javax.swing.JFrame {

    
    /**
     * Only builds the components; nothing is fetched until a button is pressed, so every row and
     * the page field open empty.
     */
    public getcode() {
        initComponents();
    
        
    }
    

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jTextField2 = new javax.swing.JTextField();
        jTextField3 = new javax.swing.JTextField();
        jTextField4 = new javax.swing.JTextField();
        jTextField5 = new javax.swing.JTextField();
        jTextField6 = new javax.swing.JTextField();
        jTextField7 = new javax.swing.JTextField();
        jTextField8 = new javax.swing.JTextField();
        jTextField9 = new javax.swing.JTextField();
        jTextField10 = new javax.swing.JTextField();
        jTextField11 = new javax.swing.JTextField();
        jTextField12 = new javax.swing.JTextField();
        jTextField13 = new javax.swing.JTextField();
        jTextField14 = new javax.swing.JTextField();
        jTextField15 = new javax.swing.JTextField();
        jTextField16 = new javax.swing.JTextField();
        jTextField17 = new javax.swing.JTextField();
        jTextField18 = new javax.swing.JTextField();
        jTextField19 = new javax.swing.JTextField();
        jTextField20 = new javax.swing.JTextField();
        jTextField21 = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jTextField22 = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        jLabel1 = new javax.swing.JLabel();

        // The window stays above other windows and cannot be resized; with the null layout set
        // below, each component keeps its absolute bounds, so a larger window would not spread the
        // grid out.
        setAlwaysOnTop(true);
        // pack() below sizes the window to its preferred 690 by 585, but a Window is never smaller
        // than its minimum size, so it opens at 716 by 599.
        setMinimumSize(new java.awt.Dimension(716, 599));
        setPreferredSize(new java.awt.Dimension(690, 585));
        setResizable(false);
        // With no layout manager, a component is placed only by its setBounds call; one added
        // without bounds would keep size zero and not show.
        getContentPane().setLayout(null);

        // The images are read from the weather package on the classpath through getResource, so
        // they must be packaged beside this class.
        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1457058178.png"))); // NOI18N
        getContentPane().add(jLabel2);
        jLabel2.setBounds(180, 10, 320, 40);

        // Sits just left of the read-only field at (340, 70), which the fills write with the first
        // place's name of the current page.
        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1457074393.png"))); // NOI18N
        getContentPane().add(jLabel3);
        jLabel3.setBounds(180, 70, 160, 27);

        // The four image labels at y 130 head the grid's columns: they sit at x 20, 220, 440 and
        // 600, over fields starting at x 40, 230, 440 and 600.
        jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1457079220.png"))); // NOI18N
        getContentPane().add(jLabel4);
        jLabel4.setBounds(20, 130, 170, 26);

        jLabel5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1457083952.png"))); // NOI18N
        getContentPane().add(jLabel5);
        jLabel5.setBounds(220, 130, 160, 26);

        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1457084428.png"))); // NOI18N
        getContentPane().add(jLabel6);
        jLabel6.setBounds(440, 130, 90, 30);

        // Read-only, like every field in the window: the search term comes from place, never from
        // a field, and all shown text comes from the reply.
        jTextField1.setEditable(false);

        getContentPane().add(jTextField1);
        jTextField1.setBounds(340, 70, 110, 30);

        jLabel7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/cooltext1457084988.png"))); // NOI18N
        getContentPane().add(jLabel7);
        jLabel7.setBounds(600, 130, 80, 21);
        getContentPane().add(jSeparator1);
        // A full-width rule at y 110 splits the search row and its buttons from the column headers
        // and grid below.
        jSeparator1.setBounds(0, 110, 700, 10);

        // The twenty read-only fields that follow form five rows at y 180, 250, 320, 390 and 460,
        // seventy pixels apart, each with four columns; the handlers write district, state,
        // country and woeid into them from left to right.
        jTextField2.setEditable(false);

        getContentPane().add(jTextField2);
        jTextField2.setBounds(40, 180, 120, 30);

        jTextField3.setEditable(false);
        getContentPane().add(jTextField3);
        jTextField3.setBounds(230, 180, 140, 30);

        jTextField4.setEditable(false);
        getContentPane().add(jTextField4);
        jTextField4.setBounds(440, 180, 105, 30);

        jTextField5.setEditable(false);
        getContentPane().add(jTextField5);
        jTextField5.setBounds(600, 180, 80, 30);

        jTextField6.setEditable(false);
        getContentPane().add(jTextField6);
        jTextField6.setBounds(40, 250, 120, 30);

        jTextField7.setEditable(false);
        getContentPane().add(jTextField7);
        jTextField7.setBounds(230, 250, 140, 30);

        jTextField8.setEditable(false);
        getContentPane().add(jTextField8);
        jTextField8.setBounds(440, 250, 105, 30);

        jTextField9.setEditable(false);
        getContentPane().add(jTextField9);
        jTextField9.setBounds(600, 250, 80, 30);

        jTextField10.setEditable(false);
        getContentPane().add(jTextField10);
        jTextField10.setBounds(40, 320, 120, 30);

        jTextField11.setEditable(false);
        getContentPane().add(jTextField11);
        jTextField11.setBounds(230, 320, 140, 30);

        jTextField12.setEditable(false);
        getContentPane().add(jTextField12);
        jTextField12.setBounds(440, 320, 105, 30);

        jTextField13.setEditable(false);
        getContentPane().add(jTextField13);
        jTextField13.setBounds(600, 320, 80, 30);

        jTextField14.setEditable(false);
        getContentPane().add(jTextField14);
        jTextField14.setBounds(40, 390, 120, 30);

        jTextField15.setEditable(false);
        getContentPane().add(jTextField15);
        jTextField15.setBounds(230, 390, 140, 30);

        jTextField16.setEditable(false);
        getContentPane().add(jTextField16);
        jTextField16.setBounds(440, 390, 105, 30);

        jTextField17.setEditable(false);
        getContentPane().add(jTextField17);
        jTextField17.setBounds(600, 390, 80, 30);

        jTextField18.setEditable(false);
        getContentPane().add(jTextField18);
        jTextField18.setBounds(40, 460, 120, 30);

        jTextField19.setEditable(false);
        getContentPane().add(jTextField19);
        jTextField19.setBounds(230, 460, 140, 30);

        jTextField20.setEditable(false);
        getContentPane().add(jTextField20);
        jTextField20.setBounds(440, 460, 105, 30);

        jTextField21.setEditable(false);
        getContentPane().add(jTextField21);
        jTextField21.setBounds(600, 460, 80, 30);

        // Each button forwards its click to a handler method below, which runs on the event
        // dispatch thread; jButton1 starts a search from page 1.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_1rsz_ok.png"))); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1);
        jButton1.setBounds(450, 60, 50, 40);

        // Placed at the bottom right corner; its handler hides the window.
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_1rsz_1rsz_500px-crystal_clear_action_exitsvg.png"))); // NOI18N
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton2);
        jButton2.setBounds(650, 510, 40, 40);

        // Next sits at x 620 and back at x 550, with the vertical separator at x 610 between them.
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_1next.png"))); // NOI18N
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton3);
        jButton3.setBounds(620, 60, 50, 40);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/rsz_back.png"))); // NOI18N
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton4);
        jButton4.setBounds(550, 60, 50, 40);

        // Shows the page number count / 5 that the search, next and back handlers write; it stays
        // empty until the first press.
        jTextField22.setEditable(false);
        jTextField22.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField22ActionPerformed(evt);
            }
        });
        getContentPane().add(jTextField22);
        jTextField22.setBounds(380, 540, 30, 25);

        jLabel8.setText("Page :");
        getContentPane().add(jLabel8);
        jLabel8.setBounds(340, 544, 50, 20);

        jSeparator2.setOrientation(javax.swing.SwingConstants.VERTICAL);
        getContentPane().add(jSeparator2);
        jSeparator2.setBounds(610, 60, 20, 40);

        // Added last, so it is lowest in the z-order: Swing paints earlier-added children on top,
        // and the background covering the whole window stays behind every other component.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weather/background0188.jpg"))); // NOI18N
        getContentPane().add(jLabel1);
        jLabel1.setBounds(0, 0, 710, 570);

        // Sizes the frame from its preferred size, which the minimum size set above then enlarges.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Search term placed in every request URL between "places.q(" and ")"; it is inserted as
     * given, and a request that fails leaves the rows showing No Data.
     */
    public static String place = "";
    /**
     * Scratch copy of the text just written to a field, used only to test it for xmlns; each use
     * writes it before reading it.
     */
    String ultimo = "";
    /**
     * Offset of the current page's first result: 0 after a search, five more for each next press
     * and five fewer for each back press.
     */
    int start = 0;
    /**
     * Sent as the count parameter and also read as the page number count / 5; every change moves
     * it together with start, so count stays start + 5, e.g. page 3 has start 10 and count 15.
     */
    int count = 5;
    int press = 0;
    /**
     * Runs the search, next and back workers one at a time in the order of the presses, so the rows
     * end up showing the page that was asked for last.
     */
    private final ExecutorService pages = Executors.newSingleThreadExecutor(task -> {
        // Daemon threads: a queued or running fetch does not keep the JVM alive once the
        // non-daemon threads end.
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Writes the text into every field of the five rows.
     */
    private void rows(String text) {
        // The array lists the grid row by row, each row in screen order district, state, country,
        // woeid, so a call covers all twenty cells but leaves the name field and the page field
        // alone.
        for (javax.swing.JTextField field : new javax.swing.JTextField[] {jTextField2, jTextField3, jTextField4, jTextField5, jTextField6,
                jTextField7, jTextField8, jTextField9, jTextField10, jTextField11, jTextField12, jTextField13, jTextField14, jTextField15,
                jTextField16, jTextField17, jTextField18, jTextField19, jTextField20, jTextField21}) {
            field.setText(text);
        }
    }

    /**
     * Search handler: its worker is queued behind any fetch already on the pages thread, so its
     * rows are written after those of earlier presses.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        
        // Fetches the first page in doInBackground, off the event dispatch thread, so the network
        // read does not hold up the window; the rows are then filled on the event dispatch thread.
        class AnswerWorker extends SwingWorker<Integer, Integer> {

                /**
                 * Holds the whole reply text; it stays empty when the request or the read fails,
                 * which the fill shows as No Data.
                 */
                String url = "";

            @Override
            protected Integer doInBackground() throws Exception {
                
                // The search always lands on page 1, so back is hidden first; invokeAndWait runs
                // that on the event dispatch thread and waits, so the button is gone before the
                // request goes out.
                SwingUtilities.invokeAndWait(() -> jButton4.setVisible(false));
                // Any failure here, such as a malformed URL, no connection, or an empty reply on
                // which next() throws, ends in the empty catch and leaves url empty;
                // try-with-resources closes the stream on every path.
                try (Scanner reply = new Scanner(new URL("http://where.yahooapis.com/v1/places.q(" + place + ");start=0;count=5?appid=[YOUR_APP_ID]")
                            .openStream(), "UTF-8")) {
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole stream as a single token.
                    url = reply.useDelimiter("\\A").next();
                } catch (Exception e) {}

                // A FutureTask lets the fill run on the event dispatch thread and still hand back
                // a result: 0 when there is no reply, 1 when it stops at the reply's last woeid
                // tag, 42 when all five rows are filled.
                FutureTask<Integer> filling = new FutureTask<>(() -> {
                // A new search fills the rows from the top, so rows after its last place stay blank.
                rows("");

                // A new search always requests start=0;count=5 and shows page 5/5 = 1, so the
                // paging fields go back to that window and the next press asks for page 2.
                start = 0;
                count = 5;
                // Page number from count: 5 / 5 = 1 here.
                int set = count / 5;

                jTextField22.setText(String.valueOf(set));
                // No answer: the rows say so.
                if (url.isEmpty()) {
                    rows("No Data");
                    return 0;
                }
                // last is where the reply's final "<woeid" starts; each row compares its own
                // "<woeid>" position with it, so the row that reaches it is the last one filled,
                // and a reply with one place sets k at once.
                int last = url.lastIndexOf("<woeid");
                int k = 0;
                // With no "<woeid>" tag in the reply, num1 is -1; the searches below then start
                // from offset 0 and the slices come from the reply's opening text.
                int num1 = url.indexOf("<woeid>");
                if (num1 == last) {
                    k = 1;
                }

                int num2 = url.indexOf("/", num1);
                int num3 = num2;
                // num4 marks where this row's later searches resume; after the woeid it is the "/"
                // of the closing woeid tag.
                int num4 = num3;
                // num1 + 7 skips the seven characters of "<woeid>", and num3 - 1 stops before the
                // "<" of the closing tag found through its "/": for "<woeid>123</woeid>" at offset
                // 0 the "/" is at 11, and the slice 7 to 10 is "123".
                String woeid1 = url.substring(num1 + 7, num3 - 1);
                jTextField5.setText(woeid1);
                ultimo = jTextField5.getText();

                // A slice containing xmlns has run across tag attributes, such as a namespace
                // declaration, instead of a value, so the field shows --- in its place.
                if (ultimo.contains("xmlns")) {
                    jTextField5.setText("---");
                }

                // The name search runs from this row's woeid tag, and "<name>" is six characters,
                // hence num2 + 6: "<name>Paris</name>" at offset 0 has its "/" at 12, and the
                // slice 6 to 11 is "Paris".
                num2 = url.indexOf("<name>", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String placename = url.substring(num2 + 6, num3 - 1);

                // Only the first row's name is shown, in the single field above the grid.
                jTextField1.setText(placename);

                ultimo = jTextField1.getText();

                if (ultimo.contains("xmlns")) {

                    jTextField1.setText("---");

                }
                // The country tag carries attributes, so the value starts after the first ">" that
                // follows "<country" and ends before the closing tag's "/": for <country
                // code="FR">France</country> at 0, ">" is at 18, "/" at 26, and the slice 19 to 24
                // is "France".
                num1 = url.indexOf("<country", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String country1 = url.substring(num2 + 1, num3 - 1);


                jTextField4.setText(country1);

                ultimo = jTextField4.getText();

                if (ultimo.contains("xmlns")) {

                    jTextField4.setText("---");

                }

                // State is read the same way from the admin1 tag, starting past the country, and
                // goes in the second column.
                num1 = url.indexOf("<admin1", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String state1 = url.substring(num2 + 1, num3 - 1);
                jTextField3.setText(state1);

                ultimo = jTextField3.getText();

                if (ultimo.contains("xmlns")) {

                    jTextField3.setText("---");

                }

                // In this first row num1 stays -1 when no opening admin2 tag remains after num4,
                // and the num1 >= 0 test below then skips the district.
                int num5 = url.indexOf("/admin2", num4);
                num1 = url.indexOf("admin2 ", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);

                // A district is read only when the closing "/admin2" lies at or after the opening
                // found from num4, and that opening lies in this place, before its "</place>" (a
                // place without a district has no such tag). The trailing space in "admin2 " keeps
                // that search on the opening tag, which carries attributes, rather than on "/admin2".
                if ((num5 - num1) >= 0 && num1 >= 0 && num1 < url.indexOf("</place>", num4)) {
                    String district1 = url.substring(num2 + 1, num3 - 1);
                    jTextField2.setText(district1);

                    ultimo = jTextField2.getText();

                    if (ultimo.contains("xmlns")) {

                        jTextField2.setText("---");

                    }

                }

                if (k == 1) {
                    // Stop after the row holding the final "<woeid". The later rows stay as the
                    // search cleared them.
                    return k;

                }

                // Row 2 repeats row 1's reads from num4, writing woeid, country, state and
                // district to jTextField9, 8, 7 and 6; rows 3 to 5 follow with fields 13 to 10, 17
                // to 14 and 21 to 18.
                num1 = url.indexOf("<woeid>", num4);
                // When this row's tag is the last one, k is set now, yet the row is still filled
                // before the check at its end stops the fill.
                if (num1 == last) {
                    k = 1;
                }

                num2 = url.indexOf("/", num1);
                num3 = num2;
                num4 = num3;
                String woeid2 = url.substring(num1 + 7, num3 - 1);
                jTextField9.setText(woeid2);
                ultimo = jTextField9.getText();


                if (ultimo.contains("xmlns")) {
                    jTextField9.setText("---");
                }

                num2 = url.indexOf("<name>", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                // Rows 2 to 5 show no name. num4 is now past it, so the
                // country search below starts after it.

            
                num1 = url.indexOf("<country", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String country2 = url.substring(num2 + 1, num3 - 1);

                jTextField8.setText(country2);

                ultimo = jTextField8.getText();

                if (ultimo.contains("xmlns")) {

                    jTextField8.setText("---");

                }

                num1 = url.indexOf("<admin1", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String state2 = url.substring(num2 + 1, num3 - 1);

                jTextField7.setText(state2);

                ultimo = jTextField7.getText();

                if (ultimo.contains("xmlns")) {

                    jTextField7.setText("---");

                }

                num5 = url.indexOf("/admin2", num4);
                num1 = url.indexOf("admin2 ", num4);
                // With no opening admin2 tag left, num1 becomes 100000 rather than -1; num1 >= 0
                // then holds, and the test below reads a district only if both the closing
                // "/admin2" and the next "</place>" lie past offset 100000.
                if (num1 < 0) {
                    num1 = 100000;
                }
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);

                if ((num5 - num1) >= 0 && num1 >= 0 && num1 < url.indexOf("</place>", num4)) {
                    String district2 = url.substring(num2 + 1, num3 - 1);
                    jTextField6.setText(district2);

                    ultimo = jTextField6.getText();

                    if (ultimo.contains("xmlns")) {

                        jTextField6.setText("---");

                    }

                }

                // Each row ends like this: the fill stops after the row whose woeid tag is the
                // reply's last, leaving the later rows as cleared.
                if (k == 1) {
                    return k;
                }

                // Row 3: woeid, country, state and district go to jTextField13, 12, 11 and 10.
                num1 = url.indexOf("<woeid>", num4);
                if (num1 == last) {
                    k = 1;
                }

                num2 = url.indexOf("/", num1);
                num3 = num2;
                num4 = num3;
                String woeid3 = url.substring(num1 + 7, num3 - 1);
                jTextField13.setText(woeid3);
                ultimo = jTextField13.getText();


                if (ultimo.contains("xmlns")) {
                    jTextField13.setText("---");
                }

                num2 = url.indexOf("<name>", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                
                num1 = url.indexOf("<country", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String country3 = url.substring(num2 + 1, num3 - 1);

                jTextField12.setText(country3);

                ultimo = jTextField12.getText();

                if (ultimo.contains("xmlns")) {

                    jTextField12.setText("---");

                }

                num1 = url.indexOf("<admin1", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String state3 = url.substring(num2 + 1, num3 - 1);

                jTextField11.setText(state3);

                ultimo = jTextField11.getText();

                if (ultimo.contains("xmlns")) {

                    jTextField11.setText("---");

                }

                num5 = url.indexOf("/admin2", num4);
                num1 = url.indexOf("admin2 ", num4);
                if (num1 < 0) {
                    num1 = 100000;

                }

                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);

                if ((num5 - num1) >= 0 && num1 >= 0 && num1 < url.indexOf("</place>", num4)) {
                    String district3 = url.substring(num2 + 1, num3 - 1);
                    jTextField10.setText(district3);

                    ultimo = jTextField10.getText();

                    if (ultimo.contains("xmlns")) {

                        jTextField10.setText("---");

                    }

                }

                if (k == 1) {
                    return k;
                }

                // Row 4: woeid, country, state and district go to jTextField17, 16, 15 and 14.
                num1 = url.indexOf("<woeid>", num4);
                if (num1 == last) {
                    k = 1;
                }

                num2 = url.indexOf("/", num1);
                num3 = num2;
                num4 = num3;
                String woeid4 = url.substring(num1 + 7, num3 - 1);
                jTextField17.setText(woeid4);
                ultimo = jTextField17.getText();

                if (ultimo.contains("xmlns")) {
                    jTextField17.setText("---");
                }

                num2 = url.indexOf("<name>", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                
                num1 = url.indexOf("<country", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String country4 = url.substring(num2 + 1, num3 - 1);

                jTextField16.setText(country4);

                ultimo = jTextField16.getText();

                if (ultimo.contains("xmlns")) {

                    jTextField16.setText("---");

                }

                num1 = url.indexOf("<admin1", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String state4 = url.substring(num2 + 1, num3 - 1);

                jTextField15.setText(state4);

                ultimo = jTextField15.getText();

                if (ultimo.contains("xmlns")) {

                    jTextField15.setText("---");

                }

                num5 = url.indexOf("/admin2", num4);
                num1 = url.indexOf("admin2 ", num4);
                if (num1 < 0) {
                    num1 = 100000;
                }
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);

                if ((num5 - num1) >= 0 && num1 >= 0 && num1 < url.indexOf("</place>", num4)) {
                    String district4 = url.substring(num2 + 1, num3 - 1);
                    jTextField14.setText(district4);

                    ultimo = jTextField14.getText();

                    if (ultimo.contains("xmlns")) {

                        jTextField14.setText("---");

                    }

                }

                if (k == 1) {
                    return k;

                }

                // Row 5: woeid, country, state and district go to jTextField21, 20, 19 and 18.
                num1 = url.indexOf("<woeid>", num4);
                if (num1 == last) {
                    k = 1;
                }

                num2 = url.indexOf("/", num1);
                num3 = num2;
                num4 = num3;
                String woeid5 = url.substring(num1 + 7, num3 - 1);
                jTextField21.setText(woeid5);
                ultimo = jTextField21.getText();


                if (ultimo.contains("xmlns")) {
                    jTextField21.setText("---");
                }

                num2 = url.indexOf("<name>", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;

                num1 = url.indexOf("<country", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String country5 = url.substring(num2 + 1, num3 - 1);

                jTextField20.setText(country5);

                ultimo = jTextField20.getText();

                if (ultimo.contains("xmlns")) {

                    jTextField20.setText("---");

                }

                num1 = url.indexOf("<admin1", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String state5 = url.substring(num2 + 1, num3 - 1);

                jTextField19.setText(state5);

                ultimo = jTextField19.getText();

                if (ultimo.contains("xmlns")) {

                    jTextField19.setText("---");

                }

                num5 = url.indexOf("/admin2", num4);
                num1 = url.indexOf("admin2 ", num4);
                if (num1 < 0) {
                    num1 = 100000;
                }
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);

                if ((num5 - num1) >= 0 && num1 >= 0 && num1 < url.indexOf("</place>", num4)) {
                    String district5 = url.substring(num2 + 1, num3 - 1);
                    jTextField18.setText(district5);

                    ultimo = jTextField18.getText();

                    if (ultimo.contains("xmlns")) {

                        jTextField18.setText("---");

                    }

                }

                if (k == 1) {
                    return k;
                }
                // Five rows filled without reaching the last woeid tag; 42 marks a full page.
                return 42;
                });
                // invokeAndWait blocks this worker until the fill has run, so the single pages
                // thread takes the next queued press only after these rows are written;
                // FutureTask.run catches the fill's exceptions, so any failure comes out of get()
                // wrapped in an ExecutionException rather than from invokeAndWait.
                SwingUtilities.invokeAndWait(filling);
                return filling.get();
            }
        }
        
        // execute calls the worker's run(), and through it doInBackground, on the pages thread
        // instead of SwingWorker's own pool; done() is not overridden, so nothing more happens
        // when it finishes.
        pages.execute(new AnswerWorker());
       
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Hides the window without disposing it; fields, page state and queued fetches stay as they
     * are.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        setVisible(false);
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Next handler: clears the grid, moves the window forward by 5, fetches again in a worker and
     * fills the rows on the event dispatch thread.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        // Cleared at once on the event dispatch thread, so the old page is not left on screen
        // while the next one loads.
        jTextField2.setText("");
        jTextField3.setText("");
        jTextField4.setText("");
        jTextField5.setText("");
        jTextField6.setText("");
        jTextField7.setText("");
        jTextField8.setText("");
        jTextField9.setText("");
        jTextField10.setText("");
        jTextField11.setText("");
        jTextField12.setText("");
        jTextField13.setText("");
        jTextField14.setText("");
        jTextField15.setText("");
        jTextField16.setText("");
        jTextField17.setText("");
        jTextField18.setText("");
        jTextField19.setText("");
        jTextField20.setText("");
        jTextField21.setText("");

        press++;

        // The window moves five places on: from page 1 (start 0, count 5), the first press gives
        // start 5 and count 10 and shows page 10 / 5 = 2.
        start = start + 5;
        count = count + 5;
        int set = count / 5;

        jTextField22.setText(String.valueOf(set));
        // Past page 1 there is a page to go back to, so back is shown again after the search hid
        // it.
        jButton4.setVisible(true);

        // The page is read in a worker, so a slow service does not hold up the window, and the
        // rows are filled on the event dispatch thread.
        class AnswerWorker extends SwingWorker<Integer, Integer> {
        /**
         * Holds the whole reply; it stays empty when the request or the read fails.
         */
        String url = "";
            @Override
            protected Integer doInBackground() throws Exception {
        // start and count are read from the frame's fields when this runs on the pages thread; the
        // whole-stream read and empty catch work as in the search.
        try (Scanner reply = new Scanner(new URL("http://where.yahooapis.com/v1/places.q(" + place + ");start="+start+";count="+count+"?appid=[YOUR_APP_ID]")
                    .openStream(), "UTF-8")) {
            url = reply.useDelimiter("\\A").next();
        } catch (Exception e) {
        }

        // Unlike the search, the fill is a plain Runnable with no result: each early return just
        // ends it, and doInBackground returns 42 whatever the page held.
        SwingUtilities.invokeAndWait(() -> {
        // Cleared again: a page asked for earlier may have been filled in since the press.
        rows("");
        // No answer: the cleared rows say so.
        if (url.isEmpty()) {
            rows("No Data");
            return;
        }
        // last and k mark the row to stop after, as in the search.
        int last = url.lastIndexOf("<woeid");
        int k = 0;
        int num1 = url.indexOf("<woeid>");
        if (num1 == last) {
            k = 1;
        }
        
        int num2 = url.indexOf("/", num1);
        int num3 = num2;
        int num4 = num3;
        String woeid1 = url.substring(num1 + 7, num3 - 1);
        // A page past the final result has no "<woeid>" tag, so num1 is -1 and the slice starts at
        // offset 6 of the reply; when the reply opens with an XML declaration, "<?xml " is six
        // characters, so the slice begins with version and marks the end of the results.
        if (woeid1.startsWith("version")) {
            // Next is hidden and every cell reads END; back stays visible from this press, so the
            // user can page back.
            jButton3.setVisible(false);
            jTextField2.setText("END");
            jTextField3.setText("END");
            jTextField4.setText("END");
            jTextField5.setText("END");
            jTextField6.setText("END");
            jTextField7.setText("END");
            jTextField8.setText("END");
            jTextField9.setText("END");
            jTextField10.setText("END");
            jTextField11.setText("END");
            jTextField12.setText("END");
            jTextField13.setText("END");
            jTextField14.setText("END");
            jTextField15.setText("END");
            jTextField16.setText("END");
            jTextField17.setText("END");
            jTextField18.setText("END");
            jTextField19.setText("END");
            jTextField20.setText("END");
            jTextField21.setText("END");
            return;
        }
        // From here the page is read as in the search, first row into fields 5, 4, 3 and 2, so the
        // name field now shows the first place of this page rather than of page 1.
        jTextField5.setText(woeid1);
        ultimo = jTextField5.getText();
        
           if (ultimo.contains("xmlns")) {
            jTextField5.setText("---");
           }
        
        num2 = url.indexOf("<name>", num1);
        num3 = url.indexOf("/", num2);
        num4 = num3;
        String placename = url.substring(num2 + 6, num3 - 1);
        
        jTextField1.setText(placename);

        ultimo = jTextField1.getText();
        
           if (ultimo.contains("xmlns")) {

            jTextField1.setText("---");
           
           }
        num1 = url.indexOf("<country", num4);
        num2 = url.indexOf(">", num1);
        num3 = url.indexOf("/", num2);
        num4 = num3;
        String country1 = url.substring(num2 + 1, num3 - 1);


        jTextField4.setText(country1);

        ultimo = jTextField4.getText();
        
           if (ultimo.contains("xmlns")) {

            jTextField4.setText("---");
           
           }
        

        num1 = url.indexOf("<admin1", num4);
        num2 = url.indexOf(">", num1);
        num3 = url.indexOf("/", num2);
        num4 = num3;
        String state1 = url.substring(num2 + 1, num3 - 1);
        jTextField3.setText(state1);
 
        ultimo = jTextField3.getText();
        
           if (ultimo.contains("xmlns")) {

            jTextField3.setText("---");
           
           }
        
        // As in the search's first row, num1 stays -1 when no opening admin2 tag remains, and the
        // test below then skips the district.
        int num5 = url.indexOf("/admin2", num4);
        num1 = url.indexOf("admin2 ", num4);
        num2 = url.indexOf(">", num1);
        num3 = url.indexOf("/", num2);

        if ((num5 - num1) >= 0 && num1 >= 0 && num1 < url.indexOf("</place>", num4)) {
            String district1 = url.substring(num2 + 1, num3 - 1);
            jTextField2.setText(district1);
            
             ultimo = jTextField2.getText();
        
           if (ultimo.contains("xmlns")) {

            jTextField2.setText("---");
           
           }
        
        }

         // A page whose first place is the reply's last keeps only one row.
         if (k == 1) {
            return;
    
        }

                // Row 2 reads into jTextField9, 8, 7 and 6, as in the search.
                num1 = url.indexOf("<woeid>", num4);
                if (num1 == last) {
                    k = 1;
                }

                num2 = url.indexOf("/", num1);
                num3 = num2;
                num4 = num3;
                String woeid2 = url.substring(num1 + 7, num3 - 1);
                jTextField9.setText(woeid2);
                ultimo = jTextField9.getText();
                

                if (ultimo.contains("xmlns")) {
                    jTextField9.setText("---");
                }

                num2 = url.indexOf("<name>", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                // num4 is now past this place's name, so the country search starts after it.
                
                
                num1 = url.indexOf("<country", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String country2 = url.substring(num2 + 1, num3 - 1);

                jTextField8.setText(country2);
                ultimo = jTextField8.getText();
                

                if (ultimo.contains("xmlns")) {
                    jTextField8.setText("---");
                }

                num1 = url.indexOf("<admin1", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String state2 = url.substring(num2 + 1, num3 - 1);
                jTextField7.setText(state2);
                ultimo = jTextField7.getText();
                

                if (ultimo.contains("xmlns")) {

                    jTextField7.setText("---");
                }

                // Same sentinel as in the search: a missing opening admin2 tag turns num1 into
                // 100000 before the test.
                num5 = url.indexOf("/admin2", num4);
                num1 = url.indexOf("admin2 ", num4);
                if (num1 < 0) {
                    num1 = 100000;
                }
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);

                if ((num5 - num1) >= 0 && num1 >= 0 && num1 < url.indexOf("</place>", num4)) {
                    String district2 = url.substring(num2 + 1, num3 - 1);
                    jTextField6.setText(district2);

                    ultimo = jTextField6.getText();
                    

                    if (ultimo.contains("xmlns")) {

                        jTextField6.setText("---");
                    }

                }

                if (k == 1) {
                    return;
                }

                // Row 3 reads into jTextField13, 12, 11 and 10.
                num1 = url.indexOf("<woeid>", num4);
                if (num1 == last) {
                    k = 1;
                }

                num2 = url.indexOf("/", num1);
                num3 = num2;
                num4 = num3;
                String woeid3 = url.substring(num1 + 7, num3 - 1);
                jTextField13.setText(woeid3);
                ultimo = jTextField13.getText();
               

                if (ultimo.contains("xmlns")) {
                    jTextField13.setText("---");
                }

                num2 = url.indexOf("<name>", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                
                num1 = url.indexOf("<country", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String country3 = url.substring(num2 + 1, num3 - 1);

                jTextField12.setText(country3);
                ultimo = jTextField12.getText();
                

                if (ultimo.contains("xmlns")) {
                    jTextField12.setText("---");
                }

                num1 = url.indexOf("<admin1", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String state3 = url.substring(num2 + 1, num3 - 1);
                jTextField11.setText(state3);
                
                ultimo = jTextField11.getText();
                

                if (ultimo.contains("xmlns")) {
                    jTextField11.setText("---");
                }

                num5 = url.indexOf("/admin2", num4);
                num1 = url.indexOf("admin2 ", num4);
                if (num1 < 0) {
                    num1 = 100000;

                }
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);

                if ((num5 - num1) >= 0 && num1 >= 0 && num1 < url.indexOf("</place>", num4)) {
                    String district3 = url.substring(num2 + 1, num3 - 1);
                    jTextField10.setText(district3);
                    ultimo = jTextField10.getText();
                   

                    if (ultimo.contains("xmlns")) {
                        jTextField10.setText("---");
                    }

                }

                if (k == 1) {
                    return;
                }

                // Row 4 reads into jTextField17, 16, 15 and 14.
                num1 = url.indexOf("<woeid>", num4);
                if (num1 == last) {
                    k = 1;
                }

                num2 = url.indexOf("/", num1);
                num3 = num2;
                num4 = num3;
                String woeid4 = url.substring(num1 + 7, num3 - 1);
                jTextField17.setText(woeid4);
                ultimo = jTextField17.getText();
                

                if (ultimo.contains("xmlns")) {
                    jTextField17.setText("---");
                }

                num2 = url.indexOf("<name>", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                num1 = url.indexOf("<country", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String country4 = url.substring(num2 + 1, num3 - 1);

                jTextField16.setText(country4);
                ultimo = jTextField16.getText();
                

                if (ultimo.contains("xmlns")) {
                    jTextField16.setText("---");
                }

                num1 = url.indexOf("<admin1", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String state4 = url.substring(num2 + 1, num3 - 1);
                jTextField15.setText(state4);
                ultimo = jTextField15.getText();
                

                if (ultimo.contains("xmlns")) {
                    jTextField15.setText("---");
                }

                num5 = url.indexOf("/admin2", num4);
                num1 = url.indexOf("admin2 ", num4);
                if (num1 < 0) {
                    num1 = 100000;
                }
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);

                if ((num5 - num1) >= 0 && num1 >= 0 && num1 < url.indexOf("</place>", num4)) {
                    String district4 = url.substring(num2 + 1, num3 - 1);
                    jTextField14.setText(district4);
                    ultimo = jTextField14.getText();
                
                    if (ultimo.contains("xmlns")) {
                        jTextField14.setText("---");
                    }

                }

                if (k == 1) {
                    return;
                }

                // Row 5 reads into jTextField21, 20, 19 and 18.
                num1 = url.indexOf("<woeid>", num4);
                if (num1 == last) {
                    k = 1;
                }

                num2 = url.indexOf("/", num1);
                num3 = num2;
                num4 = num3;
                String woeid5 = url.substring(num1 + 7, num3 - 1);
                jTextField21.setText(woeid5);
                ultimo = jTextField21.getText();
                

                if (ultimo.contains("xmlns")) {
                    jTextField21.setText("---");
                }

                num2 = url.indexOf("<name>", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;

                num1 = url.indexOf("<country", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String country5 = url.substring(num2 + 1, num3 - 1);

                jTextField20.setText(country5);
                ultimo = jTextField20.getText();
                
                if (ultimo.contains("xmlns")) {
                    jTextField20.setText("---");
                }

                num1 = url.indexOf("<admin1", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String state5 = url.substring(num2 + 1, num3 - 1);
                jTextField19.setText(state5);
                
                ultimo = jTextField19.getText();
                

                if (ultimo.contains("xmlns")) {
                 jTextField19.setText("---");
                 }

                num5 = url.indexOf("/admin2", num4);
                num1 = url.indexOf("admin2 ", num4);
                if (num1 < 0) {
                    num1 = 100000;
                }
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);

                if ((num5 - num1) >= 0 && num1 >= 0 && num1 < url.indexOf("</place>", num4)) {
                    String district5 = url.substring(num2 + 1, num3 - 1);
                    jTextField18.setText(district5);
                    ultimo = jTextField18.getText();
                   

                    if (ultimo.contains("xmlns")) {
                        jTextField18.setText("---");
                    }

                }

                if (k == 1) {
                    return;
                }
        });
                // Returned whatever the fill did; the page's outcome shows only in the fields.
                return 42;
            }
        }
        // Queued behind earlier presses on the single pages thread, so pages are fetched and
        // filled in press order.
        pages.execute(new AnswerWorker());

    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Back handler: re-shows next, which a page past the end hides, clears the grid, steps the
     * window back five and refetches in a worker as next does.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        jButton3.setVisible(true);
      
        jTextField2.setText("");
        jTextField3.setText("");
        jTextField4.setText("");
        jTextField5.setText("");
        jTextField6.setText("");
        jTextField7.setText("");
        jTextField8.setText("");
        jTextField9.setText("");
        jTextField10.setText("");
        jTextField11.setText("");
        jTextField12.setText("");
        jTextField13.setText("");
        jTextField14.setText("");
        jTextField15.setText("");
        jTextField16.setText("");
        jTextField17.setText("");
        jTextField18.setText("");
        jTextField19.setText("");
        jTextField20.setText("");
        jTextField21.setText("");

        
        // From page 3 (start 10, count 15) this gives start 5, count 10 and page 2; reaching page
        // 1 hides back again.
        start = start - 5;
        count = count - 5;
        int set = count / 5;

        jTextField22.setText(String.valueOf(set));
        
        if (set == 1) {
         jButton4.setVisible(false);
        }
        
        // Read in a worker and filled on the event dispatch thread, as in next.
        class AnswerWorker extends SwingWorker<Integer, Integer> {
               String url = "";
            @Override
            protected Integer doInBackground() throws Exception {
        // Same request and whole-stream read as in next, with the stepped-back start and count.
        try (Scanner reply = new Scanner(new URL("http://where.yahooapis.com/v1/places.q(" + place + ");start="+start+";count="+count+"?appid=[YOUR_APP_ID]")
                    .openStream(), "UTF-8")) {
            url = reply.useDelimiter("\\A").next();
        } catch (Exception e) {
        }

        // Clears the rows again on the event dispatch thread before filling them, since an earlier
        // queued page may have been written since the press.
        SwingUtilities.invokeAndWait(() -> {
        rows("");
        if (url.isEmpty()) {
            rows("No Data");
            return;
        }

        // Same row scan as in the search; a one-place reply stops after the first row.
        int last = url.lastIndexOf("<woeid");
        int k = 0;
        int num1 = url.indexOf("<woeid>");
        if (num1 == last) {
            k = 1;
        }
        
        int num2 = url.indexOf("/", num1);
        int num3 = num2;
        int num4 = num3;
        String woeid1 = url.substring(num1 + 7, num3 - 1);
        jTextField5.setText(woeid1);
        ultimo = jTextField5.getText();
        
           if (ultimo.contains("xmlns")) {
            jTextField5.setText("---");
           }
        
        num2 = url.indexOf("<name>", num1);
        num3 = url.indexOf("/", num2);
        num4 = num3;
        String placename = url.substring(num2 + 6, num3 - 1);
        
        jTextField1.setText(placename);

        ultimo = jTextField1.getText();
        
           if (ultimo.contains("xmlns")) {

            jTextField1.setText("---");
           
           }
        num1 = url.indexOf("<country", num4);
        num2 = url.indexOf(">", num1);
        num3 = url.indexOf("/", num2);
        num4 = num3;
        String country1 = url.substring(num2 + 1, num3 - 1);


        jTextField4.setText(country1);

        ultimo = jTextField4.getText();
        
           if (ultimo.contains("xmlns")) {

            jTextField4.setText("---");
           
           }
        

        num1 = url.indexOf("<admin1", num4);
        num2 = url.indexOf(">", num1);
        num3 = url.indexOf("/", num2);
        num4 = num3;
        String state1 = url.substring(num2 + 1, num3 - 1);
        jTextField3.setText(state1);
 
        ultimo = jTextField3.getText();
        
           if (ultimo.contains("xmlns")) {

            jTextField3.setText("---");
           
           }
        
        int num5 = url.indexOf("/admin2", num4);
        num1 = url.indexOf("admin2 ", num4);
        num2 = url.indexOf(">", num1);
        num3 = url.indexOf("/", num2);

        if ((num5 - num1) >= 0 && num1 >= 0 && num1 < url.indexOf("</place>", num4)) {
            String district1 = url.substring(num2 + 1, num3 - 1);
            jTextField2.setText(district1);
            
             ultimo = jTextField2.getText();
        
           if (ultimo.contains("xmlns")) {

            jTextField2.setText("---");
           
           }
        
        }

         if (k == 1) {
            return;
    
        }

                // Row 2 reads into jTextField9, 8, 7 and 6.
                num1 = url.indexOf("<woeid>", num4);
                if (num1 == last) {
                    k = 1;
                }

                num2 = url.indexOf("/", num1);
                num3 = num2;
                num4 = num3;
                String woeid2 = url.substring(num1 + 7, num3 - 1);
                jTextField9.setText(woeid2);
                ultimo = jTextField9.getText();
                

                if (ultimo.contains("xmlns")) {
                    jTextField9.setText("---");
                }

                num2 = url.indexOf("<name>", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                // num4 is now past the name, so the country search below reads this place's
                // country.
                
                
                num1 = url.indexOf("<country", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String country2 = url.substring(num2 + 1, num3 - 1);

                jTextField8.setText(country2);
                ultimo = jTextField8.getText();
                

                if (ultimo.contains("xmlns")) {
                    jTextField8.setText("---");
                }

                num1 = url.indexOf("<admin1", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String state2 = url.substring(num2 + 1, num3 - 1);
                jTextField7.setText(state2);
                ultimo = jTextField7.getText();
                

                if (ultimo.contains("xmlns")) {

                    jTextField7.setText("---");
                }

                num5 = url.indexOf("/admin2", num4);
                num1 = url.indexOf("admin2 ", num4);
                if (num1 < 0) {
                    num1 = 100000;
                }
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);

                if ((num5 - num1) >= 0 && num1 >= 0 && num1 < url.indexOf("</place>", num4)) {
                    String district2 = url.substring(num2 + 1, num3 - 1);
                    jTextField6.setText(district2);

                    ultimo = jTextField6.getText();
                    

                    if (ultimo.contains("xmlns")) {

                        jTextField6.setText("---");
                    }

                }

                if (k == 1) {
                    return;
                }

                // Row 3 reads into jTextField13, 12, 11 and 10.
                num1 = url.indexOf("<woeid>", num4);
                if (num1 == last) {
                    k = 1;
                }

                num2 = url.indexOf("/", num1);
                num3 = num2;
                num4 = num3;
                String woeid3 = url.substring(num1 + 7, num3 - 1);
                jTextField13.setText(woeid3);
                ultimo = jTextField13.getText();
               

                if (ultimo.contains("xmlns")) {
                    jTextField13.setText("---");
                }

                num2 = url.indexOf("<name>", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                
                num1 = url.indexOf("<country", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String country3 = url.substring(num2 + 1, num3 - 1);

                jTextField12.setText(country3);
                ultimo = jTextField12.getText();
                

                if (ultimo.contains("xmlns")) {
                    jTextField12.setText("---");
                }

                num1 = url.indexOf("<admin1", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String state3 = url.substring(num2 + 1, num3 - 1);
                jTextField11.setText(state3);
                
                ultimo = jTextField11.getText();
                

                if (ultimo.contains("xmlns")) {
                    jTextField11.setText("---");
                }

                num5 = url.indexOf("/admin2", num4);
                num1 = url.indexOf("admin2 ", num4);
                if (num1 < 0) {
                    num1 = 100000;

                }
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);

                if ((num5 - num1) >= 0 && num1 >= 0 && num1 < url.indexOf("</place>", num4)) {
                    String district3 = url.substring(num2 + 1, num3 - 1);
                    jTextField10.setText(district3);
                    ultimo = jTextField10.getText();
                   

                    if (ultimo.contains("xmlns")) {
                        jTextField10.setText("---");
                    }

                }

                if (k == 1) {
                    return;
                }

                // Row 4 reads into jTextField17, 16, 15 and 14.
                num1 = url.indexOf("<woeid>", num4);
                if (num1 == last) {
                    k = 1;
                }

                num2 = url.indexOf("/", num1);
                num3 = num2;
                num4 = num3;
                String woeid4 = url.substring(num1 + 7, num3 - 1);
                jTextField17.setText(woeid4);
                ultimo = jTextField17.getText();
                

                if (ultimo.contains("xmlns")) {
                    jTextField17.setText("---");
                }

                num2 = url.indexOf("<name>", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                num1 = url.indexOf("<country", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String country4 = url.substring(num2 + 1, num3 - 1);

                jTextField16.setText(country4);
                ultimo = jTextField16.getText();
                

                if (ultimo.contains("xmlns")) {
                    jTextField16.setText("---");
                }

                num1 = url.indexOf("<admin1", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String state4 = url.substring(num2 + 1, num3 - 1);
                jTextField15.setText(state4);
                ultimo = jTextField15.getText();
                

                if (ultimo.contains("xmlns")) {
                    jTextField15.setText("---");
                }

                num5 = url.indexOf("/admin2", num4);
                num1 = url.indexOf("admin2 ", num4);
                if (num1 < 0) {
                    num1 = 100000;
                }
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);

                if ((num5 - num1) >= 0 && num1 >= 0 && num1 < url.indexOf("</place>", num4)) {
                    String district4 = url.substring(num2 + 1, num3 - 1);
                    jTextField14.setText(district4);
                    ultimo = jTextField14.getText();
                
                    if (ultimo.contains("xmlns")) {
                        jTextField14.setText("---");
                    }

                }

                if (k == 1) {
                    return;
                }

                // Row 5 reads into jTextField21, 20, 19 and 18.
                num1 = url.indexOf("<woeid>", num4);
                if (num1 == last) {
                    k = 1;
                }

                num2 = url.indexOf("/", num1);
                num3 = num2;
                num4 = num3;
                String woeid5 = url.substring(num1 + 7, num3 - 1);
                jTextField21.setText(woeid5);
                ultimo = jTextField21.getText();
                

                if (ultimo.contains("xmlns")) {
                    jTextField21.setText("---");
                }

                num2 = url.indexOf("<name>", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;

                num1 = url.indexOf("<country", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String country5 = url.substring(num2 + 1, num3 - 1);

                jTextField20.setText(country5);
                ultimo = jTextField20.getText();
                
                if (ultimo.contains("xmlns")) {
                    jTextField20.setText("---");
                }

                num1 = url.indexOf("<admin1", num4);
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);
                num4 = num3;
                String state5 = url.substring(num2 + 1, num3 - 1);
                jTextField19.setText(state5);
                
                ultimo = jTextField19.getText();
                

                if (ultimo.contains("xmlns")) {
                 jTextField19.setText("---");
                 }

                num5 = url.indexOf("/admin2", num4);
                num1 = url.indexOf("admin2 ", num4);
                if (num1 < 0) {
                    num1 = 100000;
                }
                num2 = url.indexOf(">", num1);
                num3 = url.indexOf("/", num2);

                if ((num5 - num1) >= 0 && num1 >= 0 && num1 < url.indexOf("</place>", num4)) {
                    String district5 = url.substring(num2 + 1, num3 - 1);
                    jTextField18.setText(district5);
                    ultimo = jTextField18.getText();
                   

                    if (ultimo.contains("xmlns")) {
                        jTextField18.setText("---");
                    }

                }

                if (k == 1) {
                    return;
                }
        
                // Reached only when all five rows were read without meeting the last woeid tag;
                // every early return above skips it.
                press--;
        });
                // Returned whatever the fill did, as in next.
                return 42;
            }
        }
        // Queued on the pages thread like the other presses.
        pages.execute(new AnswerWorker());
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Enter in the page field does nothing; the field only shows the page number.
     */
    private void jTextField22ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextField22ActionPerformed
    }//GEN-LAST:event_jTextField22ActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Only the first argument is used; without one, place keeps its initial value for every
        // request.
        if (args.length > 0) {
            place = args[0];
        }
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Picks Nimbus when it is installed; otherwise the loop ends with no change and Swing
            // keeps its default look and feel, and any failure is logged at SEVERE while the
            // window still opens.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(getcode.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(getcode.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(getcode.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(getcode.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // The frame is built and shown on the event dispatch thread, where Swing components
            // are meant to be created.
            public void run() {
                new getcode().setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    /**
     * jButton2 hides the window, jButton3 is next and jButton4 is back; jButton1, declared just
     * above, starts the search.
     */
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    /**
     * jLabel1 is the full-window background, jLabel2 to jLabel7 are the image headers, and jLabel8
     * labels the page field.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    /**
     * Shows the name of the first place on the current page.
     */
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField10;
    private javax.swing.JTextField jTextField11;
    private javax.swing.JTextField jTextField12;
    private javax.swing.JTextField jTextField13;
    private javax.swing.JTextField jTextField14;
    private javax.swing.JTextField jTextField15;
    private javax.swing.JTextField jTextField16;
    private javax.swing.JTextField jTextField17;
    private javax.swing.JTextField jTextField18;
    private javax.swing.JTextField jTextField19;
    /**
     * jTextField2 to jTextField21 are the five-by-four grid that rows() covers.
     */
    private javax.swing.JTextField jTextField2;
    private javax.swing.JTextField jTextField20;
    private javax.swing.JTextField jTextField21;
    /**
     * Shows the page number count / 5.
     */
    private javax.swing.JTextField jTextField22;
    private javax.swing.JTextField jTextField3;
    private javax.swing.JTextField jTextField4;
    private javax.swing.JTextField jTextField5;
    private javax.swing.JTextField jTextField6;
    private javax.swing.JTextField jTextField7;
    private javax.swing.JTextField jTextField8;
    private javax.swing.JTextField jTextField9;
    // End of variables declaration//GEN-END:variables
}
