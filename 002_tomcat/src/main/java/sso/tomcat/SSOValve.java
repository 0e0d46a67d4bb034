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
import org.castor.util.Base64Decoder;

/**
 * SSO credentials are visible by the client.
 * The Authorization header carries a Base 64 message composed of the user name followed by ":" and then the list
 * of comma separated roles.
 */
public class SSOValve implements Valve {
    
    public String getInfo() {
        return null;
    }

    public void invoke (Request request, Response response, ValveContext valveContext)
    throws IOException, ServletException {
      
        HttpRequest httpRequest = (HttpRequest) request;
        HttpServletRequest httpServletRequest = (HttpServletRequest) request.getRequest ();
        List roles = new ArrayList ();

        String authorization = httpServletRequest.getHeader ("Authorization");
        String user = null;

        /**
         * Discover SSO information token and recreate authorization context
         */
        String tokens = "";
        
        if (authorization == null || !authorization.startsWith ("Basic")) {
            valveContext.invokeNext (request, response);
            return;
        }
        String credentials = authorization.substring (5);
        
        String value = new String (Base64Decoder.decode (credentials));
        int pos = value.indexOf (":");
        if (pos != -1) {
            user = value.substring (0, pos);
            tokens = value.substring (pos + 1);
        }
      
       
        //Assign roles to user
        StringTokenizer tok = new StringTokenizer (tokens, ",");
        while (tok.hasMoreTokens ()) {
            String token = tok.nextToken ().trim ();
            roles.add (token);
        }

        httpRequest.setUserPrincipal (new SSOPrincipal (httpRequest.getContext ().getRealm (), user, roles));
      
        valveContext.invokeNext (request, response);
    }
  
   
}
