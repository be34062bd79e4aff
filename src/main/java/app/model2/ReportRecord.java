/*
 * Plain data record of public string and int fields, each tagged with a NameAlias value; it holds
 * no logic or validation.
 */
package app.model2;

import data.annotations.NameAlias;

public class ReportRecord {
  @NameAlias("fa7cdbcdbcb3770c-1700765281")
  public String digest;
  @NameAlias("1fb3eee6a70b63fc-1700765281")
  public String label;
  @NameAlias("0ce830f924e21ed2ae7a69fb9dc79ed5-1700765281")
  public int count;
  @NameAlias("7124de1db8c78dcbb45a91d385a17987-1700765281")
  public String summary;
  @NameAlias("7124de1db8c78dcbbb9c22c6e910d82c-1700765281")
  public int total;
}
