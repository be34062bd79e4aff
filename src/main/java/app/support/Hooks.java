package app.support;

public class Hooks {
    public static void recordIndex(int i) {}
    public static void recordInt(int i) {}
    public static void recordName(String str) {}
    public static void recordCount(int i) {}
    public static void enterBlock() {}
    public static void exitBlock() {}
}
