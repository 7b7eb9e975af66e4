package app.core;

import android.graphics.Rect;

import com.google.android.gms.internal.mlkit_vision_barcode.zzon;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * The QR code sign-in's barcode detector in place of ML Kit's (not served here): it hands a camera
 * frame's luminance to zxing's QR code reader and gives what it finds as ML Kit's barcodes, their
 * boxes in the upright image (the frame turned by its rotation), as ML Kit gives them.
 */
public final class QrCodeDetector implements DataSource2 {
    private final QRCodeReader reader = new QRCodeReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    public QrCodeDetector() {
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    /** The QR codes in an NV21 frame (its first width*height bytes are the luminance). */
    @Override
    public synchronized ArrayList query(ImageFrame2 frame) {
        ArrayList<ScannedCode> codes = new ArrayList<>();
        ByteBuffer buffer = frame.imageBuffer.duplicate();
        buffer.rewind();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, frame.width, frame.height,
                0, 0, frame.width, frame.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            codes.add(new ScannedCode(bounds(result.getResultPoints(), frame), new BarcodeValue(0, new zzon(result.getText())),
                    valueType(result.getText())));
        } catch (ReaderException notFound) {
            // No readable code in this frame.
        } finally {
            reader.reset();
        }
        return codes;
    }

    @Override
    public void reset() {
        reader.reset();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    private static int valueType(String text) {
        String lower = text == null ? "" : text.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://") ? ScannedCode.TYPE_URL : ScannedCode.TYPE_TEXT;
    }

    /** The box of the points in the upright image: the frame's rotation (ML Kit's rotationDegrees) is its field quality. */
    private static Rect bounds(ResultPoint[] points, ImageFrame2 frame) {
        if (points == null || points.length == 0) return null;
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (ResultPoint p : points) {
            if (p == null) continue;
            float x = p.getX(), y = p.getY();
            if (frame.quality == 90) {
                x = frame.height - p.getY();
                y = p.getX();
            } else if (frame.quality == 180) {
                x = frame.width - p.getX();
                y = frame.height - p.getY();
            } else if (frame.quality == 270) {
                x = p.getY();
                y = frame.width - p.getX();
            }
            left = Math.min(left, x);
            top = Math.min(top, y);
            right = Math.max(right, x);
            bottom = Math.max(bottom, y);
        }
        return left > right ? null : new Rect((int) left, (int) top, (int) Math.ceil(right), (int) Math.ceil(bottom));
    }
}
