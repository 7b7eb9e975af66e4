// Stand-in for firebase-iid's component registrar (firebase-iid is not served): registers the
// FirebaseInstanceId stand-in, which the served FirebaseMessaging asks for its token. The manifest's
// ComponentDiscoveryService names it.
package com.google.firebase.iid;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.Collections;
import java.util.List;

public final class Registrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        Component<FirebaseInstanceIdInternal> instanceId = Component.builder(FirebaseInstanceIdInternal.class)
                .add(Dependency.required(Context.class))
                .factory(new ComponentFactory<FirebaseInstanceIdInternal>() {
                    @Override
                    public FirebaseInstanceIdInternal create(ComponentContainer container) {
                        return new FirebaseInstanceId(container.get(Context.class));
                    }
                })
                .build();
        return Collections.<Component<?>>singletonList(instanceId);
    }
}
