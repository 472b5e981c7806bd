// Stands in for the applet's host (a web page in a browser with a Java plug-in), which is not to be had here.

/**
 * Does the host's part for GSApplet: creates it, calls init, then showFrame.
 */
public class AppletHost {

    public static void main(String[] args) {
        midetix.GSApplet applet = new midetix.GSApplet();
        applet.init();
        applet.showFrame();
    }
}
