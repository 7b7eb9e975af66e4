/*
 * Holds one Glide Target in a final field set by the constructor.
 */
package app.core;

import com.bumptech.glide.request.target.Target;

public final class ServiceHolder2 {
    public final Target wrapped;

    public ServiceHolder2(Target target) {
        this.wrapped = target;
    }
}
