/*
 * Main window of a step-by-step Gram-Schmidt demonstration. It owns a data model, a state model, a
 * drawing panel and a separate window for vector values. The constructor fills the data model with
 * three fixed starting vectors, sets the state to initialized and gives both models to the panel,
 * which repaints on their changes. Next, previous and reset buttons move the state model. The
 * frame listens to that model to rewrite the status label and enable or disable the navigation
 * buttons. A checkbox keeps the input vectors drawn, and another button shows or hides the values
 * window.
 */
package midetix;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.vecmath.Vector3d;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class GSFrame extends JFrame implements ChangeListener {
    
    private GSDataModel data;
    private GSStateModel state;
    private GSVectorFrame vectors;
    
    public GSFrame() {
        // Must come first: it creates gSPanel1 and the buttons that stateChanged and the later
        // setup lines touch.
        initComponents();
        data = new GSDataModel();
        state = new GSStateModel();
        // Registered before setState, so the first state already sets the label and disables
        // the previous button.
        state.addChangeListener(this);
        // These vectors are independent, so every orthogonal vector is nonzero: u2=(0,2,0) and
        // u3=(1,1,2)-(1,0,0)-(0,1,0)=(0,0,2).
        data.initialize(
                new Vector3d(2, 0, 0),
                new Vector3d(1, 2, 0),
                new Vector3d(1, 1, 2));
        // Runs after the data is computed, and the change it fires immediately sets the label and
        // button states.
        state.setState(GSStateModel.STATE_INITIALIZED);
        // The values window gets both models and is filled once here, before the user can open it.
        vectors = new GSVectorFrame(data, state);
        vectors.updateValues();
        // The panel registers itself as listener on each model and repaints, so from here on state
        // changes redraw it.
        gSPanel1.setDataModel(data);
        gSPanel1.setStateModel(state);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        gSPanel1 = new GSPanel();
        jCheckBox1 = new JCheckBox();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jLabel1 = new JLabel();

        // Every caption comes from the properties/midetix resource bundle; a missing bundle or key
        // makes getString throw, which aborts construction of the frame.
        setTitle(ResourceBundle.getBundle("properties/midetix").getString("windowTitle")); // NOI18N
        setResizable(false);

        // The drawing panel asks for 640 by 480 pixels, may shrink to zero and may grow without
        // limit.
        GroupLayout gSPanel1Layout = new GroupLayout(gSPanel1);
        gSPanel1.setLayout(gSPanel1Layout);
        gSPanel1Layout.setHorizontalGroup(
                gSPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(0, 640, Short.MAX_VALUE)
                );
        gSPanel1Layout.setVerticalGroup(
                gSPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(0, 480, Short.MAX_VALUE)
                );

        jCheckBox1.setText(ResourceBundle.getBundle("properties/midetix").getString("vectorsCheckBox")); // NOI18N
        jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox1.setMargin(new Insets(0, 0, 0, 0));
        jCheckBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBox1ActionPerformed(evt);
            }
        });

        jButton1.setText(ResourceBundle.getBundle("properties/midetix").getString("vectorsButton")); // NOI18N
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText(ResourceBundle.getBundle("properties/midetix").getString("resetButton")); // NOI18N
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setText(ResourceBundle.getBundle("properties/midetix").getString("previousButton")); // NOI18N
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setText(ResourceBundle.getBundle("properties/midetix").getString("nextButton")); // NOI18N
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        // Placeholder only, because the first state change in the constructor overwrites it
        // through stateChanged.
        jLabel1.setText("jLabel1"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the values and reset buttons sit above the checkbox on the left, previous
        // and next sit on the right, and the label and panel span the full width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(jButton1, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton2, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
                .add(layout.createSequentialGroup()
                .add(jCheckBox1)
                .addPreferredGap(LayoutStyle.RELATED, 164, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton3, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton4, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addContainerGap())
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1, GroupLayout.DEFAULT_SIZE, 616, Short.MAX_VALUE)
                .addContainerGap())
                .add(GroupLayout.TRAILING, gSPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        // Vertically, the panel comes first, then the label, then all four buttons on a shared
        // baseline, and the checkbox last.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(gSPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jButton1)
                .add(jButton2)
                .add(jButton3)
                .add(jButton4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBox1)
                .addContainerGap())
                );

        // Sizes the frame to the preferred sizes above; because resizing is turned off, this size
        // stays fixed.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The values are refreshed just before showing, so the window reflects the data at that moment
     * rather than when it was last open.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        if (!vectors.isVisible()) {
            vectors.updateValues();
            vectors.setVisible(true);
        } else {
            vectors.setVisible(false);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Only changes what the panel draws; the state does not move.
     */
    private void jCheckBox1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBox1ActionPerformed
        gSPanel1.showVectors(jCheckBox1.isSelected());
    }//GEN-LAST:event_jCheckBox1ActionPerformed

    /**
     * At NORMALIZED nextState does nothing, and stateChanged has already disabled this button
     * there.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        state.nextState();
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * previousState stops at INITIALIZED, so this never returns the view to the empty state.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        state.previousState();
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Jumps straight back to the first step, and it fires a change even when the state is already
     * INITIALIZED.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        state.setState(GSStateModel.STATE_INITIALIZED);
    }//GEN-LAST:event_jButton2ActionPerformed
    
    /**
     * The label is the currentState text followed by the text stored under "state" plus the
     * number, so state 4 reads key state4. Previous is enabled only above INITIALIZED and next
     * only below NORMALIZED; for example, state 1 disables previous and state 9 disables next.
     */
    public void stateChanged(ChangeEvent e) {
        jLabel1.setText(ResourceBundle.getBundle("properties/midetix").getString("currentState") +
                ResourceBundle.getBundle("properties/midetix").getString("state" + state.getState()));
        jButton3.setEnabled(state.statesDone() > 0);
        jButton4.setEnabled(state.statesRemaining() > 0);
    }
    
    /**
     * Standalone entry point; closing this frame ends the program, which the applet path does not
     * set.
     */
    public static void main(String[] args) {
        GSFrame gsf = new GSFrame();
        gsf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        gsf.setVisible(true);
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private GSPanel gSPanel1;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JCheckBox jCheckBox1;
    private JLabel jLabel1;
    // End of variables declaration//GEN-END:variables
    
}
