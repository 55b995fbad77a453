package com.game.gifanimationdrawable;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the GIF animation library: an AnimationDrawable of every frame of a GIF, decoded
 * by Glide's gifdecoder, scaled to width x height and shown for the GIF's own delays.
 */
public class GifAnimationDrawable extends AnimationDrawable {

	@SuppressWarnings("deprecation")
	public GifAnimationDrawable(InputStream stream, int width, int height) throws IOException {
		StandardGifDecoder decoder = new StandardGifDecoder(new Provider());
		if (decoder.read(stream.readAllBytes()) != GifDecoder.STATUS_OK) {
			throw new IOException("not a readable GIF");
		}
		for (int i = 0; i < decoder.getFrameCount(); i++) {
			decoder.advance();
			Bitmap frame = Bitmap.createScaledBitmap(decoder.getNextFrame(), width, height, true);
			addFrame(new BitmapDrawable(frame), decoder.getNextDelay());
		}
	}

	private static class Provider implements GifDecoder.BitmapProvider {
		public Bitmap obtain(int width, int height, Bitmap.Config config) {
			return Bitmap.createBitmap(width, height, config);
		}

		public void release(Bitmap bitmap) {
		}

		public byte[] obtainByteArray(int size) {
			return new byte[size];
		}

		public void release(byte[] array) {
		}

		public int[] obtainIntArray(int size) {
			return new int[size];
		}

		public void release(int[] array) {
		}
	}
}
