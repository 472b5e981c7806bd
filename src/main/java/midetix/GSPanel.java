/*
 * Draws the Gram-Schmidt construction in perspective: axes, input vectors, orthogonal vectors and,
 * at each step, helper lines and markers for the current projection or subtraction. It reads both
 * models at paint time and repaints whenever either of them fires a change. Every 3D point goes
 * through projectPoint, which rotates by two view angles, divides by depth and maps the result to
 * pixels around the panel centre. Dragging the mouse changes the two rotation angles and the wheel
 * moves the viewer distance, each followed by a repaint.
 */
package midetix;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class GSPanel extends JPanel implements ChangeListener {
    
    private GSDataModel data;
    private GSStateModel state;
    
    /**
     * When true, v1..v3 stay drawn in every state; otherwise each disappears once the step for its
     * orthogonal vector begins.
     */
    private boolean showVectors = false;
    
    private Color axesColor = new Color(0, 0, 0);
    private Color vectorColor = new Color(0, 0, 128);
    private Color orthoColor = new Color(128, 0, 0);
    private Color normColor = new Color(0, 128, 0);
    private Color aidColor = new Color(64, 64, 64);
    
    /**
     * Dashes of 1 pixel on and 3 off, used only for the axes.
     */
    private Stroke dottedStroke =
            new BasicStroke(1.0f, BasicStroke.CAP_SQUARE,
            BasicStroke.JOIN_MITER, 10.0f, new float[]{1.0f, 3.0f},0.0f);
    
    private Stroke regularStroke = new BasicStroke();
    
    private Stroke boldStroke = new BasicStroke(1.5f);
    
    /**
     * One listener object handles press, drag and wheel, because a drag is measured against values
     * saved at the press.
     */
    public GSPanel() {
        setPreferredSize(new Dimension(640, 480));
        setBackground(Color.WHITE);
        PanelListener p = new PanelListener();
        addMouseListener(p);
        addMouseMotionListener(p);
        addMouseWheelListener(p);
    }
    
    /**
     * Null is ignored; the old model loses this panel as a listener, so the panel reacts to one
     * data model at a time.
     */
    public void setDataModel(GSDataModel newData) {
        if (newData != null) {
            if (data != null) data.removeChangeListener(this);
            data = newData;
            data.addChangeListener(this);
            repaint();
        }
    }
    
    /**
     * Same replacement rule as setDataModel, applied to the step counter.
     */
    public void setStateModel(GSStateModel newState) {
        if (newState != null) {
            if (state != null) state.removeChangeListener(this);
            state = newState;
            state.addChangeListener(this);
            repaint();
        }
    }
    
    public void showVectors(boolean value) {
        showVectors = value;
        repaint();
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        // Clears to the white background first, so a state with nothing to draw still leaves a
        // blank panel.
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Nothing is drawn until both models are set and the state has left EMPTY.
        if (state != null && data != null && state.getState() != GSStateModel.STATE_EMPTY) {
            // The range checks below rely on the state constants being ordered from EMPTY 0 to
            // NORMALIZED 9.
            final int s = state.getState();
            // axes
            paintVector(new Vector3d(1, 0, 0), "x", g2, axesColor, dottedStroke);
            paintVector(new Vector3d(0, 1, 0), "y", g2, axesColor, dottedStroke);
            paintVector(new Vector3d(0, 0, 1), "z", g2, axesColor, dottedStroke);
            // vectors
            if (showVectors || s < GSStateModel.STATE_ORTHOGONAL_1)
                paintVector(data.getVector(1), "v1", g2, vectorColor, regularStroke);
            // Without showVectors, v1 shows only in state 1, v2 in states 1-4 and v3 in states
            // 1-7, each vanishing as the step that rebuilds it starts.
            if (showVectors || s < GSStateModel.STATE_ORTHOGONAL_2)
                paintVector(data.getVector(2), "v2", g2, vectorColor, regularStroke);
            if (showVectors || s < GSStateModel.STATE_ORTHOGONAL_3)
                paintVector(data.getVector(3), "v3", g2, vectorColor, regularStroke);
            // orthogonal vectors
            if (s >= GSStateModel.STATE_ORTHOGONAL_1 && s <= GSStateModel.STATE_ORTHOGONAL_3)
                paintVector(data.getOrthogonalVector(1), "u1", g2, orthoColor, boldStroke);
            // u1 is drawn in states 2-8, u2 from 4 and u3 from 7. All three vanish in NORMALIZED,
            // where the e vectors are drawn.
            if (s >= GSStateModel.STATE_SUBTRACTION_1 && s <= GSStateModel.STATE_ORTHOGONAL_3)
                paintVector(data.getOrthogonalVector(2), "u2", g2, orthoColor, boldStroke);
            if (s >= GSStateModel.STATE_SUBTRACTION_2 && s <= GSStateModel.STATE_ORTHOGONAL_3)
                paintVector(data.getOrthogonalVector(3), "u3", g2, orthoColor, boldStroke);
            // step specific
            if (s == GSStateModel.STATE_PROJECTION_1) {
                // Projection of v2 onto u1: a drop line from v2 to the foot point, the segment
                // along u1 from the origin to that foot, and a marker there.
                paintLine(new Point3d(data.getVector(2)),
                        new Point3d(data.getProjectedVector(1)), g2, aidColor, regularStroke);
                paintLine(new Point3d(0, 0, 0),
                        new Point3d(data.getProjectedVector(1)), g2, aidColor, regularStroke);
                paintMarker(new Point3d(data.getProjectedVector(1)), g2, aidColor);
            } else if (s == GSStateModel.STATE_SUBTRACTION_1) {
                // Adds the line from v2 to u2, which is v2 with that projection removed.
                paintLine(new Point3d(data.getVector(2)),
                        new Point3d(data.getProjectedVector(1)), g2, aidColor, regularStroke);
                paintLine(new Point3d(0, 0, 0),
                        new Point3d(data.getProjectedVector(1)), g2, aidColor, regularStroke);
                paintLine(new Point3d(data.getVector(2)),
                        new Point3d(data.getOrthogonalVector(2)), g2, aidColor, regularStroke);
                paintMarker(new Point3d(data.getProjectedVector(1)), g2, aidColor);
            } else if (s == GSStateModel.STATE_PROJECTION_2) {
                // Projection index 2 lies along u1 and index 3 along u2; each gets a drop line
                // from v3, a line from the origin and a marker.
                paintLine(new Point3d(data.getVector(3)),
                        new Point3d(data.getProjectedVector(2)), g2, aidColor, regularStroke);
                paintLine(new Point3d(data.getVector(3)),
                        new Point3d(data.getProjectedVector(3)), g2, aidColor, regularStroke);
                paintLine(new Point3d(0, 0, 0),
                        new Point3d(data.getProjectedVector(2)), g2, aidColor, regularStroke);
                paintLine(new Point3d(0, 0, 0),
                        new Point3d(data.getProjectedVector(3)), g2, aidColor, regularStroke);
                paintMarker(new Point3d(data.getProjectedVector(2)), g2, aidColor);
                paintMarker(new Point3d(data.getProjectedVector(3)), g2, aidColor);
            } else if (s == GSStateModel.STATE_SUBTRACTION_2) {
                paintLine(new Point3d(data.getVector(3)),
                        new Point3d(data.getProjectedVector(2)), g2, aidColor, regularStroke);
                paintLine(new Point3d(data.getVector(3)),
                        new Point3d(data.getProjectedVector(3)), g2, aidColor, regularStroke);
                paintLine(new Point3d(0, 0, 0),
                        new Point3d(data.getProjectedVector(2)), g2, aidColor, regularStroke);
                paintLine(new Point3d(0, 0, 0),
                        new Point3d(data.getProjectedVector(3)), g2, aidColor, regularStroke);
                // v3 minus each single projection. Joining these points to v3 and to u3 draws the
                // two subtractions as the sides of a parallelogram whose far corner is u3.
                Point3d v3mp2 = new Point3d(data.getVector(3));
                v3mp2.sub(data.getProjectedVector(2));
                Point3d v3mp3 = new Point3d(data.getVector(3));
                v3mp3.sub(data.getProjectedVector(3));
                paintLine(new Point3d(data.getVector(3)), v3mp2, g2, aidColor, regularStroke);
                paintLine(new Point3d(data.getVector(3)), v3mp3, g2, aidColor, regularStroke);
                paintLine(v3mp2, new Point3d(data.getOrthogonalVector(3)), g2, aidColor, regularStroke);
                paintLine(v3mp3, new Point3d(data.getOrthogonalVector(3)), g2, aidColor, regularStroke);
                paintMarker(new Point3d(data.getProjectedVector(2)), g2, aidColor);
                paintMarker(new Point3d(data.getProjectedVector(3)), g2, aidColor);
            } else if (s == GSStateModel.STATE_NORMALIZED) {
                // Unit vectors replace the orthogonal ones in the final step.
                paintVector(data.getNormalizedVector(1), "e1", g2, normColor, boldStroke);
                paintVector(data.getNormalizedVector(2), "e2", g2, normColor, boldStroke);
                paintVector(data.getNormalizedVector(3), "e3", g2, normColor, boldStroke);
            }
        }
    }
    
    /**
     * Both ends use the same perspective mapping as vectors drawn from the origin, so helper lines
     * meet their vector tips.
     */
    private void paintLine(Point3d p1, Point3d p2, Graphics2D g2, Color c, Stroke s) {
        Point3d pp1 = projectPoint(p1);
        Point3d pp2 = projectPoint(p2);
        g2.setPaint(c);
        g2.setStroke(s);
        g2.draw(new Line2D.Double(pp1.x, pp1.y, pp2.x, pp2.y));
    }
    
    /**
     * Draws a filled 4-pixel dot inside an 8-pixel ring. The stroke is reset so the ring stays
     * thin, whatever dotted or bold stroke was set before.
     */
    private void paintMarker(Point3d p, Graphics2D g2, Color c) {
        Point3d pp = projectPoint(p);
        g2.setPaint(c);
        g2.setStroke(new BasicStroke());
        g2.fill(new Ellipse2D.Double(pp.x - 2.0, pp.y - 2.0, 4.0, 4.0));
        g2.draw(new Ellipse2D.Double(pp.x - 4.0, pp.y - 4.0, 8.0, 8.0));
    }
    
    /**
     * Draws a line from the projected origin to the tip, a 4-pixel dot at the tip, and the title 3
     * pixels right and down from it.
     */
    private void paintVector(Vector3d v, String title, Graphics2D g2, Color c, Stroke s) {
        Point3d po = projectPoint(new Point3d(0, 0, 0));
        Point3d pp = projectPoint(new Point3d(v));
        g2.setPaint(c);
        g2.setStroke(s);
        g2.draw(new Line2D.Double(po.x, po.y, pp.x, pp.y));
        g2.fill(new Ellipse2D.Double(pp.x - 2.0, pp.y - 2.0, 4.0, 4.0));
        g2.drawString(title, (int)pp.x + 3, (int)pp.y + 3);
    }
    
    /**
     * x and y shift the rotated point before scaling; z is the viewer distance added to depth,
     * kept within 1..90 by the wheel.
     */
    private Vector3d screenPosition = new Vector3d(0, 0, 15);
    /**
     * x and y are rotation angles in degrees changed by dragging; z is not an angle but the
     * numerator of the perspective factor.
     */
    private Vector3d viewAngle = new Vector3d(235, 10, 180);
    private double modelScale = 10;
    
    /**
     * Rotates by angle x around the z axis and tilts by angle y, then divides by depth; screen y
     * is negated because pixel rows grow downward. Example at the defaults: the origin gets factor
     * 180/15=12 and lands at the centre. Point (1,0,0) gives x≈-0.574, y≈-0.142 and depth≈14.19,
     * so factor≈12.68, placing it about 73 pixels left and 18 pixels below the centre.
     */
    private Point3d projectPoint(Point3d input) {
        double CT = Math.cos(Math.toRadians(viewAngle.x));
        double ST = Math.sin(Math.toRadians(viewAngle.x));
        double CP = Math.cos(Math.toRadians(viewAngle.y));
        double SP = Math.sin(Math.toRadians(viewAngle.y));
        double x = screenPosition.x + input.x * CT - input.y * ST;
        double y = screenPosition.y + input.x * ST * SP + input.y * CT * SP + input.z * CP;
        double factor = viewAngle.z / (screenPosition.z +
                input.x * ST * CP + input.y * CT * CP - input.z * SP);
        return new Point3d(
                getWidth() / 2 + modelScale * factor * x,
                getHeight() / 2 - modelScale * factor * y, 0);
    }
    
    /**
     * Shared by both models, so any step change or data change triggers a repaint.
     */
    public void stateChanged(ChangeEvent e) {
        repaint();
    }
    
    private class PanelListener extends MouseAdapter
            implements MouseMotionListener, MouseWheelListener {
        
        /**
         * Mouse position and angles saved at press; each drag adds the total offset since the
         * press to these, instead of accumulating small steps per event.
         */
        private int x, y;
        private double vx, vy;
        
        @Override
        public void mousePressed(MouseEvent e) {
            x = e.getX();
            vx = viewAngle.x;
            y = e.getY();
            vy = viewAngle.y;
        }
        
        @Override
        public void mouseMoved(MouseEvent e) {}
        
        @Override
        public void mouseDragged(MouseEvent e) {
            int dx = e.getX() - x;
            int dy = e.getY() - y;
            // One pixel of drag turns one degree. A single add or subtract of 360 brings the angle
            // back into 0..360 when the offset is under 360 pixels.
            viewAngle.x = vx + dx;
            if (viewAngle.x < 0) viewAngle.x += 360;
            else if (viewAngle.x >= 360) viewAngle.x -= 360;
            viewAngle.y = vy + dy;
            if (viewAngle.y < 0) viewAngle.y += 360;
            else if (viewAngle.y >= 360) viewAngle.y -= 360;
            repaint();
        }
        
        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            // Each wheel notch moves the viewer one unit; larger values shrink the drawing, for
            // example 15 to 17 drops the origin's factor from 12 to about 10.6.
            screenPosition.z += e.getWheelRotation();
            if (screenPosition.z < 1) screenPosition.z = 1;
            else if (screenPosition.z > 90) screenPosition.z = 90;
            repaint();
        }
        
    }
    
}
