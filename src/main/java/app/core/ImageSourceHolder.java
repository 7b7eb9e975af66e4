/*
 * Pairs an image repository with an ImageLoader, both fixed at construction.
 */
package app.core;

public final class ImageSourceHolder {
    public final AudioFormat2 imageRepository;
    public final ImageLoader imageLoader;
    public ImageSourceHolder(AudioFormat2 repo, ImageLoader loader) {
        this.imageRepository = repo;
        this.imageLoader = loader;
    }
}
