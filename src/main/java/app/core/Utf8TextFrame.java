/*
 * A WebSocket data frame whose opcode is picked from an integer type. Text frames also get their
 * payload checked for valid UTF-8.
 */
package app.core;

import org.java_websocket.enums.Opcode;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.framing.DataFrame;
import org.java_websocket.util.Charsetfunctions;

public final class Utf8TextFrame extends DataFrame {
    public final int frameType;

    public Utf8TextFrame(int i) {
        // Types 1 and 2 keep their opcode (continuation, text), and any other type is binary.
        super(i == 1 ? Opcode.CONTINUOUS : (i == 2 ? Opcode.TEXT : Opcode.BINARY));
        this.frameType = i;
    }

    @Override
    public final void isValid() throws InvalidDataException {
        // The base frame check always runs first. Only type 2, text, adds the UTF-8 check, so
        // continuation frames are not UTF-8 checked here.
        switch (this.frameType) {
            case 2: {
                super.isValid();
                if (!Charsetfunctions.isValidUTF8(getPayloadData())) {
                    // Uses the NO_UTF8 close code so the connection can be closed with the
                    // matching status.
                    throw new InvalidDataException(CloseFrame.NO_UTF8, "Received text is no valid utf8 string!");
                }
                return;
            }
            default: {
                super.isValid();
                return;
            }
        }
    }
}
