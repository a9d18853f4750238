// Stand-in for AndEngine's AnimatedSprite (GLES1 API): animate() steps the tile index as update time passes; draws nothing.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends TiledSprite {
	public static final int LOOP_CONTINUOUS = -1;

	private boolean mAnimationRunning;
	private long mFrameDuration;
	private int mFirstTileIndex;
	private int mFrameCount;
	private int mLoopsLeft;
	private float mAnimationProgressMs;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public boolean isAnimationRunning() {
		return mAnimationRunning;
	}

	/** Plays all tiles, each for pFrameDurationEach ms, forever. */
	public AnimatedSprite animate(final long pFrameDurationEach) {
		return animate(pFrameDurationEach, LOOP_CONTINUOUS);
	}

	/** Plays all tiles once plus pLoopCount repeats (LOOP_CONTINUOUS: forever), then stays on the last tile. */
	public AnimatedSprite animate(final long pFrameDurationEach, final int pLoopCount) {
		return animate(pFrameDurationEach, 0, getTileCount() - 1, pLoopCount);
	}

	public AnimatedSprite animate(final long pFrameDurationEach, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount) {
		mFrameDuration = Math.max(1, pFrameDurationEach);
		mFirstTileIndex = pFirstTileIndex;
		mFrameCount = Math.max(1, pLastTileIndex - pFirstTileIndex + 1);
		mLoopsLeft = pLoopCount;
		mAnimationProgressMs = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(pFirstTileIndex);
		return this;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		mAnimationProgressMs += pSecondsElapsed * 1000;
		final long total = mFrameDuration * mFrameCount;
		while (mAnimationProgressMs >= total) {
			if (mLoopsLeft == 0) {
				mAnimationRunning = false;
				setCurrentTileIndex(mFirstTileIndex + mFrameCount - 1);
				return;
			}
			if (mLoopsLeft > 0) {
				mLoopsLeft--;
			}
			mAnimationProgressMs -= total;
		}
		setCurrentTileIndex(mFirstTileIndex + (int) (mAnimationProgressMs / mFrameDuration));
	}
}
