package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class ConfigReaderTest {
    /** The shipped settings name every endpoint as a bare host, as the https and wss URLs need it. */
    @Test
    public void shippedSettingsGiveEveryEndpointAsAHost() {
        for (String name : ConfigReader.ENDPOINTS) {
            String host = ConfigReader.get(name);
            assertNotNull(name, host);
            assertEquals(name, host, new HttpUrl.Builder().scheme("https").host(host).build().host());
        }
        assertNull(ConfigReader.get("NO_SUCH_ENDPOINT"));
    }
}
