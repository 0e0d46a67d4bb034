package sso.tomcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.apache.coyote.tomcat5.CoyoteRequest;
import org.junit.Test;

public class SSOValveTest {
    @Test
    public void setsPrincipalFromBasicAuthorization() throws Exception {
        CoyoteRequest request = ValveInvoker.invoke(new SSOValve(), "Authorization", "Basic Ym9iOm1hbmFnZXIsdXNlcg==");
        assertEquals("bob", request.getRemoteUser());
        assertTrue(request.isUserInRole("manager"));
        assertTrue(request.isUserInRole("user"));
        assertFalse(request.isUserInRole("admin"));
        // a request without Authorization goes on with no principal
        assertNull(ValveInvoker.invoke(new SSOValve()).getUserPrincipal());
    }
}
