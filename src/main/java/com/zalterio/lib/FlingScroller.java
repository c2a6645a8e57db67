package com.zalterio.lib;

import android.content.Context;
import android.hardware.SensorManager;
import android.util.FloatMath;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {

	/**
	* <p>Create a Scroller with the specified interpolator. If the interpolator is
	* null, the default (viscous) interpolator will be used.</p>
	*
	* @param context The context of the application.
	*/
	
	public FlingScroller(Context context, Interpolator interpolator) {
		this(context, interpolator, true);
	}
	
	public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
		mFinished = true;
		mInterpolator = interpolator;
		mPpi = context.getResources().getDisplayMetrics().density * 160.0f;
		mDeceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
		mFlywheel = flywheel;
	}

	private static float decelerationRate =
		(float) (Math.log(0.75) / Math.log(0.9));
	
	private static float splineVelocityThreshold = 0.8f * 1000;

	private static float inflexion = 0.40f; 
	private static float inflexionComplement = 1f - inflexion;
	
	private float mDeceleration;
	
	private final float mPpi;
	
	// Current state of the animation.
	private boolean mFinished;
	private int mMode;
	
	private int mStartX;
	private int mStartY;
	private int mFinalX;
	private int mFinalY;
	
	private int mMinX;
	private int mMaxX;
	private int mMinY;
	private int mMaxY;
	
	private int mCurrX;
	private int mCurrY;
	private long mStartTime;
	private int mDuration;
	private float mDeltaX;
	private float mDeltaY;
	
	private float mDurationReciprocal;
	private float mVelocity;
	private boolean mFlywheel;
	private Interpolator mInterpolator;

	static final int NB_SAMPLES = 100;
	static final int SPLINE_GEN_NB_SAMPLES = 100;
	static final double SPLINE_GEN_ACCURACY = 0.00001;

	private static final float[] splinePositions = new float[SPLINE_GEN_NB_SAMPLES + 1];
	private static float splineAlpha = 8;
	private static float splineNormalization  = 1.0f;

	static {
		float x_min = 0.0f;
		for (int i = 0; i <= SPLINE_GEN_NB_SAMPLES; i++) {
			final float alpha = (float) i / SPLINE_GEN_NB_SAMPLES;

			float x_max = 1.f;
			float x, tx, coef;
			while (true) {
				x = x_min + (x_max - x_min) / 2.f;
				coef = 3.0f * x * (1.0f - x);
				tx = coef * ((1.0f - x) * inflexion + x * inflexionComplement) + x * x * x;
				if (Math.abs(tx - alpha) < SPLINE_GEN_ACCURACY)
					break;
				if (tx > alpha)
					x_max = x;
				else
					x_min = x;
			}
			splinePositions[i] = coef + (x * x * x);
		}
		splinePositions[SPLINE_GEN_NB_SAMPLES] = 1.0f;

		splineNormalization = 1.0f;
		splineNormalization = 1.0f / viscousFluid(1.0f);
	}

	static float viscousFluid(float x)
	{
		x *= splineAlpha;
		if (x < 1.0f) {
			x -= (1.0f - (float)Math.exp(-x));
		} else {
			float start = 0.36787944117f;   // 1/e
			x = 1.0f - (float)Math.exp(1.0f - x);
			x = start + x * (1.0f - start);
		}
		x *= splineNormalization;
		return x;
	}

	private float computeDeceleration(float friction) {
		return SensorManager.GRAVITY_EARTH   // g (m/s^2)
		* 39.37f                 // inch/meter
		* mPpi                   // pixels per inch
		* friction;
	}

	
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		mMode = SCROLL_MODE;
		mFinished = false;
		mDuration = duration;
		mStartTime = AnimationUtils.currentAnimationTimeMillis();
		mStartX = startX;
		mStartY = startY;
		mFinalX = startX + dx;
		mFinalY = startY + dy;
		mDeltaX = dx;
		mDeltaY = dy;
		mDurationReciprocal = 1.0f / mDuration;
	}
	
	/*
		 * Start scrolling based on a fling gesture. The distance travelled will
		 * depend on the initial velocity of the fling.
		 *
		 * @param startX Starting point of the scroll (X)
		 * @param startY Starting point of the scroll (Y)
		 * @param velocityX Initial velocity of the fling (X) measured in pixels per
		 *            second.
		 * @param velocityY Initial velocity of the fling (Y) measured in pixels per
		 *            second
		 * @param minX Minimum X value. The scroller will not scroll past this
		 *            point.
		 * @param maxX Maximum X value. The scroller will not scroll past this
		 *            point.
		 * @param minY Minimum Y value. The scroller will not scroll past this
		 *            point.
		 * @param maxY Maximum Y value. The scroller will not scroll past this
		 *            point.
		 */
	
	public void fling(int startX, int startY, int velocityX, int velocityY,
		int minX, int maxX, int minY, int maxY) {
		// Continue a scroll or fling in progress
		if (mFlywheel && !mFinished) {
			float oldVel = getCurrVelocity();
			
			float dx = (float) (mFinalX - mStartX);
			float dy = (float) (mFinalY - mStartY);
			float hyp = FloatMath.sqrt(dx * dx + dy * dy);
			
			float ndx = dx / hyp;
			float ndy = dy / hyp;
			
			float oldVelocityX = ndx * oldVel;
			float oldVelocityY = ndy * oldVel;
			if (Math.signum(velocityX) == Math.signum(oldVelocityX) &&
				Math.signum(velocityY) == Math.signum(oldVelocityY)) {
				velocityX += oldVelocityX;
				velocityY += oldVelocityY;
			}
		}
		
		mMode = FLING_MODE;
		mFinished = false;
		
		float velocity = FloatMath.sqrt(velocityX * velocityX + velocityY * velocityY);
		
		mVelocity = velocity;
		double logVelocity = Math.log(inflexion * velocity / splineVelocityThreshold);
		mDuration = (int) (1000.0 * Math.exp(logVelocity / (decelerationRate - 1.0)));
		mStartTime = AnimationUtils.currentAnimationTimeMillis();
		mStartX = startX;
		mStartY = startY;
		
		float coeffX = velocity == 0 ? 1.0f : velocityX / velocity;
		float coeffY = velocity == 0 ? 1.0f : velocityY / velocity;
		
		int totalDistance = (int) (splineVelocityThreshold
			* Math.exp(logVelocity * (decelerationRate / (decelerationRate - 1.0))));
		
		mMinX = minX;
		mMaxX = maxX;
		mMinY = minY;
		mMaxY = maxY;
		
		mFinalX = startX + Math.round(totalDistance * coeffX);
		// Pin to mMinX <= mFinalX <= mMaxX
		mFinalX = Math.min(mFinalX, mMaxX);
		mFinalX = Math.max(mFinalX, mMinX);
		
		mFinalY = startY + Math.round(totalDistance * coeffY);
		// Pin to mMinY <= mFinalY <= mMaxY
		mFinalY = Math.min(mFinalY, mMaxY);
		mFinalY = Math.max(mFinalY, mMinY);
	}
	
	
	public final void setFinished(boolean finished) {
		mFinished = finished;
	}
	
	public final boolean isFinished() {
		return mFinished;
	}
	
	public final int getCurrY() {
		return mCurrY;
	}
	
	static final int SCROLL_MODE = 0;
	static final int FLING_MODE = 1;

	/**
	* Returns the current velocity.
	*
	* @return The original velocity less the deceleration. Result may be
	* negative.
	*/
	
	public float getCurrVelocity() {
		return mVelocity - mDeceleration * timePassed() / 2000.0f;
	}
	
	public final int getStartY() {
		return mStartY;
	}
	
	/**
	* Returns the final Y position relative to the origin. In the case of Scroller,
	* this is the original destination. In the case of scrollers that can fling,
	* this can change if a fling occurs while the scroller is in flight.
	*/
	public final int getFinalY() {
		return mFinalY;
	}
	
	public boolean computeScrollOffset() {
		if (mFinished) {
			return false;
		}
		
		int timePassed = (int)(AnimationUtils.currentAnimationTimeMillis() - mStartTime);
		
		if (timePassed < mDuration) {
			switch (mMode) {
			case SCROLL_MODE:
				final float sc = mInterpolator == null ?
					viscousFluid(timePassed * mDurationReciprocal) : mInterpolator
					.getInterpolation(timePassed * mDurationReciprocal);
				
				mCurrX = mStartX + Math.round(sc * mDeltaX);
				mCurrY = mStartY + Math.round(sc * mDeltaY);
				break;
			case FLING_MODE: {
				final float t = (float) timePassed / mDuration;
				final int index = (int) (NB_SAMPLES * t);
				final float t_inf = (float) index / NB_SAMPLES;
				final float t_sup = (float) (index + 1) / NB_SAMPLES;
				final float d_inf = splinePositions[index];
				final float d_sup = splinePositions[index + 1];
				// Linear interpolation between the two nearest spline samples
				final float distanceCoef = (t - t_inf) / (t_sup - t_inf) * (d_sup - d_inf) + d_inf;
				
				mCurrX = mStartX + Math.round(distanceCoef * (mFinalX - mStartX));
				// Pin to mMinX <= mCurrX <= mMaxX
				mCurrX = Math.min(mCurrX, mMaxX);
				mCurrX = Math.max(mCurrX, mMinX);
				
				mCurrY = mStartY + Math.round(distanceCoef * (mFinalY - mStartY));
				// Pin to mMinY <= mCurrY <= mMaxY
				mCurrY = Math.min(mCurrY, mMaxY);
				mCurrY = Math.max(mCurrY, mMinY);
				
				if (mCurrX == mFinalX && mCurrY == mFinalY) {
					mFinished = true;
				}
				
			} break;
			}
		} else {
			mCurrX = mFinalX;
			mCurrY = mFinalY;
			mFinished = true;
		}
		return true;
	}
	
	/**
		* Returns the time elapsed since the beginning of the scrolling.
		*
		* @return The elapsed time in milliseconds.
		*/
	
	public int timePassed() {
		return (int)(AnimationUtils.currentAnimationTimeMillis() - mStartTime);
	}
}
