package app.core;

/** Builds a model loader, asking the source for the loaders it hands on to. */
public interface ModelLoaderRegistry {
    ModelLoader2 buildModelLoader(ModelSource source);
}
