/*
 * Checks GSApplet as its host drives it: init builds the frame without showing it, and showFrame
 * then shows that frame at step one. Every window is disposed on the event thread after each test.
 */
package midetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import org.junit.After;
import org.junit.Test;

/**
 * Job 9: the applet as its host calls it.
 */
public class GSAppletTest {

    @After
    public void close() throws Exception {
        GSFrameTest.onEdt(() -> {
            for (Window w : Window.getWindows()) w.dispose();
            return null;
        });
    }

    @Test
    public void initBuildsTheFrameHiddenAndShowFrameShowsItAtStepOne() throws Exception {
        GSApplet applet = new GSApplet();
        applet.init();
        assertFalse(applet.gsf.isVisible());
        applet.showFrame();
        // visible returns the first showing GSFrame it finds, so the identity check also requires
        // that no other GSFrame is on screen.
        assertTrue(GSFrameTest.visible(GSFrame.class) == applet.gsf);
        assertEquals(GSFrameTest.stepText(1), GSFrameTest.stateLabel(applet.gsf).getText());
    }
}
