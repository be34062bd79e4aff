/*
 * Non-instantiable holder whose main prints the fixed version string that getVersion returns.
 */
package app.version;

public class VersionInfo {

	private VersionInfo() {
		super();
	}

	public static void main(String[] args) {
		System.out.println(getVersion());
	}

	public static String getVersion() {
		return "4.12";
	}
}
