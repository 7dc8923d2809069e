package zaltato.spellingbee;

import android.gesture.Gesture;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;

import java.util.ArrayList;

/**
 * Recognises a gesture performed on an overlay against the gesture library (res/raw/gestures) and
 * turns a left swipe into processLeft and a right swipe into processRight.
 */
public abstract class GenericGesturePerformedListener implements GestureOverlayView.OnGesturePerformedListener
{
	/**
	 * These names must match the entries stored in the gesture library; a recognised gesture with
	 * any other name is ignored.
	 */
	public static final String GESTURE_LEFT = "left";
	public static final String GESTURE_RIGHT = "right";

	private GestureLibrary mGestureLibrary;

	public GenericGesturePerformedListener(GestureLibrary gestureLibrary)
	{
		mGestureLibrary = gestureLibrary;
	}

	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture)
	{
		ArrayList<Prediction> predictions = mGestureLibrary.recognize(gesture);
		// Only the best prediction counts, and a score of 1.0 or less is treated as unrecognised.
		// The size check keeps an empty result from reaching get(0).
		if (predictions.size() > 0 && predictions.get(0).score > 1.0)
		{
			if (GESTURE_LEFT.equals(predictions.get(0).name))
			{
				processLeft();
			}
			else if (GESTURE_RIGHT.equals(predictions.get(0).name))
			{
				processRight();
			}
		}
	}

	public abstract void processLeft();

	public abstract void processRight();
}
