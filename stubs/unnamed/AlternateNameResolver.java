// Stand-in for a media library's alternate name resolver: the name is the video string.
package unnamed;

public final class AlternateNameResolver extends NameResolver {
    @Override
    public String resolve(String index, String video) {
        return video;
    }
}
