package com.google.android.gms.internal.measurement;

import app.core.GservicesValueProvider;

/**
 * Stand-in for the Gservices read that Play services measurement runs for one setting (not served
 * here): it reads the setting through the provider's context.
 */
public final class zzhk implements zzhi {
    private final GservicesValueProvider provider;
    private final String name;

    public zzhk(GservicesValueProvider provider, String name) {
        this.provider = provider;
        this.name = name;
    }

    @Override
    public Object zza() {
        return zzgz.zzb(provider.context.getContentResolver(), name);
    }
}
