/*
 * A mutable record of one queued operation, coded as 1 add, 2 remove, 4 update or 8 move (going by
 * toString), with a slot, a channel and an optional payload. Its equals and hashCode make two
 * moves between adjacent positions that reverse each other compare equal and hash alike.
 */
package app.core;

public final class UploadOperation {
    public int operation;

    public Object payload;

    public int slot;

    public int channel;

    public UploadOperation(Object payload, int operation, int slot, int channel) {
        this.operation = operation;
        this.slot = slot;
        this.channel = channel;
        this.payload = payload;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof UploadOperation)) {
            return false;
        }
        UploadOperation other = (UploadOperation)object;
        int n = this.operation;
        if (n != other.operation) {
            return false;
        }
        // a move is equal to the reverse move of one position
        if (n == 8 && Math.abs(this.channel - this.slot) == 1 && this.channel == other.slot && this.slot == other.channel) {
            return true;
        }
        if (this.channel != other.channel) {
            return false;
        }
        if (this.slot != other.slot) {
            return false;
        }
        // Payloads are compared only after the operation, channel and slot all match, and two null
        // payloads count as equal; the reverse-move case above returns before this point, so it
        // ignores payloads.
        Object object2 = this.payload;
        if (object2 != null) {
            return object2.equals(other.payload);
        }
        return other.payload == null;
    }

    public final int hashCode() {
        int first = this.slot;
        int second = this.channel;
        // Swapping so the smaller position comes first makes a move's hash symmetric: both 3→4 and
        // 4→3 give (8*31+3)*31+4 = 7785. This keeps hashCode consistent with the reverse-move rule
        // in equals.
        if (this.operation == 8 && first > second) {
            first = this.channel;
            second = this.slot;
        }
        return (this.operation * 31 + first) * 31 + second;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The identity hash prefix tells apart distinct instances whose fields would print the
        // same.
        stringBuilder.append(Integer.toHexString(System.identityHashCode(this)));
        stringBuilder.append("[");
        int n = this.operation;
        // Codes other than 1, 2, 4 and 8 print as ??.
        String string2 = n != 1 ? (n != 2 ? (n != 4 ? (n != 8 ? "??" : "mv") : "up") : "rm") : "add";
        stringBuilder.append(string2);
        stringBuilder.append(",s:").append(this.slot).append("c:").append(this.channel).append(",p:").append(this.payload).append("]");
        return stringBuilder.toString();
    }
}
