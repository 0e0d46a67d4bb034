package sso.tomcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.servlet.http.HttpServletRequest;

import org.apache.catalina.Request;
import org.apache.catalina.Response;
import org.apache.catalina.ValveContext;
import org.apache.catalina.core.StandardContext;
import org.apache.coyote.tomcat5.CoyoteRequest;
import org.junit.Test;

public class SSOValveTest {
    @Test
    public void setsPrincipalFromBasicAuthorization() throws Exception {
        org.apache.coyote.Request coyoteRequest = new org.apache.coyote.Request();
        coyoteRequest.getMimeHeaders().setValue("Authorization").setString("Basic Ym9iOm1hbmFnZXIsdXNlcg==");
        CoyoteRequest request = new CoyoteRequest();
        request.setCoyoteRequest(coyoteRequest);
        StandardContext context = new StandardContext();
        context.setRealm(new SSORealm());
        request.setContext(context);

        new SSOValve().invoke(request, null, new ValveContext() {
            public String getInfo() {
                return null;
            }

            public void invokeNext(Request request, Response response) {
            }
        });
        HttpServletRequest servletRequest = (HttpServletRequest) request.getRequest();
        assertEquals("bob", servletRequest.getRemoteUser());
        assertTrue(servletRequest.isUserInRole("manager"));
        assertTrue(servletRequest.isUserInRole("user"));
        assertFalse(servletRequest.isUserInRole("admin"));
    }
}
