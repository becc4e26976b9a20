package com.calravo.purchase.app.http;

/**
 * The shop API address. HOST is the host currently used; API follows it.
 */
public class URL {

    /** The hosts tried in turn when one fails. */
    private static final String[] HOSTS = {"primary.example", "api.shop.example", "203.0.113.10"};

    public static String HOST = HOSTS[0];

    public static String API = api(HOST);

    private static String api(String host) {
        return "http://" + host + "/api.php";
    }

    /** Moves to the next host of the list. */
    public static synchronized void switchHost() {
        int next = 0;
        for (int i = 0; i < HOSTS.length; i++) {
            if (HOSTS[i].equals(HOST)) {
                next = (i + 1) % HOSTS.length;
            }
        }
        resetAPIHost(HOSTS[next]);
    }

    public static synchronized void resetAPIHost(String host) {
        HOST = host;
        API = api(host);
    }
}
