/*
 * Maps each Proxy.Type ordinal to a small case number for switch statements.
 */
package app.core;

import java.net.Proxy;

// Switch indices for Proxy.Type values
public abstract class ProxyTypeMap {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        // Types not set here, such as SOCKS, keep 0; DIRECT gives 1 and HTTP gives 2.
        int[] map = new int[Proxy.Type.values().length];
        map[Proxy.Type.DIRECT.ordinal()] = 1;
        map[Proxy.Type.HTTP.ordinal()] = 2;
        $SwitchMap$java$net$Proxy$Type = map;
    }
}
