package pl.weldevo.bestruler;

public interface MultiTouchDetectorObserver {

    /**
     * Called on each ACTION_MOVE with all tracked pointers.
     */
    void multiTouchUpdate(MultiTouchDetectorData multiTouchDetectorData);
}
