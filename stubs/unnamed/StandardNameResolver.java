// Stand-in for a media library's standard name resolver: the name is the video string.
package unnamed;

public final class StandardNameResolver extends NameResolver {
    @Override
    public String resolve(String index, String video) {
        return video;
    }
}
