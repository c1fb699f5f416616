/*
 * Shared fixed list of API host names, the first of which includes a port.
 */
package app.net;

public final class ApiHosts {
    public static final String[] HOSTS = new String[]{
            "api.primary.example:3000",
            "api.secondary.example",
            "api.tertiary.example",
    };
}
