// Stand-in for a media library's fallback name resolver: the name is the video string.
package unnamed;

public final class FallbackNameResolver extends NameResolver {
    @Override
    public String resolve(String index, String video) {
        return video;
    }
}
