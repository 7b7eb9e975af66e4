/*
 * Builds the object for a given zzjn. It creates a zzjo from the MlKitContext application context
 * and that zzjn. It returns a zzjt built from the application context, the registered
 * ServiceProvider, that zzjo and the zzjn's zzb() string.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_common.zzjn;
import com.google.android.gms.internal.mlkit_vision_common.zzjo;
import com.google.android.gms.internal.mlkit_vision_common.zzjt;

public final class VisionTaskFactory extends FloatProperty {
    @Override
    public final Object create(Object root) {
        zzjn codeNano = (zzjn) root;
        MlKitContext componentRegistry = MlKitContext.getInstance();
        MlKitContext componentRegistry2 = MlKitContext.getInstance();
        zzjo unit = new zzjo(componentRegistry2.getApplicationContext(), codeNano);
        String name = codeNano.zzb();
        return new zzjt(componentRegistry.getApplicationContext(), (ServiceProvider)componentRegistry.get(ServiceProvider.class), unit, name);
    }

    public VisionTaskFactory() {
        super(9);
    }
}
