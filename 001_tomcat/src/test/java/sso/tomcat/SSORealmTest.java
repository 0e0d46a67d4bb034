package sso.tomcat;

import static org.junit.Assert.assertFalse;

import java.util.Collections;

import org.apache.catalina.realm.GenericPrincipal;
import org.junit.Test;

public class SSORealmTest {
    @Test
    public void refusesPrincipalThatIsNotSSO() {
        SSORealm realm = new SSORealm();
        assertFalse(realm.hasRole(new GenericPrincipal(realm, "alice", "", Collections.singletonList("admin")), "admin"));
    }
}
