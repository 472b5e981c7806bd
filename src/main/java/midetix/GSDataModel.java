/*
 * Holds three input vectors and runs Gram-Schmidt orthogonalization on them. It stores the
 * orthogonal vectors, their unit-length forms and the three projections used along the way.
 * initialize accepts only three non-null, nonzero vectors. It copies them, recomputes everything
 * and then notifies registered change listeners. The getters take one-based indices, return
 * copies, and give null outside 1..3.
 */
package midetix;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.vecmath.Vector3d;

public class GSDataModel {
    
    private Vector3d[] v = new Vector3d[3];
    private Vector3d[] u = new Vector3d[3];
    private Vector3d[] e = new Vector3d[3];
    private Vector3d[] p = new Vector3d[3];
    
    private EventListenerList listenerList = new EventListenerList();
    
    /**
     * A rejected call changes nothing and fires no event, so the old vectors and results stay in
     * place.
     */
    public boolean initialize(Vector3d v1, Vector3d v2, Vector3d v3) {
        boolean accepted = (v1 != null && v2 != null && v3 != null &&
                            v1.length() > 0.0 && v2.length() > 0.0 && v3.length() > 0.0);
        if (accepted) {
            v[0] = new Vector3d(v1);
            v[1] = new Vector3d(v2);
            v[2] = new Vector3d(v3);
            calculate();
            fireStateChanged(new ChangeEvent(this));
        }
        return accepted;
    }
    
    /**
     * u1 is v1, u2 is v2 minus p[0] (its projection onto u1), and u3 is v3 minus p[1] (onto u1)
     * and p[2] (onto u2); each e is its u scaled to length one. Example: v1=(2,0,0), v2=(1,2,0)
     * gives p[0]=(1,0,0) and u2=(0,2,0).
     */
    private void calculate() {
        u[0] = new Vector3d(v[0]);
        u[1] = new Vector3d(v[1]);
        p[0] = project(v[1], u[0]);
        u[1].sub(p[0]);
        u[2] = new Vector3d(v[2]);
        p[1] = project(v[2], u[0]);
        p[2] = project(v[2], u[1]);
        u[2].sub(p[1]);
        u[2].sub(p[2]);
        e[0] = new Vector3d(u[0]);
        e[0].normalize();
        e[1] = new Vector3d(u[1]);
        e[1].normalize();
        e[2] = new Vector3d(u[2]);
        e[2].normalize();
    }
    
    /**
     * Returns v2 scaled by (v2·v1)/(v2·v2), the part of v1 along v2. Example: v1=(1,1,2),
     * v2=(2,0,0) gives a factor of 2/4 and the result (1,0,0).
     */
    private Vector3d project(Vector3d v1, Vector3d v2) {
        Vector3d p = new Vector3d(v2);
        p.scale(v2.dot(v1) / v2.dot(v2));
        return p;
    }
    
    /**
     * Index 1 maps to v[0], so callers count from one, matching the labels v1..v3 in the drawing.
     */
    public Vector3d getVector(int i) {
        if (i > 0 && i <= v.length) return new Vector3d(v[i - 1]); else return null;
    }
    
    public Vector3d getOrthogonalVector(int i) {
        if (i > 0 && i <= u.length) return new Vector3d(u[i - 1]); else return null;
    }
    
    public Vector3d getNormalizedVector(int i) {
        if (i > 0 && i <= e.length) return new Vector3d(e[i - 1]); else return null;
    }
    
    public Vector3d getProjectedVector(int i) {
        if (i > 0 && i <= p.length) return new Vector3d(p[i - 1]); else return null;
    }
    
    public void addChangeListener(ChangeListener l){
		listenerList.add(ChangeListener.class, l);
	}
    
    public void removeChangeListener(ChangeListener l){
		listenerList.remove(ChangeListener.class, l);
	}
    
    /**
     * Runs synchronously on the caller's thread, after calculate has already filled every array.
     */
    public void fireStateChanged(ChangeEvent e){
		ChangeListener[] listeners = listenerList.getListeners(ChangeListener.class);
        for (ChangeListener l: listeners) {
            l.stateChanged(e);
        }
	}

}
