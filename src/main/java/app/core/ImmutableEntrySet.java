package app.core;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntrySet extends ArrayIterator {
   public final ArrayBackedMap backing;

   public ImmutableEntrySet(ArrayBackedMap backing) {
      this.backing = backing;
   }

   @Override
   public final Object get(int index) {
      // Bounds come from backing.size, not the array length. With keyOffset 1, index 2 reads the
      // key from slot 5 and the value from slot 4. A null in either slot throws.
      Objects.checkIndex(index, backing.size);
      // Keys and values alternate in the backing array; keyOffset selects which of each pair is the key.
      return new AbstractMap.SimpleImmutableEntry<>(Objects.requireNonNull(backing.keysAndValues[index * 2 + backing.keyOffset]), Objects.requireNonNull(backing.keysAndValues[index * 2 + (backing.keyOffset ^ 1)]));
   }

   @Override
   public final int size() {
      return backing.size;
   }

   @Override
   public final boolean isSequential() {
      return true;
   }
}
