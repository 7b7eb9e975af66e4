/*
 * Holds fixed identifying strings for an entry alongside mutable bookkeeping (access time, expiry,
 * reference count, dirty flag), and clone gives a shallow field-by-field copy through
 * Object.clone.
 */
package app.core;

public final class CacheRecord implements Cloneable {
   public final String key;
   public final String tag;
   public final String source;
   public final String target;
   public final String owner;
   public long lastAccess;
   public long expiry;
   public int refCount = 0;
   public boolean dirty;

   public CacheRecord(String key, String tag, String source, String target, String owner) {
      this.key = key;
      this.tag = tag;
      this.source = source;
      this.target = target;
      this.owner = owner;
      // Both timestamps start at -1 and the dirty flag starts false until callers update them.
      this.lastAccess = -1L;
      this.expiry = -1L;
      this.dirty = false;
   }

   @Override
   public final Object clone() throws CloneNotSupportedException{
      return super.clone();
   }
}
