/*
 * Applet that builds the main frame on init and shows it only when showFrame is called.
 */
package midetix;

import javax.swing.JApplet;

public class GSApplet extends JApplet {
    
    GSFrame gsf;
    
    @Override
    public void init() {
        gsf = new GSFrame();
    }
    
    public void showFrame() {
        gsf.setVisible(true);
    }
    
}
