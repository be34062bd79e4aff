/*
 * Read-only view of an error as a numeric code, a domain and a description.
 */
package app.ads;

public interface ErrorInfo {
    public int getCode();

    public String getDomain();

    public String getDescription();
}
