package pl.weldevo.bestruler;

import android.graphics.PointF;
import android.util.SparseArray;

public class MultiTouchDetectorData {

    /**
     * Pointer id to last position; shared with the detector and updated in place.
     */
    public SparseArray<PointF> Points;
}
