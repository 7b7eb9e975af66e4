/*
 * Persists the cache's entry table (id, key, metadata) to a file pair held in a MultiHolder. The
 * format is a version int, a flags int, an optional 16-byte IV, then the entry count, each entry,
 * and an int that is the sum of every entry's hash. The body is encrypted when flag bit 0 is set.
 * load rebuilds both lookup maps and discards everything, deleting the files, when the version,
 * flags, checksum or trailing bytes do not check out. onEntryAdded and onEntryChanged mark the
 * table dirty, saveIfDirty writes only then, and write always emits version 2.
 */
package app.core;

import android.util.SparseArray;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptedFileCache implements CacheBackend {
    public final Cipher cipher;
    /**
     * Set by entry changes, and by load when a plain file is read while encryption is on. Cleared
     * only after a successful write. load requires it to be false.
     */
    public boolean dirty;
    public final boolean encrypted;
    /**
     * Kept between writes and pointed at each new target with reset instead of being rebuilt.
     */
    public ReusableOutputStream outputStream;
    public final SecureRandom random;
    public final SecretKeySpec secretKeySpec;
    public final MultiHolder store;

    /**
     * This constructor turns encryption off and leaves the cipher null, so load treats an
     * encrypted file as unreadable and deletes it.
     */
    public EncryptedFileCache(File file) {
        this.encrypted = false;
        this.cipher = null;
        this.secretKeySpec = null;
        this.random = null;
        this.store = new MultiHolder(file);
    }

    /**
     * Example: key hash 10 and id 2 give (10 + 2*31) * 31 = 2232, before the metadata hash is
     * added. Overflow wraps silently, which load and write both accept because they compute it the
     * same way.
     */
    public static int hashEntry(CacheEntry cacheEntry, int version) {
        int hashCode = (cacheEntry.key.hashCode() + (cacheEntry.id * 31)) * 31;
        int metadataHash;
        if (version < 2) {
            long metadataLength = ErrorLogger.metadataLength(cacheEntry.metadata);
            // Before version 2 only a 64-bit length was stored. It is folded to an int by XOR-ing
            // its high and low halves, so a length of 5 contributes 5.
            metadataHash = (int) ((metadataLength >>> 32) ^ metadataLength);
        } else {
            metadataHash = cacheEntry.metadata.hashCode();
        }
        return hashCode + metadataHash;
    }

    /**
     * Reads one entry in the layout write produces: id, UTF key, then metadata.
     */
    public static CacheEntry readEntry(int version, DataInputStream dataInputStream) throws IOException {
        MetadataCodec metadata;
        int id = dataInputStream.readInt();
        String key = dataInputStream.readUTF();
        if (version < 2) {
            long length = dataInputStream.readLong();
            GifFrameCache gifFrameCache = new GifFrameCache(25);
            Long boxedLength = Long.valueOf(length);
            Map values = (Map) gifFrameCache.first;
            // A legacy length is turned into metadata by storing it under "exo_len" in the
            // builder's map and dropping that key from its list before decoding.
            values.put("exo_len", boxedLength);
            ((List) gifFrameCache.second).remove("exo_len");
            metadata = MetadataCodec.codec.decode(gifFrameCache);
        } else {
            metadata = Request3.read(dataInputStream);
        }
        return new CacheEntry(id, key, metadata);
    }

    @Override // app.core.CacheBackend
    public final void delete() {
        MultiHolder multiHolder = this.store;
        ((File) multiHolder.first).delete();
        ((File) multiHolder.second).delete();
    }

    @Override // app.core.CacheBackend
    public final boolean exists() {
        return this.store.hasFile();
    }

    @Override // app.core.CacheBackend
    public final void load(HashMap<String, CacheEntry> hashMap, SparseArray<String> sparseArray) {
        boolean loaded = true;
        TaskRunner2.checkState(!this.dirty);
        if (this.store.hasFile()) {
            // A missing file counts as loaded, leaving the maps untouched. Once a file exists,
            // only a complete, verified read sets this back to true.
            loaded = false;
            DataInputStream dataInputStream = null;
            try {
                BufferedInputStream bufferedInputStream = new BufferedInputStream(this.store.openBackupStream());
                dataInputStream = new DataInputStream(bufferedInputStream);
                int version = dataInputStream.readInt();
                // Versions outside 0 to 2 leave loaded false, so the table is cleared and the
                // files are deleted.
                if (version >= 0 && version <= 2) {
                    boolean readable = true;
                    // Bit 0 of the flags marks an encrypted body preceded by its IV.
                    if ((dataInputStream.readInt() & 1) != 0) {
                        // An encrypted file with no cipher configured is skipped and then
                        // discarded.
                        if (this.cipher == null) {
                            readable = false;
                        } else {
                            byte[] iv = new byte[16];
                            dataInputStream.readFully(iv);
                            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                            try {
                                Cipher cipher = this.cipher;
                                SecretKeySpec secretKeySpec = this.secretKeySpec;
                                int sdkInt = BuildInfo.SDK_INT;
                                // Mode 2 is Cipher.DECRYPT_MODE. The IV was read in clear just
                                // before it.
                                cipher.init(2, secretKeySpec, ivParameterSpec);
                            } catch (InvalidAlgorithmParameterException | InvalidKeyException e) {
                                throw new IllegalStateException(e);
                            }
                            dataInputStream = new DataInputStream(new CipherInputStream(bufferedInputStream, this.cipher));
                        }
                    } else if (this.encrypted) {
                        // A plain file is still accepted when encryption is on, but it is marked
                        // dirty so the next saveIfDirty rewrites it encrypted.
                        this.dirty = true;
                    }
                    if (readable) {
                        int count = dataInputStream.readInt();
                        int hash = 0;
                        for (int i = 0; i < count; i++) {
                            CacheEntry entry = readEntry(version, dataInputStream);
                            hashMap.put(entry.key, entry);
                            sparseArray.put(entry.id, entry.key);
                            // The hash is a plain sum, so the order entries arrive in does not
                            // matter. That fits write, which stores them in HashMap iteration
                            // order.
                            hash += hashEntry(entry, version);
                        }
                        int storedHash = dataInputStream.readInt();
                        // Any byte after the checksum counts as corruption, just like a mismatched
                        // sum.
                        boolean atEnd = dataInputStream.read() == -1;
                        // The stored checksum must match and nothing may follow it.
                        loaded = storedHash == hash && atEnd;
                    }
                }
                BuildInfo.closeQuietly(dataInputStream);
            } catch (IOException e) {
                if (dataInputStream != null) {
                    BuildInfo.closeQuietly(dataInputStream);
                }
            } catch (Throwable t) {
                if (dataInputStream != null) {
                    BuildInfo.closeQuietly(dataInputStream);
                }
                throw t;
            }
        }
        // Entries read before a failure are removed too, so a bad file never leaves a partial
        // table.
        if (!loaded) {
            hashMap.clear();
            sparseArray.clear();
            MultiHolder multiHolder = this.store;
            ((File) multiHolder.first).delete();
            ((File) multiHolder.second).delete();
        }
    }

    @Override // app.core.CacheBackend
    public final void onEntryAdded(CacheEntry cacheEntry) {
        this.dirty = true;
    }

    @Override // app.core.CacheBackend
    public final void onEntryChanged(CacheEntry cacheEntry, boolean z) {
        this.dirty = true;
    }

    @Override // app.core.CacheBackend
    public final void onTrim(long j) {
    }

    @Override // app.core.CacheBackend
    public final void saveIfDirty(HashMap<String, CacheEntry> hashMap) throws IOException {
        if (!this.dirty) {
            return;
        }
        write(hashMap);
    }

    @Override // app.core.CacheBackend
    public final void write(HashMap<String, CacheEntry> hashMap) throws IOException {
        DataOutputStream dataOutputStream = null;
        try {
            StreamSource2 openOrCreateFile = this.store.openOrCreateFile();
            ReusableOutputStream reusableOutputStream = this.outputStream;
            if (reusableOutputStream == null) {
                this.outputStream = new ReusableOutputStream(openOrCreateFile);
            } else {
                reusableOutputStream.reset(openOrCreateFile);
            }
            ReusableOutputStream currentStream = this.outputStream;
            dataOutputStream = new DataOutputStream(currentStream);
            // Output is always version 2 with the current flags, so a file loaded in an older
            // version is upgraded on its next write.
            dataOutputStream.writeInt(2);
            dataOutputStream.writeInt(this.encrypted ? 1 : 0);
            if (this.encrypted) {
                // A fresh random IV is made for each write and stored unencrypted ahead of the
                // body, where load reads it back.
                byte[] iv = new byte[16];
                SecureRandom secureRandom = this.random;
                int sdkInt = BuildInfo.SDK_INT;
                secureRandom.nextBytes(iv);
                dataOutputStream.write(iv);
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                try {
                    // Mode 1 is Cipher.ENCRYPT_MODE.
                    this.cipher.init(1, this.secretKeySpec, ivParameterSpec);
                } catch (InvalidAlgorithmParameterException | InvalidKeyException e) {
                    throw new IllegalStateException(e);
                }
                // The header and IV go out in clear. Every later byte passes through the
                // CipherOutputStream built on the same underlying stream.
                dataOutputStream.flush();
                dataOutputStream = new DataOutputStream(new CipherOutputStream(currentStream, this.cipher));
            }
            dataOutputStream.writeInt(hashMap.size());
            Iterator<CacheEntry> it = hashMap.values().iterator();
            int hash = 0;
            while (it.hasNext()) {
                CacheEntry entry = it.next();
                dataOutputStream.writeInt(entry.id);
                dataOutputStream.writeUTF(entry.key);
                Request3.write(entry.metadata, dataOutputStream);
                // Hashed with version 2 rules, the same ones load applies to a version 2 file.
                hash += hashEntry(entry, 2);
            }
            dataOutputStream.writeInt(hash);
            MultiHolder multiHolder = this.store;
            // Closing finishes the stream, including the cipher's final block when encrypting.
            // Only after that does the holder's second file get deleted.
            dataOutputStream.close();
            ((File) multiHolder.second).delete();
        } catch (Throwable t) {
            BuildInfo.closeQuietly(dataOutputStream);
            throw t;
        }
        int sdkInt = BuildInfo.SDK_INT;
        this.dirty = false;
    }
}
