package com.google.android.gms.internal.mlkit_common;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for ML Kit's copy of the protobuf field-tag builder of Firebase encoders (ML Kit is not
 * served here): zza sets the field number, zzb builds the annotation a FieldDescriptor carries.
 */
public class zzbe {
    /** The field number of a protobuf field, as carried by a FieldDescriptor. */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Tag {
        int value();
    }

    private int tag;

    public final zzbe zza(int tag) {
        this.tag = tag;
        return this;
    }

    public final Tag zzb() {
        final int value = tag;
        return new Tag() {
            @Override
            public int value() {
                return value;
            }

            @Override
            public Class<? extends Annotation> annotationType() {
                return Tag.class;
            }
        };
    }
}
