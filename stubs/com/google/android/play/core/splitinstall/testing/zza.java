package com.google.android.play.core.splitinstall.testing;

import java.util.Map;

/**
 * Stand-in for the builder of Play Core's local-testing config (the monolithic Play Core is not
 * served here): it holds the default error code and the error code of each module.
 */
final class zza {
    private Integer defaultErrorCode;
    private Map errorCodes;

    final zza zza(Integer defaultErrorCode) {
        this.defaultErrorCode = defaultErrorCode;
        return this;
    }

    final zza setSplitInstallErrorCodeByModule(Map errorCodes) {
        this.errorCodes = errorCodes;
        return this;
    }

    final Map splitInstallErrorCodeByModule() {
        return errorCodes;
    }

    final zzt build() {
        final Integer code = defaultErrorCode;
        final Map codes = errorCodes;
        return new zzt() {
            @Override
            public Integer zza() {
                return code;
            }

            @Override
            public Map zzb() {
                return codes;
            }
        };
    }
}
