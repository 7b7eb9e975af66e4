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
    /** The shipped settings name every endpoint by its host (the signaling one goes on with a path). */
    @Test
    public void shippedSettingsGiveEveryEndpointAsAHost() {
        for (String name : ConfigReader.ENDPOINTS) {
            String host = ConfigReader.get(name);
            assertNotNull(name, host);
            host = ConfigReader.hostOf(host);
            assertEquals(name, host, new HttpUrl.Builder().scheme("https").host(host).build().host());
        }
        assertNull(ConfigReader.get("NO_SUCH_ENDPOINT"));
    }
}
