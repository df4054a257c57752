// Stand-in for ExoPlayer's ExtractorsFactory under its short name.
package unnamed;

public interface uo extends ExtractorsFactory {
}
