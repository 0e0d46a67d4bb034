/*
 * Wraps a user name and role list as a Tomcat principal whose password is empty.
 */
package sso.tomcat;

import java.util.List;

import org.apache.catalina.Realm;
import org.apache.catalina.realm.GenericPrincipal;

public class SSOPrincipal extends GenericPrincipal {
    public SSOPrincipal(Realm realm, String username, List roles) {
        super(realm, username, "", roles);
    }
}
