package sso.tomcat;

import static org.junit.Assert.assertTrue;

import org.apache.catalina.Request;
import org.apache.catalina.Response;
import org.apache.catalina.Valve;
import org.apache.catalina.ValveContext;
import org.apache.catalina.core.StandardContext;
import org.apache.coyote.tomcat5.CoyoteRequest;

public class ValveInvoker {
    public static CoyoteRequest invoke(Valve valve, String... headers) throws Exception {
        org.apache.coyote.Request coyoteRequest = new org.apache.coyote.Request();
        for (int i = 0; i < headers.length; i += 2) {
            coyoteRequest.getMimeHeaders().setValue(headers[i]).setString(headers[i + 1]);
        }
        CoyoteRequest request = new CoyoteRequest();
        request.setCoyoteRequest(coyoteRequest);
        StandardContext context = new StandardContext();
        context.setRealm(new SSORealm());
        request.setContext(context);
        final boolean[] invoked = {false};

        valve.invoke(request, null, new ValveContext() {
            public String getInfo() {
                return null;
            }

            public void invokeNext(Request request, Response response) {
                invoked[0] = true;
            }
        });
        assertTrue(invoked[0]);
        return request;
    }
}
