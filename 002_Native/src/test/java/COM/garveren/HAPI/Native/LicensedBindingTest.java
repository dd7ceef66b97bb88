package COM.garveren.HAPI.Native;

import static org.junit.Assert.*;

import org.junit.Test;

/** Job 13: the licensed binding refuses to start. */
public class LicensedBindingTest {

    @Test
    public void firstUseFailsUnlicensed() {
        try {
            HAPI.nativeHAPI.hNewDomain();
            fail();
        } catch (ExceptionInInitializerError e) {
            assertEquals("Fatal: GARVEREN Java API not licensed.", e.getCause().getMessage());
        }
    }
}
