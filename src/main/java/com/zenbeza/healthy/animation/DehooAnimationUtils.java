/*
 * Plays a two-stage card flip on a view. apply3DRotation measures the view's centre and runs a
 * first Rotate3dAnimation that turns away and recedes. Its end listener then starts a second one
 * that turns from the mirrored angle back to the start while coming forward. Each stage lasts
 * HALF_FLIP_DURATION ms, 500 ms in all. Rotate3dAnimation builds each frame's matrix with a Camera
 * created in initialize.
 */
package com.zenbeza.healthy.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * View animations of the healthy screens.
 */
public class DehooAnimationUtils {

	/**
	 * Length of each of the two stages, in milliseconds.
	 */
	private static final int HALF_FLIP_DURATION = 250;
	/**
	 * How far along z the view moves away at the deepest point of the flip, where the two stages
	 * meet.
	 */
	private static final float DEPTH_Z = 310f;

	/**
	 * Flips container about its vertical axis: it turns from fromDegrees to toDegrees, then comes
	 * back into view from the other side, as a card turned over.
	 */
	public static void apply3DRotation(final int fromDegrees, final int toDegrees, final View container) {
		// Taken from the current size, so the view must already be laid out; at size 0 the pivot
		// falls on its top-left corner.
		final float centerX = container.getWidth() / 2.0f;
		final float centerY = container.getHeight() / 2.0f;
		Rotate3dAnimation turnAway = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, DEPTH_Z, true);
		turnAway.setDuration(HALF_FLIP_DURATION);
		// Keeping the end frame holds the view edge-on until the second stage starts, instead of
		// snapping back for a frame.
		turnAway.setFillAfter(true);
		turnAway.setInterpolator(new AccelerateInterpolator());
		turnAway.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Mirrors the first turn: 0 to 90 is followed by -90 to 0, so the view ends at
				// fromDegrees facing forward.
				Rotate3dAnimation turnBack = new Rotate3dAnimation(2 * fromDegrees - toDegrees, fromDegrees,
						centerX, centerY, DEPTH_Z, false);
				turnBack.setDuration(HALF_FLIP_DURATION);
				turnBack.setFillAfter(true);
				turnBack.setInterpolator(new DecelerateInterpolator());
				container.startAnimation(turnBack);
			}
		});
		container.startAnimation(turnAway);
	}

	/**
	 * Turns a view about the Y axis through centre (centerX, centerY), moving it depthZ away and back.
	 */
	private static class Rotate3dAnimation extends Animation {
		/**
		 * reverse chooses the depth path: true moves from 0 out to depthZ, and false moves from
		 * depthZ back to 0.
		 */
		private final float fromDegrees, toDegrees, centerX, centerY, depthZ;
		private final boolean reverse;
		private Camera camera;

		Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ,
				boolean reverse) {
			this.fromDegrees = fromDegrees;
			this.toDegrees = toDegrees;
			this.centerX = centerX;
			this.centerY = centerY;
			this.depthZ = depthZ;
			this.reverse = reverse;
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			// The camera is created here, so applyTransformation relies on the framework calling
			// initialize first.
			camera = new Camera();
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// The angle is linear in the interpolated time; for example, 0 to 90 at time 0.5 gives
			// 45.
			float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
			Matrix matrix = t.getMatrix();
			// save and restore leave the camera unchanged between frames, so every frame starts
			// from the same state.
			camera.save();
			camera.translate(0.0f, 0.0f, depthZ * (reverse ? interpolatedTime : 1.0f - interpolatedTime));
			camera.rotateY(degrees);
			camera.getMatrix(matrix);
			camera.restore();
			// Shifting the pivot to the origin and back makes the turn happen about the centre
			// rather than the top-left corner.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}
	}
}
