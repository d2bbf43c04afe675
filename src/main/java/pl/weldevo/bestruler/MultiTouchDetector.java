package pl.weldevo.bestruler;

import android.graphics.PointF;
import android.util.SparseArray;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks each pointer's position by pointer id and notifies observers on every move.
 */
public class MultiTouchDetector {

    private List<MultiTouchDetectorObserver> observers = new ArrayList<>();

    public void updateTouchEvent(MotionEvent event) {
        int pointerIndex = event.getActionIndex();
        int pointerId = event.getPointerId(pointerIndex);
        int maskedAction = event.getActionMasked();

        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                PointF f = new PointF();
                f.x = event.getX(pointerIndex);
                f.y = event.getY(pointerIndex);
                pointMap.put(pointerId, f);
                break;
            }
            // Only moves notify observers; down and up events just update the map.
            case MotionEvent.ACTION_MOVE: { // a pointer was moved
                MultiTouchDetectorData multiTouchDetectorData;
                for (int size = event.getPointerCount(), i = 0; i < size; i++) {
                    PointF point = pointMap.get(event.getPointerId(i));
                    // Pointers whose down event was not recorded are skipped.
                    if (point != null) {
                        point.x = event.getX(i);
                        point.y = event.getY(i);
                    }
                }
                multiTouchDetectorData = new MultiTouchDetectorData();
                // Observers get the detector's own map, not a copy, so its contents change with
                // later events.
                multiTouchDetectorData.Points = pointMap;
                for (MultiTouchDetectorObserver multiTouchDetectorObserver : observers) {
                    multiTouchDetectorObserver.multiTouchUpdate(multiTouchDetectorData);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture lifts every pointer.
                pointMap.clear();
                break;
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // A lifted pointer is dropped, so the map holds only pointers still down.
                pointMap.remove(pointerId);
                break;
        }

    }

    private SparseArray<PointF> pointMap = new SparseArray<>();

    public void addObservers(MultiTouchDetectorObserver multiTouchDetectorObserver) {
        observers.add(multiTouchDetectorObserver);
    }
}
