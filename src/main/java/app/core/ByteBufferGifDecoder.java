/*
 * Decodes a GIF held in a ByteBuffer into a GifDrawableResource for Glide. handles claims the
 * buffer, then buildLoadData borrows a GifHeaderParser from a static queue that every instance
 * shares. It passes the parser to decodeGifResource and clears and returns it afterwards.
 * decodeGifResource parses the header, picks the bitmap config and a power-of-two sample size, and
 * decodes the first frame with a StandardGifDecoder. That decoder then drives the GifDrawable's
 * animation.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableResource;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.util.LogTime;
import com.bumptech.glide.util.Util;

import java.io.IOException;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Queue;

public final class ByteBufferGifDecoder implements ModelLoader {
    /**
     * Static, so every decoder instance reuses the same pool of parsers, and each access to it is
     * synchronized on the queue.
     */
    public static final Queue<GifHeaderParser> GIF_DECODER_FACTORY = Util.createQueue(0);
    public final Context context;
    /**
     * Lets frame decoding take bitmaps and byte arrays from the given BitmapPool and ArrayPool.
     */
    public final GifBitmapProvider gifFrameLoader;
    public final Queue<GifHeaderParser> gifTranscoder;
    public final List parsers;

    public ByteBufferGifDecoder(Context context, List list, BitmapPool bitmapPool, ArrayPool arrayPool) {
        Context applicationContext = context.getApplicationContext();
        Queue<GifHeaderParser> arrayPool2 = GIF_DECODER_FACTORY;
        this.context = applicationContext;
        this.parsers = list;
        this.gifTranscoder = arrayPool2;
        this.gifFrameLoader = new GifBitmapProvider(bitmapPool, arrayPool);
    }

    @Override
    public final GifDrawableResource buildLoadData(Object model, int width, int height, Options configProvider) {
        ByteBuffer byteBuffer = (ByteBuffer) model;
        Queue<GifHeaderParser> arrayPool = this.gifTranscoder;
        GifHeaderParser insideView;
        // The lock covers only taking the parser and setting its data; the decode itself runs
        // outside it.
        synchronized (arrayPool) {
            insideView = arrayPool.poll();
            if (insideView == null) {
                insideView = new GifHeaderParser();
            }
            // The parser reads a read-only, rewound, little-endian view, so parsing leaves the
            // caller's buffer position alone.
            insideView.setData(byteBuffer);
        }
        try {
            return decodeGifResource(byteBuffer, width, height, insideView, configProvider);
        } finally {
            Queue<GifHeaderParser> arrayPool2 = this.gifTranscoder;
            synchronized (arrayPool2) {
                insideView.clear();
                arrayPool2.offer(insideView);
            }
        }
    }

    @Override
    public final boolean handles(Object model, Options configProvider) throws IOException {
        // Claimed only when animation is not disabled and the header parsers report GIF.
        return !configProvider.get(GifOptions.DISABLE_ANIMATION) && ImageHeaderParserUtils.getType(this.parsers, (ByteBuffer) model) == ImageHeaderParser.ImageType.GIF;
    }

    public final GifDrawableResource decodeGifResource(ByteBuffer byteBuffer, int width, int height, GifHeaderParser insideView, Options configProvider) {
        Bitmap.Config config;
        long startTime = LogTime.getLogTime();
        try {
            GifHeader parseHeader = insideView.parseHeader();
            // No resource is made unless the header holds frames and parsed without error.
            if (parseHeader.getNumFrames() <= 0 || parseHeader.getStatus() != GifDecoder.STATUS_OK) {
                return null;
            }
            if (configProvider.get(GifOptions.DECODE_FORMAT) == DecodeFormat.PREFER_RGB_565) {
                config = Bitmap.Config.RGB_565;
            } else {
                config = Bitmap.Config.ARGB_8888;
            }
            // Sample size is the smaller of the two size ratios, rounded down to a power of two. A
            // 400x300 GIF for a 100x100 target gives min(3, 4) = 3, highestOneBit(3) = 2, so
            // frames decode at half size. A GIF smaller than the target gives 0, which max turns
            // into 1.
            int min = Math.min(parseHeader.getHeight() / height, parseHeader.getWidth() / width);
            int max = Math.max(1, min == 0 ? 0 : Integer.highestOneBit(min));
            Log.isLoggable("BufferGifDecoder", 2);
            GifBitmapProvider gifFrameCache = this.gifFrameLoader;
            StandardGifDecoder gifFrameDecoder = new StandardGifDecoder(gifFrameCache, parseHeader, byteBuffer, max);
            gifFrameDecoder.setDefaultBitmapConfig(config);
            // Advancing wraps by the frame count, which the check above keeps positive.
            gifFrameDecoder.advance();
            // The first frame becomes the drawable's first frame, and a null frame means no
            // resource is made.
            Bitmap nextFrame = gifFrameDecoder.getNextFrame();
            if (nextFrame == null) {
                return null;
            }
            // UnitTransformation leaves the frames untransformed, and the drawable keeps the
            // decoder so it can decode the later frames.
            return new GifDrawableResource(new GifDrawable(this.context, gifFrameDecoder, UnitTransformation.get(), width, height, nextFrame));
        } finally {
            if (Log.isLoggable("BufferGifDecoder", 2)) {
                LogTime.getElapsedMillis(startTime);
            }
        }
    }
}
