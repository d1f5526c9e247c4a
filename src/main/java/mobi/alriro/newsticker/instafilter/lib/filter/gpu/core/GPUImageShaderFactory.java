/*
 * Declares an empty class in the core package with no members.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.core;

public class GPUImageShaderFactory {
}
