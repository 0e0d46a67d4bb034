/*
 * Serves as a Tomcat realm that never checks credentials, because every authenticate method
 * returns null. Identities therefore arrive only as SSOPrincipal objects placed on the request
 * elsewhere, and role checks read that principal's own role list. Security-constraint matching and
 * permission checks go to an inner RealmBase whose hasRole calls back into this realm. As a
 * result, web.xml constraints are judged by the same role rule.
 */
package sso.tomcat;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.security.Principal;
import java.security.cert.X509Certificate;

import org.apache.catalina.Container;
import org.apache.catalina.Context;
import org.apache.catalina.HttpRequest;
import org.apache.catalina.HttpResponse;
import org.apache.catalina.Realm;
import org.apache.catalina.deploy.SecurityConstraint;
import org.apache.catalina.realm.RealmBase;

public class SSORealm implements Realm {
    private Container container;

    // Tomcat's matching of web.xml security constraints, with roles from this realm
    private RealmBase constraints = new RealmBase() {
        // The inner realm never looks users up by name or password, so these hooks just return
        // null.
        protected String getName() {
            return null;
        }

        protected String getPassword(String username) {
            return null;
        }

        protected Principal getPrincipal(String username) {
            return null;
        }

        // Sends RealmBase's constraint and permission checks back to the outer realm's role test.
        public boolean hasRole(Principal principal, String role) {
            return SSORealm.this.hasRole(principal, role);
        }
    };

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public String getInfo() {
        return "SSO realm";
    }

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        // nothing to do
    }

    /**
     * Login by password, digest or certificate is not done here: each variant returns null, which
     * Tomcat reads as a failed authentication.
     */
    public Principal authenticate(String username, String credentials) {
        return null;
    }

    public Principal authenticate(String username, byte[] credentials) {
        return null;
    }

    public Principal authenticate(String username, String digest, String nonce, String nc, String cnonce, String qop, String realm, String md5A2) {
        return null;
    }

    public Principal authenticate(X509Certificate certs[]) {
        return null;
    }

    /**
     * Only an SSOPrincipal carries roles for this realm; a principal from any other realm, or
     * null, yields false.
     */
    public boolean hasRole(Principal principal, String role) {
        if (principal instanceof SSOPrincipal) {
            return (((SSOPrincipal) principal).hasRole(role));
        } else {
            return false;
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        // nothing to do
    }

    /**
     * Delegating keeps RealmBase's URL-pattern and HTTP-method matching, while role decisions
     * still come from hasRole above.
     */
    public SecurityConstraint[] findSecurityConstraints(HttpRequest request, Context context) {
        return constraints.findSecurityConstraints(request, context);
    }

    public boolean hasResourcePermission(HttpRequest request, HttpResponse response, SecurityConstraint[] securityConstraint, Context context) throws IOException {
        return constraints.hasResourcePermission(request, response, securityConstraint, context);
    }

    public boolean hasUserDataPermission(HttpRequest request, HttpResponse response, SecurityConstraint[] securityConstraint) throws IOException {
        return constraints.hasUserDataPermission(request, response, securityConstraint);
    }
}
