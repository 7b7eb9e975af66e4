package app.core;

/** The player's buffer memory, handed out in pieces of individualAllocationSize bytes. */
public final class BufferAllocator {
    public final int individualAllocationSize;

    public BufferAllocator(int individualAllocationSize) {
        this.individualAllocationSize = individualAllocationSize;
    }
}
