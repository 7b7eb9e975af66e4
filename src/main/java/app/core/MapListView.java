package app.core;

// kind 0 wraps an ArrayMap, any other kind wraps an ObjectList
public final class MapListView extends AbstractCollectionView {
   /**
    * Key lookups, value lookups and index access each branch on kind; any kind other than 0 is
    * treated as a list.
    */
   public final int kind;
   public final Object delegate;

   @Override
   public final void clearAll() {
      switch (kind) {
         case 0:
            ((ArrayMap)this.delegate).clear();
            break;
         default:
            ((ObjectList)this.delegate).clear();
            break;
      }
   }

   @Override
   public final int size() {
      int result;
      switch (kind) {
         case 0:
            result = ((ArrayMap)this.delegate).size;
            break;
         default:
            result = ((ObjectList)this.delegate).size;
            break;
      }
      return result;
   }

   @Override
   public final int indexOfKey(Object key) {
      int result;
      switch (kind) {
         case 0:
            result = ((ArrayMap)this.delegate).indexOfKey(key);
            break;
         default:
            // A list has no keys, so the key is searched for as an element.
            result = ((ObjectList)this.delegate).indexOf(key);
            break;
      }
      return result;
   }

   /**
    * delta picks the key (0) or value (1) slot of an entry, so index 3 with delta 1 reads
    * array[7]. Lists ignore delta.
    */
   @Override
   public final Object getAt(int index, int delta) {
      Object result;
      switch (kind) {
         case 0:
            // keys and values are stored interleaved
            result = ((ArrayMap)this.delegate).array[(index << 1) + delta];
            break;
         default:
            result = ((ObjectList)this.delegate).elements[index];
            break;
      }
      return result;
   }

   @Override
   public final ArrayMap asMap() {
      ArrayMap result;
      switch (kind) {
         case 0:
            result = (ArrayMap)this.delegate;
            break;
         // Only map-backed views can be returned as a map.
         default:
            throw new UnsupportedOperationException("not a map");
      }
      return result;
   }

   @Override
   public final int indexOfValue(Object value) {
      int result;
      switch (kind) {
         case 0:
            result = ((ArrayMap)this.delegate).indexOfValue(value);
            break;
         default:
            // For a list, key and value are the same element, so this gives the same answer as
            // indexOfKey.
            result = ((ObjectList)this.delegate).indexOf(value);
            break;
      }
      return result;
   }

   @Override
   public final void putEntry(Object key, Object value) {
      switch (kind) {
         case 0:
            ((ArrayMap)this.delegate).put(key, value);
            break;
         default:
            ((ObjectList)this.delegate).add(key);
            break;
      }
   }

   @Override
   public final void removeAt(int index) {
      switch (kind) {
         case 0:
            ((ArrayMap)this.delegate).removeAt(index);
            break;
         default:
            ((ObjectList)this.delegate).removeAt(index);
            break;
      }
   }

   @Override
   public final Object set(int index, Object value) {
      Object result;
      switch (kind) {
         case 0:
            result = ((ArrayMap)this.delegate).setValueAt(index, value);
            break;
         default:
            // Replacing a value needs a map; list-backed views throw instead.
            throw new UnsupportedOperationException("not a map");
      }
      return result;
   }

   public MapListView(Object delegate, int kind) {
      super(1, 0);
      this.kind = kind;
      this.delegate = delegate;
   }
}
