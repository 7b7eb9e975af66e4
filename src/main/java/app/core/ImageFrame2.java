package app.core;

import com.google.android.gms.common.internal.Preconditions;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ImageFrame2 {
   public volatile ByteBuffer imageBuffer;
   public final int width;
   public final int height;
   public final int format;
   public final int quality;

   /**
    * Wraps a 1280x720 image frame in format 17 (NV21) held in the given {@code ByteBuffer}.
    *
    * @param imageBuffer The image data.
    */
   public ImageFrame2(ByteBuffer imageBuffer) {
      Preconditions.checkNotNull(imageBuffer);

      this.imageBuffer = imageBuffer;

      // Only the limit is compared: more than 1280*720 = 921,600 bytes passes, and the bytes
      // themselves are never checked against the format.
      Preconditions.checkArgument(
              imageBuffer.limit() > 1280 * 720,
              "Image dimension, ByteBuffer size and format don't match. Please " + "check if the ByteBuffer is in the decalred format.");

      ((Buffer) imageBuffer).rewind();
      // These values are fixed for every frame and never read from the buffer.
      width = 1280;
      height = 720;
      quality = 90;
      format = 17;
   }



}
