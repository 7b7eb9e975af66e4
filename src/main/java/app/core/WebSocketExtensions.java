/*
 * Holds a set of WebSocket extension parameters: a per-message-deflate flag, optional client and
 * server max window bits, two no-context-takeover flags and an unknownValues flag. equals and
 * hashCode both cover all six fields, so equal values hash equally. toString prints the fields in
 * constructor order.
 */
package app.core;

import java.util.Objects;

public final class WebSocketExtensions {
    public final Integer clientMaxWindowBits;
    public final boolean clientNoContextTakeover;
    public final boolean perMessageDeflate;
    public final Integer serverMaxWindowBits;
    public final boolean serverNoContextTakeover;
    public final boolean unknownValues;

    public WebSocketExtensions(boolean perMessageDeflate, Integer clientMaxWindowBits, boolean clientNoContextTakeover,
            Integer serverMaxWindowBits, boolean serverNoContextTakeover, boolean unknownValues) {
        this.perMessageDeflate = perMessageDeflate;
        this.clientMaxWindowBits = clientMaxWindowBits;
        this.clientNoContextTakeover = clientNoContextTakeover;
        this.serverMaxWindowBits = serverMaxWindowBits;
        this.serverNoContextTakeover = serverNoContextTakeover;
        this.unknownValues = unknownValues;
    }

    @Override
    public final String toString() {
        StringBuilder newBuilderWith = CodeUtils.newBuilderWith("WebSocketExtensions(perMessageDeflate=");
        newBuilderWith.append(this.perMessageDeflate);
        newBuilderWith.append(", clientMaxWindowBits=");
        newBuilderWith.append(this.clientMaxWindowBits);
        newBuilderWith.append(", clientNoContextTakeover=");
        newBuilderWith.append(this.clientNoContextTakeover);
        newBuilderWith.append(", serverMaxWindowBits=");
        newBuilderWith.append(this.serverMaxWindowBits);
        newBuilderWith.append(", serverNoContextTakeover=");
        newBuilderWith.append(this.serverNoContextTakeover);
        newBuilderWith.append(", unknownValues=");
        newBuilderWith.append(this.unknownValues);
        newBuilderWith.append(')');
        return newBuilderWith.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebSocketExtensions)) {
            return false;
        }
        WebSocketExtensions webSocketExtensions = (WebSocketExtensions) obj;
        if (this.perMessageDeflate != webSocketExtensions.perMessageDeflate) {
            return false;
        }
        // Objects.equals counts two null window bits as equal and null against a number as
        // different.
        if (!Objects.equals(this.clientMaxWindowBits, webSocketExtensions.clientMaxWindowBits)) {
            return false;
        }
        if (this.clientNoContextTakeover != webSocketExtensions.clientNoContextTakeover) {
            return false;
        }
        if (!Objects.equals(this.serverMaxWindowBits, webSocketExtensions.serverMaxWindowBits)) {
            return false;
        }
        if (this.serverNoContextTakeover != webSocketExtensions.serverNoContextTakeover) {
            return false;
        }
        return this.unknownValues == webSocketExtensions.unknownValues;
    }

    @Override
    public final int hashCode() {
        // Each boolean adds 1 for true and 0 for false; a null Integer adds 0.
        int deflateHash;
        int clientBitsHash;
        int clientTakeoverHash;
        boolean deflate = this.perMessageDeflate;
        // Starts at 1 and drops to 0 only when serverNoContextTakeover is false.
        int serverTakeoverHash = 1;
        if (deflate) {
            deflateHash = 1;
        } else {
            deflateHash = deflate ? 1 : 0;
        }
        // Each step adds the next field's hash and multiplies by 31. Example with deflate true,
        // client bits 15 and the rest false or null: 1*31=31, (31+15)*31=1426, then 44206,
        // 1370386, 42481966, and adding 0 returns 42481966.
        int afterDeflate = deflateHash * 31;
        Integer clientBits = this.clientMaxWindowBits;
        int serverBitsHash = 0;
        if (clientBits == null) {
            clientBitsHash = 0;
        } else {
            clientBitsHash = clientBits.hashCode();
        }
        int afterClientBits = (afterDeflate + clientBitsHash) * 31;
        boolean clientTakeover = this.clientNoContextTakeover;
        if (clientTakeover) {
            clientTakeoverHash = 1;
        } else {
            clientTakeoverHash = clientTakeover ? 1 : 0;
        }
        int afterClientTakeover = (afterClientBits + clientTakeoverHash) * 31;
        Integer serverBits = this.serverMaxWindowBits;
        if (serverBits != null) {
            serverBitsHash = serverBits.hashCode();
        }
        int afterServerBits = (afterClientTakeover + serverBitsHash) * 31;
        boolean serverTakeover = this.serverNoContextTakeover;
        if (!serverTakeover) {
            serverTakeoverHash = serverTakeover ? 1 : 0;
        }
        // Large values overflow int and wrap silently, which a hash code tolerates.
        int afterServerTakeover = (afterServerBits + serverTakeoverHash) * 31;
        boolean unknown = this.unknownValues;
        return afterServerTakeover + (unknown ? 1 : unknown ? 1 : 0);
    }
}
