/*
 * Drives the real main window opened by GSFrame.main: it presses its buttons, types into the
 * vectors window and sends mouse events to the drawing panel, then checks labels, button states
 * and the panel's painted pixels. Components are found by their text, looked up from the
 * properties/midetix bundle. All Swing access goes through onEdt, which runs a task on the event
 * dispatch thread and rethrows its exception on the test thread. visible polls for windows that
 * appear later. Each test opens its own window in start and disposes every window in close.
 */
package midetix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.IntStream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 1 to 8: the main window as main opens it, used through its buttons, fields and mouse.
 */
public class GSFrameTest {

    /**
     * Also used by GSAppletTest through stepText and stateLabel; a changed text in the bundle
     * changes which component a lookup finds.
     */
    static final ResourceBundle TEXTS = ResourceBundle.getBundle("properties/midetix");
    /**
     * Exact opaque pixel values the tests look for: input vectors, u vectors and e vectors, as the
     * tests below use them. Only whether a colour appears, and where, is checked.
     */
    private static final int VECTOR_COLOR = 0xFF000080;
    private static final int ORTHO_COLOR = 0xFF800000;
    private static final int NORM_COLOR = 0xFF008000;

    private Frame frame;

    @BeforeClass
    public static void useDotDecimals() {
        // Set before any window exists, so numbers format and parse with a dot, as in the expected
        // texts such as 0.500.
        Locale.setDefault(Locale.US);
    }

    @Before
    public void start() throws Exception {
        GSFrame.main(new String[0]);
        // Polls, since the window need not be showing when main returns.
        frame = visible(GSFrame.class);
    }

    @After
    public void close() throws Exception {
        onEdt(() -> {
            // Disposing all windows, the vectors window and dialogs included, keeps a leftover
            // from being found by the next test's visible.
            for (Window w : Window.getWindows()) w.dispose();
            return null;
        });
    }

    @Test
    public void startShowsStepOneWithTheBuiltInVectors() throws Exception {
        assertEquals(TEXTS.getString("windowTitle"), frame.getTitle());
        assertEquals(640, find(frame, GSPanel.class).getPreferredSize().width);
        assertEquals(480, find(frame, GSPanel.class).getPreferredSize().height);
        assertEquals(stepText(1), stateLabel(frame).getText());
        assertFalse(button(frame, "previousButton").isEnabled());
        assertTrue(button(frame, "nextButton").isEnabled());
        // At step one the input vectors are drawn, but no u vectors.
        assertTrue(contains(draw(), VECTOR_COLOR));
        assertFalse(contains(draw(), ORTHO_COLOR));
    }

    @Test
    public void nextWalksThroughStepsTwoToNine() throws Exception {
        int[] before = draw();
        // Each Next must change the drawing. u-vector pixels are present through step 8 and gone
        // at step 9, where e-vector pixels appear and Next is disabled.
        for (int step = 2; step <= 9; step++) {
            click(button(frame, "nextButton"));
            assertEquals(stepText(step), stateLabel(frame).getText());
            int[] now = draw();
            assertFalse("step " + step + " draws as the one before", Arrays.equals(before, now));
            assertEquals("u vectors at step " + step, step <= 8, contains(now, ORTHO_COLOR));
            before = now;
        }
        assertTrue(contains(before, NORM_COLOR));
        assertFalse(button(frame, "nextButton").isEnabled());
        assertTrue(button(frame, "previousButton").isEnabled());
    }

    @Test
    public void previousGoesBackOneStepDownToOne() throws Exception {
        int[] first = draw();
        click(button(frame, "nextButton"));
        click(button(frame, "nextButton"));
        // Back from step 3 to 2, then to 1, where the pixels equal the first drawing exactly.
        click(button(frame, "previousButton"));
        assertEquals(stepText(2), stateLabel(frame).getText());
        click(button(frame, "previousButton"));
        assertEquals(stepText(1), stateLabel(frame).getText());
        assertFalse(button(frame, "previousButton").isEnabled());
        assertArrayEquals(first, draw());
    }

    @Test
    public void resetReturnsToStepOne() throws Exception {
        int[] first = draw();
        // Eight clicks from step 1 reach step 9.
        for (int i = 0; i < 8; i++) click(button(frame, "nextButton"));
        click(button(frame, "resetButton"));
        assertEquals(stepText(1), stateLabel(frame).getText());
        assertFalse(button(frame, "previousButton").isEnabled());
        assertTrue(button(frame, "nextButton").isEnabled());
        assertArrayEquals(first, draw());
    }

    @Test
    public void checkBoxKeepsTheInputVectorsDrawn() throws Exception {
        int[] inputVectors = where(draw(), VECTOR_COLOR);
        // At step 9 the input vectors are not drawn unless the check box is ticked; ticking it
        // puts them on exactly the pixels they had at step 1.
        for (int i = 0; i < 8; i++) click(button(frame, "nextButton"));
        assertFalse(contains(draw(), VECTOR_COLOR));
        click(button(frame, "vectorsCheckBox"));
        assertArrayEquals(inputVectors, where(draw(), VECTOR_COLOR));
        click(button(frame, "vectorsCheckBox"));
        assertFalse(contains(draw(), VECTOR_COLOR));
    }

    @Test
    public void vectorsButtonShowsAndHidesTheVectorsWindow() throws Exception {
        click(button(frame, "vectorsButton"));
        Frame vectors = visible(GSVectorFrame.class);
        assertEquals(TEXTS.getString("vectorsWindowTitle"), vectors.getTitle());
        double[] shown = new double[9];
        List<JFormattedTextField> fields = fields(vectors);
        // In screen order the fields hold the built-in v1=(2,0,0), v2=(1,2,0), v3=(1,1,2) exactly.
        for (int i = 0; i < 9; i++) shown[i] = ((Number) fields.get(i).getValue()).doubleValue();
        assertArrayEquals(new double[] {2, 0, 0, 1, 2, 0, 1, 1, 2}, shown, 0.0);
        // Result labels use the form "name: ( x , y , z )" with three decimals.
        assertEquals("u2: ( 0.000 , 2.000 , 0.000 )", label(vectors, "u2:").getText());
        assertEquals("u3: ( 0.000 , 0.000 , 2.000 )", label(vectors, "u3:").getText());
        assertEquals("e1: ( 1.000 , 0.000 , 0.000 )", label(vectors, "e1:").getText());
        click(button(frame, "vectorsButton"));
        assertFalse(vectors.isVisible());
    }

    @Test
    public void applyRecomputesAndRejectsAZeroVector() throws Exception {
        click(button(frame, "vectorsButton"));
        Frame vectors = visible(GSVectorFrame.class);
        int[] builtIn = draw();
        click(button(frame, "nextButton"));
        // With v1=(1,1,0), v2=(1,0,1), v3=(0,1,1): v2 loses (0.5,0.5,0), giving u2=(0.5,-0.5,1);
        // v3 loses (0.5,0.5,0) and, with v3·u2=0.5 and |u2|²=1.5, (1/6,-1/6,1/3), giving
        // u3=(-2/3,2/3,2/3) and e3=u3/(2/√3)≈(-0.577,0.577,0.577).
        type(vectors, 1, 1, 0, 1, 0, 1, 0, 1, 1);
        click(button(vectors, "applyButton"));
        assertEquals("u1: ( 1.000 , 1.000 , 0.000 )", label(vectors, "u1:").getText());
        assertEquals("u2: ( 0.500 , -0.500 , 1.000 )", label(vectors, "u2:").getText());
        assertEquals("u3: ( -0.667 , 0.667 , 0.667 )", label(vectors, "u3:").getText());
        assertEquals("e3: ( -0.577 , 0.577 , 0.577 )", label(vectors, "e3:").getText());
        // Applying puts the main window back at step one, although Next was pressed before.
        assertEquals(stepText(1), stateLabel(frame).getText());
        int[] applied = draw();
        assertFalse(Arrays.equals(builtIn, applied));

        click(button(frame, "nextButton"));
        int[] stepTwo = draw();
        // A zero v1, which Apply must refuse.
        type(vectors, 0, 0, 0, 1, 0, 1, 0, 1, 1);
        AbstractButton apply = button(vectors, "applyButton");
        // The error dialog is modal: Apply stays inside its click until the dialog is closed.
        SwingUtilities.invokeLater(apply::doClick);
        // The dialog opens on the event thread after this thread has moved on, so it is polled
        // for.
        JDialog dialog = visible(JDialog.class);
        assertEquals(TEXTS.getString("invalidVectorsTitle"), dialog.getTitle());
        assertEquals(TEXTS.getString("invalidVectorsMessage"),
                label(dialog, TEXTS.getString("invalidVectorsMessage")).getText());
        // Closing the dialog with its first button lets the pending Apply click finish.
        click(all(dialog, AbstractButton.class).get(0));
        assertFalse(dialog.isVisible());
        // The earlier vectors, the step and the drawing all stay as they were.
        assertEquals("u1: ( 1.000 , 1.000 , 0.000 )", label(vectors, "u1:").getText());
        assertEquals(stepText(2), stateLabel(frame).getText());
        assertArrayEquals(stepTwo, draw());
    }

    @Test
    public void dragTurnsAndWheelMovesTheViewerWithinBounds() throws Exception {
        GSPanel panel = find(frame, GSPanel.class);
        int[] before = draw();
        // Horizontal and vertical drags of 40 pixels each change the drawing.
        drag(panel, 40, 0);
        int[] turned = draw();
        assertFalse(Arrays.equals(before, turned));
        drag(panel, 0, 40);
        assertFalse(Arrays.equals(turned, draw()));
        turned = draw();
        wheel(panel, 3);
        assertFalse(Arrays.equals(turned, draw()));
        // From 15 plus 3, the viewer stops at 1 and at 90.
        wheel(panel, -17);
        // 18 minus 17 is exactly 1, so this one extra notch is the first the bound cuts off;
        // likewise 1 plus 89 is exactly 90.
        int[] nearest = draw();
        wheel(panel, -1);
        assertArrayEquals(nearest, draw());
        wheel(panel, 89);
        int[] farthest = draw();
        assertFalse(Arrays.equals(nearest, farthest));
        wheel(panel, 1);
        assertArrayEquals(farthest, draw());
    }

    static String stepText(int step) {
        // For example step 3 gives the currentState text followed by the state3 text.
        return TEXTS.getString("currentState") + TEXTS.getString("state" + step);
    }

    static JLabel stateLabel(Container root) throws Exception {
        // Matches the first label whose text starts with the currentState text.
        return label(root, TEXTS.getString("currentState"));
    }

    /**
     * Runs the task on the event dispatch thread and waits for it. The result and any exception
     * are passed back through AtomicReferences, since the lambda can't assign locals. An exception
     * is rethrown here, so the test fails with it.
     */
    static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    /** Waits up to five seconds for a shown window of the given type. */
    static <T extends Window> T visible(Class<T> type) throws Exception {
        // 100 tries 50 ms apart make the five seconds; each look at the window list runs on the
        // event thread.
        for (int i = 0; i < 100; i++) {
            T found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (type.isInstance(w) && w.isShowing()) return type.cast(w);
                }
                return null;
            });
            if (found != null) return found;
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " is shown");
    }

    /**
     * Depth-first, each component before its children, in getComponents order.
     */
    static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            // A match that is also a container is both added and searched, so nested matches
            // follow it.
            if (c instanceof Container) found.addAll(all((Container) c, type));
        }
        return found;
    }

    private static <T extends Component> T find(Container root, Class<T> type) {
        // Takes the first in search order; an empty list throws IndexOutOfBoundsException.
        return all(root, type).get(0);
    }

    private static AbstractButton button(Container root, String key) {
        // Compares the whole text with the bundle text for the key; the first match wins, and get
        // throws if none matches.
        return all(root, AbstractButton.class).stream()
                .filter(b -> TEXTS.getString(key).equals(b.getText())).findFirst().get();
    }

    private static JLabel label(Container root, String prefix) throws Exception {
        // Runs on the event thread, since label texts change there.
        return onEdt(() -> all(root, JLabel.class).stream()
                .filter(l -> l.getText() != null && l.getText().startsWith(prefix))
                .findFirst().get());
    }

    private static void click(AbstractButton button) throws Exception {
        onEdt(() -> {
            // doClick runs the listeners at once, so the state is updated when this returns. A
            // listener that opens a modal dialog would block it, which is why Apply is clicked
            // differently above.
            button.doClick();
            return null;
        });
    }

    /** The nine input fields, v1 to v3 row by row, as they stand on the screen. */
    private static List<JFormattedTextField> fields(Container vectors) {
        List<JFormattedTextField> fields = all(vectors, JFormattedTextField.class);
        // Sorting by y, then x, gives reading order, as long as the fields lie in three rows of
        // three with equal y in a row.
        fields.sort(Comparator.comparingInt(Component::getY).thenComparingInt(Component::getX));
        return fields;
    }

    /** Types into the nine fields and commits each, as leaving a field does. */
    private static void type(Container vectors, int... values) throws Exception {
        List<JFormattedTextField> fields = fields(vectors);
        onEdt(() -> {
            for (int i = 0; i < 9; i++) {
                fields.get(i).setText(Integer.toString(values[i]));
                // A text that does not parse throws ParseException, which onEdt rethrows to the
                // test.
                fields.get(i).commitEdit();
            }
            return null;
        });
    }

    private static void drag(GSPanel panel, int dx, int dy) throws Exception {
        onEdt(() -> {
            // A button-1 press at (100,100), then a drag dx and dy pixels away; no release is
            // sent.
            panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0,
                    InputEvent.BUTTON1_DOWN_MASK, 100, 100, 1, false, MouseEvent.BUTTON1));
            panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0,
                    InputEvent.BUTTON1_DOWN_MASK, 100 + dx, 100 + dy, 0, false, MouseEvent.NOBUTTON));
            return null;
        });
    }

    private static void wheel(GSPanel panel, int notches) throws Exception {
        onEdt(() -> {
            // A unit-scroll event at (10,10) with scroll amount 1; notches is the wheel rotation,
            // and its sign gives the direction.
            panel.dispatchEvent(new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10,
                    0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, notches));
            return null;
        });
    }

    /** The indices of the pixels that have exactly this colour. */
    private static int[] where(int[] pixels, int color) {
        return IntStream.range(0, pixels.length).filter(i -> pixels[i] == color).toArray();
    }

    private static boolean contains(int[] pixels, int color) {
        return where(pixels, color).length > 0;
    }

    /** Paints the main window's drawing panel into an image and returns its pixels. */
    private int[] draw() throws Exception {
        GSPanel panel = find(frame, GSPanel.class);
        return onEdt(() -> {
            // The panel must already be laid out, since a zero width or height makes this
            // constructor throw. TYPE_INT_RGB has no alpha, so getRGB returns opaque values that
            // match the colour constants.
            BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(),
                    BufferedImage.TYPE_INT_RGB);
            // Painting into an image reads the current step at once, without waiting for a repaint
            // on screen.
            panel.paint(image.getGraphics());
            return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        });
    }
}
