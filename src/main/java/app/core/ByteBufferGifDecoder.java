package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

/**
 * Decodes the first frame of a GIF held in a ByteBuffer. Header parser objects are pooled and
 * reused across calls.
 */
public final class ByteBufferGifDecoder implements ModelLoader {
    public static final MessageDigester BUFFER_POOL = new MessageDigester(18);
    public static final ArrayPool GIF_DECODER_FACTORY = new ArrayPool(16);
    public final Context context;
    public final GifFrameCache gifFrameLoader;
    public final MessageDigester gifObjectDecoder;
    public final ArrayPool gifTranscoder;
    public final List parsers;

    public ByteBufferGifDecoder(Context context, List list, BitmapPool bitmapPool, BytePool arrayPool) {
        Context applicationContext = context.getApplicationContext();
        MessageDigester messageDigester = BUFFER_POOL;
        ArrayPool arrayPool2 = GIF_DECODER_FACTORY;
        this.context = applicationContext;
        this.parsers = list;
        this.gifTranscoder = arrayPool2;
        this.gifFrameLoader = new GifFrameCache(18, bitmapPool, arrayPool);
        this.gifObjectDecoder = messageDigester;
    }

    @Override
    public final FileSource buildLoadData(Object model, int width, int height, ConfigProvider configProvider) {
        ByteBuffer byteBuffer = (ByteBuffer) model;
        ArrayPool arrayPool = this.gifTranscoder;
        InsideView insideView;
        // The pool is shared, so taking and resetting a parser happen under its lock. A new parser
        // is made when the queue is empty.
        synchronized (arrayPool) {
            insideView = (InsideView) ((Queue) arrayPool.queue).poll();
            if (insideView == null) {
                insideView = new InsideView();
            }
            insideView.currentFrame = null;
            Arrays.fill(insideView.tempCanvas, (byte) 0);
            insideView.header = new LayoutCache();
            insideView.lastLayout = 0;
            // A read-only view keeps parsing from moving the caller's buffer position. It is
            // rewound to 0 and set little-endian, the byte order of GIF fields.
            insideView.currentFrame = byteBuffer.asReadOnlyBuffer();
            ((Buffer) insideView.currentFrame).position(0);
            insideView.currentFrame.order(ByteOrder.LITTLE_ENDIAN);
        }
        try {
            return decodeGifResource(byteBuffer, width, height, insideView, configProvider);
        } finally {
            ArrayPool arrayPool2 = this.gifTranscoder;
            synchronized (arrayPool2) {
                insideView.currentFrame = null;
                insideView.header = null;
                ((Queue) arrayPool2.queue).offer(insideView);
            }
        }
    }

    @Override
    public final boolean handles(Object model, ConfigProvider configProvider) {
        // Claimed only when the ANIMATE option is false and the header parsers report GIF.
        return !((Boolean) configProvider.get(DecodeOption.ANIMATE)).booleanValue() && AppCompatResources.getType(this.parsers, (ByteBuffer) model) == ImageHeaderParser$ImageType.GIF;
    }

    public final GifResource decodeGifResource(ByteBuffer byteBuffer, int width, int height, InsideView insideView, ConfigProvider configProvider) {
        Bitmap.Config config;
        int traceFlag = Tracing.TRACE_FLAG;
        SystemClock.elapsedRealtimeNanos();
        try {
            LayoutCache parseHeader = insideView.getHeader();
            // No resource is made unless lastOffset is positive and lastIndex is 0.
            if (parseHeader.lastOffset <= 0 || parseHeader.lastIndex != 0) {
                return null;
            }
            if (configProvider.get(DecodeOption.DECODE_FORMAT) == BitmapDecodeFormat.PREFER_RGB_565) {
                config = Bitmap.Config.RGB_565;
            } else {
                config = Bitmap.Config.ARGB_8888;
            }
            // Sample size is the smaller ratio rounded down to a power of two, at least 1. For
            // example, ratios 5 and 3 give 2, and ratios of 0 give 1. width and height must be
            // non-zero or this throws ArithmeticException.
            int min = Math.min(parseHeader.width / height, parseHeader.visibleCount / width);
            int max = Math.max(1, min == 0 ? 0 : Integer.highestOneBit(min));
            Log.isLoggable("BufferGifDecoder", 2);
            MessageDigester messageDigester = this.gifObjectDecoder;
            GifFrameCache gifFrameCache = this.gifFrameLoader;
            messageDigester.getClass();
            GifFrameDecoder gifFrameDecoder = new GifFrameDecoder(gifFrameCache, parseHeader, byteBuffer, max);
            gifFrameDecoder.setBitmapConfig(config);
            // The modulo by lastOffset cannot divide by zero because the check above keeps it
            // positive.
            gifFrameDecoder.frameIndex = (gifFrameDecoder.frameIndex + 1) % gifFrameDecoder.header.lastOffset;
            Bitmap nextFrame = gifFrameDecoder.getNextFrame();
            if (nextFrame == null) {
                return null;
            }
            return new GifResource(new GifContentHolder(new GifContent(new GifFrameResource(Glide.get(this.context), gifFrameDecoder, width, height, DrawableFactory.INSTANCE, nextFrame))), 1);
        } finally {
            if (Log.isLoggable("BufferGifDecoder", 2)) {
                SystemClock.elapsedRealtimeNanos();
            }
        }
    }
}
