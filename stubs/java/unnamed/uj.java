// Stand-in for ExoPlayer's DefaultExtractorsFactory under its short name.
package unnamed;

public class uj extends DefaultExtractorsFactory implements uo {
}
