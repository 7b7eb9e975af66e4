/*
 * Binder that exposes the SignalingService instance to clients bound to it through a public field.
 */
package app.core;

import android.os.Binder;

import com.velvetro.eye.stream.SignalingService;

public final class SignalingBinder extends Binder {

    public final SignalingService service;

    public SignalingBinder(SignalingService service) {
        this.service = service;
    }
}
