// Stand-in for ExoPlayer's DefaultExtractorsFactory.
package unnamed;

public class DefaultExtractorsFactory implements ExtractorsFactory {
}
