// Stand-in for Luban's CompressionPredicate, not served: whether the image at this path is to be compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
