package sso.tomcat;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RolesServlet extends HttpServlet {
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        PrintWriter out = response.getWriter();
        out.println("user=" + request.getRemoteUser());
        String[] roles = request.getParameterValues("role");

        for (int i = 0; roles != null && i < roles.length; i++) {
            out.println(roles[i] + "=" + request.isUserInRole(roles[i]));
        }
    }
}
