/*
 * Wraps a read-only map from header name to a list of value factories and turns it, on first
 * request, into a cached map from name to string. getHeaders builds the strings once through
 * buildHeaders under double-checked locking and keeps the read-only result in a volatile field, so
 * later calls reuse it. Equality and hash code depend only on the factory map, never on the
 * computed strings.
 */
package app.core;

import android.text.TextUtils;

import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaderFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LazyHeaders implements Headers {
   public final Map<String, List<LazyHeaderFactory>> headers;
   public volatile Map<String, String> computedHeaders;

   public LazyHeaders(Map<String, List<LazyHeaderFactory>> headers) {
      // Only a read-only view is kept, so writes through this object fail, but later changes to
      // the caller's map still show through.
      this.headers = Collections.unmodifiableMap(headers);
   }

   @Override
   public boolean equals(Object other) {
      boolean equal;
      if (other instanceof LazyHeaders) {
         LazyHeaders that = (LazyHeaders)other;
         equal = this.headers.equals(that.headers);
      } else {
         equal = false;
      }

      return equal;
   }

   @Override
   public Map getHeaders() {
      // The first check skips locking once the map is built; the second check, inside the lock,
      // keeps two threads from both building it.
      if (this.computedHeaders == null) {
         synchronized(this) {
            if (this.computedHeaders == null) {
               Map built = this.buildHeaders();
               // Writing the finished map to the volatile field makes it visible to other threads
               // in full.
               this.computedHeaders = Collections.unmodifiableMap(built);
            }
         }
      }

      Map result = this.computedHeaders;
      return result;
   }

   // Joins the non-empty values of each header with commas; headers without any value are left out.
   public HashMap buildHeaders() {
      HashMap result = new HashMap();

      for (Map.Entry<String, List<LazyHeaderFactory>> entry : this.headers.entrySet()) {
         List values = (List)entry.getValue();
         StringBuilder builder = new StringBuilder();
         int size = values.size();

         // Example: factories yielding "a", "" and "b" give "a,b"; if every value is empty, the
         // header is dropped.
         for(int i = 0; i < size; ++i) {
            String value = ((LazyHeaderFactory)values.get(i)).buildHeader();
            if (!TextUtils.isEmpty(value)) {
               if (builder.length() > 0) {
                  builder.append(',');
               }
               builder.append(value);
            }
         }

         String joined = builder.toString();
         if (!TextUtils.isEmpty(joined)) {
            result.put(entry.getKey(), joined);
         }
      }

      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = CodeUtils.newBuilderWith("LazyHeaders{headers=");
      builder.append(this.headers);
      builder.append('}');
      return builder.toString();
   }

   @Override
   public int hashCode() {
      return this.headers.hashCode();
   }
}
