/*
 * Collects per-property keyframe tracks for an AnimationTarget and turns them into one
 * ObjectAnimator that repeats without end. Tracks are added through addFloatTrack or addIntTrack,
 * and each is checked for equal fraction and value counts and stored under its property name. The
 * duration, delay and interpolator fields are set directly or through setControlPoints before
 * build is called. build rotates every track by delay frames and packs each one into its own
 * PropertyValuesHolder on the animator.
 */
package animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import interpolator.ControlPointInterpolatorBuilder;
import target.AnimationTarget;

public final class KeyframeAnimationBuilder {
	public AnimationTarget target;
	public long duration = 2000;
	public int delay = 0;
	public Interpolator interpolator;
	/**
	 * Keyed by property name, so a second track for the same name replaces the first.
	 */
	public HashMap tracks = new HashMap();

	public KeyframeAnimationBuilder(AnimationTarget animationTarget) {
		super();
		this.target = animationTarget;
	}

	/**
	 * Throws IllegalStateException when the counts differ; for example, 3 fractions with 2 values
	 * reports [3] and [2].
	 */
	public static void checkLengths(int fractionsLength, int valuesLength) {
		if (fractionsLength != valuesLength) {
			throw new IllegalStateException(
				String.format(Locale.getDefault(), "The fractions.length must equal values.length, fraction.length[%d], values.length[%d]", fractionsLength, valuesLength));
		}
	}

	public class Track<T> {
		public float[] fractions;
		public Property property;
		public T[] values;

		public Track(float[] fArr, Property property, Object[] tArr) {
			super();
			this.fractions = fArr;
			this.property = property;
			this.values = (T[]) tArr;
		}
	}

	public final class FloatTrack extends Track<Float> {
		public FloatTrack(float[] fArr, FloatProperty floatProperty, Float[] fArr2) {
			super(fArr, floatProperty, fArr2);
		}
	}

	public final class IntTrack extends Track<Integer> {
		public IntTrack(float[] fArr, IntProperty intProperty, Integer[] numArr) {
			super(fArr, intProperty, numArr);
		}
	}

	/**
	 * Tracks are visited in HashMap order, giving one holder each. delay is used as a frame index:
	 * with delay 1 and fractions {0, 0.5, 1}, the start is 0.5, and values 1, 2 and 0 get
	 * fractions 0, 0.5 and -0.5 + 1 = 0.5.
	 */
	public final ObjectAnimator build() {
		// Create Keyframe tracks
		Iterator it = tracks.entrySet().iterator();
		PropertyValuesHolder[] propertyValuesHolderArr = new PropertyValuesHolder[this.tracks.size()];
		int i = 0;
		while (it.hasNext()) {
			Track track = (Track) ((Map.Entry) it.next()).getValue();
			Keyframe[] keyframeArr = new Keyframe[track.fractions.length];
			float startFraction = track.fractions[delay];
			for (int frame = delay; frame < delay + track.values.length; frame++) {
				float fraction;
				int keyframeIndex = frame - delay;
				int valueIndex = frame % track.values.length;
				// Shift fractions so the delayed frame starts at 0, wrapping negative ones around
				fraction = track.fractions[valueIndex] - startFraction;
				if (fraction < 0.0f) {
					// The wrap adds the last fraction, which is taken as the end of the cycle.
					fraction += track.fractions[track.fractions.length - 1];
				}
				// Int and float tracks get typed keyframes, and any other track falls back to
				// object keyframes.
				if (track instanceof IntTrack) {
					keyframeArr[keyframeIndex] = Keyframe.ofInt(fraction, (Integer) track.values[valueIndex]);
				} else if (track instanceof FloatTrack) {
					keyframeArr[keyframeIndex] = Keyframe.ofFloat(fraction, (Float)track.values[valueIndex]);
				} else {
					keyframeArr[keyframeIndex] = Keyframe.ofObject(fraction, track.values[valueIndex]);
				}
			}
			propertyValuesHolderArr[i] = PropertyValuesHolder.ofKeyframe(track.property, keyframeArr);
			i++;
		}
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this.target, propertyValuesHolderArr);
		objectAnimator.setDuration(this.duration);
		// -1 repeats forever. If setControlPoints was never called, the interpolator is null,
		// which makes the animator run linearly.
		objectAnimator.setRepeatCount(-1);
		objectAnimator.setInterpolator(this.interpolator);
		return objectAnimator;
	}

	/**
	 * Stores the given points on a ControlPointInterpolatorBuilder that wraps an ease-in-out cubic
	 * PathInterpolator, and makes it the animator's interpolator.
	 */
	public final void setControlPoints(float... fArr) {
		ControlPointInterpolatorBuilder controlPointInterpolatorBuilder = new ControlPointInterpolatorBuilder(new PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f));
		controlPointInterpolatorBuilder.controlPoints = fArr;
		this.interpolator = controlPointInterpolatorBuilder;
	}
	public final void addFloatTrack(float[] fArr, FloatProperty floatProperty, Float[] fArr2) {
		checkLengths(fArr.length, fArr2.length);
		this.tracks.put(floatProperty.getName(), new FloatTrack(fArr, floatProperty, fArr2));
	}
	public final void addIntTrack(float[] fArr, IntProperty intProperty, Integer[] intArr) {
		checkLengths(fArr.length, intArr.length);
		this.tracks.put(intProperty.getName(), new IntTrack(fArr, intProperty, intArr));
	}
}
