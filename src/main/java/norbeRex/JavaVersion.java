/*
 * Works out the running Java major version once, at class initialization, from a system property
 * whose name comes from StringDecoder, and offers a Java 9 check on it. parseMajorVersion tries a
 * split-based parse first, then the digits at the start of the string, and falls back to 6 when
 * both fail.
 */
package norbeRex;

import strings.StringDecoder;

public final class JavaVersion
{
  private static final int MAJOR_VERSION = detectMajorVersion();
  
  private JavaVersion() {}
  
  private static int detectMajorVersion()
  {
    return parseMajorVersion(System.getProperty(StringDecoder.decode(new byte[0], "")));
  }
  
  /**
   * Collects digits up to the first non-digit, so "17-ea" gives 17. A string that starts with a
   * non-digit leaves the builder empty, and parsing that throws, giving -1.
   */
  private static int parseLeadingDigits(String paramString)
  {
    try
    {
      StringBuilder localStringBuilder = new StringBuilder();
      for (int i = 0; i < paramString.length(); i++)
      {
        char c = paramString.charAt(i);
        if (!Character.isDigit(c)) {
          break;
        }
        localStringBuilder.append(c);
      }
      return Integer.parseInt(localStringBuilder.toString());
    }
    catch (NumberFormatException localNumberFormatException)
    {
      return -1;
    }
  }
  
  // "1.x" style versions report the minor part as the major version
  private static int parseVersionPrefix(String paramString)
  {
    try
    {
      // String.split treats the separator as a regular expression. A non-numeric first or second
      // part throws and yields -1, which hands over to parseLeadingDigits.
      String[] localParts = paramString.split(StringDecoder.decode(new byte[0], ""));
      int i = Integer.parseInt(localParts[0]);
      if (i == 1)
      {
        int j = localParts.length;
        if (j > 1) {
          return Integer.parseInt(localParts[1]);
        }
        return i;
      }
      return i;
    }
    catch (NumberFormatException localNumberFormatException) {}
    return -1;
  }
  
  public static int getMajorVersion()
  {
    return MAJOR_VERSION;
  }
  
  public static boolean isJava9OrLater()
  {
    // Because unparsable versions become 6, they count as earlier than 9.
    return MAJOR_VERSION >= 9;
  }
  
  static int parseMajorVersion(String paramString)
  {
    int j = parseVersionPrefix(paramString);
    int i = j;
    if (j == -1) {
      i = parseLeadingDigits(paramString);
    }
    // unparsable versions fall back to 6
    if (i == -1) {
      return 6;
    }
    return i;
  }
}
