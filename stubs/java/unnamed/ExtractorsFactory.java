// Stand-in for ExoPlayer's ExtractorsFactory.
package unnamed;

/**
 * Empty; ExoPlayer's declares createExtractors.
 */
public interface ExtractorsFactory {
}
