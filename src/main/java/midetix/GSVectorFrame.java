/*
 * Shows a fixed-size Swing window where three 3D vectors are typed into nine numeric fields. The
 * apply button hands them to the shared data model's initialize method. On success it marks the
 * shared state model initialized and redraws the window; on failure it shows a localized error
 * dialog. The window also shows the orthogonal vectors (u1 to u3) and normalized vectors (e1 to
 * e3) that it reads back from the data model. The constructor only builds the widgets, so the
 * fields hold placeholder text until updateValues has run against a model that already holds
 * vectors.
 */
package midetix;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.vecmath.Vector3d;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The constructor never calls setVisible, so the caller must show the frame and must call
 * updateValues once the data model holds vectors.
 */
public class GSVectorFrame extends JFrame {
    /**
     * Shared model passed in by the caller; the frame keeps the reference and reads vectors,
     * orthogonal vectors and normalized vectors from it by index 1 to 3. The same index runs
     * through every getter used here.
     */
    GSDataModel data;
    /**
     * Shared state model; this frame only writes to it, setting STATE_INITIALIZED after the data
     * model accepts a set of vectors.
     */
    GSStateModel state;

    /**
     * References are stored before initComponents runs; the button listener created there reads
     * them only when clicked.
     */
    public GSVectorFrame(GSDataModel data, GSStateModel state) {
        this.data = data;
        this.state = state;
        initComponents();
    }

    /**
     * Copies the model into the widgets: fields 1 to 3 get vector 1, fields 4 to 6 vector 2,
     * fields 7 to 9 vector 3, each as x, y, z. The model must already hold vectors at every index
     * from 1 to 3, because each getter result is read directly. Setting a Double value makes the
     * field's number formatter render it in the default locale.
     */
    public void updateValues() {
        jFormattedTextField1.setValue(data.getVector(1).x);
        jFormattedTextField2.setValue(data.getVector(1).y);
        jFormattedTextField3.setValue(data.getVector(1).z);
        
        jFormattedTextField4.setValue(data.getVector(2).x);
        jFormattedTextField5.setValue(data.getVector(2).y);
        jFormattedTextField6.setValue(data.getVector(2).z);
        
        jFormattedTextField7.setValue(data.getVector(3).x);
        jFormattedTextField8.setValue(data.getVector(3).y);
        jFormattedTextField9.setValue(data.getVector(3).z);
        
        // Each label calls the getter three times, once per component, and formats each with three
        // decimals in the default locale. For example, an orthogonal vector (1, 0.5, 0) gives "u1:
        // ( 1.000 , 0.500 , 0.000 )"; in a locale that uses a decimal comma the same value reads
        // "1,000".
        jLabel15.setText(String.format("u1: ( %.3f , %.3f , %.3f )",data.getOrthogonalVector(1).x, data.getOrthogonalVector(1).y, data.getOrthogonalVector(1).z));
        jLabel16.setText(String.format("u2: ( %.3f , %.3f , %.3f )",data.getOrthogonalVector(2).x, data.getOrthogonalVector(2).y, data.getOrthogonalVector(2).z));
        jLabel17.setText(String.format("u3: ( %.3f , %.3f , %.3f )",data.getOrthogonalVector(3).x, data.getOrthogonalVector(3).y, data.getOrthogonalVector(3).z));

        // Same format for the normalized vectors. A vector of length 1 such as (0.6, 0.8, 0) shows
        // as "e1: ( 0.600 , 0.800 , 0.000 )".
        jLabel19.setText(String.format("e1: ( %.3f , %.3f , %.3f )",data.getNormalizedVector(1).x, data.getNormalizedVector(1).y, data.getNormalizedVector(1).z));
        jLabel20.setText(String.format("e2: ( %.3f , %.3f , %.3f )",data.getNormalizedVector(2).x, data.getNormalizedVector(2).y, data.getNormalizedVector(2).z));
        jLabel21.setText(String.format("e3: ( %.3f , %.3f , %.3f )",data.getNormalizedVector(3).x, data.getNormalizedVector(3).y, data.getNormalizedVector(3).z));
    }

    /**
     * Builds every widget, loads the visible captions from the "properties/midetix" resource
     * bundle, lays them out with the swing-layout GroupLayout, and packs the window once.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        // A number-instance formatter makes getValue return a Number parsed in the default locale.
        // Whole input such as "3" parses to a Long and "2.5" to a Double, which is why the apply
        // handler casts to Number rather than Double.
        jFormattedTextField1 = new JFormattedTextField(NumberFormat.getNumberInstance());
        jLabel3 = new JLabel();
        jFormattedTextField2 = new JFormattedTextField(NumberFormat.getNumberInstance());
        jLabel4 = new JLabel();
        jFormattedTextField3 = new JFormattedTextField(NumberFormat.getNumberInstance());
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jFormattedTextField4 = new JFormattedTextField(NumberFormat.getNumberInstance());
        jFormattedTextField5 = new JFormattedTextField(NumberFormat.getNumberInstance());
        jFormattedTextField6 = new JFormattedTextField(NumberFormat.getNumberInstance());
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jFormattedTextField7 = new JFormattedTextField(NumberFormat.getNumberInstance());
        jFormattedTextField8 = new JFormattedTextField(NumberFormat.getNumberInstance());
        jFormattedTextField9 = new JFormattedTextField(NumberFormat.getNumberInstance());
        jLabel11 = new JLabel();
        jButton1 = new JButton();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();

        //======== this ========
        setTitle(java.util.ResourceBundle.getBundle("properties/midetix").getString("vectorsWindowTitle"));
        // The size is fixed by the single pack call below; the user cannot enlarge the window
        // afterwards.
        setResizable(false);
        // All widgets go into the content pane, and the GroupLayout below is bound to it.
        Container contentPane = getContentPane();

        //---- jLabel1 ----
        jLabel1.setText(java.util.ResourceBundle.getBundle("properties/midetix").getString("vectorsLabel"));

        //---- jLabel2 ----
        jLabel2.setText("v1: (");

        //---- jFormattedTextField1 ----
        jFormattedTextField1.setColumns(3);
        // This only sets display text and commits no value. The value stays whatever was last set
        // or committed, and updateValues replaces the text with a real number.
        jFormattedTextField1.setText("jFormattedTextField1");

        //---- jLabel3 ----
        jLabel3.setText(",");

        //---- jFormattedTextField2 ----
        jFormattedTextField2.setColumns(3);
        // Placeholder text for the y component of v1; three columns keeps each input narrow.
        jFormattedTextField2.setText("jFormattedTextField2");

        //---- jLabel4 ----
        jLabel4.setText(",");

        //---- jFormattedTextField3 ----
        jFormattedTextField3.setColumns(3);
        // Placeholder for the z component of v1, handled like the two fields above.
        jFormattedTextField3.setText("jFormattedTextField3");

        //---- jLabel5 ----
        jLabel5.setText(")");

        //---- jLabel6 ----
        jLabel6.setText("v2: (");

        //---- jFormattedTextField4 ----
        jFormattedTextField4.setColumns(3);
        // Placeholders for row v2 (fields 4 to 6); they carry no value until updateValues or a
        // committed edit supplies one.
        jFormattedTextField4.setText("jFormattedTextField4");

        //---- jFormattedTextField5 ----
        jFormattedTextField5.setColumns(3);
        jFormattedTextField5.setText("jFormattedTextField5");

        //---- jFormattedTextField6 ----
        jFormattedTextField6.setColumns(3);
        jFormattedTextField6.setText("jFormattedTextField6");

        //---- jLabel7 ----
        jLabel7.setText(",");

        //---- jLabel8 ----
        jLabel8.setText(",");

        //---- jLabel9 ----
        jLabel9.setText(")");

        //---- jLabel10 ----
        jLabel10.setText("v3: (");

        //---- jLabel12 ----
        jLabel12.setText(",");

        //---- jLabel13 ----
        jLabel13.setText(")");

        //---- jFormattedTextField7 ----
        jFormattedTextField7.setColumns(3);
        // Placeholders for row v3 (fields 7 to 9), same rule as the rows above.
        jFormattedTextField7.setText("jFormattedTextField7");

        //---- jFormattedTextField8 ----
        jFormattedTextField8.setColumns(3);
        jFormattedTextField8.setText("jFormattedTextField8");

        //---- jFormattedTextField9 ----
        jFormattedTextField9.setColumns(3);
        jFormattedTextField9.setText("jFormattedTextField9");

        //---- jLabel11 ----
        jLabel11.setText(",");

        //---- jButton1 ----
        jButton1.setText(java.util.ResourceBundle.getBundle("properties/midetix").getString("applyButton"));
        // Clicks arrive on the Swing event thread and are forwarded to jButton1ActionPerformed,
        // which does all the reading and validation.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1ActionPerformed(e);
            }
        });

        //---- jLabel14 ----
        jLabel14.setText(java.util.ResourceBundle.getBundle("properties/midetix").getString("orthogonalVectorsLabel"));

        //---- jLabel15 ----
        jLabel15.setText("jLabel15");

        //---- jLabel16 ----
        jLabel16.setText("jLabel16");

        //---- jLabel17 ----
        jLabel17.setText("jLabel17");

        //---- jLabel18 ----
        jLabel18.setText(java.util.ResourceBundle.getBundle("properties/midetix").getString("normalizedVectorsLabel"));

        //---- jLabel19 ----
        jLabel19.setText("jLabel19");

        //---- jLabel20 ----
        jLabel20.setText("jLabel20");

        //---- jLabel21 ----
        jLabel21.setText("jLabel21");
        // The layout is bound to the content pane, so every widget added to a group becomes a
        // child of it.
        GroupLayout contentPaneLayout = new GroupLayout(contentPane);
        contentPane.setLayout(contentPaneLayout);
        // Horizontally there are four independent rows sharing the window width. They are the
        // vector input block indented 12 pixels under its heading, the apply button pushed right
        // by a stretchable gap of at least 141, the orthogonal block, and the normalized block.
        // The trailing gaps of at least 108 and 81 stretch up to Short.MAX_VALUE, so the widest
        // row sets the packed width.
        contentPaneLayout.setHorizontalGroup(
            contentPaneLayout.createParallelGroup()
                .add(contentPaneLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(contentPaneLayout.createParallelGroup()
                        .add(jLabel1)
                        .add(contentPaneLayout.createSequentialGroup()
                            .add(12, 12, 12)
                            .add(contentPaneLayout.createParallelGroup()
                                .add(contentPaneLayout.createSequentialGroup()
                                    .add(jLabel6)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jFormattedTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jLabel7)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jFormattedTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jLabel8)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jFormattedTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jLabel9))
                                .add(contentPaneLayout.createSequentialGroup()
                                    .add(jLabel2)
                                    .add(12, 12, 12)
                                    .add(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jLabel3)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jLabel4)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jFormattedTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jLabel5))
                                .add(contentPaneLayout.createSequentialGroup()
                                    .add(jLabel10)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jFormattedTextField7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jLabel11)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jFormattedTextField8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jLabel12)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jFormattedTextField9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jLabel13)))))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(GroupLayout.TRAILING, contentPaneLayout.createSequentialGroup()
                    .addContainerGap(141, Short.MAX_VALUE)
                    .add(jButton1)
                    .addContainerGap())
                .add(contentPaneLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(contentPaneLayout.createParallelGroup()
                        .add(jLabel14)
                        .add(contentPaneLayout.createSequentialGroup()
                            .add(12, 12, 12)
                            .add(contentPaneLayout.createParallelGroup()
                                .add(jLabel16)
                                .add(jLabel15)
                                .add(jLabel17))))
                    .addContainerGap(108, Short.MAX_VALUE))
                .add(contentPaneLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(contentPaneLayout.createParallelGroup()
                        .add(jLabel18)
                        .add(contentPaneLayout.createSequentialGroup()
                            .add(12, 12, 12)
                            .add(contentPaneLayout.createParallelGroup()
                                .add(jLabel20)
                                .add(jLabel19)
                                .add(jLabel21))))
                    .addContainerGap(81, Short.MAX_VALUE))
        );
        // Vertically everything is one column: heading, rows v1 to v3, button, orthogonal heading
        // and u1 to u3, then normalized heading and e1 to e3. Each vector row is a BASELINE group,
        // so labels, commas and fields share one text baseline regardless of the order in which
        // they are added.
        contentPaneLayout.setVerticalGroup(
            contentPaneLayout.createParallelGroup()
                .add(contentPaneLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(jLabel1)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(contentPaneLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel2)
                        .add(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel3)
                        .add(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel4)
                        .add(jFormattedTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel5))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(contentPaneLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel6)
                        .add(jFormattedTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jFormattedTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel8)
                        .add(jLabel9)
                        .add(jLabel7)
                        .add(jFormattedTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(contentPaneLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel10)
                        .add(jFormattedTextField7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel11)
                        .add(jFormattedTextField8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel12)
                        .add(jLabel13)
                        .add(jFormattedTextField9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jButton1)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jLabel14)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jLabel15)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jLabel16)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jLabel17)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jLabel18)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jLabel19)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jLabel20)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jLabel21)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Sizes the window to the preferred sizes of the widgets as they are now, so the
        // placeholder texts set above determine the initial dimensions.
        pack();
    }//GEN-END:initComponents

    /**
     * Reads the nine fields into three Vector3d objects in row order and asks the data model to
     * accept them. Only if initialize returns true does the state change and the display refresh.
     */
    private void jButton1ActionPerformed(ActionEvent e) {
        // getValue returns each field's last committed value, not pending typed text. Every field
        // must therefore hold a Number, set either by updateValues or by a committed edit. Calling
        // doubleValue handles Long and Double alike; for example, a committed "2" in every v1
        // field becomes (2.0, 2.0, 2.0).
        Vector3d v1 = new Vector3d(((Number)jFormattedTextField1.getValue()).doubleValue(),((Number)jFormattedTextField2.getValue()).doubleValue(),((Number)jFormattedTextField3.getValue()).doubleValue());
        Vector3d v2 = new Vector3d(((Number)jFormattedTextField4.getValue()).doubleValue(),((Number)jFormattedTextField5.getValue()).doubleValue(),((Number)jFormattedTextField6.getValue()).doubleValue());
        Vector3d v3 = new Vector3d(((Number)jFormattedTextField7.getValue()).doubleValue(),((Number)jFormattedTextField8.getValue()).doubleValue(),((Number)jFormattedTextField9.getValue()).doubleValue());
        
        // When initialize returns false, only the error dialog is shown: the state is left as it
        // was and the fields keep the user's typed values so they can be corrected.
        if(!data.initialize(v1, v2, v3)) {
            // Message and title both come from the same resource bundle; the dialog is modal over
            // this frame and uses the error icon.
            JOptionPane.showMessageDialog(this, java.util.ResourceBundle.getBundle("properties/midetix").getString("invalidVectorsMessage"), java.util.ResourceBundle.getBundle("properties/midetix").getString("invalidVectorsTitle"), JOptionPane.ERROR_MESSAGE);
        }
        else {
            // The state is set before the refresh, so any code reacting to the state change sees
            // the model already accepted.
            state.setState(GSStateModel.STATE_INITIALIZED);
            // Redraws from the model, so the input fields are overwritten with the vectors the
            // model now holds and the u and e labels show the newly derived vectors.
            updateValues();
        }
    }

    /**
     * Widget map: jLabel1 is the input heading; jLabel2, jLabel6 and jLabel10 open rows v1, v2 and
     * v3; jLabel5, jLabel9 and jLabel13 close them. Commas are jLabel3 and jLabel4 in row v1,
     * jLabel7 and jLabel8 in row v2, and jLabel11 and jLabel12 in row v3.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    /**
     * Input fields 1 to 9 hold the x, y, z components of v1, v2 and v3 in that order.
     */
    private JFormattedTextField jFormattedTextField1;
    private JLabel jLabel3;
    private JFormattedTextField jFormattedTextField2;
    private JLabel jLabel4;
    private JFormattedTextField jFormattedTextField3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JFormattedTextField jFormattedTextField4;
    private JFormattedTextField jFormattedTextField5;
    private JFormattedTextField jFormattedTextField6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabel10;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JFormattedTextField jFormattedTextField7;
    private JFormattedTextField jFormattedTextField8;
    private JFormattedTextField jFormattedTextField9;
    private JLabel jLabel11;
    /**
     * The only button; its click runs jButton1ActionPerformed.
     */
    private JButton jButton1;
    /**
     * jLabel14 and jLabel18 are the orthogonal and normalized headings from the bundle; jLabel15
     * to jLabel17 show u1 to u3 and jLabel19 to jLabel21 show e1 to e3, all rewritten by
     * updateValues.
     */
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
}
