/*
 * Linear step counter for the Gram-Schmidt walkthrough, from EMPTY 0 through NORMALIZED 9, which
 * notifies change listeners on each move. setState accepts any value in that range. nextState and
 * previousState move one step at a time, and previousState never goes below INITIALIZED.
 */
package midetix;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class GSStateModel {
    
    public final static int STATE_EMPTY = 0;
    public final static int STATE_INITIALIZED = 1;
    public final static int STATE_ORTHOGONAL_1 = 2;
    public final static int STATE_PROJECTION_1 = 3;
    public final static int STATE_SUBTRACTION_1 = 4;
    public final static int STATE_ORTHOGONAL_2 = 5;
    public final static int STATE_PROJECTION_2 = 6;
    public final static int STATE_SUBTRACTION_2 = 7;
    public final static int STATE_ORTHOGONAL_3 = 8;
    public final static int STATE_NORMALIZED = 9;
    
    private int state = STATE_EMPTY;
    
    private EventListenerList listenerList = new EventListenerList();
    
    public int getState() {
        return state;
    }
    
    /**
     * Out-of-range values are ignored without an event; an in-range value fires even when it
     * equals the current state.
     */
    public void setState(int state) {
        if (state >= STATE_EMPTY && state <= STATE_NORMALIZED) {
            this.state = state;
            fireStateChanged(new ChangeEvent(this));
        }
    }
    
    /**
     * Number of steps still ahead, which is 9 minus the current state and 0 at NORMALIZED.
     */
    public int statesRemaining() {
        return STATE_NORMALIZED - state;
    }
    
    /**
     * Number of steps taken since INITIALIZED; EMPTY also counts as 0. For example, state 4 gives
     * 3.
     */
    public int statesDone() {
        return state > STATE_EMPTY ? state - STATE_INITIALIZED : 0;
    }
    
    public void nextState() {
        if (statesRemaining() > 0) {
            state++;
            fireStateChanged(new ChangeEvent(this));
        }
    }
    
    public void previousState() {
        if (statesDone() > 0) {
            state--;
            fireStateChanged(new ChangeEvent(this));
        }
    }
    
    public void addChangeListener(ChangeListener l){
		listenerList.add(ChangeListener.class, l);
	}
    
    public void removeChangeListener(ChangeListener l){
		listenerList.remove(ChangeListener.class, l);
	}
    
    /**
     * getListeners returns an array, so listeners added or removed during notification only affect
     * later events.
     */
    public void fireStateChanged(ChangeEvent e){
		ChangeListener[] listeners = listenerList.getListeners(ChangeListener.class);
        for (ChangeListener l: listeners) {
            l.stateChanged(e);
        }
	}
    
}
