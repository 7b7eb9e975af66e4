package app.core;

public final class Utf8TextFrame extends BaseFrame {
    public final int frameType;

    public Utf8TextFrame(int i) {
        // Types 1 and 2 keep their value, and any other type maps to 3.
        super(i == 1 ? 1 : (i == 2 ? 2 : 3), 1);
        this.frameType = i;
    }

    @Override
    public final void validatePayload() throws InvalidFrameException {
        switch (this.frameType) {
            // Only type 2 frames also require a valid UTF-8 payload, failing with code 1007.
            case 2: {
                super.validatePayload();
                if (!TextUtil.isValidUtf8(this.payload)) {
                    throw new InvalidFrameException(1007, "Received text is no valid utf8 string!");
                }
                return;
            }
            default: {
                super.validatePayload();
                return;
            }
        }
    }
}
