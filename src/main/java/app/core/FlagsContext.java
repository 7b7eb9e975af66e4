/*
 * Pairs an Android Context with an optional zzih of hermetic file overrides and defines value
 * equality over both fields. equals needs equal contexts and either two null overrides or
 * overrides that zzih.equals accepts. hashCode mixes the same two fields, so equal objects hash
 * alike.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.measurement.zzih;

public final class FlagsContext extends Flags {
    public final Context context;
    public final zzih hermeticFileOverrides;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Flags) {
            Flags flags = (Flags) obj;
            Context ownContext = this.context;
            if (ownContext.equals(((FlagsContext) flags).context)) {
                zzih overrides = this.hermeticFileOverrides;
                zzih otherOverrides = ((FlagsContext) flags).hermeticFileOverrides;
                // A null override matches only another null; a non-null one defers to its own
                // equals.
                if (overrides == null) {
                    if (otherOverrides == null) {
                        return true;
                    }
                } else if (overrides.equals(otherOverrides)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XORs the context hash with 1000003, multiplies by 1000003, then XORs in the overrides
        // hash, with 0 standing for null.
        int hashCode = (this.context.hashCode() ^ 1000003) * 1000003;
        zzih overrides = this.hermeticFileOverrides;
        return hashCode ^ (overrides == null ? 0 : overrides.hashCode());
    }

    public FlagsContext(Context context, zzih hermeticFileOverrides) {
        this.context = context;
        this.hermeticFileOverrides = hermeticFileOverrides;
    }

    @Override
    public final String toString() {
        String contextText = this.context.toString();
        // String.valueOf prints "null" for a missing override instead of throwing.
        String overridesText = String.valueOf(this.hermeticFileOverrides);
        // The fixed labels take 46 characters, so the extra 64 lets every append fit without the
        // builder growing.
        StringBuilder sb = new StringBuilder(contextText.length() + 64 + overridesText.length());
        sb.append("FlagsContext{context=");
        sb.append(contextText);
        sb.append(", hermeticFileOverrides=");
        sb.append(overridesText);
        sb.append("}");
        return sb.toString();
    }
}
