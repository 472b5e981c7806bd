/*
 * Checks GSDataModel's Gram-Schmidt results for two sets of three input vectors, read through its
 * projected, orthogonal and normalized getters indexed from one. It also checks that initialize
 * returns false for a null or zero vector, fires no change event for it and keeps the vectors and
 * results it had.
 */
package midetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import javax.vecmath.Vector3d;

import org.junit.Test;

/**
 * The Gram-Schmidt calculation and the inputs it refuses.
 */
public class GSDataModelTest {

    /**
     * Compares each component within 1e-12, so rounding from thirds and square roots passes; the
     * failure message shows the actual vector.
     */
    private static void assertVector(double x, double y, double z, Vector3d actual) {
        assertTrue(actual.toString(), new Vector3d(x, y, z).epsilonEquals(actual, 1e-12));
    }

    @Test
    public void calculatesProjectionsOrthogonalAndNormalizedVectors() {
        GSDataModel data = new GSDataModel();
        // With v1=(2,0,0), u1=v1; v2=(1,2,0) loses (1,0,0) along u1, leaving u2=(0,2,0);
        // v3=(1,1,2) loses (1,0,0) along u1 and (0,1,0) along u2, leaving u3=(0,0,2).
        data.initialize(new Vector3d(2, 0, 0), new Vector3d(1, 2, 0), new Vector3d(1, 1, 2));
        assertVector(1, 0, 0, data.getProjectedVector(1));
        assertVector(1, 0, 0, data.getProjectedVector(2));
        assertVector(0, 1, 0, data.getProjectedVector(3));
        assertVector(2, 0, 0, data.getOrthogonalVector(1));
        assertVector(0, 2, 0, data.getOrthogonalVector(2));
        assertVector(0, 0, 2, data.getOrthogonalVector(3));
        assertVector(0, 0, 1, data.getNormalizedVector(3));

        // Here u1=(1,1,1) and v2·u1/|u1|²=2/3, so u2=(-2/3,1/3,1/3); v3=(0,0,1) gives 1/3 along u1
        // and, with v3·u2=1/3 and |u2|²=2/3, a factor 1/2 along u2, leaving u3=(0,-1/2,1/2).
        data.initialize(new Vector3d(1, 1, 1), new Vector3d(0, 1, 1), new Vector3d(0, 0, 1));
        assertVector(2.0 / 3, 2.0 / 3, 2.0 / 3, data.getProjectedVector(1));
        assertVector(1.0 / 3, 1.0 / 3, 1.0 / 3, data.getProjectedVector(2));
        assertVector(-1.0 / 3, 1.0 / 6, 1.0 / 6, data.getProjectedVector(3));
        assertVector(1, 1, 1, data.getOrthogonalVector(1));
        assertVector(-2.0 / 3, 1.0 / 3, 1.0 / 3, data.getOrthogonalVector(2));
        assertVector(0, -0.5, 0.5, data.getOrthogonalVector(3));
        double r3 = Math.sqrt(3), r6 = Math.sqrt(6), r2 = Math.sqrt(2);
        assertVector(1 / r3, 1 / r3, 1 / r3, data.getNormalizedVector(1));
        assertVector(-2 / r6, 1 / r6, 1 / r6, data.getNormalizedVector(2));
        assertVector(0, -1 / r2, 1 / r2, data.getNormalizedVector(3));
    }

    @Test
    public void rejectsNullAndZeroVectorsKeepingTheStoredOnes() {
        GSDataModel data = new GSDataModel();
        AtomicInteger events = new AtomicInteger();
        // Counting events shows that only the accepted initialize call announces a change.
        data.addChangeListener(e -> events.incrementAndGet());
        assertTrue(data.initialize(new Vector3d(2, 0, 0), new Vector3d(1, 2, 0), new Vector3d(1, 1, 2)));
        assertEquals(1, events.get());
        // A null first vector and a zero third vector are both refused.
        assertFalse(data.initialize(null, new Vector3d(1, 0, 0), new Vector3d(0, 1, 0)));
        assertFalse(data.initialize(new Vector3d(1, 0, 0), new Vector3d(0, 1, 0), new Vector3d()));
        assertEquals(1, events.get());
        // The vectors and results from the accepted call are still in place.
        assertVector(2, 0, 0, data.getVector(1));
        assertVector(1, 1, 2, data.getVector(3));
        assertVector(0, 0, 2, data.getOrthogonalVector(3));
    }
}
