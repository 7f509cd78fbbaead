package top.zibin.luban;

// Stand-in for Luban's CompressionPredicate: which paths are compressed at all.

public interface CompressionPredicate {
    boolean apply(String path);
}
