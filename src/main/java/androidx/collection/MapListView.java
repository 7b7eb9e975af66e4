/*
 * Implements the col* callbacks that MapCollections builds on by forwarding each one to the
 * wrapped container that kind selects. Every method branches the same way, so on the set side an
 * element serves as both key and value. Key and value lookups both use indexOf, put keeps only the
 * key, and the map-only calls colGetMap and colSetValue throw UnsupportedOperationException.
 * Nothing here checks that kind and delegate agree.
 */
package androidx.collection;

// kind 0 wraps an ArrayMap, any other kind wraps an ArraySet
public final class MapListView extends MapCollections {
   public final int kind;
   /**
    * Must be an ArrayMap when kind is 0 and an ArraySet for any other kind; each method casts it
    * without a check, so a mismatch throws ClassCastException on first use.
    */
   public final Object delegate;

   @Override
   public final void colClear() {
      switch (kind) {
         case 0:
            ((ArrayMap)this.delegate).clear();
            break;
         default:
            ((ArraySet)this.delegate).clear();
            break;
      }
   }

   @Override
   public final int colGetSize() {
      int result;
      switch (kind) {
         case 0:
            result = ((ArrayMap)this.delegate).mSize;
            break;
         default:
            result = ((ArraySet)this.delegate).mSize;
            break;
      }
      return result;
   }

   @Override
   public final int colIndexOfKey(Object key) {
      int result;
      switch (kind) {
         case 0:
            result = ((ArrayMap)this.delegate).indexOfKey(key);
            break;
         default:
            result = ((ArraySet)this.delegate).indexOf(key);
            break;
      }
      return result;
   }

   @Override
   public final Object colGetEntry(int index, int delta) {
      Object result;
      switch (kind) {
         case 0:
            // keys and values are stored interleaved
            result = ((ArrayMap)this.delegate).mArray[(index << 1) + delta];
            break;
         default:
            result = ((ArraySet)this.delegate).mArray[index];
            break;
      }
      return result;
   }

   @Override
   public final ArrayMap colGetMap() {
      ArrayMap result;
      switch (kind) {
         case 0:
            result = (ArrayMap)this.delegate;
            break;
         default:
            throw new UnsupportedOperationException("not a map");
      }
      return result;
   }

   @Override
   public final int colIndexOfValue(Object value) {
      int result;
      switch (kind) {
         case 0:
            result = ((ArrayMap)this.delegate).indexOfValue(value);
            break;
         default:
            // A set has no separate values, so looking up a value is the same as looking up the
            // element.
            result = ((ArraySet)this.delegate).indexOf(value);
            break;
      }
      return result;
   }

   @Override
   public final void colPut(Object key, Object value) {
      switch (kind) {
         case 0:
            ((ArrayMap)this.delegate).put(key, value);
            break;
         default:
            ((ArraySet)this.delegate).add(key);
            break;
      }
   }

   @Override
   public final void colRemoveAt(int index) {
      switch (kind) {
         case 0:
            ((ArrayMap)this.delegate).removeAt(index);
            break;
         default:
            ((ArraySet)this.delegate).removeAt(index);
            break;
      }
   }

   @Override
   public final Object colSetValue(int index, Object value) {
      Object result;
      switch (kind) {
         case 0:
            result = ((ArrayMap)this.delegate).setValueAt(index, value);
            break;
         default:
            throw new UnsupportedOperationException("not a map");
      }
      return result;
   }

   /**
    * The parameters come as delegate, then kind, the reverse of the field order.
    */
   public MapListView(Object delegate, int kind) {
      super();
      this.kind = kind;
      this.delegate = delegate;
   }
}
