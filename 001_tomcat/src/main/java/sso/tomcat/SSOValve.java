/*
 * Runs for each request, turning the SSO_USERNAME and SSO_ROLE_LIST headers into an SSOPrincipal
 * set as the request's user, then passes the request down the pipeline.
 */
package sso.tomcat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.catalina.HttpRequest;
import org.apache.catalina.Request;
import org.apache.catalina.Response;
import org.apache.catalina.Valve;
import org.apache.catalina.ValveContext;

public class SSOValve implements Valve {
    public String getInfo() {
        return null;
    }

    public void invoke(Request request, Response response, ValveContext valveContext) throws IOException, ServletException {
        HttpRequest httpRequest = (HttpRequest) request;
        HttpServletRequest hreq = (HttpServletRequest) request.getRequest();
        List roles = new ArrayList();
        String username = hreq.getHeader("SSO_USERNAME");
        String rolesHdr = hreq.getHeader("SSO_ROLE_LIST");
        // A missing role header gives an empty list. Tokens are split on commas and trimmed, so
        // "admin, user" gives admin and user, and ",," with nothing between gives no token.
        StringTokenizer st = new StringTokenizer(rolesHdr == null ? "" : rolesHdr, ",");

        while (st.hasMoreTokens()) {
            roles.add(st.nextToken().trim());
        }
        // The principal is set before invokeNext so later valves and the realm's constraint checks
        // see it; without a username header the name is null.
        httpRequest.setUserPrincipal(new SSOPrincipal(httpRequest.getContext().getRealm(), username, roles));
        valveContext.invokeNext(request, response);
    }
}
