package sso.tomcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.coyote.tomcat5.CoyoteRequest;
import org.junit.Test;

public class SSOValveTest {
    @Test
    public void setsPrincipalFromHeaders() throws Exception {
        CoyoteRequest request = ValveInvoker.invoke(new SSOValve(), "SSO_USERNAME", "alice", "SSO_ROLE_LIST", "admin, user");
        assertEquals("alice", request.getRemoteUser());
        assertTrue(request.isUserInRole("admin"));
        assertTrue(request.isUserInRole("user"));
        assertFalse(request.isUserInRole("guest"));
        // without a role list the user has no roles
        request = ValveInvoker.invoke(new SSOValve(), "SSO_USERNAME", "alice");
        assertEquals("alice", request.getRemoteUser());
        assertFalse(request.isUserInRole("admin"));
    }
}
