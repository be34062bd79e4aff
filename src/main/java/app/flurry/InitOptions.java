/*
 * Plain mutable options holder: enabled, sendLogs and cacheResults start false, userId starts
 * empty, and the other fields keep the Java defaults of null or false.
 */
package app.flurry;

public class InitOptions {
    public boolean enabled = false;
    public String name;
    public String userId = "";
    public String token;
    public boolean active;
    public boolean debugMode;
    public boolean testMode;
    public String value;
    public boolean verbose;
    public String key;
    public boolean sendLogs = false;
    public boolean cacheResults = false;
}
